package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class DrawableIds {
    public static int attempt_available = R.drawable.attempt_available;
    public static int attempt_used = R.drawable.attempt_used;
    public static int badgeBackground = R.drawable.badge_background;
    public static int badgeDefender = R.drawable.badge_defender;
    public static int badgeForward = R.drawable.badge_forward;
    public static int badgeGoalkeeper = R.drawable.badge_goalkeeper;
    public static int badgeMidfielder = R.drawable.badge_midfielder;
    public static int badgeType0 = R.drawable.badge_type0;
    public static int badgeType1 = R.drawable.badge_type1;
    public static int badgeType2 = R.drawable.badge_type2;
    public static int badgeType3 = R.drawable.badge_type3;
    public static int kitStyle0 = R.drawable.kit_style0;
    public static int kitStyle1 = R.drawable.kit_style1;
    public static int kitStyle2 = R.drawable.kit_style2;
    public static int kitStyle3 = R.drawable.kit_style3;
    public static int ratingExcellent = R.drawable.rating_excellent;
    public static int ratingGood = R.drawable.rating_good;
    public static int ratingLow = R.drawable.rating_low;
    public static int ratingMedium = R.drawable.rating_medium;
    public static int ratingVeryGood = R.drawable.rating_very_good;
    public static int ratingVeryLow = R.drawable.rating_very_low;
    public static int rating_excellent = R.drawable.rating_excellent;
    public static int rating_good = R.drawable.rating_good;
    public static int rating_low = R.drawable.rating_low;
    public static int rating_medium = R.drawable.rating_medium;
    public static int rating_very_good = R.drawable.rating_very_good;
    public static int rating_very_low = R.drawable.rating_very_low;
    public static int roundDone = R.drawable.round_done;
    public static int roundPending = R.drawable.round_pending;
    public static int rowBackground = R.drawable.row_background;
    public static int rowBackgroundHighlighted = R.drawable.row_background_highlighted;
    public static int rowBackgroundListed = R.drawable.row_background_listed;
    public static int rowBackgroundNormal = R.drawable.row_background_normal;
    public static int statBackgroundExcellent = R.drawable.stat_background_excellent;
    public static int statBackgroundGood = R.drawable.stat_background_good;
    public static int statBackgroundLow = R.drawable.stat_background_low;
    public static int statBackgroundMedium = R.drawable.stat_background_medium;
    public static int statBackgroundVeryGood = R.drawable.stat_background_very_good;
    public static int statBackgroundVeryLow = R.drawable.stat_background_very_low;
    public static int statGood = R.drawable.stat_good;
    public static int statHigh = R.drawable.stat_high;
    public static int statLow = R.drawable.stat_low;
    public static int statMedium = R.drawable.stat_medium;
    public static int statTop = R.drawable.stat_top;
    public static int statVeryLow = R.drawable.stat_very_low;
    public static int stepDone = R.drawable.step_done;
    public static int stepPending = R.drawable.step_pending;
    public static int step_done = R.drawable.step_done;
    public static int step_pending = R.drawable.step_pending;
}
