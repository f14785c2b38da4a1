package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name the loan screens use for DatabaseHelper, which keeps the season's negotiations.
 */
public class ContractTable extends DatabaseHelper {

    ContractTable(Context context) {
        super(context);
    }
}
