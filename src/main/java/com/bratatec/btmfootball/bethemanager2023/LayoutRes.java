package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutRes {
    public static int activityMarketplaceSellLoanNegotiation = R.layout.activity_marketplace_sell_loan_negotiation;
    public static int activity_marketplace_buy_transfer_negotiations = R.layout.activity_marketplace_buy_transfer_negotiations;
    public static int activity_marketplace_sell_loan_negotiation_gk = R.layout.activity_marketplace_sell_loan_negotiation_gk;
    public static int activity_marketplace_sell_negotiation_buy_extra = R.layout.activity_marketplace_sell_negotiation_buy_extra;
    public static int activity_marketplace_sell_negotiation_buy_extra_gk = R.layout.activity_marketplace_sell_negotiation_buy_extra_gk;
    public static int installmentPickerDialog = R.layout.installment_picker_dialog;
    public static int playerListItem = R.layout.player_list_item;
}
