/*
 * Computes match weighting values: a per-position factor chosen from a status, a side and an id;
 * possession values looked up by grid position from four 15-entry tables (attack and defend, for
 * home and away); and a random pick of 1, 2 or 3 for whichever side holds the ball. The four
 * possession lookups share one position-to-key mapping and only read their maps.
 * getPositionGoalScorer reads homeHasTheBall to choose which side's shooting and playing-style
 * settings apply. No shown method writes any field, so these values must be set before the methods
 * are called.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import java.util.HashMap;

public class Match_multiplayer {

    /**
     * Per-side settings read only by getPositionGoalScorer, which compares them against the
     * thresholds 30, 40, 50, 60 and 70.
     */
    private int id_playingStyle_home, id_shooting_home;
    private int id_playingStyle_away, id_shooting_away;

    /**
     * Each table must hold keys 1 through 15, because the lookup methods read those keys. A
     * missing key makes HashMap.get return null, and unboxing that null to double throws a
     * NullPointerException.
     */
    private final HashMap<Integer, Double> possession_attack_home, possession_defend_home, possession_attack_away, possession_defend_away;
    /**
     * Chooses whether getPositionGoalScorer uses the home or the away settings.
     */
    private boolean homeHasTheBall;

    // Factor for a position under the given status and side; 1.0 when the status is not positive.
    private double getStatusPos(int status, int field, int resourceId) {
        // The starting value is kept only when status is zero or negative; every positive status
        // overwrites it in one of the branches below.
        double coeff = 1.0;

        if (status > 0) {
            // Branches are tried in order, and each pairs one status with a field value of 0 or 1.
            // Any pairing not matched here, such as status 3 with field 1, a status above 3, or a
            // field other than 0 or 1, falls to the final else.
            if (status == 1 && field == 0) {
                if ((resourceId == 1) || (resourceId == 5) || (resourceId == 16)) {
                    coeff = 0.9;
                } else if ((resourceId == 7) || (resourceId == 8) || (resourceId == 9)) {
                    coeff = 0.8;
                } else if ((resourceId == 2) || (resourceId == 3) || (resourceId == 4)) {
                    // Ids 2, 3 and 4 keep the full factor of 1.0 in this branch, while ids not
                    // listed drop to 0.6.
                    coeff = 1.0;
                } else {
                    coeff = 0.6;
                }
            } else if (status == 1 && field == 1) {
                // In this branch ids 1 and 5 get 1.0 and ids 2 to 4 get 0.8, roughly the reverse
                // of the status 1, field 0 ordering.
                if ((resourceId == 1) || (resourceId == 5)) {
                    coeff = 1.0;
                } else if ((resourceId == 6) || (resourceId == 10)) {
                    coeff = 0.9;
                } else if ((resourceId == 2) || (resourceId == 3) || (resourceId == 4)) {
                    coeff = 0.8;
                } else {
                    coeff = 0.6;
                }
            } else if (status == 2 && field == 0) {
                // From here on, 0.6 is set first and only the listed ids raise it, so an unlisted
                // id needs no else arm to get 0.6.
                coeff = 0.6;
                if ((resourceId == 6) || (resourceId == 10)) {
                    coeff = 0.9;
                } else if ((resourceId == 2) || (resourceId == 3) || (resourceId == 4)) {
                    coeff = 0.8;
                } else if ((resourceId == 7) || (resourceId == 8) || (resourceId == 9) || (resourceId == 17) || (resourceId == 16)) {
                    coeff = 1.0;
                }
            } else if (status == 2 && field == 1) {
                coeff = 0.6;
                if ((resourceId == 11) || (resourceId == 15)) {
                    coeff = 0.9;
                } else if ((resourceId == 6) || (resourceId == 10)) {
                    coeff = 1.0;
                } else if ((resourceId == 1) || (resourceId == 5)) {
                    coeff = 0.9;
                } else if ((resourceId == 7) || (resourceId == 8) || (resourceId == 9) || (resourceId == 17) || (resourceId == 16)) {
                    // 0.83 is the only factor in this method that is not a multiple of 0.1.
                    coeff = 0.83;
                }
            } else if (status == 3 && field == 0) {
                coeff = 0.6;
                // Id 17 is checked in the first arm here, so it gets 0.9 and never reaches a later
                // arm.
                if ((resourceId == 11) || (resourceId == 15) || (resourceId == 17)) {
                    coeff = 0.9;
                } else if ((resourceId == 12) || (resourceId == 13) || (resourceId == 14)) {
                    coeff = 1.0;
                } else if ((resourceId == 7) || (resourceId == 8) || (resourceId == 9)) {
                    coeff = 0.8;
                }
            } else {
                // Catch-all for every positive status not matched above. For example, status 3
                // with field 1 and id 12 gives 1.0, while status 5 with field 0 and id 1 gives
                // 0.6.
                coeff = 0.6;
                if ((resourceId == 11) || (resourceId == 15)) {
                    coeff = 0.9;
                } else if ((resourceId == 12) || (resourceId == 13) || (resourceId == 14) || (resourceId == 6) || (resourceId == 10)) {
                    coeff = 1.0;
                }
            }
        }

        // Every path returns one of 0.6, 0.8, 0.83, 0.9 or 1.0, so the factor stays between 0.6
        // and 1.0.
        return coeff;
    }

    /**
     * Maps a position 1 to 25 onto the 15 keys as five rows of five. Positions 1-5, 11-15 and
     * 21-25 read keys 1-5, 6-10 and 11-15 directly. Positions 6-10 and 16-20 average the key rows
     * on either side.
     */
    private double getPossession_defendHomeWithPos(int position){
        // Boxed keys are passed to get, and HashMap compares them by equals, so the lookups match
        // the map's Integer keys.
        Integer possesion15 = 15, possesion14 = 14, possesion13 = 13, possesion12 = 12, possesion11 = 11, possesion10 = 10, possesion9 = 9, possesion8 = 8, possesion7 = 7, possesion6 = 6, possesion5 = 5, possesion4 = 4, possesion3 = 3, possesion2 = 2, possesion1 = 1;
        if (position == 25) { return  possession_defend_home.get(possesion15); }
        if (position == 24) { return  possession_defend_home.get(possesion14); }
        if (position == 23) { return  possession_defend_home.get(possesion13); }
        if (position == 22) { return possession_defend_home.get(possesion12); }
        if (position == 21) { return possession_defend_home.get(possesion11); }
        // For example, position 20 averages keys 15 and 10: with values 0.8 and 0.4 it returns
        // 0.6. Dividing the unboxed double sum by the int 2 gives a double result, with no
        // truncation.
        if (position == 20) { return ((possession_defend_home.get(possesion15)+possession_defend_home.get(possesion10))/2); }
        if (position == 19) { return ((possession_defend_home.get(possesion14)+possession_defend_home.get(possesion9))/2); }
        if (position == 18) { return ((possession_defend_home.get(possesion13)+possession_defend_home.get(possesion8))/2); }
        if (position == 17) { return ((possession_defend_home.get(possesion12)+possession_defend_home.get(possesion7))/2); }
        if (position == 16) { return ((possession_defend_home.get(possesion11)+possession_defend_home.get(possesion6))/2); }
        if (position == 15) { return possession_defend_home.get(possesion10); }
        if (position == 14) { return possession_defend_home.get(possesion9); }
        if (position == 13) { return possession_defend_home.get(possesion8); }
        if (position == 12) { return possession_defend_home.get(possesion7); }
        if (position == 11) { return possession_defend_home.get(possesion6); }
        // The lower in-between row pairs key p with key p-5. Position 10 averages keys 10 and 5,
        // and position 6 averages keys 6 and 1.
        if (position == 10) { return ((possession_defend_home.get(possesion10)+possession_defend_home.get(possesion5))/2); }
        if (position == 9)  { return ((possession_defend_home.get(possesion9)+possession_defend_home.get(possesion4))/2); }
        if (position == 8)  { return ((possession_defend_home.get(possesion8)+possession_defend_home.get(possesion3))/2); }
        if (position == 7)  { return ((possession_defend_home.get(possesion7)+possession_defend_home.get(possesion2))/2); }
        if (position == 6)  { return ((possession_defend_home.get(possesion6)+possession_defend_home.get(possesion1))/2); }
        if (position == 5)  { return possession_defend_home.get(possesion5); }
        if (position == 4)  { return possession_defend_home.get(possesion4); }
        if (position == 3)  { return possession_defend_home.get(possesion3); }
        if (position == 2)  { return possession_defend_home.get(possesion2); }
        else { return possession_defend_home.get(possesion1); }
    }

    /**
     * Same position-to-key mapping and averaging as getPossession_defendHomeWithPos, applied to
     * the away defend table.
     */
    private double getPossession_defendAwayWithPos(int position){
        Integer possesion15 = 15, possesion14 = 14, possesion13 = 13, possesion12 = 12, possesion11 = 11, possesion10 = 10, possesion9 = 9, possesion8 = 8, possesion7 = 7, possesion6 = 6, possesion5 = 5, possesion4 = 4, possesion3 = 3, possesion2 = 2, possesion1 = 1;
        if (position == 25) { return  possession_defend_away.get(possesion15); }
        if (position == 24) { return  possession_defend_away.get(possesion14); }
        if (position == 23) { return  possession_defend_away.get(possesion13); }
        if (position == 22) { return possession_defend_away.get(possesion12); }
        if (position == 21) { return possession_defend_away.get(possesion11); }
        if (position == 20) { return ((possession_defend_away.get(possesion15)+possession_defend_away.get(possesion10))/2); }
        if (position == 19) { return ((possession_defend_away.get(possesion14)+possession_defend_away.get(possesion9))/2); }
        if (position == 18) { return ((possession_defend_away.get(possesion13)+possession_defend_away.get(possesion8))/2); }
        if (position == 17) { return ((possession_defend_away.get(possesion12)+possession_defend_away.get(possesion7))/2); }
        if (position == 16) { return ((possession_defend_away.get(possesion11)+possession_defend_away.get(possesion6))/2); }
        if (position == 15) { return possession_defend_away.get(possesion10); }
        if (position == 14) { return possession_defend_away.get(possesion9); }
        if (position == 13) { return possession_defend_away.get(possesion8); }
        if (position == 12) { return possession_defend_away.get(possesion7); }
        if (position == 11) { return possession_defend_away.get(possesion6); }
        if (position == 10) { return ((possession_defend_away.get(possesion10)+possession_defend_away.get(possesion5))/2); }
        if (position == 9)  { return ((possession_defend_away.get(possesion9)+possession_defend_away.get(possesion4))/2); }
        if (position == 8)  { return ((possession_defend_away.get(possesion8)+possession_defend_away.get(possesion3))/2); }
        if (position == 7)  { return ((possession_defend_away.get(possesion7)+possession_defend_away.get(possesion2))/2); }
        if (position == 6)  { return ((possession_defend_away.get(possesion6)+possession_defend_away.get(possesion1))/2); }
        if (position == 5)  { return possession_defend_away.get(possesion5); }
        if (position == 4)  { return possession_defend_away.get(possesion4); }
        if (position == 3)  { return possession_defend_away.get(possesion3); }
        if (position == 2)  { return possession_defend_away.get(possesion2); }
        else { return possession_defend_away.get(possesion1); }
    }

    /**
     * Same mapping as the defend lookups, applied to the home attack table; for example, position
     * 13 reads key 8 directly.
     */
    private double getPossession_attackHomeWithPos(int position){
        Integer possesion15 = 15, possesion14 = 14, possesion13 = 13, possesion12 = 12, possesion11 = 11, possesion10 = 10, possesion9 = 9, possesion8 = 8, possesion7 = 7, possesion6 = 6, possesion5 = 5, possesion4 = 4, possesion3 = 3, possesion2 = 2, possesion1 = 1;
        if (position == 25) { return  possession_attack_home.get(possesion15); }
        if (position == 24) { return  possession_attack_home.get(possesion14); }
        if (position == 23) { return  possession_attack_home.get(possesion13); }
        if (position == 22) { return possession_attack_home.get(possesion12); }
        if (position == 21) { return possession_attack_home.get(possesion11); }
        if (position == 20) { return ((possession_attack_home.get(possesion15)+possession_attack_home.get(possesion10))/2); }
        if (position == 19) { return ((possession_attack_home.get(possesion14)+possession_attack_home.get(possesion9))/2); }
        if (position == 18) { return ((possession_attack_home.get(possesion13)+possession_attack_home.get(possesion8))/2); }
        if (position == 17) { return ((possession_attack_home.get(possesion12)+possession_attack_home.get(possesion7))/2); }
        if (position == 16) { return ((possession_attack_home.get(possesion11)+possession_attack_home.get(possesion6))/2); }
        if (position == 15) { return possession_attack_home.get(possesion10); }
        if (position == 14) { return possession_attack_home.get(possesion9); }
        if (position == 13) { return possession_attack_home.get(possesion8); }
        if (position == 12) { return possession_attack_home.get(possesion7); }
        if (position == 11) { return possession_attack_home.get(possesion6); }
        if (position == 10) { return ((possession_attack_home.get(possesion10)+possession_attack_home.get(possesion5))/2); }
        if (position == 9)  { return ((possession_attack_home.get(possesion9)+possession_attack_home.get(possesion4))/2); }
        if (position == 8)  { return ((possession_attack_home.get(possesion8)+possession_attack_home.get(possesion3))/2); }
        if (position == 7)  { return ((possession_attack_home.get(possesion7)+possession_attack_home.get(possesion2))/2); }
        if (position == 6)  { return ((possession_attack_home.get(possesion6)+possession_attack_home.get(possesion1))/2); }
        if (position == 5)  { return possession_attack_home.get(possesion5); }
        if (position == 4)  { return possession_attack_home.get(possesion4); }
        if (position == 3)  { return possession_attack_home.get(possesion3); }
        if (position == 2)  { return possession_attack_home.get(possesion2); }
        else { return possession_attack_home.get(possesion1); }
    }

    /**
     * Same mapping again, applied to the away attack table; position 9 averages keys 9 and 4.
     */
    private double getPossession_attackAwayWithPos(int position){
        Integer possesion15 = 15, possesion14 = 14, possesion13 = 13, possesion12 = 12, possesion11 = 11, possesion10 = 10, possesion9 = 9, possesion8 = 8, possesion7 = 7, possesion6 = 6, possesion5 = 5, possesion4 = 4, possesion3 = 3, possesion2 = 2, possesion1 = 1;
        if (position == 25) { return  possession_attack_away.get(possesion15); }
        if (position == 24) { return  possession_attack_away.get(possesion14); }
        if (position == 23) { return  possession_attack_away.get(possesion13); }
        if (position == 22) { return possession_attack_away.get(possesion12); }
        if (position == 21) { return possession_attack_away.get(possesion11); }
        if (position == 20) { return ((possession_attack_away.get(possesion15)+possession_attack_away.get(possesion10))/2); }
        if (position == 19) { return ((possession_attack_away.get(possesion14)+possession_attack_away.get(possesion9))/2); }
        if (position == 18) { return ((possession_attack_away.get(possesion13)+possession_attack_away.get(possesion8))/2); }
        if (position == 17) { return ((possession_attack_away.get(possesion12)+possession_attack_away.get(possesion7))/2); }
        if (position == 16) { return ((possession_attack_away.get(possesion11)+possession_attack_away.get(possesion6))/2); }
        if (position == 15) { return possession_attack_away.get(possesion10); }
        if (position == 14) { return possession_attack_away.get(possesion9); }
        if (position == 13) { return possession_attack_away.get(possesion8); }
        if (position == 12) { return possession_attack_away.get(possesion7); }
        if (position == 11) { return possession_attack_away.get(possesion6); }
        if (position == 10) { return ((possession_attack_away.get(possesion10)+possession_attack_away.get(possesion5))/2); }
        if (position == 9)  { return ((possession_attack_away.get(possesion9)+possession_attack_away.get(possesion4))/2); }
        if (position == 8)  { return ((possession_attack_away.get(possesion8)+possession_attack_away.get(possesion3))/2); }
        if (position == 7)  { return ((possession_attack_away.get(possesion7)+possession_attack_away.get(possesion2))/2); }
        if (position == 6)  { return ((possession_attack_away.get(possesion6)+possession_attack_away.get(possesion1))/2); }
        if (position == 5)  { return possession_attack_away.get(possesion5); }
        if (position == 4)  { return possession_attack_away.get(possesion4); }
        if (position == 3)  { return possession_attack_away.get(possesion3); }
        if (position == 2)  { return possession_attack_away.get(possesion2); }
        else { return possession_attack_away.get(possesion1); }
    }

    /**
     * Returns 1 when the draw falls below a low threshold, 2 when it falls above a high threshold,
     * and 3 otherwise. The playing-style band sets the base thresholds, and the shooting setting
     * shifts them.
     */
    private int getPositionGoalScorer() {
        double coeffSuccess = 0.0, coeffFail = 0.0, random_a_b = 0.0;
        // A single uniform draw in [0, 1) is used for both comparisons, so the three outcomes are
        // mutually exclusive.
        random_a_b = Math.random();

        if (homeHasTheBall) {
            // Shooting at 30 or below lowers the chance of outcome 1 and raises the high
            // threshold, so outcomes 1 and 2 both shrink by 0.05 each.
            if (id_shooting_home <= 30) {
                coeffSuccess = -0.05;
                coeffFail = 0.05;
            } else if (id_shooting_home == 40) {
                coeffSuccess = -0.025;
                coeffFail = 0.025;
            } else if (id_shooting_home == 60) {
                coeffSuccess = 0.025;
                coeffFail = -0.025;
            } else if (id_shooting_home >= 70) {
                coeffSuccess = 0.05;
                coeffFail = -0.05;
            }

            // Playing-style bands are checked from the lowest upward. Each higher band raises the
            // low threshold by 0.04 and lowers the high one by 0.03, so outcomes 1 and 2 both
            // grow.
            if (id_playingStyle_home <= 30) {
                // With style 30 or below and shooting 30 or below, the thresholds become 0.01 and
                // 0.86, giving chances of 1%, 14% and 85% for outcomes 1, 2 and 3.
                if (random_a_b < (0.06 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.81 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_home <= 40) {
                // With style 31 to 40 and shooting 40, the thresholds become 0.075 and 0.805,
                // giving chances of 7.5%, 19.5% and 73%.
                if (random_a_b < (0.1 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.78 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_home <= 50) {
                // With style 45 and shooting 70, the thresholds become 0.19 and 0.70, giving
                // outcome 1 at 19%, outcome 2 at 30% and outcome 3 at 51%.
                if (random_a_b < (0.14 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.75 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_home <= 60) {
                // Band 51 to 60 uses 0.18 and 0.72; with shooting 60 these become 0.205 and 0.695.
                if (random_a_b < (0.18 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.72 + coeffFail))
                    return 2;
                else
                    return 3;
            } else {
                // Any style above 60 uses the highest base thresholds. Even with shooting 70 or
                // more, the low threshold of 0.27 stays below the high threshold of 0.64, so
                // outcome 3 always remains possible.
                if (random_a_b < (0.22 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.69 + coeffFail))
                    return 2;
                else
                    return 3;
            }
        } else { //away has ball
            // The away branch mirrors the home branch exactly, only reading the away settings, so
            // any change to the thresholds must be made in both.
            if (id_shooting_away <= 30) {
                coeffSuccess = -0.05;
                coeffFail = 0.05;
            } else if (id_shooting_away == 40) {
                coeffSuccess = -0.025;
                coeffFail = 0.025;
            } else if (id_shooting_away == 60) {
                coeffSuccess = 0.025;
                coeffFail = -0.025;
            } else if (id_shooting_away >= 70) {
                coeffSuccess = 0.05;
                coeffFail = -0.05;
            }

            // Away playing-style bands use the same base thresholds as the home bands.
            if (id_playingStyle_away <= 30) {
                if (random_a_b < (0.06 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.81 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_away <= 40) {
                if (random_a_b < (0.1 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.78 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_away <= 50) {
                // For example, away style 50 with shooting 31 leaves both shifts at zero, giving
                // outcomes 1, 2 and 3 at 14%, 25% and 61%.
                if (random_a_b < (0.14 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.75 + coeffFail))
                    return 2;
                else
                    return 3;
            } else if (id_playingStyle_away <= 60) {
                if (random_a_b < (0.18 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.72 + coeffFail))
                    return 2;
                else
                    return 3;
            } else {
                // Away styles above 60 use the same top band as home, so at most 27% of draws give
                // outcome 1.
                if (random_a_b < (0.22 + coeffSuccess))
                    return 1;
                else if (random_a_b > (0.69 + coeffFail))
                    return 2;
                else
                    return 3;
            }
        }
    }
}
