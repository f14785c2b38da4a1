package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

/**
 * The name some screens use for PreferencesStore, which keeps the player's settings.
 */
public class LaunchStore extends PreferencesStore {

    public LaunchStore(Context context) {
        super(context);
    }
}
