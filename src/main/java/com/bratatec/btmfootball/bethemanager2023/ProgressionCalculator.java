/*
 * Computes a small signed progression step for a player from age group, position group, two level
 * inputs, a fast-learner flag and a match rating. Players who did not always play get a fixed
 * age-based value and every other input is ignored.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class ProgressionCalculator {

    public static double computeDelta(int posgroup, boolean alwaysplayed,
                                      boolean fastlearner, int agegroup, int levelfirst,
                                      int levelsecond, double rating) {

        // age adjust
        double delta = 0.002;

        // Yields 0.002 minus 0.003 adjustments: age group 0 gives -0.009, 1 gives -0.005, 2 gives
        // -0.001, any other -0.003.
        if (!alwaysplayed) {
            if (agegroup == 0) {
                delta = -0.006;
            } else if (agegroup == 1) {
                delta = -0.002;
            } else if (agegroup != 2) {
                delta = 0.0;
            }
            return delta - 0.003;
        }

        delta = 0.0;

        if (agegroup == 0) {
            delta = -0.003;
        } else if (agegroup == 2) {
            delta = 0.002;
        }

        if (fastlearner) delta += 0.001;

        // calculate group adjust

        if (posgroup == 0) {
            if (levelfirst == 0) {
                delta += 0.010;
            } else {
                delta += -(levelfirst - 1) * 0.002;
            }
        } else if (posgroup == 1) {
            delta += levelfirst * 0.012;
            delta += levelsecond * 0.006;
        } else if (posgroup == 2) {
            delta += levelfirst * 0.009;
            delta += levelsecond * 0.004;
        } else if (posgroup == 3) {
            if (levelfirst == 0) {
                if (levelsecond == 0) {
                    delta += -0.004;
                } else {
                    delta += -0.002;
                }
            } else {
                delta += levelfirst * 0.006;
            }
            delta += levelsecond * 0.003;
        }

        // Each rating point above 6.0 adds 0.002; for example posgroup 1, age group 1, fast
        // learner, levels 2 and 1, rating 7.0 gives 0.001+0.024+0.006+0.002 = 0.033.
        delta += (rating - 6.0) * 0.004 * 0.5;

        return delta;
    }
}
