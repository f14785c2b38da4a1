package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ViewIds {
    public static int Au = com.bratatec.btmfootball.bethemanager2023.R.id.Au;
    public static int amount = com.bratatec.btmfootball.bethemanager2023.R.id.amount;
    public static int badge = com.bratatec.btmfootball.bethemanager2023.R.id.badge;
    public static int category = com.bratatec.btmfootball.bethemanager2023.R.id.category;
    public static int extra = com.bratatec.btmfootball.bethemanager2023.R.id.extra;
    public static int fifthStat = com.bratatec.btmfootball.bethemanager2023.R.id.fifthStat;
    public static int firstStat = com.bratatec.btmfootball.bethemanager2023.R.id.firstStat;
    public static int firstTrait = com.bratatec.btmfootball.bethemanager2023.R.id.firstTrait;
    public static int fourthStat = com.bratatec.btmfootball.bethemanager2023.R.id.fourthStat;
    public static int l3 = com.bratatec.btmfootball.bethemanager2023.R.id.l3;
    public static int name = com.bratatec.btmfootball.bethemanager2023.R.id.name;
    public static int overallPercent = com.bratatec.btmfootball.bethemanager2023.R.id.overallPercent;
    public static int rating = com.bratatec.btmfootball.bethemanager2023.R.id.rating;
    public static int rowBackground = com.bratatec.btmfootball.bethemanager2023.R.id.rowBackground;
    public static int secondStat = com.bratatec.btmfootball.bethemanager2023.R.id.secondStat;
    public static int secondTrait = com.bratatec.btmfootball.bethemanager2023.R.id.secondTrait;
    public static int sixthStat = com.bratatec.btmfootball.bethemanager2023.R.id.sixthStat;
    public static int thirdStat = com.bratatec.btmfootball.bethemanager2023.R.id.thirdStat;
    public static int title = com.bratatec.btmfootball.bethemanager2023.R.id.title;
    public static int total = com.bratatec.btmfootball.bethemanager2023.R.id.total;
    public static int value = com.bratatec.btmfootball.bethemanager2023.R.id.value;
    public static int transfersList = com.bratatec.btmfootball.bethemanager2023.R.id.transfersList;
    public static int O0 = com.bratatec.btmfootball.bethemanager2023.R.id.vk;
    public static int vk = com.bratatec.btmfootball.bethemanager2023.R.id.vk;
    public static int D0 = com.bratatec.btmfootball.bethemanager2023.R.id.D0;
    public static int A0 = com.bratatec.btmfootball.bethemanager2023.R.id.A0;
    public static int C0 = com.bratatec.btmfootball.bethemanager2023.R.id.C0;
    public static int B0 = com.bratatec.btmfootball.bethemanager2023.R.id.B0;
    public static int dz = com.bratatec.btmfootball.bethemanager2023.R.id.dz;
    public static int py = com.bratatec.btmfootball.bethemanager2023.R.id.py;
    public static int ye = com.bratatec.btmfootball.bethemanager2023.R.id.ye;
    public static int q9 = com.bratatec.btmfootball.bethemanager2023.R.id.q9;
    public static int k1 = com.bratatec.btmfootball.bethemanager2023.R.id.k1;
    public static int fa = com.bratatec.btmfootball.bethemanager2023.R.id.fa;
    public static int an = com.bratatec.btmfootball.bethemanager2023.R.id.an;
    public static int B1 = com.bratatec.btmfootball.bethemanager2023.R.id.B1;
    public static int gw = com.bratatec.btmfootball.bethemanager2023.R.id.gw;
    public static int kn = com.bratatec.btmfootball.bethemanager2023.R.id.kn;
    public static int qn = com.bratatec.btmfootball.bethemanager2023.R.id.qn;
    public static int zi = com.bratatec.btmfootball.bethemanager2023.R.id.zi;
    public static int yi = com.bratatec.btmfootball.bethemanager2023.R.id.yi;
    public static final int R = com.bratatec.btmfootball.bethemanager2023.R.id.helpItemId;
    public static int q5 = com.bratatec.btmfootball.bethemanager2023.R.id.q5;
    public static int btNext = com.bratatec.btmfootball.bethemanager2023.R.id.btNext;
    public static int btPickColor1 = com.bratatec.btmfootball.bethemanager2023.R.id.btPickColor1;
    public static int btPickColor2 = com.bratatec.btmfootball.bethemanager2023.R.id.btPickColor2;
    public static int bt_0 = com.bratatec.btmfootball.bethemanager2023.R.id.bt_0;
    public static int bt_1 = com.bratatec.btmfootball.bethemanager2023.R.id.bt_1;
    public static int bt_2 = com.bratatec.btmfootball.bethemanager2023.R.id.bt_2;
    public static int bt_3 = com.bratatec.btmfootball.bethemanager2023.R.id.bt_3;
    public static int budgetTextId = com.bratatec.btmfootball.bethemanager2023.R.id.budgetTextId;
    public static int colorView1 = com.bratatec.btmfootball.bethemanager2023.R.id.colorView1;
    public static int colorView2 = com.bratatec.btmfootball.bethemanager2023.R.id.colorView2;
    public static int createButtonId = com.bratatec.btmfootball.bethemanager2023.R.id.createButtonId;
    public static int etShortTeamName = com.bratatec.btmfootball.bethemanager2023.R.id.etShortTeamName;
    public static int etTeamName = com.bratatec.btmfootball.bethemanager2023.R.id.etTeamName;
    public static int fragmentContainerId = com.bratatec.btmfootball.bethemanager2023.R.id.fragmentContainerId;
    public static int secondcolor0 = com.bratatec.btmfootball.bethemanager2023.R.id.secondcolor0;
    public static int secondcolor1 = com.bratatec.btmfootball.bethemanager2023.R.id.secondcolor1;
    public static int secondcolor2 = com.bratatec.btmfootball.bethemanager2023.R.id.secondcolor2;
    public static int secondcolor3 = com.bratatec.btmfootball.bethemanager2023.R.id.secondcolor3;
    public static int tabLayoutId = com.bratatec.btmfootball.bethemanager2023.R.id.tabLayoutId;
    public static int titleTextId = com.bratatec.btmfootball.bethemanager2023.R.id.titleTextId;
    public static int toast_icon = com.bratatec.btmfootball.bethemanager2023.R.id.toast_icon;
    public static int toast_text = com.bratatec.btmfootball.bethemanager2023.R.id.toast_text;
    public static int tvCharsCountAbbreviation = com.bratatec.btmfootball.bethemanager2023.R.id.tvCharsCountAbbreviation;
    public static int tvCharsCountTeamName = com.bratatec.btmfootball.bethemanager2023.R.id.tvCharsCountTeamName;
    public static int userBadge0 = com.bratatec.btmfootball.bethemanager2023.R.id.userBadge0;
    public static int userBadge1 = com.bratatec.btmfootball.bethemanager2023.R.id.userBadge1;
    public static int userBadge2 = com.bratatec.btmfootball.bethemanager2023.R.id.userBadge2;
    public static int userBadge3 = com.bratatec.btmfootball.bethemanager2023.R.id.userBadge3;
}
