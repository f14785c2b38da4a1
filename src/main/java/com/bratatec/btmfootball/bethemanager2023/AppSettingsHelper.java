/*
 * Opens the system notification settings screen for this app's package. If starting that activity
 * throws, it opens the app's general details settings screen instead.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class AppSettingsHelper {

    public static void openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());

            activity.startActivity(intent);
        } catch (Exception ignored) {
            // The fallback builds a package: URI from the same package name, and an exception
            // thrown here is not caught, so it reaches the caller.
            Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName()));

            activity.startActivity(fallbackIntent);
        }
    }
}
