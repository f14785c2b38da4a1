package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class MenuRes {
    public static int thirdResId = R.menu.thirdresid;
    public static int b = R.menu.main_menu;
}
