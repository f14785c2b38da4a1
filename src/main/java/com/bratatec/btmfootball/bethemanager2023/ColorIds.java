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
    public static int a = R.color.a;
    public static int badgeText = R.color.badgeText;
    public static int c = R.color.c;
    public static int colorExcellent = R.color.colorExcellent;
    public static int colorFormMedium = R.color.colorFormMedium;
    public static int colorGood = R.color.colorGood;
    public static int colorLow = R.color.colorLow;
    public static int colorMedium = R.color.colorMedium;
    public static int colorVeryGood = R.color.colorVeryGood;
    public static int colorVeryLow = R.color.colorVeryLow;
    public static int e = R.color.e;
    public static int firstTacticColor = R.color.firstTacticColor;
    public static int g = R.color.g;
    public static int i = R.color.i;
    public static int k = R.color.k;
    public static int level_default_color = R.color.level_default_color;
    public static int level_one_color = R.color.level_one_color;
    public static int level_three_color = R.color.level_three_color;
    public static int level_two_color = R.color.level_two_color;
    public static int matchingTeamColor = R.color.matchingTeamColor;
    public static int otherTacticColor = R.color.otherTacticColor;
    public static int otherTeamColor = R.color.otherTeamColor;
    public static int q = R.color.q;
    public static int ratingAlternate = R.color.ratingAlternate;
    public static int ratingAverage = R.color.ratingAverage;
    public static int ratingExcellent = R.color.ratingExcellent;
    public static int ratingGood = R.color.ratingGood;
    public static int ratingHigh = R.color.ratingHigh;
    public static int ratingHigher = R.color.ratingHigher;
    public static int ratingLow = R.color.ratingLow;
    public static int ratingLowest = R.color.ratingLowest;
    public static int ratingMedium = R.color.ratingMedium;
    public static int ratingMiddle = R.color.ratingMiddle;
    public static int ratingTop = R.color.ratingTop;
    public static int ratingVeryGood = R.color.ratingVeryGood;
    public static int ratingVeryHigh = R.color.ratingVeryHigh;
    public static int ratingVeryLow = R.color.ratingVeryLow;
    public static int secondTacticColor = R.color.secondTacticColor;
    public static int tacticHigh = R.color.tacticHigh;
    public static int tacticMedium = R.color.tacticMedium;
    public static int tacticNormal = R.color.tacticNormal;
    public static int tactic_attack = R.color.tactic_attack;
    public static int tactic_defend = R.color.tactic_defend;
    public static int tactic_full_attack = R.color.tactic_full_attack;
    public static int tactic_other = R.color.tactic_other;
    public static int thirdTacticColor = R.color.thirdTacticColor;
    public static int v = R.color.v;
    public static int slotFilled = R.color.slotFilled;
    public static int slotEmpty = R.color.slotEmpty;
    public static int ratingWorst = R.color.ratingWorst;
    public static int ratingPoor = R.color.ratingPoor;
    public static int ratingBest = R.color.ratingBest;
    public static int ratingFair = R.color.ratingFair;
    public static int o = R.color.o;
    public static int z = R.color.z;
    public static int y = R.color.y;
    public static int w = R.color.w;
    public static int t = R.color.t;
    public static int s = R.color.s;
    public static int form_very_poor = R.color.form_very_poor;
    public static int form_poor = R.color.form_poor;
    public static int form_below_average = R.color.form_below_average;
    public static int form_average = R.color.form_average;
    public static int form_good = R.color.form_good;
    public static int form_very_good = R.color.form_very_good;
    public static int toolbar_icon = R.color.toolbar_icon;
    public static int n = R.color.n;
    public static int colorNormal = R.color.colorNormal;
    public static int colorSelected = R.color.colorSelected;
    public static int colorStarter = R.color.colorStarter;
    public static int colorBench = R.color.colorBench;
    public static int colorReserve = R.color.colorReserve;
    public static int colorIcon = R.color.colorIcon;
    public static int colorMuted = R.color.colorMuted;
    public static int colorAccent = R.color.colorAccent;
    public static int colorFaded = R.color.colorFaded;
    public static int tier_high = R.color.tier_high;
    public static int tier_low = R.color.tier_low;
    public static int tier_medium = R.color.tier_medium;
    public static int tier_very_high = R.color.tier_very_high;
    public static int tier_very_low = R.color.tier_very_low;
    public static int badgeHighlight = R.color.badgeHighlight;
    public static int d_gray_b = R.color.d_gray_b;
    public static int work_rate_high = R.color.work_rate_high;
    public static int work_rate_low = R.color.work_rate_low;
    public static int work_rate_medium = R.color.work_rate_medium;
    public static int black = com.bratatec.btmfootball.bethemanager2023.R.color.black;
    public static int colorAccent300_500 = com.bratatec.btmfootball.bethemanager2023.R.color.colorAccent300_500;
}
