package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ColorRes {
    public static int tab_selected = R.color.tab_selected;
    public static int tab_text_color = R.color.tab_text_color;
    public static int work_rate_high_color = R.color.work_rate_high_color;
    public static int work_rate_low_color = R.color.work_rate_low_color;
    public static int work_rate_medium_color = R.color.work_rate_medium_color;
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
