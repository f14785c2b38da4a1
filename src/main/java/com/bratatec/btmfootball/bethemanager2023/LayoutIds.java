package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutIds {
    public static int W3 = R.layout.w3;
    public static int activity_create_custom_team_1 = R.layout.activity_create_custom_team_1;
    public static int activity_store_btm_coins = R.layout.activity_store_btm_coins;
    public static int createTeam = R.layout.createteam;
    public static int create_team_fragment = R.layout.create_team_fragment;
    public static int create_team_player_item = R.layout.create_team_player_item;
    public static int custom_toast = R.layout.custom_toast;
    public static int custom_toast_layout = R.layout.custom_toast_layout;
    public static int dialogTeamColor = R.layout.dialogteamcolor;
    public static int dialog_create_team_step_1 = R.layout.dialog_create_team_step_1;
    public static int fragment_create_team_gk = R.layout.fragment_create_team_gk;
    public static int item_create_team_gk = R.layout.item_create_team_gk;
    public static int market_custom_team_player_item = R.layout.market_custom_team_player_item;
    public static int toast_layout_ivm = R.layout.toast_layout_ivm;
    public static int fragment_multiplayer_match_simulation_3_ratings = R.layout.fragment_multiplayer_match_simulation_3_ratings;
    public static int fragment_multiplayer_match_simulation_key_events = R.layout.fragment_multiplayer_match_simulation_key_events;
    public static int fragment_multiplayer_match_simulation_stats = R.layout.fragment_multiplayer_match_simulation_stats;
    public static int W2 = R.layout.w2;
    public static int customToast = R.layout.customtoast;
    public static int dialogMatchPenaltiesSimulation = R.layout.dialogmatchpenaltiessimulation;
    public static int dialogPickPenaltyTakers = R.layout.dialogpickpenaltytakers;
    public static int itemPenaltyTaker = R.layout.itempenaltytaker;
    public static int playerPenaltyItem = R.layout.playerpenaltyitem;
    public static int y4 = R.layout.y4;
}
