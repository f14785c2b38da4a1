/*
 * Chooses who receives a pass in a simulated multiplayer match. The side holding the ball decides
 * which lineup map and which sent-off list getPlayerToAssist reads, and the ball's position
 * selects a ladder of per-slot weights. Each eligible teammate draws a random number scaled by his
 * passing and his slot's weight, and the highest draw wins. The two lineups, the two sent-off
 * lists, homeHasTheBall and pos_WhereIsTheBall must all be set before a call, and the method only
 * reads them. The away half pairs ball position p with the home table for 26 − p at every position
 * except 11.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state one pass decision needs: two lineups keyed by slot number, two lists of sent-off
 * player ids, which side has the ball and where it is. getPlayerToAssist writes none of these
 * fields. Repeated calls on unchanged state can still return different slots, because every score
 * is drawn afresh from Math.random.
 */
public class Match_multiplayer {

    /**
     * Home lineup keyed by slot number. The weight tables test the key, not the player, so moving
     * a player to another key changes the weight he gets at every ball position. Entries with keys
     * of 0 or less stay in the map but are never offered as pass targets.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    /**
     * Away lineup, keyed the same way as the home map. It is read instead of the home map whenever
     * homeHasTheBall is false, and its keys are tested against the away tables, not the home ones.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    
    /**
     * Ids of home players sent off, compared with the value from getId_jog of each lineup entry
     * rather than with its slot key. A player therefore stays excluded wherever he sits in the
     * map.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    /**
     * Away counterpart of the sent-off list, consulted only while the away side has the ball.
     * Duplicate ids change nothing, because a single match already clears the eligibility flag and
     * nothing sets it back.
     */
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();

    /**
     * Decides which half of getPlayerToAssist runs. True reads the home lineup, the home sent-off
     * list and the home weight tables; false reads the away ones. The same ball position therefore
     * yields different weights depending on this flag.
     */
    private boolean homeHasTheBall;
    /**
     * Ball position that selects the weight ladder. Both halves of getPlayerToAssist handle every
     * value from 1 to 25. Any other value matches no branch, so no candidate is scored,
     * probability stays 0.0 and the method returns -1 even with a full lineup.
     */
    private int pos_WhereIsTheBall;

    /*
     * Picks the teammate (lineup slot) who receives the pass: each eligible player gets a random
     * score from his passing, weighted by his slot and by where the ball is. Returns -1 if none.
     */
    private int getPlayerToAssist(int playerID)
    {
        // Starts at -1 and changes only when a candidate's score beats the best so far. The method
        // therefore returns -1 when the chosen lineup is empty, when every entry is filtered out,
        // when the ball position is outside 1 to 25, or when no draw exceeds zero.
        int player_toAssist=-1;
        // Best score seen so far. Because it starts at 0.0 and the tests below are strictly
        // greater-than, a draw of exactly 0 never wins. A player whose passing is 0 or below
        // therefore can never be chosen. On a tie the earlier entry keeps the pick, and HashMap
        // iteration order is not specified.
        double probability = 0.0;

        // The home and away halves run the same candidate loop over different maps and lists; only
        // the weight ladders differ. A change to the filter or to the scoring in one half does not
        // reach the other.
        if(homeHasTheBall) {
            //home pass the ball
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                // The key, not the player id, is tested against the tiers and returned. The
                // playerID argument is compared with this key, so callers must pass the passer's
                // slot number even though the parameter name suggests an id.
                int linePlayer = entry.getKey();
                // Eligibility flag for the sent-off check. It starts true for every entry and can
                // only be cleared, so a player is excluded if any element of the list matches his
                // id.
                boolean canDo=true;
                // Scans the whole list without stopping at the first match. The outcome is the
                // same as stopping early, and an empty list leaves every player eligible.
                for (int l=0;l<playersIDredcard_home.size();l++) {
                    if (playersIDredcard_home.get(l) == entry.getValue().getId_jog())
                        canDo = false;
                }
                //players sent off and the passer himself are skipped
                if(playerID!=linePlayer&& linePlayer>0&&canDo) {
                    // Holds only this candidate's draw. It is assigned in whichever tier matches,
                    // so a fresh value is compared for each entry and no score carries over from
                    // the previous player.
                    double valueTemp = (double) 0;
                    // Each position has its own ladder, tested top to bottom: listed slots get
                    // 1.5, 1.3, 1.15 or 0.5, and any unlisted slot falls through to plain passing,
                    // which is weight 1.0. A slot named in two tiers would take the first.
                    // Example: passing 80 at 1.5 draws from 0 up to 120, while passing 80 at 1.0
                    // draws from 0 up to 80, so the first wins about two times in three.
                    if(pos_WhereIsTheBall==1)
                    {
                        // With the ball at 1, slot 1 gets the top weight; 6, 7 and 2 get 1.3; 11,
                        // 3, 12 and 8 get 1.15; and 15, 14, 10 and 13 are halved. Example: slot 13
                        // with passing 90 can score at most 45, so it loses whenever slot 1 with
                        // passing 40 draws above 45, which happens one time in four.
                        if(linePlayer==1)
                        {
                            // Math.random returns a value in [0, 1), so the score lies in [0, 1.5
                            // × passing). The weight and the passing stretch only the upper bound;
                            // the draw within that range stays uniform.
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            // The keep-the-maximum update used after every draw in the method. The
                            // pick changes only on a strictly higher score, so after the loop
                            // player_toAssist is the slot with the largest draw, or -1 if none
                            // beat zero.
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==7||linePlayer==2)
                        {
                            // Weight 1.3 for 6, 7 and 2. With passing 50 the range is 0 to 65,
                            // still above the 50 that an unlisted slot with the same passing can
                            // reach.
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==3||linePlayer==12||linePlayer==8)
                        {
                            // Weight 1.15 for 11, 3, 12 and 8. These slots are only slightly ahead
                            // of unlisted ones: passing 60 gives a range of 0 to 69 against 0 to
                            // 60.
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==14||linePlayer==10||linePlayer==13)
                        {
                            // Half weight for 15, 14, 10 and 13. With passing 100 the range is 0
                            // to 50, the same as an unlisted slot with passing 50.
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Fallback for any slot not named at this position, such as 4, 5, 9,
                            // 16 or 17. These draw from 0 up to their plain passing.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==5)
                    {
                        // With the ball at 5 the ladder is the one for ball at 1 with each slot
                        // swapped for its counterpart in the same group of five: 1↔5, 2↔4, 6↔10,
                        // 7↔9, 11↔15 and 12↔14, while 3, 8 and 13 keep their tier. Slot 5 gets the
                        // top weight and 11, 12, 6 and 13 are halved.
                        if(linePlayer==5)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==10||linePlayer==9||linePlayer==4)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==3||linePlayer==14||linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==12||linePlayer==6||linePlayer==13)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 2, 7, 16 and 17, which draw at plain passing.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==6)
                    {
                        // With the ball at 6, two slots share the top weight (1 and 6) and 2 and 7
                        // get 1.3. Two separate tiers both use 1.15, so the seven slots 16, 8, 3,
                        // 15, 14, 10 draw alike. No slot is halved at this position.
                        if(linePlayer==1||linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==7)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==8||linePlayer==3)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==14||linePlayer==10)
                        {
                            // Same 1.15 factor as the tier above, so 15, 14 and 10 are scored
                            // exactly like 16, 8 and 3.
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Slots not named at this position, such as 4, 5, 9, 11, 12, 13 and
                            // 17, draw at plain passing. Here that is the lowest weight any slot
                            // receives.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==11)
                    {
                        // With the ball at 11, slot 6 gets the top weight; 7, 11 and 1 get 1.3;
                        // only slot 8 gets 1.15; and 5, 15, 4 and 14 are halved. Example: slot 6
                        // with passing 60 (range 0 to 90) against slot 14 with passing 60 (range 0
                        // to 30) wins five times in six.
                        if(linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==11||linePlayer==1)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==15||linePlayer==4||linePlayer==14)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 2, 3, 9, 10, 12, 13, 16 and 17.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==10)
                    {
                        // With the ball at 10, top weight goes to 5 and 15 and 1.3 to 4 and 9. As
                        // at position 6, two tiers use 1.15 (16, 8, 3 and 11, 12, 6) and nothing
                        // is halved. This ladder is not the slot-swapped image of position 6,
                        // whose top slots are 1 and 6.
                        if(linePlayer==5||linePlayer==15)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==4||linePlayer==9)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==8||linePlayer==3)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==12||linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here, and so at plain passing, are 1, 2, 7, 10, 13, 14 and
                            // 17. Slot 10 gets no bonus at its own position number.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==15)
                    {
                        // With the ball at 15 the ladder is the slot-swapped image of ball at 11:
                        // 10 gets the top weight; 9, 15 and 5 get 1.3; 8 gets 1.15; and 1, 11, 2
                        // and 12 are halved.
                        if(linePlayer==10)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==9||linePlayer==15||linePlayer==5)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==11||linePlayer==2||linePlayer==12)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 3, 4, 6, 7, 13, 14, 16 and 17.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==16)
                    {
                        // With the ball at 16, 6 and 11 get the top weight; 12 and 7 get 1.3; 13,
                        // 17 and 8 get 1.15; and 5, 4, 3 and 10 are halved. From here on the
                        // weight is written after getPassing, which leaves the range of the draw
                        // unchanged.
                        if(linePlayer==6||linePlayer==11)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==12||linePlayer==7)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==13||linePlayer==17||linePlayer==8)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==4||linePlayer==3||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 2, 9, 14, 15 and 16.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==21)
                    {
                        // With the ball at 21, only slot 11 gets the top weight; 6 and 12 get 1.3;
                        // 7, 17 and 13 get 1.15; and 5, 4, 3 and 10 are halved, the same halved
                        // group as at position 16.
                        if(linePlayer==11)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==12)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==17||linePlayer==13)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==4||linePlayer==3||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 2, 8, 9, 14, 15 and 16.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==20)
                    {
                        // With the ball at 20 the ladder is the slot-swapped image of position 16:
                        // 10 and 15 get the top weight; 14 and 9 get 1.3; 13, 17 and 8 get 1.15;
                        // and 1, 2, 3 and 6 are halved.
                        if(linePlayer==10||linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==14||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==13||linePlayer==17||linePlayer==8)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==2||linePlayer==3||linePlayer==6)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 4, 5, 7, 11, 12 and 16.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==25)
                    {
                        // With the ball at 25 the ladder is the slot-swapped image of position 21:
                        // 15 alone gets the top weight; 10 and 14 get 1.3; 9, 17 and 13 get 1.15;
                        // and 1, 2, 3 and 6 are halved. Example: slot 15 with passing 70 reaches
                        // up to 105, against at most 35 for slot 1 with the same passing.
                        if(linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==10||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==9||linePlayer==17||linePlayer==13)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==2||linePlayer==3||linePlayer==6)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 4, 5, 7, 8, 11, 12 and 16.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=2&&pos_WhereIsTheBall<=4)
                    {
                        // Positions 2 to 4 share one ladder: 2, 3 and 4 get the top weight; 1, 5
                        // and 16 get 1.3; 7, 8 and 9 get 1.15. The halved tier is a range test, so
                        // it covers every slot from 11 to 15.
                        if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==5||linePlayer==16)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer>10&&linePlayer<16)
                        {
                            // The range 11 to 15 excludes 16, which the 1.3 tier above has already
                            // matched. A key of 10 or of 17 and above reaches the fallback
                            // instead.
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=7&&pos_WhereIsTheBall<=9)
                    {
                        // Positions 7 to 9 share a ladder with no halved tier: 7, 8, 9 and 16 get
                        // the top weight, and 6, 10 and 17 get 1.3.
                        if(linePlayer==7||linePlayer==8||linePlayer==9||linePlayer==16)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==10||linePlayer==17)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer<6)
                        {
                            // The test linePlayer<6 covers exactly slots 1 to 5, because keys of 0
                            // or less were filtered out before any tier is tested. Those five
                            // slots all get 1.15.
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // What reaches the fallback at positions 7 to 9 is 11 to 15 and any
                            // key of 18 or more.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=12&&pos_WhereIsTheBall<=14)
                    {
                        // Positions 12 to 14 share a ladder with no halved tier: 12, 13 and 14 get
                        // the top weight; 16, 17, 6 and 10 get 1.3; and 7, 8 and 9 get 1.15.
                        if(linePlayer==12||linePlayer==13||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==17||linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1 to 5, 11 and 15. At these positions the plain
                            // passing of these slots is the lowest weight in play.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=17&&pos_WhereIsTheBall<=19)
                    {
                        // Positions 17 to 19: only 17 gets the top weight; the six slots 12, 13,
                        // 14, 7, 8 and 9 share 1.3; 11, 15, 6 and 10 get 1.15; and 2, 3 and 4 are
                        // halved.
                        if(linePlayer==17)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==12||linePlayer==13||linePlayer==14||
                                linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==15||linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 5 and 16, which draw above the halved 2, 3 and
                            // 4 but below every other listed slot.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=22&&pos_WhereIsTheBall<=24)
                    {
                        // Positions 22 to 24: 12, 13 and 14 get the top weight; 17, 11 and 15 get
                        // 1.3; 6 and 10 get 1.15.
                        if(linePlayer==12||linePlayer==13||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==17||linePlayer==11||linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            // The lowest tier in the home half uses 0.4 rather than 0.5. Example:
                            // passing 80 in slot 3 reaches at most 32, so slot 12 with passing 30
                            // (range 0 to 45) still wins more often.
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.4;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 5, 7, 8, 9 and 16.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                }
            }
        }
        else {
            //away pass the ball
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                // Away candidate loop, identical in shape to the home one. It reads the away
                // lineup and the away sent-off list, and again compares playerID with the slot key
                // rather than with a player id.
                int linePlayer = entry.getKey();
                boolean canDo=true;
                // Same full scan as the home sent-off check. Only ids from the away list can
                // exclude an away player.
                for (int l=0;l<playersIDredcard_away.size();l++) {
                    if (playersIDredcard_away.get(l) == entry.getValue().getId_jog())
                        canDo = false;
                }
                //players sent off and the passer himself are skipped
                if(playerID!=linePlayer&& linePlayer>0&&canDo) {
                    double valueTemp = (double) 0;
                    if(pos_WhereIsTheBall==25)
                    {
                        // Away ladders are looked up by mirrored position: with the ball at 25 the
                        // weights are exactly the home ones for position 1, with slot 1 on top and
                        // 15, 14, 10 and 13 halved. The same pairing of p with 26 − p holds for
                        // every away position except 11.
                        if(linePlayer==1)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==7||linePlayer==2)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==3||linePlayer==12||linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==14||linePlayer==10||linePlayer==13)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here, as in the home table for position 1, are 4, 5, 9, 16
                            // and 17.
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==21)
                    {
                        // With the ball at 21 the weights equal the home ladder for position 5:
                        // slot 5 on top, 10, 9 and 4 at 1.3, 15, 3, 14 and 8 at 1.15, and 11, 12,
                        // 6 and 13 halved.
                        if(linePlayer==5)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==10||linePlayer==9||linePlayer==4)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==3||linePlayer==14||linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==12||linePlayer==6||linePlayer==13)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==20)
                    {
                        // With the ball at 20 the weights equal the home ladder for position 6,
                        // with two 1.15 tiers and no halved slot.
                        if(linePlayer==1||linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==7)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==8||linePlayer==3)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==15||linePlayer==14||linePlayer==10)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==15)
                    {
                        // With the ball at 15 the weights equal the home ladder for position 11:
                        // slot 6 on top and 5, 15, 4 and 14 halved.
                        if(linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==11||linePlayer==1)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==8)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==15||linePlayer==4||linePlayer==14)
                        {
                            valueTemp=Math.random() * 0.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==11)
                    {
                        // Ball at 11 has its own ladder instead of the home one for 26 − 11 = 15.
                        // 15 and 10 share the top weight; 5, 20, 14 and 9 get 1.3; 19 and 4 get
                        // 1.15. There is no halved tier, so every other slot draws at plain
                        // passing.
                        if(linePlayer==15||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==20||linePlayer==14||linePlayer==9)
                        {
                            // Slot 20 sits in this tier and slot 19 in the next, so keys of that
                            // size get a bonus here when present in the away lineup. At every
                            // other position they reach the fallback.
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==19||linePlayer==4)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            // Unlisted here are 1, 2, 3, 6, 7, 8, 11, 12, 13, 16 and 17. Because
                            // nothing is halved, the ladder is flatter than at most positions.
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==16)
                    {
                        // With the ball at 16 the weights equal the home ladder for position 10: 5
                        // and 15 on top, 4 and 9 at 1.3, and two 1.15 tiers.
                        if(linePlayer==5||linePlayer==15)
                        {
                            valueTemp=Math.random() * 1.5 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==4||linePlayer==9)
                        {
                            valueTemp=Math.random() * 1.3 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==8||linePlayer==3)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==12||linePlayer==6)
                        {
                            valueTemp=Math.random() * 1.15 * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==10)
                    {
                        // With the ball at 10 the weights equal the home ladder for position 16: 6
                        // and 11 on top and 5, 4, 3 and 10 halved.
                        if(linePlayer==6||linePlayer==11)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==12||linePlayer==7)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==13||linePlayer==17||linePlayer==8)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==4||linePlayer==3||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==5)
                    {
                        // With the ball at 5 the weights equal the home ladder for position 21:
                        // only slot 11 on top, 6 and 12 at 1.3, and 5, 4, 3 and 10 halved.
                        if(linePlayer==11)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==12)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==17||linePlayer==13)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==5||linePlayer==4||linePlayer==3||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==6)
                    {
                        // With the ball at 6 the weights equal the home ladder for position 20: 10
                        // and 15 on top and 1, 2, 3 and 6 halved.
                        if(linePlayer==10||linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==14||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==13||linePlayer==17||linePlayer==8)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==2||linePlayer==3||linePlayer==6)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing();
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall==1)
                    {
                        // With the ball at 1 the weights equal the home ladder for position 25:
                        // only slot 15 on top, 10 and 14 at 1.3, 9, 17 and 13 at 1.15, and 1, 2, 3
                        // and 6 halved.
                        if(linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==10||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==9||linePlayer==17||linePlayer==13)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==2||linePlayer==3||linePlayer==6)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=22&&pos_WhereIsTheBall<=24)
                    {
                        // Positions 22 to 24 use the home ladder for 2 to 4, including the range
                        // test that halves slots 11 to 15.
                        if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==1||linePlayer==5||linePlayer==16)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer>10&&linePlayer<16)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=17&&pos_WhereIsTheBall<=19)
                    {
                        // Positions 17 to 19 use the home ladder for 7 to 9. Here too,
                        // linePlayer<6 means slots 1 to 5, since keys of 0 or less never reach
                        // this point.
                        if(linePlayer==7||linePlayer==8||linePlayer==9||linePlayer==16)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==10||linePlayer==17)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer<6)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=12&&pos_WhereIsTheBall<=14)
                    {
                        // Positions 12 to 14 map onto themselves under the 26 − p pairing, so the
                        // away ladder matches the home one: 12, 13 and 14 on top and no halved
                        // tier.
                        if(linePlayer==12||linePlayer==13||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==16||linePlayer==17||linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=7&&pos_WhereIsTheBall<=9)
                    {
                        // Positions 7 to 9 use the home ladder for 17 to 19: only 17 on top, six
                        // slots at 1.3, and 2, 3 and 4 halved.
                        if(linePlayer==17)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==12||linePlayer==13||linePlayer==14||
                                linePlayer==7||linePlayer==8||linePlayer==9)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==11||linePlayer==15||linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                    else if(pos_WhereIsTheBall>=2&&pos_WhereIsTheBall<=4)
                    {
                        // Positions 2 to 4 use the home ladder for 22 to 24, including the 0.4
                        // factor for 2, 3 and 4 further down.
                        if(linePlayer==12||linePlayer==13||linePlayer==14)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.5;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==17||linePlayer==11||linePlayer==15)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.3;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==6||linePlayer==10)
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() * 1.15;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else if(linePlayer==2||linePlayer==3||linePlayer==4)
                        {
                            // The only 0.4 factor in the away half. Example: passing 100 in slot 4
                            // ranges only up to 40, below the 45 ceiling of an unlisted slot 1
                            // with passing 45.
                            valueTemp=Math.random() * entry.getValue().getPassing() * 0.4;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                        else
                        {
                            valueTemp=Math.random() * entry.getValue().getPassing() ;
                            if(valueTemp>probability)
                            {
                                probability=valueTemp;
                                player_toAssist=linePlayer;
                            }
                        }
                    }
                }
            }
        }
        // Returns the winning slot key, or -1 when no draw beat zero. Keys of 0 or less are never
        // candidates, so -1 cannot be mistaken for a real pick, but callers must check for it
        // before using the result as a lineup key.
        return player_toAssist;
    }
}
