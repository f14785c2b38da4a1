package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The second name the screens use for the main game database. Its methods are in GameDatabase,
 * which opens the same database file.
 */
public class GameDatabaseHelper extends GameDatabase {

    GameDatabaseHelper(Context context) {
        super(context);
    }
}
