/*
 * Picks randomized football match commentary for a multiplayer match from Android string resources
 * and keeps the chosen text for the caller to read back. setMissingChange fills a single
 * missed-chance line. setShowDanger_play fills three lines of a dangerous attack in order: an
 * opening line, then a pass or shot line, then an ending line. Each choice splits a fresh
 * Math.random() value into equal or weighted bands, one template per band, formatted with the
 * player names passed in. The getters only expose the results, so a setter must run before its
 * getters are read. Every flag is only ever switched one way and carries over to later calls on
 * the same instance.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

/**
 * State is per instance. Each commentary string is null until its setter first runs, then keeps
 * its last value until a later call overwrites it. The flags are never put back to their starting
 * values.
 */
public class Match_multiplayer_CommentaryHelp {

    /**
     * Used only to reach getResources().getString(int, Object...), which fills each template's
     * format placeholders with the names passed to the setters.
     */
    Context context;
    /**
     * Starts false, and only branches of setShowDanger_play ever set it, always to true. Its final
     * section reads it to pick between paired result templates. Because nothing clears it, it
     * reflects the current call and any earlier call on this instance.
     */
    private final boolean[] isPassLow = new boolean[]{false};
    /**
     * Starts true and is set to false only when setShowDanger_play runs with the away side in
     * possession. It stays false for later calls, whichever side then has the ball.
     */
    private final boolean[] canBeOffside = new boolean[]{true};
    /**
     * Set to true in every home branch of setMissingChange and in eight of its away bands. Nothing
     * sets it back to false, so it is never null.
     */
    private Boolean changeCommentaryColors = false;
    /**
     * Set to true only in the five tackle bands of the home branch of setMissingChange, which
     * together cover 60% of home calls.
     */
    private Boolean isToAddTackleStat = false;
    /**
     * These three strings are written together by each call to setShowDanger_play: the opening
     * line, the pass or shot line, and the ending line.
     */
    private String commentary_show_danger_1;
    private String commentary_show_danger_2;
    private String commentary_show_danger_3;
    /**
     * Written only by setMissingChange, on every call, whichever side is passed.
     */
    private String commentary_show_missing_goal;

    /**
     * The context must be non-null before any setter runs, because every branch of both setters
     * looks up a string through it.
     */
    public Match_multiplayer_CommentaryHelp(Context context) {
        this.context = context;
    }

    /**
     * Returns true until setShowDanger_play has run once with the away side in possession, and
     * false from then on.
     */
    public boolean getCanBeOffside() {
        return canBeOffside[0];
    }

    /**
     * Returns the boxed flag. It starts false and is only ever assigned true, so callers can unbox
     * it without a null check.
     */
    public Boolean getChangeCommentaryColors() {
        return changeCommentaryColors;
    }

    /**
     * Returns null before the first setShowDanger_play call. Otherwise it holds that call's
     * opening line: a shot line if the miss draw succeeded, else a set-piece or build-up line.
     */
    public String getCommentary_show_danger_1() {
        return commentary_show_danger_1;
    }

    /**
     * Holds the pass line when the home side had possession, or a shot line when the away side
     * did.
     */
    public String getCommentary_show_danger_2() {
        return commentary_show_danger_2;
    }

    /**
     * Holds the ending line, which comes from the result tables for long passes and the danger_end
     * table otherwise.
     */
    public String getCommentary_show_danger_3() {
        return commentary_show_danger_3;
    }

    /**
     * Returns null until setMissingChange has run at least once.
     */
    public String getCommentary_show_missing_goal() {
        return commentary_show_missing_goal;
    }

    /**
     * Once true it stays true, so it reports whether any earlier home call hit a tackle band, not
     * just the latest call.
     */
    public Boolean getToAddTackleStat() {
        return this.isToAddTackleStat;
    }

    /**
     * Chooses one missed-chance line from a single uniform draw in [0, 1), using separate band
     * tables for home and away. isHome is auto-unboxed, so passing null throws a
     * NullPointerException. Nothing is returned; the caller reads the text with
     * getCommentary_show_missing_goal and the flags with the two Boolean getters.
     */
    public void setMissingChange(Boolean isHome, String attacker_name, String defender_name) {
        // One draw decides the whole outcome. Each else-if tests only an upper bound because the
        // earlier tests already ruled out the lower values. For example, 0.30 fails < 0.12 and <
        // 0.24, then matches < 0.36 (the first tackle band).
        double random = Math.random();
        if (isHome) {
            // Set before the band choice, so every home outcome flags the colour change, whichever
            // template is picked.
            changeCommentaryColors = true;
            // The home table has seven bands of 0.12 up to 0.84, then two bands of 0.08. Every
            // home template is formatted with defender_name only.
            if (random < 0.12)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_miss1, defender_name);
            else if (random < 0.24)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_miss2, defender_name);
            else if (random < 0.36) {
                // The tackle bands run from 0.24 to 0.84: five bands of 0.12 each, 60% in total.
                // These are the only bands that record a tackle.
                isToAddTackleStat = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_tackle1, defender_name);
            } else if (random < 0.48) {
                isToAddTackleStat = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_tackle2, defender_name);
            } else if (random < 0.60) {
                isToAddTackleStat = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_tackle3, defender_name);
            } else if (random < 0.72) {
                isToAddTackleStat = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_tackle4, defender_name);
            } else if (random < 0.84) {
                isToAddTackleStat = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_tackle5, defender_name);
            } else if (random < 0.92)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_player1, defender_name);
            else
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_home_miss3, defender_name);

        } else {
            // The away table has 5% bands. The band from 0.10 to 0.15 and the final band from 0.90
            // up both use Com_double_chance, so that template comes up about 15% of the time. The
            // templates below 0.35 take no name argument.
            if (random < 0.05)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.PCom_vm_47);
            else if (random < 0.1)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.PCom_vm_52);
            else if (random < 0.15)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_double_chance);
            else if (random < 0.2)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_double_chance2);
            else if (random < 0.25)
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_double_chance3);
            else if (random < 0.3) {
                // The one-on-one bands cover 0.25 to 0.35. They use no name and leave the colour
                // flag unchanged.
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_oneOnOne);
            } else if (random < 0.35) {
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_oneOnOne2);
            } else if (random < 0.4) {
                // Bands from 0.35 to 0.75 set the colour flag: eight bands of 0.05, so 40% of away
                // calls. Most of them format attacker_name.
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_attacker_miss1, attacker_name);
            } else if (random < 0.45) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_attacker_miss2, attacker_name);
            } else if (random < 0.5) {
                changeCommentaryColors = true;
                // This template sits inside the colour-flag range but is looked up with no format
                // argument.
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_simple);
            } else if (random < 0.55) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_chance, attacker_name);
            } else if (random < 0.6) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_player1, attacker_name);
            } else if (random < 0.65) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_player2, attacker_name);
            } else if (random < 0.7) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_player3, attacker_name);
            } else if (random < 0.75) {
                changeCommentaryColors = true;
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_player4, attacker_name);
            } else if (random < 0.8) {
                // The generic bands from 0.75 to 0.90 use no name and leave the colour flag
                // unchanged.
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_generic1);
            } else if (random < 0.85) {
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_generic2);
            } else if (random < 0.9) {
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_missed_generic3);
            } else
                commentary_show_missing_goal = context.getResources().getString(ResourceIds3.Com_double_chance);

        }
        return;
    }

    /**
     * Fills the three danger strings in order, using independent random draws. add_miss_chance set
     * to true keeps the shot opening from ever being chosen. attackers and defenders only set the
     * odds of a shot opening. is_setPiece only matters when there is no shot opening. with_shot
     * only matters when the home side has possession. isBigChance only matters for long passes in
     * the ending line.
     */
    public void setShowDanger_play(boolean isHomeWithPossession, String attacker_name, String defender_name, String shot_by_foot, boolean long_pass, boolean with_shot, boolean add_miss_chance, int attackers, int defenders, boolean is_setPiece, boolean isBigChance) {
        // Stays 0 when add_miss_chance is true. The later check needs Math.random() to be below
        // this value, and a value in [0, 1) is never below 0, so the build-up or set-piece path is
        // taken every time.
        var prob_miss = 0.00D;

        if (!add_miss_chance) {
            // The comparisons are strict, and the first two bands both give 0.65. Example: with
            // attackers 60 and defenders 52, 60 > 67 fails, 60 > 62 fails, and 60 > 57 holds,
            // giving 0.45. With attackers 50 and defenders 55, 50 > 50 fails on the strict test
            // and 50 > 45 holds, giving 0.25.
            if (attackers > defenders + 15)
                prob_miss = 0.65D;
            else if (attackers > defenders + 10)
                prob_miss = 0.65D;
            else if (attackers > defenders + 5)
                prob_miss = 0.45D;
            else if (attackers > defenders - 5)
                prob_miss = 0.35D;
            else if (attackers > defenders - 10)
                prob_miss = 0.25D;
            else prob_miss = 0.15D;
        }
        // Every branch below assigns this value before it is read. Only the away-possession part
        // of the second section reads it.
        boolean is_shot;
        // Equal to attacker_name when the home side has possession and defender_name otherwise.
        // Several later bands format defender_name directly, whoever has the ball.
        String name = isHomeWithPossession ? attacker_name : defender_name;
        // This draw is independent of the one that picks the template. Example: with prob_miss
        // 0.35, a draw of 0.30 takes the shot opening and 0.40 takes the other path.
        if (Math.random() < prob_miss) {
            // only some of these lines count as a shot for the follow-up commentary
            is_shot = true;
            // The opening is split into 24 equal bands of about 0.0417. Each threshold is computed
            // as a float k/24 and widened to double for the comparison. is_shot stays true only in
            // the bands for foot1–4, foot5–8 and foot9–10, which is 10 of the 24 bands, or about
            // 41.7%.
            double random = Math.random();
            if (random < (float) 1 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot1, name, shot_by_foot);
            else if (random < (float) 2 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot2, name, shot_by_foot);
            else if (random < (float) 3 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot3, name, shot_by_foot);
            else if (random < (float) 4 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot4, name, shot_by_foot);
            else if (random < (float) 5 / 24) {
                // The plain shot templates take only a name, with no foot argument, and they clear
                // is_shot. As a result the second line will use the foot-shot table.
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot1, name);
            } else if (random < (float) 6 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot2, name);
            } else if (random < (float) 7 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot3, name);
            } else if (random < (float) 8 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot5, name, shot_by_foot);
            else if (random < (float) 9 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot6, name, shot_by_foot);
            else if (random < (float) 10 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot7, name, shot_by_foot);
            else if (random < (float) 11 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot8, name, shot_by_foot);
            else if (random < (float) 12 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot4, name);
            } else if (random < (float) 13 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot9, defender_name, shot_by_foot);
            else if (random < (float) 14 / 24)
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot10, defender_name, shot_by_foot);
            else if (random < (float) 15 / 24) {
                // From 13/24 upward the templates format defender_name instead of name. Every band
                // from 14/24 upward clears is_shot.
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot11, defender_name, shot_by_foot);
            } else if (random < (float) 16 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot5, defender_name);
            } else if (random < (float) 17 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot6, defender_name);
            } else if (random < (float) 18 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot7, defender_name);
            } else if (random < (float) 19 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot8, defender_name);
            } else if (random < (float) 20 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot9, defender_name);
            } else if (random < (float) 21 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot12, defender_name, shot_by_foot);
            } else if (random < (float) 22 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot13, defender_name, shot_by_foot);
            } else if (random < (float) 23 / 24) {
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot14, defender_name, shot_by_foot);
            } else {
                // The last band catches any draw from 23/24 up to just below 1, so every draw gets
                // a template.
                is_shot = false;
                commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_shot_foot15, defender_name, shot_by_foot);
            }

        } else {
            // No shot opening here, so is_shot is false. If the away side has possession, its
            // second line comes from the foot-shot table.
            is_shot = false;
            double random = Math.random();

            // Ten equal bands of 0.1. Example: 0.55 passes < 0.5F as false and < 0.6F as true, so
            // it picks Com_setPiece6.
            if (is_setPiece) {
                if (random < 0.1F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece1, name);
                else if (random < 0.2F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece2, name);
                else if (random < 0.3F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece3, name);
                else if (random < 0.4F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece4, name);
                else if (random < 0.5F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece5, name);
                else if (random < 0.6F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece6, name);
                else if (random < 0.7F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece7, name);
                else if (random < 0.8F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece8, name);
                else if (random < 0.9F)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece9, name);
                else
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_setPiece10, name);
            } else {
                // Sixteen equal bands of 1/16 = 0.0625. Example: 0.40 is at least 6/16 = 0.375 and
                // below 7/16 = 0.4375, so it picks Com_buildup7.
                if (random < (float) 1 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup1, name);
                else if (random < (float) 2 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup2, name);
                else if (random < (float) 3 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup3, name);
                else if (random < (float) 4 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup4, name);
                else if (random < (float) 5 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup5, name);
                else if (random < (float) 6 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup6, name);
                else if (random < (float) 7 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup7, name);
                else if (random < (float) 8 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup8, name);
                else if (random < (float) 9 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup9, name);
                else if (random < (float) 10 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup10, name);
                else if (random < (float) 11 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup11, name);
                else if (random < (float) 12 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup12, name);
                else if (random < (float) 13 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup13, name);
                else if (random < (float) 14 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup14, name);
                else if (random < (float) 15 / 16)
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup15, name);
                else
                    commentary_show_danger_1 = context.getResources().getString(ResourceIds3.Com_buildup16, name);

            }
        }
        // The second line depends on possession, not on the opening's text. A home side gets a
        // pass line chosen by with_shot and long_pass; an away side gets a shot line chosen by
        // is_shot.
        if (isHomeWithPossession) {
            double random = Math.random();

            // The pass lines used here never touch isPassLow, so the ending keeps whatever value
            // earlier calls left.
            if (with_shot) {
                // Twelve bands of 1/12. Com_pass10 is formatted with attacker_name alone, and the
                // others with both names.
                if (long_pass) {
                    if (random < (float) 1 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass1, attacker_name, defender_name);
                    else if (random < (float) 2 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass2, attacker_name, defender_name);
                    else if (random < (float) 3 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass3, attacker_name, defender_name);
                    else if (random < (float) 4 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass4, attacker_name, defender_name);
                    else if (random < (float) 5 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass5, attacker_name, defender_name);
                    else if (random < (float) 6 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass6, attacker_name, defender_name);
                    else if (random < (float) 7 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass7, attacker_name, defender_name);
                    else if (random < (float) 8 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass8, attacker_name, defender_name);
                    else if (random < (float) 9 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass9, attacker_name, defender_name);
                    else if (random < (float) 10 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass10, attacker_name);
                    else if (random < (float) 11 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass11, attacker_name, defender_name);
                    else commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass12, attacker_name, defender_name);
                } else {
                    // Seven bands of 1/7, about 0.143 each, using the first seven templates of the
                    // long-pass table. Example: 0.5 is at least 3/7 (about 0.4286) and below 4/7
                    // (about 0.5714), so it picks Com_pass4.
                    if (random < (float) 1 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass1, attacker_name, defender_name);
                    else if (random < (float) 2 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass2, attacker_name, defender_name);
                    else if (random < (float) 3 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass3, attacker_name, defender_name);
                    else if (random < (float) 4 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass4, attacker_name, defender_name);
                    else if (random < (float) 5 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass5, attacker_name, defender_name);
                    else if (random < (float) 6 / 7)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass6, attacker_name, defender_name);
                    else commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass7, attacker_name, defender_name);
                }

            } else {
                // Long pass with no shot: 8 of the 12 bands set isPassLow. Only the Com_pass6,
                // Com_pass9, Com_pass10 and Com_pass23 bands leave it unchanged.
                if (long_pass) {
                    if (random < (float) 1 / 12) {
                        // Marking the pass as low here changes which template the paired bands of
                        // the ending line pick.
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass13, attacker_name, defender_name);
                    } else if (random < (float) 2 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass14, attacker_name, defender_name);
                    } else if (random < (float) 3 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass4, attacker_name, defender_name);
                    } else if (random < (float) 4 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass6, attacker_name, defender_name);
                    else if (random < (float) 5 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass15, attacker_name, defender_name);
                    } else if (random < (float) 6 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass16, attacker_name, defender_name);
                    } else if (random < (float) 7 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass9, attacker_name, defender_name);
                    else if (random < (float) 8 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass10, attacker_name);
                    else if (random < (float) 9 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass17, attacker_name);
                    } else if (random < (float) 10 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass18, attacker_name);
                    } else if (random < (float) 11 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass22, attacker_name, defender_name);
                    } else commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass23, attacker_name, defender_name);

                } else {

                    // Short pass with no shot: 10 of the 12 bands set isPassLow. Only the
                    // Com_pass6 and Com_pass19 bands leave it unchanged.
                    if (random < (float) 1 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass13, attacker_name, defender_name);
                    } else if (random < (float) 2 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass14, attacker_name, defender_name);
                    } else if (random < (float) 3 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass4, attacker_name, defender_name);
                    } else if (random < (float) 4 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass6, attacker_name, defender_name);
                    else if (random < (float) 5 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass15, attacker_name, defender_name);
                    } else if (random < (float) 6 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass16, attacker_name, defender_name);
                    } else if (random < (float) 7 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass17, attacker_name);
                    } else if (random < (float) 8 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass18, attacker_name);
                    } else if (random < (float) 9 / 12)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass19, attacker_name, defender_name);
                    else if (random < (float) 10 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass20, attacker_name, defender_name);
                    } else if (random < (float) 11 / 12) {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass21, attacker_name, defender_name);
                    } else {
                        isPassLow[0] = true;
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_pass22, attacker_name, defender_name);
                    }
                }
            }
        } else {
            // Both flags are set whatever the later draw gives. Neither is cleared afterwards, so
            // getCanBeOffside returns false for the rest of this instance's life.
            isPassLow[0] = true;// when attack, pass used is always a low pass
            canBeOffside[0] = false;

            // This is a fresh draw, independent of the opening's band. Only the is_shot result
            // from the opening carries over.
            double random = Math.random();

            // When the opening was a foot shot, the second line comes from the plain shot table.
            // Otherwise it comes from the mixed table of foot and plain shot lines.
            if (is_shot) {
                // Eleven bands of 1/11, about 0.0909 each. Com_shot4 fills the fourth, fifth and
                // last bands, so 3/11 (about 27%). The tenth band picks Com_shot9 for a long pass
                // and Com_shot8 otherwise, which gives Com_shot8 2/11 on short passes. The
                // trailing else belongs to the outer band test, not to the long_pass check.
                if (random < (float) 1 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot1, name);
                else if (random < (float) 2 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot2, name);
                else if (random < (float) 3 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot3, name);
                else if (random < (float) 4 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot4, name);
                else if (random < (float) 5 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot4, name);
                else if (random < (float) 6 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot5, name);
                else if (random < (float) 7 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot6, name);
                else if (random < (float) 8 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot7, name);
                else if (random < (float) 9 / 11)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot8, name);
                else if (random < (float) 10 / 11)
                    if (long_pass)
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot9, name);
                    else
                        commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot8, name);
                else
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot4, name);
            } else {
                // Twenty bands of 0.05. From 12/20 upward the templates format defender_name
                // instead of name.
                if (random < (float) 1 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot1, name, shot_by_foot);
                else if (random < (float) 2 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot2, name, shot_by_foot);
                else if (random < (float) 3 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot3, name, shot_by_foot);
                else if (random < (float) 4 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot4, name, shot_by_foot);
                else if (random < (float) 5 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot1, name);
                else if (random < (float) 6 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot2, name);
                else if (random < (float) 7 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot3, name);
                else if (random < (float) 8 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot5, name, shot_by_foot);
                else if (random < (float) 9 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot6, name, shot_by_foot);
                else if (random < (float) 10 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot7, name, shot_by_foot);
                else if (random < (float) 11 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot8, name, shot_by_foot);
                else if (random < (float) 12 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot4, name);
                else if (random < (float) 13 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot9, defender_name, shot_by_foot);
                else if (random < (float) 14 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot10, defender_name, shot_by_foot);
                else if (random < (float) 15 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot_foot11, defender_name, shot_by_foot);
                else if (random < (float) 16 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot5, defender_name);
                else if (random < (float) 17 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot6, defender_name);
                else if (random < (float) 18 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot7, defender_name);
                else if (random < (float) 19 / 20)
                    commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot8, defender_name);
                else commentary_show_danger_2 = context.getResources().getString(ResourceIds3.Com_shot9, defender_name);
            }

        }

        //the following prob is in the final result, and it is not related to isOfftside
        double random = Math.random();
        // The ending line depends on long_pass and, for long passes, on isBigChance. The isPassLow
        // value read here may have been set in this call or in any earlier call on this instance.
        if (long_pass) {
            // Mostly bands of 0.04. Five bands are 0.08 wide (0.08–0.16, 0.16–0.24, 0.44–0.52,
            // 0.52–0.60 and 0.60–0.68), and each of these picks between two templates by
            // isPassLow.
            if (isBigChance) {
                if (random < 0.04F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result1, defender_name);
                else if (random < 0.08F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result2, defender_name);
                else if (random < 0.16F) {
                    // This pair tests the negation, so a low pass picks Com_result4 and otherwise
                    // Com_result3. In every other pair a low pass picks the lower-numbered
                    // template.
                    if (!isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result3, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result4, defender_name);
                } else if (random < 0.24F) {
                    // Example: a draw of 0.20 lands here. If isPassLow was set in the second
                    // section, this gives Com_result5, otherwise Com_result6.
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result5, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result6, defender_name);
                } else if (random < 0.28F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result7, defender_name);
                else if (random < 0.32F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result8, defender_name);
                else if (random < 0.36F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result9, defender_name);
                else if (random < 0.4F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result10, defender_name);
                else if (random < 0.44F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result11, defender_name);
                else if (random < 0.52F)
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result12, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result13, defender_name);
                else if (random < 0.60F) {
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result14, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result15, defender_name);
                } else if (random < 0.68F) {
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result16, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result17, defender_name);
                } else if (random < 0.72F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result18, defender_name);
                else if (random < 0.76F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result19, defender_name);
                else if (random < 0.80F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result20, defender_name);
                else if (random < 0.84F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result21, defender_name);
                else if (random < 0.88F) {
                    // These two pass-dependent bands are only 0.04 wide each, unlike the 0.08
                    // pairs earlier in this table.
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result22, defender_name);
                    else
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result23, defender_name);
                } else if (random < 0.92F) {
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result24, defender_name);
                    else
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result25, defender_name);
                } else if (random < 0.96F)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result26, defender_name);
                else
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result27, defender_name);

            } else {
                // Fourteen bands of 1/14. The bands from 2/14 to 4/14 and from 4/14 to 6/14 are
                // double width and depend on isPassLow. Com_result10 fills both the 7/14–8/14 band
                // and the last band, so 2/14. Com_result15 and Com_result17 appear here without
                // their low-pass partners.
                if (random < (float) 1 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result1, defender_name);
                else if (random < (float) 2 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result2, defender_name);
                else if (random < (float) 4 / 14) {
                    if (!isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result3, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result4, defender_name);
                } else if (random < (float) 6 / 14) {
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result5, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result6, defender_name);
                } else if (random < (float) 7 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result9, defender_name);
                else if (random < (float) 8 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result10, defender_name);
                else if (random < (float) 9 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result11, defender_name);
                else if (random < (float) 10 / 14)
                    if (isPassLow[0])
                        commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result12, defender_name);
                    else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result13, defender_name);
                else if (random < (float) 11 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result15, defender_name);
                else if (random < (float) 12 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result17, defender_name);
                else if (random < (float) 13 / 14)
                    commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result18, defender_name);
                else commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_result10, defender_name);
            }

        } else {
            // Eight equal bands of 0.125. Neither isPassLow nor isBigChance affects this table.
            // Example: 0.6 fails < 0.5 and matches < 0.625, so it picks Com_danger_end5.
            if (random < 0.125)
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end1, defender_name);
            else if (random < 0.25) {
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end2, defender_name);
            } else if (random < 0.375)
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end3, defender_name);
            else if (random < 0.5)
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end4, defender_name);
            else if (random < 0.625)
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end5, defender_name);
            else if (random < 0.75) {
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end6, defender_name);
            } else if (random < 0.875)
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end7, defender_name);
            else {
                commentary_show_danger_3 = context.getResources().getString(ResourceIds3.Com_danger_end8, defender_name);
            }
        }
        return;

    }


}
