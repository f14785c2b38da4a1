/*
 * Picks which lineup position on the side without the ball contests it, for one moment of a
 * simulated multiplayer match. homeHasTheBall selects the defending lineup map and that side's
 * red-card id list. pos_WhereIsTheBall selects a table that gives each position a weight. Every
 * eligible player draws Math.random() times its weight, and the highest draw wins. The method
 * reads the fields and changes none of them, so the ball zone, the possession flag, both lineups
 * and both red-card lists must be set before each call. The result is a lineup key, or -1 when no
 * player qualifies.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the state of one match moment: the ball zone, who has possession, both lineups keyed by
 * position, and the ids of sent-off players. The method below combines these to choose the
 * opposing player who contests the ball.
 */
public class Match_multiplayer {

    /**
     * Ids of the players sent off on each side. A lineup entry whose player id equals any element
     * of the defending side's list gets no draw, so it cannot be returned. The other side's list
     * is not read. An empty list excludes nobody.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>(), playersIDredcard_away = new ArrayList<>();

    /**
     * Ball zone, expected to be 1 to 25. Every value in that range has a weight table in both
     * possession branches. Any other value matches no block, so no draw is made and the method
     * returns -1.
     */
    private int pos_WhereIsTheBall;
    /**
     * Lineups keyed by position number, with the player as the value. The key, not the player id,
     * is what the method returns. Keys of zero or below are skipped. A positive key that a zone's
     * tier lists do not name still takes part at the default weight of 1.0.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>(), actualLineup_away = new HashMap<>();
    /**
     * When true, the away lineup and the away red-card list are searched for the defender. When
     * false, the home side is searched.
     */
    private boolean homeHasTheBall;


    /**
     * Chooses the position of the defending player who will contest the ball, weighting a random
     * draw by how close each lineup position is to pos_WhereIsTheBall. Sent-off players are skipped.
     */
    public int setPlayerWhoWillDefend_Poss() {
        //finds which player tackles the player with the pos_WhereIsTheBall
        int pos_player=-1;
        // valueRelation_variable holds the best scaled draw so far and starts at 0.
        // valueRelation2_variable holds the current candidate's draw. A candidate replaces the
        // leader only with a strictly larger draw, so on a tie the player met earlier in map order
        // keeps the ball. A draw of exactly 0.0 cannot beat the starting value, so that player is
        // not recorded.
        double valueRelation_variable=0, valueRelation2_variable;
        // Both branches run the same loop: filter each player, draw, keep the maximum. Their zone
        // tables are mirror images of each other. The home side at ball zone z uses exactly the
        // tiers the away side uses at zone 26 minus z. For example, home zone 25 matches away zone
        // 1, home 21 matches away 5, and zones 12 to 14 match themselves. A change to one table
        // needs the same change in its counterpart, or the two sides stop defending symmetrically.
        if(homeHasTheBall){
            //away defend
            Iterator<Integer> listKey2 = actualLineup_away.keySet().iterator();
            // Keys and values are walked by two separate iterators over the same HashMap. The
            // pairing relies on keySet() and values() of an unmodified HashMap returning entries
            // in the same order. The map must therefore not change during the call, or a player
            // could be scored under another player's position.
            for ( Iterator<Player_multiplayer> it = actualLineup_away.values().iterator(); it.hasNext();) {
                // The player is needed only for its id, which is checked against the red-card
                // list. Its position comes from the key iterator, read below in the same step.
                Player_multiplayer jog_multiplayer = it.next();
                // allow starts true and becomes false when the player's id equals any id in the
                // away red-card list. The scan runs to the end of the list even after a match,
                // which has no effect on the outcome. An empty list leaves the player eligible.
                boolean allow=true;
                for(int i=0;i<playersIDredcard_away.size();i++)
                    if(playersIDredcard_away.get(i)==jog_multiplayer.getId_jog())
                        allow=false;

                // A key is read only if the key iterator still has one. Otherwise this value is
                // passed over without a draw, and pos_player and the best score stay unchanged.
                if(listKey2.hasNext())
                {
                    // pos_jogdef is the lineup key for this player. The zone tiers test it, and it
                    // is also the value the method returns if this player wins.
                    int pos_jogdef = listKey2.next();

                    // Players with key 0 or below, and sent-off players, skip every zone block, so
                    // they can never be chosen. If all entries are filtered out, or the lineup is
                    // empty, pos_player stays -1.
                    if(pos_jogdef>0 && allow==true){
                        // Exactly one zone block runs per player, chosen by the ball zone. Inside
                        // it, the else-if chain puts the player in the first tier whose list
                        // contains its key. Across all blocks the multipliers are 1.5 or 1.6 at
                        // the top, then 1.3 or 1.25, then 1.15, then 0.5, with 1.0 for unlisted
                        // keys. A draw with weight w lies in [0, w).
                        if(pos_WhereIsTheBall==1){
                            // Zone 1 tiers: key 15 at 1.5; keys 14, 9 and 10 at 1.3; keys 8 and 17
                            // at 1.15; keys 1, 2, 6 and 11 at 0.5; any other positive key at 1.0.
                            // The home side uses this same table when the ball is in zone 25.
                            if(pos_jogdef==15) {
                                // The draw is uniform in [0, 1.5). Against a single rival at
                                // weight 1.0, this player wins two times in three. The rival's
                                // draw averages 0.5, so the chance that this draw is the lower one
                                // is 0.5 divided by 1.5, which is 1/3. Any draw above 1.0, a third
                                // of this player's range, cannot be beaten by a 1.0 player.
                                valueRelation2_variable = (Math.random() * (1.5));
                                // Trace with keys 15, 9 and 3 met in that order, and raw draws of
                                // 0.8, 0.9 and 0.95. Key 15 scores 1.2 and leads. Key 9 scores 0.9
                                // times 1.3, which is 1.17, and loses. Key 3 falls to the default
                                // tier, scores 0.95 and loses. Key 15 is returned.
                                if (valueRelation2_variable > valueRelation_variable) {
                                    // The winning key and its score are recorded together. If only
                                    // one were updated, later candidates would be compared against
                                    // a score that belongs to a different player.
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==14 || pos_jogdef==9 || pos_jogdef==10) {
                                // A 1.3 draw never exceeds 1.3. Whenever the 1.5 player draws
                                // above that, no 1.3 player can take the ball. Head to head
                                // against one 1.0 rival, this tier wins with chance 1 minus 0.5
                                // divided by 1.3, about 0.62.
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8 || pos_jogdef==17) {
                                // At 1.15 against one 1.0 rival, the chance of winning is 1 minus
                                // 0.5 divided by 1.15, about 0.57. That is only slightly better
                                // than an unlisted position at 1.0.
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==2 || pos_jogdef==6 || pos_jogdef==11) {
                                // Draws here stay below 0.5, so this player wins only if every
                                // other eligible draw is lower still. Against one 1.0 rival that
                                // happens one time in four, the mean of the 0.5 draw. Against two
                                // 1.0 rivals it drops to one time in twelve.
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                // Default tier for keys that none of the lists above name. It uses
                                // a plain Math.random() at weight 1.0, so every eligible player
                                // still has some chance at this zone.
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==5){
                            // Zone 5 tiers: key 11 at 1.5; keys 12, 7 and 6 at 1.3; keys 8 and 17
                            // at 1.15; keys 5, 4, 10 and 15 at 0.5; other keys at 1.0. The home
                            // side uses the same table at zone 21.
                            if(pos_jogdef==11) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==12 || pos_jogdef==7 || pos_jogdef==6) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8 || pos_jogdef==17) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==5 || pos_jogdef==4 || pos_jogdef==10 || pos_jogdef==15) {
                                // The 0.5 tier here includes key 5, the same number as the ball
                                // zone. Key values and zone values are separate numberings, and
                                // the tables never compare one directly with the other.
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==6){
                            // Zone 6 tiers: keys 10 and 15 at 1.5; keys 17 and 9 at 1.3; key 8 at
                            // 1.15; keys 11, 1 and 6 at 0.5; other keys at 1.0. The home side uses
                            // the same table at zone 20.
                            if(pos_jogdef==10 || pos_jogdef==15) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==17 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==1 || pos_jogdef==6) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==11){
                            // Zone 11 tiers: key 10 at 1.5; keys 5 and 9 at 1.3; keys 8, 16 and 4
                            // at 1.15; keys 11, 1 and 6 at 0.5; other keys at 1.0. The home side
                            // uses the same table at zone 15.
                            if(pos_jogdef==10) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==5 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8 || pos_jogdef==16 || pos_jogdef==4) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==1 || pos_jogdef==6) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==10){
                            // Zone 10 tiers: keys 6 and 11 at 1.5; keys 17 and 7 at 1.3; key 8 at
                            // 1.15; keys 15, 5 and 10 at 0.5; other keys at 1.0. The home side
                            // uses the same table at zone 16.
                            if(pos_jogdef==6 || pos_jogdef==11) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==17 || pos_jogdef==7) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==15 || pos_jogdef==5 || pos_jogdef==10) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==15){
                            // Zone 15 tiers: key 6 at 1.5; keys 1 and 7 at 1.3; keys 8, 16 and 2
                            // at 1.15; keys 15, 5 and 10 at 0.5; other keys at 1.0. The home side
                            // uses the same table at zone 11.
                            if(pos_jogdef==6) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==7) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==8 || pos_jogdef==16 || pos_jogdef==2) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==15 || pos_jogdef==5 || pos_jogdef==10) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==16){
                            // Zone 16 tiers: keys 10 and 5 at 1.6; keys 9, 4, 16 and 3 at 1.3;
                            // keys 7, 2 and 8 at 1.15; keys 11, 12, 13 and 1 at 0.5; other keys at
                            // 1.0. The home side uses the same table at zone 10.
                            if(pos_jogdef==10 || pos_jogdef==5) {
                                // The top weight here is 1.6, not 1.5. Against one 1.0 rival, the
                                // chance of winning becomes 1 minus 0.5 divided by 1.6, which is
                                // 0.6875, up from about 0.667 at 1.5. The 1.6 weight appears only
                                // in zones 16, 20, 21 and 25 of this branch.
                                valueRelation2_variable = (Math.random() * (1.6));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==9 || pos_jogdef==4 || pos_jogdef==16 || pos_jogdef==3) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==8) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==1) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==21){
                            // Zone 21 tiers: keys 10 and 5 at 1.6; keys 4, 16 and 3 at 1.3; keys
                            // 7, 2, 8 and 9 at 1.15; keys 11, 12, 13 and 14 at 0.5; other keys at
                            // 1.0. The home side uses the same table at zone 5.
                            if(pos_jogdef==10 || pos_jogdef==5) {
                                valueRelation2_variable = (Math.random() * (1.6));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==4 || pos_jogdef==16 || pos_jogdef==3) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==8 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==20){
                            // Zone 20 tiers: keys 6 and 1 at 1.6; keys 7, 2, 16 and 3 at 1.3; keys
                            // 9, 4 and 8 at 1.15; keys 11, 12, 13 and 5 at 0.5; other keys at 1.0.
                            // The home side uses the same table at zone 6.
                            if(pos_jogdef==6 || pos_jogdef==1) {
                                valueRelation2_variable = (Math.random() * (1.6));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==16 || pos_jogdef==3) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==9 || pos_jogdef==4 || pos_jogdef==8) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==5) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==25){
                            // Zone 25 tiers: keys 6 and 1 at 1.6; keys 2, 16 and 3 at 1.3; keys 7,
                            // 4, 8 and 9 at 1.15; keys 15, 12, 13 and 14 at 0.5; other keys at
                            // 1.0. The home side uses the same table at zone 1.
                            if(pos_jogdef==6 || pos_jogdef==1) {
                                valueRelation2_variable = (Math.random() * (1.6));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==2 || pos_jogdef==16 || pos_jogdef==3) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==4 || pos_jogdef==8 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==15 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==2 || pos_WhereIsTheBall==3 || pos_WhereIsTheBall==4){
                            // Zones 2, 3 and 4 share one table: keys 12, 13 and 14 at 1.5; keys
                            // 17, 11 and 15 at 1.3; keys 7, 9 and 8 at 1.15; keys 1 to 5 and 16 at
                            // 0.5. That leaves keys 6 and 10, and any key above 17, at 1.0. The
                            // home side uses the same table at zones 22 to 24.
                            if(pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==17 || pos_jogdef==11 || pos_jogdef==15) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==9 || pos_jogdef==8) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4 || pos_jogdef==5 || pos_jogdef==16) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==7 || pos_WhereIsTheBall==8 || pos_WhereIsTheBall==9){
                            // Zones 7, 8 and 9 share one table: keys 7, 8 and 9 at 1.5; keys 17,
                            // 12, 14 and 13 at 1.3; key 16 at 1.15; keys 1 and 5 at 0.5. Unlisted
                            // keys such as 2, 3, 4, 6, 10, 11 and 15 fall to 1.0. The home side
                            // uses the same table at zones 17 to 19.
                            if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==17 || pos_jogdef==12 || pos_jogdef==14 || pos_jogdef==13) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==16) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==5) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==12 || pos_WhereIsTheBall==13 || pos_WhereIsTheBall==14){
                            // Zones 12, 13 and 14 share one table: keys 7, 8 and 9 at 1.5; keys 16
                            // and 17 at 1.3; keys 6 and 10 at 1.15; keys 11 to 15 at 0.5; keys 1
                            // to 5 and above 17 at 1.0. The home branch has an identical block for
                            // these zones, because they map onto themselves under 26 minus z.
                            if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==16 || pos_jogdef==17) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==6 || pos_jogdef==10) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14 || pos_jogdef==15) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==17 || pos_WhereIsTheBall==18 || pos_WhereIsTheBall==19){
                            // Zones 17, 18 and 19 share one table: keys 2, 3 and 4 at 1.5; keys 1,
                            // 5 and 16 at 1.3; keys 7, 8 and 9 at 1.15; keys 11, 13, 14 and 15 at
                            // 0.5. Keys 6, 10, 12, 17 and any above 17 fall to 1.0. The home side
                            // uses the same table at zones 7 to 9.
                            if(pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==5 || pos_jogdef==16) {
                                valueRelation2_variable = (Math.random() * (1.3));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                                valueRelation2_variable = (Math.random() * (1.15));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==11 || pos_jogdef==13 || pos_jogdef==14 || pos_jogdef==15) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                        else if(pos_WhereIsTheBall==22 || pos_WhereIsTheBall==23 || pos_WhereIsTheBall==24){
                            // Zones 22, 23 and 24 share one table: keys 2, 3 and 4 at 1.5; keys 1,
                            // 5 and 16 at 1.25; any remaining key above 10 at 0.5; keys 6 to 10 at
                            // 1.0. The home side uses the same table at zones 2 to 4.
                            if(pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4) {
                                valueRelation2_variable = (Math.random() * (1.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef==1 || pos_jogdef==5 || pos_jogdef==16) {
                                // At 1.25 against one 1.0 rival, the chance of winning is 1 minus
                                // 0.5 divided by 1.25, which is 0.6. This is the only second tier
                                // in the branch that is not 1.3.
                                valueRelation2_variable = (Math.random() * (1.25));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else if(pos_jogdef>10) {
                                valueRelation2_variable = (Math.random() * (0.5));
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                            else
                            {
                                valueRelation2_variable = (Math.random());
                                if (valueRelation2_variable > valueRelation_variable) {
                                    pos_player=pos_jogdef;
                                    valueRelation_variable = valueRelation2_variable;
                                }
                            }
                        }
                    }
                }
            }
        }
        else{
            //home defend
            Iterator<Integer> listKey = actualLineup_home.keySet().iterator();
            // Keys and values are walked in step, as in the away branch. Here the key is read
            // without a hasNext check, so this loop depends on the key iterator and the value
            // iterator of the same HashMap having the same length and order.
            for ( Iterator<Player_multiplayer> it = actualLineup_home.values().iterator(); it.hasNext();) {
                // The key is taken before the value. Both iterators advance exactly once per pass,
                // which keeps each position paired with its player.
                int pos_jogdef = listKey.next();
                Player_multiplayer jog_multiplayer = it.next();
                boolean allow=true;
                // The same red-card scan as the away branch, but against the home list, because
                // the home side defends in this branch.
                for(int i=0;i<playersIDredcard_home.size();i++)
                    if(playersIDredcard_home.get(i)==jog_multiplayer.getId_jog())
                        allow=false;

                // Entries with key 0 or below, or a sent-off player, get no draw. If none remain,
                // the method returns -1.
                if(pos_jogdef>0 && allow==true){
                    // Zones are tested from 25 downward here, the reverse of the away branch. Each
                    // zone value matches exactly one block, so the order of the blocks does not
                    // change the result.
                    if(pos_WhereIsTheBall==25){
                        // Zone 25 tiers for the home side: key 15 at 1.5; keys 14, 9 and 10 at
                        // 1.3; keys 8 and 17 at 1.15; keys 1, 2, 6 and 11 at 0.5; others at 1.0.
                        // This is the same table the away side uses at zone 1.
                        if(pos_jogdef==15) {
                            // Head to head, a 1.5 draw beats a 1.3 draw with chance 1 minus 1.3
                            // divided by 3, about 0.57. The tiers only tilt the odds, so a
                            // second-tier player still wins this pairing more than four times in
                            // ten.
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==14 || pos_jogdef==9 || pos_jogdef==10) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8 || pos_jogdef==17) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==2 || pos_jogdef==6 || pos_jogdef==11) {
                            // Against two rivals at 1.0, a 0.5 player wins only when both rival
                            // draws fall below its own. The probability is the average of the
                            // square of a draw on [0, 0.5), which is 1/12.
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            // Unlisted positive keys draw at 1.0 here as well. Adding a new
                            // position number to the lineups therefore gives it the default weight
                            // until it is added to a list.
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==21){
                        // Zone 21 tiers for the home side: key 11 at 1.5; keys 12, 7 and 6 at 1.3;
                        // keys 8 and 17 at 1.15; keys 5, 4, 10 and 15 at 0.5; others at 1.0. This
                        // is the same table the away side uses at zone 5.
                        if(pos_jogdef==11) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==12 || pos_jogdef==7 || pos_jogdef==6) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8 || pos_jogdef==17) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==5 || pos_jogdef==4 || pos_jogdef==10 || pos_jogdef==15) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==20){
                        // Zone 20 tiers for the home side: keys 10 and 15 at 1.5; keys 17 and 9 at
                        // 1.3; key 8 at 1.15; keys 11, 1 and 6 at 0.5; others at 1.0. This is the
                        // same table the away side uses at zone 6.
                        if(pos_jogdef==10 || pos_jogdef==15) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==17 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==1 || pos_jogdef==6) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==15){
                        // Zone 15 tiers for the home side: key 10 at 1.5; keys 5 and 9 at 1.3;
                        // keys 8, 16 and 4 at 1.15; keys 11, 1 and 6 at 0.5; others at 1.0. This
                        // is the same table the away side uses at zone 11.
                        if(pos_jogdef==10) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==5 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8 || pos_jogdef==16 || pos_jogdef==4) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==1 || pos_jogdef==6) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==16){
                        // Zone 16 tiers for the home side: keys 6 and 11 at 1.5; keys 17 and 7 at
                        // 1.3; key 8 at 1.15; keys 15, 5 and 10 at 0.5; others at 1.0. This is the
                        // same table the away side uses at zone 10.
                        if(pos_jogdef==6 || pos_jogdef==11) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==17 || pos_jogdef==7) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==15 || pos_jogdef==5 || pos_jogdef==10) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==11){
                        // Zone 11 tiers for the home side: key 6 at 1.5; keys 1 and 7 at 1.3; keys
                        // 8, 16 and 2 at 1.15; keys 15, 5 and 10 at 0.5; others at 1.0. This is
                        // the same table the away side uses at zone 15.
                        if(pos_jogdef==6) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==7) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==8 || pos_jogdef==16 || pos_jogdef==2) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==15 || pos_jogdef==5 || pos_jogdef==10) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==10){
                        // Zone 10 tiers for the home side: keys 10 and 5 at 1.6; keys 9, 4, 16 and
                        // 3 at 1.3; keys 7, 2 and 8 at 1.15; keys 11, 12, 13 and 1 at 0.5; others
                        // at 1.0. This is the same table the away side uses at zone 16.
                        if(pos_jogdef==10 || pos_jogdef==5) {
                            valueRelation2_variable = (Math.random() * (1.6));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==9 || pos_jogdef==4 || pos_jogdef==16 || pos_jogdef==3) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==8) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==1) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==5){
                        // Zone 5 tiers for the home side: keys 10 and 5 at 1.6; keys 4, 16 and 3
                        // at 1.3; keys 7, 2, 8 and 9 at 1.15; keys 11, 12, 13 and 14 at 0.5;
                        // others at 1.0. This is the same table the away side uses at zone 21.
                        if(pos_jogdef==10 || pos_jogdef==5) {
                            valueRelation2_variable = (Math.random() * (1.6));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==4 || pos_jogdef==16 || pos_jogdef==3) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==8 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==6){
                        // Zone 6 tiers for the home side: keys 6 and 1 at 1.6; keys 7, 2, 16 and 3
                        // at 1.3; keys 9, 4 and 8 at 1.15; keys 11, 12, 13 and 5 at 0.5; others at
                        // 1.0. This is the same table the away side uses at zone 20.
                        if(pos_jogdef==6 || pos_jogdef==1) {
                            valueRelation2_variable = (Math.random() * (1.6));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==2 || pos_jogdef==16 || pos_jogdef==3) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==9 || pos_jogdef==4 || pos_jogdef==8) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==5) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==1){
                        // Zone 1 tiers for the home side: keys 6 and 1 at 1.6; keys 2, 16 and 3 at
                        // 1.3; keys 7, 4, 8 and 9 at 1.15; keys 15, 12, 13 and 14 at 0.5; others
                        // at 1.0. This is the same table the away side uses at zone 25.
                        if(pos_jogdef==6 || pos_jogdef==1) {
                            // Trace with eligible keys 6, 2 and 13 and raw draws of 0.5, 0.9 and
                            // 0.99. Key 6 scores 0.8 and leads. Key 2 scores 1.17 and takes over.
                            // Key 13 scores 0.495 and loses. Key 2 is returned.
                            valueRelation2_variable = (Math.random() * (1.6));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==2 || pos_jogdef==16 || pos_jogdef==3) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==4 || pos_jogdef==8 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==15 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==22 || pos_WhereIsTheBall==23 || pos_WhereIsTheBall==24){
                        // Zones 22 to 24 for the home side: keys 12, 13 and 14 at 1.5; keys 17, 11
                        // and 15 at 1.3; keys 7, 9 and 8 at 1.15; keys 1 to 5 and 16 at 0.5; keys
                        // 6, 10 and above 17 at 1.0. This is the same table the away side uses at
                        // zones 2 to 4.
                        if(pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==17 || pos_jogdef==11 || pos_jogdef==15) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==9 || pos_jogdef==8) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4 || pos_jogdef==5 || pos_jogdef==16) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==17 || pos_WhereIsTheBall==18 || pos_WhereIsTheBall==19){
                        // Zones 17 to 19 for the home side: keys 7, 8 and 9 at 1.5; keys 17, 12,
                        // 14 and 13 at 1.3; key 16 at 1.15; keys 1 and 5 at 0.5; others at 1.0.
                        // This is the same table the away side uses at zones 7 to 9.
                        if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==17 || pos_jogdef==12 || pos_jogdef==14 || pos_jogdef==13) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==16) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==5) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==12 || pos_WhereIsTheBall==13 || pos_WhereIsTheBall==14){
                        // Zones 12 to 14 for the home side are identical to the away block for the
                        // same zones: keys 7, 8 and 9 at 1.5; keys 16 and 17 at 1.3; keys 6 and 10
                        // at 1.15; keys 11 to 15 at 0.5; others at 1.0.
                        if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==16 || pos_jogdef==17) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==6 || pos_jogdef==10) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==12 || pos_jogdef==13 || pos_jogdef==14 || pos_jogdef==15) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==7 || pos_WhereIsTheBall==8 || pos_WhereIsTheBall==9){
                        // Zones 7 to 9 for the home side: keys 2, 3 and 4 at 1.5; keys 1, 5 and 16
                        // at 1.3; keys 7, 8 and 9 at 1.15; keys 11, 13, 14 and 15 at 0.5; others
                        // at 1.0. This is the same table the away side uses at zones 17 to 19.
                        if(pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==5 || pos_jogdef==16) {
                            valueRelation2_variable = (Math.random() * (1.3));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==7 || pos_jogdef==8 || pos_jogdef==9) {
                            valueRelation2_variable = (Math.random() * (1.15));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==11 || pos_jogdef==13 || pos_jogdef==14 || pos_jogdef==15) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==2 || pos_WhereIsTheBall==3 || pos_WhereIsTheBall==4){
                        // Zones 2 to 4 for the home side: keys 2, 3 and 4 at 1.5; keys 1, 5 and 16
                        // at 1.25; any remaining key above 10 at 0.5; keys 6 to 10 at 1.0. This is
                        // the same table the away side uses at zones 22 to 24.
                        if(pos_jogdef==2 || pos_jogdef==3 || pos_jogdef==4) {
                            valueRelation2_variable = (Math.random() * (1.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef==1 || pos_jogdef==5 || pos_jogdef==16) {
                            valueRelation2_variable = (Math.random() * (1.25));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else if(pos_jogdef>10) {
                            valueRelation2_variable = (Math.random() * (0.5));
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                        else
                        {
                            valueRelation2_variable = (Math.random());
                            if (valueRelation2_variable > valueRelation_variable) {
                                pos_player=pos_jogdef;
                                valueRelation_variable = valueRelation2_variable;
                            }
                        }
                    }
                }
            }
        }

        // Returns a position key from the defending lineup. It returns -1 when the ball zone is
        // outside 1 to 25, when the lineup is empty, or when every entry was filtered out by key
        // or red card. Callers need to handle -1 before using the value as a lineup key. Because
        // Math.random is used, repeated calls with the same state can pick different positions.
        return pos_player;
    }

}
