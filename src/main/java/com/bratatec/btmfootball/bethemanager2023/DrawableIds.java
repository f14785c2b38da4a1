package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class DrawableIds {
    public static int badge_shape_0 = R.drawable.badge_shape_0;
    public static int badge_shape_1 = R.drawable.badge_shape_1;
    public static int badge_shape_2 = R.drawable.badge_shape_2;
    public static int badge_shape_3 = R.drawable.badge_shape_3;
    public static int v = R.drawable.v;
    public static int w = R.drawable.w;
    public static int x = R.drawable.x;
    public static int y = R.drawable.y;
}
