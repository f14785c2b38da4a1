package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for NegotiationDatabase, which keeps these rows.
 */
public class TransferCentreDb extends NegotiationDatabase {

    TransferCentreDb(Context context) {
        super(context);
    }
}
