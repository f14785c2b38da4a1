/*
 * Checks the launcher screen through the Start helper, where open("") opens firstMenu as the
 * phone's launch would. The tests cover the start-up consent and ads initialisation, the
 * notification permission request and its refusal dialog, the Continue button that depends on a
 * saved career, each menu button, and the outbound links. The last test drives
 * MyFirebaseMessagingService directly: it checks that a push message becomes a notification
 * pointing at the launcher, and that a new token is queued as unique work that MyWorker uploads to
 * a game server started for the test.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_options_mode;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

/** The launcher, run from the start command as the phone starts the app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Removes and returns the intent the current activity last started, or null when it started
     * none.
     */
    private static Intent next(Start start) {
        return shadowOf(start.current).getNextStartedActivity();
    }

    /**
     * Full class name, compared with Class.getName() values in the tests.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theStartRunsConsentAsksForNotificationsAndOffersContinueOnlyForASavedCareer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start start = new Start();
        // open("") yields the launcher activity; the application object must be AppClass for its
        // start-up code to have run.
        assertTrue(start.open("") instanceof firstMenu);
        assertTrue(app instanceof AppClass);

        // consent: the stand-in needs no form, so ads may be requested and the ads SDK starts
        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        // The ads SDK start is seen only through the launcher's log line under the tag
        // "FirstMenu".
        assertTrue(ShadowLog.getLogsForTag("FirstMenu").stream()
                .anyMatch(l -> l.msg.startsWith("GMA initialized")));

        // no career saved: Continue is dimmed and takes no tap
        assertFalse(start.current.findViewById(R.id.ContinueGame).isClickable());

        // Notifications asks for the runtime permission; refusing it shows the dialog to the settings
        start.step("tap:Notifications");
        // Index 0 is the first permission of the most recent request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(start.current).getLastRequestedPermission().requestedPermissions[0]);
        // Feeds a refusal back with the request's own code, so the activity's result handler
        // matches it to the notification request.
        start.current.onRequestPermissionsResult(shadowOf(start.current).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        Start.settle();
        assertEquals(app.getString(R.string.no_notification_permission),
                ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // its Settings button opens the app's notification settings
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle();
        // The dialog's positive button starts the system settings screen for this app's
        // notifications.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(start.current).getNextStartedActivity().getAction());

        // with a saved career Continue opens it
        MatchDatabase saves = new MatchDatabase(app);
        // Any save row is enough to make Continue clickable.
        saves.insertSave(1, 1, 1, "Manager", "Club", 26);
        saves.close();
        // Opening the launcher again makes the screen check for a saved career anew.
        start.open("");
        assertTrue(start.current.findViewById(R.id.ContinueGame).isClickable());
        // step returns the activity the tap led to, here the screen that loads the career.
        assertTrue(start.step("tap:Continue") instanceof Loadgame);
    }

    @Test
    public void eachButtonOpensItsScreenAndTheLinksGoOutAsIntents() throws Exception {
        Start start = new Start();
        start.open("");
        firstMenu menu = (firstMenu) start.current;
        // Pairs each button label with the class of the screen it must start.
        String[][] buttons = {{"New game", Choose_typeOfGame.class.getName()},
                {"Multiplayer", Multiplayer_options_mode.class.getName()},
                {"Store", StoreCoins_v6.class.getName()}};
        for (String[] b : buttons) {
            Start.click(start.find(start.top(), b[0]));
            // next(start) removes each intent, so every pass of the loop sees only its own tap's
            // result.
            assertEquals(b[1], screen(next(start)));
        }

        // Instagram: the app's profile link
        Start.click(start.find(start.top(), "Instagram"));
        Intent instagram = next(start);
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        // The link is opened with ACTION_VIEW on the app's own profile URI.
        assertEquals(Uri.parse("instagram://user?username=sample_team_account"), instagram.getData());

        // Feedback: a mail to the support address through the chooser
        Start.click(start.find(start.top(), "Feedback"));
        Intent chooser = next(start);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Facebook: no app takes the link, so the screen says so and opens nothing
        Start.click(start.find(start.top(), "Facebook"));
        // When nothing handles the link, no activity is started, a toast reports it, and the
        // launcher stays the current activity.
        assertNull(next(start));
        assertEquals("Unable to open Facebook profile.", ShadowToast.getTextOfLatestToast());
        assertTrue(menu == start.current);
    }

    @Test
    public void aPushMessageBecomesANotificationToTheLauncherAndANewTokenReachesTheGameServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service as the system would, so its callbacks can be called directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // in the background, without the permission: nothing is posted; with it: one notification
        service.onMessageReceived(new RemoteMessage("server", null, Collections.emptyMap(), "Your match is ready"));
        // Without POST_NOTIFICATIONS granted, the message posts nothing.
        assertEquals(0, shadowOf(notifications).size());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(new RemoteMessage("server", null, Collections.emptyMap(), "Your match is ready"));
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your match is ready", shadowOf(posted).getContentText().toString());
        // The notification's PendingIntent wraps an intent that opens the launcher.
        assertEquals(firstMenu.class.getName(), screen(shadowOf(posted.contentIntent).getSavedIntent()));

        // a new token is queued for MyWorker, which uploads it to the game server
        Process server = LobbyGameServerTest.startGameServer();
        try {
            service.onNewToken("token-" + UUID.randomUUID());
            // The token goes in as unique work under "upload-fcm-token", so exactly one job is
            // expected.
            List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload-fcm-token").get();
            assertEquals(1, queued.size());
            // Reads the queued job's input Data from WorkManager's work database on a separate
            // single-thread executor, blocking with get() until it returns.
            Data input = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                    .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
            // doWork runs synchronously here and succeeds with the server up.
            assertEquals(ListenableWorker.Result.success(), worker(app, input).doWork());
            // an empty token is not sent, the job is tried again later
            Data empty = new Data.Builder().putAll(input).putString("token", "").build();
            assertEquals(ListenableWorker.Result.retry(), worker(app, empty).doWork());
        } finally {
            System.clearProperty("game.server");
            server.destroy();
        }
    }

    /**
     * Builds a MyWorker outside WorkManager, with a random id, no tags, zero run attempts and null
     * task executor, factory and updaters, so that doWork can be called directly.
     */
    private static MyWorker worker(Application app, Data input) {
        return new MyWorker(app, new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(),
                null, null, null, null));
    }

}
