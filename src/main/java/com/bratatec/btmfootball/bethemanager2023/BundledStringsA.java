package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds string resource identifiers as plain static fields, in the style of StringRes; each field
 * points at the generated R entry of the same name.
 */
public abstract class BundledStringsA {
    public static int signInFailedMessage = R.string.signInFailedMessage;
    public static int signInRequiredTitle = R.string.signInRequiredTitle;
    public static int signInRequiredMessage = R.string.signInRequiredMessage;
    public static int closeLabel = R.string.closeLabel;
    public static int errorDetailsFormat = R.string.errorDetailsFormat;
    public static int playStoreDialogTitle = R.string.playStoreDialogTitle;
    public static int playStoreDialogMessage = R.string.playStoreDialogMessage;
    public static int playStoreDialogButton = R.string.playStoreDialogButton;
    public static int tierPrefix = R.string.tierPrefix;
    public static int backDisabledMessage = R.string.backDisabledMessage;
    public static int roundNumberFormat = R.string.roundNumberFormat;
    public static int fifthRoundLabel = R.string.fifthRoundLabel;
    public static int sixthRoundLabel = R.string.sixthRoundLabel;
    public static int seventhRoundLabel = R.string.seventhRoundLabel;
}
