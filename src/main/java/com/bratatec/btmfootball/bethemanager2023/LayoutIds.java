package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutIds {
    public static int fragmentTactics = R.layout.fragment_tactics;
    public static int spinnerItem = R.layout.spinner_item;
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int D3 = R.layout.d3;
    public static int activity_marketplace_search = R.layout.activity_marketplace_search;
    public static int d4 = R.layout.d4;
    public static int emptyResultsHigh = R.layout.empty_results_high;
    public static int emptyResultsLow = R.layout.empty_results_low;
    public static int emptyResultsMid = R.layout.empty_results_mid;
    public static int marketplaceSell = R.layout.marketplace_sell;
    public static int marketplaceSellNegotiationGk = R.layout.marketplace_sell_negotiation_gk;
    public static int marketplace_buy = R.layout.marketplace_buy;
    public static int negotiations_salary = R.layout.negotiations_salary;
    public static int playerOfferGoalkeeper = R.layout.player_offer_goalkeeper;
    public static int playerOfferOutfield = R.layout.player_offer_outfield;
    public static int playerRowDetails = R.layout.player_row_details;
    public static int playerRowFinance = R.layout.player_row_finance;
    public static int playerRowForm = R.layout.player_row_form;
    public static int playerRowGoalkeeping = R.layout.player_row_goalkeeping;
    public static int playerRowStats = R.layout.player_row_stats;
    public static int resultItem = R.layout.result_item;
    public static int sellOptionsDialog = R.layout.sell_options_dialog;
    public static int teamPlayersFragment = R.layout.team_players_fragment;
    public static int transferNegotiationsGk = R.layout.transfer_negotiations_gk;
    public static int transfer_negotiations_rebate = R.layout.transfer_negotiations_rebate;
    public static int lineupFragment = R.layout.lineup_fragment;
    public static int b1 = R.layout.b1;
    public static int fragment_set_pieces = R.layout.fragment_set_pieces;
    public static int playerSelectDialog = R.layout.player_select_dialog;
    public static int player_select_item = R.layout.player_select_item;
    public static int n1 = R.layout.n1;
    public static int activity_player_profile = R.layout.activity_player_profile;
    public static int playerStatsFragment = R.layout.player_stats_fragment;
    public static int playerTransfersEmpty = R.layout.player_transfers_empty;
    public static int playerTransfers = R.layout.player_transfers;
    public static int m1 = R.layout.m1;
    public static int O3 = R.layout.o3;
    public static int activitySquadLineup = R.layout.activity_squad_lineup;
    public static int helpDialogLayout = R.layout.help_dialog_layout;
    public static int A = R.layout.club_stats_row;
    public static int club_offer_item = R.layout.club_offer_item;
    public static int t4 = R.layout.finance_info_dialog;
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
    public static int activity_marketplace_squad = R.layout.activity_marketplace_squad;
    public static int dialog_forgot_password = R.layout.dialog_forgot_password;
    public static int fragment_multiplayer_match_simulation_3_ratings = R.layout.fragment_multiplayer_match_simulation_3_ratings;
    public static int fragment_multiplayer_match_simulation_key_events = R.layout.fragment_multiplayer_match_simulation_key_events;
    public static int fragment_multiplayer_match_simulation_stats = R.layout.fragment_multiplayer_match_simulation_stats;
    public static int W2 = R.layout.w2;
    public static int b = R.layout.b;
}
