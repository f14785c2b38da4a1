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
    public static int auth_error_message = R.string.auth_error_message;
    public static int auth_error_title = R.string.auth_error_title;
    public static int cancel = R.string.cancel;
    public static int close = R.string.close;
    public static int confirm = R.string.confirm;
    public static int delete = R.string.delete;
    public static int email_not_verified = R.string.email_not_verified;
    public static int enter_password_message = R.string.enter_password_message;
    public static int enter_password_title = R.string.enter_password_title;
    public static int information = R.string.information;
    public static int login_failed = R.string.login_failed;
    public static int maintenance_server = R.string.maintenance_server;
    public static int no_internet_message = R.string.no_internet_message;
    public static int no_internet_message_UPDATED = R.string.no_internet_message_UPDATED;
    public static int no_internet_title = R.string.no_internet_title;
    public static int password_empty = R.string.password_empty;
    public static int password_hint = R.string.password_hint;
    public static int play_games_sign_in_failed = R.string.play_games_sign_in_failed;
    public static int play_services_unavailable = R.string.play_services_unavailable;
    public static int player_re_vanced_refund = R.string.player_re_vanced_refund;
    public static int policy_ERROR = R.string.policy_ERROR;
    public static int policy_OK = R.string.policy_OK;
    public static int policy_confirm_delete = R.string.policy_confirm_delete;
    public static int policy_message_DB_ERROR = R.string.policy_message_DB_ERROR;
    public static int policy_message_DELETE = R.string.policy_message_DELETE;
    public static int reset_email_failed = R.string.reset_email_failed;
    public static int reset_email_sent = R.string.reset_email_sent;
    public static int server_client_id = R.string.server_client_id;
    public static int server_notice_message = R.string.server_notice_message;
    public static int server_notice_title = R.string.server_notice_title;
    public static int sign_in_failed = R.string.sign_in_failed;
    public static int token_error = R.string.token_error;
    public static int try_again_button = R.string.try_again_button;
    public static int update = R.string.update;
    public static int update_required_message = R.string.update_required_message;
    public static int update_required_title = R.string.update_required_title;
}
