/*
 * Publishes style resource ids as static int fields for other code to read. Eleven of them are
 * fixed numeric literals, and the rest are copied from the generated R.style class when this class
 * is initialised.
 */
package com.bratatec.btmfootball.bethemanager2023;

public abstract class StyleIds {
    /**
     * These values are written out directly rather than read from R, so they do not follow changes
     * to the resource table. None of the fields is final, so any caller can reassign them.
     */
    public static int styleIdA = 2132082690,
            styleIdB = 2132082691,
            styleIdC = 2132083000,
            styleIdD = 2132083007,
            styleIdE = 2132083035,
            styleIdF = 2132083039,
            styleIdG = 2132083043,
            styleIdH = 2132083044,
            styleIdI = 2132083060,
            styleIdJ = 2132083330,
            styleIdK = 2132083571;
    public static int alertDialogStyle = R.style.alertDialogStyle;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
    public static int dialog_theme = R.style.dialog_theme;
    public static int windowAnimation = R.style.windowAnimation;
    public static int alert_dialog_theme = R.style.alert_dialog_theme;
    public static int f = R.style.f;
    public static int h = R.style.h;
    public static int AlertDialogTheme = com.bratatec.btmfootball.bethemanager2023.R.style.AlertDialogTheme;
    public static int alertDialogTheme = com.bratatec.btmfootball.bethemanager2023.R.style.alertDialogTheme;
    public static int passwordDialogTheme = com.bratatec.btmfootball.bethemanager2023.R.style.passwordDialogTheme;
    public static int dialogWindowAnimation = R.style.dialogWindowAnimation;
    public static int alertDialog = com.bratatec.btmfootball.bethemanager2023.R.style.alertDialog;
    public static int chipText = com.bratatec.btmfootball.bethemanager2023.R.style.ChipText;
}
