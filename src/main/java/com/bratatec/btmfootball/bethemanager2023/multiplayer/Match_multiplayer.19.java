/*
 * Holds one match's state for a home and an away side: each side's players sit in a map keyed by
 * position slot, with counts of defenders, midfielders and attackers, set-piece taker ids and card
 * records. fillUserLineUpFromSubs rebuilds one side's map from a squad map and that side's
 * per-slot active flags, recounting the lines as it goes. defineSetPiece reads both maps to keep
 * or re-pick the captain and the free-kick, penalty and corner takers. freeKickDiscipline uses the
 * penalty and possession flags to card a player of the side without the ball, lowering that
 * player's rating and recording the id. The getters expose the totals, the live lineup maps and
 * average ratings worked out over them.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Multiplayer match engine.
 */
public class Match_multiplayer {

    /**
     * Compared against the id passed to fillUserLineUpFromSubs: a match rebuilds the home side,
     * and any other id rebuilds the away side.
     */
    private int id_home;
    /**
     * Line counts are rebuilt from zero by fillUserLineUpFromSubs: slots 1 to 5 count as defence,
     * slots 6 to 10, 16, 17, 71, 72, 91 and 92 as midfield, slots 11 to 15 as attack, and slot 0
     * counts in none.
     */
    private int numDEF_home;
    private int numMED_home;
    private int numATK_home;
    /**
     * Captain ids hold a player's getId_jog value, not a lineup slot key, and defineSetPiece keeps
     * them for as long as that id is still in the matching lineup.
     */
    private int id_captain_home;
    private int id_captain_away;
    private int numDEF_away;
    private int numMED_away;
    private int numATK_away;
    /**
     * Penalty, corner and free-kick taker ids are also getId_jog values; defineSetPiece re-picks
     * each one only when its holder is missing from the lineup, so a starting value that matches
     * no player forces a pick.
     */
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_pen_away;
    private int id_setPieceTaker_corner_home;
    private int id_setPieceTaker_corner_away;
    private int id_setPieceTaker_fk_home;
    private int id_setPieceTaker_fk_away;
    private String attackerPlayer;
    /**
     * Card flags are set to true by freeKickDiscipline when that side is carded, and that method
     * never sets them back to false.
     */
    private boolean isYellowCardHome;
    private boolean isRedCardHome;
    private boolean isYellowCardAway;
    private boolean isRedCardAway;
    /**
     * Card lists store getId_jog values. A second yellow adds the id again, so an id can appear
     * twice in a yellow list, and freeKickDiscipline treats any earlier entry as an existing
     * booking.
     */
    private final ArrayList<Integer> playersIDyellowcard_home;
    private final ArrayList<Integer> playersIDredcard_home;
    private final ArrayList<Integer> playersIDyellowcard_away;
    private final ArrayList<Integer> playersIDredcard_away;
    private int attendance;
    /**
     * Gates freeKickDiscipline: while this is false, that method changes nothing.
     */
    private boolean penalty;
    // HOME TEAM
    private Boolean pos_1_active_home;
    /**
     * Slot flags, one per lineup key 1 to 17 plus dm1, dm2, am1 and am2 (keys 71, 72, 91, 92);
     * fillUserLineUpFromSubs copies a player for each flag that is true. They are boxed Booleans,
     * so each must be set before that call, since unboxing a null throws NullPointerException.
     */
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
     * Home players keyed by slot. fillUserLineUpFromSubs always fills slot 0, and
     * getActualLineup_home hands out this same map, so edits made by callers change this object's
     * state.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    // AWAY TEAM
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
     * Away players, keyed and filled the same way as the home map.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    /**
     * Picks the side carded in freeKickDiscipline: true means an away player is punished, false a
     * home player.
     */
    private boolean homeHasTheBall;
    private int accuratePassesHome_total;
    private int accuratePassesAway_total;
    private int accurateDriblesHome_total;
    private int accurateDriblesAway_total;
    private final ArrayList<String> awayNamesArray;

    /**
     * Keeps or re-picks the captain and the free-kick, penalty and corner takers for both sides.
     * Each role takes two passes. The first scans the lineup for the current holder's id and keeps
     * it if found. Otherwise the second picks the highest score; a strict greater-than lets the
     * first of equal scores in the map's iteration order win, and a best score of zero or less
     * leaves the old id in place.
     */
    public void defineSetPiece(){
        double max = 0;
        boolean found;

        /*Capitão*/
        // each role is only reassigned when its current holder is no longer in the lineup
        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
            if(this.id_captain_home == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
                // Key 0 is skipped, so the player in slot 0 is never made captain, though slot 0
                // is considered for every set-piece role below.
                if(e.getKey() > 0 && e.getValue().getStars() > max){
                    max = e.getValue().getStars();
                    this.id_captain_home = e.getValue().getId_jog();
                }
            }
        }

        // Reset so the away pick is not measured against the home side's best star value; without
        // it an away side weaker than the home captain would keep a stale id.
        max = 0;

        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            if(this.id_captain_away == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
                if(e.getKey() > 0 && e.getValue().getStars() > max){
                    max = e.getValue().getStars();
                    this.id_captain_away = e.getValue().getId_jog();
                }
            }
        }


        /*Livre direto*/
        int max_var = 0;
        // Free-kick score is passing*2 + skill: passing 80 and skill 50 give 210, which beats
        // passing 60 and skill 85 at 205.
        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
            if(this.id_setPieceTaker_fk_home == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
                if(e.getValue().getPassing()*2+e.getValue().getSkill() > max_var){
                    max_var = e.getValue().getPassing()*2+e.getValue().getSkill();
                    this.id_setPieceTaker_fk_home = e.getValue().getId_jog();
                }
            }
        }

        // max_var is reset before each side and role so every search starts from zero.
        max_var = 0;
        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            if(this.id_setPieceTaker_fk_away == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
                if(e.getValue().getPassing()*2+e.getValue().getSkill() > max_var){
                    max_var = e.getValue().getPassing()*2+e.getValue().getSkill();
                    this.id_setPieceTaker_fk_away = e.getValue().getId_jog();
                }
            }
        }

        /*Penalti*/
        max_var = 0;

        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
            if(this.id_setPieceTaker_pen_home == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
                // Penalty score is attacking*2 + skill: attacking 90 and skill 40 give 220, ahead
                // of attacking 70 and skill 75 at 215.
                if(e.getValue().getAttacking()*2+e.getValue().getSkill() > max_var){
                    max_var = e.getValue().getAttacking()*2+e.getValue().getSkill();
                    this.id_setPieceTaker_pen_home = e.getValue().getId_jog();
                }
            }
        }

        max_var = 0;
        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            if(this.id_setPieceTaker_pen_away == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
                if(e.getValue().getAttacking()*2+e.getValue().getSkill() > max_var){
                    max_var = e.getValue().getAttacking()*2+e.getValue().getSkill();
                    this.id_setPieceTaker_pen_away = e.getValue().getId_jog();
                }
            }
        }

        /*Escanteio*/
        max_var = 0;
        found = false;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
            if(this.id_setPieceTaker_corner_home == e.getValue().getId_jog()){
                found = true;
                break;
            }
        }
        if(!found){
            for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
                // Corner score weighs passing and skill equally: passing 60 and skill 80 give 280,
                // while passing 75 and skill 60 give 270.
                if(e.getValue().getPassing()*2+e.getValue().getSkill()*2 > max_var){
                    max_var = e.getValue().getPassing()*2+e.getValue().getSkill()*2;
                    this.id_setPieceTaker_corner_home = e.getValue().getId_jog();
                }
            }
        }

        max_var = 0;
        // Unlike the other roles, this search returns from the whole method when the away corner
        // taker is found. That works only because it is the last step: a role added after it would
        // be skipped whenever the taker is kept.
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            if(this.id_setPieceTaker_corner_away == e.getValue().getId_jog()){
                return;
            }
        }
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            // The away corner score is passing*2 + skill*2, the same as the home score. With
            // passing 70 and skill 60, both sides score 260.
            if(e.getValue().getPassing()*2+e.getValue().getSkill()*2 > max_var){
                max_var = e.getValue().getPassing()*2+e.getValue().getSkill()*2;
                this.id_setPieceTaker_corner_away = e.getValue().getId_jog();
            }
        }
    }

    /**
     * Rebuilds one side's lineup from a squad map keyed like the lineup, taking only slots whose
     * active flag is true. The side is home when userTeamID equals id_home and away otherwise, so
     * an id belonging to neither team overwrites the away side. The line counts are rebuilt
     * alongside, so they always match the map.
     */
    public void fillUserLineUpFromSubs(int userTeamID, HashMap<Integer, Player_multiplayer> usersquad){
        if(userTeamID == this.id_home){
            this.numDEF_home = 0;
            this.numMED_home = 0;
            this.numATK_home = 0;
            // Clearing first drops players from slots that are no longer active; without it a
            // player would stay in a slot whose flag is now false.
            this.actualLineup_home.clear();
            // Slot 0 is copied with no flag check and adds to no line count.
            this.actualLineup_home.put(0, usersquad.get(0));
            // Each active slot copies the squad's player at the same key, passes it to
            // setStrenghAttributesHome with that key, and adds one to its line count. For a 4-4-2
            // with slots 1-4, 6-9 and 11-12 active, numDEF_home ends at 4, numMED_home at 4 and
            // numATK_home at 2. If the squad has no entry at an active key, null is stored there.
            if(this.pos_1_active_home)	{this.actualLineup_home.put(1, usersquad.get(1));this.setStrenghAttributesHome(1, usersquad.get(1));this.numDEF_home++;}
            if(this.pos_2_active_home)	{this.actualLineup_home.put(2, usersquad.get(2));this.setStrenghAttributesHome(2, usersquad.get(2));this.numDEF_home++;}
            if(this.pos_3_active_home)	{this.actualLineup_home.put(3, usersquad.get(3));this.setStrenghAttributesHome(3, usersquad.get(3));this.numDEF_home++;}
            if(this.pos_4_active_home)	{this.actualLineup_home.put(4, usersquad.get(4));this.setStrenghAttributesHome(4, usersquad.get(4));this.numDEF_home++;}
            if(this.pos_5_active_home)	{this.actualLineup_home.put(5, usersquad.get(5));this.setStrenghAttributesHome(5, usersquad.get(5));this.numDEF_home++;}
            if(this.pos_6_active_home)	{this.actualLineup_home.put(6, usersquad.get(6));this.setStrenghAttributesHome(6, usersquad.get(6));this.numMED_home++;}
            if(this.pos_7_active_home)	{this.actualLineup_home.put(7, usersquad.get(7));this.setStrenghAttributesHome(7, usersquad.get(7));this.numMED_home++;}
            if(this.pos_8_active_home)	{this.actualLineup_home.put(8, usersquad.get(8));this.setStrenghAttributesHome(8, usersquad.get(8));this.numMED_home++;}
            if(this.pos_9_active_home)	{this.actualLineup_home.put(9, usersquad.get(9));this.setStrenghAttributesHome(9, usersquad.get(9));this.numMED_home++;}
            if(this.pos_10_active_home)	{this.actualLineup_home.put(10, usersquad.get(10));this.setStrenghAttributesHome(10, usersquad.get(10));this.numMED_home++;}
            if(this.pos_11_active_home)	{this.actualLineup_home.put(11, usersquad.get(11));this.setStrenghAttributesHome(11, usersquad.get(11));this.numATK_home++;}
            if(this.pos_12_active_home)	{this.actualLineup_home.put(12, usersquad.get(12));this.setStrenghAttributesHome(12, usersquad.get(12));this.numATK_home++;}
            if(this.pos_13_active_home)	{this.actualLineup_home.put(13, usersquad.get(13));this.setStrenghAttributesHome(13, usersquad.get(13));this.numATK_home++;}
            if(this.pos_14_active_home)	{this.actualLineup_home.put(14, usersquad.get(14));this.setStrenghAttributesHome(14, usersquad.get(14));this.numATK_home++;}
            if(this.pos_15_active_home)	{this.actualLineup_home.put(15, usersquad.get(15));this.setStrenghAttributesHome(15, usersquad.get(15));this.numATK_home++;}
            // Slots 16 and 17 add to midfield, not attack, even though they come after the
            // attacking slots.
            if(this.pos_16_active_home)	{this.actualLineup_home.put(16, usersquad.get(16));this.setStrenghAttributesHome(16, usersquad.get(16));this.numMED_home++;}
            if(this.pos_17_active_home)	{this.actualLineup_home.put(17, usersquad.get(17));this.setStrenghAttributesHome(17, usersquad.get(17));this.numMED_home++;}
            // The dm and am slots use keys 71, 72, 91 and 92, and all of them add to the midfield
            // count.
            if(this.pos_dm1_active_home){this.actualLineup_home.put(71, usersquad.get(71));this.setStrenghAttributesHome(71, usersquad.get(71));this.numMED_home++;}
            if(this.pos_dm2_active_home){this.actualLineup_home.put(72, usersquad.get(72));this.setStrenghAttributesHome(72, usersquad.get(72));this.numMED_home++;}
            if(this.pos_am1_active_home){this.actualLineup_home.put(91, usersquad.get(91));this.setStrenghAttributesHome(91, usersquad.get(91));this.numMED_home++;}
            if(this.pos_am2_active_home){this.actualLineup_home.put(92, usersquad.get(92));this.setStrenghAttributesHome(92, usersquad.get(92));this.numMED_home++;}
        }else{
            // Same rebuild for the away side, using the away flags and counters and
            // setStrenghAttributesAway.
            this.numDEF_away = 0;
            this.numMED_away = 0;
            this.numATK_away = 0;
            this.actualLineup_away.clear();
            this.actualLineup_away.put(0, usersquad.get(0));
            if(this.pos_1_active_away)	{this.actualLineup_away.put(1, usersquad.get(1));this.setStrenghAttributesAway(1, usersquad.get(1));this.numDEF_away++;}
            if(this.pos_2_active_away)	{this.actualLineup_away.put(2, usersquad.get(2));this.setStrenghAttributesAway(2, usersquad.get(2));this.numDEF_away++;}
            if(this.pos_3_active_away)	{this.actualLineup_away.put(3, usersquad.get(3));this.setStrenghAttributesAway(3, usersquad.get(3));this.numDEF_away++;}
            if(this.pos_4_active_away)	{this.actualLineup_away.put(4, usersquad.get(4));this.setStrenghAttributesAway(4, usersquad.get(4));this.numDEF_away++;}
            if(this.pos_5_active_away)	{this.actualLineup_away.put(5, usersquad.get(5));this.setStrenghAttributesAway(5, usersquad.get(5));this.numDEF_away++;}
            if(this.pos_6_active_away)	{this.actualLineup_away.put(6, usersquad.get(6));this.setStrenghAttributesAway(6, usersquad.get(6));this.numMED_away++;}
            if(this.pos_7_active_away)	{this.actualLineup_away.put(7, usersquad.get(7));this.setStrenghAttributesAway(7, usersquad.get(7));this.numMED_away++;}
            if(this.pos_8_active_away)	{this.actualLineup_away.put(8, usersquad.get(8));this.setStrenghAttributesAway(8, usersquad.get(8));this.numMED_away++;}
            if(this.pos_9_active_away)	{this.actualLineup_away.put(9, usersquad.get(9));this.setStrenghAttributesAway(9, usersquad.get(9));this.numMED_away++;}
            if(this.pos_10_active_away)	{this.actualLineup_away.put(10, usersquad.get(10));this.setStrenghAttributesAway(10, usersquad.get(10));this.numMED_away++;}
            if(this.pos_11_active_away)	{this.actualLineup_away.put(11, usersquad.get(11));this.setStrenghAttributesAway(11, usersquad.get(11));this.numATK_away++;}
            if(this.pos_12_active_away)	{this.actualLineup_away.put(12, usersquad.get(12));this.setStrenghAttributesAway(12, usersquad.get(12));this.numATK_away++;}
            if(this.pos_13_active_away)	{this.actualLineup_away.put(13, usersquad.get(13));this.setStrenghAttributesAway(13, usersquad.get(13));this.numATK_away++;}
            if(this.pos_14_active_away)	{this.actualLineup_away.put(14, usersquad.get(14));this.setStrenghAttributesAway(14, usersquad.get(14));this.numATK_away++;}
            if(this.pos_15_active_away)	{this.actualLineup_away.put(15, usersquad.get(15));this.setStrenghAttributesAway(15, usersquad.get(15));this.numATK_away++;}
            if(this.pos_16_active_away)	{this.actualLineup_away.put(16, usersquad.get(16));this.setStrenghAttributesAway(16, usersquad.get(16));this.numMED_away++;}
            if(this.pos_17_active_away)	{this.actualLineup_away.put(17, usersquad.get(17));this.setStrenghAttributesAway(17, usersquad.get(17));this.numMED_away++;}
            if(this.pos_dm1_active_away){this.actualLineup_away.put(71, usersquad.get(71));this.setStrenghAttributesAway(71, usersquad.get(71));this.numMED_away++;}
            if(this.pos_dm2_active_away){this.actualLineup_away.put(72, usersquad.get(72));this.setStrenghAttributesAway(72, usersquad.get(72));this.numMED_away++;}
            if(this.pos_am1_active_away){this.actualLineup_away.put(91, usersquad.get(91));this.setStrenghAttributesAway(91, usersquad.get(91));this.numMED_away++;}
            if(this.pos_am2_active_away){this.actualLineup_away.put(92, usersquad.get(92));this.setStrenghAttributesAway(92, usersquad.get(92));this.numMED_away++;}
        }
    }

    /**
     * Cards a player after a foul, and only while penalty is true. The side without the ball is
     * punished: the key from setPlayerWhoWillDefend_assist is looked up in the away map when home
     * has the ball, and in the home map otherwise. A direct red cuts the rating by 2.8 and a
     * yellow by 1.3. Each red also calls checkSetPieces with false for away or true for home, plus
     * the player's id.
     */
    public void freeKickDiscipline(){

        if(penalty){
            if(homeHasTheBall){
                // An away player is carded only when random exceeds 0.75, a 25% chance. Of that,
                // 85% is a direct red, so about 21.25% of calls end in an away red and 3.75% reach
                // the yellow path.
                if(Math.random() > 0.75) {
                    int idplayerwhowilldefend = setPlayerWhoWillDefend_assist();
                    // The negated test gives a direct red when random is at most 0.85.
                    if (!(Math.random() > 0.85)) {
                        //vermelho direto
                        this.actualLineup_away.get(idplayerwhowilldefend).addRating(-2.8);
                        this.isRedCardAway = true;
                        this.playersIDredcard_away.add(actualLineup_away.get(idplayerwhowilldefend).getId_jog());
                        checkSetPieces(false, actualLineup_away.get(idplayerwhowilldefend).getId_jog());

                    } else {
                        // ranging becomes 2 when the player already has a yellow, which lowers the
                        // chance of a new card from certain to 50%; verify records that a second
                        // yellow also means a red.
                        int ranging = 1;
                        boolean verify = false;
                        //verifica se já tem o amarelo
                        for (int i = 0; i < this.playersIDyellowcard_away.size(); i++) {
                            // The loop has no break, so duplicate ids in the list give the same
                            // result as a single one.
                            if (this.playersIDyellowcard_away.get(i) == actualLineup_away.get(idplayerwhowilldefend).getId_jog()) {
                                ranging = 2;
                                verify = true;
                            }
                        }
                        //com amarelo anterior a chance do segundo amarelo cai para metade
                        if (Math.random() < 1.0 / ranging) {
                            this.actualLineup_away.get(idplayerwhowilldefend).addRating(-1.3);
                            this.isYellowCardAway = true;
                            // The id is added even on a second booking, which is how the list
                            // comes to hold it twice.
                            this.playersIDyellowcard_away.add(actualLineup_away.get(idplayerwhowilldefend).getId_jog());
                            // A second yellow adds a red, sets the red flag and calls
                            // checkSetPieces, the same steps as a direct red without the 2.8 cut,
                            // so the player's drop from this card is 1.3.
                            if (verify) {
                                this.playersIDredcard_away.add(actualLineup_away.get(idplayerwhowilldefend).getId_jog());
                                this.isRedCardAway = true;
                                checkSetPieces(false, actualLineup_away.get(idplayerwhowilldefend).getId_jog());
                            }
                        }
                    }
                }
            }else if(Math.random() > 0.5){
                // When home does not have the ball, a home player is carded with a 50% chance.
                // Random above 0.80 (20%) takes the yellow path and the other 80% is a direct red,
                // so about 40% of such calls end in a home red and 10% reach the yellow path.
                int idplayerwhowilldefend = setPlayerWhoWillDefend_assist();
                if(Math.random() > 0.80){
                    //verifica se já tem o amarelo
                    int ranging = 1;
                    boolean verify = false;
                    // Same scan as the away branch, so ranging is 2 for any home player already
                    // booked.
                    for(int i=0;i < this.playersIDyellowcard_home.size(); i++){
                        if(this.playersIDyellowcard_home.get(i) == actualLineup_home.get(idplayerwhowilldefend).getId_jog()){
                            ranging = 2;
                            verify = true;
                        }
                    }
                    //com amarelo anterior a chance do segundo amarelo cai para metade
                    if(Math.random() < 1.0/ranging){
                        this.actualLineup_home.get(idplayerwhowilldefend).addRating(-1.3);
                        this.isYellowCardHome = true;
                        this.playersIDyellowcard_home.add(actualLineup_home.get(idplayerwhowilldefend).getId_jog());
                        if(verify){
                            this.playersIDredcard_home.add(actualLineup_home.get(idplayerwhowilldefend).getId_jog());
                            this.isRedCardHome = true;
                            checkSetPieces(true, actualLineup_home.get(idplayerwhowilldefend).getId_jog());
                        }
                    }
                }else{
                    //vermelho direto
                    this.actualLineup_home.get(idplayerwhowilldefend).addRating(-2.8);
                    // Direct red for the home player: the red flag is set, the id is recorded, and
                    // checkSetPieces is told (true) that the home side lost that id.
                    this.isRedCardHome = true;
                    this.playersIDredcard_home.add(actualLineup_home.get(idplayerwhowilldefend).getId_jog());
                    checkSetPieces(true, actualLineup_home.get(idplayerwhowilldefend).getId_jog());
                }
            }
        }
    }

    public int getAccurateDriblesAway_total(){
        return this.accurateDriblesAway_total;
    }

    public int getAccurateDriblesHome_total(){
        return this.accurateDriblesHome_total;
    }

    public int getAccuratePassesAway_total(){
        return this.accuratePassesAway_total;
    }

    public int getAccuratePassesHome_total(){
        return this.accuratePassesHome_total;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by
     * defineSetPiece, freeKickDiscipline and the rating averages.
     */
    public HashMap<Integer, Player_multiplayer> getActualLineup_away() {
        return actualLineup_away;
    }

    public HashMap<Integer, Player_multiplayer> getActualLineup_home() {
        return actualLineup_home;
    }

    public String getAttackerPlayer(){
        return this.attackerPlayer;
    }

    public int getAttendance(){
        return this.attendance;
    }

    /**
     * Sums the rating of every away entry, slot 0 included, and divides by a fixed 11.0 rather
     * than the map size. Eleven players at 7.0 give 77 / 11 = 7.0, ten at 7.0 give 70 / 11, about
     * 6.36, and an empty lineup gives 0.0.
     */
    public double getAvgRatingAway(){
        double temp=0.0;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_away.entrySet()){
            temp += e.getValue().getRating();
        }
        return (temp/11.0);
    }

    /**
     * Same sum over the home lineup, also divided by 11.0, so a side with more or fewer than
     * eleven entries is not averaged over its own count.
     */
    public double getAvgRatingHome(){
        double temp=0.0;
        for(Map.Entry<Integer, Player_multiplayer> e : this.actualLineup_home.entrySet()){
            temp += e.getValue().getRating();
        }
        return (temp/11.0);
    }

    /**
     * Returns the stored list itself, so edits by callers change this object's list.
     */
    public ArrayList<String> getAwayNamesArray(){
        return this.awayNamesArray;
    }
}
