/*
 * Turns a board position into a single danger score by reading fixed keys from one map and summing
 * them, usually one key at full weight and its neighbours at half weight. The attack helper reads
 * the home attack map for positions 22, 23, 24, 17 and 18. Both defence helpers use one shared key
 * layout for positions 2, 3, 4, 7 and 8, and differ only in which map they read. Any other
 * position falls to the final else branch, so no input is rejected.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import java.util.HashMap;

// Danger-score maps for the home attack and the home and away defence, and three
// helpers that combine map entries for a given board position.
public class Match_multiplayer {
    /**
     * Every helper reads keys 1 to 7 and 9 to 15. A key missing at lookup returns null, and
     * unboxing that null throws NullPointerException.
     */
    private final HashMap<Integer, Double> danger_attack_home;
    /**
     * Read with the same key set as the away defence map.
     */
    private final HashMap<Integer, Double> danger_defend_home;
    private final HashMap<Integer, Double> danger_defend_away;

    private double getDanger_attackHomeWithPos(int pos)
    {
        // Example for position 24: with key 14 at 2.0, 15 at 3.0 and 5 at 4.0, the result is 1.0 +
        // 3.0 + 2.0 = 6.0. Position 18 sums five entries, all at half weight.
        if (pos==22)
            return danger_attack_home.get(12)/2+danger_attack_home.get(11)+danger_attack_home.get(1)/2;
        else if (pos==23)
            return danger_attack_home.get(12)/2+danger_attack_home.get(13)+danger_attack_home.get(14)/2+danger_attack_home.get(2)/2+danger_attack_home.get(3)/2
                    +danger_attack_home.get(4)/2;
        else if (pos==24)
            return danger_attack_home.get(14)/2+danger_attack_home.get(15)+danger_attack_home.get(5)/2;
        else if (pos==17)
            return danger_attack_home.get(7)/2+danger_attack_home.get(6)+danger_attack_home.get(1)/2;
        else if (pos==18)
            return danger_attack_home.get(7)/2+danger_attack_home.get(9)/2+danger_attack_home.get(2)/2+danger_attack_home.get(3)/2+danger_attack_home.get(4)/2;
        else
            return danger_attack_home.get(9)/2+danger_attack_home.get(10)+danger_attack_home.get(5)/2;
    }
    private double getDanger_defendAwayWithPos(int pos)
    {
                // Any position not matched, including values outside 2 to 8, takes the last branch
                // and reads keys 9, 10 and 15.
                if (pos==2)
            return danger_defend_away.get(2)/2+danger_defend_away.get(1)+danger_defend_away.get(11)/2;
        else if (pos==3)
            return danger_defend_away.get(2)/2+danger_defend_away.get(3)+danger_defend_away.get(4)/2+danger_defend_away.get(12)/2+danger_defend_away.get(13)/2
                    +danger_defend_away.get(14)/2;
        else if (pos==4)
            return danger_defend_away.get(4)/2+danger_defend_away.get(5)+danger_defend_away.get(15)/2;
        else if (pos==7)
            return danger_defend_away.get(7)/2+danger_defend_away.get(6)+danger_defend_away.get(11)/2;
        else if (pos==8)
            return danger_defend_away.get(7)/2+danger_defend_away.get(9)/2+danger_defend_away.get(12)/2+danger_defend_away.get(13)/2+danger_defend_away.get(14)/2;
        else
            return danger_defend_away.get(9)/2+danger_defend_away.get(10)+danger_defend_away.get(15)/2;
    }
    private double getDanger_defendHomeWithPos(int pos)
    {
        // Uses the same keys and weights as the away defence helper, applied to the home defence
        // map.
        if (pos==2)
            return danger_defend_home.get(2)/2+danger_defend_home.get(1)+danger_defend_home.get(11)/2;
        else if (pos==3)
            return danger_defend_home.get(2)/2+danger_defend_home.get(3)+danger_defend_home.get(4)/2+danger_defend_home.get(12)/2+danger_defend_home.get(13)/2
                    +danger_defend_home.get(14)/2;
        else if (pos==4)
            return danger_defend_home.get(4)/2+danger_defend_home.get(5)+danger_defend_home.get(15)/2;
        else if (pos==7)
            return danger_defend_home.get(7)/2+danger_defend_home.get(6)+danger_defend_home.get(11)/2;
        else if (pos==8)
            return danger_defend_home.get(7)/2+danger_defend_home.get(9)/2+danger_defend_home.get(12)/2+danger_defend_home.get(13)/2+danger_defend_home.get(14)/2;
        else
            return danger_defend_home.get(9)/2+danger_defend_home.get(10)+danger_defend_home.get(15)/2;
    }
}
