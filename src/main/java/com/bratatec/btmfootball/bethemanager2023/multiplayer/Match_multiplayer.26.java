/*
 * Holds the running state of a two-team match and turns that state into two decisions: which
 * positions each side fields, and what shape the next pass takes. setPositionsActive reads the id
 * of each side's current Formation_multiplayer and maps it onto the home and away position flags.
 * typeOfPass reads homeHasTheBall, pos_WhereIsTheBall and the possessing side's style ids. It
 * writes its result into typeOfPass_where and typeOfPass_length, so those inputs must be current
 * before each call. The remaining members are plain setters for counters, cards and possession
 * figures.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

public class Match_multiplayer {

    private int nSubs_home;
    private int nSubs_away;


    private int typeOfPass_where; // 1-left, 2-center, 3-right
    private int typeOfPass_length; // 1-short, 2-medium, 3-long

    private boolean isYellowCardHome;
    private boolean isYellowCardAway;
    private boolean isRedCardHome;
    private boolean isRedCardAway;

    private boolean isShotMissedNow;


    private int possHome_att;
    private int possAway_att;
    private int possHome;
    private int possAway;

    /**
     * Ball position number read by typeOfPass; its rules test values from 2 up to 24 and treat
     * home and away as mirror images, so a home test at 21 or above pairs with an away test at 5
     * or below.
     */
    private int pos_WhereIsTheBall;
    private int ToWhereToPass;

    private int nAttackingPlays_home;
    private int nAttackingPlays_away;

    private int nChances_home;
    private int nChances_away;
    private int tacklesHome_total;
    private int tacklesAway_total;
    private String attackerPlayer;

    /**
     * Boxed flags start as null, not false, until setPositionsActive has run once.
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
     * typeOfPass treats the style ids as values around 0 to 100, because its formulas use 100
     * minus the id; values far outside that range push a probability band past 1 or below 0.
     */
    private int id_playingStyle_home;
    private int id_passingStyle_home;
    /**
     * Written by setTackling_now_home rather than by a setter named after the field.
     */
    private int id_tackling_home;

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
    private int id_playingStyle_away;
    private int id_passingStyle_away;
    private int id_tackling_away;

    /**
     * Chooses both whose style ids typeOfPass uses and which mirrored set of field rules applies;
     * false means the away side is in possession.
     */
    private boolean homeHasTheBall;

    /**
     * Read only through getId in setPositionsActive; both must be non-null before that call, or it
     * throws a NullPointerException.
     */
    private Formation_multiplayer formation_now_home;
    private Formation_multiplayer formation_now_away;

    public void setPos_WhereIsTheBall(int pos_WhereIsTheBall) {
        this.pos_WhereIsTheBall = pos_WhereIsTheBall;
    }

    /**
     * Rebuilds every position flag from scratch for both sides, using three independent if-chains
     * per side: defence, holding midfield and attacking midfield. Each formation id from 1 to 11
     * switches on exactly ten flags. For example, id 4 gives 1, 2, 4 and 5, then 6 to 10, then 13.
     */
    public void setPositionsActive() {

        // Clearing everything first stops flags from a previous formation surviving a formation
        // change.
        pos_1_active_home = false;
        pos_2_active_home = false;
        pos_3_active_home = false;
        pos_4_active_home = false;
        pos_5_active_home = false;
        pos_6_active_home = false;
        pos_7_active_home = false;
        pos_8_active_home = false;
        pos_9_active_home = false;
        pos_10_active_home = false;
        pos_11_active_home = false;
        pos_12_active_home = false;
        pos_13_active_home = false;
        pos_14_active_home = false;
        pos_15_active_home = false;
        pos_16_active_home = false;
        pos_17_active_home = false;
        pos_am1_active_home = false;
        pos_am2_active_home = false;
        pos_dm1_active_home = false;
        pos_dm2_active_home = false;

        pos_1_active_away = false;
        pos_2_active_away = false;
        pos_3_active_away = false;
        pos_4_active_away = false;
        pos_5_active_away = false;
        pos_6_active_away = false;
        pos_7_active_away = false;
        pos_8_active_away = false;
        pos_9_active_away = false;
        pos_10_active_away = false;
        pos_11_active_away = false;
        pos_12_active_away = false;
        pos_13_active_away = false;
        pos_14_active_away = false;
        pos_15_active_away = false;
        pos_16_active_away = false;
        pos_17_active_away = false;
        pos_am1_active_away = false;
        pos_am2_active_away = false;
        pos_dm1_active_away = false;
        pos_dm2_active_away = false;

        // activate the defensive players
        if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 3 || formation_now_home.getId() == 4 || formation_now_home.getId() == 11) {
            // Ids 1, 2, 3, 4 and 11 get positions 1, 2, 4 and 5; position 3 stays off.
            pos_1_active_home = true;
            pos_2_active_home = true;
            pos_4_active_home = true;
            pos_5_active_home = true;
        } else if (formation_now_home.getId() == 5 || formation_now_home.getId() == 6 || formation_now_home.getId() == 7) {
            pos_1_active_home = true;
            pos_2_active_home = true;
            pos_3_active_home = true;
            pos_4_active_home = true;
            pos_5_active_home = true;
        } else {
            // Every other id, including 8, 9, 10 and any id outside 1 to 11, gets positions 2, 3
            // and 4.
            pos_2_active_home = true;
            pos_3_active_home = true;
            pos_4_active_home = true;
        }

        // activate core defensive midfield
        if (formation_now_home.getId() == 11) {
            // Id 11 turns on only 7 and 9 here; its remaining four players come from the attacking
            // block.
            pos_7_active_home = true;
            pos_9_active_home = true;
        } else if (formation_now_home.getId() == 10) {
            // Id 10 alone uses the dm and am flags instead of numbered midfield positions. An id
            // matching no branch in this chain activates no midfield flag at all.
            pos_dm1_active_home = true;
            pos_dm2_active_home = true;
            pos_am1_active_home = true;
            pos_am2_active_home = true;
        } else if (formation_now_home.getId() == 1 || formation_now_home.getId() == 5 || formation_now_home.getId() == 9) {
            pos_6_active_home = true;
            pos_7_active_home = true;
            pos_9_active_home = true;
            pos_10_active_home = true;
        } else if (formation_now_home.getId() == 2 || formation_now_home.getId() == 6) {
            pos_16_active_home = true;
            pos_7_active_home = true;
            pos_9_active_home = true;
            pos_17_active_home = true;
        } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 7) {
            pos_7_active_home = true;
            pos_9_active_home = true;
            pos_8_active_home = true;
        } else if (formation_now_home.getId() == 4 || formation_now_home.getId() == 8) {
            pos_6_active_home = true;
            pos_7_active_home = true;
            pos_8_active_home = true;
            pos_9_active_home = true;
            pos_10_active_home = true;
        }

        // activate offensive midfield
        if (formation_now_home.getId() == 11) {
            pos_11_active_home = true;
            pos_12_active_home = true;
            pos_14_active_home = true;
            pos_15_active_home = true;
        } else if (formation_now_home.getId() == 1 || formation_now_home.getId() == 2 || formation_now_home.getId() == 7 || formation_now_home.getId() == 8) {
            pos_12_active_home = true;
            pos_14_active_home = true;
        } else if (formation_now_home.getId() == 3 || formation_now_home.getId() == 9 || formation_now_home.getId() == 10) {
            pos_11_active_home = true;
            pos_13_active_home = true;
            pos_15_active_home = true;
        } else {
            // Ids 4, 5 and 6, plus any unrecognised id, get the single position 13. An unknown id
            // therefore ends with four flags: 2, 3, 4 and 13.
            pos_13_active_home = true;
        }

        // away
        if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 || formation_now_away.getId() == 3 || formation_now_away.getId() == 4 || formation_now_away.getId() == 11) {
            // Same table as the home side, applied to the away formation; a change to one table
            // needs the same change to the other to keep both sides consistent.
            pos_1_active_away = true;
            pos_2_active_away = true;
            pos_4_active_away = true;
            pos_5_active_away = true;
        } else if (formation_now_away.getId() == 5 || formation_now_away.getId() == 6 || formation_now_away.getId() == 7) {
            pos_1_active_away = true;
            pos_2_active_away = true;
            pos_3_active_away = true;
            pos_4_active_away = true;
            pos_5_active_away = true;
        } else {
            pos_2_active_away = true;
            pos_3_active_away = true;
            pos_4_active_away = true;
        }

        // activate core defensive midfield
        if (formation_now_away.getId() == 11) {
            pos_7_active_away = true;
            pos_9_active_away = true;
        } else if (formation_now_away.getId() == 10) {
            pos_dm1_active_away = true;
            pos_dm2_active_away = true;
            pos_am1_active_away = true;
            pos_am2_active_away = true;
        } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 5 || formation_now_away.getId() == 9) {
            pos_6_active_away = true;
            pos_7_active_away = true;
            pos_9_active_away = true;
            pos_10_active_away = true;
        } else if (formation_now_away.getId() == 2 || formation_now_away.getId() == 6) {
            pos_16_active_away = true;
            pos_7_active_away = true;
            pos_9_active_away = true;
            pos_17_active_away = true;
        } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 7) {
            pos_7_active_away = true;
            pos_9_active_away = true;
            pos_8_active_away = true;
        } else if (formation_now_away.getId() == 4 || formation_now_away.getId() == 8) {
            pos_6_active_away = true;
            pos_7_active_away = true;
            pos_8_active_away = true;
            pos_9_active_away = true;
            pos_10_active_away = true;
        }

        // activate offensive midfield
        if (formation_now_away.getId() == 11) {
            pos_11_active_away = true;
            pos_12_active_away = true;
            pos_14_active_away = true;
            pos_15_active_away = true;
        } else if (formation_now_away.getId() == 1 || formation_now_away.getId() == 2 || formation_now_away.getId() == 7 || formation_now_away.getId() == 8) {
            pos_12_active_away = true;
            pos_14_active_away = true;
        } else if (formation_now_away.getId() == 3 || formation_now_away.getId() == 9 || formation_now_away.getId() == 10) {
            pos_11_active_away = true;
            pos_13_active_away = true;
            pos_15_active_away = true;
        } else {
            pos_13_active_away = true;
        }
    }

    public void setPossAway(int possAway) {
        this.possAway = possAway;
    }

    public void setPossAway_att(int possAway_att) {
        this.possAway_att = possAway_att;
    }

    public void setPossHome(int possHome) {
        this.possHome = possHome;
    }

    public void setPossHome_att(int possHome_att) {
        this.possHome_att = possHome_att;
    }

    public void setRedCardAway(boolean redCardAway) {
        isRedCardAway = redCardAway;
    }

    public void setRedCardHome(boolean redCardHome) {
        isRedCardHome = redCardHome;
    }

    public void setShotMissedNow(boolean shotMissedNow) {
        isShotMissedNow = shotMissedNow;
    }

    public void setTacklesAway_total(int tacklesAway_total) {
        this.tacklesAway_total = tacklesAway_total;
    }

    public void setTacklesHome_total(int tacklesHome_total) {
        this.tacklesHome_total = tacklesHome_total;
    }

    /**
     * Writes id_tackling_away, the field that pairs with the other style ids.
     */
    public void setTackling_now_away(int tackling_now_away) {
        id_tackling_away = tackling_now_away;
    }

    public void setTackling_now_home(int tackling_now_home) {
        id_tackling_home = tackling_now_home;
    }

    public void setToWhereToPass(int toWhereToPass) {
        ToWhereToPass = toWhereToPass;
    }

    public void setYellowCardAway(boolean yellowCardAway) {
        isYellowCardAway = yellowCardAway;
    }

    public void setYellowCardHome(boolean yellowCardHome) {
        isYellowCardHome = yellowCardHome;
    }

    public void setattackerPlayer(String attackerPlayer) {
        this.attackerPlayer = attackerPlayer;
    }

    public void setnAttackingPlays_away(int nAttackingPlays_away) {
        this.nAttackingPlays_away = nAttackingPlays_away;
    }

    public void setnAttackingPlays_home(int nAttackingPlays_home) {
        this.nAttackingPlays_home = nAttackingPlays_home;
    }

    public void setnChances_away(int nChances_away) {
        this.nChances_away = nChances_away;
    }

    public void setnChances_home(int nChances_home) {
        this.nChances_home = nChances_home;
    }

    public void setnSubs_away(int nSubs_away) {
        this.nSubs_away = nSubs_away;
    }

    public void setnSubs_home(int nSubs_home) {
        this.nSubs_home = nSubs_home;
    }

    /**
     * Picks a pass direction (1 left, 2 center, 3 right) and a length (1 short, 2 medium, 3 long)
     * from two random draws. It then bends both toward what the ball position allows for the side
     * in possession. After the side-specific rules, one shared rule runs last: a pass to the right
     * from positions 11 to 15 is cut to short, overriding any medium set earlier.
     */
    public void typeOfPass() {
        // Both draws are taken up front, so aux_2 drives only the length; the coin flips in the
        // direction rules use their own Math.random calls.
        double aux_1 = Math.random();
        double aux_2 = Math.random();

        // Away values are the default and are replaced below when the home side has the ball.
        double aux1_limit2 = 0.125 + 0.001 * (100 - this.id_playingStyle_away);
        double aux1_limit1 = 0.200 + 0.003 * this.id_playingStyle_away;

        if (this.homeHasTheBall) {
            aux1_limit2 = 0.125 + 0.001 * (100 - this.id_playingStyle_home);
            aux1_limit1 = 0.200 + 0.003 * this.id_playingStyle_home;
        }

        // Playing style 50 gives a left band of 0.35 and a right band of 0.175, so left is 35%,
        // right 17.5% and center 47.5%. Style 100 shifts this to 50%, 12.5% and 37.5%.
        if (aux_1 < aux1_limit1) {
            this.typeOfPass_where = 1; // left direction
        } else if (aux_1 < aux1_limit1 + aux1_limit2) {
            // Center only remains possible while the two bands sum below 1, that is 0.425 + 0.002
            // times the style; the sum reaches 1 at a style of 287.5.
            this.typeOfPass_where = 3; // right direction
        } else {
            this.typeOfPass_where = 2; // center direction
        }

        // more rules, to avoid crossing from own side of the field

        if (this.homeHasTheBall) {
            // Home side: a left pass from 21 or higher becomes center. A right pass becomes center
            // from below 11, is kept from 11 to 20, and has a 50% chance of becoming center from
            // 21 up. The branch for 5 or below is covered by the one for below 11, so both give
            // center.
            if (this.typeOfPass_where == 1 && this.pos_WhereIsTheBall >= 21) this.typeOfPass_where = 2;
            if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall >= 21) {
                if (Math.random() > 0.5) this.typeOfPass_where = 2;
            } else if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall <= 5) {
                this.typeOfPass_where = 2;
            } else if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall < 11) {
                this.typeOfPass_where = 2;
            }
        } else {
            // Away side mirrors this. A left pass from 5 or below becomes center. A right pass has
            // a 50% chance of becoming center from 5 or below, is kept from 6 to 15, and becomes
            // center above 15.
            if (this.typeOfPass_where == 1 && this.pos_WhereIsTheBall <= 5) this.typeOfPass_where = 2;
            if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall <= 5) {
                if (Math.random() > 0.5) this.typeOfPass_where = 2;
            } else if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall >= 21) {
                this.typeOfPass_where = 2;
            } else if (this.typeOfPass_where == 3 && this.pos_WhereIsTheBall > 15) {
                this.typeOfPass_where = 2;
            }
        }

        // now the length of pass

        aux1_limit2 = 0.35 ;
        // The average of passing and playing style sets the short band, and the medium band is a
        // fixed 0.35. With passing 60 and playing 40 the average is 50, so short is 60%, medium
        // 35% and long 5%. The 2.0 divisor keeps the half-point of odd sums.
        aux1_limit1 = 0.40 + 0.004 * (100-(this.id_passingStyle_away + this.id_playingStyle_away)/2.0);

        if (this.homeHasTheBall) {
            aux1_limit1 = 0.40 + 0.004 * (100-(this.id_passingStyle_home + this.id_playingStyle_home)/2.0);
        }

        // Long is only reachable when the style average is above 37.5. At an average of 0, short
        // is 80% and medium takes the rest.
        if (aux_2 < aux1_limit1) {
            this.typeOfPass_length = 1; // short
        } else if (aux_2 < aux1_limit1 + aux1_limit2) {
            this.typeOfPass_length = 2; // medium
        } else {
            this.typeOfPass_length = 3; // long
        }

        // same as above, we avoid passing long in some positions on field , like sides, negative areas
        if (this.homeHasTheBall) {
            // Only the first matching branch applies. Between them, these rules cap long passes to
            // the right at medium everywhere and stop left passes beyond 15 from going further
            // than short.
            if (this.typeOfPass_length >= 2 && this.pos_WhereIsTheBall >= 22 && this.pos_WhereIsTheBall <= 24) {
                this.typeOfPass_length = 2;
                this.typeOfPass_where = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 3 && this.pos_WhereIsTheBall <= 15) {
                // Example: home at position 12 drawing a long right pass becomes medium here, then
                // the shared rule after this chain makes it short.
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length >= 2 && this.typeOfPass_where == 1 && this.pos_WhereIsTheBall >= 16) {
                this.typeOfPass_length = 1;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 3) {
                // Catches long right passes from 16 upward, which the branch two steps above does
                // not cover, so no home right pass stays long.
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 1 && this.pos_WhereIsTheBall >= 11) {
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 2 && (this.pos_WhereIsTheBall == 8 || this.pos_WhereIsTheBall == 18 || this.pos_WhereIsTheBall == 3)) {
                // The trailing rule that follows runs only when no branch matched: a home pass
                // from position 3 is turned left. A long center pass from 3 is caught here first,
                // keeps its direction and drops to medium.
                this.typeOfPass_length = 2;
            }
            else if (this.pos_WhereIsTheBall == 3) this.typeOfPass_where = 1;
        } else {
            // Away chain, mirrored: positions 2 to 4 take the place of 22 to 24, and the left and
            // right thresholds flip in the same way.
            if (this.typeOfPass_length >= 2 && this.pos_WhereIsTheBall >= 2 && this.pos_WhereIsTheBall <= 4) {
                this.typeOfPass_length = 2;
                this.typeOfPass_where = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 3 && this.pos_WhereIsTheBall >= 11) {
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length >= 2 && this.typeOfPass_where == 1 && this.pos_WhereIsTheBall <= 10) {
                // A medium or long left pass from 10 or below becomes short; from 11 upward only a
                // long one is touched, dropping to medium by the branch two steps below when at 15
                // or less.
                this.typeOfPass_length = 1;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 3) {
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 1 && this.pos_WhereIsTheBall <= 15) {
                this.typeOfPass_length = 2;
            } else if (this.typeOfPass_length == 3 && this.typeOfPass_where == 2 && (this.pos_WhereIsTheBall == 8 || this.pos_WhereIsTheBall == 23 || this.pos_WhereIsTheBall == 18)) {
                // As on the home side, the trailing rule that follows turns an otherwise unmatched
                // away pass from position 23 to the left, after the direction rules have already
                // run.
                this.typeOfPass_length = 2;
            }
            else if (this.pos_WhereIsTheBall == 23) this.typeOfPass_where = 1;
        }

        // a pass to the right from positions 11 to 15 stays short
        if (this.pos_WhereIsTheBall >= 11 && this.pos_WhereIsTheBall <= 15 && this.typeOfPass_where == 3 && this.typeOfPass_length > 1) this.typeOfPass_length = 1;
    }

}
