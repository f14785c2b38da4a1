/*
 * Accumulates the home side's possession and danger strength, slot by slot, for a match
 * simulation. setStrenghAttributesHome takes one player and the slot id he is evaluated at, and
 * derives four weighted values from his ratings, the team's playing style and his work rates. It
 * adds shares of those values into four maps keyed by slot, plus bonus amounts when the player is
 * the current holder of that slot under the home formation. A red-carded player adds nothing and
 * instead lowers the count of his line. The method only reads the lineup, flags, style and
 * formation, and only ever adds to the maps and lowers the counters, so calling it twice for the
 * same player adds his shares twice.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields split into inputs that the strength method reads (slot flags, lineup, playing style,
 * exploreflanks option, formation, red-card list) and outputs that it changes (the four strength
 * maps and the three line counters). The method only adds to the maps, so a caller that recomputes
 * strengths has to reseed them first.
 */
public class Match_multiplayer {
    /**
     * Line counters lowered by one when a red-carded player is passed. A posicao_id of 1 lowers
     * numDEF_home, 2 lowers numMED_home and 3 lowers numATK_home; any other value leaves all three
     * as they are. Each call for a red-carded player lowers the count again, with no lower bound.
     */
    private int numATK_home, numDEF_home, numMED_home;

    /**
     * Ids of home players shown a red card, compared against getId_jog of the player being
     * evaluated. The whole list is scanned on every call, so a duplicate entry has no extra
     * effect, and an empty list lets every player contribute.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    /**
     * One flag per slot from 1 to 17. A slot's bonus branch runs only when its flag is true, and,
     * except in slots 11 and 15, only when the lineup holder at that slot is the passed player.
     * The flags are Boolean objects, so a null flag throws NullPointerException on unboxing when
     * its slot is evaluated. Because the flag is tested first with &&, a false flag also skips the
     * lineup lookup, so a missing lineup entry does no harm while its flag is false.
     */
    private Boolean pos_1_active_home;
    private Boolean pos_2_active_home;
    private Boolean pos_3_active_home;
    private Boolean pos_4_active_home;
    private Boolean pos_5_active_home;
    private Boolean pos_6_active_home;
    private Boolean pos_7_active_home;
    private Boolean pos_8_active_home;
    private Boolean pos_9_active_home;
    private Boolean pos_10_active_home;
    private Boolean pos_11_active_home;
    private Boolean pos_12_active_home;
    private Boolean pos_13_active_home;
    private Boolean pos_14_active_home;
    private Boolean pos_15_active_home;
    private Boolean pos_16_active_home;
    private Boolean pos_17_active_home;
    /**
     * Flags for the extra slot ids, tested in their branches just as the numbered flags are: dm1
     * guards slot 71, dm2 guards 72, am1 guards 91 and am2 guards 92.
     */
    private Boolean pos_dm1_active_home;
    private Boolean pos_dm2_active_home;
    private Boolean pos_am1_active_home;
    private Boolean pos_am2_active_home;

    /**
     * Playing style, used only in the multiplier on the defensive possession value: factor = (100
     * - style)^1.025 / 250 + 0.65. Style 0 gives about 1.099, 50 gives about 0.871 and 100 gives
     * exactly 0.65. Above 100 the base is negative, and Math.pow with a fractional exponent
     * returns NaN, which then reaches every possession_defend slot the call writes.
     */
    private int id_playingStyle_home;
    /**
     * Read only in slots 6, 10, 11 and 15, and only when the passed player is the holder there.
     * When true it raises p_value_att and a_value_att by 5 percent before both the bonuses and the
     * base shares are computed.
     */
    private boolean id_exploreflanks_home;
    /**
     * Current home lineup keyed by slot id, including 71, 72, 91 and 92. The method reads it only
     * to check whether the passed player holds the slot being evaluated. A player passed for a
     * slot he does not hold still adds his base shares, just without a bonus.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;

    /**
     * Accumulators keyed by slot. Calls only add to them, and every key from 1 to 15 is read by
     * some branch, so all four maps need a Double under each of those keys beforehand. A get on a
     * missing key returns null, and the unboxing in the addition then throws NullPointerException.
     * Keys 16, 17, 71, 72, 91 and 92 are never written; those slots spread their values onto keys
     * 1 to 15.
     */
    private final HashMap<Integer, Double> possession_attack_home;
    private final HashMap<Integer, Double> possession_defend_home;
    private final HashMap<Integer, Double> danger_attack_home;
    private final HashMap<Integer, Double> danger_defend_home;
    /**
     * Home formation consulted on every bonus decision: getId picks the case table inside a slot
     * branch, and a getPos_ value then picks the case, with 0, -1 or another value leading to
     * different bonuses where a slot tests them. A formation id not named in a slot's table leaves
     * that slot's bonuses at zero. Slot 1 is the exception, with a catch-all case, as are slots 11
     * and 15, which never test the id.
     */
    private Formation_multiplayer formation_now_home;
    private Formation_multiplayer formation_now_away;

    // Adds the player's contribution at position "id" to the home possession and danger maps.
    // A red-carded player only lowers the count of his line.
    private void setStrenghAttributesHome(int id, Player_multiplayer j){

        // Starts true and is cleared if any red-card entry matches. The loop does not stop at the
        // first match, which changes nothing, because the flag only ever moves from true to false.
        boolean autorization = true;
        for(int i=0; i<playersIDredcard_home.size(); i++){
            if(playersIDredcard_home.get(i) == j.getId_jog()){
                autorization = false;
            }
        }
        // Everything from here to the end of the slot chain runs only for players without a red
        // card; the else at the bottom handles the others.
        if(autorization) {
            // Raw attribute values. Each term below multiplies one of them by the matching _real
            // getter and a fixed weight, so a zero in either factor removes that term.
            double d = j.getDefence(), p = j.getPassing(), a = j.getAttacking(), physical = j.getPhysical(), pace = j.getPace();

            // The default d_value_def weights are defence 0.12, physical 0.06 and pace 0.02. With
            // every _real getter returning 1 and defence 80, physical 70, pace 60, this is 9.6 +
            // 4.2 + 1.2 = 15.0. The pace-heavy formula on the next lines gives 8 + 3.5 + 4.8 =
            // 16.3 for the same player.
            double d_value_def = j.getDefence_real() * 0.12 * d + j.getPhysical_real() * 0.06 * physical + j.getPace_real() * 0.02 * pace;
            // Slots 1, 5, 6, 10, 11 and 15 take the pace-heavy weights, here and in a_value_def
            // below. Every other slot id, including 71, 72, 91 and 92, keeps the default weights.
            if (id == 1 || id == 5 || id == 10 || id == 6 || id == 11 || id == 15)
                d_value_def = j.getDefence_real() * 0.1 * d + j.getPhysical_real() * 0.05 * physical + j.getPace_real() * 0.08 * pace;

            // Both attacking values use one formula for every slot. With all _real getters at 1
            // and passing 80, skill 70, physical 70, pace 60, p_value_att = 8 + 2.8 + 1.4 + 1.2 =
            // 13.4. With attacking 75 and the same other ratings, a_value_att = 7.5 + 3.5 + 0.7 +
            // 1.8 = 13.5.
            double p_value_att = j.getPassing_real() * 0.1 * p + j.getSkill_real() * 0.04 * j.getSkill() + j.getPhysical_real() * 0.02 * physical + j.getPace_real() * 0.02 * pace;
            double a_value_att = j.getAtacking_real() * 0.1 * a + j.getSkill_real() * 0.05 * j.getSkill() + j.getPhysical_real() * 0.01 * physical + j.getPace_real() * 0.03 * pace;

            // a_value_def is what goes into danger_defend_home, while d_value_def goes into
            // possession_defend_home. Its default weights are defence 0.12, physical 0.05 and pace
            // 0.03, so the example player gives 9.6 + 3.5 + 1.8 = 14.9. The pace-heavy version
            // gives 9.6 + 2.8 + 4.8 = 17.2. Unlike d_value_def, it is not scaled by the playing
            // style.
            double a_value_def = j.getDefence_real() * 0.12 * d + j.getPhysical_real() * 0.05 * physical + j.getPace_real() * 0.03 * pace;
            if (id == 1 || id == 5 || id == 10 || id == 6 || id == 11 || id == 15)
                a_value_def = j.getDefence_real() * 0.12 * d + j.getPhysical_real() * 0.04 * physical + j.getPace_real() * 0.08 * pace;

            // The player's two position ids are used only as arguments to getStatusPos, together
            // with the slot id. posicao_id is read again in the red-card branch to choose which
            // counter to lower.
            int id_j_Pos = j.getPosicao_id();
            int id_j_Pos2 = j.getPosicao_id_2();

            // the playing style scales the defensive possession value
            d_value_def = d_value_def * (Math.pow(100 - id_playingStyle_home, 1.025) / 250 + 0.65);

            // statusPos multiplies every base share the branches add, but none of the bonus
            // amounts. A zero statusPos therefore leaves only the bonuses, which can be nonzero
            // only for the slot's current holder.
            double statusPos = getStatusPos(id_j_Pos, id_j_Pos2, id);

            // Attacking work rate 1 cuts the possession value to half and the danger value to 0.8.
            // Rate 2 cuts them to 0.75 and 0.9, and any other value leaves them unchanged. The cut
            // comes before the bonuses, which are multiples of these values, so a p + 3p bonus for
            // a rate-1 player is 4 times 0.5, or 2 times, the uncut value.
            if (j.getAttacking_work_rate() == 1) {
                p_value_att = p_value_att * 0.5;
                a_value_att = a_value_att * 0.8;
            } else if (j.getAttacking_work_rate() == 2) {
                p_value_att = p_value_att * 0.75;
                a_value_att = a_value_att * 0.9;
            }

            // Defensive work rate applies the same cuts to d_value_def and a_value_def. For the
            // example player at style 50, rate 1 gives about 13.06 times 0.5 = 6.53 for possession
            // and 14.9 times 0.8 = 11.92 for danger.
            if (j.getDefensive_work_rate() == 1) {
                d_value_def = d_value_def * 0.5;
                a_value_def = a_value_def * 0.8;
            } else if (j.getDefensive_work_rate() == 2) {
                d_value_def = d_value_def * 0.75;
                a_value_def = a_value_def * 0.9;
            }

            // Bonus amounts, which stay zero unless the slot's bonus branch runs and its case sets
            // them. Each one is added to the branch's own slot and again to neighbours, so that
            // every nonzero bonus ends up with total weight two: either one neighbour takes it in
            // full or two take half each. Bonuses are never multiplied by statusPos.
            double value_poss_rate_att = 0;
            double value_poss_rate_def = 0;
            double value_danger_rate_att = 0;
            double value_danger_rate_def = 0;

            // There is one branch per slot id: 1 to 17 and 71, 72, 91 and 92. Any other id matches
            // no branch, so the values computed above are dropped and the maps stay as they were,
            // with nothing reported. In every branch the base-share fractions, 1 for the main slot
            // plus the neighbours' shares, add up to 2.5.
            if(id == 1){
                // Bonus guard for slot 1: the flag must be true and the lineup entry for slot 1
                // must carry the same getId_jog. The formation table below then picks an attacking
                // bonus when getPos_1 is nonzero and a defensive one when it is zero. In its
                // attacking case, formation 6 also keeps 0.7 of the defensive values.
                if(pos_1_active_home && actualLineup_home.get(1).getId_jog() == j.getId_jog()){
                    // Every formation test in this method reads formation_now_home.
                    if(formation_now_home.getId() == 5){
                        if(formation_now_home.getPos_1() != 0){
                            value_poss_rate_att = p_value_att + 3 * p_value_att;
                            value_danger_rate_att = a_value_att + 3 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(this.formation_now_home.getId() == 6){
                        if(formation_now_home.getPos_1() == 0){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_def = d_value_def * 0.7;
                            value_danger_rate_def = a_value_def * 0.7;
                            value_poss_rate_att = p_value_att + 2.5 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.5 * a_value_att;
                        }
                    }else if(this.formation_now_home.getId() == 1){
                        if(formation_now_home.getPos_1() != 0){
                            value_poss_rate_att = p_value_att + 2.2 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.2 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(this.formation_now_home.getId() == 4) {
                        if (formation_now_home.getPos_1() != 0) {
                            value_poss_rate_att = p_value_att + 2.1 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.1 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(this.formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_1() != 0){
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.5 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else{
                        if(formation_now_home.getPos_1() != 0){
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.8 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }
                }

                // rest is the share for the nearer neighbours, while the further ones get fixed
                // shares of 0.3 and 0.2. With statusPos 1, p_value_att 13.4 and no bonus, slot 1
                // gains 13.4, slots 2 and 6 gain 6.7 each, slot 3 gains 4.02 and slot 11 gains
                // 2.68, for 33.5 in all.
                double rest = 0.5;

                // The bonus goes in full to slot 1 and in halves to slots 6 and 11, never to slots
                // 2 or 3. Under formation 1 with nonzero getPos_1 the bonus is 42.88, so slot 1
                // gains 56.28, and slots 6 and 11 each gain 21.44 on top of their base shares.
                this.possession_attack_home.put(1, this.possession_attack_home.get(1) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(11, this.possession_attack_home.get(11) + statusPos * p_value_att * 0.2 + value_poss_rate_att / 2);

                // The defending maps repeat the same slots and fractions with d_value_def and
                // value_poss_rate_def. So a slot-1 holder under formation 6 with getPos_1 zero
                // adds twice d_value_def to slot 1 on top of the base share.
                this.possession_defend_home.put(1, this.possession_defend_home.get(1) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def * rest + value_poss_rate_def / 2);
                this.possession_defend_home.put(11, this.possession_defend_home.get(11) + statusPos * d_value_def * 0.2 + value_poss_rate_def / 2);

                // The danger maps follow the same layout. danger_attack uses a_value_att with
                // value_danger_rate_att, and danger_defend uses a_value_def with
                // value_danger_rate_def.
                this.danger_attack_home.put(1, this.danger_attack_home.get(1) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(11, this.danger_attack_home.get(11) + statusPos * a_value_att * 0.2 + value_danger_rate_att / 2);

                // Every put in this method reads the current total and writes back the sum, so the
                // maps hold running totals over all players passed. The order of calls does not
                // change the totals beyond floating-point rounding.
                this.danger_defend_home.put(1, this.danger_defend_home.get(1) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def * rest + value_danger_rate_def / 2);
                this.danger_defend_home.put(11, this.danger_defend_home.get(11) + statusPos * a_value_def * 0.2 + value_danger_rate_def / 2);
            }
            else if(id == 2){
                // Slot 2 has no formation test: its holder always gets a 1.5 times defensive bonus
                // and no attacking bonus. Its two attacking amounts therefore stay zero, and its
                // attack-map lines add only base shares.
                if(pos_2_active_home && actualLineup_home.get(2).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + d_value_def * 0.5;
                    value_danger_rate_def = a_value_def + a_value_def * 0.5;
                }

                double rest = 0.5;

                // Slot 2 gives slot 1 a share of rest 0.5, then slot 3 0.3, slot 7 0.5 and slot 4
                // 0.2. Slots 7 and 4 also take half the bonus each.
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(1, this.possession_attack_home.get(1) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att * 0.2 + value_poss_rate_att / 2);

                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(1, this.possession_defend_home.get(1) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * rest + value_poss_rate_def / 2);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * 0.2 + value_poss_rate_def / 2);


                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(1, this.danger_attack_home.get(1) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * 0.2 + value_danger_rate_att / 2);


                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(1, this.danger_defend_home.get(1) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * rest + value_danger_rate_def / 2);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * 0.2 + value_danger_rate_def / 2);
            }
            else if(id == 3){
                // Slot 3 raises p_value_att and d_value_def by a quarter before the bonus check,
                // so the bonus is built on the raised value: a d_value_def of 10 becomes 12.5, and
                // its bonus becomes 18.75. a_value_att and a_value_def are not raised here.
                p_value_att = 1.25 * p_value_att;
                d_value_def = 1.25 * d_value_def;

                if(pos_3_active_home && actualLineup_home.get(3).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + d_value_def * 0.5;
                    value_danger_rate_def = a_value_def + 0.5 * a_value_def;
                }

                // Slot 3 uses rest 0.4 for both slot 2 and slot 4, and 0.35 for slots 7 and 9,
                // which also take half the bonus each. With statusPos 1 and the raised 12.5,
                // possession_defend gains 31.25 at slot 3, 5 each at slots 2 and 4, and 4.375 +
                // 9.375 each at slots 7 and 9.
                double rest = 0.4;

                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * 0.35 + value_poss_rate_att / 2);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * 0.35 + value_poss_rate_att / 2);

                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);

                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * 0.35 + value_danger_rate_att / 2);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * 0.35 + value_danger_rate_att / 2);


                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
            }
            else if(id == 4){
                // Slot 4 matches slot 2: no formation test, and the same 1.5 times defensive bonus
                // for its holder.
                if(pos_4_active_home && actualLineup_home.get(4).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + d_value_def * 0.5;
                    value_danger_rate_def = a_value_def + a_value_def * 0.5;
                }

                double rest = 0.5;

                // Slot 4 mirrors slot 2's layout, with slot 5 at rest, slot 3 at 0.3, slot 9 at
                // 0.5 and slot 2 at 0.2. Slots 9 and 2 take the half bonuses.
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(5, this.possession_attack_home.get(5) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att * 0.2 + value_poss_rate_att / 2);

                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(5, this.possession_defend_home.get(5) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * rest + value_poss_rate_def / 2);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * 0.2 + value_poss_rate_def / 2);


                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(5, this.danger_attack_home.get(5) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * 0.2 + value_danger_rate_att / 2);


                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(5, this.danger_defend_home.get(5) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * rest + value_danger_rate_def / 2);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * 0.2 + value_danger_rate_def / 2);
            }
            else if(id == 5){
                // Slot 5's table covers formations 1 to 7 and 11; under 8, 9 or any other id the
                // holder gets no bonus. Formations 1, 2, 3, 4 and 11 test getPos_4, while 5, 6 and
                // 7 test getPos_5. In every case nonzero picks the attacking bonus and zero picks
                // the defensive one.
                if(pos_5_active_home && actualLineup_home.get(5).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 2 || formation_now_home.getId() == 3){
                        if(formation_now_home.getPos_4() == 0) {
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }else{
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.8 * a_value_att;
                        }
                    }else if(formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_4() != 0){
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.5 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(formation_now_home.getId() == 5){
                        if(formation_now_home.getPos_5() != 0){
                            value_poss_rate_att = p_value_att + 3 * p_value_att;
                            value_danger_rate_att = a_value_att + 3 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(formation_now_home.getId() == 7){
                        if(formation_now_home.getPos_5() != 0){
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.8 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(formation_now_home.getId() == 6){
                        if(formation_now_home.getPos_5() != 0){
                            value_poss_rate_def = d_value_def * 0.7;
                            value_danger_rate_def = a_value_def * 0.7;
                            value_poss_rate_att = p_value_att + 2.5 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.5 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }
                    }else if(formation_now_home.getId() == 1){
                        if(formation_now_home.getPos_4() != 0){
                            value_poss_rate_att = p_value_att + 2.2 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.2 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }else if(formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_4() != 0){
                            value_poss_rate_att = p_value_att + 2.1 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.1 * a_value_att;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                        }
                    }
                }

                double rest = 0.5;

                // Slot 5 mirrors slot 1's spread on the other side: slot 4 at rest, slot 3 at 0.3,
                // slot 10 at rest and slot 15 at 0.2. Slots 10 and 15 also take half the bonus
                // each.
                this.possession_attack_home.put(5, this.possession_attack_home.get(5) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(15, this.possession_attack_home.get(15) + statusPos * p_value_att * 0.2 + value_poss_rate_att / 2);

                this.possession_defend_home.put(5, this.possession_defend_home.get(5) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def * rest + value_poss_rate_def / 2);
                this.possession_defend_home.put(15, this.possession_defend_home.get(15) + statusPos * d_value_def * 0.2 + value_poss_rate_def / 2);


                this.danger_attack_home.put(5, this.danger_attack_home.get(5) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(15, this.danger_attack_home.get(15) + statusPos * a_value_att * 0.2 + value_danger_rate_att / 2);


                this.danger_defend_home.put(5, this.danger_defend_home.get(5) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def * rest + value_danger_rate_def / 2);
                this.danger_defend_home.put(15, this.danger_defend_home.get(15) + statusPos * a_value_def * 0.2 + value_danger_rate_def / 2);
            }
            else if(id == 6){
                // Slot 6 raises a_value_att and d_value_def by a quarter for every player
                // evaluated here, holder or not. p_value_att and a_value_def stay as computed.
                a_value_att = 1.25 * a_value_att;
                d_value_def = 1.25 * d_value_def;

                if(pos_6_active_home && actualLineup_home.get(6).getId_jog() == j.getId_jog()){
                    // The exploreflanks raise sits inside the holder check, so it applies only to
                    // the holder, and it changes both his bonus and his base shares. For example,
                    // a p_value_att of 13.4 becomes 14.07.
                    if(id_exploreflanks_home){
                        p_value_att = 1.05 * p_value_att;
                        a_value_att = 1.05 * a_value_att;
                    }
                    // Formations 1 and 4 test getPos_5. Zero gives a quarter bonus on all four
                    // values (x + 0.25x); any other value doubles the attacking values and gives
                    // no defensive bonus.
                    if(formation_now_home.getId() == 1 || formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_5() == 0) {
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }else if(formation_now_home.getId() == 5){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + 0.25 * d_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }else if(formation_now_home.getId() == 8 || formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_4() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_4() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }
                }

                // Slot 6 gives slots 1 and 11 a share of rest 0.4, and slot 7 a share of 0.7. Its
                // bonuses are not halved: the attacking ones go in full to slots 6 and 11, and the
                // defensive ones in full to slots 6 and 1.
                double rest = 0.4;

                // Example with statusPos 1 and p_value_att 10 under formation 1 with nonzero
                // getPos_5, so the attacking bonus is 20. Slot 6 gains 30, slot 1 gains 4, slot 11
                // gains 24 and slot 7 gains 7.
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(1, this.possession_attack_home.get(1) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(11, this.possession_attack_home.get(11) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * 0.7);

                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(1, this.possession_defend_home.get(1) + statusPos * d_value_def * rest + value_poss_rate_def);
                this.possession_defend_home.put(11, this.possession_defend_home.get(11) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(1, this.danger_attack_home.get(1) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(11, this.danger_attack_home.get(11) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * 0.7);


                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(1, this.danger_defend_home.get(1) + statusPos * a_value_def * rest + value_danger_rate_def);
                this.danger_defend_home.put(11, this.danger_defend_home.get(11) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * 0.7);
            }
            else if(id == 7){
                // Slot 7's table has three cases for each formation it lists. It tests getPos_5
                // for formations 2, 3, 8, 9 and 11, getPos_6 for 1, 4, 6 and 7, and getPos_7 for
                // 5; any other id gives no bonus. The 0 case is always the quarter bonus on all
                // four values.
                if(pos_7_active_home && actualLineup_home.get(7).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_5() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_5() == -1){
                            value_poss_rate_def = d_value_def + 0.8 * d_value_def;
                            value_danger_rate_def = a_value_def + 0.8 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 1.1 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.1 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 8){
                        if(formation_now_home.getPos_5() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_5() == -1){
                            value_poss_rate_def = d_value_def + 0.8 * d_value_def;
                            value_danger_rate_def = a_value_def + 0.8 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                            value_poss_rate_def = d_value_def * 0.25;
                            value_danger_rate_def = a_value_def * 0.25;
                        }
                    }else if(formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_5() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_5() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                            value_poss_rate_def = d_value_def * 0.8;
                            value_danger_rate_def = a_value_def * 0.8;
                        }
                    }else if(formation_now_home.getId() == 1 || formation_now_home.getId() == 6 || formation_now_home.getId() == 7){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_6() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_6() == -1){
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                        }
                    }else if(formation_now_home.getId() == 5){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }
                }

                // Slot 7 gives slot 6 a share of rest 0.5, slot 9 0.3, and slots 12 and 2 0.35
                // each. The attacking bonuses also go in full to slot 12, and the defensive ones
                // in full to slot 2.
                double rest = 0.5;

                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att * 0.35);

                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * 0.35 + value_poss_rate_def);

                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 71){
                // Slot 71 ignores the formation. Its holder gets 2.3 times the defensive values
                // and attacking amounts equal to the attacking values, so through the doubled
                // bonus the attacking side adds twice the value again.
                if(pos_dm1_active_home && actualLineup_home.get(71).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + 1.3 * d_value_def;
                    value_danger_rate_def = a_value_def + 1.3 * a_value_def;
                    value_danger_rate_att = a_value_att;
                    value_poss_rate_att = p_value_att;
                }

                double rest = 0.5;

                // Slot 71 has no key of its own in the maps; its main share goes to slot 7, so a
                // player at 71 and one at 7 add into the same totals. Its neighbours are slot 6 at
                // 0.5, slot 8 at 0.3, and slots 1 and 2 at 0.35 each. Slot 1 takes the attacking
                // bonus and slot 2 the defensive one.
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(8, this.possession_attack_home.get(8) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(1, this.possession_attack_home.get(1) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * p_value_att * 0.35);

                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(8, this.possession_defend_home.get(8) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(1, this.possession_defend_home.get(1) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(8, this.danger_attack_home.get(8) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(1, this.danger_attack_home.get(1) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(8, this.danger_defend_home.get(8) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(1, this.danger_defend_home.get(1) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 91){
                // Slot 91 also ignores the formation. Its holder gets 3.35 times the attacking
                // values and defensive amounts equal to the defensive values.
                if(pos_am1_active_home && actualLineup_home.get(91).getId_jog() == j.getId_jog()){
                    value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                    value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                    value_danger_rate_def = a_value_def;
                    value_poss_rate_def = d_value_def;
                }

                double rest = 0.5;

                // Slot 91 also writes its main share into slot 7, so slots 7, 71 and 91 all add to
                // key 7. Its neighbours are slots 6, 8, 12 and 11 at 0.5, 0.3, 0.35 and 0.35. Slot
                // 12 takes the attacking bonus and slot 11 the defensive one.
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(8, this.possession_attack_home.get(8) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(11, this.possession_attack_home.get(11) + statusPos * p_value_att * 0.35);

                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(8, this.possession_defend_home.get(8) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(11, this.possession_defend_home.get(11) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(8, this.danger_attack_home.get(8) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(11, this.danger_attack_home.get(11) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(8, this.danger_defend_home.get(8) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(11, this.danger_defend_home.get(11) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 8){
                // Slot 8's table covers formations 3, 4, 7 and 8; any other id gives no bonus.
                // Formations 3 and 8 test getPos_6, and formations 4 and 7 test getPos_7.
                if(pos_8_active_home && actualLineup_home.get(8).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 3 || formation_now_home.getId() == 8){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_6() == -1){
                            value_poss_rate_att = p_value_att * 0.15;
                            value_danger_rate_att = a_value_att * 0.15;
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_danger_rate_att = a_value_att + 0.25 * a_value_att;
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }
                    }else if(formation_now_home.getId() == 7){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.75 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.75 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.75 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.75 * a_value_att;
                        }
                    }
                }

                // Slot 8 gives slots 7 and 9 a share of rest 0.4, and slots 13 and 3 0.35 each.
                // Slot 13 takes the full attacking bonus and slot 3 the full defensive one.
                double rest = 0.4;

                this.possession_attack_home.put(8, this.possession_attack_home.get(8) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(13, this.possession_attack_home.get(13) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att * 0.35);

                this.possession_defend_home.put(8, this.possession_defend_home.get(8) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(13, this.possession_defend_home.get(13) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(8, this.danger_attack_home.get(8) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(13, this.danger_attack_home.get(13) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(8, this.danger_defend_home.get(8) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(13, this.danger_defend_home.get(13) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 9){
                // Slot 9's table covers formations 1 to 9 and 11. Formations 9 and 11 test
                // getPos_6, formations 4, 5 and 7 test getPos_8, formations 1, 2, 3 and 8 test
                // getPos_7, and formation 6 tests getPos_9. Most case sets repeat one of slot 7's,
                // but formation 11's last case uses 2.8 times the attacking values.
                if(pos_9_active_home && actualLineup_home.get(9).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_6() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 1.8 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.8 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_6() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_6() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                            value_poss_rate_def = d_value_def * 0.8;
                            value_danger_rate_def = a_value_def * 0.8;
                        }
                    }else if(formation_now_home.getId() == 5 || formation_now_home.getId() == 7){
                        if(formation_now_home.getPos_8() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_8() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_8() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_8() == -1){
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                        }
                    }else if(formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 3){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1){
                            value_poss_rate_def = d_value_def + 0.8 * d_value_def;
                            value_danger_rate_def = a_value_def + 0.8 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 1.1 * p_value_att;
                            value_danger_rate_att = a_value_att + 1.1 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 6){
                        if(formation_now_home.getPos_9() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_9() == -1){
                            value_poss_rate_att = p_value_att * 0.7;
                            value_danger_rate_att = a_value_att * 0.8;
                            value_poss_rate_def = d_value_def + 1.1 * d_value_def;
                            value_danger_rate_def = a_value_def + 1.1 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                            value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                            value_danger_rate_def = a_value_def;
                            value_poss_rate_def = d_value_def;
                        }
                    }else if(formation_now_home.getId() == 8){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1) {
                            value_poss_rate_def = d_value_def + 0.8 * d_value_def;
                            value_danger_rate_def = a_value_def + 0.8 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                            value_poss_rate_def = d_value_def * 0.25;
                            value_danger_rate_def = a_value_def * 0.25;
                        }
                    }
                }

                // Slot 9 mirrors slot 7: slot 10 at rest 0.5, slot 7 at 0.3, and slots 14 and 4 at
                // 0.35 each. Slot 14 takes the attacking bonus and slot 4 the defensive one.
                double rest = 0.5;

                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att * 0.35);

                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 72){
                // Slot 72 is slot 71 on the slot-9 side. It has the same formation-free bonus,
                // written into slot 9 with neighbours 10, 8, 5 and 4; slot 5 takes the attacking
                // bonus and slot 4 the defensive one.
                if(pos_dm2_active_home && actualLineup_home.get(72).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + 1.3 * d_value_def;
                    value_danger_rate_def = a_value_def + 1.3 * a_value_def;
                    value_danger_rate_att = a_value_att;
                    value_poss_rate_att = p_value_att;
                }

                double rest = 0.5;

                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(8, this.possession_attack_home.get(8) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(5, this.possession_attack_home.get(5) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * p_value_att * 0.35);


                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(8, this.possession_defend_home.get(8) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(5, this.possession_defend_home.get(5) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(8, this.danger_attack_home.get(8) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(5, this.danger_attack_home.get(5) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(8, this.danger_defend_home.get(8) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(5, this.danger_defend_home.get(5) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 92){
                // Slot 92 repeats slot 91's bonus, but writes into slot 9 with neighbours 10, 8,
                // 14 and 15. Slot 14 takes the attacking bonus and slot 15 the defensive one, so
                // slots 9, 72 and 92 all add into key 9.
                if(pos_am2_active_home && actualLineup_home.get(92).getId_jog() == j.getId_jog()){
                    value_poss_rate_att = p_value_att + 2.35 * p_value_att;
                    value_danger_rate_att = a_value_att + 2.35 * a_value_att;
                    value_danger_rate_def = a_value_def;
                    value_poss_rate_def = d_value_def;
                }

                double rest = 0.5;

                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(8, this.possession_attack_home.get(8) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * p_value_att * 0.35 + value_poss_rate_att);
                this.possession_attack_home.put(15, this.possession_attack_home.get(15) + statusPos * p_value_att * 0.35);


                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(8, this.possession_defend_home.get(8) + statusPos * d_value_def * 0.3);
                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def * 0.35);
                this.possession_defend_home.put(15, this.possession_defend_home.get(15) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(8, this.danger_attack_home.get(8) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att * 0.35 + value_danger_rate_att);
                this.danger_attack_home.put(15, this.danger_attack_home.get(15) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(8, this.danger_defend_home.get(8) + statusPos * a_value_def * 0.3);
                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def * 0.35);
                this.danger_defend_home.put(15, this.danger_defend_home.get(15) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
            else if(id == 10){
                // Slot 10 mirrors slot 6. Every player evaluated here gets the same quarter raise
                // on a_value_att and d_value_def, and the holder gets the same exploreflanks
                // raise.
                a_value_att = 1.25 * a_value_att;
                d_value_def = 1.25 * d_value_def;

                if(pos_10_active_home && actualLineup_home.get(10).getId_jog() == j.getId_jog()){
                    if(id_exploreflanks_home){
                        p_value_att = 1.05 * p_value_att;
                        a_value_att = 1.05 * a_value_att;
                    }
                    // Formations 1 and 8 both test getPos_8 with identical three cases: a quarter
                    // bonus on all four values for 0, defensive doubling for -1, and attacking
                    // doubling otherwise.
                    if(formation_now_home.getId() == 1){
                        if(formation_now_home.getPos_8() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + a_value_def * 0.25;
                        }else if(formation_now_home.getPos_8() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }else if(formation_now_home.getId() == 8){
                        if(formation_now_home.getPos_8() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_8() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }else if(formation_now_home.getId() == 5 || formation_now_home.getId() == 4){
                        if(formation_now_home.getPos_9() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }else if(formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_7() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.25;
                            value_poss_rate_def = d_value_def + d_value_def * 0.25;
                            value_danger_rate_att = a_value_att + a_value_att * 0.25;
                            value_danger_rate_def = a_value_def + 0.25 * a_value_def;
                        }else if(formation_now_home.getPos_7() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }
                }

                // Slot 10 mirrors slot 6's spread on the other side: slots 5 and 15 at rest 0.4,
                // and slot 9 at 0.7. Slot 15 takes the full attacking bonus and slot 5 the full
                // defensive one.
                double rest = 0.4;

                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(5, this.possession_attack_home.get(5) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(15, this.possession_attack_home.get(15) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * 0.7);


                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(5, this.possession_defend_home.get(5) + statusPos * d_value_def * rest + value_poss_rate_def);
                this.possession_defend_home.put(15, this.possession_defend_home.get(15) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(5, this.danger_attack_home.get(5) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(15, this.danger_attack_home.get(15) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * 0.7);


                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(5, this.danger_defend_home.get(5) + statusPos * a_value_def * rest + value_danger_rate_def);
                this.danger_defend_home.put(15, this.danger_defend_home.get(15) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * 0.7);
            }
            else if(id == 11){
                // In slot 11 the flag alone, without the holder check, raises a_value_def and
                // a_value_att by 30 percent and p_value_att by 20 percent. Any player evaluated
                // here while the slot is active therefore gets the raise in his base shares, and
                // the lineup entry for slot 11 is read whenever the flag is true.
                if(pos_11_active_home){
                    a_value_def = a_value_def * 1.3;
                    a_value_att = a_value_att * 1.3;
                    p_value_att = p_value_att * 1.2;

                    if(actualLineup_home.get(11).getId_jog() == j.getId_jog()){
                        if(id_exploreflanks_home){
                            p_value_att = 1.05 * p_value_att;
                            a_value_att = 1.05 * a_value_att;
                        }
                        // Slot 11 does not test the formation id, only getPos_7. For -1 the holder
                        // gets 3.5 times the defensive values and attacking amounts equal to the
                        // values, so a d_value_def of 10 gives a 35 bonus. Any other value doubles
                        // only the attacking values.
                        if(formation_now_home.getPos_7() == -1) {
                            value_poss_rate_def = d_value_def + 2.5 * d_value_def;
                            value_danger_rate_def = a_value_def + 2.5 * a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }
                }

                // Slot 11 gives slots 6 and 1 a share of rest 0.4, and slot 12 a share of 0.7.
                // Slot 12 takes the full attacking bonus and slot 6 the full defensive one.
                double rest = 0.4;

                this.possession_attack_home.put(11, this.possession_attack_home.get(11) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(6, this.possession_attack_home.get(6) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(1, this.possession_attack_home.get(1) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * p_value_att * 0.7 + value_poss_rate_att);


                this.possession_defend_home.put(11, this.possession_defend_home.get(11) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(6, this.possession_defend_home.get(6) + statusPos * d_value_def * rest + value_poss_rate_def);
                this.possession_defend_home.put(1, this.possession_defend_home.get(1) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(11, this.danger_attack_home.get(11) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(6, this.danger_attack_home.get(6) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(1, this.danger_attack_home.get(1) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att * 0.7 + value_danger_rate_att);


                this.danger_defend_home.put(11, this.danger_defend_home.get(11) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(6, this.danger_defend_home.get(6) + statusPos * a_value_def * rest + value_danger_rate_def);
                this.danger_defend_home.put(1, this.danger_defend_home.get(1) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def * 0.7);
            }
            else if(id == 12){
                // Slot 12's table covers formations 1, 2, 7 and 8 through getPos_9, and 3, 9 and
                // 11 through getPos_8. Only 0 and -1 give a bonus: 0 adds half again on the
                // attacking values alone, while -1 doubles the defensive values and sets the
                // attacking amounts equal to the values.
                if(pos_12_active_home && actualLineup_home.get(12).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 7 || formation_now_home.getId() == 8){
                        if(formation_now_home.getPos_9() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else if(formation_now_home.getPos_9() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }else if(formation_now_home.getId() == 3 || formation_now_home.getId() == 9 || formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_8() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else if(formation_now_home.getPos_8() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }
                }

                double rest = 0.5;

                // Slot 12 gives slot 11 a share of rest 0.5, slot 7 0.3 and slot 13 0.7. Slot 11
                // takes the full attacking bonus and slot 7 the full defensive one.
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(11, this.possession_attack_home.get(11) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(13, this.possession_attack_home.get(13) + statusPos * p_value_att * 0.7);


                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(11, this.possession_defend_home.get(11) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * 0.3 + value_poss_rate_def);
                this.possession_defend_home.put(13, this.possession_defend_home.get(13) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(11, this.danger_attack_home.get(11) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(13, this.danger_attack_home.get(13) + statusPos * a_value_att * 0.7);


                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(11, this.danger_defend_home.get(11) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * 0.3 + value_danger_rate_def);
                this.danger_defend_home.put(13, this.danger_defend_home.get(13) + statusPos * a_value_def * 0.7);
            }
            else if(id == 13){
                // Slot 13 covers formations 3 and 9 through getPos_9, and 4, 5 and 6 through
                // getPos_10, with two cases. Zero gives 1.5 times the attacking values; any other
                // value, -1 included, gives 1.5 times the defensive values plus attacking amounts
                // equal to the values. Other formation ids give no bonus.
                if(pos_13_active_home && actualLineup_home.get(13).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 3 || formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_9() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }else if(formation_now_home.getId() == 4 || formation_now_home.getId() == 5 || formation_now_home.getId() == 6){
                        if(formation_now_home.getPos_10() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else{
                            value_poss_rate_def = d_value_def + d_value_def * 0.5;
                            value_danger_rate_def = a_value_def + a_value_def * 0.5;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }
                }

                double rest = 0.4;

                // Slot 13 halves its bonuses on the neighbours: slots 12 and 14, at rest 0.4, get
                // half the attacking bonus, and slots 7 and 9, at 0.35, get half the defensive
                // one.
                this.possession_attack_home.put(13, this.possession_attack_home.get(13) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * 0.35);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * 0.35);


                this.possession_defend_home.put(13, this.possession_defend_home.get(13) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);


                this.danger_attack_home.put(13, this.danger_attack_home.get(13) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * 0.35);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(13, this.danger_defend_home.get(13) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
            }
            else if(id == 14){
                // Slot 14 covers formations 1, 2, 3, 7, 8 and 9 through getPos_10, and formation
                // 11 through getPos_9. As in slot 12, only 0 and -1 give a bonus, with the same
                // factors.
                if(pos_14_active_home && actualLineup_home.get(14).getId_jog() == j.getId_jog()){
                    if(formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 7
                            || formation_now_home.getId() == 8 || formation_now_home.getId() == 3 || formation_now_home.getId() == 9){
                        if(formation_now_home.getPos_10() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else if(formation_now_home.getPos_10() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }else if(formation_now_home.getId() == 11){
                        if(formation_now_home.getPos_9() == 0){
                            value_poss_rate_att = p_value_att + p_value_att * 0.5;
                            value_danger_rate_att = a_value_att + a_value_att * 0.5;
                        }else if(formation_now_home.getPos_9() == -1){
                            value_poss_rate_def = d_value_def + d_value_def;
                            value_danger_rate_def = a_value_def + a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }
                    }
                }

                double rest = 0.5;

                // Slot 14 mirrors slot 12 around slot 13: slot 15 at rest 0.5, slot 9 at 0.3 and
                // slot 13 at 0.7. Slot 15 takes the full attacking bonus and slot 9 the full
                // defensive one.
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(15, this.possession_attack_home.get(15) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * 0.3);
                this.possession_attack_home.put(13, this.possession_attack_home.get(13) + statusPos * p_value_att * 0.7);


                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(15, this.possession_defend_home.get(15) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * 0.3 + value_poss_rate_def);
                this.possession_defend_home.put(13, this.possession_defend_home.get(13) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(15, this.danger_attack_home.get(15) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * 0.3);
                this.danger_attack_home.put(13, this.danger_attack_home.get(13) + statusPos * a_value_att * 0.7);


                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(15, this.danger_defend_home.get(15) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * 0.3 + value_danger_rate_def);
                this.danger_defend_home.put(13, this.danger_defend_home.get(13) + statusPos * a_value_def * 0.7);
            }
            else if(id == 15){
                // Slot 15 mirrors slot 11: the flag alone gives the 30 and 20 percent raises, and
                // the holder's bonus depends only on getPos_10, with -1 giving 3.5 times the
                // defensive values.
                if(pos_15_active_home){
                    a_value_def = a_value_def * 1.3;
                    a_value_att = a_value_att * 1.3;
                    p_value_att = p_value_att * 1.2;

                    if(actualLineup_home.get(15).getId_jog() == j.getId_jog()){
                        if(id_exploreflanks_home){
                            p_value_att = 1.05 * p_value_att;
                            a_value_att = 1.05 * a_value_att;
                        }
                        if(formation_now_home.getPos_10() == -1){
                            value_poss_rate_def = d_value_def + 2.5 * d_value_def;
                            value_danger_rate_def = a_value_def + 2.5 * a_value_def;
                            value_danger_rate_att = a_value_att;
                            value_poss_rate_att = p_value_att;
                        }else{
                            value_poss_rate_att = p_value_att + p_value_att;
                            value_danger_rate_att = a_value_att + a_value_att;
                        }
                    }
                }

                // Slot 15 gives slots 10 and 5 a share of rest 0.4, and slot 14 a share of 0.7.
                // Slot 14 takes the full attacking bonus and slot 10 the full defensive one.
                double rest = 0.4;

                this.possession_attack_home.put(15, this.possession_attack_home.get(15) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(10, this.possession_attack_home.get(10) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(5, this.possession_attack_home.get(5) + statusPos * p_value_att * rest);
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * p_value_att * 0.7 + value_poss_rate_att);


                this.possession_defend_home.put(15, this.possession_defend_home.get(15) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(10, this.possession_defend_home.get(10) + statusPos * d_value_def * rest + value_poss_rate_def);
                this.possession_defend_home.put(5, this.possession_defend_home.get(5) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def * 0.7);


                this.danger_attack_home.put(15, this.danger_attack_home.get(15) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(10, this.danger_attack_home.get(10) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(5, this.danger_attack_home.get(5) + statusPos * a_value_att * rest);
                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att * 0.7 + value_danger_rate_att);


                this.danger_defend_home.put(15, this.danger_defend_home.get(15) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(10, this.danger_defend_home.get(10) + statusPos * a_value_def * rest + value_danger_rate_def);
                this.danger_defend_home.put(5, this.danger_defend_home.get(5) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def * 0.7);
            }
            else if(id == 16){
                // Slot 16 has no key of its own; it writes into slot 3 and its neighbours 7, 9, 4
                // and 2. Its holder's bonus is defensive only, at 1.75 times the values, so the
                // attacking amounts added to slots 3, 7 and 9 below are always zero.
                if(pos_16_active_home && actualLineup_home.get(16).getId_jog() == j.getId_jog()){
                    value_poss_rate_def = d_value_def + 0.75 * d_value_def;
                    value_danger_rate_def = a_value_def + 0.75 * a_value_def;
                }

                double rest = 0.4;

                // the two outer slots of the possession attack map take the defensive possession value
                this.possession_attack_home.put(3, this.possession_attack_home.get(3) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * rest + value_poss_rate_att);
                this.possession_attack_home.put(4, this.possession_attack_home.get(4) + statusPos * d_value_def * 0.35);
                this.possession_attack_home.put(2, this.possession_attack_home.get(2) + statusPos * d_value_def * 0.35);


                // In the defending maps, slot 16 puts the full bonus on slot 3 and half on each of
                // slots 4 and 2, two in all. Slots 7 and 9, at rest 0.4, take base shares only.
                this.possession_defend_home.put(3, this.possession_defend_home.get(3) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(4, this.possession_defend_home.get(4) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);
                this.possession_defend_home.put(2, this.possession_defend_home.get(2) + statusPos * d_value_def * 0.35 + value_poss_rate_def / 2);


                this.danger_attack_home.put(3, this.danger_attack_home.get(3) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * rest + value_danger_rate_att);
                this.danger_attack_home.put(4, this.danger_attack_home.get(4) + statusPos * a_value_att * 0.35);
                this.danger_attack_home.put(2, this.danger_attack_home.get(2) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(3, this.danger_defend_home.get(3) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(4, this.danger_defend_home.get(4) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
                this.danger_defend_home.put(2, this.danger_defend_home.get(2) + statusPos * a_value_def * 0.35 + value_danger_rate_def / 2);
            }
            else if(id == 17){
                // Slot 17 writes into slot 13 and its neighbours 7, 9, 14 and 12. Its holder's
                // bonus is attacking only, at 1.75 times the values, so the defensive amounts
                // added below are always zero.
                if(pos_17_active_home && actualLineup_home.get(17).getId_jog() == j.getId_jog()){
                    value_poss_rate_att = p_value_att + 0.75 * p_value_att;
                    value_danger_rate_att = a_value_att + 0.75 * a_value_att;
                }

                double rest = 0.4;

                // the two outer slots of the possession attack map take the defensive possession value
                this.possession_attack_home.put(13, this.possession_attack_home.get(13) + statusPos * p_value_att + value_poss_rate_att);
                this.possession_attack_home.put(7, this.possession_attack_home.get(7) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(9, this.possession_attack_home.get(9) + statusPos * p_value_att * rest + value_poss_rate_att / 2);
                this.possession_attack_home.put(14, this.possession_attack_home.get(14) + statusPos * d_value_def * 0.35);
                this.possession_attack_home.put(12, this.possession_attack_home.get(12) + statusPos * d_value_def * 0.35);


                // In the attack maps, slot 17's bonus lands in full on slot 13 and in halves on
                // slots 7 and 9. In the defending maps, slots 14 and 12 get their 0.35 base shares
                // plus the always-zero defensive amount.
                this.possession_defend_home.put(13, this.possession_defend_home.get(13) + statusPos * d_value_def + value_poss_rate_def);
                this.possession_defend_home.put(7, this.possession_defend_home.get(7) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(9, this.possession_defend_home.get(9) + statusPos * d_value_def * rest);
                this.possession_defend_home.put(14, this.possession_defend_home.get(14) + statusPos * d_value_def * 0.35 + value_poss_rate_def);
                this.possession_defend_home.put(12, this.possession_defend_home.get(12) + statusPos * d_value_def * 0.35 + value_poss_rate_def);


                this.danger_attack_home.put(13, this.danger_attack_home.get(13) + statusPos * a_value_att + value_danger_rate_att);
                this.danger_attack_home.put(7, this.danger_attack_home.get(7) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(9, this.danger_attack_home.get(9) + statusPos * a_value_att * rest + value_danger_rate_att / 2);
                this.danger_attack_home.put(14, this.danger_attack_home.get(14) + statusPos * a_value_att * 0.35);
                this.danger_attack_home.put(12, this.danger_attack_home.get(12) + statusPos * a_value_att * 0.35);


                this.danger_defend_home.put(13, this.danger_defend_home.get(13) + statusPos * a_value_def + value_danger_rate_def);
                this.danger_defend_home.put(7, this.danger_defend_home.get(7) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(9, this.danger_defend_home.get(9) + statusPos * a_value_def * rest);
                this.danger_defend_home.put(14, this.danger_defend_home.get(14) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
                this.danger_defend_home.put(12, this.danger_defend_home.get(12) + statusPos * a_value_def * 0.35 + value_danger_rate_def);
            }
        }else{
            // On the red-card path no map changes; only the counter chosen by posicao_id is
            // lowered. getPosicao_id_2 is not consulted, so a red-carded player whose first
            // position id is not 1, 2 or 3 changes nothing at all.
            if(j.getPosicao_id() == 1)
                numDEF_home--;
            else if(j.getPosicao_id() == 2)
                numMED_home--;
            else if(j.getPosicao_id() == 3)
                numATK_home--;
        }
    }
}
