/*
 * Holds static int arrays of attribute identifiers and plain int index constants; stateLocked and
 * stateNone both equal 0, while stateActive and stateDefault both equal 1.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class StyleableIds {
    public static int[] iconAttrs = new int[]{2130969226, 2130969885};
    public static int[] badgeAttrs = new int[]{2130969172, 2130969173};
    public static int[] statusAttrs = new int[]{2130969710, 2130969751, 2130969752};

    public static int stateActive = 1;

    public static int stateInactive = 2;
    public static int stateLocked = 0;
    public static int stateNone = 0;

    public static int stateDefault = 1;
}
