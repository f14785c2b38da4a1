/*
 * Runs the game's home screen: it wires the menu buttons to other screens and outside links, seeds
 * default local data, applies the stored light or dark theme and starts consent, ads, analytics
 * and push setup. onCreate registers the notification permission launcher, binds the views and
 * queues the consent flow. That flow fetches consent info on a background executor, shows the form
 * on the UI thread and starts ads only once consent allows ad requests. onStart turns on analytics
 * and fetches the messaging token in the background, and onResume reseeds empty stores, reapplies
 * the theme, shows the version and enables the continue button only when a saved match exists.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.Manifest;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_options_mode;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Handles every menu button itself in onClick, because bindViews registers this activity as each
 * button's listener.
 */
public class firstMenu extends BaseActivity implements View.OnClickListener {

    protected Button newGameButton;
    protected MaterialButton continueButton;
    protected TextView versionText;
    protected TextView subtitleText;
    protected MaterialButton facebookButton;
    protected MaterialButton instagramButton;
    protected MaterialButton feedbackButton;
    protected MaterialButton storeButton;
    protected MaterialButton multiplayerButton;
    protected MaterialButton notificationButton;
    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * activity is started; launching it from requestNotificationPermission delivers the answer to
     * onPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher; // Activity Result API

    /**
     * Set on the background thread in requestConsentInfo before the update is requested, and read
     * later on the UI thread by showConsentForm and handleConsentResult.
     */
    private com.google.android.ump.ConsentInformation consentInformation;
    /**
     * Guards initAds so ad startup is tried at most once per activity instance, even though
     * showConsentForm and handleConsentResult can both call it.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    /**
     * Moves database and theme setup off the main thread; the handler is bound to the main looper
     * so initDatabases can post its UI changes back there.
     */
    private void loadDataInBackground() {
        Handler handler = new Handler(Looper.getMainLooper());
        AppClass.getBackgroundExecutor().execute(() -> initDatabases(handler));
    }
    /**
     * Moves the form result onto the UI thread before consent is checked.
     */
    private void onConsentFormDismissed(com.google.android.ump.FormError formError) {
        runOnUiThread(() -> handleConsentResult(formError));
    }
    private void startConsentFlow() {
        AppClass.getBackgroundExecutor().execute(this::requestConsentInfo);
    }
    private void initAnalytics() {
    // Habilita a coleta do FA
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

    // Fetch do token FCM em background
        initFirebaseMessaging();
    }
    private void initAds() {

        // getAndSet returns the previous value, so only the call that flips false to true
        // continues; every later call returns here.
        if (adsInitStarted.getAndSet(true)) return;

        // Kill switch: if the app is inactive, do not start Ads
        if (!AppClass.isActive()) {
            Log.w("FirstMenu",
                    "Ads disabled by kill switch – skipping MobileAds.initialize()");
            return;
        }

        // MobileAds.initialize runs on its own new thread, which keeps its startup work off the
        // main thread.
        new Thread(this::initMobileAds).start();
    }
    /**
     * Looks up every menu view and sends its clicks to onClick; it has to run after
     * setContentView, or the lookups find nothing.
     */
    private void bindViews() {

        versionText = findViewById(R.id.appVersion);
        subtitleText = findViewById(R.id.textView2);
        newGameButton = findViewById(R.id.EasyButton);
        continueButton = findViewById(R.id.ContinueGame);
        facebookButton = findViewById(R.id.facebookButton);
        feedbackButton = findViewById(R.id.appButton);
        instagramButton = findViewById(R.id.instagramButton);
        storeButton = findViewById(R.id.store);
        multiplayerButton = findViewById(R.id.multiplayerButton);
        notificationButton = findViewById(R.id.notificationButton);

        newGameButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        multiplayerButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
    }
    /**
     * On Android 12 and later the night mode is set for this app through UiModeManager; earlier
     * versions set AppCompat's process-wide default instead.
     */
    private void setLightMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
            }
        } else {
            // Older versions fall back to AppCompat
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
    /**
     * Same as setLightMode, with night mode turned on.
     */
    private void setDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+
            UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
            }
        } else {
            // Older versions fall back to AppCompat
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
    /**
     * Fills the app_version string resource with a fixed version text; it runs on the UI thread
     * because it changes a view.
     */
    private void showVersion() {
        versionText.setText(getString(R.string.app_version, "2026.0.2"));
    }


    /**
     * Runs on the background executor on every resume. Each store is opened, seeded with defaults
     * only while its count is zero, and closed, so later resumes leave existing rows alone and the
     * theme is reapplied from the stored preference each time.
     */
    private void initDatabases(Handler handler) {

        CoinsDbHelper balanceDb = new CoinsDbHelper(this);
        if (balanceDb.getCount() == 0) {
            balanceDb.insertDefaultCoins();
        }
        balanceDb.close();

        TierUnlockDatabase tierDb = new TierUnlockDatabase(this);
        if (tierDb.getCount() == 0) {
            tierDb.insertDefaultUnlocks();
        }
        tierDb.close();

        AchievementsDbHelper achDb = new AchievementsDbHelper(this);
        if (achDb.getCount() == 0) {
            achDb.insertDefaultRow();
        }
        achDb.close();

        AchievementsDbHelper achLog = new AchievementsDbHelper(this);
        if (achLog.getCount() == 0) {
            achLog.insertDefaultEntries();
        }
        achLog.close();

        PreferencesStore prefs = new PreferencesStore(this);
        int prefCount = prefs.getCount();
        // The night mode is read after the default is inserted. On a first run the theme
        // therefore follows the value just stored from the system mode.
        if (prefCount == 0) {
            // Masking uiMode with UI_MODE_NIGHT_MASK gives the current day or night state; a night
            // result stores 1 and anything else stores 0.
            final int currentUiMode = getResources().getConfiguration().uiMode;
            if ((currentUiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                prefs.insertNightMode(1);
            } else {
                prefs.insertNightMode(0);
            }
        }
        int nightMode = prefs.getNightMode();
        prefs.close();

        // committing UI changes to the UI thread
        if (nightMode == 0) {
            // A stored 0 means light and any other value means dark; both theme changes are posted
            // to the main looper because they change UI state.
            handler.post(this::setLightMode);
        } else {
            handler.post(this::setDarkMode);
        }

        // load app version in UI thread
        runOnUiThread(this::showVersion);
    }

    /**
     * A common function to handle post-consent logic,
     * trying to initialize the SDK if consent is granted.
     */
    private void handleConsentResult(@Nullable com.google.android.ump.FormError formError) {
        // A form error is only logged; consent is still checked afterwards, so ads start whenever
        // the current consent state already allows them.
        if (formError != null) {
            Log.w("FirstMenu", String.format("%s: %s",
                    formError.getErrorCode(), formError.getMessage()));
        }

        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }
    private void showConsentForm() {
        // Called once the consent info update is successful:
        // now load & show the consent form if required.

        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                this::onConsentFormDismissed
        );

        // If the consent info says we can already request ads, do so without waiting:
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }
    private void onConsentInfoUpdated() {
                // After a successful consent info update, show the form if required.
        runOnUiThread(this::showConsentForm);
    }
    /**
     * This path only logs the error on the UI thread and starts no ads.
     */
    private void onConsentUpdateFailed(@NonNull FormError formError) {

        runOnUiThread(() ->
                Log.w("FirstMenu", "Consent update failed: " + formError)
        );
    }
    /**
     * Runs on the background executor. The consent object is stored in the field before the
     * request, so the success callbacks that read it find it set.
     */
    private void requestConsentInfo() {
        // Request consent information update in the background
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Success leads to onConsentInfoUpdated and then the form; failure leads only to
        // onConsentUpdateFailed.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::onConsentInfoUpdated,
                this::onConsentUpdateFailed
        );
    }
    /**
     * Any Throwable, errors included, is caught and logged, and AppClass.setActive(false) is
     * called; the completion callback only logs the status.
     */
    private void initMobileAds() {
        try {
            MobileAds.initialize(this, initializationStatus -> {
                Log.d("FirstMenu", "GMA initialized: " + initializationStatus);
            });
        } catch (Throwable t) {
            // MobileAds failed to initialize.
            Log.e("FirstMenu", "GMA init failed; disabling ads", t);
            AppClass.setActive(false);
        }
    }
    /**
     * Opens the system notification settings through the helper, then closes the dialog.
     */
    private void openNotificationSettings(DialogInterface dialog, int which) {
        AppSettingsHelper.openNotificationSettings(this);
        dialog.dismiss();
    }
    /**
     * Result of the permission launcher. A grant fetches the messaging token; a denial shows a
     * dialog that cannot be cancelled, whose positive button opens notification settings and whose
     * negative button just closes it.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Log.d("FirstMenu", "Notifications permission granted");
            fetchFcmToken();
        } else {
            Log.d("FirstMenu", "FCM can't post notifications without POST_NOTIFICATIONS permission");
            final String message = getString(R.string.no_notification_permission);
            new MaterialAlertDialogBuilder(this, R.style.CustomAlertDialog)
                    .setTitle(R.string.notification_permission_text)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.notification_permission_settings, (dialog, which) -> {
                        openNotificationSettings(dialog, which);
                    })
                    .setNegativeButton(R.string.notification_permission_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }
    /**
     * Initializes Firebase first when no app exists yet, then requests the messaging token, with
     * the completion listener run on the background executor. The token value is not kept: success
     * only enables auto-init and writes a log line.
     */
    private void fetchFcmToken() {

        if (FirebaseApp.getApps(firstMenu.this).isEmpty()) {
            FirebaseApp.initializeApp(firstMenu.this);
            Log.d("FirstMenu", "FirebaseApp foi inicializado no logRegToken.");
        }

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(AppClass.getBackgroundExecutor(), t -> {
                    if (!t.isSuccessful()) {
                        Log.w("FirstMenu", "Fetching FCM registration token failed", t.getException());
                        return;
                    }
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                    Log.d("FirstMenu", "FCM registration token received");
                });
    }
    /**
     * On Android 13 and later, notifications need the POST_NOTIFICATIONS runtime permission, which
     * is asked through the launcher when it is missing. Older versions have no such permission, so
     * the code only checks whether notifications are enabled and opens settings when they are not.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                Log.d("FirstMenu", "Requesting POST_NOTIFICATIONS...");
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

            } else {
                Toast.makeText(this, "Notifications already enabled", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                AppSettingsHelper.openNotificationSettings(this);
            } else {
                Toast.makeText(this, "Notifications already enabled", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Web fallback for the Facebook button: the page goes through a chooser when some activity can
     * resolve it, and a missing handler or a failed start ends in a toast rather than an uncaught
     * exception.
     */
    private void openFacebookPage(String pageId) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));

        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            try {
                startActivity(Intent.createChooser(browserIntent, "Open with"));
            } catch (SecurityException e) {
                Toast.makeText(this, "Cannot open the link due to security restrictions.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Unable to open Facebook profile.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unable to open Facebook profile.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the token fetch to the shared background executor, so the calling lifecycle method
     * returns without waiting for it.
     */
    public void initFirebaseMessaging() {

        AppClass.getBackgroundExecutor().execute(this::fetchFcmToken);
    }

    /**
     * Copies the incoming configuration with its font scale forced to 1.0, so the system font-size
     * setting does not enlarge this screen's text; the override is applied here, before any
     * resources are used.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
        newConfig.fontScale = 1.0f; // manter tamanho padrão da fonte
        applyOverrideConfiguration(newConfig);
    }

    /**
     * Compares the clicked view against each button field in a series of separate checks, and each
     * match starts its own screen or outside action.
     */
    @Override
    public void onClick(View view) {

        if (view == newGameButton) {
            startActivity(new Intent(firstMenu.this, Choose_typeOfGame.class));
        }

        if (view == multiplayerButton) { startActivity(new Intent(firstMenu.this, Multiplayer_options_mode.class)); }

        if (view == continueButton) {
            startActivity(new Intent(firstMenu.this, Loadgame.class));
        }

        // Tries the Instagram app by its package first; if no activity handles that, the
        // ActivityNotFoundException falls back to the web profile in any browser.
        if (view == instagramButton) {

            String uri = "instagram://user?username=" + "sample_team_account";
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.instagram.android"));

            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + "sample_team_account" + "/")));

            }
        }

        if (view == storeButton) {
            startActivity(new Intent(firstMenu.this, StoreCoins_v6.class));
        }

        if (view == notificationButton) {
            requestNotificationPermission();
        }

        // Opens the profile in the Facebook app when an activity resolves the app URI and starting
        // it succeeds; otherwise openFacebookPage tries the web page.
        if (view == facebookButton) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + "Sample-Page-100000000000000"));

            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    openFacebookPage("Sample-Page-100000000000000");
                }
            } else {
                openFacebookPage("Sample-Page-100000000000000");
            }
        }

        if (view == feedbackButton) {

            // ACTION_SEND with plain text through a chooser lets the user pick any mail or share
            // app, filled in with the recipient, subject and a body prompt.
            Intent send_feedback_mail = new Intent(Intent.ACTION_SEND);
            send_feedback_mail.setType("text/plain");
            send_feedback_mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
            send_feedback_mail.putExtra(Intent.EXTRA_SUBJECT, "Be the Manager 2026 - Android");
            send_feedback_mail.putExtra(Intent.EXTRA_TEXT, getString(R.string.type_feedback));
            startActivity(Intent.createChooser(send_feedback_mail, "Send email..."));
        }

    }

    /**
     * Order matters here: the layout is set before bindViews looks up views, and the consent flow
     * is posted to the decor view, so it starts only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. Edge-to-edge display
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_first_menu);

        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        // Hides the status bar while the content draws edge to edge.
        controller.hide(WindowInsetsCompat.Type.statusBars());

        // If this Activity instance is not the task root and was started
        // from the launcher, finish immediately so a duplicate home screen
        // is not stacked on top of the existing one.
        if (!isTaskRoot()) {
            final Intent startIntent = getIntent();
            // Only a launcher start, the main action with the launcher category, finishes a copy
            // that is not the task root; any other intent still opens this menu normally.
            final boolean isMainAction = startIntent != null
                    && Intent.ACTION_MAIN.equals(startIntent.getAction())
                    && startIntent.hasCategory(Intent.CATEGORY_LAUNCHER);
            if (isMainAction) {
                finish();
                return;
            }
        }

        // 2. Notification permission (Activity Result API).
        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

        // 3. UI: bind views and set click listeners.
        bindViews();

        // 4. Consent (UI-safe and background)
        getWindow().getDecorView().post(this::startConsentFlow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Log AppFlow", "onDestroy First Menu");
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        Log.d("FirstMenu", "onNewIntent called");
    }

    /**
     * Runs every time the screen returns to the front, so data seeding, the theme and the continue
     * button reflect changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 1. Ensure databases and UI are set up
        loadDataInBackground();

        // 2. Continue Game button logic
        MatchDatabase matchDb = new MatchDatabase(this);
        // The match count is read on the main thread. Zero means no saved game, so the continue
        // button is made unclickable and drawn at 35% opacity; any other count makes it clickable
        // and fully opaque.
        int matchCount = matchDb.getCount();
        matchDb.close();

            if (matchCount == 0) {

                continueButton.setBackgroundResource(R.drawable.button_gradient);
                continueButton.setClickable(false);
                continueButton.setAlpha(0.35f);

            } else {
                continueButton.setBackgroundResource(R.drawable.button_gradient);
                continueButton.setClickable(true);
                continueButton.setAlpha(1f);
            }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start of this activity, not just the first, so analytics is re-enabled and
        // the token is fetched again each time.
        initAnalytics();
    }
}
