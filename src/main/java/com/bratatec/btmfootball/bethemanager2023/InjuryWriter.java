package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for StandingsDatabase, which keeps each save slot's line-up map.
 */
public class InjuryWriter extends StandingsDatabase {

    InjuryWriter(Context context) {
        super(context);
    }
}
