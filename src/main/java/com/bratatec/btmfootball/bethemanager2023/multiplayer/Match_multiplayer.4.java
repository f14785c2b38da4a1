/*
 * Builds the home and away lineups for a multiplayer match from two ordered lists of player ids,
 * then prepares per-slot strength data for each side. fillUserLineUp loads both squads from the
 * multiplayer database and indexes each squad by the 1-based order of its ids. It uses each side's
 * current formation id to place the 2nd to 11th chosen players on numeric slot keys, with the 1st
 * chosen player on key 0. It then seeds the possession and danger maps for keys 1 to 15, collects
 * up to seven substitutes, and calls the strength setters for each slot group whose active flag is
 * set, followed by two special setters. The formations and active flags are shared state that must
 * be set before the fill runs, and the home side is fully prepared before the away side starts.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields ending in _home and _away pair up one to one, and fillUserLineUp repeats each step for
 * both sides, so any change to one side's handling needs the same change on the other.
 */
public class Match_multiplayer {

    /**
     * Counts of players whose slot keys fall in the bands 1–5, 6–10 (plus 16, 17, 71, 72, 91, 92)
     * and 11–15; the home counts below work the same way. In every formation branch the three
     * counts add up to 10, the outfield slots beside key 0.
     */
    private int numDEF_away, numMED_away, numATK_away;
    private int numDEF_home, numMED_home, numATK_home;

    /**
     * One flag per group of slot keys, read in fillUserLineUp to decide which slots get strength
     * attributes set. These are boxed Boolean, so each must be assigned before the fill: a null
     * flag throws NullPointerException when it is unboxed in its if test.
     */
    private Boolean pos_1_active_home, pos_2_active_home, pos_3_active_home, pos_6_active_home, pos_7_active_home, pos_8_active_home, pos_11_active_home, pos_12_active_home, pos_13_active_home,
            pos_16_active_home, pos_dm1_active_home;

    /**
     * Keyed by slot number: 0 for the first chosen player, then the formation's ten keys drawn
     * from 1–17, 71, 72, 91 and 92.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>(); // hashmap for the lineup used by home team
    /**
     * Substitutes in chosen order, from the 12th id onward; entries are appended, and a null is
     * added when the id at that order had no matching player.
     */
    private final ArrayList<Player_multiplayer> subs_home = new ArrayList<>();
    private Boolean pos_1_active_away, pos_2_active_away, pos_3_active_away, pos_6_active_away, pos_7_active_away, pos_8_active_away, pos_11_active_away, pos_12_active_away, pos_13_active_away,
            pos_16_active_away, pos_dm1_active_away;

    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>(); // hashmap for the lineup used by away team
    /**
     * Final with no initializer, so Java requires every constructor to assign it; the same holds
     * for the eight possession and danger maps below.
     */
    private final ArrayList<Player_multiplayer> subs_away;

    /**
     * All eight possession and danger maps get 30000.0 for keys 1 to 15 at the start of each
     * side's fill, overwriting earlier values for those keys; keys 0, 16, 17 and 71–92 are not
     * seeded there.
     */
    private final HashMap<Integer, Double> possession_attack_home; // key -> attack_position   value -> % possession made by match engine that creates this position by using this attack
    private final HashMap<Integer, Double> possession_defend_home; // key -> defend_position   value -> % possession made by match engine that creates this position by using this attack
    private final HashMap<Integer, Double> possession_attack_away; // key -> attack_position   value -> % possession made by match engine that creates this position by using this attack
    private final HashMap<Integer, Double> possession_defend_away; // key -> defend_position  value -> % possession made by match engine that creates this position by using this attack

    private final HashMap<Integer, Double> danger_attack_home; // key -> attack_position   value -> % danger
    private final HashMap<Integer, Double> danger_defend_home; // key -> defend_position   value -> % danger
    private final HashMap<Integer, Double> danger_attack_away; // key -> attack_position   value -> % danger
    private final HashMap<Integer, Double> danger_defend_away; // key -> defend_position   value -> % danger

    /**
     * Must be non-null before fillUserLineUp; a getId() of 1 to 10 selects one of ten layouts, and
     * any other value falls to the 4-2-4 branch.
     */
    private Formation_multiplayer formation_now_home, formation_now_away;


    /**
     * Expects each id list in selection order: first the key-0 player, then ten outfield players,
     * then optional substitutes. When every id matches, each lineup ends with 11 entries, because
     * every formation branch assigns ten distinct keys besides key 0. An id with no match leaves
     * null under its key rather than shrinking the map.
     */
    private void fillUserLineUp(Context context, ArrayList<Integer> player_ids_home, ArrayList<Integer> player_ids_away) {

        HashMap<Integer, Player_multiplayer> actualLineup_TEMP_USER = new HashMap<>(); // hashmap for the lineup obtained from user choice (order of id jogadores)   --> USED FOR HOME TEAM
        HashMap<Integer, Player_multiplayer> actualLineup_TEMP_OPP = new HashMap<>(); // hashmap for the lineup obtained from user choice (order of id jogadores)   --> USED FOR AWAY TEAM


        // lineup position given to the player chosen in each order (2..11)
        int pos2, pos3, pos4, pos5, pos6, pos7, pos8, pos9, pos10, pos11;

        // read from the database all players from this team and store them in the actualLineup_TEMP_USER (only players who are active (id_jogador received))
        SQLHandler_Database_multiplayer myDB = new SQLHandler_Database_multiplayer(context);
        // Both queries run before close, so the helper is released once the two squads are loaded
        // and all later work happens in memory.
        ArrayList<Player_multiplayer> players_from_TEAM_home = myDB.getPlayers(player_ids_home);
        ArrayList<Player_multiplayer> players_from_TEAM_away = myDB.getPlayers(player_ids_away);
        myDB.close();


        // Joins the fetched players back to the requested order: for the id at index i, a matching
        // player is stored under key i + 1. For example, ids [42, 7, 19] give keys 1, 2 and 3 for
        // players 42, 7 and 19, whatever order getPlayers returned them in. A repeated id fills
        // two keys with the same player, and an id with no match leaves its key absent.
        for (int i = 0; i < player_ids_home.size(); i++) {
            for (int j = 0; j < players_from_TEAM_home.size(); j++) {
                if (players_from_TEAM_home.get(j).getId_jog() == player_ids_home.get(i)) {
                    actualLineup_TEMP_USER.put(i + 1, players_from_TEAM_home.get(j));   // key is the order of the player id in the list (starting at 1)
                }
            }

        }

        // The away squad is joined the same way into its own map, so the two sides never share
        // order keys.
        for (int i = 0; i < player_ids_away.size(); i++) {
            for (int j = 0; j < players_from_TEAM_away.size(); j++) {
                if (players_from_TEAM_away.get(j).getId_jog() == player_ids_away.get(i)) {
                    actualLineup_TEMP_OPP.put(i + 1, players_from_TEAM_away.get(j));   // key is the order of the player id in the list (starting at 1)
                }
            }
        }


        // DEFINING POSITIONS THAT WILL FILL ACCORDINGLY
        if (formation_now_home.getId() == 1) {  // 4-4-2

            // Every branch assigns all ten pos variables, which Java's definite-assignment rule
            // needs before they are read below. Within each branch the ten keys are distinct, so
            // no chosen player overwrites another. For id 1, orders 2–11 go to keys 1, 2, 4, 5, 6,
            // 7, 9, 10, 12 and 14. That gives 4 keys in 1–5, 4 in 6–10 and 2 in 11–15, matching 4,
            // 4 and 2.
            numDEF_home = 4;
            numMED_home = 4;
            numATK_home = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 6;
            pos7 = 7;
            pos8 = 9;
            pos9 = 10;
            pos10 = 12;
            pos11 = 14;

        } else if (formation_now_home.getId() == 2) {  //  4-4-2 losango

            // Same counts as id 1, but the middle band uses 16 and 17 in place of 6 and 10; among
            // all branches only ids 2 and 6 put players under keys 16 and 17.
            numDEF_home = 4;
            numMED_home = 4;
            numATK_home = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 16;
            pos8 = 9;
            pos9 = 17;
            pos10 = 12;
            pos11 = 14;

        } else if (formation_now_home.getId() == 3) { // 4-3-3

            // Middle keys 7, 8, 9 and high keys 11, 13, 15; keys 6 and 10 stay empty in this
            // layout.
            numDEF_home = 4;
            numMED_home = 3;
            numATK_home = 3;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 8;
            pos8 = 9;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else if (formation_now_home.getId() == 4) {     // 4-5-1 one dm midfielder

            // All five middle keys 6–10 are filled, and 13 is the single high key.
            numDEF_home = 4;
            numMED_home = 5;
            numATK_home = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 6;
            pos7 = 7;
            pos8 = 8;
            pos9 = 9;
            pos10 = 10;
            pos11 = 13;


        } else if (formation_now_home.getId() == 5) {  // 5-4-1 whit One dm midifielder
            // The first branch to fill all of keys 1–5, with key 3 taken by the fourth chosen
            // player.
            numDEF_home = 5;
            numMED_home = 4;
            numATK_home = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 6;
            pos8 = 7;
            pos9 = 9;
            pos10 = 10;
            pos11 = 13;

        } else if (formation_now_home.getId() == 6) { // 5-4-1 whit diamond

            numDEF_home = 5;
            numMED_home = 4;
            numATK_home = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 7;
            pos8 = 16;
            pos9 = 17;
            pos10 = 9;
            pos11 = 13;

        } else if (formation_now_home.getId() == 7) { // 5-3-2 two dm midifielders
            numDEF_home = 5;
            numMED_home = 3;
            numATK_home = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 7;
            pos8 = 8;
            pos9 = 9;
            pos10 = 12;
            pos11 = 14;


        } else if (formation_now_home.getId() == 8) {  // 3-5-2 two dm midifielders
            // The low band starts at key 2, so keys 1 and 5 stay empty while 6–10 all hold
            // players; if the pos_1 flag is set, its setter calls receive null for both.
            numDEF_home = 3;
            numMED_home = 5;
            numATK_home = 2;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 6;
            pos6 = 7;
            pos7 = 8;
            pos8 = 9;
            pos9 = 10;
            pos10 = 12;
            pos11 = 14;


        } else if (formation_now_home.getId() == 9) { // 3-4-3
            numDEF_home = 3;
            numMED_home = 4;
            numATK_home = 3;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 6;
            pos6 = 7;
            pos7 = 9;
            pos8 = 10;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else if (formation_now_home.getId() == 10) {  // 3-4-3 losango (two dm midifielders)
            // The only layout using keys 71, 72, 91 and 92. These keys lie outside the 1–15 range
            // seeded below, and in this method only the dm1 flag's four setter calls read them.
            numDEF_home = 3;
            numMED_home = 4;
            numATK_home = 3;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 71;
            pos6 = 72;
            pos7 = 91;
            pos8 = 92;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else {   // 4-2-4 two dm midifielders
            // Reached for any id outside 1–10, including 0 or 11, so an unknown formation id still
            // yields a full lineup in this layout.
            numDEF_home = 4;
            numMED_home = 2;
            numATK_home = 4;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 9;
            pos8 = 11;
            pos9 = 12;
            pos10 = 14;
            pos11 = 15;
        }


        /**  ----------   USED BY HOME TEAM  (USER) ----------------  **/
        // filling maps with the initial value for attack and defend positions
        for (int i = 1; i <= 15; i++) {
            // These puts come before any setter call for this side, so whatever the setters write
            // for keys 1–15 is not overwritten by the seed value.
            possession_attack_home.put(i, 30000.0d);
            possession_defend_home.put(i, 30000.0d);
            danger_attack_home.put(i, 30000.0d);
            danger_defend_home.put(i, 30000.0d);
        }


        // lineup is going to point to [1 a 11 by order of human choices] and [new positions 12, 14, 16 e 17]
        actualLineup_home.clear();
        // The map was just cleared, which drops keys left by an earlier formation, such as 16 or
        // 71, so a changed layout keeps no stale players. Key 0 takes the first chosen player in
        // every formation.
        actualLineup_home.put(0, actualLineup_TEMP_USER.get(1));   // goalkeeper

        // The player at order n goes to key posN; null is stored when that order had no matching
        // player, since HashMap.get returns null for an absent key.
        actualLineup_home.put(pos2, actualLineup_TEMP_USER.get(2));
        actualLineup_home.put(pos3, actualLineup_TEMP_USER.get(3));
        actualLineup_home.put(pos4, actualLineup_TEMP_USER.get(4));
        actualLineup_home.put(pos5, actualLineup_TEMP_USER.get(5));
        actualLineup_home.put(pos6, actualLineup_TEMP_USER.get(6));
        actualLineup_home.put(pos7, actualLineup_TEMP_USER.get(7));
        actualLineup_home.put(pos8, actualLineup_TEMP_USER.get(8));
        actualLineup_home.put(pos9, actualLineup_TEMP_USER.get(9));
        actualLineup_home.put(pos10, actualLineup_TEMP_USER.get(10));
        actualLineup_home.put(pos11, actualLineup_TEMP_USER.get(11));

        // subs are going to store from the position number 12 to the last available (to a maximum of seven)
        for (int i = 0; i < (players_from_TEAM_home.size() - 11); i++) {
            // The bound uses how many players the query returned, not how many ids were sent, and
            // the i < 7 test caps the list. Example: 20 players gives i from 0 to 8, but only 0–6
            // add, taking orders 12–18. With 11 or fewer players the loop body never runs.
            if (i < 7) {    // at most seven subs
                subs_home.add(actualLineup_TEMP_USER.get(i + 12));
            }
        }


        // Each flag covers one of the middle keys 3, 8 or 13, or a pair of keys placed
        // symmetrically around one of them (1 and 5, 2 and 4, 6 and 10, 7 and 9, 11 and 15, 12 and
        // 14). The setter gets whatever the key holds, which is null if the current formation left
        // it empty.
        if (pos_1_active_home) {
            setStrenghAttributesHome(1, actualLineup_home.get(1));
            setStrenghAttributesHome(5, actualLineup_home.get(5));
        }

        if (pos_2_active_home) {
            setStrenghAttributesHome(2, actualLineup_home.get(2));
            setStrenghAttributesHome(4, actualLineup_home.get(4));
        }

        if (pos_3_active_home) {
            setStrenghAttributesHome(3, actualLineup_home.get(3));
        }

        if (pos_6_active_home) {
            setStrenghAttributesHome(6, actualLineup_home.get(6));
            setStrenghAttributesHome(10, actualLineup_home.get(10));
        }

        if (pos_7_active_home) {
            setStrenghAttributesHome(7, actualLineup_home.get(7));
            setStrenghAttributesHome(9, actualLineup_home.get(9));
        }

        if (pos_8_active_home) {
            setStrenghAttributesHome(8, actualLineup_home.get(8));
        }

        // Keys 16 and 17 receive players only under formation ids 2 and 6; under other layouts
        // this pair of calls passes null.
        if (pos_16_active_home) {
            setStrenghAttributesHome(16, actualLineup_home.get(16));
            setStrenghAttributesHome(17, actualLineup_home.get(17));
        }

        if (pos_11_active_home) {
            setStrenghAttributesHome(11, actualLineup_home.get(11));
            setStrenghAttributesHome(15, actualLineup_home.get(15));
        }

        if (pos_12_active_home) {
            setStrenghAttributesHome(12, actualLineup_home.get(12));
            setStrenghAttributesHome(14, actualLineup_home.get(14));
        }

        if (pos_13_active_home) {
            setStrenghAttributesHome(13, actualLineup_home.get(13));
        }

        // Keys 71, 72, 91 and 92 are filled only by formation id 10.
        if (pos_dm1_active_home) {
            setStrenghAttributesHome(71, actualLineup_home.get(71));
            setStrenghAttributesHome(72, actualLineup_home.get(72));
            setStrenghAttributesHome(91, actualLineup_home.get(91));
            setStrenghAttributesHome(92, actualLineup_home.get(92));
        }


        // Called after every per-slot setter for the home side, once the lineup, substitutes and
        // seeded maps above are complete.
        setStrenghAttributesHomeSpecial8();
        setStrenghAttributesSpecial3_home();


        /**  ----------   USED BY AWAY TEAM  ----------------  **/

        if (formation_now_away.getId() == 1) {  // 4-4-2

            // The pos variables are reused from the home side; every away branch reassigns all
            // ten, so no home key carries into the away lineup. The key table is the same as the
            // home one.
            numDEF_away = 4;
            numMED_away = 4;
            numATK_away = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 6;
            pos7 = 7;
            pos8 = 9;
            pos9 = 10;
            pos10 = 12;
            pos11 = 14;

        } else if (formation_now_away.getId() == 2) {  //  4-4-2 losango

            numDEF_away = 4;
            numMED_away = 4;
            numATK_away = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 16;
            pos8 = 9;
            pos9 = 17;
            pos10 = 12;
            pos11 = 14;

        } else if (formation_now_away.getId() == 3) { // 4-3-3

            numDEF_away = 4;
            numMED_away = 3;
            numATK_away = 3;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 8;
            pos8 = 9;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else if (formation_now_away.getId() == 4) {   // 4-5-1 one dm midifielder

            numDEF_away = 4;
            numMED_away = 5;
            numATK_away = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 6;
            pos7 = 7;
            pos8 = 8;
            pos9 = 9;
            pos10 = 10;
            pos11 = 13;


        } else if (formation_now_away.getId() == 5) {  // 5-4-1 whit One dm midifielder
            numDEF_away = 5;
            numMED_away = 4;
            numATK_away = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 6;
            pos8 = 7;
            pos9 = 9;
            pos10 = 10;
            pos11 = 13;

        } else if (formation_now_away.getId() == 6) { // 5-4-1 whit diamond

            numDEF_away = 5;
            numMED_away = 4;
            numATK_away = 1;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 7;
            pos8 = 16;
            pos9 = 17;
            pos10 = 9;
            pos11 = 13;

        } else if (formation_now_away.getId() == 7) { // 5-3-2 two dm midifielders
            numDEF_away = 5;
            numMED_away = 3;
            numATK_away = 2;
            pos2 = 1;
            pos3 = 2;
            pos4 = 3;
            pos5 = 4;
            pos6 = 5;
            pos7 = 7;
            pos8 = 8;
            pos9 = 9;
            pos10 = 12;
            pos11 = 14;


        } else if (formation_now_away.getId() == 8) {  // 3-5-2 two dm midifielders
            numDEF_away = 3;
            numMED_away = 5;
            numATK_away = 2;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 6;
            pos6 = 7;
            pos7 = 8;
            pos8 = 9;
            pos9 = 10;
            pos10 = 12;
            pos11 = 14;


        } else if (formation_now_away.getId() == 9) { // 3-4-3
            numDEF_away = 3;
            numMED_away = 4;
            numATK_away = 3;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 6;
            pos6 = 7;
            pos7 = 9;
            pos8 = 10;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else if (formation_now_away.getId() == 10) {  // 3-4-3 losango (two dm midifielders)
            numDEF_away = 3;
            numMED_away = 4;
            numATK_away = 3;
            pos2 = 2;
            pos3 = 3;
            pos4 = 4;
            pos5 = 71;
            pos6 = 72;
            pos7 = 91;
            pos8 = 92;
            pos9 = 11;
            pos10 = 13;
            pos11 = 15;

        } else {   // 4-2-4 two dm midifielders
            numDEF_away = 4;
            numMED_away = 2;
            numATK_away = 4;
            pos2 = 1;
            pos3 = 2;
            pos4 = 4;
            pos5 = 5;
            pos6 = 7;
            pos7 = 9;
            pos8 = 11;
            pos9 = 12;
            pos10 = 14;
            pos11 = 15;
        }


        // filling maps with the initial value for attack and defend positions
        for (int i = 1; i <= 15; i++) {
            // The away maps are seeded only after the home setters have run, so the home side is
            // fully prepared before the away side begins.
            possession_attack_away.put(i, 30000.0d);
            possession_defend_away.put(i, 30000.0d);
            danger_attack_away.put(i, 30000.0d);
            danger_defend_away.put(i, 30000.0d);
        }


        // lineup is going to point to [1 a 11 by order of human choices] and [new positions 12, 14, 16 e 17]
        actualLineup_away.clear();
        // The away map is cleared separately, leaving the home lineup built above untouched.
        actualLineup_away.put(0, actualLineup_TEMP_OPP.get(1));   // goalkeeper

        actualLineup_away.put(pos2, actualLineup_TEMP_OPP.get(2));
        actualLineup_away.put(pos3, actualLineup_TEMP_OPP.get(3));
        actualLineup_away.put(pos4, actualLineup_TEMP_OPP.get(4));
        actualLineup_away.put(pos5, actualLineup_TEMP_OPP.get(5));
        actualLineup_away.put(pos6, actualLineup_TEMP_OPP.get(6));
        actualLineup_away.put(pos7, actualLineup_TEMP_OPP.get(7));
        actualLineup_away.put(pos8, actualLineup_TEMP_OPP.get(8));
        actualLineup_away.put(pos9, actualLineup_TEMP_OPP.get(9));
        actualLineup_away.put(pos10, actualLineup_TEMP_OPP.get(10));
        actualLineup_away.put(pos11, actualLineup_TEMP_OPP.get(11));

        // subs are going to store from the position number 12 to the last available (to a maximum of seven)
        for (int i = 0; i < (players_from_TEAM_away.size() - 11); i++) {
            // Same cap of seven as the home side, bounded by the size of the away query's result.
            if (i < 7) {   // at most seven subs
                subs_away.add(actualLineup_TEMP_OPP.get(i + 12));
            }
        }

        // Same flag-to-key grouping as the home side, but read from the away flags, so the two
        // sides can enable different groups.
        if (pos_1_active_away) {
            setStrenghAttributesAway(1, actualLineup_away.get(1));
            setStrenghAttributesAway(5, actualLineup_away.get(5));
        }

        if (pos_2_active_away) {
            setStrenghAttributesAway(2, actualLineup_away.get(2));
            setStrenghAttributesAway(4, actualLineup_away.get(4));
        }

        if (pos_3_active_away) {
            setStrenghAttributesAway(3, actualLineup_away.get(3));
        }

        if (pos_6_active_away) {
            setStrenghAttributesAway(6, actualLineup_away.get(6));
            setStrenghAttributesAway(10, actualLineup_away.get(10));
        }

        if (pos_7_active_away) {
            setStrenghAttributesAway(7, actualLineup_away.get(7));
            setStrenghAttributesAway(9, actualLineup_away.get(9));
        }

        if (pos_8_active_away) {
            setStrenghAttributesAway(8, actualLineup_away.get(8));
        }

        if (pos_16_active_away) {
            setStrenghAttributesAway(16, actualLineup_away.get(16));
            setStrenghAttributesAway(17, actualLineup_away.get(17));
        }

        if (pos_11_active_away) {
            setStrenghAttributesAway(11, actualLineup_away.get(11));
            setStrenghAttributesAway(15, actualLineup_away.get(15));
        }

        if (pos_12_active_away) {
            setStrenghAttributesAway(12, actualLineup_away.get(12));
            setStrenghAttributesAway(14, actualLineup_away.get(14));
        }

        if (pos_13_active_away) {
            setStrenghAttributesAway(13, actualLineup_away.get(13));
        }

        if (pos_dm1_active_away) {
            setStrenghAttributesAway(71, actualLineup_away.get(71));
            setStrenghAttributesAway(72, actualLineup_away.get(72));
            setStrenghAttributesAway(91, actualLineup_away.get(91));
            setStrenghAttributesAway(92, actualLineup_away.get(92));
        }


        // The last steps of the fill: the away special setters run after every home and away
        // per-slot call.
        setStrenghAttributesAwaySpecial8();
        setStrenghAttributesSpecial3_away();

    }
}
