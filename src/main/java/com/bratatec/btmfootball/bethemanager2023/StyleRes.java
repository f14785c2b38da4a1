package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class StyleRes {
    public static int AlertDialogTheme = R.style.AlertDialogTheme;
    public static int alert_dialog = R.style.alert_dialog;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogOpenAnimation = R.style.dialogOpenAnimation;
    public static int dialogTheme = R.style.dialogTheme;
    public static int alertDialogTheme = R.style.alertDialogTheme;
    public static int dialog_theme = R.style.dialog_theme;
    public static int styleIdE = R.style.styleIdE;
    public static int styleIdI = R.style.styleIdI;
    public static int styleIdF = R.style.styleIdF;
    public static int styleIdH = R.style.styleIdH;
    public static int styleIdA = R.style.styleIdA;
    public static int alertDialog = R.style.alertDialog;
    public static int a = R.style.AlertDialogTheme;
}
