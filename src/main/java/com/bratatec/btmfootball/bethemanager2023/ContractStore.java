package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for ResultSaveDbHelper, which keeps each save slot's cup results.
 */
public class ContractStore extends ResultSaveDbHelper {

    ContractStore(Context context) {
        super(context);
    }
}
