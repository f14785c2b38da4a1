/*
 * Shows the user's career totals and submits their sum to a Play Games leaderboard. onCreate reads
 * the team id and stage from SeasonDatabase, takes four values from GameDatabase, adds them into
 * totalScore and shows them formatted. Each onResume runs a silent authentication check; that
 * check and the sign-in button both store the outcome in signedIn and update the two buttons. The
 * submit button then either shows a blocking dialog (stage 26) or, once signed in, submits
 * totalScore and opens the matching leaderboard, with failures shown in an error dialog.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.text.NumberFormat;

/**
 * Screen showing the career totals and submitting their sum to the
 * Play Games leaderboard.
 */
public class Rankings_mode1 extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the four database values and sent unchanged as the leaderboard
     * score.
     */
    private long   totalScore     = 0;
    /**
     * Read from SeasonDatabase.getAppVersion(); submitScore uses it to pick the leaderboard, and
     * 26 blocks submission.
     */
    private int    stage;

    protected Button     submitScoreButton;
    /**
     * Default leaderboard, kept for any stage other than 24, 25 or 26; submitScore overwrites it
     * for 24 and 25, and openLeaderboard reads it again.
     */
    private   String     leaderboardId = "CgkIssS8iNAbEAIQAg";
    /**
     * Written only by the two authentication callbacks; submitScore reads it to choose between the
     * sign-in dialog and submission.
     */
    private   boolean    signedIn      = false;
    private   GamesSignInClient gamesClient;

    protected SignInButton signInButton;

    // Launcher for the Play Games leaderboard intent
    private final ActivityResultLauncher<Intent> leaderboardLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    Rankings_mode1::onLeaderboardResult);

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.stats_rankings_layout);

        // Default-locale formatter with grouping and no fraction digits, so 1234567 shows as
        // "1,234,567" in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        gamesClient = PlayGames.getGamesSignInClient(this);

        signInButton = findViewById(R.id.sign_in);

        submitScoreButton = findViewById(R.id.submit_score);
        submitScoreButton.setOnClickListener(this);

        signInButton.setOnClickListener(this);

        TextView clubValue      = findViewById(R.id.text_club_value);
        TextView cashValue      = findViewById(R.id.text_cash_value);
        TextView squadValue     = findViewById(R.id.text_squad_value);
        TextView playerValue    = findViewById(R.id.text_player_value);
        TextView total          = findViewById(R.id.text_total);

        ImageView imageClub     = findViewById(R.id.imageView_club);
        ImageView imageCash     = findViewById(R.id.imageView_cash);
        ImageView imageSquad    = findViewById(R.id.imageView_squad);
        ImageView imagePlayers  = findViewById(R.id.imageView_player);

        Drawable dc = ResourcesCompat.getDrawable(this.getResources(),
                R.drawable.icon_c_club, null);
        // mutate() gives this view its own drawable state, so the red filter does not tint other
        // places that load the same resource.
        dc = dc.mutate();
        dc.setColorFilter(ContextCompat.getColor(this, R.color.generalRed),
                PorterDuff.Mode.MULTIPLY);
        imageClub.setImageDrawable(dc);
        imageClub.setColorFilter(ContextCompat.getColor(this, R.color.generalRed));
        imageClub.setAdjustViewBounds(true);

        Drawable dcash = ResourcesCompat.getDrawable(this.getResources(),
                R.drawable.icon_cash, null);
        dcash = dcash.mutate();
        dcash.setColorFilter(ContextCompat.getColor(this, R.color.generalRed),
                PorterDuff.Mode.MULTIPLY);
        imageCash.setImageDrawable(dcash);
        imageCash.setColorFilter(ContextCompat.getColor(this, R.color.generalRed));
        imageCash.setAdjustViewBounds(true);

        Drawable ds = ResourcesCompat.getDrawable(this.getResources(),
                R.drawable.layers_generic_icon_0, null);
        ds = ds.mutate();
        ds.setColorFilter(ContextCompat.getColor(this, R.color.generalRed),
                PorterDuff.Mode.MULTIPLY);
        imageSquad.setImageDrawable(ds);
        imageSquad.setColorFilter(ContextCompat.getColor(this, R.color.generalRed));
        imageSquad.setAdjustViewBounds(true);

        Drawable dp = ResourcesCompat.getDrawable(this.getResources(),
                R.drawable.numbers, null);
        dp = dp.mutate();
        dp.setColorFilter(ContextCompat.getColor(this, R.color.generalRed),
                PorterDuff.Mode.MULTIPLY);
        imagePlayers.setImageDrawable(dp);
        imagePlayers.setColorFilter(ContextCompat.getColor(this, R.color.generalRed));
        imagePlayers.setAdjustViewBounds(true);

        // Load database info
        SeasonDatabase season = new SeasonDatabase(this);
        // Both values are read before the database is closed; teamId keys every GameDatabase query
        // below.
        int teamId = season.getPlayerId();
        stage      = season.getAppVersion();
        season.close();

        GameDatabase genInfo = new GameDatabase(this);
        int valueClub   = genInfo.calculateTeamCost(teamId);
        long teamCash   = genInfo.getTeamCash(teamId);
        int annualWages = genInfo.calculateWageBill(teamId);
        long teamSquad  = genInfo.getTeamPlayerValue(teamId);
        genInfo.close();

        // valueClub + teamCash is already a long, so the later int term is widened too and the sum
        // cannot overflow int; e.g. 1,000 + 2,000 + 500 + 3,000 gives 6,500.
        totalScore = valueClub + teamCash + annualWages + teamSquad;

        clubValue.setText(nf.format(valueClub));
        cashValue.setText(nf.format(teamCash));
        squadValue.setText(nf.format(annualWages));
        playerValue.setText(nf.format(teamSquad));
        total.setText(nf.format(totalScore));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration and pins fontScale to 1.0, so the system font-size
        // setting does not enlarge this screen's text; it must run here, before any resources are
        // read.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from the sign-in flow or another app refreshes
        // signedIn and the buttons.
        super.onResume();
        // Check authentication state once on resume (non-interactive)
        gamesClient.isAuthenticated()
                .addOnCompleteListener(this, this::onAuthCheckResult);
    }

    // ------------------------------------------------------------------
    // Onclick
    // ------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two stored buttons; any other view is ignored.
        if (v == signInButton) {
            // Launch the interactive sign-in flow
            gamesClient.signIn()
                    .addOnCompleteListener(this, this::onSignInResult);
        } else if (v == submitScoreButton) {
            submitScore();
        }
    }

    // ------------------------------------------------------------------
    // Leaderboard
    // ------------------------------------------------------------------

    /**
     * Called after signIn() completes — interactive path.
     */
    private void onSignInResult(Task<AuthenticationResult> task) {
        // A failed task, a null result or an unauthenticated result all count as signed out, and
        // only this interactive path tells the user with a toast.
        boolean ok = task.isSuccessful()
                && task.getResult() != null
                && task.getResult().isAuthenticated();
        signedIn = ok;
        updateSignInUi(ok);
        if (!ok) {
            // Sign-in failed
            Toast.makeText(this,
                    getString(R.string.forpg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from onResume — non-interactive authentication check.
     */
    private void onAuthCheckResult(Task<AuthenticationResult> task) {
        // Same test as the sign-in result, but silent, because it runs on every resume without
        // user action.
        boolean ok = task.isSuccessful()
                && task.getResult() != null
                && task.getResult().isAuthenticated();
        signedIn = ok;
        updateSignInUi(ok);
    }

    /**
     * The parameter means "signed in": the sign-in button is hidden and the submit button becomes
     * fully opaque and clickable; signed out, it is dimmed to 35% and not clickable.
     */
    private void updateSignInUi(boolean visible) {
        if (signInButton != null) {
            signInButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        submitScoreButton.setAlpha(visible ? 1.0f : 0.35f);
        submitScoreButton.setClickable(visible);
    }

    private void submitScore() {
        // Stage 26 never reaches Play Games; only the informational dialog is shown.
        if (stage == 26) {
            showPlayGamesDialog();
        } else {
            // Stages 24 and 25 each switch to their own leaderboard before submission; the change
            // persists for later taps in this activity.
            if (stage == 24) { leaderboardId = "CgkIssS8iNAbEAIQFA"; }
            if (stage == 25) { leaderboardId = "CgkIssS8iNAbEAIQFw"; }

            // The dialog has only the "later" button and cannot be cancelled, so that button is
            // its only way out, and it refreshes the signed-out button state.
            if (!this.signedIn) { // Not logged into Google Play Games
                new android.app.AlertDialog.Builder(this, R.style.AlertDialogStyle)
                        .setTitle(getString(R.string.text_info))
                        .setMessage(getString(R.string.autorization_lead))
                        .setNegativeButton(getString(R.string.later_), (dialog, which) -> {
                            dialog.dismiss();
                            updateSignInUi(false);
                        })
                        .setCancelable(false)
                        .show();
            } else { // Signed in: submit the score, then open the leaderboard
                // The same client is passed on, so the leaderboard opened is fetched through the
                // client that submitted the score.
                final LeaderboardsClient leaderboards = PlayGames.getLeaderboardsClient(this);
                // submitScoreImmediate sends the score now; only on success is the leaderboard
                // opened, otherwise the error dialog shows the failure.
                leaderboards.submitScoreImmediate(leaderboardId, totalScore)
                        .addOnSuccessListener(this, result ->
                                openLeaderboard(leaderboards, result))
                        .addOnFailureListener(this, this::showScoreSubmissionError);
            }
        }
    }

    /**
     * The submission result is not used; it only orders the leaderboard request after the score
     * has been sent.
     */
    private void openLeaderboard(LeaderboardsClient leaderboards,
                                  ScoreSubmissionData ignored) {
        leaderboards.getLeaderboardIntent(leaderboardId)
                .addOnSuccessListener(this, intent ->
                        startLeaderboardIntent(intent))
                .addOnFailureListener(this, this::showLeaderboardError);
    }

    private void startLeaderboardIntent(Intent intent) {
        try {
            // launch() throws ActivityNotFoundException when no activity can handle the intent;
            // that case becomes a toast instead of a crash.
            leaderboardLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "Please install or update the Google Play Games app to view leaderboards",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void showScoreSubmissionError(Exception e) {
        showErrorDialog(e, "score_submission_exception");
    }

    private void showLeaderboardError(Exception e) {
        showErrorDialog(e, "leaderboards_exception");
    }

    private void showErrorDialog(Exception e, String detail) {
        // Stays 0 unless the exception is an ApiException, whose status code is then shown.
        int code = 0;
        String message;
        if (e instanceof ApiException) {
            code = ((ApiException) e).getStatusCode();
        }
        // The string resource is formatted with the detail tag, the status code and the
        // exception's text, in that order.
        message = getString(R.string.err_error_code,
                detail, code, e);
        new android.app.AlertDialog.Builder(this, R.style.AlertDialogStyle)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /** No-op — the leaderboard screen's result is not used. */
    private static void onLeaderboardResult(ActivityResult result) { }

    /**
     * Used for stage 26: a non-cancellable dialog whose only button closes it, so no score is
     * submitted.
     */
    public void showPlayGamesDialog() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle(this.getResources().getString(R.string.competitive_mode));
        alertDialogBuilder.setMessage(this.getResources().getString(R.string.onlyGL));
        alertDialogBuilder.setNegativeButton(
                this.getResources().getString(R.string.closeS),
                (dialog, id) -> dialog.cancel());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }
}
