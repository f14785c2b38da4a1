package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class StringIds {
    public static int af = R.string.af;
    public static int age_format = R.string.age_format;
    public static int bonus_percent_format = R.string.bonus_percent_format;
    public static int cancel_button = R.string.cancel_button;
    public static int categoryHigher = R.string.categoryHigher;
    public static int categoryLowest = R.string.categoryLowest;
    public static int categoryMiddle = R.string.categoryMiddle;
    public static int categoryTop = R.string.categoryTop;
    public static int confirm_final_offer_button = R.string.confirm_final_offer_button;
    public static int counter_offer_button = R.string.counter_offer_button;
    public static int final_offer_message = R.string.final_offer_message;
    public static int firstTrait = R.string.firstTrait;
    public static int leave_button = R.string.leave_button;
    public static int leave_confirm_button = R.string.leave_confirm_button;
    public static int leave_negotiation_message = R.string.leave_negotiation_message;
    public static int level_four = R.string.level_four;
    public static int level_one = R.string.level_one;
    public static int level_three = R.string.level_three;
    public static int level_two = R.string.level_two;
    public static int negotiation_closed_message = R.string.negotiation_closed_message;
    public static int negotiation_title = R.string.negotiation_title;
    public static int notice_title = R.string.notice_title;
    public static int offer_sent_message = R.string.offer_sent_message;
    public static int offer_sent_rival_message = R.string.offer_sent_rival_message;
    public static int ok_button = R.string.ok_button;
    public static int pick_bonus_label = R.string.pick_bonus_label;
    public static int ratingHigh = R.string.ratingHigh;
    public static int ratingLow = R.string.ratingLow;
    public static int ratingLowest = R.string.ratingLowest;
    public static int ratingTop = R.string.ratingTop;
    public static int salary_minimum_message = R.string.salary_minimum_message;
    public static int salary_too_high_message = R.string.salary_too_high_message;
    public static int salary_too_low_message = R.string.salary_too_low_message;
    public static int secondTrait = R.string.secondTrait;
    public static int send_offer_button = R.string.send_offer_button;
    public static int b3 = R.string.b3;
    public static int Ca = R.string.Ca;
    public static int ve = R.string.ve;
    public static int Rh = R.string.Rh;
    public static int Ce = R.string.Ce;
    public static int d3 = R.string.d3;
    public static int C0 = R.string.C0;
    public static int K = R.string.K;
    public static int g = R.string.g;
    public static int Y = R.string.Y;
    public static int D1 = R.string.D1;
    public static int p = R.string.p;
    public static int i2 = R.string.i2;
    public static int H1 = R.string.H1;
    public static int B1 = R.string.B1;
    public static int H0 = R.string.H0;
    public static int qb = R.string.qb;
    public static int x1 = R.string.x1;
    public static int sb = R.string.sb;
    public static int characters_left = R.string.characters_left;
    public static int colors_cant_be_more_alike = R.string.colors_cant_be_more_alike;
    public static int congratulationsMessage = R.string.congratulationsMessage;
    public static int congratulationsOk = R.string.congratulationsOk;
    public static int congratulationsTitle = R.string.congratulationsTitle;
    public static int errorMessage = R.string.errorMessage;
    public static int errorOk = R.string.errorOk;
    public static int errorTitle = R.string.errorTitle;
    public static int exitDialogConfirm = R.string.exitDialogConfirm;
    public static int exitDialogLeave = R.string.exitDialogLeave;
    public static int exitDialogMessage = R.string.exitDialogMessage;
    public static int exitDialogTitle = R.string.exitDialogTitle;
    public static int name_cant_start_or_end_with_space = R.string.name_cant_start_or_end_with_space;
    public static int name_invalid_length = R.string.name_invalid_length;
    public static int name_only_letters = R.string.name_only_letters;
    public static int notop = R.string.notop;
}
