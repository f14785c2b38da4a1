package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for SaveGameDatabase, which keeps these rows.
 */
public class HistoryDatabase extends SaveGameDatabase {

    HistoryDatabase(Context context) {
        super(context);
    }
}
