package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for ContractsDbHelper, which keeps the TV contracts.
 */
public class FixtureReader extends ContractsDbHelper {

    FixtureReader(Context context) {
        super(context);
    }
}
