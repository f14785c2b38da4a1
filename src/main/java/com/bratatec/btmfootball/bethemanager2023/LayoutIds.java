package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutIds {
    public static int fragmentTactics = R.layout.fragment_tactics;
    public static int spinnerItem = R.layout.spinner_item;
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
}
