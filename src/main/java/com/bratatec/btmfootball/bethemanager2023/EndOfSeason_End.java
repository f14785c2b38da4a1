/*
 * Shows the closing screen of a season with the season number and the user's team name. On
 * continue or back, it copies the season's state into per-save archive stores and then closes.
 * onCreate reads the user team, season and save id from SeasonDatabase and the team name from
 * GameDatabase; the season and save id stay in fields for the save steps. startSaving shows the
 * loading overlay, runs saveSeasonData on the shared background executor, and starts a plain
 * thread that blocks on a one-count latch before posting hideLoadingAndFinish to the UI thread.
 * The rate and share buttons only launch outside activities.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EndOfSeason_End extends BaseActivity implements View.OnClickListener {

    protected Button continueButton;
    protected TextView seasonText;
    protected TextView managerText;
    protected Button rateButton;
    protected Button shareButton;
    private FrameLayout loadingLayout;
    /**
     * Season number read in onCreate and read again by updateSaveRecord on the background thread;
     * saveLoanRecords decides from this value.
     */
    private int season;
    /**
     * Save slot id from SeasonDatabase that keys every archive write below.
     */
    private int saveGameId;
    private boolean saving;
    private volatile boolean saveFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.endofseason_end);

        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(0);
        nFormat.setMinimumFractionDigits(0);

        loadingLayout = findViewById(R.id.loadingLayout);

        seasonText = findViewById(R.id.EndOfSeason_End_seasonText);
        managerText =  findViewById(R.id.EndOfSeason_End_managerText);
        continueButton =  findViewById(R.id.okButton);
        continueButton.setOnClickListener(this);
        rateButton =  findViewById(R.id.EndOfSeason_End_RateButton);
        rateButton.setOnClickListener(this);
        shareButton = findViewById(R.id.EndOfSeason_End_shareButton);

        String seasonString;
        String managerString;

        int id_user;
        SeasonDatabase gameDao = new SeasonDatabase(this);
        id_user = gameDao.getUserTeamId();
        season = gameDao.getSeason();
        saveGameId = gameDao.getSaveGameId();
        // Each helper is closed right after its reads; every save step follows the same open, read
        // or write, close pattern with its own helpers.
        gameDao.close();
        GameDatabase gameDatabase = new GameDatabase(this);
        Object teamName = gameDatabase.getTeamName(id_user);
        gameDatabase.close();

        // getString substitutes the season number into the first resource's placeholder and the
        // team name into the second.
        seasonString =  getResources().getString(R.string.endOfSeason_end_season_text,season);
        managerString = getResources().getString(R.string.endOfSeason_end_manager_text, teamName);

        seasonText.setText(seasonString);
        managerText.setText(managerString);

        // The overlay is hidden once the texts are set; startSaving shows it again while archiving
        // runs.
        loadingLayout.setVisibility(View.GONE);

        shareButton.setOnClickListener(view -> shareGame());
    }

    private void shareGame(){
        // Builds a plain-text ACTION_SEND and wraps it in a chooser, so the user picks the target
        // app each time; nothing in the save is touched.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT,"https://share-link.example/game");
        startActivity(Intent.createChooser(sendIntent, "Share link using"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the incoming configuration and pins fontScale to 1.0 so the system text-size
        // setting does not enlarge these layouts; applyOverrideConfiguration has to be called
        // here, before the activity's resources are first used.
        Configuration overrideConfiguration = new Configuration(newBase.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        applyOverrideConfiguration(overrideConfiguration);
    }

    private void startSaving() {
        if (saving) {
            return;
        }
        saving = true;
        // Show loading screen
        loadingLayout.setVisibility(View.VISIBLE);

        // One count is enough because a single task does all the saving; the waiting thread is
        // released exactly when that task ends.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> saveSeasonData(countDownLatch));

        // Waiting happens on its own thread so the UI thread stays free to draw the loading
        // overlay; calling await there would freeze the screen.
        new Thread(() -> awaitAndFinish(countDownLatch)).start();
    }

    private void saveSeasonData(CountDownLatch latch) {
        // Steps run in sequence on one background thread. updateSaveRecord goes first because it
        // refreshes the season field that saveLoanRecords checks last.
        try {
            saveFailed = false;
            updateSaveRecord(saveGameId);
            saveHistory(saveGameId);
            saveCupRecords(saveGameId);
            saveMatchups(saveGameId);
            saveNegotiations(saveGameId);
            saveFormationHistory(saveGameId);
            saveLoanRecords(saveGameId);
        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            latch.countDown();
        }
    }

    private void updateSaveRecord(int saveId) {
        SeasonDatabase gameDao = new SeasonDatabase(this);
        int userId = gameDao.getUserTeamId();
        int gameMode = gameDao.getGameMode();
        // Overwrites the value read in onCreate with the season currently stored.
        season = gameDao.getSeason();
        String managerName = gameDao.getManagerName();
        String teamName = gameDao.getTeamName();
        gameDao.close();
        MatchDatabase matchDatabase = new MatchDatabase(this);
        // Registers this save slot with the user team, season, game mode, club and manager name.
        matchDatabase.updateSaveInfo(userId, 1, season, saveId, gameMode, teamName);
        matchDatabase.updateManagerName(managerName, saveId);
        matchDatabase.close();
    }

    private void saveHistory(int saveId) {
        GameDatabase gameDatabase = new GameDatabase(this);
        SaveGameDatabase historyDatabase = new SaveGameDatabase(this);
        ArrayList users = gameDatabase.getAllPlayerXp();

        // The delete for this save id comes before every write; moving it after them would remove
        // what was just archived.
        historyDatabase.deleteSave(saveId);
        historyDatabase.savePlayerXp(users, saveId);
        historyDatabase.replacePlayerHistory(saveId,gameDatabase.getPlayerHistories());
        historyDatabase.saveFinancesHistory(gameDatabase.getFinancesHistory(),saveId);
        historyDatabase.saveClubs(gameDatabase.loadAllTeams(),saveId);
        historyDatabase.savePlayers(gameDatabase.getAllPlayers2(),saveId);
        historyDatabase.saveStadiums(gameDatabase.getStadiums(),saveId);
        historyDatabase.saveTeamHistory(gameDatabase.getTeamHistory(), saveId);
        historyDatabase.saveManagerHistory(gameDatabase.getAllManagerHistory(), saveId);
        historyDatabase.saveManagers(gameDatabase.getManagers(),saveId);
        historyDatabase.saveTransferHistory(gameDatabase.getTransferHistory(),saveId);
        // Both helpers stay open across all the writes and are closed together at the end.
        gameDatabase.close();
        historyDatabase.close();
    }

    private void saveFormationHistory(int saveId) {
        FormationDatabase formationDatabase = new FormationDatabase(this);
        // The whole map is read and its helper closed before the writer opens, so only one of the
        // two is open at a time.
        HashMap formationHistory = formationDatabase.loadAllFormations();
        formationDatabase.close();

        BenchStore financeRecordWriter = new BenchStore(this);
        // Rows for this save id are deleted before the map is inserted, the same replace order as
        // saveHistory.
        financeRecordWriter.deleteFormations(saveId);
        financeRecordWriter.saveFormations(formationHistory, saveId);
        financeRecordWriter.close();
    }

    private void saveLoanRecords(int saveId) {
        // A loan record is written only when the season, refreshed by updateSaveRecord, is greater
        // than 5; for seasons up to 5 nothing is stored.
        if (season > 5) {
            LoanRecordWriter loanDao = new LoanRecordWriter(this);
            loanDao.insertRecord(season, saveId);
            loanDao.close();
        }
    }

    private void saveNegotiations(int saveId) {
        ContractDao contractDao = new ContractDao(this);
        NegotiationDatabase negotiationDatabase = new NegotiationDatabase(this);

        ArrayList eurocupNegotiations = contractDao.getAllOffers();

        negotiationDatabase.saveOffers(eurocupNegotiations, saveId);

        negotiationDatabase.close();
        contractDao.close();
    }

    private void saveMatchups(int saveId) {
        CupResultDatabase fixtureDatabase = new CupResultDatabase(this);
        ResultSaveDbHelper matchupDatabase = new ResultSaveDbHelper(this);

        ArrayList eurocupFixtures = fixtureDatabase.getMatchups();

        // The matchups read from the fixture store are written under this save id before either
        // helper is closed.
        matchupDatabase.deleteAll(saveId);
        matchupDatabase.saveMatchups(eurocupFixtures, saveId);

        fixtureDatabase.close();
        matchupDatabase.close();
    }

    private void saveCupRecords(int saveId) {
        FacilityReader cupDatabase = new FacilityReader(this);
        ResultSaveDbHelper seasonRecordWriter = new ResultSaveDbHelper(this);

        ArrayList cups = cupDatabase.getAllFixtures();

        // The cup list is written under this save id while both helpers are still open.
        seasonRecordWriter.saveCups(cups, saveId);

        cupDatabase.close();
        seasonRecordWriter.close();
    }

    private void hideLoadingAndFinish() {
        loadingLayout.setVisibility(View.GONE);
        // A failed save leaves the screen open, so continue or back can run it again.
        if (saveFailed) {
            saving = false;
            Toast.makeText(getApplicationContext(), "Could not save the season.", Toast.LENGTH_LONG).show();
            return;
        }
        // The isFinishing check skips finish when the activity is already being closed.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen: it runs the same save-then-finish path as the
        // continue button, so leaving always archives the season.
        startSaving();
    }

    private void awaitAndFinish(CountDownLatch countDownLatch) {
        try {
            // Blocks this worker thread until saveSeasonData counts down; the view change is then
            // posted with runOnUiThread because views may only be touched on the main thread.
            countDownLatch.await();
            runOnUiThread(this::hideLoadingAndFinish);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Both checks run on every click, and only the one matching the clicked view acts.
        if (v == continueButton) {
            startSaving();
        }
        if (v == rateButton) {
            openStorePage(this);
        }
    }

    /**
     * Static so any screen can open this app's store listing with just a Context. It prefers the
     * Google Play app and falls back to the web listing when no activity from that package handles
     * the market intent.
     */
    public static void openStorePage(Context context) {
        String appPackageName = context.getPackageName();

        final String GOOGLE_PLAY_APP_ID = "com.android.vending";
        final String GOOGLE_PLAY_PACKAGE_PREFIX = "market://details?id=";

        Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(GOOGLE_PLAY_PACKAGE_PREFIX + appPackageName));

        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));

        PackageManager packageManager = context.getPackageManager();
        // Lists every installed activity able to handle the market URI; the loop accepts only one
        // whose package is Google Play.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(storeIntent, 0);

        boolean marketFound = false;

        // find Google Play in the list of market apps that can open the Intent
        for (final ResolveInfo app : activities) {
            if (app.activityInfo.applicationInfo.packageName.equals(GOOGLE_PLAY_APP_ID)) {
                // Google Play found, build a component name
                final ComponentName componentName = new ComponentName(
                        app.activityInfo.applicationInfo.packageName, app.activityInfo.name);
                //make sure Google Play will open in a new activity stack
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // An explicit component sends the intent straight to that Play activity instead of
                // letting another market handler or a chooser take it.
                storeIntent.setComponent(componentName);
                marketFound = true;
                break;
            }
        }

        // When no Play activity matched, the browser intent opens the same listing by package
        // name.
        if (marketFound) {
            // launch Google Play
            context.startActivity(storeIntent);
        } else {
            // open Google Play in browser
            context.startActivity(webIntent);
        }
    }
}
