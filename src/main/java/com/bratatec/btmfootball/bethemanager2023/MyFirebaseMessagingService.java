/*
 * Receives push messages and turns them into background work or a user notification. Each entry of
 * a data payload becomes input for a MyWorker job tagged "fcm" that needs a connected network,
 * named from the collapse key. When getNotification returns a notification whose body is
 * non-null, that value becomes the notification body, shown only while the app is below STARTED
 * and chat is not flagged visible. The onNewToken override queues a MyWorker job carrying the given token
 * under one fixed name.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every data entry becomes a string input for the worker; type defaults to "sync" only when
     * the payload lacks one, so a type the sender supplied is kept.
     */
    private void enqueueSync(Map<String, String> data, String collapseKey) {
        Data.Builder b = new Data.Builder();
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        if (!data.containsKey("type")) b.putString("type", "sync");
        Data inputData = b.build();

        // A connected-network constraint makes WorkManager hold the job until connectivity exists.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // With RUN_AS_NON_EXPEDITED_WORK_REQUEST, exhausting the expedited quota makes the job run
        // as ordinary work rather than fail to enqueue.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).setInputData(inputData).setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).addTag("fcm").build();

        // A non-empty collapseKey gives a stable name such as "fcm-abc", so messages with the same
        // key share one work name, paired with ExistingWorkPolicy.KEEP; a null or empty key falls
        // back to the millisecond time, giving each message its own name.
        String uniqueName = (collapseKey != null && !collapseKey.isEmpty())
                ? "fcm-" + collapseKey
                : "fcm-" + System.currentTimeMillis();

        WorkManager.getInstance(getApplicationContext())
                .enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Reads chat_visible from the private "ui" preferences, defaulting to false when it was never
     * written.
     */
    private boolean isChatVisible() {
        android.content.SharedPreferences prefs = getApplicationContext()
                .getSharedPreferences("ui", MODE_PRIVATE);
        return prefs.getBoolean("chat_visible", false);
    }

    private void showNotification(String body) {
        // No notification while the process is at least STARTED, meaning an app activity is
        // visible, or while chat is flagged visible.
        if (ProcessLifecycleOwner.get()
                .getLifecycle()
                .getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)
                || isChatVisible()) {
            return;
        }

        // API 33+: Android 13 requires runtime permission for notifications
        if (Build.VERSION.SDK_INT >= 33) {
            boolean granted =
                    (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                            == android.content.pm.PackageManager.PERMISSION_GRANTED);
            if (!granted) {
                // No permission => don't attempt to notify
                return;
            }
        }

        // Tapping opens firstMenu; FLAG_ACTIVITY_CLEAR_TOP reuses a running instance by clearing
        // the activities above it.
        Intent intent = new Intent(this, firstMenu.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; every
        // notification shares request code 0, so FLAG_UPDATE_CURRENT updates the one matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "fcm_default_channel";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(DrawableRes.notificationIcon)
                .setContentTitle(getString(StringRes.notificationTitle))
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel is registered before every notify; creating a channel whose id already
        // exists keeps the settings the user chose for it.
        NotificationChannel channel = new NotificationChannel(
                channelId,
                "General",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        manager.createNotificationChannel(channel);
        // The id is the current time cast to int, so notifications posted in different
        // milliseconds get different ids and stack instead of replacing each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM", "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        // Work is queued only for a non-empty data map; the notification check below runs
        // regardless, so one message can trigger both.
        if (!data.isEmpty()) {
            enqueueSync(data, remoteMessage.getCollapseKey());
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null && notification.getBody() != null) {
            showNotification(notification.getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("FCM", "Refreshed token");

        // The token reaches the worker as input, alongside the action "upload_fcm_token".
        Data data = new Data.Builder()
                .putString("action", "upload_fcm_token")
                .putString("token", token)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .addTag("fcm-token")
                .build();

        // Unlike the data-message jobs, which use varying names with KEEP, this request always
        // uses the fixed name "upload-fcm-token" with REPLACE.
        WorkManager.getInstance(getApplicationContext())
                .enqueueUniqueWork("upload-fcm-token", ExistingWorkPolicy.REPLACE, uploadRequest);
    }
}
