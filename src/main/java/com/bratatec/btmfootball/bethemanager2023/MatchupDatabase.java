package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for ResultSaveDbHelper, which keeps these rows.
 */
public class MatchupDatabase extends ResultSaveDbHelper {

    MatchupDatabase(Context context) {
        super(context);
    }
}
