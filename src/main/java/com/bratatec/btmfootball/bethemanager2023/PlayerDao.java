package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for InjuryStore, which keeps the running career's line-up map.
 */
public class PlayerDao extends InjuryStore {

    public PlayerDao(Context context) {
        super(context);
    }
}
