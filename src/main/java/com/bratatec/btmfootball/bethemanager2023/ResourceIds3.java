package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ResourceIds3 {
    public static int adviceEarly = R.string.adviceEarly;
    public static int adviceHighStyleHighLineLowPassing = R.string.adviceHighStyleHighLineLowPassing;
    public static int adviceHighStyleHighLine = R.string.adviceHighStyleHighLine;
    public static int adviceHighStyleMidLineLowPassing = R.string.adviceHighStyleMidLineLowPassing;
    public static int adviceHighStyleMidLine = R.string.adviceHighStyleMidLine;
    public static int adviceHighStyleLowPassing = R.string.adviceHighStyleLowPassing;
    public static int adviceHighStyle = R.string.adviceHighStyle;
    public static int adviceLowStyleHighLineLowPassing = R.string.adviceLowStyleHighLineLowPassing;
    public static int adviceLowStyleHighLine = R.string.adviceLowStyleHighLine;
    public static int adviceLowStyleMidLineLowPassing = R.string.adviceLowStyleMidLineLowPassing;
    public static int adviceLowStyleMidLine = R.string.adviceLowStyleMidLine;
    public static int adviceLowStyleLowPassing = R.string.adviceLowStyleLowPassing;
    public static int adviceLowStyle = R.string.adviceLowStyle;
    public static int adviceHighLineLowPassing = R.string.adviceHighLineLowPassing;
    public static int adviceHighLine = R.string.adviceHighLine;
    public static int adviceMidLineLowPassing = R.string.adviceMidLineLowPassing;
    public static int adviceMidLine = R.string.adviceMidLine;
    public static int adviceLowPassing = R.string.adviceLowPassing;
    public static int adviceBalanced = R.string.adviceBalanced;
    public static int defensiveStyleOptionFirst = R.string.defensiveStyleOptionFirst;
    public static int tacticsOptionMiddle = R.string.tacticsOptionMiddle;
    public static int defensiveStyleOptionLast = R.string.defensiveStyleOptionLast;
    public static int tacklingOptionFirst = R.string.tacklingOptionFirst;
    public static int tacklingOptionLast = R.string.tacklingOptionLast;
}
