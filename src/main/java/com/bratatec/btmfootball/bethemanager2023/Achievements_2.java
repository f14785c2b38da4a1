/*
 * Shows the player's achievement badges and career totals, and pays coin rewards for thresholds
 * whose Play Games achievement is not yet unlocked. onCreate loads the coin balance and the list
 * of saves on the main thread, then sums each save's manager record on the shared background
 * executor; onResume checks Play Games authentication and, when signed in, loads the achievement
 * list. Rewards need both the totals (totalsReady) and a completed achievement load, so whichever
 * of the two arrives last triggers grantRewards, and only once per activity instance. Each loaded
 * achievement that is already unlocked sets its badge image and a badgeNClaimed flag, and
 * grantRewards pays only where that flag is 0 and the counter meets its threshold. A grant unlocks
 * the achievement online, records it in AchievementsDbHelper, adds the coins, saves the new
 * balance in CoinsDbHelper and plays the coins sound.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener itself, so the sign-in and achievements buttons both route to
 * onClick, which tells them apart by reference.
 */
public class Achievements_2 extends BaseActivity
        implements View.OnClickListener {

    /**
     * Fifteen badge images, bound in onCreate; each is switched to an earned drawable when its
     * achievement is found unlocked or is granted here.
     */
    protected ImageView badge1;
    protected ImageView badge2;
    protected ImageView badge3;
    protected ImageView badge4;
    protected ImageView badge5;
    protected ImageView badge6;
    protected ImageView badge7;
    protected ImageView badge8;
    protected ImageView badge9;
    protected ImageView badge10;
    protected ImageView badge11;
    protected ImageView badge12;
    protected ImageView badge13;
    protected ImageView badge14;
    protected ImageView badge15;
    protected Button achievementsButton;
    protected SignInButton signInButton;
    /**
     * Counters shown by refreshTotals; coinsText is written separately, from onCreate and after
     * each grant.
     */
    protected TextView matchesText;
    protected TextView trophiesText;
    protected TextView seasonsText;
    protected TextView winsText;
    protected TextView goalsText;
    protected TextView coinsText;

    /**
     * Set by both auth callbacks; onClick needs it true, together with a non-null
     * achievementsClient, before opening the achievements screen.
     */
    private boolean signedIn = false;
    private GamesSignInClient gamesSignInClient;
    /**
     * Non-null only after onAuthCheckResult saw an authenticated player, and set back to null on a
     * failed check; grantRewards and openAchievementsScreen use it.
     */
    private com.google.android.gms.games.AchievementsClient achievementsClient;
    /**
     * Created in onCreate before loadSoundsAsync uses it, and released in onDestroy.
     */
    private SoundManager soundPlayer;


    /**
     * Replaced in onCreate by the list of saves; each element is cast to TeamPlayer for its id.
     */
    private ArrayList achievementDefinitions = new ArrayList();
    /**
     * Parallel to achievementDefinitions: index i holds the value getPlayerId returned for save i,
     * and computeTotals passes both to loadManager, so the two lists must keep the same size and
     * order.
     */
    private final ArrayList achievementSteps = new ArrayList();
    /**
     * Written only by computeTotals on the background thread and read on the main thread after
     * totalsReady is true; they start at zero and are only added to, so computeTotals must run
     * once per instance.
     */
    private int goalsCount = 0;
    private int winsCount = 0;
    private int seasonsCount = 0;
    private int matchesCount = 0;
    private int trophiesCount = 0;
    /**
     * Current coin balance, read from CoinsDbHelper in onCreate; each grant adds to it and writes
     * the whole balance back.
     */
    private int coins = 0;
    // Set on the background thread once computeTotals has finished; the counts are read only
    // after this is seen as true
    private volatile boolean totalsReady = false;
    // Rewards are granted at most once per screen instance
    private boolean rewardsGranted = false;

    // Badge earned flags, set from the loaded achievement list so that
    // already earned badges are not rewarded again
    private int badge1Claimed = 0;
    private int badge2Claimed = 0;
    private int badge3Claimed = 0;
    private int badge4Claimed = 0;
    private int badge5Claimed = 0;
    private int badge6Claimed = 0;
    private int badge7Claimed = 0;
    private int badge8Claimed = 0;
    private int badge9Claimed = 0;
    private int badge10Claimed = 0;
    private int badge11Claimed = 0;
    private int badge12Claimed = 0;
    private int badge13Claimed = 0;
    private int badge14Claimed = 0;
    private int badge15Claimed = 0;

    /**
     * Registered as a field initializer so it exists before the activity starts, as registration
     * requires; the result from the achievements screen is ignored.
     */
    private final androidx.activity.result.ActivityResultLauncher<android.content.Intent> achievementsLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {});

    // ══════════════════════════════════════════════════════════════════════════
    // AUDIO
    // ══════════════════════════════════════════════════════════════════════════

    private void playCoinsSound() {
        // Only loads the clip under the key "coins"; stopCoinsSound is what plays it. Runs from
        // loadSoundsAsync on the background executor.
        soundPlayer.loadSound("coins", "sound__cha_ching_coins.mp3");
    }

    // ══════════════════════════════════════════════════════════════════════════
    // AUTH
    // ══════════════════════════════════════════════════════════════════════════

    private void onSignInResult(Task task) {
        // isSuccessful is checked first because getResult on a failed task throws. Unlike
        // onAuthCheckResult this updates neither the views nor achievementsClient; those follow
        // from the next onAuthCheckResult, which onResume runs.
        signedIn = task.isSuccessful()
                && task.getResult() != null
                && ((com.google.android.gms.games.AuthenticationResult) task.getResult()).isAuthenticated();
        if (!signedIn) {
            Toast.makeText(this,
                    getString(ResourceIds3.xf),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the isAuthenticated check from onResume: sets the sign-in views, then either creates
     * the achievements client and loads achievements, which can lead to grantRewards, or clears
     * the client so the achievements button shows its not-signed-in message.
     */
    private void onAuthCheckResult(Task task) {
        signedIn = task.isSuccessful()
                && task.getResult() != null
                && ((com.google.android.gms.games.AuthenticationResult) task.getResult()).isAuthenticated();

        updateSignInViews(signedIn);

        if (signedIn) {
            achievementsClient = PlayGames.getAchievementsClient(this);
            loadAchievements();
        } else {
            achievementsClient = null;
        }
    }

    /**
     * bw is the sign-in button (see onCreate); it and the view cw are shown alternately, so
     * exactly one of them is visible.
     */
    private void updateSignInViews(boolean isSignedIn) {
        if (isSignedIn) {
            findViewById(ResourceIds2.bw)
                    .setVisibility(View.GONE);
            findViewById(ResourceIds2.cw)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds2.bw)
                    .setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.cw)
                    .setVisibility(View.GONE);
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // ACHIEVEMENTS LOAD AND REWARD
    // ══════════════════════════════════════════════════════════════════════════

    private void loadAchievements() {
        // load(true) asks Play Games to reload rather than use cached data; only success is
        // handled, so a failed load leaves badges and rewards unchanged until the next load.
        PlayGames.getAchievementsClient(this)
                .load(true)
                .addOnSuccessListener(this::onAchievementsLoaded);
    }

    /**
     * Uses the default locale's grouping with no fraction digits, e.g. 12345 shows as "12,345" in
     * an English locale. Touches views, so it runs on the main thread; onCreate reaches it through
     * runOnUiThread after computeTotals.
     */
    private void refreshTotals() {
        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(0);
        f.setMinimumFractionDigits(0);
        winsText.setText(f.format(winsCount));
        goalsText.setText(f.format(goalsCount));
        seasonsText.setText(f.format(seasonsCount));
        matchesText.setText(f.format(matchesCount));
        trophiesText.setText(f.format(trophiesCount));
    }

    private void openAchievementsScreen() {
        // Reads the field once into a local so the null check and the later call see the same
        // client.
        com.google.android.gms.games.AchievementsClient ac = achievementsClient;
        if (ac == null) {
            Toast.makeText(this,
                    ResourceIds3.uf, Toast.LENGTH_LONG).show();
            return;
        }
        // The intent arrives asynchronously; if no activity can handle it, launch throws
        // ActivityNotFoundException and a toast is shown instead.
        ac.getAchievementsIntent()
                .addOnSuccessListener(intent -> {
                    try {
                        achievementsLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this,
                                "Please install or update the Google Play " +
                                        "Games app to view achievements",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Success callback of loadAchievements: matches each achievement by its name against fifteen
     * string resources, refreshing badge images and claimed flags, then grants rewards if the
     * totals are ready and none were granted yet.
     */
    private void onAchievementsLoaded(com.google.android.gms.games.AnnotatedData<com.google.android.gms.games.achievement.AchievementBuffer> result) {
        // The buffer must always be released
        com.google.android.gms.games.achievement.AchievementBuffer ad = result != null ? result.get() : null;
        // A null result or buffer returns before the try, so release is never called on null.
        if (ad == null) return;

        // try/finally so release() is called even if an exception is thrown
        // while processing the achievements
        try {

            for (com.google.android.gms.games.achievement.Achievement a : ad) {
                // Names matching none of the fifteen resources are ignored; a matched badge that
                // is not unlocked gets flag 0 but keeps whatever image it already had.
                String achievName = a.getName();
                int achievState   = a.getState();

                // ── Badge detection ──────────────────────────────────────────────────────
                // State 0 means the achievement is already unlocked for this player;
                // only then is the earned image shown and the badge marked as claimed.

                if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.V2))) {
                    if (achievState == 0) { badge1.setImageResource(DrawableIds.e); badge1Claimed = 1; }
                    else badge1Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.W2))) {
                    if (achievState == 0) { badge2.setImageResource(DrawableIds.f); badge2Claimed = 1; }
                    else badge2Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.U2))) {
                    if (achievState == 0) { badge3.setImageResource(DrawableIds.c); badge3Claimed = 1; }
                    else badge3Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.S2))) {
                    if (achievState == 0) { badge4.setImageResource(DrawableIds.a); badge4Claimed = 1; }
                    else badge4Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.T2))) {
                    if (achievState == 0) { badge5.setImageResource(DrawableIds.b); badge5Claimed = 1; }
                    else badge5Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.N2))) {
                    if (achievState == 0) { badge6.setImageResource(DrawableIds.m); badge6Claimed = 1; }
                    else badge6Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.R2))) {
                    if (achievState == 0) { badge7.setImageResource(DrawableIds.q); badge7Claimed = 1; }
                    else badge7Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.O2))) {
                    if (achievState == 0) { badge8.setImageResource(DrawableIds.n); badge8Claimed = 1; }
                    else badge8Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.P2))) {
                    if (achievState == 0) { badge9.setImageResource(DrawableIds.o); badge9Claimed = 1; }
                    else badge9Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.Q2))) {
                    if (achievState == 0) { badge10.setImageResource(DrawableIds.p); badge10Claimed = 1; }
                    else badge10Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.K2))) {
                    if (achievState == 0) { badge11.setImageResource(DrawableIds.j); badge11Claimed = 1; }
                    else badge11Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.I2))) {
                    if (achievState == 0) { badge12.setImageResource(DrawableIds.h); badge12Claimed = 1; }
                    else badge12Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.J2))) {
                    if (achievState == 0) { badge13.setImageResource(DrawableIds.i); badge13Claimed = 1; }
                    else badge13Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.L2))) {
                    if (achievState == 0) { badge14.setImageResource(DrawableIds.k); badge14Claimed = 1; }
                    else badge14Claimed = 0;
                } else if (achievName.equals(
                        getApplicationContext().getResources().getString(ResourceIds3.M2))) {
                    if (achievState == 0) { badge15.setImageResource(DrawableIds.l); badge15Claimed = 1; }
                    else badge15Claimed = 0;
                }
            }

            if (totalsReady && !rewardsGranted) {
                // Set before the call so that a later load, or an exception thrown inside
                // grantRewards, cannot lead to paying again in this instance.
                rewardsGranted = true;
                grantRewards();
            }

        } finally {
            // Always release the buffer, even if an exception was thrown
            // above or in grantRewards()
            ad.release();
        }
    }

    /**
     * Runs on the main thread from onAchievementsLoaded and needs achievementsClient set, which
     * both load paths ensure first. Blocks are independent, so one pass can pay several: with
     * coins 400, winsCount 60 and badges 6 and 7 unclaimed, both pay and the stored balance
     * becomes 400 + 150 + 250 = 800. Thresholds: matchesCount 1/5/10, trophiesCount 1/5, winsCount
     * 10/50/150/250/350, goalsCount 30/100/250/350/500.
     */
    private void grantRewards() {

        // ── Rewards — each gates on the counter value and on badgeXClaimed
        // so badges that were already earned are not rewarded again ─────

        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(0);
        f.setMinimumFractionDigits(0);



        // Badge 1 needs matchesCount of at least 1, which computeTotals sums from getTitlesDiv1;
        // it pays 150 coins.
        if (matchesCount >= 1 && badge1Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.V2));
            showCoinsReward(150);
            AchievementsDbHelper db = new AchievementsDbHelper(this);
            db.unlockDiv1Win1();
            db.close();
            stopCoinsSound();
            // The claimed flag is not set here, so onAchievementsLoaded calls this at most once
            // per screen.
            coins = coins + 150;
            // The balance is saved after every grant, so coins already paid stay stored even if a
            // later block throws.
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            badge1.setImageResource(DrawableIds.e);
        }

        if (matchesCount >= 5 && badge2Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.W2));
            showCoinsReward(1000);
            badge2.setImageResource(DrawableIds.g);
            coins = coins + 1000;
            AchievementsDbHelper db = new AchievementsDbHelper(this);
            db.unlockDiv1Win5();
            db.close();
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            stopCoinsSound();
        }

        if (matchesCount >= 10 && badge3Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.U2));
            showCoinsReward(2000);
            badge3.setImageResource(DrawableIds.d);
            coins = coins + 2000;
            AchievementsDbHelper db = new AchievementsDbHelper(this);
            db.unlockDiv1Win10();
            db.close();
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            stopCoinsSound();
        }

        // Trophy badges use trophiesCount, summed from each manager's cups.
        if (trophiesCount >= 1 && badge4Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.S2));
            badge4.setImageResource(DrawableIds.a);
            coins = coins + 150;
            showCoinsReward(150);
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            stopCoinsSound();
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockTrophies1();
            ach.close();
        }

        if (trophiesCount >= 5 && badge5Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.T2));
            badge5.setImageResource(DrawableIds.b);
            coins = coins + 1000;
            showCoinsReward(1000);
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockTrophies5();
            ach.close();
            stopCoinsSound();
        }

        // Win rewards rise from 150 coins at 10 wins to 2,500 at 350; a count of 350 with none
        // claimed passes all five blocks in one pass, paying 150 + 250 + 1,000 + 1,500 + 2,500 =
        // 5,400.
        if (winsCount >= 10 && badge6Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.N2));
            badge6.setImageResource(DrawableIds.m);
            coins = coins + 150;
            showCoinsReward(150);
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockWins10();
            ach.close();
            stopCoinsSound();
        }

        if (winsCount >= 50 && badge7Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.R2));
            badge7.setImageResource(DrawableIds.q);
            showCoinsReward(250);
            coins = coins + 250;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockWins50();
            ach.close();
            stopCoinsSound();
        }

        if (winsCount >= 150 && badge8Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.O2));
            badge8.setImageResource(DrawableIds.n);
            showCoinsReward(1000);
            coins = coins + 1000;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockWins150();
            ach.close();
            stopCoinsSound();
        }

        if (winsCount >= 250 && badge9Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.P2));
            badge9.setImageResource(DrawableIds.o);
            showCoinsReward(1500);
            coins = coins + 1500;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockWins250();
            ach.close();
            stopCoinsSound();
        }

        if (winsCount >= 350 && badge10Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.Q2));
            badge10.setImageResource(DrawableIds.p);
            showCoinsReward(2500);
            coins = coins + 2500;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockWins350();
            ach.close();
            stopCoinsSound();
        }

        // goalsCount is each manager's draws, wins and losses added together (see computeTotals).
        if (goalsCount >= 30 && badge11Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.K2));
            badge11.setImageResource(DrawableIds.j);
            showCoinsReward(50);
            coins = coins + 50;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockGoals30();
            ach.close();
            stopCoinsSound();
        }

        if (goalsCount >= 100 && badge12Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.I2));
            badge12.setImageResource(DrawableIds.h);
            showCoinsReward(200);
            coins = coins + 200;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockGoals100();
            ach.close();
            stopCoinsSound();
        }

        if (goalsCount >= 250 && badge13Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.J2));
            badge13.setImageResource(DrawableIds.i);
            showCoinsReward(500);
            coins = coins + 500;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockGoals250();
            ach.close();
            stopCoinsSound();
        }

        if (goalsCount >= 350 && badge14Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.L2));
            badge14.setImageResource(DrawableIds.k);
            showCoinsReward(1500);
            coins = coins + 1500;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockGoals350();
            ach.close();
            stopCoinsSound();
        }

        // The largest single reward, 3,500 coins at a count of 500.
        if (goalsCount >= 500 && badge15Claimed == 0) {
            achievementsClient.unlock(getString(ResourceIds3.M2));
            badge15.setImageResource(DrawableIds.l);
            showCoinsReward(3500);
            coins = coins + 3500;
            CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
            CoinsDB.setCoins(coins);
            CoinsDB.close();
            coinsText.setText(f.format(coins));
            AchievementsDbHelper ach = new AchievementsDbHelper(this);
            ach.unlockGoals500();
            ach.close();
            stopCoinsSound();
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // SAVE STATS
    // ══════════════════════════════════════════════════════════════════════════
    private void computeTotals() {
        // Called on a background thread — do not touch views here
        SaveGameDatabase db = new SaveGameDatabase(this);
        // For each save, loadManager gets the save's id and the matching achievementSteps entry;
        // e.g. two saves with wins 3 and 5, draws 1 and 0, losses 2 and 1 give winsCount 8 and
        // goalsCount 6 + 6 = 12.
        for (int i = 0; i < achievementDefinitions.size(); i++) {
            Manager manager = db.loadManager(
                    ((TeamPlayer) achievementDefinitions.get(i)).getId(),
                    (Integer) achievementSteps.get(i));
            winsCount    += manager.getWins();
            goalsCount   += manager.getDraws() + manager.getWins()
                    + manager.getLosses();
            // seasonsCount adds the titles of all five divisions, while matchesCount adds only
            // division 1 titles.
            seasonsCount  = manager.getTitlesDiv1() + manager.getTitlesDiv2()
                    + manager.getTitlesDiv3()     + manager.getTitlesDiv4()
                    + manager.getTitlesDiv5()     + seasonsCount;
            matchesCount += manager.getTitlesDiv1();
            trophiesCount += manager.getCups();
        }
        // The counts become visible to the main thread through the volatile totalsReady write that
        // follows this call in onCreate.
        db.close();
    }

    // ══════════════════════════════════════════════════════════════════════════
    // STOP COINS SOUND
    // ══════════════════════════════════════════════════════════════════════════

    public void stopCoinsSound() {
        // Plays the clip that playCoinsSound loaded; every grant block calls it after paying.
        soundPlayer.playSound("coins");
    }
    /**
     * grantRewards may call this several times in one pass; each toast is posted to the UI thread
     * and dropped if the activity is finishing or already destroyed.
     */
    private void showCoinsReward(int amount) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) return;
            showCoinsAddedToast(amount);
        });
    }

    private void showCoinsAddedToast(int amount) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(0);
        f.setMinimumFractionDigits(0);
        // Builds "+", the grouped amount, the string resource H and " added ", so 1500 starts with
        // "+1,500" in an English locale.
        Toast.makeText(this,
                "+" + f.format(amount) +
                        " " + getResources().getString(ResourceIds3.H) +
                        " added ",
                Toast.LENGTH_LONG).show();
    }

    private void loadSoundsAsync() {
        // The executor has a single thread, so this load runs before the computeTotals task that
        // onCreate queues later.
        AppClass.getBackgroundExecutor().submit(() -> {

            playCoinsSound();

        });
    }

    // ══════════════════════════════════════════════════════════════════════════
    // LIFECYCLE
    // ══════════════════════════════════════════════════════════════════════════

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Copies the current configuration and pins fontScale to 1.0, so the system font size
        // setting does not enlarge this screen's text.
        Configuration override =
                new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }

    @Override
    public void onClick(View v) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(0);
        f.setMinimumFractionDigits(0);
        // Compared by reference; a sign-in only sets signedIn through onSignInResult.
        if (v == signInButton) {

            gamesSignInClient.signIn()
                    .addOnCompleteListener(task -> onSignInResult(task));
        } else if (v == achievementsButton) {
            // Both must hold; otherwise the same message as openAchievementsScreen's null case is
            // shown.
            if (signedIn && achievementsClient != null) {
                openAchievementsScreen();
            } else {
                Toast.makeText(this,
                        getString(ResourceIds3.uf),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Views are bound before any later step or background callback touches them.
        setContentView(LayoutIds.b);

        // Bind all UI views first
        badge1  = findViewById(ResourceIds2.pa);
        badge2  = findViewById(ResourceIds2.ra);
        badge3  = findViewById(ResourceIds2.ta);
        badge4  = findViewById(ResourceIds2.U9);
        badge5  = findViewById(ResourceIds2.X9);
        badge6  = findViewById(ResourceIds2.EA);
        badge7  = findViewById(ResourceIds2.IA);
        badge8  = findViewById(ResourceIds2.FA);
        badge9  = findViewById(ResourceIds2.GA);
        badge10 = findViewById(ResourceIds2.HA);
        badge11 = findViewById(ResourceIds2.Qk);
        badge12 = findViewById(ResourceIds2.Ok);
        badge13 = findViewById(ResourceIds2.Pk);
        badge14 = findViewById(ResourceIds2.Rk);
        badge15 = findViewById(ResourceIds2.Nk);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Created before loadSoundsAsync, whose task uses it.
        soundPlayer = new SoundManager(this, AudioManager.STREAM_MUSIC);
        loadSoundsAsync(); // sounds load on background thread

        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(0);
        f.setMinimumFractionDigits(0);

        matchesText  = findViewById(ResourceIds2.y);
        seasonsText  = findViewById(ResourceIds2.A);
        trophiesText = findViewById(ResourceIds2.x);
        winsText     = findViewById(ResourceIds2.B);
        goalsText    = findViewById(ResourceIds2.z);
        coinsText    = findViewById(ResourceIds2.w);
        achievementsButton = findViewById(ResourceIds2.E6);
        // signInButton shares the id bw that updateSignInViews toggles.
        signInButton = findViewById(ResourceIds2.bw);

        CoinsDbHelper CoinsDB = new CoinsDbHelper(this);
        // Read synchronously on the main thread, so coinsText shows the stored balance before any
        // grant adds to it.
        coins = CoinsDB.getCoins();
        CoinsDB.close();
        coinsText.setText(f.format(coins));

        gamesSignInClient = PlayGames.getGamesSignInClient(this);
        signInButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);

        // Read the saves and the value stored for each one
        MatchDatabase saveDb = new MatchDatabase(this);
        // The lists are filled on the main thread before the background task is submitted, so
        // computeTotals sees them complete.
        achievementDefinitions = saveDb.getAllSaves();
        for (int i = 0; i < achievementDefinitions.size(); i++) {
            achievementSteps.add(i, saveDb.getPlayerId(
                    ((TeamPlayer) achievementDefinitions.get(i)).getId()));
        }
        saveDb.close();

        // Compute totals on background thread (reads SaveGameDatabase for each save)
        AppClass.getBackgroundExecutor().execute(() -> {
            // Order matters: totals first, then the volatile flag, then the UI step; a load that
            // finished earlier skipped rewards because totalsReady was false, so loading again
            // here lets them be granted.
            computeTotals();
            totalsReady = true;
            // Update views on main thread after background work completes
            runOnUiThread(() -> {
                refreshTotals();
                // Reloads only if onAuthCheckResult already created the client; otherwise the load
                // that onAuthCheckResult starts later will grant.
                if (achievementsClient != null) loadAchievements();
            });
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, which reloads achievements; rewards are granted at most once
        // per screen.
        gamesSignInClient.isAuthenticated()
                .addOnCompleteListener(task -> onAuthCheckResult(task));
    }

}
