/*
 * Picks the away side's starting line-up and bench for a multiplayer match from a list of players.
 * For each open slot the list is re-sorted by the rating that suits that slot. Its first entry
 * goes into actualLineup_away under a numeric position key and is then removed, so no player fills
 * two slots. Boolean flags decide which slot groups are open, and the formation id plus its
 * per-slot values decide which rating to sort by. Players who are left over fill a bench of up to
 * seven, and the per-position strength setters run only after the line-up is complete.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Holds the away side's slot flags, line-up, bench, four rating maps and line counts, all of which
 * formationCreateAway writes.
 */
public class Match_multiplayer {

    /**
     * The flags are Boolean wrappers, and each is unboxed in an if test, so a flag left null
     * throws NullPointerException there. Some flags open two keys, for example pos_1 fills keys 1
     * and 5.
     */
    private Boolean pos_1_active_away, pos_2_active_away, pos_3_active_away, pos_6_active_away;
    private Boolean pos_7_active_away, pos_8_active_away, pos_11_active_away, pos_12_active_away;
    private Boolean pos_13_active_away, pos_16_active_away, pos_17_active_away;
    /**
     * These flags open the single keys 71, 72, 91 and 92 in that order.
     */
    private Boolean pos_dm1_active_away, pos_dm2_active_away, pos_am1_active_away, pos_am2_active_away;
    /**
     * Maps position key to player: key 0 is the goalkeeper, and the other keys written here are 1
     * to 17, 71, 72, 91 and 92.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    /**
     * Bench list; the method adds players only while it holds fewer than seven and finally orders
     * it by position id.
     */
    private final ArrayList<Player_multiplayer> subs_away;
    /**
     * These four maps are keyed 1 to 15, and each call resets every key to the same starting
     * value.
     */
    private final HashMap<Integer, Double> possession_attack_away;
    private final HashMap<Integer, Double> possession_defend_away;
    private final HashMap<Integer, Double> danger_attack_away;
    private final HashMap<Integer, Double> danger_defend_away;
    /**
     * getId picks the switch branch, and the getPos_N values pick which role rating the next sort
     * uses.
     */
    private Formation_multiplayer formation_now_away;
    /**
     * Counts of players placed in each line, reset to zero on every call; for example pos_1 plus
     * pos_3 gives numDEF_away = 3.
     */
    private int numDEF_away, numMED_away, numATK_away;

    /*
     * Builds the away side's lineup: fills the starting positions from the player list,
     * fills the bench, and then applies the strength settings for each filled position.
     */
    private void formationCreateAway(ArrayList<Player_multiplayer> awayList) {

        // The arguments are reversed (p2 before p1), so each of these sorts puts the highest
        // rating at index 0.
        Comparator<Player_multiplayer> bestGK = (p1, p2) -> Double.compare( p2.getOverall_gk_real(),p1.getOverall_gk_real());
        Comparator<Player_multiplayer> bestCB = (p1, p2) -> Double.compare( p2.getOverall_cb_real(),p1.getOverall_cb_real());
        Comparator<Player_multiplayer> bestFB = (p1, p2) -> Double.compare( p2.getOverall_fb_real(),p1.getOverall_fb_real());
        Comparator<Player_multiplayer> bestCM_ATK = (p1, p2) -> Double.compare( p2.getOverall_cm_attack_real(),p1.getOverall_cm_attack_real());
        Comparator<Player_multiplayer> bestCM_CENT = (p1, p2) -> Double.compare( p2.getOverall_cm_center_real(),p1.getOverall_cm_center_real());
        Comparator<Player_multiplayer> bestCM_DEF = (p1, p2) -> Double.compare( p2.getOverall_cm_defend_real(),p1.getOverall_cm_defend_real());
        Comparator<Player_multiplayer> bestWM_ATK = (p1, p2) -> Double.compare( p2.getOverall_wm_attack_real(),p1.getOverall_wm_attack_real());
        Comparator<Player_multiplayer> bestWM_CENT = (p1, p2) -> Double.compare( p2.getOverall_wm_center_real(),p1.getOverall_wm_center_real());
        Comparator<Player_multiplayer> bestWM_DEF = (p1, p2) -> Double.compare( p2.getOverall_wm_defend_real(),p1.getOverall_wm_defend_real());
        Comparator<Player_multiplayer> bestST = (p1, p2) -> Double.compare( p2.getOverall_st_real(),p1.getOverall_st_real());
        Comparator<Player_multiplayer> bestWG = (p1, p2) -> Double.compare( p2.getOverall_wg_real(),p1.getOverall_wg_real());
        Comparator<Player_multiplayer> bestOV = (p1, p2) -> Double.compare( p2.getOverall_real(),p1.getOverall_real());
        Comparator<Player_multiplayer> bestF9 = (p1, p2) -> Double.compare( p2.getOverall_f9_real(),p1.getOverall_f9_real());
        // Ascending by position id, and used only to order the finished bench.
        Comparator<Player_multiplayer> sortPos = Comparator.comparingInt(Player_multiplayer::getPosicao_id);

        // Written to all keys 1 to 15 of the four maps, replacing whatever an earlier call left
        // there.
        double initPossession = 30000;
        numDEF_away =numMED_away=numATK_away =0;
        // Counts bench players whose position id is 0, which limits how many of them are admitted
        // below.
        int subCount = 0;
        for (int i=1; i<=15; i++) {
            possession_attack_away.put(i,initPossession);
            possession_defend_away.put(i,initPossession);
            danger_attack_away.put(i,initPossession);
            danger_defend_away.put(i,initPossession);
        }

        // GOALKEEPER
        awayList.sort(bestGK);
        // The list passed in is sorted and shrunk in place, so the caller's list ends up holding
        // only the players not chosen as starters. An empty list throws IndexOutOfBoundsException
        // here.
        actualLineup_away.put(0,awayList.get(0));
        // Removing each pick keeps that player out of every later sort and slot.
        awayList.remove(0);



        // DEFENDERS
        if (pos_1_active_away) {
            awayList.sort(bestFB);
            // Takes the two best full-backs; the two remove(0) calls drop both of them because
            // indices shift after the first removal.
            actualLineup_away.put(1,awayList.get(0));
            actualLineup_away.put(5,awayList.get(1));
            awayList.remove(0);
            awayList.remove(0);
            numDEF_away +=2;
        }
        if (pos_2_active_away)  {
            // A fresh sort is needed because the list may still be ordered by the full-back rating
            // from the block above.
            awayList.sort(bestCB);
            actualLineup_away.put(2,awayList.get(0));
            actualLineup_away.put(4,awayList.get(1));
            awayList.remove(0);
            awayList.remove(0);
            numDEF_away +=2;
        }
        if (pos_3_active_away)  {
            // When pos_2 is also open, the two best centre-backs are already gone, so this slot
            // gets the third best.
            awayList.sort(bestCB);
            actualLineup_away.put(3,awayList.get(0));
            awayList.remove(0);
            numDEF_away +=1;
        }

        // MIDFIELDERS
        if (pos_16_active_away)  {
            // The four blocks from here to the dm2 and am blocks each place one player and count
            // one midfielder.
            awayList.sort(bestCM_DEF);
            actualLineup_away.put(16,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_17_active_away) {
            awayList.sort(bestCM_ATK);
            actualLineup_away.put(17,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_dm1_active_away)  {
            awayList.sort(bestCM_DEF);
            actualLineup_away.put(71,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_dm2_active_away)  {
            awayList.sort(bestCM_DEF);
            actualLineup_away.put(72,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_am1_active_away) {
            awayList.sort(bestCM_ATK);
            actualLineup_away.put(91,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_am2_active_away) {
            awayList.sort(bestCM_ATK);
            actualLineup_away.put(92,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }
        if (pos_6_active_away) {
            // For the first wide slot, a per-slot value of 0 sorts by the centre rating, -1 by the
            // defend rating and any other value by the attack rating. For example, formation id 5
            // with getPos_6() == -1 sorts by getOverall_wm_defend_real. An id with no case leaves
            // the order from the last sort.
            switch (formation_now_away.getId()) {
                case 1, 4:
                    if (formation_now_away.getPos_5()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_5()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
                case 5:
                    if (formation_now_away.getPos_6()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_6()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
                case 8, 9:
                    if (formation_now_away.getPos_4()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_4()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
            }
            actualLineup_away.put(6,awayList.get(0));
            awayList.remove(0);

            // The second wide slot (key 10) reads a different per-slot value from the first; for
            // example, id 4 reads pos_5 for key 6 and pos_9 for key 10.
            switch (formation_now_away.getId()) {
                case 1:
                    if (formation_now_away.getPos_8()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_8()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
                case 5, 4:
                    if (formation_now_away.getPos_9()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_9()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
                case 8:
                    if (formation_now_away.getPos_8()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_8()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
                case 9:
                    if (formation_now_away.getPos_7()==0) awayList.sort(bestWM_CENT);
                    else if (formation_now_away.getPos_7()==-1) awayList.sort(bestWM_DEF);
                    else  awayList.sort(bestWM_ATK);
                    break;
            }
            actualLineup_away.put(10,awayList.get(0));
            awayList.remove(0);
            // Keys 6 and 10 count as two midfielders.
            numMED_away +=2;
        }
        if (pos_7_active_away) {
            // The same 0 / -1 / other mapping chooses the rating for central slot 7, with the
            // getPos_N read depending on the formation id.
            switch (formation_now_away.getId()) {
                case 1, 6, 4, 7:
                    if (formation_now_away.getPos_6()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_6()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
                case 2, 3, 8, 9, 11:
                    if (formation_now_away.getPos_5()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_5()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
                case 5:
                    if (formation_now_away.getPos_7()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_7()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
            }
            actualLineup_away.put(7,awayList.get(0));
            awayList.remove(0);

            // The second central slot (key 9) is chosen the same way; for example, id 6 reads
            // pos_9 here after reading pos_6 for key 7.
            switch (formation_now_away.getId()) {
                case 1, 2, 3, 8:
                    if (formation_now_away.getPos_7()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_7()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
                case 4, 5, 7:
                    if (formation_now_away.getPos_8()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_8()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
                case 6:
                    if (formation_now_away.getPos_9()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_9()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
                case 9, 11:
                    if (formation_now_away.getPos_6()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_6()==-1) awayList.sort(bestCM_DEF);
                    else  awayList.sort(bestCM_ATK);
                    break;
            }
            actualLineup_away.put(9,awayList.get(0));
            awayList.remove(0);
            numMED_away +=2;
        }
        if (pos_8_active_away) {
            switch (formation_now_away.getId()) {
                // This block maps values differently: 0 gives centre, 1 gives attack and every
                // other value, including -1, gives defend. So a value of 2 sorts by defend here
                // but by attack in the blocks above.
                case 3, 8:
                    if (formation_now_away.getPos_6()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_6()==1) awayList.sort(bestCM_ATK);
                    else  awayList.sort(bestCM_DEF);
                    break;
                case 7, 4:
                    if (formation_now_away.getPos_7()==0) awayList.sort(bestCM_CENT);
                    else if (formation_now_away.getPos_7()==1) awayList.sort(bestCM_ATK);
                    else  awayList.sort(bestCM_DEF);
                    break;
            }
            actualLineup_away.put(8,awayList.get(0));
            awayList.remove(0);
            numMED_away +=1;
        }

        // ATTACKERS
        if (pos_11_active_away) {
            // The two best wingers take keys 11 and 15 from a single sort.
            awayList.sort(bestWG);
            actualLineup_away.put(11,awayList.get(0));
            actualLineup_away.put(15,awayList.get(1));
            awayList.remove(0);
            awayList.remove(0);
            numATK_away +=2;
        }
        if (pos_12_active_away) {

            // A per-slot value of 0 sorts by the striker rating and -1 by the false-nine rating.
            // Any other value, or an id with no case, skips the sort, so key 12 gets whoever leads
            // the previous sort.
            switch (formation_now_away.getId()) {
                case 1, 2, 7, 8:
                    if (formation_now_away.getPos_9()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_9()==-1) awayList.sort(bestF9);
                    break;
                case 3, 9, 11:
                    if (formation_now_away.getPos_8()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_8()==-1) awayList.sort(bestF9);
                    break;
            }
            actualLineup_away.put(12,awayList.get(0));
            awayList.remove(0);

            // Formation ids 1, 2, 7, 8, 3 and 9 all read pos_10 for key 14, while id 11 reads
            // pos_9.
            switch (formation_now_away.getId()) {
                case 1, 2, 7, 8:
                    if (formation_now_away.getPos_10()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_10()==-1) awayList.sort(bestF9);
                    break;
                case 3, 9:
                    if (formation_now_away.getPos_10()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_10()==-1) awayList.sort(bestF9);
                    break;
                case 11:
                    if (formation_now_away.getPos_9()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_9()==-1) awayList.sort(bestF9);
                    break;
            }
            actualLineup_away.put(14,awayList.get(0));
            awayList.remove(0);
            numATK_away +=2;
        }
        if (pos_13_active_away) {
            // The lone striker at key 13 uses the same mapping: ids 3, 9 and 10 read pos_9, and
            // ids 4, 5 and 6 read pos_10.
            switch (formation_now_away.getId()) {
                case 3, 9, 10:
                    if (formation_now_away.getPos_9()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_9()==-1) awayList.sort(bestF9);
                    break;
                case 4, 5, 6:
                    if (formation_now_away.getPos_10()==0) awayList.sort(bestST);
                    else if (formation_now_away.getPos_10()==-1) awayList.sort(bestF9);
                    break;
            }
            actualLineup_away.put(13,awayList.get(0));
            awayList.remove(0);
            numATK_away +=1;
        }
        // Sorting the leftovers by overall rating lets the best remaining players claim bench
        // places first.
        awayList.sort(bestOV);
        for (int i=0; i<awayList.size(); i++) {
            // The first leftover with position id 0 is admitted while the bench has room. Later
            // ones are admitted only if the whole leftover list is shorter than seven. Example
            // with ten leftovers whose ids are 3, 0, 5, 0: this adds 3, the first 0 and 5, and
            // skips the second 0 because 10 is not below 7.
            if (awayList.get(i).getPosicao_id() ==0 && subs_away.size()<7) {
                if (subCount>=1 && awayList.size()<7) {
                    subs_away.add(awayList.get(i));
                    subCount++;
                }
                if (subCount==0) {
                    subs_away.add(awayList.get(i));
                    subCount++;
                }
            } else {
                // Other players are added until the bench holds seven. subs_away is not emptied in
                // this method, so entries already in it count toward that cap.
                if (subs_away.size()<7) subs_away.add(awayList.get(i));
            }
        }

        // The bench is re-ordered ascending by position id, dropping the rating order used for
        // selection.
        subs_away.sort(sortPos);
        // The strength setters get each filled position key with its player; they run only after
        // all picks, so every key they read has already been filled.
        if (pos_1_active_away) {
            setStrenghAttributesAway(1,actualLineup_away.get(1));
            setStrenghAttributesAway(5,actualLineup_away.get(5));
        }
        if (pos_2_active_away)  {
            setStrenghAttributesAway(2,actualLineup_away.get(2));
            setStrenghAttributesAway(4,actualLineup_away.get(4));
        }
        if (pos_3_active_away)  {
            setStrenghAttributesAway(3,actualLineup_away.get(3));
        }
        if (pos_6_active_away) {
            setStrenghAttributesAway(6,actualLineup_away.get(6));
            setStrenghAttributesAway(10,actualLineup_away.get(10));
        }
        if (pos_7_active_away) {
            setStrenghAttributesAway(7,actualLineup_away.get(7));
            setStrenghAttributesAway(9,actualLineup_away.get(9));
        }
        if (pos_8_active_away) {
            setStrenghAttributesAway(8,actualLineup_away.get(8));
        }
        if (pos_16_active_away) {
            setStrenghAttributesAway(16,actualLineup_away.get(16));
            setStrenghAttributesAway(17,actualLineup_away.get(17));
        }
        if (pos_dm1_active_away) {
            setStrenghAttributesAway(71,actualLineup_away.get(71));
            setStrenghAttributesAway(72,actualLineup_away.get(72));
            setStrenghAttributesAway(91,actualLineup_away.get(91));
            setStrenghAttributesAway(92,actualLineup_away.get(92));
        }
        if (pos_11_active_away) {
            setStrenghAttributesAway(11,actualLineup_away.get(11));
            setStrenghAttributesAway(15,actualLineup_away.get(15));
        }
        if (pos_12_active_away) {
            setStrenghAttributesAway(12,actualLineup_away.get(12));
            setStrenghAttributesAway(14,actualLineup_away.get(14));
        }
        if (pos_13_active_away) {
            setStrenghAttributesAway(13,actualLineup_away.get(13));
        }
        // The two special strength setters run last, after every per-position setter.
        setStrenghAttributesAwaySpecial8();
        setStrenghAttributesSpecial3_away();
    }

}
