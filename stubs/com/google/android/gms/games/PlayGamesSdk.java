// Stand-in for the Play Games Services SDK entry point (not served by any registry here).
// Initialisation only records that the app asked for it; sign-in and the clients are stand-ins too.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private static volatile boolean initialized;

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
