package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class FontRes {
    public static int stars_font = R.font.stars_font;
    public static int font_main = R.font.font_main;
}
