package com.bratatec.btmfootball.bethemanager2023;

/**
 * Color resource ids, passed to ContextCompat.getColor elsewhere. The fields are not final, so any
 * code can reassign them.
 */
public abstract class ColorIds
{
    /**
     * These ids must match the app's generated resource table. A value that no longer matches
     * fails at lookup time, not at compile time.
     */
    public static int colorUpperA = 2131100659;
    public static int colorUpperB = 2131100660;
    public static int colorA = 2131099681;
    public static int colorB = 2131099682;
    public static int colorC = 2131099683;
    public static int colorD = 2131099684;
    public static int colorE = 2131099685;
    public static int colorF = 2131099686;
    public static int colorG = 2131099687;
    public static int colorH = 2131099688;
    public static int colorI = 2131099689;
    public static int colorJ = 2131099690;
    public static int colorK = 2131099691;
    public static int colorL = 2131099692;
    public static int colorM = 2131099693;
    public static int colorN = 2131099695;
    public static int colorO = 2131099722;
    public static int colorP = 2131099723;
    public static int colorQ = 2131099724;
    public static int colorR = 2131099726;
    public static int colorS = 2131099727;
    public static int colorT = 2131099744;
    public static int colorU = 2131099791;
    public static int colorV = 2131100569;
    public static int colorW = 2131100644;
    public static int colorX = 2131100654;
    public static int colorY = 2131100655;
    public static int colorZ = 2131100658;
    public static int badgeHighlight = R.color.badgeHighlight;
    public static int d_gray_b = R.color.d_gray_b;
    public static int work_rate_high = R.color.work_rate_high;
    public static int work_rate_low = R.color.work_rate_low;
    public static int work_rate_medium = R.color.work_rate_medium;
    public static int colorMissed = R.color.colorMissed;
    public static int colorPending = R.color.colorPending;
    public static int colorScored = R.color.colorScored;
    public static int countdownNormal = R.color.countdownNormal;
    public static int penaltyMissed = R.color.penaltyMissed;
    public static int penaltyScored = R.color.penaltyScored;
    public static int ratingExcellent = R.color.ratingExcellent;
    public static int ratingGood = R.color.ratingGood;
    public static int ratingLow = R.color.ratingLow;
    public static int ratingMedium = R.color.ratingMedium;
    public static int ratingVeryGood = R.color.ratingVeryGood;
    public static int ratingVeryLow = R.color.ratingVeryLow;
    public static int chartAxisText = R.color.chartAxisText;
    public static int chartNoDataText = R.color.chartNoDataText;
    public static int colorNegative = R.color.colorNegative;
    public static int colorNeutral = R.color.colorNeutral;
}
