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
    public static int Au = R.id.Au;
    public static int amount = R.id.amount;
    public static int badge = R.id.badge;
    public static int category = R.id.category;
    public static int extra = R.id.extra;
    public static int fifthStat = R.id.fifthStat;
    public static int firstStat = R.id.firstStat;
    public static int firstTrait = R.id.firstTrait;
    public static int fourthStat = R.id.fourthStat;
    public static int l3 = R.id.l3;
    public static int name = R.id.name;
    public static int overallPercent = R.id.overallPercent;
    public static int rating = R.id.rating;
    public static int rowBackground = R.id.rowBackground;
    public static int secondStat = R.id.secondStat;
    public static int secondTrait = R.id.secondTrait;
    public static int sixthStat = R.id.sixthStat;
    public static int thirdStat = R.id.thirdStat;
    public static int title = R.id.title;
    public static int total = R.id.total;
    public static int value = R.id.value;
}
