package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ViewIds {
    public static int btNext = R.id.btNext;
    public static int btPickColor1 = R.id.btPickColor1;
    public static int btPickColor2 = R.id.btPickColor2;
    public static int bt_0 = R.id.bt_0;
    public static int bt_1 = R.id.bt_1;
    public static int bt_2 = R.id.bt_2;
    public static int bt_3 = R.id.bt_3;
    public static int budgetTextId = R.id.budgetTextId;
    public static int colorView1 = R.id.colorView1;
    public static int colorView2 = R.id.colorView2;
    public static int createButtonId = R.id.createButtonId;
    public static int etShortTeamName = R.id.etShortTeamName;
    public static int etTeamName = R.id.etTeamName;
    public static int fragmentContainerId = R.id.fragmentContainerId;
    public static int secondcolor0 = R.id.secondcolor0;
    public static int secondcolor1 = R.id.secondcolor1;
    public static int secondcolor2 = R.id.secondcolor2;
    public static int secondcolor3 = R.id.secondcolor3;
    public static int tabLayoutId = R.id.tabLayoutId;
    public static int titleTextId = R.id.titleTextId;
    public static int toast_icon = R.id.toast_icon;
    public static int toast_text = R.id.toast_text;
    public static int tvCharsCountAbbreviation = R.id.tvCharsCountAbbreviation;
    public static int tvCharsCountTeamName = R.id.tvCharsCountTeamName;
    public static int userBadge0 = R.id.userBadge0;
    public static int userBadge1 = R.id.userBadge1;
    public static int userBadge2 = R.id.userBadge2;
    public static int userBadge3 = R.id.userBadge3;
    public static int awayNameText = R.id.awayNameText;
    public static int commentsPenalties = R.id.commentsPenalties;
    public static int homeNameText = R.id.homeNameText;
    public static int leftArrow = R.id.leftArrow;
    public static int penaltiesRecyclerView = R.id.penaltiesRecyclerView;
    public static int penaltyAway1 = R.id.penaltyAway1;
    public static int penaltyAway2 = R.id.penaltyAway2;
    public static int penaltyAway3 = R.id.penaltyAway3;
    public static int penaltyAway4 = R.id.penaltyAway4;
    public static int penaltyAway5 = R.id.penaltyAway5;
    public static int penaltyHome1 = R.id.penaltyHome1;
    public static int penaltyHome2 = R.id.penaltyHome2;
    public static int penaltyHome3 = R.id.penaltyHome3;
    public static int penaltyHome4 = R.id.penaltyHome4;
    public static int penaltyHome5 = R.id.penaltyHome5;
    public static int rightArrow = R.id.rightArrow;
    public static int En = R.id.En;
    public static int J3 = R.id.J3;
    public static int Nn = R.id.Nn;
    public static int S5 = R.id.S5;
    public static int T0 = R.id.T0;
}
