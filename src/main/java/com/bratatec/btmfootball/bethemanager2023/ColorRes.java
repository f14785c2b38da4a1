package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ColorRes {
    public static int badgeTextColor = R.color.badgeTextColor;
    public static int level_first = R.color.level_first;
    public static int level_first_color = R.color.level_first_color;
    public static int level_high = R.color.level_high;
    public static int level_last = R.color.level_last;
    public static int level_low = R.color.level_low;
    public static int level_medium = R.color.level_medium;
    public static int level_other_color = R.color.level_other_color;
    public static int level_second = R.color.level_second;
    public static int level_second_color = R.color.level_second_color;
    public static int level_third = R.color.level_third;
    public static int level_third_color = R.color.level_third_color;
    public static int level_very_high = R.color.level_very_high;
    public static int rating_average = R.color.rating_average;
    public static int rating_high = R.color.rating_high;
    public static int rating_medium = R.color.rating_medium;
    public static int statusColorFour = R.color.statusColorFour;
    public static int statusColorOne = R.color.statusColorOne;
    public static int statusColorThree = R.color.statusColorThree;
    public static int statusColorTwo = R.color.statusColorTwo;
    public static int tactic_color_0 = R.color.tactic_color_0;
    public static int tactic_color_1 = R.color.tactic_color_1;
    public static int tactic_color_2 = R.color.tactic_color_2;
    public static int tactic_color_3 = R.color.tactic_color_3;
    public static int q = R.color.q;
    public static int k = R.color.k;
    public static int v = R.color.v;
    public static int g = R.color.g;
    public static int e = R.color.e;
    public static int a = R.color.a;
    public static int i = R.color.i;
    public static int c = R.color.c;
    public static int w = R.color.w;
    public static int y = R.color.y;
    public static int o = R.color.o;
    public static int tab_selected = R.color.tab_selected;
    public static int tab_text_color = R.color.tab_text_color;
    public static int work_rate_high_color = R.color.work_rate_high_color;
    public static int work_rate_low_color = R.color.work_rate_low_color;
    public static int work_rate_medium_color = R.color.work_rate_medium_color;
    public static int kiwi = R.color.kiwi;
    public static int ruby = R.color.ruby;
    public static int black = R.color.black;
    public static int banana = R.color.banana;
    public static int orange = R.color.orange;
    public static int peach = R.color.peach;
    public static int empty_slot = R.color.empty_slot;
    public static int name_text_alt = R.color.name_text_alt;
    public static int name_text_default = R.color.name_text_default;
    public static int rating_very_low = R.color.rating_very_low;
    public static int rating_low = R.color.rating_low;
    public static int rating_good = R.color.rating_good;
    public static int rating_very_good = R.color.rating_very_good;
    public static int rating_excellent = R.color.rating_excellent;
    public static int color_default = R.color.color_default;
    public static int color_low = R.color.color_low;
    public static int color_mid = R.color.color_mid;
    public static int color_name_active = R.color.color_name_active;
    public static int color_name_inactive = R.color.color_name_inactive;
    public static int color_none = R.color.color_none;
    public static int color_rating_4 = R.color.color_rating_4;
    public static int color_rating_6 = R.color.color_rating_6;
    public static int color_rating_7 = R.color.color_rating_7;
    public static int color_top = R.color.color_top;
}
