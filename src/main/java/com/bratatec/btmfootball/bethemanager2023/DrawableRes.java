package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class DrawableRes {
    public static int badgeGroup0 = R.drawable.badge_group0;
    public static int badgeGroup1 = R.drawable.badge_group1;
    public static int badgeGroup2 = R.drawable.badge_group2;
    public static int badgeGroupOther = R.drawable.badge_group_other;
    public static int kitStyleFour = R.drawable.kit_style_four;
    public static int kitStyleOne = R.drawable.kit_style_one;
    public static int kitStyleThree = R.drawable.kit_style_three;
    public static int kitStyleTwo = R.drawable.kit_style_two;
    public static int kit_badge_0 = R.drawable.kit_badge_0;
    public static int kit_badge_1 = R.drawable.kit_badge_1;
    public static int kit_badge_2 = R.drawable.kit_badge_2;
    public static int kit_badge_3 = R.drawable.kit_badge_3;
    public static int kit_style_0 = R.drawable.kit_style_0;
    public static int kit_style_1 = R.drawable.kit_style_1;
    public static int kit_style_2 = R.drawable.kit_style_2;
    public static int kit_style_3 = R.drawable.kit_style_3;
    public static int ratingExcellent = R.drawable.rating_excellent;
    public static int ratingGood = R.drawable.rating_good;
    public static int ratingLow = R.drawable.rating_low;
    public static int ratingMedium = R.drawable.rating_medium;
    public static int ratingVeryGood = R.drawable.rating_very_good;
    public static int ratingVeryLow = R.drawable.rating_very_low;
    public static int rating_bg_high = R.drawable.rating_bg_high;
    public static int rating_bg_higher = R.drawable.rating_bg_higher;
    public static int rating_bg_highest = R.drawable.rating_bg_highest;
    public static int rating_bg_low = R.drawable.rating_bg_low;
    public static int rating_bg_lowest = R.drawable.rating_bg_lowest;
    public static int rating_bg_medium = R.drawable.rating_bg_medium;
    public static int rating_bg_top = R.drawable.rating_bg_top;
    public static int rating_bg_up_to_25 = R.drawable.rating_bg_up_to_25;
    public static int rating_bg_up_to_45 = R.drawable.rating_bg_up_to_45;
    public static int rating_bg_up_to_65 = R.drawable.rating_bg_up_to_65;
    public static int rating_bg_up_to_79 = R.drawable.rating_bg_up_to_79;
    public static int rating_bg_up_to_89 = R.drawable.rating_bg_up_to_89;
    public static int stat_bg_1 = R.drawable.stat_bg_1;
    public static int stat_bg_2 = R.drawable.stat_bg_2;
    public static int stat_bg_3 = R.drawable.stat_bg_3;
    public static int stat_bg_4 = R.drawable.stat_bg_4;
    public static int stat_bg_5 = R.drawable.stat_bg_5;
    public static int stat_bg_6 = R.drawable.stat_bg_6;
    public static int stat_bg_high = R.drawable.stat_bg_high;
    public static int stat_bg_low = R.drawable.stat_bg_low;
    public static int stat_bg_medium = R.drawable.stat_bg_medium;
    public static int stat_bg_top = R.drawable.stat_bg_top;
    public static int stat_bg_very_high = R.drawable.stat_bg_very_high;
    public static int stat_bg_very_low = R.drawable.stat_bg_very_low;
    public static int stepActive = R.drawable.step_active;
    public static int stepInactive = R.drawable.step_inactive;
    public static int step_done = R.drawable.step_done;
    public static int step_pending = R.drawable.step_pending;
    public static int notificationIcon = R.drawable.notification_icon;
}
