/*
 * Holds per-side match state for a multiplayer match: lineups keyed by integer, lists of sent-off
 * player ids, and the ids of each side's captain and free kick, penalty and corner takers.
 * checkSetPieces takes a player id and, for each role that id holds, hands the role to the highest
 * scoring teammate who is not sent off. cornetOutcome reads the corner taker of the side in
 * possession, turns that stored id back into a lineup key, and rolls a random number against a
 * chance built from the taker's skill and passing. The role ids are written by checkSetPieces and
 * defineSetPiece and read by cornetOutcome, which calls defineSetPiece itself when the stored
 * taker cannot be found in the lineup.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class Match_multiplayer {

    /**
     * Role holders are stored as player ids, the values returned by getId_jog, not as lineup map
     * keys, so cornetOutcome has to translate the corner taker back into a key.
     */
    private int id_captain_home, id_captain_away;
    private int id_setPieceTaker_fk_home, id_setPieceTaker_fk_away;
    private int id_setPieceTaker_pen_home, id_setPieceTaker_pen_away;
    private int id_setPieceTaker_corner_home, id_setPieceTaker_corner_away;

    /**
     * Sent-off players, held as player ids; checkSetPieces scans these lists so that a sent-off
     * player is never picked for a role.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    private final ArrayList<Integer> playersIDredcard_away;

    /**
     * Players in the lineup by an integer key; the captain search ignores keys of zero or below,
     * and cornetOutcome reads the corner taker's attributes through this key.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;

    /**
     * Decides which side's lineup and corner taker cornetOutcome uses.
     */
    private boolean homeHasTheBall;

    // Picks a new captain or set piece taker when playerId currently holds that role,
    // skipping sent-off players and playerId itself
    private void checkSetPieces(Boolean home, int playerId) {

        // Only the captain search uses this threshold; because it starts at zero a candidate needs
        // more than zero stars, and if nobody qualifies the captain id stays equal to playerId.
        double highStars = 0;

        // The four role checks are independent, so a player holding several roles is replaced in
        // every one of them in a single call.
        if (home) {
            if (playerId == id_captain_home) {
                for (Object o : actualLineup_home.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    // A player counts as eligible unless his id appears anywhere in the home red
                    // card list; the whole list is scanned even after a match is found.
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    // Unlike the three set piece searches, the captain search also requires a
                    // lineup key above zero.
                    if (notSendedOff && ((int) pair.getKey()) > 0 && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        // The strict comparison keeps the first player reached with the top value,
                        // so ties go to whichever entry the HashMap happens to iterate first.
                        if (((Player_multiplayer) pair.getValue()).getStars() > highStars) {
                            highStars = ((Player_multiplayer) pair.getValue()).getStars();
                            id_captain_home = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if (playerId == id_setPieceTaker_fk_home){
                int highSkill = 0;
                for (Object o : actualLineup_home.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        // The free kick score is skill plus twice passing; for example skill 70
                        // and passing 60 give 190, which beats a teammate with skill 90 and
                        // passing 40 at 170.
                        if (((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing() > highSkill) {
                            highSkill = ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing();
                            id_setPieceTaker_fk_home = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if(playerId == id_setPieceTaker_pen_home){
                int highAttacking = 0;
                for (Object o : actualLineup_home.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        // The penalty score weights attacking instead of passing: skill 60 with
                        // attacking 80 scores 60 + 160 = 220.
                        if (((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getAttacking() > highAttacking) {
                            highAttacking = ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getAttacking();
                            id_setPieceTaker_pen_home = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if(playerId == id_setPieceTaker_corner_home){
                int HighSkillCorner = 0;
                for (Object o : actualLineup_home.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_home.size(); j++) {
                        if (playersIDredcard_home.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        // The corner score doubles both skill and passing, so it ranks players as
                        // skill plus passing would; skill 70 and passing 60 score 260.
                        if (2 * ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing() > HighSkillCorner) {
                            HighSkillCorner = 2 * ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing();
                            id_setPieceTaker_corner_home = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
        }
        else{
            // The away branch mirrors the home one, reading the away lineup and away red card list
            // and writing only the away role ids.
            if (playerId == id_captain_away) {
                for (Object o : actualLineup_away.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_away.size(); j++) {
                        if (playersIDredcard_away.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((int) pair.getKey()) > 0 && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        if (((Player_multiplayer) pair.getValue()).getStars() > highStars) {
                            highStars = ((Player_multiplayer) pair.getValue()).getStars();
                            id_captain_away = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if (playerId == id_setPieceTaker_fk_away){
                int highSkill = 0;
                for (Object o : actualLineup_away.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_away.size(); j++) {
                        if (playersIDredcard_away.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        if (((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing() > highSkill) {
                            highSkill = ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing();
                            id_setPieceTaker_fk_away = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if(playerId == id_setPieceTaker_pen_away){
                int highAttacking = 0;
                for (Object o : actualLineup_away.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_away.size(); j++) {
                        if (playersIDredcard_away.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        if (((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getAttacking() > highAttacking) {
                            highAttacking = ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getAttacking();
                            id_setPieceTaker_pen_away = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
            if(playerId == id_setPieceTaker_corner_away){
                int HighSkillCorner = 0;
                for (Object o : actualLineup_away.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    boolean notSendedOff = true;
                    for (int j = 0; j < playersIDredcard_away.size(); j++) {
                        if (playersIDredcard_away.get(j) == ((Player_multiplayer) pair.getValue()).getId_jog()) {
                            notSendedOff = false;
                        }
                    }
                    if (notSendedOff && ((Player_multiplayer) pair.getValue()).getId_jog() != playerId) {
                        if (2 * ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing() > HighSkillCorner) {
                            HighSkillCorner = 2 * ((Player_multiplayer) pair.getValue()).getSkill() + 2 * ((Player_multiplayer) pair.getValue()).getPassing();
                            id_setPieceTaker_corner_away = ((Player_multiplayer) pair.getValue()).getId_jog();
                        }
                    }
                }
            }
        }

    }

    /**
     * Resolves a corner for the side holding the ball, returning false when the random roll falls
     * below the taker's chance and true otherwise.
     */
    private boolean cornetOutcome() {
        if (homeHasTheBall){
            int cornerKickTaker = 0;
            // The taker is stored as a player id, so the lineup is scanned for the key that holds
            // that id; if several entries match, the last one iterated wins.
            for (Object o : actualLineup_home.entrySet()) {
                HashMap.Entry pair = (HashMap.Entry) o;
                if (((Player_multiplayer) pair.getValue()).getId_jog() == id_setPieceTaker_corner_home) {
                    cornerKickTaker = (int) pair.getKey();
                }
            }
            // A key of 0 here means no lineup entry matched the stored taker id, and the home set
            // pieces are defined again and the new taker's key is looked up.
            if (cornerKickTaker == 0){
                defineSetPiece(true);
                for (Object o : actualLineup_home.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    if (((Player_multiplayer) pair.getValue()).getId_jog() == id_setPieceTaker_corner_home) {
                        cornerKickTaker = (int) pair.getKey();
                    }
                }
            }
            // The chance grows with the square of skill and of passing; skill 80 and passing 60
            // give (6400*5.5 + 3600*1.5)/171517.5 = 40600/171517.5, about 0.237, so false comes
            // back roughly 24 percent of the time.
            double rand2 = (actualLineup_home.get(cornerKickTaker).getSkill() * actualLineup_home.get(cornerKickTaker).getSkill() * 5.5 + actualLineup_home.get(cornerKickTaker).getPassing() * actualLineup_home.get(cornerKickTaker).getPassing() * 1.5) / 171517.5;
            // Math.random returns values in [0,1), so a chance of 1 or more always yields false
            // and a chance of 0 always yields true.
            if (Math.random() < rand2) {
               return false;
            }
            return true;
        }
        else {
            // The away branch repeats the same lookup, fallback and roll against the away lineup
            // and away corner taker.
            int cornerKickTaker = 0;
            for (Object o : actualLineup_away.entrySet()) {
                HashMap.Entry pair = (HashMap.Entry) o;
                if (((Player_multiplayer) pair.getValue()).getId_jog() == id_setPieceTaker_corner_away) {
                    cornerKickTaker = (int) pair.getKey();
                }
            }
            // A key of 0 here means no lineup entry matched the stored taker id, and the away set
            // pieces are defined again and the new taker's key is looked up.
            if (cornerKickTaker == 0){
                defineSetPiece(false);
                for (Object o : actualLineup_away.entrySet()) {
                    HashMap.Entry pair = (HashMap.Entry) o;
                    if (((Player_multiplayer) pair.getValue()).getId_jog() == id_setPieceTaker_corner_away) {
                        cornerKickTaker = (int) pair.getKey();
                    }
                }
            }
            double rand2 = (actualLineup_away.get(cornerKickTaker).getSkill() * actualLineup_away.get(cornerKickTaker).getSkill() * 5.5 + actualLineup_away.get(cornerKickTaker).getPassing() * actualLineup_away.get(cornerKickTaker).getPassing() * 1.5) / 171517.5;
            if (Math.random() < rand2) {
                return false;
            }
            return true;
        }
    }

}
