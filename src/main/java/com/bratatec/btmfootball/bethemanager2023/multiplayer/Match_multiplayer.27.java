/*
 * Tracks a two-side football match: lineups keyed by position, which side has the ball, set-piece
 * flags, goal counts and id lists of scorers, assisters, conceding keepers and sent-off players.
 * Ratings enter as ordered lists through updateHomeRatingsArray and updateAwayRatingsArray. Those
 * walk the active position flags in a fixed order. Ratings leave as name and rating lists sorted
 * by position key through updateRatingsArray. updateFitness drains fitness once per call, and
 * updateMatchWithGoal records a goal for the side holding the ball. Position flags, lineups,
 * homeHasTheBall, freekick and penalty must be set before these methods run, since each reads them
 * directly.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Match_multiplayer {
    /**
     * Player ids, compared against getId_jog, of sent-off players; these players are skipped by
     * the fitness drain and by the team-wide rating shifts after a goal.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    /**
     * Goal totals, each raised by one per call of updateMatchWithGoal for the side that has the
     * ball.
     */
    private int home_goals;
    private int away_goals;
    /**
     * One entry per goal, so a player who scores twice appears twice; the conceded lists take the
     * id of the opposing key-0 player for every goal.
     */
    private final ArrayList<Integer> playersIDwhoScored_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoScored_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_away = new ArrayList<>();
    /**
     * Assist ids, added only for open-play goals whose assistant key is above 0.
     */
    private final ArrayList<Integer> playersIDassists_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_away = new ArrayList<>();
    /**
     * Set true by updateMatchWithGoal; nothing in this class clears it.
     */
    private boolean moveByPass;
    /**
     * Raised once per goal here, alongside the goal count.
     */
    private int nAttackingPlays_home;
    private int nAttackingPlays_away;

    /**
     * goal is set by updateMatchWithGoal; freekick and penalty are only read, where they make the
     * set-piece taker the scorer and remove the individual rating bonuses.
     */
    private boolean goal;
    private boolean freekick;
    private boolean penalty;

    /**
     * Boxed flags, null until assigned; unboxing a null one in the rating updates throws
     * NullPointerException. Each true flag means its lineup key holds a player: numbered flags map
     * to the same key, dm1/dm2 to 71/72 and am1/am2 to 91/92.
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
    private Boolean pos_dm1_active_home;
    private Boolean pos_dm2_active_home;
    private Boolean pos_am1_active_home;
    private Boolean pos_am2_active_home;

    /**
     * Same key mapping as the home flags, read by updateAwayRatingsArray.
     */
    private Boolean pos_1_active_away;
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
    private Boolean pos_dm1_active_away;
    private Boolean pos_dm2_active_away;
    private Boolean pos_am1_active_away;
    private Boolean pos_am2_active_away;

    /**
     * Only values 1 and 2 add an extra fitness drain in updateFitness; any other value adds none.
     */
    private int id_defensiveStyle_home;
    private int id_defensiveStyle_away;

    /**
     * Keyed by position: 0 is the goalkeeper, then 1 to 17, 71, 72, 91 and 92. Methods here call
     * get on these keys without null checks, so key 0 must always be present.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    /**
     * Chooses the attacking side in updateMatchWithGoal and which side's defensive style costs
     * extra fitness.
     */
    private boolean homeHasTheBall;

    /**
     * Rebuilt by updateRatingsArray; index i of a names list and of the matching ratings list
     * describe the same player.
     */
    private final ArrayList<String> homeNamesArray = new ArrayList<>();
    private final ArrayList<String> awayNamesArray = new ArrayList<>();
    private final ArrayList<Double> homeRatingsArray = new ArrayList<>();
    private final ArrayList<Double> awayRatingsArray = new ArrayList<>();

    /**
     * Player ids, not position keys; updateMatchWithGoal scans the lineup to turn them into keys.
     */
    private int id_setPieceTaker_fk_home;
    private int id_setPieceTaker_fk_away;
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_pen_away;

    /**
     * Name of the most recent scorer, overwritten on every goal.
     */
    private String lastScorer;

    /**
     * Assigns ratings to away players by consuming the list from the front: the keeper first, then
     * each active slot in the order 1-5, 16, 71, 72, 91, 92, 6-10, 17, 11-15. The caller's list is
     * emptied as it goes. It needs one value per active slot plus the keeper; a shorter list makes
     * get(0) throw IndexOutOfBoundsException. With flags 1, 2 and 6 active and the list [6.5, 7.0,
     * 6.8, 7.2], keys 0, 1, 2 and 6 get those values in turn.
     */
    public void updateAwayRatingsArray(ArrayList<Double> ratings) {
        //Atualizar ratings da lineup por ordem de pos id (away)
        FirebaseCrashlytics.getInstance().setCustomKey("array size", ratings.size());
        FirebaseCrashlytics.getInstance().setCustomKey("actualLineup_away size", actualLineup_away.size());
        // The keeper at key 0 is rated unconditionally, with no flag check.
        actualLineup_away.get(0).setRating(ratings.get(0));
        ratings.remove(0);

        // Each step sets the rating from the head of the list and then drops it, so the next
        // active slot reads the following value; an inactive slot consumes nothing.
        if (pos_1_active_away) {
            actualLineup_away.get(1).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_2_active_away) {
            actualLineup_away.get(2).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_3_active_away) {
            actualLineup_away.get(3).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_4_active_away) {
            actualLineup_away.get(4).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_5_active_away) {
            actualLineup_away.get(5).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        // Key 16 is taken here, between 5 and the midfield keys, so the incoming list must follow
        // this order rather than ascending key order.
        if (pos_16_active_away) {
            actualLineup_away.get(16).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        // The dm and am flags map to keys 71, 72, 91 and 92.
        if (pos_dm1_active_away) {
            actualLineup_away.get(71).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_dm2_active_away) {
            actualLineup_away.get(72).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_am1_active_away) {
            actualLineup_away.get(91).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_am2_active_away) {
            actualLineup_away.get(92).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_6_active_away) {
            actualLineup_away.get(6).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_7_active_away) {
            actualLineup_away.get(7).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_8_active_away) {
            actualLineup_away.get(8).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_9_active_away) {
            actualLineup_away.get(9).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_10_active_away) {
            actualLineup_away.get(10).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_17_active_away) {
            actualLineup_away.get(17).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_11_active_away) {
            actualLineup_away.get(11).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_12_active_away) {
            actualLineup_away.get(12).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_13_active_away) {
            actualLineup_away.get(13).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_14_active_away) {
            actualLineup_away.get(14).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_15_active_away) {
            actualLineup_away.get(15).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
    }

    /**
     * Drains fitness for one tick of play. Each outfield player not in the red-card list loses a
     * base amount of (100.5 - physical) / 1500, divided by 1.45 for home and 1.5 for away, plus
     * 0.033. A player with physical 80 loses about 0.0424 at home (0.01367 / 1.45 + 0.033) and
     * 0.0421 away. The side holding the ball pays extra when its defensive style is 1 (0.005) or 2
     * (0.015). Keepers lose a flat 0.04 at the end.
     */
    public void updateFitness(){
        boolean canLoseFitness;
        int id_defensiveStyle;
        double fitnessLossValue;

        //Home
        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
            canLoseFitness = true;
            // Linear scan of sent-off ids; a match anywhere in the list excludes the player.
            for (int j = 0; j < playersIDredcard_home.size(); j++) {
                if(playersIDredcard_home.get(j)==entry.getValue().getId_jog()) canLoseFitness = false;
            }
            if (canLoseFitness) {
                // Key 0 is left to the flat keeper drain below, so the keeper is not charged
                // twice.
                if (entry.getKey() > 0) {  //Skip goalkeeper
                    double maxFitness = 100.5;
                    // Using 100.5 rather than 100 keeps a small positive loss even at physical
                    // 100: 0.5 / 1500, about 0.00033.
                    fitnessLossValue = maxFitness - entry.getValue().getPhysical();
                    fitnessLossValue = fitnessLossValue / 1500;
                    entry.getValue().addFitness((-fitnessLossValue / 1.45) - 0.033);
                    // The extra cost applies to the home side only while home has the ball.
                    if (homeHasTheBall) {
                        id_defensiveStyle = id_defensiveStyle_home;
                        if (id_defensiveStyle == 1) {
                            entry.getValue().addFitness(-0.005);
                        } else if (id_defensiveStyle == 2) {
                            entry.getValue().addFitness(-0.015);
                        }
                    }
                }
            }
        }

        //Away
        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
            canLoseFitness = true;
            for (int j = 0; j < playersIDredcard_away.size(); j++) {
                if(playersIDredcard_away.get(j)==entry.getValue().getId_jog()) canLoseFitness = false;
            }
            if (canLoseFitness) {
                if (entry.getKey() > 0) {  //Skip goalkeeper
                    double maxFitness = 100.5;
                    fitnessLossValue = maxFitness - entry.getValue().getPhysical();
                    fitnessLossValue = fitnessLossValue / 1500;
                    // Away divides by 1.5 instead of the home 1.45, so a player with the same
                    // physical loses slightly less away.
                    entry.getValue().addFitness((-fitnessLossValue / 1.5) - 0.033);
                    if (!homeHasTheBall) {
                        id_defensiveStyle = id_defensiveStyle_away;
                        if (id_defensiveStyle == 1) {
                            entry.getValue().addFitness(-0.005);
                        } else if (id_defensiveStyle == 2) {
                            entry.getValue().addFitness(-0.015);
                        }
                    }
                }
            }
        }

        // Both keepers lose 0.04 each tick after the loops, with no red-card check; key 0 must
        // exist in both lineups or get returns null.
        double fitnessLossKeeper = 0.04;
        actualLineup_home.get(0).addFitness(-fitnessLossKeeper);
        actualLineup_away.get(0).addFitness(-fitnessLossKeeper);
    }

    /**
     * Home twin of updateAwayRatingsArray: the same front-consuming walk, the same slot order and
     * the same length requirement, without the crash-report keys.
     */
    public void updateHomeRatingsArray(ArrayList<Double> ratings) {
        //Atualizar ratings da lineup por ordem de pos id
        actualLineup_home.get(0).setRating(ratings.get(0));
        ratings.remove(0);

        if (pos_1_active_home) {
            actualLineup_home.get(1).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_2_active_home) {
            actualLineup_home.get(2).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_3_active_home) {
            actualLineup_home.get(3).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_4_active_home) {
            actualLineup_home.get(4).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_5_active_home) {
            actualLineup_home.get(5).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_16_active_home) {
            actualLineup_home.get(16).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_dm1_active_home) {
            actualLineup_home.get(71).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_dm2_active_home) {
            actualLineup_home.get(72).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_am1_active_home) {
            actualLineup_home.get(91).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_am2_active_home) {
            actualLineup_home.get(92).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_6_active_home) {
            actualLineup_home.get(6).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_7_active_home) {
            actualLineup_home.get(7).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_8_active_home) {
            actualLineup_home.get(8).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_9_active_home) {
            actualLineup_home.get(9).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_10_active_home) {
            actualLineup_home.get(10).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_17_active_home) {
            actualLineup_home.get(17).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_11_active_home) {
            actualLineup_home.get(11).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_12_active_home) {
            actualLineup_home.get(12).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_13_active_home) {
            actualLineup_home.get(13).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_14_active_home) {
            actualLineup_home.get(14).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
        if (pos_15_active_home) {
            actualLineup_home.get(15).setRating(ratings.get(0));
            if(!ratings.isEmpty()) ratings.remove(0);
        }
    }

    /**
     * Records a goal for the side in homeHasTheBall. The parameters are lineup keys, not player
     * ids. Set pieces replace the scorer with the taker's key and zero the assistant; if either
     * key is then missing from the attacking lineup, both are redrawn. The attacking side gains
     * 0.35 and the defenders lose 0.15, skipping sent-off players. Open-play goals also add scorer
     * and assistant bonuses and a keeper penalty by getPosicao_id. Totals, scorer list, conceding
     * keeper, morale and lastScorer are updated, and goal and moveByPass end true.
     */
    public void updateMatchWithGoal(int id_goalscorer, int id_assistant) {
        boolean foundScorer;
        boolean foundAssistant;

        // The taker key starts at 0 and stays 0 if no lineup player has the taker's id, which
        // makes key 0 the scorer. If freekick and penalty are both true, the penalty block below
        // runs second and its taker wins.
        if (freekick) {
            if(homeHasTheBall){
                id_goalscorer = 0;
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if(entry.getValue().getId_jog() == id_setPieceTaker_fk_home) id_goalscorer = entry.getKey();
                }
            }else{
                id_goalscorer = 0;
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if(entry.getValue().getId_jog() == id_setPieceTaker_fk_away) id_goalscorer = entry.getKey();
                }
            }
            // Assistant key 0 exists in every lineup, so it passes the presence check and never
            // triggers a redraw by itself.
            id_assistant = 0;
        }

        if (penalty) {
            if(homeHasTheBall){
                id_goalscorer = 0;
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    if(entry.getValue().getId_jog() == id_setPieceTaker_pen_home) id_goalscorer = entry.getKey();
                }
            }else{
                id_goalscorer = 0;
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    if(entry.getValue().getId_jog() == id_setPieceTaker_pen_away) id_goalscorer = entry.getKey();
                }
            }
            id_assistant = 0;
        }

        // Only keys are checked, not red cards, so a sent-off player's key still counts as
        // present.
        foundScorer = false;
        if (homeHasTheBall) {
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet())
                if (entry.getKey() == id_goalscorer) foundScorer = true;
        } else {
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet())
                if (entry.getKey() == id_goalscorer) foundScorer = true;
        }

        foundAssistant = false;
        if (homeHasTheBall) {
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet())
                if (entry.getKey() == id_assistant) foundAssistant = true;
        } else {
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet())
                if (entry.getKey() == id_assistant) foundAssistant = true;
        }

        // Scorer or assistant not on the pitch: pick new ones
        if (!foundScorer || !foundAssistant) {
            // whoTriedGoal is called until it returns something other than -1, and
            // getPlayerToAssist then gets the new scorer key. A scorer that is found with an
            // assistant that is not still replaces both.
            id_goalscorer = whoTriedGoal();
            while (id_goalscorer == -1) {
                id_goalscorer = whoTriedGoal();
            }
            id_assistant = getPlayerToAssist(id_goalscorer);
        }

        if (homeHasTheBall) {

            // Every home player not sent off, keeper included, gains 0.35, and every away player
            // not sent off loses 0.15.
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                boolean canGetRating = true;
                for (int j = 0; j < playersIDredcard_home.size(); j++) {
                    if(playersIDredcard_home.get(j)==entry.getValue().getId_jog()) canGetRating = false;
                }
                if(canGetRating) entry.getValue().addRating(0.35);
            }

            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                boolean canGetRating = true;
                for (int j = 0; j < playersIDredcard_away.size(); j++) {
                    if(playersIDredcard_away.get(j)==entry.getValue().getId_jog()) canGetRating = false;
                }
                if(canGetRating) entry.getValue().addRating(-0.15);
            }

            nAttackingPlays_home++;
            home_goals++;
            // Scorer and conceded lists store player ids via getId_jog; the conceding entry is
            // always the key-0 player of the other side.
            playersIDwhoScored_home.add(actualLineup_home.get(id_goalscorer).getId_jog());
            playersIDwhoConceded_away.add(actualLineup_away.get(0).getId_jog()); //Keeper conceded
            actualLineup_home.get(id_goalscorer).addMoralGoal();
            lastScorer = actualLineup_home.get(id_goalscorer).getName();

            // Set-piece goals stop here: no scorer or keeper adjustment beyond the team-wide
            // shift, and no assist entry.
            if(!freekick && !penalty){

                // Scorer bonus by position id: 1 gives +1.6 and costs the opposing keeper 0.6, 2
                // gives +1.2 and -0.3, anything else gives +0.8 and -0.2. With the team shift, a
                // position-1 scorer not sent off totals +1.95 and the opposing keeper -0.75.
                if (actualLineup_home.get(id_goalscorer).getPosicao_id() == 1) {
                    actualLineup_home.get(id_goalscorer).addRating(1.6);
                    actualLineup_away.get(0).addRating(-0.6);
                } else if (actualLineup_home.get(id_goalscorer).getPosicao_id() == 2) {
                    actualLineup_home.get(id_goalscorer).addRating(1.2);
                    actualLineup_away.get(0).addRating(-0.3);
                } else {
                    actualLineup_home.get(id_goalscorer).addRating(0.8);
                    actualLineup_away.get(0).addRating(-0.2);
                }

                // The assistant bonus is applied before the key check below, so an assistant key
                // of 0 still gains 0.65 or 0.85 without being listed as an assist.
                if (actualLineup_home.get(id_assistant).getPosicao_id() == 1) {
                    actualLineup_home.get(id_assistant).addRating(0.85);
                } else {
                    actualLineup_home.get(id_assistant).addRating(0.65);
                }

                //Determinar assistencia
                if (id_assistant > 0) {
                    // Key 0 is kept out of the assist list and gets no assist morale.
                    playersIDassists_home.add(actualLineup_home.get(id_assistant).getId_jog());
                    actualLineup_home.get(id_assistant).addMoralAssist();
                }
            }

        } else {

                // The away branch mirrors the home one with the sides swapped. Here the goal
                // counters are updated after the bonuses, which changes nothing since the bonuses
                // do not read them.
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    boolean canGetRating = true;
                    for (int j = 0; j < playersIDredcard_away.size(); j++) {
                        if (playersIDredcard_away.get(j) == entry.getValue().getId_jog())
                            canGetRating = false;
                    }
                    if (canGetRating) entry.getValue().addRating(0.35);
                }

                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    boolean canGetRating = true;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == entry.getValue().getId_jog())
                            canGetRating = false;
                    }
                    if (canGetRating) entry.getValue().addRating(-0.15);
                }

            if(!freekick && !penalty){
                if (actualLineup_away.get(id_goalscorer).getPosicao_id() == 1) {
                    actualLineup_away.get(id_goalscorer).addRating(1.6);
                    actualLineup_home.get(0).addRating(-0.6);
                } else if (actualLineup_away.get(id_goalscorer).getPosicao_id() == 2) {
                    actualLineup_away.get(id_goalscorer).addRating(1.2);
                    actualLineup_home.get(0).addRating(-0.3);
                } else {
                    actualLineup_away.get(id_goalscorer).addRating(0.8);
                    actualLineup_home.get(0).addRating(-0.2);
                }

                if (actualLineup_away.get(id_assistant).getPosicao_id() == 1) {
                    actualLineup_away.get(id_assistant).addRating(0.85);
                }else{
                    actualLineup_away.get(id_assistant).addRating(0.65);
                }

                if (id_assistant > 0) {
                    playersIDassists_away.add(actualLineup_away.get(id_assistant).getId_jog());
                    actualLineup_away.get(id_assistant).addMoralAssist();
                }
            }

            // Same bookkeeping as the home branch: counters, scorer id, the home keeper as
            // conceder, morale and lastScorer.
            nAttackingPlays_away++;
            away_goals++;
            playersIDwhoScored_away.add(actualLineup_away.get(id_goalscorer).getId_jog());
            playersIDwhoConceded_home.add(actualLineup_home.get(0).getId_jog()); //Keeper conceded
            actualLineup_away.get(id_goalscorer).addMoralGoal();
            lastScorer = actualLineup_away.get(id_goalscorer).getName();
        }

        // Both flags are set on every goal, set piece or not.
        moveByPass = true;
        goal = true;
    }

    /**
     * Rebuilds the four display lists from scratch. Each lineup is copied into a TreeMap so
     * entries come out in ascending key order: 0, 1 to 17, then 71, 72, 91, 92. This differs from
     * the order the rating-update methods consume, where 16 and the 71-92 keys come earlier, so
     * these lists cannot be fed back to them as they are.
     */
    public void updateRatingsArray(){
        // Clearing first keeps repeated calls from appending duplicates.
        homeNamesArray.clear();
        awayNamesArray.clear();
        homeRatingsArray.clear();
        awayRatingsArray.clear();

        // HashMap iteration order is unspecified; the TreeMap copy gives a stable order shared by
        // the names and ratings lists.
        Map<Integer, Player_multiplayer> home_map = new TreeMap<>(actualLineup_home);
        Map<Integer, Player_multiplayer> away_map = new TreeMap<>(actualLineup_away);

        for (Map.Entry<Integer, Player_multiplayer> entry : home_map.entrySet()) {
            homeNamesArray.add(entry.getValue().getName());
            homeRatingsArray.add(entry.getValue().getRating());
        }

        for (Map.Entry<Integer, Player_multiplayer> entry : away_map.entrySet()) {
            awayNamesArray.add(entry.getValue().getName());
            awayRatingsArray.add(entry.getValue().getRating());
        }
    }

}
