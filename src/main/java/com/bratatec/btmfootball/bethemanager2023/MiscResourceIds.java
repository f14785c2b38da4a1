/*
 * Holds resource ids in public static int fields for other classes to read; the abstract class
 * declares no methods.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class MiscResourceIds {
    public static int firstResId = 2131689474;
    public static int  secondResId = 2131689478;
    public static int thirdResId = 2131689479;
    public static int a = com.bratatec.btmfootball.bethemanager2023.R.menu.a;
}
