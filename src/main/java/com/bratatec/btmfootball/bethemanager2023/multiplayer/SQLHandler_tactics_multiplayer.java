package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import com.bratatec.btmfootball.bethemanager2023.TacticsDbHelper;

/**
 * The multiplayer team's tactics: the career's tactics table (TacticsDbHelper) kept in a database
 * of its own.
 */
public class SQLHandler_tactics_multiplayer extends TacticsDbHelper {

    public SQLHandler_tactics_multiplayer(Context context) {
        super(context, "SQLHandler_tactics_multiplayer_db");
    }
}
