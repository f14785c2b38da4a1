package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for CoinsDbHelper, which keeps these rows.
 */
public class BalanceDatabase extends CoinsDbHelper {

    BalanceDatabase(Context context) {
        super(context);
    }
}
