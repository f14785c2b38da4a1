package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class DimenIds {
    public static int chipMinHeight = com.bratatec.btmfootball.bethemanager2023.R.dimen.chip_min_height;
}
