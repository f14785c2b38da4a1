/*
 * Builds up the away side's strength figures for a multiplayer match, slot by slot.
 * setStrenghAttributesAway takes one player and the slot he fills. It turns his attributes into
 * four scores (possession attack, possession defence, danger attack, danger defence) and scales
 * them by playing style, work rate, position fit and a formation-dependent slot bonus. It then
 * adds weighted shares of them into four maps keyed by slot numbers 1 to 15. A player on the
 * red-card list adds nothing and lowers the count of his line instead.
 * setStrenghAttributesAwaySpecial8 then tops up key 8 of both possession maps from their totals,
 * so it belongs after the per-player calls.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {
    /**
     * IDs of away players who have been sent off. setStrenghAttributesAway scans the whole list
     * for the incoming player's getId_jog(). A match anywhere, including a duplicate entry, makes
     * the player contribute nothing and lowers his line's count instead. An empty list lets every
     * player through.
     */
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();

    /**
     * Away possession-attack totals keyed by slot number; keys 1 to 15 are read and written here.
     * Values only grow, because each put adds to the value already stored. Every key must hold a
     * number before the first call, since get returning null would fail when unboxed in the
     * addition. The reference is final, so the map is updated in place and never replaced.
     */
    private final HashMap<Integer, Double> possession_attack_away;
    /**
     * Away possession-defence totals, keyed and filled the same way as the attack map above.
     * Playing style scales these scores through ptg_pos1 before they are shared out, and
     * setStrenghAttributesAwaySpecial8 sums this map to top up key 8.
     */
    private final HashMap<Integer, Double> possession_defend_away;
    /**
     * Away danger-attack totals per slot key. This map and the danger-defence map are not read by
     * setStrenghAttributesAwaySpecial8, so key 8 here holds only the shares that players route to
     * it.
     */
    private final HashMap<Integer, Double> danger_attack_away;
    /**
     * Away danger-defence totals per slot key, the fourth of the parallel maps. Each slot branch
     * of setStrenghAttributesAway writes the same keys with the same weights in all four maps, so
     * the maps stay aligned key for key. Only the place where the slot bonuses land differs
     * between attack and defence maps.
     */
    private final HashMap<Integer, Double> danger_defend_away;

    //formation
    private Formation_multiplayer formation_now_away;

    //actual lineup
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();

    /**
     * Away side identifier. Its only use here is as a custom key on the crash report made when
     * reading a player's defence throws.
     */
    private int id_away;
    /**
     * Count of away attackers. It is lowered by one for each call with a sent-off player whose
     * getPosicao_id() is 3. Because nothing records that a player was already counted, two calls
     * for the same sent-off player take two off.
     */
    private int numATK_away;
    /**
     * Count of away defenders, lowered by one for each call with a sent-off player whose
     * getPosicao_id() is 1.
     */
    private int numDEF_away;
    /**
     * Count of away midfielders, lowered by one for each call with a sent-off player whose
     * getPosicao_id() is 2.
     */
    private int numMED_away;

    //posicao_status
    private Boolean pos_1_active_away;
    /**
     * Per-slot flags, like pos_1 above, that gate the slot bonuses; for slots 11 and 15 they also
     * gate extra multipliers. They are boxed Booleans unboxed in an if, so the flag for the slot
     * being processed must be non-null. When the flag is true, actualLineup_away must hold an
     * entry under that slot's key, because its getId_jog() is read without a null check.
     */
    private Boolean pos_2_active_away;
    private Boolean pos_3_active_away;
    private Boolean pos_4_active_away;
    private Boolean pos_5_active_away;
    private Boolean pos_6_active_away;
    private Boolean pos_7_active_away;
    private Boolean pos_8_active_away;
    private Boolean pos_9_active_away;
    private Boolean pos_10_active_away;
    private Boolean pos_11_active_away;
    private Boolean pos_12_active_away;
    private Boolean pos_13_active_away;
    private Boolean pos_14_active_away;
    private Boolean pos_15_active_away;
    private Boolean pos_16_active_away;
    private Boolean pos_17_active_away;

    /**
     * Flags for the extra slots 71 and 72. Their players are looked up in actualLineup_away under
     * those same keys. Their strength is shared into keys 7, 6, 8, 1, 2 (slot 71) and 9, 10, 8, 5,
     * 4 (slot 72); no map key 71 or 72 is written.
     */
    private Boolean pos_dm1_active_away;
    private Boolean pos_dm2_active_away;

    /**
     * Flags for the extra slots 91 and 92, whose players are looked up under lineup keys 91 and
     * 92. Their strength is shared into keys 7, 6, 8, 12, 11 (slot 91) and 9, 10, 8, 14, 15 (slot
     * 92).
     */
    private Boolean pos_am1_active_away;
    private Boolean pos_am2_active_away;

    //ESTILO DE JOGO
    private int id_playingStyle_away;
    /**
     * When true, the confirmed occupant of slot 6, 10, 11 or 15 gets his possession-attack and
     * danger-attack scores raised by 5% before his bonus is worked out, so the bonus inherits the
     * raise. id_playingStyle_away above feeds ptg_pos1 and must stay at or below 100.
     */
    private boolean id_exploreflanks_away;

    /**
     * Adds one away player's contribution for slot posicaoGO to the four strength maps. The steps
     * run in this order: reject sent-off players, build four raw scores from attribute products,
     * scale possession defence by playing style, apply work-rate cuts, apply any per-slot
     * multipliers, set a bonus if the flag is on and the player matches the lineup entry, then add
     * each score times ptg_pos2, plus weighted shares and bonuses, into several keys. A slot
     * outside 1–17, 71, 72, 91 and 92 falls through every branch and adds nothing, although
     * getStatusPos is still called.
     */
    private void setStrenghAttributesAway(int posicaoGO, Player_multiplayer player_multiplayer_1) {
        double strengh_def_def;
        double strengh_mid_def;
        double strengh_atk_def;
        double strengh_def_att;
        double strengh_mid_att;

        double strengh_possession_attack = 0;
        double strengh_possession_defend = 0;
        double strengh_danger_attack = 0;
        double strengh_danger_defend = 0;

        // a player who was sent off adds nothing; his line loses one player instead
        boolean canGoIn = true;
        // Linear scan of the whole list with no early exit. The result is the same whether the ID
        // appears once or several times.
        int index = 0;
        while (index < playersIDredcard_away.size()) {
            // A match here is the only way canGoIn becomes false.
            if (playersIDredcard_away.get(index) == player_multiplayer_1.getId_jog()) {
                canGoIn = false;
            }
            index++;
        }

        // Everything below runs only for players still on the pitch. The four score accumulators
        // are local and start at 0, so nothing carries over from an earlier call; the maps are
        // where results persist between calls.
        if (canGoIn) {
            try {
                // Reading defence is guarded. If it throws a NullPointerException, the defence
                // weight becomes 0.0, the away ID and formation ID go on the crash report, and the
                // calculation carries on. With the weight at 0, every term that multiplies by
                // strengh_def_def adds nothing, so that player's defence scores come only from
                // physical and pace.
                strengh_def_def = player_multiplayer_1.getDefence();
            } catch (NullPointerException ex) {
                strengh_def_def = 0.0;
                // The custom keys are set before recordException so they are attached to that
                // report. formation_now_away is dereferenced here, so it must be set whenever this
                // catch can run.
                FirebaseCrashlytics.getInstance().setCustomKey("id_away", id_away);
                FirebaseCrashlytics.getInstance().setCustomKey("formation id", formation_now_away.getId());
                FirebaseCrashlytics.getInstance().recordException(ex);

            }
            // Each score term multiplies a *_real attribute by the matching plain attribute and a
            // weight; passing feeds only possession attack.
            strengh_def_att = player_multiplayer_1.getPassing();

            strengh_atk_def = player_multiplayer_1.getAttacking();

            // Physical and pace each feed all four scores; these locals are reused in every score,
            // not only the one their name suggests.
            strengh_mid_def = player_multiplayer_1.getPhysical();
            strengh_mid_att = player_multiplayer_1.getPace();
            double importance;

            // Slots 1, 5, 6, 10, 11 and 15 use this weighting for possession defence, which leans
            // more on pace. With defence_real 80, physical_real 70, pace_real 60 and every plain
            // attribute 1.0: 80×0.1 + 70×0.05 + 60×0.08 = 8 + 3.5 + 4.8 = 16.3.
            if (posicaoGO == 1 || posicaoGO == 5 || posicaoGO == 10 || posicaoGO == 6 || posicaoGO == 11 || posicaoGO == 15) {
                importance = 0.1;
                strengh_possession_defend += player_multiplayer_1.getDefence_real() * importance * strengh_def_def;
                importance = 0.05;
                strengh_possession_defend += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
                importance = 0.08;
                strengh_possession_defend += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;
            } else {
                // Every other slot weights defence more and pace less. The same player gives
                // 80×0.12 + 70×0.06 + 60×0.02 = 9.6 + 4.2 + 1.2 = 15.0, less than the 16.3 he
                // scores in the slots listed above.
                importance = 0.12;
                strengh_possession_defend += player_multiplayer_1.getDefence_real() * importance * strengh_def_def;
                importance = 0.06;
                strengh_possession_defend += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
                importance = 0.02;
                strengh_possession_defend += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;
            }

            // Possession attack uses the same weights for every slot: passing 0.1, skill 0.04,
            // physical 0.02, pace 0.02. With passing_real 75, skill_real 70, physical_real 70,
            // pace_real 60 and plain attributes 1.0: 7.5 + 2.8 + 1.4 + 1.2 = 12.9.
            importance = 0.1;
            strengh_possession_attack += player_multiplayer_1.getPassing_real() * importance * strengh_def_att;
            importance = 0.04;
            strengh_possession_attack += player_multiplayer_1.getSkill_real() * importance * player_multiplayer_1.getSkill();
            importance = 0.02;
            strengh_possession_attack += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
            importance = 0.02;
            strengh_possession_attack += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;


            // Danger attack is also the same for every slot: attacking 0.1, skill 0.05, physical
            // 0.01, pace 0.03. With attacking_real 80 and the values above: 8 + 3.5 + 0.7 + 1.8 =
            // 14.0.
            importance = 0.1;
            strengh_danger_attack += player_multiplayer_1.getAtacking_real() * importance * strengh_atk_def;
            importance = 0.05;
            strengh_danger_attack += player_multiplayer_1.getSkill_real() * importance * player_multiplayer_1.getSkill();
            importance = 0.01;
            strengh_danger_attack += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
            importance = 0.03;
            strengh_danger_attack += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;
            // Danger defence keeps defence at 0.12 in both groups, and the listed slots trade some
            // physical weight for pace. The same player scores 9.6 + 2.8 + 4.8 = 17.2 in the
            // listed slots and 9.6 + 3.5 + 1.8 = 14.9 elsewhere.
            if (posicaoGO == 1 || posicaoGO == 5 || posicaoGO == 10 || posicaoGO == 6 || posicaoGO == 11 || posicaoGO == 15) {
                importance = 0.12;
                strengh_danger_defend += player_multiplayer_1.getDefence_real() * importance * strengh_def_def;
                importance = 0.04;
                strengh_danger_defend += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
                importance = 0.08;
                strengh_danger_defend += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;
            } else {
                importance = 0.12;
                strengh_danger_defend += player_multiplayer_1.getDefence_real() * importance * strengh_def_def;
                importance = 0.05;
                strengh_danger_defend += player_multiplayer_1.getPhysical_real() * importance * strengh_mid_def;
                importance = 0.03;
                strengh_danger_defend += player_multiplayer_1.getPace_real() * importance * strengh_mid_att;
            }

            // ptg_pos1 weighs the defensive work by the playing style, ptg_pos2 by how well the player fits the position
            double ptg_pos1;
            double ptg_pos2;
            // The player's two position IDs and the slot he is placed in go to getStatusPos. Its
            // return value, ptg_pos2, multiplies every share this player adds to the maps, though
            // not the bonuses.
            int posicaoId = player_multiplayer_1.getPosicao_id();
            int posicaoId2 = player_multiplayer_1.getPosicao_id_2();
            // i runs from 100 down to 0 as id_playingStyle_away runs from 0 to 100. Above 100, i
            // turns negative, and Math.pow of a negative base with the non-integer exponent 1.025
            // returns NaN, which would then spread into every possession-defence total.
            int i = 100 - id_playingStyle_away;
            // Worked values: style 0 gives i = 100, 100^1.025 ≈ 112.2, /250 ≈ 0.449, so ptg_pos1 ≈
            // 1.10. Style 50 gives 50^1.025 ≈ 55.1, so ptg_pos1 ≈ 0.87. Style 100 gives i = 0 and
            // ptg_pos1 = 0.65.
            ptg_pos1 = 0.65 + ((Math.pow((double) i, 1.025)) / 250);
            // ptg_pos2 is computed for any slot value, including ones no branch below handles, but
            // it is applied only inside the slot branches.
            ptg_pos2 = getStatusPos(posicaoId, posicaoId2, posicaoGO);
            // Only possession defence is scaled by playing style. This happens before the
            // work-rate cuts and slot bonuses, so those build on the scaled figure. With 15.0 and
            // style 50: 15.0 × 0.87 ≈ 13.06.
            strengh_possession_defend = strengh_possession_defend * ptg_pos1;

            //WORKRATE
            if (player_multiplayer_1.getAttacking_work_rate() == 1) {
                // Attacking work rate 1 halves possession attack and cuts danger attack by 20%;
                // rate 2 cuts them by 25% and 10%; any other value leaves them unchanged. From
                // 12.9 and 14.0, rate 1 gives 6.45 and 11.2.
                strengh_possession_attack = strengh_possession_attack * 0.5;
                strengh_danger_attack = strengh_danger_attack * 0.8;
            } else if (player_multiplayer_1.getAttacking_work_rate() == 2) {
                strengh_danger_attack = strengh_danger_attack * 0.9;
                strengh_possession_attack = strengh_possession_attack * 0.75;
            }
            // Defensive work rate follows the same pattern on the two defence scores: rate 1 gives
            // ×0.5 and ×0.8, rate 2 gives ×0.75 and ×0.9, and anything else leaves them unchanged.
            // From 13.06 and 14.9, rate 2 gives about 9.80 and 13.41.
            if (player_multiplayer_1.getDefensive_work_rate() == 1) {
                strengh_possession_defend = strengh_possession_defend * 0.5;
                strengh_danger_defend = strengh_danger_defend * 0.8;
            } else if (player_multiplayer_1.getDefensive_work_rate() == 2) {
                strengh_possession_defend = strengh_possession_defend * 0.75;
                strengh_danger_defend = strengh_danger_defend * 0.9;
            }

            //POSITIONS CATT STATUS
            double pos_1_bonus_possession_attak = 0;
            // These four bonus figures are shared by every slot branch despite the pos_1 prefix.
            // They stay 0 unless the slot's flag is true and the player matches the lineup entry
            // for that slot, so a player placed in a slot who is not its stored occupant
            // contributes only his scaled scores. A bonus is an amount added on top of the share,
            // not a multiplier; 'x + 3 * x' means four times the score.
            double pos_1_bonus_possession_defend = 0;
            double pos_1_bonus_attak_defend = 0;
            double pos_1_bonus_attak_attak = 0;

            //DEFESA
            if (posicaoGO == 1){
                // Slot 1's flag gates only the bonus; the map updates below run either way.
                if (pos_1_active_away) {
                    // The bonus goes only to the player stored under key 1 of actualLineup_away;
                    // any other player passed with slot 1 skips it.
                    if (actualLineup_away.get(1).getId_jog() == player_multiplayer_1.getId_jog()) {
                        // The formation ID sets the bonus size, and the formation's getPos_1()
                        // value chooses between an attacking and a defensive bonus. In formation
                        // 5, a non-zero value gives four times each attack score and zero gives
                        // one and a half times each defence score.
                        if (formation_now_away.getId() == 5) {
                            if (formation_now_away.getPos_1() != 0) {
                                // With possession attack 12.9, the bonus is 12.9 + 3 × 12.9 =
                                // 51.6. It is added to key 1 in full and to keys 6 and 11 at half,
                                // 25.8 each.
                                pos_1_bonus_possession_attak = strengh_possession_attack + 3 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 3 * strengh_danger_attack;
                            } else {
                                // Defensive variant used when getPos_1() is 0 in formations 5, 1
                                // and 4: one and a half times each defence score. With 9.80 that
                                // gives 14.70.
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            }
                        } else if (formation_now_away.getId() == 1) {
                            if (formation_now_away.getPos_1() != 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.2 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.2 * strengh_danger_attack;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            }
                        } else if (formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_1() != 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.1 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.1 * strengh_danger_attack;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            }
                        } else if (formation_now_away.getId() == 6) {
                            // Formation 6 tests for zero first. Zero doubles both defence scores.
                            // Any other value sets 0.7 of the defence scores and 3.5 times the
                            // attack scores as bonus, so both kinds of bonus are set together.
                            if (formation_now_away.getPos_1() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.7;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.7;

                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.5 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.5 * strengh_danger_attack;
                            }

                        } else if (formation_now_away.getId() == 11) {
                            if (formation_now_away.getPos_1() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                // Formation 11 gives unequal attack bonuses: 2.8 times possession
                                // attack but 3.5 times danger attack.
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.8 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.5 * strengh_danger_attack;
                            }

                        } else {
                            // Any formation ID not handled above uses this default: 1.5 times
                            // defence when getPos_1() is zero, 2.8 times attack otherwise.
                            if (formation_now_away.getPos_1() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.8 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 1.8 * strengh_danger_attack;
                            }
                        }

                    }
                }

                // Slot 1 shares each score over keys 1, 2, 3, 6 and 11 with weights 1, 0.5, 0.3,
                // 0.5 and 0.2, all times ptg_pos2. With possession attack 12.9 and ptg_pos2 1.0,
                // key 1 gains 12.9 plus any bonus, key 2 gains 6.45 and key 3 gains 3.87. The same
                // keys and weights repeat for the other three maps.
                possession_attack_away.put(1, possession_attack_away.get(1) + (strengh_possession_attack * ptg_pos2) + pos_1_bonus_possession_attak);
                possession_attack_away.put(2, possession_attack_away.get(2) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(3, possession_attack_away.get(3) + (strengh_possession_attack * ptg_pos2 * 0.3));
                // Keys 6 and 11 each take half of the bonus, so a bonus adds twice its size across
                // the map: in full at key 1 plus two halves.
                possession_attack_away.put(6, possession_attack_away.get(6) + (strengh_possession_attack * ptg_pos2 * 0.5) + (pos_1_bonus_possession_attak / 2));
                possession_attack_away.put(11, possession_attack_away.get(11) + (strengh_possession_attack * ptg_pos2 * 0.2) + (pos_1_bonus_possession_attak / 2));
                possession_defend_away.put(1, possession_defend_away.get(1) + (strengh_possession_defend * ptg_pos2) + pos_1_bonus_possession_defend);
                possession_defend_away.put(2, possession_defend_away.get(2) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(3, possession_defend_away.get(3) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(6, possession_defend_away.get(6) + (strengh_possession_defend * ptg_pos2 * 0.5) + (pos_1_bonus_possession_defend / 2));
                possession_defend_away.put(11, possession_defend_away.get(11) + (strengh_possession_defend * ptg_pos2 * 0.2) + (pos_1_bonus_possession_defend / 2));
                danger_attack_away.put(1, danger_attack_away.get(1) + (strengh_danger_attack * ptg_pos2) + pos_1_bonus_attak_attak);
                danger_attack_away.put(2, danger_attack_away.get(2) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(3, danger_attack_away.get(3) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(6, danger_attack_away.get(6) + (strengh_danger_attack * ptg_pos2 * 0.5) + (pos_1_bonus_attak_attak / 2));
                danger_attack_away.put(11, danger_attack_away.get(11) + (strengh_danger_attack * ptg_pos2 * 0.2) + (pos_1_bonus_attak_attak / 2));
                danger_defend_away.put(1, danger_defend_away.get(1) + (strengh_danger_defend * ptg_pos2) + pos_1_bonus_attak_defend);
                danger_defend_away.put(2, danger_defend_away.get(2) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(3, danger_defend_away.get(3) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(6, danger_defend_away.get(6) + (strengh_danger_defend * ptg_pos2 * 0.5) + (pos_1_bonus_attak_defend / 2));
                danger_defend_away.put(11, danger_defend_away.get(11) + (strengh_danger_defend * ptg_pos2 * 0.2) + (pos_1_bonus_attak_defend / 2));

            } else if (posicaoGO == 2) {
                //posições
                if (pos_2_active_away) {
                    // Slot 2 can earn only a defensive bonus, 1.5 times each defence score. Its
                    // attack bonuses stay 0, so the attack-bonus terms in the updates below add
                    // nothing.
                    if (actualLineup_away.get(2).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                        pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                    }
                }
                // Slot 2 shares into keys 2, 1, 3, 7 and 4 at 1, 0.5, 0.3, 0.5 and 0.2; keys 7 and
                // 4 also receive half the bonus.
                possession_attack_away.put(2, possession_attack_away.get(2) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(1, possession_attack_away.get(1) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(3, possession_attack_away.get(3) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.5) + (pos_1_bonus_possession_attak / 2));
                possession_attack_away.put(4, possession_attack_away.get(4) + (strengh_possession_attack * ptg_pos2 * 0.2) + (pos_1_bonus_possession_attak / 2));
                possession_defend_away.put(2, possession_defend_away.get(2) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(1, possession_defend_away.get(1) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(3, possession_defend_away.get(3) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(7, possession_defend_away.get(7) + (strengh_possession_defend * ptg_pos2 * 0.5) + (pos_1_bonus_possession_defend / 2));
                possession_defend_away.put(4, possession_defend_away.get(4) + (strengh_possession_defend * ptg_pos2 * 0.2) + (pos_1_bonus_possession_defend / 2));
                danger_attack_away.put(2, danger_attack_away.get(2) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(1, danger_attack_away.get(1) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(3, danger_attack_away.get(3) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.5) + (pos_1_bonus_attak_attak / 2));
                danger_attack_away.put(4, danger_attack_away.get(4) + (strengh_danger_attack * ptg_pos2 * 0.2) + (pos_1_bonus_attak_attak / 2));
                danger_defend_away.put(2, danger_defend_away.get(2) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(1, danger_defend_away.get(1) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(3, danger_defend_away.get(3) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(7, danger_defend_away.get(7) + (strengh_danger_defend * ptg_pos2 * 0.5) + (pos_1_bonus_attak_defend / 2));
                danger_defend_away.put(4, danger_defend_away.get(4) + (strengh_danger_defend * ptg_pos2 * 0.2) + (pos_1_bonus_attak_defend / 2));
            } else if (posicaoGO == 3) {
                //posições
                strengh_possession_attack = strengh_possession_attack * 1.25;
                // Together with the line above, slot 3 raises both possession scores by 25% before
                // its bonus, so the defensive bonus is built on the raised figure: 9.80 becomes
                // 12.25 and the bonus is 18.375. The danger scores are not raised.
                strengh_possession_defend = strengh_possession_defend * 1.25;
                if (pos_3_active_away) {
                    if (actualLineup_away.get(3).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                        pos_1_bonus_attak_defend = strengh_danger_defend + 0.5 * strengh_danger_defend;
                    }
                }
                // Slot 3 shares over keys 3, 2, 4, 7 and 9 at 1, 0.4, 0.4, 0.35 and 0.35, with
                // half the bonus at keys 7 and 9.
                possession_attack_away.put(3, possession_attack_away.get(3) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(2, possession_attack_away.get(2) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(4, possession_attack_away.get(4) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.35) + (pos_1_bonus_possession_attak / 2));
                possession_attack_away.put(9, possession_attack_away.get(9) + (strengh_possession_attack * ptg_pos2 * 0.35) + (pos_1_bonus_possession_attak / 2));
                possession_defend_away.put(3, possession_defend_away.get(3) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(2, possession_defend_away.get(2) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(4, possession_defend_away.get(4) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(7, possession_defend_away.get(7) + (strengh_possession_defend * ptg_pos2 * 0.35) + (pos_1_bonus_possession_defend / 2));
                possession_defend_away.put(9, possession_defend_away.get(9) + (strengh_possession_defend * ptg_pos2 * 0.35) + (pos_1_bonus_possession_defend / 2));
                danger_attack_away.put(3, danger_attack_away.get(3) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(2, danger_attack_away.get(2) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(4, danger_attack_away.get(4) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.35) + (pos_1_bonus_attak_attak / 2));
                danger_attack_away.put(9, danger_attack_away.get(9) + (strengh_danger_attack * ptg_pos2 * 0.35) + (pos_1_bonus_attak_attak / 2));
                danger_defend_away.put(3, danger_defend_away.get(3) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(2, danger_defend_away.get(2) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(4, danger_defend_away.get(4) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(7, danger_defend_away.get(7) + (strengh_danger_defend * ptg_pos2 * 0.35) + (pos_1_bonus_attak_defend / 2));
                danger_defend_away.put(9, danger_defend_away.get(9) + (strengh_danger_defend * ptg_pos2 * 0.35) + (pos_1_bonus_attak_defend / 2));

            } else if (posicaoGO == 4) {
                //posições
                if (pos_4_active_away) {
                    // Slot 4 follows the slot 2 pattern: a defensive bonus of 1.5 times, and
                    // shares into keys 4, 5, 3, 9 and 2 at 1, 0.5, 0.3, 0.5 and 0.2, with half the
                    // bonus at keys 9 and 2.
                    if (actualLineup_away.get(4).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                        pos_1_bonus_attak_defend = strengh_danger_defend + 0.5 * strengh_danger_defend;
                    }
                }
                possession_attack_away.put(4, possession_attack_away.get(4) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(5, possession_attack_away.get(5) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(3, possession_attack_away.get(3) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(9, possession_attack_away.get(9) + (strengh_possession_attack * ptg_pos2 * 0.5) + (pos_1_bonus_possession_attak / 2));
                possession_attack_away.put(2, possession_attack_away.get(2) + (strengh_possession_attack * ptg_pos2 * 0.2) + (pos_1_bonus_possession_attak / 2));
                possession_defend_away.put(4, possession_defend_away.get(4) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(5, possession_defend_away.get(5) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(3, possession_defend_away.get(3) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(9, possession_defend_away.get(9) + (strengh_possession_defend * ptg_pos2 * 0.5) + (pos_1_bonus_possession_defend / 2));
                possession_defend_away.put(2, possession_defend_away.get(2) + (strengh_possession_defend * ptg_pos2 * 0.2) + (pos_1_bonus_possession_defend / 2));
                danger_attack_away.put(4, danger_attack_away.get(4) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(5, danger_attack_away.get(5) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(3, danger_attack_away.get(3) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(9, danger_attack_away.get(9) + (strengh_danger_attack * ptg_pos2 * 0.5) + (pos_1_bonus_attak_attak / 2));
                danger_attack_away.put(2, danger_attack_away.get(2) + (strengh_danger_attack * ptg_pos2 * 0.2) + (pos_1_bonus_attak_attak / 2));
                danger_defend_away.put(4, danger_defend_away.get(4) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(5, danger_defend_away.get(5) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(3, danger_defend_away.get(3) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(9, danger_defend_away.get(9) + (strengh_danger_defend * ptg_pos2 * 0.5) + (pos_1_bonus_attak_defend / 2));
                danger_defend_away.put(2, danger_defend_away.get(2) + (strengh_danger_defend * ptg_pos2 * 0.2) + (pos_1_bonus_attak_defend / 2));
            } else if (posicaoGO == 5) {
                //posições
                if (pos_5_active_away) {
                    // Slot 5's bonus depends on the formation ID and, within it, on one getPos
                    // value. Formations 2, 3, 11, 1 and 4 test getPos_4(); formations 7, 6 and 5
                    // test getPos_5(). Any other formation ID leaves all bonuses at 0.
                    if (actualLineup_away.get(5).getId_jog() == player_multiplayer_1.getId_jog()) {
                        // In formations 2 and 3, a non-zero getPos_4() gives 2.8 times each attack
                        // score, and zero gives 1.5 times each defence score.
                        if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3) {
                            if (formation_now_away.getPos_4() != 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.8 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 1.8 * strengh_danger_attack;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            }
                        } else if (formation_now_away.getId() == 11) {
                            if (formation_now_away.getPos_4() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.8 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.5 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 7) {
                            if (formation_now_away.getPos_5() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.8 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 1.8 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 6) {
                            // Formation 6 again doubles defence on zero. On a non-zero value it
                            // combines 0.7 of the defence scores with 3.5 times the attack scores,
                            // the same rule as in slot 1.
                            if (formation_now_away.getPos_5() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.7;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.7;
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.5 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.5 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 5) {
                            if (formation_now_away.getPos_5() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 3.0 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 3.0 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 1) {
                            if (formation_now_away.getPos_4() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.2 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.2 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_4() == 0) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.1 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.1 * strengh_danger_attack;
                            }
                        }
                    }
                }
                // Slot 5 shares over keys 5, 4, 3, 10 and 15 at 1, 0.5, 0.3, 0.5 and 0.2, with
                // half the bonus at keys 10 and 15.
                possession_attack_away.put(5, possession_attack_away.get(5) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(4, possession_attack_away.get(4) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(3, possession_attack_away.get(3) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(10, possession_attack_away.get(10) + (strengh_possession_attack * ptg_pos2 * 0.5) + (pos_1_bonus_possession_attak / 2));
                possession_attack_away.put(15, possession_attack_away.get(15) + (strengh_possession_attack * ptg_pos2 * 0.2) + (pos_1_bonus_possession_attak / 2));
                possession_defend_away.put(5, possession_defend_away.get(5) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(4, possession_defend_away.get(4) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(3, possession_defend_away.get(3) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(10, possession_defend_away.get(10) + (strengh_possession_defend * ptg_pos2 * 0.5) + (pos_1_bonus_possession_defend / 2));
                possession_defend_away.put(15, possession_defend_away.get(15) + (strengh_possession_defend * ptg_pos2 * 0.2) + (pos_1_bonus_possession_defend / 2));
                danger_attack_away.put(5, danger_attack_away.get(5) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(4, danger_attack_away.get(4) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(3, danger_attack_away.get(3) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(10, danger_attack_away.get(10) + (strengh_danger_attack * ptg_pos2 * 0.5) + (pos_1_bonus_attak_attak / 2));
                danger_attack_away.put(15, danger_attack_away.get(15) + (strengh_danger_attack * ptg_pos2 * 0.2) + (pos_1_bonus_attak_attak / 2));
                danger_defend_away.put(5, danger_defend_away.get(5) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(4, danger_defend_away.get(4) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(3, danger_defend_away.get(3) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(10, danger_defend_away.get(10) + (strengh_danger_defend * ptg_pos2 * 0.5) + (pos_1_bonus_attak_defend / 2));
                danger_defend_away.put(15, danger_defend_away.get(15) + (strengh_danger_defend * ptg_pos2 * 0.2) + (pos_1_bonus_attak_defend / 2));
            } else if (posicaoGO == 6) {
                //posições
                strengh_possession_defend = strengh_possession_defend * 1.25;
                // Together with the line above, slot 6 raises possession defence and danger attack
                // by 25% for any player, before the flag and lineup checks. The exploreflanks
                // raise below stacks on top, so danger attack can reach 1.25 × 1.05 = 1.3125 times
                // its earlier value.
                strengh_danger_attack = strengh_danger_attack * 1.25;
                if (pos_6_active_away) {
                    if (actualLineup_away.get(6).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (id_exploreflanks_away) {
                            strengh_possession_attack = strengh_possession_attack * 1.05;
                            strengh_danger_attack = strengh_danger_attack * 1.05;
                        }
                        // Formations 1 and 4 test getPos_5(): non-zero doubles both attack scores,
                        // and zero gives 1.25 times all four scores.
                        if (formation_now_away.getId() == 1 || formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_5() != 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            }
                        } else if (formation_now_away.getId() == 5) {
                            // Formation 5 tests getPos_6(). Zero gives 1.25 times both possession
                            // scores but no danger bonus; non-zero doubles both attack scores.
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.25 * strengh_possession_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 8 || formation_now_away.getId() == 9) {
                            // Formations 8 and 9 test getPos_4() three ways: -1 doubles defence,
                            // another non-zero value doubles attack, and zero gives 1.25 times all
                            // four scores. A formation other than 1, 4, 5, 8 and 9 leaves the
                            // bonus at 0.
                            if (formation_now_away.getPos_4() != 0) {
                                if (formation_now_away.getPos_4() == -1) {
                                    pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                    pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                                } else {
                                    pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                    pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                }
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            }
                        }

                    }
                }

                // Slot 6 shares over keys 6, 1, 11 and 7 at 1, 0.4, 0.4 and 0.7. Attack bonuses
                // are added in full at both key 6 and key 11, and defence bonuses in full at keys
                // 6 and 1, so each bonus counts twice in its map.
                possession_attack_away.put(6, possession_attack_away.get(6) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(1, possession_attack_away.get(1) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(11, possession_attack_away.get(11) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak);
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.7));
                possession_defend_away.put(6, possession_defend_away.get(6) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(1, possession_defend_away.get(1) + strengh_possession_defend * ptg_pos2 * 0.4 + pos_1_bonus_possession_defend);
                possession_defend_away.put(11, possession_defend_away.get(11) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(7, possession_defend_away.get(7) + (strengh_possession_defend * ptg_pos2 * 0.7));
                danger_attack_away.put(6, danger_attack_away.get(6) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(1, danger_attack_away.get(1) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(11, danger_attack_away.get(11) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak);
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.7));
                danger_defend_away.put(6, danger_defend_away.get(6) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(1, danger_defend_away.get(1) + strengh_danger_defend * ptg_pos2 * 0.4 + pos_1_bonus_attak_defend);
                danger_defend_away.put(11, danger_defend_away.get(11) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(7, danger_defend_away.get(7) + (strengh_danger_defend * ptg_pos2 * 0.7));

            } else if (posicaoGO == 7) {
                //posições
                if (pos_7_active_away) {
                    // Slot 7 covers seven formation groups, each testing one getPos value three
                    // ways: 0, -1, or any other value. A formation ID not listed leaves the bonus
                    // at 0.
                    if (actualLineup_away.get(7).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3 || formation_now_away.getId() == 11) {
                            // A zero value gives 1.25 times all four scores; the same zero case
                            // recurs in the three-way tests that follow.
                            if (formation_now_away.getPos_5() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_5() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.8 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.8 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.1 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 1.1 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 9) {
                            // Formation 9 tests getPos_6(). For a value other than 0 and -1, the
                            // player gets double attack but only 0.8 of his defence scores as
                            // bonus.
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.8;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.8;
                            }
                        } else if (formation_now_away.getId() == 8) {
                            // Formation 8 tests getPos_5(); its attacking case keeps only a
                            // quarter of the defence scores as bonus.
                            if (formation_now_away.getPos_5() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_5() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.8 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.8 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.25;
                            }
                        } else if (formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                // In formations 6 and 7, a -1 value still sets 0.7 of possession
                                // attack and 0.8 of danger attack as bonus, alongside 2.1 times
                                // defence. Other non-zero values give 3.35 times attack plus the
                                // defence scores once more.
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 1) {
                            // Formation 1 follows the formation 6 and 7 rule, except that its
                            // attacking case doubles attack and keeps 0.6 of the defence scores.
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.6;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.6;
                            }
                        } else if (formation_now_away.getId() == 4) {
                            // Formation 4 differs from the formation 6 and 7 rule: its -1 case
                            // sets no attack bonus, and its attacking case sets no defence bonus.
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 5) {
                            // Formation 5 tests getPos_7() but otherwise repeats the formation 6
                            // and 7 figures.
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        }
                    }

                }
                // Slot 7 shares over keys 7, 6, 9, 12 and 2 at 1, 0.5, 0.3, 0.35 and 0.35. Attack
                // bonuses are added in full at keys 7 and 12, defence bonuses in full at keys 7
                // and 2.
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(6, possession_attack_away.get(6) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(9, possession_attack_away.get(9) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(2, possession_attack_away.get(2) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(6, possession_defend_away.get(6) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(9, possession_defend_away.get(9) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(12, possession_defend_away.get(12) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(2, possession_defend_away.get(2) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(6, danger_attack_away.get(6) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(9, danger_attack_away.get(9) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(2, danger_attack_away.get(2) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(6, danger_defend_away.get(6) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(9, danger_defend_away.get(9) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(12, danger_defend_away.get(12) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(2, danger_defend_away.get(2) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 71) {
                //posições
                if (pos_dm1_active_away) {
                    // Slot 71 reads lineup key 71. A confirmed player gets his attack scores once
                    // more as bonus and 2.3 times his defence scores, with no formation test.
                    if (actualLineup_away.get(71).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_attak_attak = strengh_danger_attack;
                        pos_1_bonus_possession_attak = strengh_possession_attack;
                        pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 1.3;
                        pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 1.3;
                    }
                }
                // Slot 71 writes to keys 7, 6, 8, 1 and 2 at 1, 0.5, 0.3, 0.35 and 0.35. Attack
                // bonuses land in full at keys 7 and 1, defence bonuses at keys 7 and 2.
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(6, possession_attack_away.get(6) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(8, possession_attack_away.get(8) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(1, possession_attack_away.get(1) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(2, possession_attack_away.get(2) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(6, possession_defend_away.get(6) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(8, possession_defend_away.get(8) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(1, possession_defend_away.get(1) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(2, possession_defend_away.get(2) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(6, danger_attack_away.get(6) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(8, danger_attack_away.get(8) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(1, danger_attack_away.get(1) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(2, danger_attack_away.get(2) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(6, danger_defend_away.get(6) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(8, danger_defend_away.get(8) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(1, danger_defend_away.get(1) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(2, danger_defend_away.get(2) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 91) {
                //posições
                if (pos_am1_active_away) {
                    // Slot 91 gives 3.35 times each attack score and the defence scores once more,
                    // with no formation test.
                    if (actualLineup_away.get(91).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 2.35;
                        pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 2.35;
                        pos_1_bonus_attak_defend = strengh_danger_defend;
                        pos_1_bonus_possession_defend = strengh_possession_defend;
                    }
                }
                // Slot 91 also uses key 7 as its main key, then keys 6, 8, 12 and 11. Attack
                // bonuses go in full to keys 7 and 12, defence bonuses to keys 7 and 11.
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(6, possession_attack_away.get(6) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(8, possession_attack_away.get(8) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(11, possession_attack_away.get(11) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(6, possession_defend_away.get(6) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(8, possession_defend_away.get(8) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(12, possession_defend_away.get(12) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(11, possession_defend_away.get(11) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(6, danger_attack_away.get(6) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(8, danger_attack_away.get(8) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(11, danger_attack_away.get(11) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(6, danger_defend_away.get(6) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(8, danger_defend_away.get(8) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(12, danger_defend_away.get(12) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(11, danger_defend_away.get(11) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 8) {

                //posições
                if (pos_8_active_away) {
                    // Slot 8 tests getPos_6() for formations 3 and 8 and getPos_7() for formations
                    // 7 and 4; any other formation gives no bonus.
                    if (actualLineup_away.get(8).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (formation_now_away.getId() == 3 || formation_now_away.getId() == 8) {
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                // In formations 3 and 8, a -1 value keeps 0.15 of each attack
                                // score as bonus and doubles defence. Any other non-zero value
                                // gives 1.25 times attack and also doubles defence, so the two
                                // cases differ only in the attack part.
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.15;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.15;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 0.25 * strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            }
                        } else if (formation_now_away.getId() == 7) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                // Formation 7's attacking case gives 3.75 times attack plus the
                                // defence scores once more.
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.75 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.75 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.75 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.75 * strengh_danger_attack;
                            }
                        }
                    }
                }
                // Slot 8 shares over keys 8, 7, 9, 13 and 3 at 1, 0.4, 0.4, 0.35 and 0.35. Attack
                // bonuses go in full to keys 8 and 13, defence bonuses to keys 8 and 3.
                possession_attack_away.put(8, possession_attack_away.get(8) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(9, possession_attack_away.get(9) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(13, possession_attack_away.get(13) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(3, possession_attack_away.get(3) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(8, possession_defend_away.get(8) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(7, possession_defend_away.get(7) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(9, possession_defend_away.get(9) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(13, possession_defend_away.get(13) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(3, possession_defend_away.get(3) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(8, danger_attack_away.get(8) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(9, danger_attack_away.get(9) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(13, danger_attack_away.get(13) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(3, danger_attack_away.get(3) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(8, danger_defend_away.get(8) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(7, danger_defend_away.get(7) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(9, danger_defend_away.get(9) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(13, danger_defend_away.get(13) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(3, danger_defend_away.get(3) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 9) {
                //posições
                if (pos_9_active_away) {
                    // Slot 9 has eight formation groups, each with the three-way test (0, -1,
                    // other) on getPos_6(), getPos_7(), getPos_8() or getPos_9(). A formation ID
                    // not listed gives no bonus.
                    if (actualLineup_away.get(9).getId_jog() == player_multiplayer_1.getId_jog()) {
                        // In formation 11, -1 sets half of each attack score as bonus and 2.1
                        // times defence. Other non-zero values give 3.85 times attack plus the
                        // defence scores once more.
                        if (formation_now_away.getId() == 11) {
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.5;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.85 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.85 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 9) {
                            if (formation_now_away.getPos_6() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_6() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.8;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.8;
                            }
                        } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 7) {
                            if (formation_now_away.getPos_8() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_8() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_8() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_8() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 2 || formation_now_away.getId() == 3) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.8 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.8 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 1.1 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 1.1 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        } else if (formation_now_away.getId() == 8) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.8 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.8 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.25;
                            }
                        } else if (formation_now_away.getId() == 1) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + 0.8 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.8 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                                pos_1_bonus_possession_defend = strengh_possession_defend * 0.6;
                                pos_1_bonus_attak_defend = strengh_danger_defend * 0.6;
                            }
                        } else if (formation_now_away.getId() == 6) {
                            if (formation_now_away.getPos_9() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_9() == -1) {
                                pos_1_bonus_possession_attak = strengh_possession_attack * 0.7;
                                pos_1_bonus_attak_attak = strengh_danger_attack * 0.8;
                                pos_1_bonus_possession_defend = strengh_possession_defend + 1.1 * strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 1.1 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + 2.35 * strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + 2.35 * strengh_danger_attack;
                                pos_1_bonus_attak_defend = strengh_danger_defend;
                                pos_1_bonus_possession_defend = strengh_possession_defend;
                            }
                        }
                    }

                }
                // Slot 9 shares over keys 9, 10, 7, 14 and 4 at 1, 0.5, 0.3, 0.35 and 0.35. Attack
                // bonuses go in full to keys 9 and 14, defence bonuses to keys 9 and 4.
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(10, possession_attack_away.get(10) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(4, possession_attack_away.get(4) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(10, possession_defend_away.get(10) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(7, possession_defend_away.get(7) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(14, possession_defend_away.get(14) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(4, possession_defend_away.get(4) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(10, danger_attack_away.get(10) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(4, danger_attack_away.get(4) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(10, danger_defend_away.get(10) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(7, danger_defend_away.get(7) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(14, danger_defend_away.get(14) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(4, danger_defend_away.get(4) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);
            } else if (posicaoGO == 72) {
                //posições
                if (pos_dm2_active_away) {
                    // Slot 72 uses the same bonus as slot 71, with the player read from lineup key
                    // 72: attack once more, defence 2.3 times.
                    if (actualLineup_away.get(72).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_attak_attak = strengh_danger_attack;
                        pos_1_bonus_possession_attak = strengh_possession_attack;
                        pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 1.3;
                        pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 1.3;
                    }
                }
                // Slot 72 shares go to keys 9, 10, 8, 5 and 4. Attack bonuses go in full to keys 9
                // and 5, defence bonuses to keys 9 and 4.
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(10, possession_attack_away.get(10) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(8, possession_attack_away.get(8) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(5, possession_attack_away.get(5) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(4, possession_attack_away.get(4) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(10, possession_defend_away.get(10) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(8, possession_defend_away.get(8) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(5, possession_defend_away.get(5) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(4, possession_defend_away.get(4) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(10, danger_attack_away.get(10) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(8, danger_attack_away.get(8) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(5, danger_attack_away.get(5) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(4, danger_attack_away.get(4) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(10, danger_defend_away.get(10) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(8, danger_defend_away.get(8) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(5, danger_defend_away.get(5) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(4, danger_defend_away.get(4) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 92) {
                //posições
                if (pos_am2_active_away) {
                    // Slot 92 uses the same bonus as slot 91, with the player read from lineup key
                    // 92.
                    if (actualLineup_away.get(92).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 2.35;
                        pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 2.35;
                        pos_1_bonus_attak_defend = strengh_danger_defend;
                        pos_1_bonus_possession_defend = strengh_possession_defend;
                    }
                }
                // Slot 92 shares go to keys 9, 10, 8, 14 and 15. Attack bonuses go in full to keys
                // 9 and 14, defence bonuses to keys 9 and 15.
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(10, possession_attack_away.get(10) + (strengh_possession_attack * ptg_pos2 * 0.5));
                possession_attack_away.put(8, possession_attack_away.get(8) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_attack * ptg_pos2 * 0.35 + pos_1_bonus_possession_attak);
                possession_attack_away.put(15, possession_attack_away.get(15) + (strengh_possession_attack * ptg_pos2 * 0.35));
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(10, possession_defend_away.get(10) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(8, possession_defend_away.get(8) + (strengh_possession_defend * ptg_pos2 * 0.3));
                possession_defend_away.put(14, possession_defend_away.get(14) + (strengh_possession_defend * ptg_pos2 * 0.35));
                possession_defend_away.put(15, possession_defend_away.get(15) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(10, danger_attack_away.get(10) + (strengh_danger_attack * ptg_pos2 * 0.5));
                danger_attack_away.put(8, danger_attack_away.get(8) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 * 0.35 + pos_1_bonus_attak_attak);
                danger_attack_away.put(15, danger_attack_away.get(15) + (strengh_danger_attack * ptg_pos2 * 0.35));
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(10, danger_defend_away.get(10) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(8, danger_defend_away.get(8) + (strengh_danger_defend * ptg_pos2 * 0.3));
                danger_defend_away.put(14, danger_defend_away.get(14) + (strengh_danger_defend * ptg_pos2 * 0.35));
                danger_defend_away.put(15, danger_defend_away.get(15) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend);

            } else if (posicaoGO == 10) {
                //posições
                strengh_possession_defend = strengh_possession_defend * 1.25;
                // Together with the line above, slot 10 applies the same unconditional 25% raise
                // as slot 6. The exploreflanks raise for the confirmed player stacks on top.
                strengh_danger_attack = strengh_danger_attack * 1.25;
                if (pos_10_active_away) {
                    if (actualLineup_away.get(10).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (id_exploreflanks_away) {
                            strengh_possession_attack = strengh_possession_attack * 1.05;
                            strengh_danger_attack = strengh_danger_attack * 1.05;
                        }
                        // Formations 1 and 8 test getPos_8(), and formation 9 tests getPos_7().
                        // For these, -1 doubles defence, another non-zero value doubles attack,
                        // and zero gives 1.25 times all four scores. Formations 5 and 4 test
                        // getPos_9() with only two cases: zero or not.
                        if (formation_now_away.getId() == 1 || formation_now_away.getId() == 8) {
                            if (formation_now_away.getPos_8() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_8() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_9() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                            }
                        } else if (formation_now_away.getId() == 9) {
                            if (formation_now_away.getPos_7() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.25;
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.25;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.25;
                                pos_1_bonus_attak_defend = strengh_danger_defend + 0.25 * strengh_danger_defend;
                            } else if (formation_now_away.getPos_7() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                            } else {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                            }
                        }
                    }
                }
                // Slot 10 shares over keys 10, 5, 15 and 9 at 1, 0.4, 0.4 and 0.7. Attack bonuses
                // go in full to keys 10 and 15, defence bonuses to keys 10 and 5.
                possession_attack_away.put(10, possession_attack_away.get(10) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(5, possession_attack_away.get(5) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(15, possession_attack_away.get(15) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak);
                possession_attack_away.put(9, possession_attack_away.get(9) + (strengh_possession_attack * ptg_pos2 * 0.7));
                possession_defend_away.put(10, possession_defend_away.get(10) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(5, possession_defend_away.get(5) + strengh_possession_defend * ptg_pos2 * 0.4 + pos_1_bonus_possession_defend);
                possession_defend_away.put(15, possession_defend_away.get(15) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(9, possession_defend_away.get(9) + (strengh_possession_defend * ptg_pos2 * 0.7));
                danger_attack_away.put(10, danger_attack_away.get(10) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(5, danger_attack_away.get(5) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(15, danger_attack_away.get(15) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak);
                danger_attack_away.put(9, danger_attack_away.get(9) + (strengh_danger_attack * ptg_pos2 * 0.7));
                danger_defend_away.put(10, danger_defend_away.get(10) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(5, danger_defend_away.get(5) + strengh_danger_defend * ptg_pos2 * 0.4 + pos_1_bonus_attak_defend);
                danger_defend_away.put(15, danger_defend_away.get(15) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(9, danger_defend_away.get(9) + (strengh_danger_defend * ptg_pos2 * 0.7));

            } else if (posicaoGO == 11) {
                //posições
                if (pos_11_active_away) {
                    // Slot 11's raises depend on the flag, not on the lineup check. With the flag
                    // true, danger scores rise 30% and possession attack 20% for any player in
                    // this slot, even one who is not the stored occupant. With it false, the
                    // scores stay as they are.
                    strengh_danger_defend = strengh_danger_defend * 1.3;
                    strengh_danger_attack = strengh_danger_attack * 1.3;
                    strengh_possession_attack = strengh_possession_attack * 1.2;
                    if (actualLineup_away.get(11).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (id_exploreflanks_away) {
                            strengh_possession_attack = strengh_possession_attack * 1.05;
                            strengh_danger_attack = strengh_danger_attack * 1.05;
                        }
                        // Slot 11 tests only getPos_7(), with no formation ID. -1 gives 3.5 times
                        // defence plus the attack scores once more; any other value doubles
                        // attack. With possession attack 12.9 and the flag set: 12.9 × 1.2 =
                        // 15.48, and doubling gives a bonus of 30.96, more if exploreflanks
                        // applies.
                        if (formation_now_away.getPos_7() == -1) {
                            pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 2.5;
                            pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 2.5;
                            pos_1_bonus_possession_attak = strengh_possession_attack;
                            pos_1_bonus_attak_attak = strengh_danger_attack;
                        } else {
                            pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                            pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                        }
                    }
                }
                // Slot 11 shares over keys 11, 6, 1 and 12 at 1, 0.4, 0.4 and 0.7. Attack bonuses
                // go in full to keys 11 and 12, defence bonuses to keys 11 and 6.
                possession_attack_away.put(11, possession_attack_away.get(11) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(6, possession_attack_away.get(6) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(1, possession_attack_away.get(1) + (strengh_possession_attack * ptg_pos2 * 0.4));
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_attack * ptg_pos2 * 0.7 + pos_1_bonus_possession_attak);
                possession_defend_away.put(11, possession_defend_away.get(11) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(6, possession_defend_away.get(6) + strengh_possession_defend * ptg_pos2 * 0.4 + pos_1_bonus_possession_defend);
                possession_defend_away.put(1, possession_defend_away.get(1) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(12, possession_defend_away.get(12) + (strengh_possession_defend * ptg_pos2 * 0.7));
                danger_attack_away.put(11, danger_attack_away.get(11) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(6, danger_attack_away.get(6) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(1, danger_attack_away.get(1) + (strengh_danger_attack * ptg_pos2 * 0.4));
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 * 0.7 + pos_1_bonus_attak_attak);
                danger_defend_away.put(11, danger_defend_away.get(11) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(6, danger_defend_away.get(6) + strengh_danger_defend * ptg_pos2 * 0.4 + pos_1_bonus_attak_defend);
                danger_defend_away.put(1, danger_defend_away.get(1) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(12, danger_defend_away.get(12) + (strengh_danger_defend * ptg_pos2 * 0.7));

            } else if (posicaoGO == 12) {
                //posições
                if (pos_12_active_away) {
                    // Slot 12 has no case for values other than 0 and -1. getPos_9() (formations
                    // 1, 2, 7, 8) or getPos_8() (formations 3, 9, 11) equal to 0 gives 1.5 times
                    // attack. Equal to -1, it doubles defence and adds the attack scores once
                    // more. Any other value, or formation, gives no bonus.
                    if (actualLineup_away.get(12).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                                formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
                            if (formation_now_away.getPos_9() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else if (formation_now_away.getPos_9() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                            }
                        } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9 || formation_now_away.getId() == 11) {
                            if (formation_now_away.getPos_8() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else if (formation_now_away.getPos_8() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                            }
                        }
                    }
                }
                // Slot 12 shares over keys 12, 11, 7 and 13 at 1, 0.5, 0.3 and 0.7. Attack bonuses
                // go in full to keys 12 and 11, defence bonuses to keys 12 and 7.
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(11, possession_attack_away.get(11) + strengh_possession_attack * ptg_pos2 * 0.5 + pos_1_bonus_possession_attak);
                possession_attack_away.put(7, possession_attack_away.get(7) + (strengh_possession_attack * ptg_pos2 * 0.3));
                possession_attack_away.put(13, possession_attack_away.get(13) + (strengh_possession_attack * ptg_pos2 * 0.7));
                possession_defend_away.put(12, possession_defend_away.get(12) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(11, possession_defend_away.get(11) + (strengh_possession_defend * ptg_pos2 * 0.5));
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 * 0.3 + pos_1_bonus_possession_defend);
                possession_defend_away.put(13, possession_defend_away.get(13) + (strengh_possession_defend * ptg_pos2 * 0.7));
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(11, danger_attack_away.get(11) + strengh_danger_attack * ptg_pos2 * 0.5 + pos_1_bonus_attak_attak);
                danger_attack_away.put(7, danger_attack_away.get(7) + (strengh_danger_attack * ptg_pos2 * 0.3));
                danger_attack_away.put(13, danger_attack_away.get(13) + (strengh_danger_attack * ptg_pos2 * 0.7));
                danger_defend_away.put(12, danger_defend_away.get(12) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(11, danger_defend_away.get(11) + (strengh_danger_defend * ptg_pos2 * 0.5));
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 * 0.3 + pos_1_bonus_attak_defend);
                danger_defend_away.put(13, danger_defend_away.get(13) + (strengh_danger_defend * ptg_pos2 * 0.7));

            } else if (posicaoGO == 13) {
                //posições
                if (pos_13_active_away) {
                    // Slot 13 tests getPos_9() for formations 3 and 9 and getPos_10() for
                    // formations 6, 5 and 4. Zero gives 1.5 times attack; any other value gives
                    // 1.5 times defence plus the attack scores once more.
                    if (actualLineup_away.get(13).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                            if (formation_now_away.getPos_9() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                            }
                        } else if (formation_now_away.getId() == 6 || formation_now_away.getId() == 5 || formation_now_away.getId() == 4) {
                            if (formation_now_away.getPos_10() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 0.5;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                            }
                        }
                    }
                }
                // Slot 13 splits its bonuses: attack bonuses go in full to key 13 and at half to
                // keys 12 and 14, and defence bonuses in full to key 13 and at half to keys 7 and
                // 9, so each bonus totals twice its size. Shares are 1, 0.4, 0.4, 0.35 and 0.35
                // over keys 13, 12, 14, 7 and 9.
                possession_attack_away.put(13, possession_attack_away.get(13) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak / 2);
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak / 2);
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 * 0.35);
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 * 0.35);
                possession_defend_away.put(13, possession_defend_away.get(13) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(12, possession_defend_away.get(12) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(14, possession_defend_away.get(14) + (strengh_possession_defend * ptg_pos2 * 0.4));
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend / 2);
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend / 2);
                danger_attack_away.put(13, danger_attack_away.get(13) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak / 2);
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak / 2);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_defend_away.put(13, danger_defend_away.get(13) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(12, danger_defend_away.get(12) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(14, danger_defend_away.get(14) + (strengh_danger_defend * ptg_pos2 * 0.4));
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend / 2);
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend / 2);

            } else if (posicaoGO == 14) {
                //posições
                if (pos_14_active_away) {
                    // Slot 14 tests getPos_10() for formations 1, 2, 3, 7, 8 and 9 and getPos_9()
                    // for formation 11. Zero gives 1.5 times attack, and -1 doubles defence and
                    // adds the attack scores once more. Other values give no bonus.
                    if (actualLineup_away.get(14).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 ||
                                formation_now_away.getId() == 7 || formation_now_away.getId() == 8 ||
                                formation_now_away.getId() == 3 || formation_now_away.getId() == 9) {
                            if (formation_now_away.getPos_10() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else if (formation_now_away.getPos_10() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                            }

                        } else if (formation_now_away.getId() == 11) {
                            if (formation_now_away.getPos_9() == 0) {
                                pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack * 0.5;
                                pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack * 0.5;
                            } else if (formation_now_away.getPos_9() == -1) {
                                pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend;
                                pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend;
                                pos_1_bonus_possession_attak = strengh_possession_attack;
                                pos_1_bonus_attak_attak = strengh_danger_attack;
                            }
                        }
                    }
                }
                // Slot 14 shares over keys 14, 15, 9 and 13 at 1, 0.5, 0.3 and 0.7. Attack bonuses
                // go in full to keys 14 and 15, defence bonuses to keys 14 and 9.
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(15, possession_attack_away.get(15) + strengh_possession_attack * ptg_pos2 * 0.5 + pos_1_bonus_possession_attak);
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 * 0.3);
                possession_attack_away.put(13, possession_attack_away.get(13) + strengh_possession_attack * ptg_pos2 * 0.7);
                possession_defend_away.put(14, possession_defend_away.get(14) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(15, possession_defend_away.get(15) + strengh_possession_defend * ptg_pos2 * 0.5);
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 * 0.3 + pos_1_bonus_possession_defend);
                possession_defend_away.put(13, possession_defend_away.get(13) + strengh_possession_defend * ptg_pos2 * 0.7);
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(15, danger_attack_away.get(15) + strengh_danger_attack * ptg_pos2 * 0.5 + pos_1_bonus_attak_attak);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 * 0.3);
                danger_attack_away.put(13, danger_attack_away.get(13) + strengh_danger_attack * ptg_pos2 * 0.7);
                danger_defend_away.put(14, danger_defend_away.get(14) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(15, danger_defend_away.get(15) + strengh_danger_defend * ptg_pos2 * 0.5);
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 * 0.3 + pos_1_bonus_attak_defend);
                danger_defend_away.put(13, danger_defend_away.get(13) + strengh_danger_defend * ptg_pos2 * 0.7);

            } else if (posicaoGO == 15) {
                //posições
                if (pos_15_active_away) {
                    // Slot 15 follows the slot 11 pattern: flag-gated raises of 30% on danger and
                    // 20% on possession attack, then a bonus chosen by getPos_10() instead of
                    // getPos_7().
                    strengh_danger_defend = strengh_danger_defend * 1.3;
                    strengh_danger_attack = strengh_danger_attack * 1.3;
                    strengh_possession_attack = strengh_possession_attack * 1.2;
                    if (actualLineup_away.get(15).getId_jog() == player_multiplayer_1.getId_jog()) {
                        if (id_exploreflanks_away) {
                            strengh_possession_attack = strengh_possession_attack * 1.05;
                            strengh_danger_attack = strengh_danger_attack * 1.05;
                        }
                        if (formation_now_away.getPos_10() == -1) {
                            pos_1_bonus_possession_defend = strengh_possession_defend + strengh_possession_defend * 2.5;
                            pos_1_bonus_attak_defend = strengh_danger_defend + strengh_danger_defend * 2.5;
                            pos_1_bonus_possession_attak = strengh_possession_attack;
                            pos_1_bonus_attak_attak = strengh_danger_attack;
                        } else {
                            pos_1_bonus_possession_attak = strengh_possession_attack + strengh_possession_attack;
                            pos_1_bonus_attak_attak = strengh_danger_attack + strengh_danger_attack;
                        }
                    }
                }
                // Slot 15 shares over keys 15, 10, 5 and 14 at 1, 0.4, 0.4 and 0.7. Attack bonuses
                // go in full to keys 15 and 14, defence bonuses to keys 15 and 10.
                possession_attack_away.put(15, possession_attack_away.get(15) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(10, possession_attack_away.get(10) + strengh_possession_attack * ptg_pos2 * 0.4);
                possession_attack_away.put(5, possession_attack_away.get(5) + strengh_possession_attack * ptg_pos2 * 0.4);
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_attack * ptg_pos2 * 0.7 + pos_1_bonus_possession_attak);
                possession_defend_away.put(15, possession_defend_away.get(15) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(10, possession_defend_away.get(10) + strengh_possession_defend * ptg_pos2 * 0.4 + pos_1_bonus_possession_defend);
                possession_defend_away.put(5, possession_defend_away.get(5) + strengh_possession_defend * ptg_pos2 * 0.4);
                possession_defend_away.put(14, possession_defend_away.get(14) + strengh_possession_defend * ptg_pos2 * 0.7);
                danger_attack_away.put(15, danger_attack_away.get(15) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(10, danger_attack_away.get(10) + strengh_danger_attack * ptg_pos2 * 0.4);
                danger_attack_away.put(5, danger_attack_away.get(5) + strengh_danger_attack * ptg_pos2 * 0.4);
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 * 0.7 + pos_1_bonus_attak_attak);
                danger_defend_away.put(15, danger_defend_away.get(15) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(10, danger_defend_away.get(10) + strengh_danger_defend * ptg_pos2 * 0.4 + pos_1_bonus_attak_defend);
                danger_defend_away.put(5, danger_defend_away.get(5) + strengh_danger_defend * ptg_pos2 * 0.4);
                danger_defend_away.put(14, danger_defend_away.get(14) + strengh_danger_defend * ptg_pos2 * 0.7);

            } else if (posicaoGO == 16) {
                //posições
                if (pos_16_active_away) {
                    // Slot 16 reads lineup key 16 and gives 1.75 times each defence score as
                    // bonus; its attack bonuses stay 0.
                    if (actualLineup_away.get(16).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_possession_defend = strengh_possession_defend + 0.75 * strengh_possession_defend;
                        pos_1_bonus_attak_defend = strengh_danger_defend + 0.75 * strengh_danger_defend;
                    }
                }
                // Slot 16 uses key 3 as its main key, then keys 7, 9, 4 and 2. The defence bonus
                // goes in full to key 3 and at half to keys 4 and 2.
                possession_attack_away.put(3, possession_attack_away.get(3) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak);
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak);
                possession_attack_away.put(4, possession_attack_away.get(4) + strengh_possession_defend * ptg_pos2 * 0.35);
                possession_attack_away.put(2, possession_attack_away.get(2) + strengh_possession_defend * ptg_pos2 * 0.35);
                possession_defend_away.put(3, possession_defend_away.get(3) + strengh_possession_defend * ptg_pos2 + pos_1_bonus_possession_defend);
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 * 0.4);
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 * 0.4);
                possession_defend_away.put(4, possession_defend_away.get(4) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend / 2);
                possession_defend_away.put(2, possession_defend_away.get(2) + strengh_possession_defend * ptg_pos2 * 0.35 + pos_1_bonus_possession_defend / 2);
                danger_attack_away.put(3, danger_attack_away.get(3) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak);
                danger_attack_away.put(4, danger_attack_away.get(4) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_attack_away.put(2, danger_attack_away.get(2) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_defend_away.put(3, danger_defend_away.get(3) + strengh_danger_defend * ptg_pos2 + pos_1_bonus_attak_defend);
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 * 0.4);
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 * 0.4);
                danger_defend_away.put(4, danger_defend_away.get(4) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend / 2);
                danger_defend_away.put(2, danger_defend_away.get(2) + strengh_danger_defend * ptg_pos2 * 0.35 + pos_1_bonus_attak_defend / 2);

            } else if (posicaoGO == 17) {
                //posições
                if (pos_17_active_away) {
                    // Slot 17, read from lineup key 17, gives 1.75 times each attack score as
                    // bonus and no defence bonus.
                    if (actualLineup_away.get(17).getId_jog() == player_multiplayer_1.getId_jog()) {
                        pos_1_bonus_possession_attak = strengh_possession_attack + 0.75 * strengh_possession_attack;
                        pos_1_bonus_attak_attak = strengh_danger_attack + 0.75 * strengh_danger_attack;
                    }
                }
                // Slot 17 uses key 13 as its main key, with half of each attack bonus at keys 7
                // and 9.
                possession_attack_away.put(13, possession_attack_away.get(13) + strengh_possession_attack * ptg_pos2 + pos_1_bonus_possession_attak);
                possession_attack_away.put(7, possession_attack_away.get(7) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak / 2);
                possession_attack_away.put(9, possession_attack_away.get(9) + strengh_possession_attack * ptg_pos2 * 0.4 + pos_1_bonus_possession_attak / 2);
                possession_attack_away.put(14, possession_attack_away.get(14) + strengh_possession_defend * ptg_pos2 * 0.35);
                possession_attack_away.put(12, possession_attack_away.get(12) + strengh_possession_defend * ptg_pos2 * 0.35);
                possession_defend_away.put(13, possession_defend_away.get(13) + strengh_possession_defend * ptg_pos2);
                possession_defend_away.put(7, possession_defend_away.get(7) + strengh_possession_defend * ptg_pos2 * 0.4);
                possession_defend_away.put(9, possession_defend_away.get(9) + strengh_possession_defend * ptg_pos2 * 0.4);
                possession_defend_away.put(14, possession_defend_away.get(14) + strengh_possession_defend * ptg_pos2 * 0.35);
                possession_defend_away.put(12, possession_defend_away.get(12) + strengh_possession_defend * ptg_pos2 * 0.35);
                danger_attack_away.put(13, danger_attack_away.get(13) + strengh_danger_attack * ptg_pos2 + pos_1_bonus_attak_attak);
                danger_attack_away.put(7, danger_attack_away.get(7) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak / 2);
                danger_attack_away.put(9, danger_attack_away.get(9) + strengh_danger_attack * ptg_pos2 * 0.4 + pos_1_bonus_attak_attak / 2);
                danger_attack_away.put(14, danger_attack_away.get(14) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_attack_away.put(12, danger_attack_away.get(12) + strengh_danger_attack * ptg_pos2 * 0.35);
                danger_defend_away.put(13, danger_defend_away.get(13) + strengh_danger_defend * ptg_pos2);
                danger_defend_away.put(7, danger_defend_away.get(7) + strengh_danger_defend * ptg_pos2 * 0.4);
                danger_defend_away.put(9, danger_defend_away.get(9) + strengh_danger_defend * ptg_pos2 * 0.4);
                danger_defend_away.put(14, danger_defend_away.get(14) + strengh_danger_defend * ptg_pos2 * 0.35);
                danger_defend_away.put(12, danger_defend_away.get(12) + strengh_danger_defend * ptg_pos2 * 0.35);

            }
        } else {
            // A sent-off player lowers his line's count according to his primary position ID: 1
            // for defenders, 2 for midfielders, 3 for attackers. Any other ID changes no count,
            // and in every case the maps are left untouched.
            if (player_multiplayer_1.getPosicao_id() == 1) {
                numDEF_away += -1;
            } else if (player_multiplayer_1.getPosicao_id() == 2) {
                numMED_away += -1;
            } else if (player_multiplayer_1.getPosicao_id() == 3) {
                numATK_away += -1;
            }
        }
    }

    /**
     * Raises key 8 of both possession maps by one fifteenth of that map's total, and the total
     * includes key 8's own value. With possession-attack values summing to 300, key 8 gains 20.
     * The danger maps are not touched. The result depends on every earlier
     * setStrenghAttributesAway call, and each further call of this method adds again.
     */
    private void setStrenghAttributesAwaySpecial8() {
        double strengh_possession_attack = 0;
        double strengh_possession_defend = 0;
        // The sum iterates over whatever keys the map holds, while the divisor stays fixed at 15
        // whatever the number of keys.
        for (Map.Entry<Integer, Double> entry : possession_attack_away.entrySet()) {
            strengh_possession_attack = strengh_possession_attack + entry.getValue();
        }
        for (Map.Entry<Integer, Double> entry : possession_defend_away.entrySet()) {
            strengh_possession_defend = strengh_possession_defend + entry.getValue();
        }
        // Key 8 must already be present in both maps, since get returning null would fail when
        // unboxed in the addition.
        possession_attack_away.put(8, strengh_possession_attack / 15 + possession_attack_away.get(8));
        possession_defend_away.put(8, strengh_possession_defend / 15 + possession_defend_away.get(8));
    }

}
