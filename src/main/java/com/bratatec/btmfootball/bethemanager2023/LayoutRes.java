/*
 * Gives other classes layout ids through static fields of an abstract class, so no instance is
 * created to read them. Each field is assigned from its generated R.layout constant when the class
 * is first loaded. The fields aren't final, so a read returns whatever the field holds at that
 * moment. Most fields carry the layout's own name in camel or snake case, while a few short names
 * hold layouts with other names.
 */
package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutRes {
    /**
     * This field name is camel case while the layout is
     * activity_marketplace_sell_loan_negotiation; the fields after it keep the layout's snake case
     * name.
     */
    public static int activityMarketplaceSellLoanNegotiation = R.layout.activity_marketplace_sell_loan_negotiation;
    public static int activity_marketplace_buy_transfer_negotiations = R.layout.activity_marketplace_buy_transfer_negotiations;
    public static int activity_marketplace_sell_loan_negotiation_gk = R.layout.activity_marketplace_sell_loan_negotiation_gk;
    public static int activity_marketplace_sell_negotiation_buy_extra = R.layout.activity_marketplace_sell_negotiation_buy_extra;
    public static int activity_marketplace_sell_negotiation_buy_extra_gk = R.layout.activity_marketplace_sell_negotiation_buy_extra_gk;
    public static int installmentPickerDialog = R.layout.installment_picker_dialog;
    /**
     * playerListItem and player_list_item, further down, both hold R.layout.player_list_item, so
     * either name inflates the same layout.
     */
    public static int playerListItem = R.layout.player_list_item;
    public static int spinnerItem = R.layout.spinner_item;
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int teamPlayersFragment = R.layout.team_players_fragment;
    /**
     * E3, s1, r1, t1 and, further down, o4 and e2 hold layouts with exactly those names.
     */
    public static int E3 = R.layout.e3;
    public static int s1 = R.layout.s1;
    public static int r1 = R.layout.r1;
    public static int t1 = R.layout.t1;
    public static int matchHistoryItem = R.layout.match_history_item;
    /**
     * B holds the endofseason_summary layout and E holds the endofseason_league layout.
     */
    public static int B = R.layout.endofseason_summary;
    public static int E = R.layout.endofseason_league;
    public static int activityReturnOfLoans = R.layout.activity_return_of_loans;
    public static int activityUpdateSalaries = R.layout.activity_update_salaries;
    public static int activity_end_of_season_rewards = R.layout.activity_end_of_season_rewards;
    public static int end_of_season_jobs = R.layout.end_of_season_jobs;
    public static int row_player_stats = R.layout.row_player_stats;
    public static int stat_row = R.layout.stat_row;
    /**
     * v holds the transfer_info_row layout and w holds the transfer_info_empty layout.
     */
    public static int v = R.layout.transfer_info_row;
    public static int w = R.layout.transfer_info_empty;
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
    public static int custom_position_view = R.layout.custom_position_view;
    public static int item_position = R.layout.item_position;
    public static int o4 = R.layout.o4;
    public static int player_list_item = R.layout.player_list_item;
    public static int listRow = R.layout.list_row;
    public static int activityStore = R.layout.activity_store;
    public static int activity_choose_sponsor_shirt_contract = R.layout.activity_choose_sponsor_shirt_contract;
    public static int activity_choose_sponsor_stadium_contract = R.layout.activity_choose_sponsor_stadium_contract;
    public static int pre_match_formation = R.layout.pre_match_formation;
    public static int popup_end_game_menu = R.layout.popup_end_game_menu;
    public static int multiplayer_match_simulation_tactics = R.layout.multiplayer_match_simulation_tactics;
    public static int e2 = R.layout.e2;
    public static int team_history_item = R.layout.team_history_item;
    public static int bonusPickDialog = R.layout.bonus_pick_dialog;
    /**
     * W holds activity_main_menu, while f1 and g1 hold activity_pre_match_after_market and
     * activity_pre_match_after_market2.
     */
    public static int W = R.layout.activity_main_menu;
    public static int f1 = R.layout.activity_pre_match_after_market;
    public static int g1 = R.layout.activity_pre_match_after_market2;
    public static int nameInputDialog = R.layout.name_input_dialog;
    public static int player_list_row = R.layout.player_list_row;
    public static int fragment_team_finance = R.layout.fragment_team_finance;
    public static int team_finance_row = R.layout.team_finance_row;
}
