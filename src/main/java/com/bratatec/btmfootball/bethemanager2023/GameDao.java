package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for SeasonDatabase, which keeps the running career's session row.
 */
public class GameDao extends SeasonDatabase {

    GameDao(Context context) {
        super(context);
    }
}
