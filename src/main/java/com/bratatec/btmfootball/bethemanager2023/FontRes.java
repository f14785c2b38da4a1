package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class FontRes {
    public static int accent_font = R.font.accent_font;
    public static int button_font = R.font.button_font;
    public static int club_font = R.font.club_font;
    public static int customFont = R.font.custom_font;
    public static int fontawesome = R.font.fontawesome;
    public static int listFont = R.font.list_font;
    public static int a = R.font.a;
    public static int b = R.font.b;
    public static int detail_font = R.font.esbk;
    public static int star_font = R.font.esbk;
    public static int stars_font = R.font.stars_font;
    public static int display_font = R.font.display_font;
    public static int font_main = R.font.font_main;
    public static int primary = R.font.primary;
    public static int number_font = R.font.rating_font;
    public static int appFont = R.font.app_font;
}
