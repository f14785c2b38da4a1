package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutIds {
    public static int A = R.layout.club_stats_row;
    public static int club_offer_item = R.layout.club_offer_item;
    public static int t4 = R.layout.finance_info_dialog;
}
