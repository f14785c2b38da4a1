package com.bratatec.btmfootball.bethemanager2023;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Screen displayed after a match is played that summarizes the result and offers
 * a reward ad. Upon completion, it refreshes the game's data and advances the
 * season by one week if appropriate.
 */
public class PosMatchNews extends BaseActivity implements View.OnClickListener {
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private volatile boolean saveFailed;
    protected Button buttonOne;
    protected FrameLayout loadingNewsLayout;
    protected TextView loadingNewsText;
    private final String TAG = "News";
    private ArrayList<Integer> playersThatPlayed = new ArrayList<>();
    private final SparseArray<Double> playerRatings = new SparseArray<>();

    private int clubId, seasonId, matchWeek, coins, divisionId;
    private ScheduledExecutorService scheduler;
    private Handler mainHandler;
    private boolean rewardPending = false;
    private int launchCount = 0;
    private final ArrayList<PlayerStats> highlights = new ArrayList<PlayerStats>();
    private SparseArray<Player> players = new SparseArray<Player>();
    private HashMap<Integer, Integer> clubStrengths = new HashMap<Integer, Integer>();
    private final ArrayList<Double> ratingDrops = new ArrayList<Double>();
    private final ArrayList<Integer> affectedPlayerIds = new ArrayList<Integer>();

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = newBase;
        super.attachBaseContext(context);
        Configuration originalConf = newBase.getResources().getConfiguration();
        Configuration newConf = new Configuration(originalConf);
        // Text size stays fixed regardless of the device's font scale.
        newConf.fontScale = 1.0f; // ignore the device font scale setting

        applyOverrideConfiguration(newConf);
    }

    /**
     * Shows the loading overlay and runs the week advance and the save
     * rebuild in parallel on background threads, finishing the screen once
     * both are done.
     */
    private void startRefresh() {
        // The count of 2 matches the two tasks submitted below. Each task counts down in a finally
        // block, so the watcher thread is released even if a task throws.
        final CountDownLatch latch = new CountDownLatch(2); // two tasks

        loadingNewsLayout.setVisibility(View.VISIBLE);
        loadingNewsText.setText(getResources().getString(ResourceIds3.savingData));
        buttonOne.setClickable(false);
        saveFailed = false;
        AppClass.getBackgroundExecutor().submit(() -> runAdvanceWeek(latch));
        AppClass.getBackgroundExecutor().submit(() -> runRecalcTask(latch));

        // Watch for completion and update UI
        new Thread(() -> awaitLatchAndFinish(latch)).start();
    }

    private void startLoadingTimer() {
        mainHandler = new Handler(Looper.getMainLooper());

        buttonOne.setClickable(false);
        loadingNewsLayout.setVisibility(View.VISIBLE);
        loadingNewsText.setText(getResources().getString(ResourceIds3.loadingNews));

        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The news data is loaded on the scheduler's single background thread after 4.7 seconds.
        // onDestroy calls shutdownNow, which drops this task if the screen closes first.
        scheduler.schedule(this::loadNewsData, 4700, TimeUnit.MILLISECONDS);
    }

    /**
     * Determine whether the week counter must stay unchanged for the
     * current week.
     *
     * @return {@code true} if the week should not be advanced
     */
    private boolean isNewsLocked() {
        // Only these match weeks look up a facility upgrade. On every other week the result is
        // always false, so the week always advances.
        boolean isThereAnUpgrade = false;

        if (matchWeek == 2 || matchWeek == 4 || matchWeek == 8
                || matchWeek == 12 || matchWeek == 16 || matchWeek == 20 || matchWeek == 26) {
            FacilityReader db = new FacilityReader(this);
            isThereAnUpgrade = db.getFixture(matchWeek, clubId) != null;
            db.close();
        }

        CupResultDatabase cupResultDb = new CupResultDatabase(this);
        boolean cupMatchDone = cupResultDb.isTeamDoneForWeek(matchWeek, clubId);
        cupResultDb.close();

        // The week is held back only when there is an upgrade for this week and the club's cup
        // match of this week is not done.
        return isThereAnUpgrade && !cupMatchDone;
    }

    /**
     * Compute a random drop in a player's rating based on chance tiers,
     * scaled down by the given percentage.
     *
     * @param rating the current rating of the player
     * @param pc percentage that reduces the drop
     * @return the amount to deduct, limited so the rating stays at least 1
     */
    private double computeRatingDrop(double rating, double pc) {
        // The first number picks a tier: below 0.55 is the small tier (55%), above 0.90 is the
        // large tier (10%), and anything else is the medium tier (35%). The second number scales
        // the tier's base value by a factor between 0.5 and 1.0.
        double initialRndNumber = Math.random();
        double secondRndNumber = Math.random();

        double deductedValue;
        if (initialRndNumber < 0.55) {
            // For example, with pc = 20 and a second number of 0.5: 0.75 * 5.1 * 80 / 100 = 3.06.
            // If pc is 100, every tier gives a drop of 0.
            deductedValue = ((0.5 * secondRndNumber) + 0.5) * 5.1 * (100 - pc) / 100;
        } else if (initialRndNumber > 0.90) {
            deductedValue = ((0.5 * secondRndNumber) + 0.5) * 40.2 * (100 - pc) / 100;
        } else {
            deductedValue = ((0.5 * secondRndNumber) + 0.5) * 15.5 * (100 - pc) / 100;
        }

        // The drop is capped so the rating ends at exactly 1.0. For example, a rating of 3.0 with
        // a drop of 4.5 returns 2.0.
        if ((rating - deductedValue) < 1.0) {
            return rating-1.0;
        }else{
            return deductedValue;
        }
    }

    private void runAdvanceWeek(CountDownLatch latch) {
        try {
            advanceWeek();
        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            latch.countDown();
        }
    }

    private void runRecalcTask(CountDownLatch latch) {
        try {
            recalculateStandings();
        } catch (RuntimeException e) {
            saveFailed = true;
        } finally {
            latch.countDown();
        }
    }

    /**
     * This skips everything if the activity is already closing, because the views may no longer be
     * usable.
     */
    private void finishLoading() {
        if (!isFinishing() && !isDestroyed()) {
            buttonOne.setClickable(true);
            loadingNewsLayout.setVisibility(View.GONE);
            // A failed save leaves the screen open, so the button can run it again.
            if (saveFailed) {
                Toast.makeText(getApplicationContext(), "Could not save the week.", Toast.LENGTH_LONG).show();
                return;
            }

            this.finish();
        }
    }

    /**
     * This runs on the watcher thread. Any UI work has to go through runOnUiThread.
     */
    private void awaitLatchAndFinish(CountDownLatch latch) {
        try {
            latch.await();
            runOnUiThread(this::finishLoading);
        } catch (InterruptedException e) {
            // If interrupted, the screen is not finished, and the loading overlay stays visible
            // with the button unclickable.
            e.fillInStackTrace();
        }
    }

    private void updateListViews() {
        // Now the Activity is active - update the ListViews
        if (!isFinishing() && !isDestroyed()) {
            //ADD PLAYER RATING INFOMATION
            ExpandedListView listView = findViewById(ResourceIds2.playerRatingsList);
            listView.setAdapter(new RatingDropAdapter(this, affectedPlayerIds, ratingDrops, clubStrengths, clubId));

            // add player highlights
            ExpandedListView listViewMatches = findViewById(ResourceIds2.highlightsList);
            listViewMatches.setAdapter(new HighlightsAdapter(this, clubStrengths, highlights));

            // offer the reward once the rewarded ad has loaded
            if (rewardPending) {
                showRewardDialog();
            }

            buttonOne.setClickable(true);
            loadingNewsLayout.setVisibility(View.GONE);
        }
    }

    private void loadNewsData() {
        // collect each statistic and pass them to the adapter
        SeasonDatabase dbManager = new SeasonDatabase(this);
        // These fields are set here, on the scheduler thread. Later steps (rating updates, stats,
        // the week advance and the save rebuild) depend on them being loaded first.
        clubId = dbManager.getClubId();
        matchWeek = dbManager.getWeek();
        seasonId = dbManager.getSeason();
        divisionId = dbManager.getGameId();
        dbManager.close();

        // Ratings are updated before the stats are computed. computePlayerStats reads the players
        // map and the club strengths that this call fills in.
        updatePlayerRatings();
        computePlayerStats();
        // List adapters and dialogs must be created on the UI thread.
        runOnUiThread(this::updateListViews);
    }

    /**
     * Handler for the OK button in the reward dialog. Starts the
     * rewarded video ad sequence.
     */
    private void onRewardConfirm(DialogInterface dialog, int which) {
        showRewardedAd();
    }

    /**
     * Handler for the cancel button in the reward dialog. Closes the
     * dialog without showing an ad.
     */
    private void onRewardCancel(DialogInterface dialog, int which) {
        // Clearing the reference means the ad cannot be shown later from this screen.
        mRewardedAd = null;
        dialog.dismiss();
    }

    /** Called when the user should be rewarded for interacting with the ad. Adds coins to the user's account. */
    private void onUserEarnedReward(Activity activityContext, RewardItem rewardItem) {
        // Handle the reward.
        Log.d("News", "The user earned the reward.");
        int rewardAmount = 150;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        CoinsDbHelper coinsDb = new CoinsDbHelper(activityContext);
        // This builds on the coins value stored when the dialog was shown, so the balance becomes
        // that total plus 150.
        coinsDb.setCoins(coins + rewardAmount);
        coinsDb.close();

        Toast.makeText(activityContext, getResources().getString(ResourceIds3.rewardReceived), Toast.LENGTH_SHORT).show();
    }

    private void deductLargeAmount() {
        LaunchAccess launchAccess = new LaunchAccess(this);
        // launchCount holds the value read before onCreate added 1. For example, if 12 was read
        // and 13 stored, closing the ad stores 4.
        launchAccess.setLaunchCount(launchCount - 8);
        launchAccess.close();
    }

    private void deductSmallAmount() {
        LaunchAccess launchAccess = new LaunchAccess(this);
        // For example, if 12 was read and 13 stored, closing the interstitial stores 8.
        launchAccess.setLaunchCount(launchCount - 4);
        launchAccess.close();
    }

    /**
     * Rewrite the save tables of the current division from the live data
     * and remove injury entries whose value is below -900.
     */
    private void recalculateStandings() {
        SeasonDatabase inputDBHandlerData = new SeasonDatabase(this);
        int currentYear = inputDBHandlerData.getSeason();
        inputDBHandlerData.close();

        CareerInitializer careerInitializer = new CareerInitializer(this);
        ArrayList eventsList = careerInitializer.getEvents();
        careerInitializer.close();

        GameDatabase dataBaseHelperData = new GameDatabase(this);
        ArrayList clubs = dataBaseHelperData.loadAllTeams();
        ArrayList<Player> players = dataBaseHelperData.getAllPlayers2();
        ArrayList<Stadium> stadiums = dataBaseHelperData.getStadiums();
        ArrayList managers= dataBaseHelperData.getManagers();
        HashMap<Integer, LeagueStanding> division = dataBaseHelperData.getPlayerHistoryBySeason2(currentYear);
        ArrayList<PlayerXp> positions = dataBaseHelperData.getAllPlayerXp();
        dataBaseHelperData.close();

        FacilityReader facilityReader = new FacilityReader(this);
        ArrayList<Fixture> finalData = facilityReader.getAllFixtures();
        facilityReader.close();

        CupResultDatabase cupResultDb = new CupResultDatabase(this);
        ArrayList cupResults = cupResultDb.getAllResults();
        cupResultDb.close();

        // insert table in database
        SaveGameDatabase saveData = new SaveGameDatabase(this);

        // Each table is cleared and then reinserted for the current division, so the save holds
        // exactly the live data.
        saveData.deleteNegativePlayerHistory(divisionId);
        saveData.saveGame(divisionId, players, clubs, division, stadiums, managers, positions);
        saveData.close();

        ResultSaveDbHelper resultSaveDb = new ResultSaveDbHelper(this);
        resultSaveDb.clear(divisionId);
        // rebuilding results
        resultSaveDb.insertAll(finalData, divisionId);

        resultSaveDb.close();

        ResultSaveDbHelper contractSaver = new ResultSaveDbHelper(this);
        contractSaver.deleteAll(divisionId);

        contractSaver.saveAll(cupResults, divisionId);
        contractSaver.close();

        HighlightsWriter highlightsWriter = new HighlightsWriter(this);
        highlightsWriter.deleteEvents(divisionId);
        highlightsWriter.saveEvents(eventsList, divisionId);
        highlightsWriter.close();

        InjuryStore injuryStore = new InjuryStore(this);
        StandingsDatabase standingsDb = new StandingsDatabase(this);
        HashMap<Integer, Integer> injuredPlayers = injuryStore.getInjuries();

        boolean injuryRemoved = false;

        // Entries with a value below -900 are removed from the injury store.
        for(Iterator<Map.Entry<Integer, Integer>> it = injuredPlayers.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer, Integer> entry = it.next();
            if((int)entry.getValue() < -900){
                injuryRemoved = true;
                injuryStore.removeInjury(entry.getKey());
                it.remove();
            }
        }

        // The injury save is replaced with the remaining entries.
        standingsDb.replaceStandings(injuredPlayers, divisionId);

        injuryStore.close();
        standingsDb.close();
    }

    // Update Player ratings
    private void updatePlayerRatings(){
        GameDatabase gameDb = new GameDatabase(this);
        clubStrengths = gameDb.getTeamAverageOverall();
        ArrayList<Stadium> stadiumTable = gameDb.getStadiums();

        HashMap<Integer, Double> stadiumRatings = new HashMap<Integer, Double>();
        players = gameDb.getAllPlayersByTeam();

        // This maps each club id to its stadium factor. That factor is the pc value that reduces
        // rating drops for the club's players.
        for(int i = 0; i < stadiumTable.size(); i++){
            stadiumRatings.put(stadiumTable.get(i).getClubId(), stadiumTable.get(i).levelFactor(stadiumTable.get(i).getLevel()));
        }

        // Clear the collection to store the affected players
        affectedPlayerIds.clear();
        ratingDrops.clear();

        // Get all players for the team affected by the match
        ArrayList<Player> teamPlayers = gameDb.getTeamPlayers2(clubId);
        // Get the players checked in the second pass
        ArrayList<Player> otherTeamPlayers = gameDb.getPlayersExcludingTeam(clubId);

        //adjust rating of affected team by form
        for (int i = 0; i < teamPlayers.size(); i++) {

            double probabilityMatching = Math.random(); // Create a random floating point number between 0.0 and 1.0.

            // If a randomly chosen number exceed the threshold score threshold, save the player's PlayerNumer and rating in a collection
            if (probabilityMatching > 0.975) {
                double ratingDrop = computeRatingDrop(teamPlayers.get(i).getFitness(), stadiumRatings.get(teamPlayers.get(i).getClubId()));

                // Every drop is at least 2.0 unless that would take the rating below 1.0, in which
                // case computeRatingDrop's cap is kept.
                if (ratingDrop < 2.0 && teamPlayers.get(i).getFitness() - 2.0 >= 1.0){ratingDrop = 2.0;}

                // ratingDrops and affectedPlayerIds are filled in parallel. The same index refers
                // to the same player in both lists, and RatingDropAdapter reads them as pairs.
                ratingDrops.add(ratingDrop);
                affectedPlayerIds.add(teamPlayers.get(i).getId());
                teamPlayers.get(i).setFitness(teamPlayers.get(i).getFitness() - ratingDrop);
            }
        }

        // The club's players are written back only when at least one of them lost rating.
        if(!ratingDrops.isEmpty()){
            gameDb.updatePlayerFitness(teamPlayers);
        }

        // adjust rating of players from other clubs
        for (int i = 0; i < otherTeamPlayers.size(); i++) {

            // Players with a non-positive id, or who belong to the user's club, are skipped in
            // this second pass.
            if (otherTeamPlayers.get(i).getClubId() != clubId && otherTeamPlayers.get(i).getId() > 0) {
                double probabilityMatching = Math.random(); //Create a random floating point number between 0.0 and 1.0.

                //If a randomly chosen number exceed the threshold score threshold, lower the player's rating
                if (probabilityMatching > 0.975) {
                    double ratingDrop = computeRatingDrop(otherTeamPlayers.get(i).getFitness(), stadiumRatings.get(otherTeamPlayers.get(i).getClubId()));

                    if (ratingDrop < 2.0 && otherTeamPlayers.get(i).getFitness() - 2.0 >= 1.0){ratingDrop = 2.0;}

                    otherTeamPlayers.get(i).setFitness(otherTeamPlayers.get(i).getFitness() - ratingDrop);
                }
            }
        }

        gameDb.updatePlayerFitness(otherTeamPlayers);

        // Clear the collection of players
        teamPlayers.clear();

        gameDb.close();
    }

    /**
     * Build per-player statistics for the last match, adjust ratings and
     * gather highlights for the news screen.
     */
    private void computePlayerStats() {
        SparseArray<PlayerStats> stats = new SparseArray<>();

        FacilityReader facilityReader = new FacilityReader(this);
        ArrayList<Fixture> lastMatches = facilityReader.getFixtures(matchWeek);
        facilityReader.close();

        CareerInitializer careerInitializer = new CareerInitializer(this);
        ArrayList<LineupEntry> clubLineupData = careerInitializer.getMatchEvents(seasonId, matchWeek);;
        careerInitializer.close();

        Map<Integer, Integer> clubResult = new HashMap<>();
        Map<Integer, Integer> cleanSheets = new HashMap<>();

        for (Fixture r : lastMatches) {
            int homeGoals = r.getHomeGoals();
            int awayGoals = r.getAwayGoals();
            int homeClub = r.getHomeClubId();
            int awayClub = r.getAwayClubId();

            // Results are encoded as 2 for a win, 1 for a draw and 0 for a loss. For example, a
            // 2-1 score gives home 2 and away 0.
            int homeResult = (homeGoals > awayGoals) ? 2 : (homeGoals < awayGoals) ? 0 : 1;
            int awayResult = (awayGoals > homeGoals) ? 2 : (awayGoals < homeGoals) ? 0 : 1;

            // If a club appears in more than one fixture this week, the later fixture overwrites
            // the earlier one.
            clubResult.put(homeClub, homeResult);
            clubResult.put(awayClub, awayResult);

            // This stores goals conceded, not clean sheets. A club that kept a clean sheet maps to
            // 0.
            cleanSheets.put(homeClub, awayGoals);
            cleanSheets.put(awayClub, homeGoals);
        }

        Map<Integer, Integer> goalMap = new HashMap<>();
        Map<Integer, Integer> assistMap = new HashMap<>();

        for (LineupEntry r : clubLineupData) {
            // Only events of type 1 count as goals. An assist id of 0 means the goal had no
            // assist.
            if (r.getType() == 1) {
                goalMap.merge(r.getPlayerId(), 1, Integer::sum);
                int assist = r.getAssistId();
                if (assist != 0) {
                    assistMap.merge(assist, 1, Integer::sum);
                }
            }
        }

        Set<Integer> playerIds = new HashSet<>(playersThatPlayed);
        playerIds.addAll(goalMap.keySet());
        playerIds.addAll(assistMap.keySet());

        // Add IDs present in the ratings array so that players appear in stats
        for (int i = 0; i < playerRatings.size(); i++) {
            playerIds.add(playerRatings.keyAt(i));
        }

        for (int i = 0; i < players.size(); i++) {
            int playerId = players.keyAt(i);
            // Non-positive ids are skipped and get no stats.
            if (playerId <= 0) {
                continue;
            }

            Player player = players.valueAt(i);

            // This local clubId shadows the field. The highlight check further down uses
            // this.clubId to compare against the user's club.
            int clubId = player.getClubId();
            int position = player.getPositionId();

            PlayerStats ps = new PlayerStats(playerId, player.getMorale());

            // sets the player pitch position
            ps.setPosId(player.getPositionId());

            // sets the player team's result
            int teamResult = clubResult.getOrDefault(clubId, 1);
            int teamCleanSheet = cleanSheets.getOrDefault(clubId, 0);

            ps.setResult(teamResult);

            // Sets if the player played the match
            ps.setHasPlayed(playersThatPlayed.contains(playerId));

            // sets the player rating
            double dbRating = 6.0;
            if (playerRatings != null) {
                Double val = playerRatings.get(playerId);
                if (val != null) dbRating = val;
            }
            ps.setRating(dbRating);

            // For position 0 the goals slot holds the team's goals conceded, not goals scored.
            if (position == 0) {
                ps.setGoals(teamCleanSheet);
                ps.setAssists(assistMap.getOrDefault(playerId, 0));
            } else {
                int goals = goalMap.getOrDefault(playerId, 0);
                ps.setGoals(goals);
                ps.setAssists(assistMap.getOrDefault(playerId, 0));
            }

            //Update player skill rating
            double playerFinalScore = ps.calculateRating();
            double playerFinalRating = player.getMorale();

            stats.put(playerId, ps);
            // The match score is added to the player's skill, which is written back for every
            // player in updatePlayerSkills.
            player.setMorale(playerFinalRating + playerFinalScore);

            if(ps.getHasRisen() || ps.getHasFallen()){
                ps.setSkillChange(playerFinalScore);
            }

            // add highlighted statistics for news table
            if(player.getClubId() == this.clubId && (ps.getHasRisen() || ps.getHasFallen() )){
                highlights.add(ps);
            }
        }

        GameDatabase gameDb = new GameDatabase(this);
        gameDb.updateMorale(players);
        gameDb.close();
    }

    private void showRewardDialog() {
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        int rewardAmount = 10;
        CoinsDbHelper coinsDb = new CoinsDbHelper(this);
        // Opening the dialog grants 10 coins right away. The coins field keeps the new total, and
        // the offer text shows it.
        coins = coinsDb.getCoins() + rewardAmount;
        coinsDb.setCoins(coins);
        coinsDb.close();

        // The message variant is chosen by chance: above 0.67 gives the high offer, above 0.33 the
        // mid offer, and otherwise the default offer, each about a third of the time.
        double randomCoins = Math.random();
        String message = getString(ResourceIds3.rewardOffer, numberFormat.format(coins));

        if(randomCoins > 0.67){
            message = getString(ResourceIds3.rewardOfferHigh, numberFormat.format(coins));
        }else if(randomCoins > 0.33){
            message= getString(ResourceIds3.rewardOfferMid, numberFormat.format(coins));
        }

        AlertDialog dialog = new AlertDialog.Builder(this, StyleIds.dialogTheme)
                .setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(getText(ResourceIds3.rewardAccept), (dialogInterface, which) -> onRewardConfirm(dialogInterface, which))
                .setNegativeButton(getText(ResourceIds3.rewardDecline), (dialogInterface, which) -> onRewardCancel(dialogInterface, which))
                .create();
        dialog.show();

        TextView noButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView yesButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if(noButton != null) {
            noButton.setTextColor(ContextCompat.getColor(PosMatchNews.this, ColorIds.dialogPositive));
        }

        if(yesButton != null){
            yesButton.setTextColor(ContextCompat.getColor(PosMatchNews.this, ColorIds.dialogNegative));
        }
    }

    /**
     * Show the rewarded video advertisement and grant the reward once
     * the user has earned it.
     */
    private void showRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, rewardItem -> PosMatchNews.this.onUserEarnedReward(PosMatchNews.this, rewardItem));
        } else {
            Log.d("News", "The rewarded ad wasn't ready yet.");
        }
    }

    // Move the season forward by one week and run the league setup when week 14 is reached
    private void advanceWeek() {
        updateSeasonState();

        // save the weekCounter by 1
        saveNextWeek();

        // This is the week as it was read before saveNextWeek, so a match week of 13 triggers the
        // setup for week 14.
        int matchWeek = this.matchWeek;

        // the next week is week 14
        if((matchWeek + 1 == 14)){
            // The league setup runs whether or not saveNextWeek actually advanced the week.
            SeasonSimulator seasonSimulator = new SeasonSimulator(this, clubId, seasonId, 1, true);
            seasonSimulator.selectPlayersToSell();
            seasonSimulator.runTransferBids();
            seasonSimulator.buildTransferList();
            seasonSimulator.sellTransferListedPlayers();
        }
    }

    private void updateSeasonState() {
        GameDatabase gameDb = new GameDatabase(this);
        boolean seasonFlag = gameDb.getSeasonFlag();
        gameDb.setSeasonFlag(seasonFlag);
        gameDb.close();
    }

    private void saveNextWeek() {
        // update the current week by 1
        if (!isNewsLocked()) {
            SeasonDatabase db = new SeasonDatabase(this);
            db.setWeek(matchWeek + 1);
            db.close();

            MatchDatabase sdb = new MatchDatabase(this);
            sdb.setWeek(matchWeek + 1, divisionId);
            sdb.close();
        }
    }

    /**
     * Load a rewarded video ad; once loaded, the reward dialog is offered
     * on this screen.
     */
    private void loadRewardedVideoAd() {
        RewardedAd.load(this, "REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // This only marks the reward as ready. The dialog is opened by
                        // updateListViews once the news data has loaded.
                        rewardPending = true;

                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                android.util.Log.d("TAG", "The ad was shown.");
                                // The reference is cleared as soon as the ad is shown, so the same
                                // ad is never shown twice.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                android.util.Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                android.util.Log.d("TAG", "The ad was dismissed.");

                                deductLargeAmount();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("News", loadAdError.getMessage());
                        mRewardedAd = null;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if ( v == buttonOne )
        {
            startRefresh();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.posMatchNews);

        // Ignore back button
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Toast.makeText(PosMatchNews.this, getString(ResourceIds3.backDisabled), Toast.LENGTH_SHORT).show();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        // players that played intent
        playersThatPlayed = getIntent().getIntegerArrayListExtra("players_that_played");
        int[] idArray = getIntent().getIntArrayExtra("ids");
        double[] ratingArray = getIntent().getDoubleArrayExtra("ratings");
        // Ratings are used only when both arrays are present and have the same length. Otherwise
        // every player gets the default of 6.0.
        if (idArray != null && ratingArray != null && idArray.length == ratingArray.length) {
            for (int i = 0; i < idArray.length; i++) {
                playerRatings.put(idArray[i], ratingArray[i]);
            }
        }

        loadingNewsLayout = findViewById(ResourceIds2.loadingLayout);
        loadingNewsText = findViewById(ResourceIds2.loadingText);

        // This counts visits to the screen. The value read here chooses the ad type below and is
        // the base for the later deductions.
        LaunchAccess launchAccess = new LaunchAccess(this);
        launchCount = launchAccess.getLaunchCount();
        launchAccess.setLaunchCount(launchCount + 1);
        launchAccess.close();

        buttonOne = findViewById(ResourceIds2.continueButton);
        buttonOne.setOnClickListener(this);

        startLoadingTimer();

        // Under 10 visits, a rewarded ad is loaded and offered through the dialog. From 10 onward,
        // an interstitial is shown as soon as it loads.
        if(launchCount < 10) {
            loadRewardedVideoAd();
        }else
        {
            InterstitialAd.load(this, "INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder()
                    .build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.i("News", "onAdLoaded");

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            android.util.Log.d("TAG", "The ad was shown.");
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            android.util.Log.d("TAG", "The ad failed to show.");
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            android.util.Log.d("TAG", "The ad was dismissed.");
                            mInterstitialAd = null;

                            deductSmallAmount();
                        }
                    });
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(PosMatchNews.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("News", loadAdError.getMessage());
                    mInterstitialAd = null;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels the delayed news load if the screen closes before it runs.
        if (scheduler != null) scheduler.shutdownNow();
        mInterstitialAd = null;
        mRewardedAd = null;
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }
}
