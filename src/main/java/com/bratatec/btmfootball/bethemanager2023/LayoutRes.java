package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutRes {
    public static int activity_market_for_custom_team = R.layout.activity_market_for_custom_team;
    public static int attribute_filters = R.layout.attribute_filters;
    public static int custom_toast = R.layout.custom_toast;
    public static int dialog_pick_team = R.layout.dialog_pick_team;
    public static int dialog_pick_team_item = R.layout.dialog_pick_team_item;
    public static int dropdown_item = R.layout.dropdown_item;
    public static int financial_filters = R.layout.financial_filters;
    public static int goalkeeper_details_card = R.layout.goalkeeper_details_card;
    public static int player_details_card = R.layout.player_details_card;
    public static int profile_filters = R.layout.profile_filters;
    public static int item_position = R.layout.item_position;
}
