package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class DrawableIds {
    public static int badge0 = R.drawable.badge0;
    public static int badge1 = R.drawable.badge1;
    public static int badge2 = R.drawable.badge2;
    public static int badge3 = R.drawable.badge3;
    public static int ball_rating_25 = R.drawable.ball_rating_25;
    public static int ball_rating_45 = R.drawable.ball_rating_45;
    public static int ball_rating_65 = R.drawable.ball_rating_65;
    public static int ball_rating_79 = R.drawable.ball_rating_79;
    public static int ball_rating_89 = R.drawable.ball_rating_89;
    public static int ball_rating_max = R.drawable.ball_rating_max;
    public static int ball_tier_good = R.drawable.ball_tier_good;
    public static int ball_tier_low = R.drawable.ball_tier_low;
    public static int ball_tier_lowest = R.drawable.ball_tier_lowest;
    public static int ball_tier_medium = R.drawable.ball_tier_medium;
    public static int ball_tier_top = R.drawable.ball_tier_top;
    public static int ball_tier_very_good = R.drawable.ball_tier_very_good;
    public static int icon_gen_info_98_125 = R.drawable.icon_gen_info_98_125;
    public static int icon_tsk_shield_125__stud_c_125 = R.drawable.icon_tsk_shield_125__stud_c_125;
    public static int icon_tsk_shield_125__stud_l_1_125 = R.drawable.icon_tsk_shield_125__stud_l_1_125;
    public static int icon_tsk_shield_125__stud_l_f_125 = R.drawable.icon_tsk_shield_125__stud_l_f_125;
    public static int icon_tsk_shield_125__stud_m_i_125 = R.drawable.icon_tsk_shield_125__stud_m_i_125;
    public static int toastIcon = R.drawable.toasticon;
    public static int toast_icon = R.drawable.toast_icon;
    public static int ic_password_hidden = R.drawable.ic_password_hidden;
    public static int ic_password_visible = R.drawable.ic_password_visible;
    public static int ic_toast = R.drawable.ic_toast;
    public static int chat_menu_animated = R.drawable.chat_menu_animated;
    public static int check_default = R.drawable.check_default;
    public static int icon_checked = R.drawable.icon_checked;
    public static int icon_unchecked = R.drawable.icon_unchecked;
    public static int password_hidden = R.drawable.password_hidden;
    public static int password_visible = R.drawable.password_visible;
}
