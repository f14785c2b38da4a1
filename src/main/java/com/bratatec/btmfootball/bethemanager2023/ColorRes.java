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
}
