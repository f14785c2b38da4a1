package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for MatchDatabase, which keeps these rows.
 */
public class SaveGameDatabase2 extends MatchDatabase {

    SaveGameDatabase2(Context context) {
        super(context);
    }
}
