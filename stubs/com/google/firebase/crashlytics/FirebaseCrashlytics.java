// Stand-in for Firebase Crashlytics (not served by any registry here): the log lines, custom keys
// and recorded exceptions go to the device log instead of a crash-reporting server.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, Object> customKeys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded " + customKeys, throwable);
    }

    public void setCustomKey(String key, Object value) {
        customKeys.put(key, value);
    }
}
