package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for NegotiationLog, which keeps each save slot's negotiations.
 */
public class TransferDatabase extends NegotiationLog {

    TransferDatabase(Context context) {
        super(context);
    }
}
