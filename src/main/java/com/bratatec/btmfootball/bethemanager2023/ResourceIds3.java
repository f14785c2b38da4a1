package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class ResourceIds3 {
    public static int cannot_discard_message = R.string.cannot_discard_message;
    public static int cannot_discard_title = R.string.cannot_discard_title;
    public static int dialog_close = R.string.dialog_close;
    public static int dialog_positive = R.string.dialog_positive;
    public static int discard_value_format = R.string.discard_value_format;
    public static int err_color_contrast = R.string.err_color_contrast;
    public static int err_invalid_characters = R.string.err_invalid_characters;
    public static int err_spaces = R.string.err_spaces;
    public static int err_team_name_length = R.string.err_team_name_length;
    public static int err_treta9 = R.string.err_treta9;
    public static int exit_confirmation_title = R.string.exit_confirmation_title;
    public static int fbg = R.string.fbg;
    public static int goalkeeper_position = R.string.goalkeeper_position;
    public static int mt7 = R.string.mt7;
    public static int not_enough_coins = R.string.not_enough_coins;
    public static int salary_format = R.string.salary_format;
    public static int stne = R.string.stne;
    public static int user_not_logged_in = R.string.user_not_logged_in;
    public static int work_rate_high = R.string.work_rate_high;
    public static int work_rate_low = R.string.work_rate_low;
    public static int work_rate_medium = R.string.work_rate_medium;
}
