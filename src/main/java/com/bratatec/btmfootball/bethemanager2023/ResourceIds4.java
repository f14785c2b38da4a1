package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ResourceIds4 {
    public static int activity_pos_match_fixtures = R.layout.activity_pos_match_fixtures;
}
