/*
 * Keeps font resource ids in static fields so other code can name fonts through this class.
 * Several fields share one font, for example starsFont and stars_font, regular and fontRegular,
 * and labelFont, chipLabelFont and badgeFont. The fields are not final, so assigning one changes
 * what every later reader gets.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class FontIds {
    public static int custom_font = R.font.custom_font;
    public static int formFont = R.font.form_font;
    public static int labelFont = R.font.label_font;
    public static int ratingFont = R.font.rating_font;
    public static int ratingLabel = R.font.rating_label;
    public static int stars = R.font.stars;
    public static int starsFont = R.font.stars_font;
    public static int stars_font = R.font.stars_font;
    public static int b = R.font.fontawesome;
    public static int titleFont = R.font.title_font;
    public static int primary = R.font.primary;
    public static int secondary = R.font.secondary;
    public static int symbol_font = R.font.symbol_font;
    public static int regular = R.font.regular;
    /**
     * The fully qualified R is the same class as the plain R used above, since this class sits in
     * that package.
     */
    public static int app_font = com.bratatec.btmfootball.bethemanager2023.R.font.app_font;
    public static int font_forces = com.bratatec.btmfootball.bethemanager2023.R.font.font_forces;
    public static int iconas = com.bratatec.btmfootball.bethemanager2023.R.font.iconas;
    public static int starFont = R.font.star_font;
    public static int workRateFont = com.bratatec.btmfootball.bethemanager2023.R.font.workratefont;
    public static int fontRegular = R.font.regular;
    public static int fontMinutes = R.font.minutes;
    public static int buttonFont = R.font.button_font;
    public static int chipLabelFont = com.bratatec.btmfootball.bethemanager2023.R.font.label_font;
    public static int badgeFont = R.font.label_font;
}
