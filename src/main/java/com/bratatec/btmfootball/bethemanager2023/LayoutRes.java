package com.bratatec.btmfootball.bethemanager2023;

/**
 * Holds resource identifiers as plain static fields, in the style of StringRes; each field points
 * at the generated R entry of the same name.
 */
public abstract class LayoutRes {
    public static int B = R.layout.endofseason_summary;
    public static int E = R.layout.endofseason_league;
    public static int activityReturnOfLoans = R.layout.activity_return_of_loans;
    public static int activityUpdateSalaries = R.layout.activity_update_salaries;
    public static int activity_end_of_season_rewards = R.layout.activity_end_of_season_rewards;
    public static int end_of_season_jobs = R.layout.end_of_season_jobs;
    public static int row_player_stats = R.layout.row_player_stats;
    public static int stat_row = R.layout.stat_row;
    public static int v = R.layout.transfer_info_row;
    public static int w = R.layout.transfer_info_empty;
}
