/*
 * Totals statistics across the saved games of the current app version, turns them into a weighted
 * score, shows the totals and lets a signed-in user submit the score. onCreate reads competitionId
 * from SeasonDatabase, lists saves from MatchDatabase and pairs each with a value from getPlayerId.
 * loadStats then adds up SaveGameDatabase stats into the counters, and finalScore and the views are
 * derived from them. onResume checks sign-in through gamesClient, which hides or shows the sign-in
 * button and enables or dims submit. A successful submit goes on to request and launch the
 * leaderboard; each failure shows an error dialog.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Rankings extends BaseActivity implements View.OnClickListener {

    protected Button submitButton;
    protected SignInButton signInButton;
    protected TextView winsView;
    protected TextView drawsView;
    protected TextView lossesView;
    protected TextView goalsForView;
    protected TextView goalsAgainstView;
    protected TextView cleanSheetsView;
    protected TextView penaltiesView;
    protected TextView assistsView;
    protected TextView scoreView;
    protected TextView totalGamesView;
    protected TextView totalWinsView;
    protected TextView totalGoalsView;

    /**
     * Read from getAppVersion. Values 23 to 26 select the bonus, 24 and 25 change leaderboardId,
     * and 26 blocks submission.
     */
    private int competitionId;
    private GamesSignInClient gamesClient;
    /**
     * Changed only for competition ids 24 and 25 in onSubmitScoreClick; every other id submits
     * under this initial value.
     */
    private String leaderboardId = "YOUR_LEADERBOARD_ID";
    /**
     * Written by onSignInResult and onAuthCheckResult and checked before a score is submitted.
     */
    private boolean signedIn = false;
    private final androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {});
    /**
     * Parallel to entryScores: index i in both lists belongs to the same save, and loadStats
     * relies on that alignment.
     */
    private ArrayList leaderboardEntries = new ArrayList<TeamPlayer>();
    private final ArrayList entryScores = new ArrayList();
    private int totalWins = 0;
    private int totalDraws = 0;
    private int totalLosses = 0;
    private int promotionsTotal = 0;
    private int titlesTotal = 0;
    private int div1Titles = 0;
    private int div2Titles = 0;
    private int div3Titles = 0;
    private int div4Titles = 0;
    private int div5Titles = 0;
    private int cupsTotal = 0;
    private int finalScore = 0;
    
    /**
     * The submit result passed in as data is not used. The leaderboard intent is requested for the
     * current leaderboardId and either launched or reported through the error dialog.
     */
    private void showLeaderboard(LeaderboardsClient leaderboardsClient, com.google.android.gms.games.leaderboard.ScoreSubmissionData data) {
        leaderboardsClient.getLeaderboardIntent(this.leaderboardId)
                .addOnSuccessListener(this, intent -> launchLeaderboard(intent))
                .addOnFailureListener(this, this::onLeaderboardFailed);
    }
    
    private void onScoreSubmitFailed(Exception e) {
        showErrorDialog(e, "score_submission_exception");
    }
    
    /**
     * Counts as signed in only if the task succeeded, its result is non-null and the result's a()
     * is true. Anything else marks the user signed out and shows a toast.
     */
    private void onSignInResult(Task authTask) {
        boolean success = authTask.isSuccessful() && authTask.getResult() != null 
                && ((com.google.android.gms.games.AuthenticationResult) authTask.getResult()).isAuthenticated();
        this.signedIn = success;
        this.setSignInVisibility(success);
        if (!success) {
            Toast.makeText(this, this.getString(BundledStringsA.signInFailedMessage), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Same test as onSignInResult but silent, because it runs on every resume.
     */
    private void onAuthCheckResult(Task authTask) {
        boolean authenticated = authTask.isSuccessful() && authTask.getResult() != null 
                && ((com.google.android.gms.games.AuthenticationResult) authTask.getResult()).isAuthenticated();
        this.signedIn = authenticated;
        this.setSignInVisibility(authenticated);
    }
    
    /**
     * Checks run in a fixed order. Id 26 shows the store dialog and stops before any sign-in
     * check; then the leaderboard id is chosen; then a signed-out user gets a dialog; only after
     * that is the score submitted.
     */
    private void onSubmitScoreClick() {
        if (this.competitionId == 26) {
            showPlayStoreDialog();
            return;
        }
        if (this.competitionId == 24) {
            this.leaderboardId = "YOUR_LEADERBOARD_ID_24";
        }
        if (this.competitionId == 25) {
            this.leaderboardId = "YOUR_LEADERBOARD_ID_25";
        }
        if (!this.signedIn) {
            // Not cancelable, so only the close button dismisses it, and that also puts the
            // buttons back into the signed-out state.
            new AlertDialog.Builder(this, StyleRes.styleIdA)
                    .setTitle(this.getString(BundledStringsA.signInRequiredTitle))
                    .setMessage(this.getString(BundledStringsA.signInRequiredMessage))
                    .setNegativeButton(this.getString(BundledStringsA.closeLabel), 
                            (dialog, which) -> onDialogDismissed(dialog, which))
                    .setCancelable(false)
                    .show();
            return;
        }
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
        // finalScore is submitted as computed in onCreate; on success the leaderboard is shown, on
        // failure an error dialog.
        leaderboardsClient.submitScoreImmediate(this.leaderboardId, this.finalScore)
                .addOnSuccessListener(this, data -> this.showLeaderboard(leaderboardsClient, data))
                .addOnFailureListener(this, this::onScoreSubmitFailed);
    }

    /**
     * Formats every counter with no fraction digits and the default locale's grouping, so 12345
     * shows as "12,345" in an English locale.
     */
    private void updateStatViews() {
        NumberFormat numFormat = NumberFormat.getInstance();
        numFormat.setMaximumFractionDigits(0);
        numFormat.setMinimumFractionDigits(0);
        this.totalGamesView.setText(numFormat.format(this.totalWins));
        this.totalWinsView.setText(numFormat.format(this.totalDraws));
        this.totalGoalsView.setText(numFormat.format(this.totalLosses));
        this.winsView.setText(numFormat.format(this.titlesTotal));
        this.drawsView.setText(numFormat.format(this.div1Titles));
        this.lossesView.setText(numFormat.format(this.div2Titles));
        this.goalsForView.setText(numFormat.format(this.div3Titles));
        this.goalsAgainstView.setText(numFormat.format(this.div4Titles));
        this.cleanSheetsView.setText(numFormat.format(this.div5Titles));
        this.penaltiesView.setText(numFormat.format(this.cupsTotal));
        this.assistsView.setText(numFormat.format(this.promotionsTotal));
        this.scoreView.setText(numFormat.format(this.finalScore));
    }

    /**
     * true means signed in: the sign-in button is hidden and submit is fully opaque and clickable.
     * false shows the sign-in button and dims submit to 0.35 alpha, not clickable.
     */
    private void setSignInVisibility(boolean visible) {
        if (this.signInButton != null) {
            SignInButton btn = this.signInButton;
            int visibility = visible ? View.GONE : View.VISIBLE;
            btn.setVisibility(visibility);
        }
        this.submitButton.setAlpha(visible ? 1.0F : 0.35F);
        this.submitButton.setClickable(visible);
    }

    /**
     * Adds each save's stats, looked up by its id and the matching entryScores value, into the
     * counters. titlesTotal grows by the manager's titles in divisions 1 to 5
     * together; for example 2, 3, 1, 0 and 4 add 10. The counters are fields updated with +=, so a
     * second call would double them.
     */
    private void loadStats() {
        SaveGameDatabase historyDb = new SaveGameDatabase(this);
        for (int i = 0; i < this.leaderboardEntries.size(); i++) {
            Manager stats = historyDb.loadManager(((TeamPlayer)this.leaderboardEntries.get(i)).getId(), (Integer) this.entryScores.get(i));
            this.totalWins += stats.getWins();
            this.totalDraws += stats.getDraws();
            this.totalLosses += stats.getLosses();
            this.titlesTotal = stats.getTitlesDiv1() + stats.getTitlesDiv2() + stats.getTitlesDiv3() + stats.getTitlesDiv4()
                    + stats.getTitlesDiv5() + this.titlesTotal;
            this.div1Titles += stats.getTitlesDiv1();
            this.div2Titles += stats.getTitlesDiv2();
            this.div3Titles += stats.getTitlesDiv3();
            this.div4Titles += stats.getTitlesDiv4();
            this.div5Titles += stats.getTitlesDiv5();
            this.cupsTotal += stats.getCups();
            this.promotionsTotal += stats.getPromoted();
        }
        historyDb.close();
    }
    
    /**
     * The status code stays 0 unless the exception is an ApiException; reason, code and exception
     * all go into the formatted message.
     */
    private void showErrorDialog(Exception e, String reason) {
        int apiStatus = 0;
        if (e instanceof ApiException) {
            apiStatus = ((ApiException)e).getStatusCode();
        }
        String message = this.getString(BundledStringsA.errorDetailsFormat, reason, apiStatus, e);
        new AlertDialog.Builder(this, StyleRes.styleIdA)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
    
    /**
     * Dismisses the dialog and puts the buttons back into the signed-out state.
     */
    private void onDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.setSignInVisibility(false);
    }
    
    /**
     * If no activity can handle the intent, ActivityNotFoundException is caught and a toast is
     * shown instead of crashing.
     */
    private void launchLeaderboard(Intent intent) {
        try {
            this.resultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install or update the Google Play Games app to view leaderboards", Toast.LENGTH_LONG).show();
        }
    }
    
    private void onLeaderboardFailed(Exception e) {
        showErrorDialog(e, "leaderboards_exception");
    }

    /**
     * Not cancelable; its single button cancels it, and nothing is submitted.
     */
    public void showPlayStoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes.styleIdA);
        builder.setTitle(this.getResources().getString(BundledStringsA.playStoreDialogTitle));
        builder.setMessage(this.getResources().getString(BundledStringsA.playStoreDialogMessage));
        builder.setNegativeButton(this.getResources().getString(BundledStringsA.playStoreDialogButton), (dialog, which) -> dialog.cancel());
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0F;
        this.applyOverrideConfiguration(config);
    }

    @Override
    public void onClick(View v) {
        // The sign-in result goes to onSignInResult; the return keeps the click from also being
        // tested as submit.
        if (v == this.signInButton) {
            this.gamesClient.signIn()
                    .addOnCompleteListener(this, task -> this.onSignInResult(task));
            return;
        }
        if (v == this.submitButton) {
            this.onSubmitScoreClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_rankings_list);
        // Created here because onResume uses it right after onCreate.
        this.gamesClient = PlayGames.getGamesSignInClient(this);
        this.signInButton = (SignInButton)this.findViewById(R.id.btn_sign_in);
        this.signInButton.setSize(0);
        this.submitButton = (Button)this.findViewById(R.id.btn_rankings_submitScore);
        this.submitButton.setOnClickListener(this);
        this.signInButton.setOnClickListener(this);
        this.winsView = (TextView)this.findViewById(R.id.txt_rankings_wins);
        this.drawsView = (TextView)this.findViewById(R.id.txt_rankings_draws);
        this.lossesView = (TextView)this.findViewById(R.id.txt_rankings_losses);
        this.goalsForView = (TextView)this.findViewById(R.id.txt_rankings_gf);
        this.goalsAgainstView = (TextView)this.findViewById(R.id.txt_rankings_ga);
        this.cleanSheetsView = (TextView)this.findViewById(R.id.txt_rankings_cs);
        this.penaltiesView = (TextView)this.findViewById(R.id.txt_rankings_pen);
        this.assistsView = (TextView)this.findViewById(R.id.txt_rankings_assists);
        this.scoreView = (TextView)this.findViewById(R.id.txt_rankings_score);
        this.totalGamesView = (TextView)this.findViewById(R.id.txt_rankings_totalGames);
        this.totalWinsView = (TextView)this.findViewById(R.id.txt_rankings_totalWins);
        this.totalGoalsView = (TextView)this.findViewById(R.id.txt_rankings_totalGoals);
        SeasonDatabase gameDao = new SeasonDatabase(this);
        this.competitionId = gameDao.getAppVersion();
        gameDao.close();
        MatchDatabase matchDatabase = new MatchDatabase(this);
        // Only saves belonging to the current competitionId are listed.
        this.leaderboardEntries = matchDatabase.getSavesByApp(this.competitionId);
        for (int i = 0; i < this.leaderboardEntries.size(); i++) {
            // Adding at index i keeps entryScores aligned with leaderboardEntries for loadStats.
            this.entryScores.add(i, matchDatabase.getPlayerId(((TeamPlayer)this.leaderboardEntries.get(i)).getId()));
        }
        matchDatabase.close();
        // Must run after both lists are filled and before finalScore is computed from the
        // counters.
        this.loadStats();
        int bonus = 0;
        PreferencesStore prefs = new PreferencesStore(this);
        // Other ids keep a bonus of 0; id 26 reads the same bonus as id 25.
        if (this.competitionId == 23) {
            bonus = prefs.getVersion23Bonus();
        } else if (this.competitionId == 24) {
            bonus = prefs.getVersion24Bonus();
        } else if (this.competitionId == 25) {
            bonus = prefs.getVersion25Bonus();
        } else if (this.competitionId == 26) {
            bonus = prefs.getVersion25Bonus();
        }
        prefs.close();
        // Weighted sum of all accumulated statistics plus the version bonus
        this.finalScore = this.totalWins * 2 + this.totalDraws + this.titlesTotal * 30 + this.div1Titles * 15 
                + this.div2Titles * 12 + this.div3Titles * 10 + this.div4Titles * 8 + this.div5Titles * 6 
                + this.cupsTotal * 22 + this.promotionsTotal * 5 + bonus;
        // With totalWins 3, totalDraws 1, titlesTotal 10, all other counters 0 and no bonus,
        // finalScore is 3*2 + 1 + 10*30 = 307, which this call then displays.
        this.updateStatViews();
    }

    @Override
    protected void onResume() {
        // Sign-in state is checked again on every resume, so a change made while away from this
        // screen updates the buttons.
        super.onResume();
        this.gamesClient.isAuthenticated()
                .addOnCompleteListener(this, task -> this.onAuthCheckResult(task));
    }
}
