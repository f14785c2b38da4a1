package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ResourceIds3 {
    public static int form_label_very_poor = R.string.form_label_very_poor;
    public static int form_label_poor = R.string.form_label_poor;
    public static int form_label_below_average = R.string.form_label_below_average;
    public static int form_label_average = R.string.form_label_average;
    public static int form_label_good = R.string.form_label_good;
    public static int form_label_very_good = R.string.form_label_very_good;
    public static int position_goalkeeper = R.string.position_goalkeeper;
    public static int position_defender = R.string.position_defender;
    public static int position_midfielder = R.string.position_midfielder;
    public static int position_attacker = R.string.position_attacker;
    public static int position_defender_primary = R.string.position_defender_primary;
    public static int position_defender_secondary = R.string.position_defender_secondary;
    public static int position_midfielder_primary = R.string.position_midfielder_primary;
    public static int position_midfielder_secondary = R.string.position_midfielder_secondary;
    public static int position_attacker_primary = R.string.position_attacker_primary;
    public static int position_attacker_secondary = R.string.position_attacker_secondary;
    public static int position_detail_goalkeeper = R.string.position_detail_goalkeeper;
    public static int position_detail_defender_primary = R.string.position_detail_defender_primary;
    public static int position_detail_defender_secondary = R.string.position_detail_defender_secondary;
    public static int position_detail_midfielder_primary = R.string.position_detail_midfielder_primary;
    public static int position_detail_midfielder_secondary = R.string.position_detail_midfielder_secondary;
    public static int position_detail_attacker_primary = R.string.position_detail_attacker_primary;
    public static int position_detail_attacker_secondary = R.string.position_detail_attacker_secondary;
    public static int star_empty = R.string.star_empty;
    public static int star_full = R.string.star_full;
    public static int star_half = R.string.star_half;
    public static int ratingStarEmpty = R.string.ratingStarEmpty;
    public static int ratingStarFull = R.string.ratingStarFull;
    public static int Ba = R.string.Ba;
    public static int Md = R.string.Md;
    public static int Od = R.string.Od;
    public static int Qd = R.string.Qd;
    public static int Sd = R.string.Sd;
    public static int accept_offer_message = R.string.accept_offer_message;
    public static int accept_offer_title = R.string.accept_offer_title;
    public static int budget_tier_high = R.string.budget_tier_high;
    public static int budget_tier_low = R.string.budget_tier_low;
    public static int budget_tier_medium = R.string.budget_tier_medium;
    public static int budget_tier_very_high = R.string.budget_tier_very_high;
    public static int budget_tier_very_low = R.string.budget_tier_very_low;
    public static int cancel = R.string.cancel;
    public static int confirm = R.string.confirm;
    public static int h1 = R.string.h1;
    public static int l = R.string.l;
    public static int s = R.string.s;
}
