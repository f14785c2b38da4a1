package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class FontIds {
    public static int regular = R.font.regular;
    public static int stars_font = R.font.stars_font;
    public static int b = R.font.fontawesome;
}
