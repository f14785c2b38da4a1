package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for AchievementsDbHelper, which keeps these rows.
 */
public class AchievementLog extends AchievementsDbHelper {

    AchievementLog(Context context) {
        super(context);
    }
}
