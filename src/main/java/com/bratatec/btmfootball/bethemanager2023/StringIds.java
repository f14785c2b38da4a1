package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class StringIds {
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
    public static int penaltiesFinalCommentHighRoll = R.string.penaltiesFinalCommentHighRoll;
    public static int penaltiesFinalCommentLowRoll = R.string.penaltiesFinalCommentLowRoll;
    public static int penaltyGoal = R.string.penaltyGoal;
    public static int penaltyMissedHighRoll = R.string.penaltyMissedHighRoll;
    public static int penaltyMissedLowRoll = R.string.penaltyMissedLowRoll;
    public static int penaltyMissedMidRoll = R.string.penaltyMissedMidRoll;
    public static int penaltySecondCommentHighRoll = R.string.penaltySecondCommentHighRoll;
    public static int penaltySecondCommentLowRoll = R.string.penaltySecondCommentLowRoll;
    public static int penaltyTakerCommentHigh = R.string.penaltyTakerCommentHigh;
    public static int penaltyTakerCommentHighest = R.string.penaltyTakerCommentHighest;
    public static int penaltyTakerCommentLow = R.string.penaltyTakerCommentLow;
    public static int penaltyTakerCommentLowest = R.string.penaltyTakerCommentLowest;
    public static int penaltyTakerCommentMiddle = R.string.penaltyTakerCommentMiddle;
    public static int C2 = R.string.C2;
    public static int D2 = R.string.D2;
    public static int D3 = R.string.D3;
    public static int Da = R.string.Da;
    public static int E3 = R.string.E3;
    public static int N9 = R.string.N9;
    public static int Pe = R.string.Pe;
    public static int Qe = R.string.Qe;
    public static int Re = R.string.Re;
    public static int Z = R.string.Z;
    public static int ca = R.string.ca;
    public static int h3 = R.string.h3;
    public static int mb = R.string.mb;
    public static int nb = R.string.nb;
    public static int o2 = R.string.o2;
    public static int ob = R.string.ob;
    public static int r0 = R.string.r0;
    public static int t1 = R.string.t1;
    public static int v0 = R.string.v0;
    public static int Nh = R.string.Nh;
}
