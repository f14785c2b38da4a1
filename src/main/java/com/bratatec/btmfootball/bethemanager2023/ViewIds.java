package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ViewIds {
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
