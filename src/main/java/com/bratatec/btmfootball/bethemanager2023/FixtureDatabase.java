package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for CupResultDatabase, which keeps these rows.
 */
public class FixtureDatabase extends CupResultDatabase {

    FixtureDatabase(Context context) {
        super(context);
    }
}
