package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for ContractDao, which keeps these rows.
 */
public class TransferCentreHelper extends ContractDao {

    TransferCentreHelper(Context context) {
        super(context);
    }
}
