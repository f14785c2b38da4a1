/*
 * Shows one club's profile screen, with a side drawer listing the clubs from getAllClubs; picking
 * one reloads the page for that club. startLoading disables the navigation buttons and hands
 * loadTeamData and loadMoney to a background executor. These fill the rank, record and balance
 * fields, and finishLoading is then posted to the main thread. There refreshStats writes the
 * views, calls updateTeamInfo for stadium and manager details, and starts a Handler-driven bar
 * animation whose targets come from the rank fields. The resign button opens a choice dialog whose
 * callbacks can charge 4000 coins and move to team selection.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Activity that also listens to its own five buttons and to the BonusPickDialog choices; teamId is
 * the club on screen and can change while the activity lives, while ownTeamId is fixed at
 * creation.
 */
public class Club_v3 extends BaseActivity implements View.OnClickListener, BonusPickDialog.PickBonusListener {
    private String teamName;
    /**
     * Club currently on screen; starts from the intent and changes whenever a drawer row is
     * picked.
     */
    private int teamId;
    /**
     * Club the save belongs to, read once in onCreate; refreshStats enables resigning only when
     * teamId equals it.
     */
    private int ownTeamId;
    /**
     * Division of the shown club, set by loadTeamData and passed to Stadiums and to team selection
     * after resigning.
     */
    private int divisionId;
    /**
     * Game mode read from SeasonDatabase; onClick opens the resign choice dialog only for 0, 2 or
     * 3 and otherwise shows the unavailable notice.
     */
    private int resignStatus;
    /**
     * User's coin balance, read by loadMoney on the worker thread; resignTeam writes it back minus
     * 4000, and the resign button stays unclickable until loading has filled it.
     */
    private int money;
    private DrawerLayout drawerLayout;
    private Button userManagerButton;
    private Button stadiumsButton;
    private Button squadButton;
    private Button historyButton;
    private Button resignButton;

    // Cached computed ranks and stats
    private int matchesPlayed = 0, wins = 0, draws = 0, losses = 0, points = 0, goalDiff = 0;
    /**
     * All ranks are 1-based with 1 the best; loadTeamData computes them, and the bars and ordinal
     * labels read them afterwards.
     */
    private int overallRank = 0, attackRank = 0, defenceRank = 0, passRank = 0, shootRank = 0, dribbleRank = 0, staminaRank = 0, revenueRank = 0;

    // Header UI cache
    private TextView teamNameView, leagueView, ownerNameView, countryView, capacityView, managerNameView, ratingStars, matchesPlayedView, winsView, drawsView, lossesView, pointsView, goalDiffView, reputationLabel;
    private TextView moneyView, profitView, seasonView, cashView;
    private TextView revenueRankView, overallRankView, attackRankView, defenceRankView, passRankView, shootRankView, staminaRankView, dribbleRankView;

    /**
     * Each bar's target is 71 minus a rank, so a first-placed club fills to 70 and lower ranks
     * give shorter bars; a rank of 71 or more gives a target of 0 or less and that bar stays
     * empty.
     */
    private LinearProgressIndicator attackBar, defenceBar, midfieldBar, passBar, speedBar, staminaBar, fitnessBar, moraleBar;
    // Animation progress state
    private int defenceProgress = 0, midfieldProgress = 0, passProgress = 0, speedProgress = 0, staminaProgress = 0, moraleProgress = 0, fitnessProgress = 0, attackProgress = 0, animationLimit = 0;
    /**
     * Counts ticks since refreshStats last reset it; the animation stops once it reaches
     * animationLimit.
     */
    private int animationStep = 0;
    /**
     * Posted by animateBars to send the first tick; every later tick is queued by the handler
     * itself.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            progressHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Built without an explicit Looper, so it is bound to the thread that creates the activity,
     * the main thread, and its bar updates run there even when the first message comes from
     * another thread. Message 0 advances each unfinished bar by one and requeues itself after 14
     * ms until animationStep reaches animationLimit; a best rank of 1 gives 70 ticks, about a
     * second.
     */
    private final Handler progressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {


                case 0:
                    // With revenueRank 5 and overallRank 2, attackBar stops at 66 and defenceBar
                    // at 69, while ticks go on as long as the tallest target needs.
                    if (animationStep < animationLimit) {
                        // Each bar grows one step per tick until it reaches 71 minus its rank
                        if (attackProgress < 71 - revenueRank) {
                            attackProgress++;
                            attackBar.setProgress(attackProgress);
                        }
                        if (defenceProgress < 71 - overallRank) {
                            defenceProgress++;
                            defenceBar.setProgress(defenceProgress);
                        }
                        if (midfieldProgress < 71 - attackRank) {
                            midfieldProgress++;
                            midfieldBar.setProgress(midfieldProgress);
                        }
                        if (passProgress < 71 - defenceRank) {
                            passProgress++;
                            passBar.setProgress(passProgress);
                        }
                        if (speedProgress < 71 - passRank) {
                            speedProgress++;
                            speedBar.setProgress(speedProgress);
                        }
                        if (staminaProgress < 71 - shootRank) {
                            staminaProgress++;
                            staminaBar.setProgress(staminaProgress);
                        }
                        if (fitnessProgress < 71 - staminaRank) {
                            fitnessProgress++;
                            fitnessBar.setProgress(fitnessProgress);
                        }
                        if (moraleProgress < 71 - dribbleRank) {
                            moraleProgress++;
                            moraleBar.setProgress(moraleProgress);
                        }

                        // The step counts whether or not any bar moved, so the tallest target sets
                        // the duration.
                        animationStep++;
                        // Requeueing happens only inside the limit check, so no message stays
                        // pending once the limit is reached.
                        progressHandler.sendEmptyMessageDelayed(0, 14);
                    }
                    break;

            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not run.
            return true;
        }
    });

    /**
     * Disables all five buttons until data for the new teamId is ready; finishLoading re-enables
     * four of them and refreshStats decides the resign button.
     */
    private void startLoading() {
        // Bound to the main Looper explicitly, so results posted from the worker thread land on
        // the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        stadiumsButton.setClickable(false);
        userManagerButton.setClickable(false);
        squadButton.setClickable(false);
        historyButton.setClickable(false);
        resignButton.setClickable(false);
        AppClass.getBackgroundExecutor().execute(() -> loadInBackground(mainHandler));
    }

    /**
     * Runs on the background executor and only fills fields, touching no views. It opens one
     * GameDatabase, computes revenueRank from club values, seven attribute ranks from per-team
     * average maps, and the league record, then closes the database.
     */
    private void loadTeamData() {
        ArrayList<Long> rankingValues = new ArrayList<>();
        long selectedTeamValue = 0;
        GameDatabase gameDatabase = new GameDatabase(this);
        teamName = gameDatabase.getTeamName(teamId);
        ArrayList<ClubValuation> teamList = gameDatabase.getAllClubs();
        divisionId = gameDatabase.getDivision(teamId);
        // Values are computed for each club from getAllClubs so the shown club can be placed among
        // them; selectedTeamValue stays 0 if teamId is not in the list.
        for (int i = 0; i < teamList.size(); i++) {
            long teamValue = teamList.get(i).calculateTeamValue(Club_v3.this);
            rankingValues.add(teamValue);
            if (teamList.get(i).getId() == teamId) {
                selectedTeamValue = teamValue;
            }
        }
        // Sorted largest first, so index 0 is the most valuable club.
        rankingValues.sort(Collections.reverseOrder());
        // The loop does not stop at the first match, so a tie takes the last matching position:
        // values 500, 300, 300, 100 with the shown club at 300 give revenueRank 3.
        for (int i = 0; i < rankingValues.size(); i++) {
            if (rankingValues.get(i) == selectedTeamValue) {
                revenueRank = i + 1;
            }
        }
        // Ranks start at 1 and each loop below adds one per other club with a strictly higher
        // average, so tied clubs share a rank: own 70 against others at 80, 75 and 70 gives rank
        // 3.
        overallRank = 1;
        attackRank = 1;
        defenceRank = 1;
        passRank = 1;
        shootRank = 1;
        staminaRank = 1;
        dribbleRank = 1;
        // Raw maps keyed by team id with Integer averages; the casts below assume both key and
        // value are Integer and throw ClassCastException otherwise.
        HashMap overall = gameDatabase.getTeamAverageOverall();
        HashMap attack = gameDatabase.getAverageAttackingByTeam();
        HashMap defence = gameDatabase.getAverageDefenceByTeam();
        HashMap pass = gameDatabase.getAveragePassingByTeam();
        // shootRank is computed from the pace map, staminaRank from the physical map and
        // dribbleRank from the skill map.
        HashMap shoot = gameDatabase.getAveragePaceByTeam();
        HashMap stamina = gameDatabase.getAveragePhysicalByTeam();
        HashMap dribble = gameDatabase.getAverageSkillByTeam();
        int teamOverall = 0;
        // First pass finds the shown club's value; if its id is absent the value stays 0, and each
        // other club with a positive average then ranks above it.
        Iterator entrySet1 = overall.entrySet().iterator();

        Map.Entry mapElement;
        while (entrySet1.hasNext()) {
            mapElement = (Map.Entry) entrySet1.next();
            if (((Integer) mapElement.getKey()).intValue() == teamId) {
                teamOverall = ((Integer) mapElement.getValue()).intValue();
            }
        }

        // Second pass over the same map counts better clubs, skipping the shown club's own entry.
        Iterator mapElement2 = overall.entrySet().iterator();

        while (mapElement2.hasNext()) {
            mapElement = (Map.Entry) mapElement2.next();
            if (((Integer) mapElement.getKey()).intValue() != teamId && ((Integer) mapElement.getValue()).intValue() > teamOverall) {
                overallRank++;
            }
        }

        // The same two-pass pattern repeats for each remaining map, each pass pair writing its own
        // rank field.
        int teamAttack = 0;
        Iterator iterator = attack.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry teamDefence = (Map.Entry) iterator.next();
            if (((Integer) teamDefence.getKey()).intValue() == teamId) {
                teamAttack = ((Integer) teamDefence.getValue()).intValue();
            }
        }

        iterator = attack.entrySet().iterator();

        Map.Entry teamPass;
        while (iterator.hasNext()) {
            teamPass = (Map.Entry) iterator.next();
            if (((Integer) teamPass.getKey()).intValue() != teamId && ((Integer) teamPass.getValue()).intValue() > teamAttack) {
                attackRank++;
            }
        }

        int teamDefence1 = 0;
        iterator = defence.entrySet().iterator();

        while (iterator.hasNext()) {
            teamPass = (Map.Entry) iterator.next();
            if (((Integer) teamPass.getKey()).intValue() == teamId) {
                teamDefence1 = ((Integer) teamPass.getValue()).intValue();
            }
        }

        iterator = defence.entrySet().iterator();

        Map.Entry teamShoot;
        while (iterator.hasNext()) {
            teamShoot = (Map.Entry) iterator.next();
            if (((Integer) teamShoot.getKey()).intValue() != teamId && ((Integer) teamShoot.getValue()).intValue() > teamDefence1) {
                defenceRank++;
            }
        }

        int teamPass1 = 0;
        iterator = pass.entrySet().iterator();

        while (iterator.hasNext()) {
            teamShoot = (Map.Entry) iterator.next();
            if (((Integer) teamShoot.getKey()).intValue() == teamId) {
                teamPass1 = ((Integer) teamShoot.getValue()).intValue();
            }
        }

        iterator = pass.entrySet().iterator();

        Map.Entry teamStamina;
        while (iterator.hasNext()) {
            teamStamina = (Map.Entry) iterator.next();
            if (((Integer) teamStamina.getKey()).intValue() != teamId && ((Integer) teamStamina.getValue()).intValue() > teamPass1) {
                passRank++;
            }
        }

        int teamShoot1 = 0;
        iterator = shoot.entrySet().iterator();

        while (iterator.hasNext()) {
            teamStamina = (Map.Entry) iterator.next();
            if (((Integer) teamStamina.getKey()).intValue() == teamId) {
                teamShoot1 = ((Integer) teamStamina.getValue()).intValue();
            }
        }

        iterator = shoot.entrySet().iterator();

        Map.Entry teamDribble;
        while (iterator.hasNext()) {
            teamDribble = (Map.Entry) iterator.next();
            if (((Integer) teamDribble.getKey()).intValue() != teamId && ((Integer) teamDribble.getValue()).intValue() > teamShoot1) {
                shootRank++;
            }
        }

        int teamStamina1 = 0;
        iterator = stamina.entrySet().iterator();

        while (iterator.hasNext()) {
            teamDribble = (Map.Entry) iterator.next();
            if (((Integer) teamDribble.getKey()).intValue() == teamId) {
                teamStamina1 = ((Integer) teamDribble.getValue()).intValue();
            }
        }

        iterator = stamina.entrySet().iterator();

        Map.Entry teamId2;
        while (iterator.hasNext()) {
            teamId2 = (Map.Entry) iterator.next();
            if (((Integer) teamId2.getKey()).intValue() != teamId && ((Integer) teamId2.getValue()).intValue() > teamStamina1) {
                staminaRank++;
            }
        }

        int teamDribble1 = 0;
        iterator = dribble.entrySet().iterator();

        while (iterator.hasNext()) {
            teamId2 = (Map.Entry) iterator.next();
            if (((Integer) teamId2.getKey()).intValue() == teamId) {
                teamDribble1 = ((Integer) teamId2.getValue()).intValue();
            }
        }

        iterator = dribble.entrySet().iterator();

        while (iterator.hasNext()) {
            teamId2 = (Map.Entry) iterator.next();
            if (((Integer) teamId2.getKey()).intValue() != teamId && ((Integer) teamId2.getValue()).intValue() > teamDribble1) {
                dribbleRank++;
            }
        }

        // Matches played is the sum of wins, draws and losses rather than a stored count; goal
        // difference is goals for minus goals against and can be negative.
        ClubValuation club = gameDatabase.getTeamById(teamId);
        matchesPlayed = club.getWins() + club.getDraws() + club.getLosses();
        wins = club.getWins();
        draws = club.getDraws();
        losses = club.getLosses();
        points = club.getPoints();
        goalDiff = club.getGoalsFor() - club.getGoalsAgainst();
        gameDatabase.close();
    }

    /**
     * Reads the user's balance on the worker thread after loadTeamData, through a CoinsDbHelper
     * separate from the game data.
     */
    private void loadMoney() {
        CoinsDbHelper balanceDatabase = new CoinsDbHelper(this);
        money = balanceDatabase.getBalance();
        balanceDatabase.close();
    }

    /**
     * Charges the resign cost by writing the cached money minus 4000 rather than rereading the
     * balance, then opens team selection with the current team and division and finishes this
     * activity so it is removed from the back stack.
     */
    private void resignTeam() {
        CoinsDbHelper balanceDatabase = new CoinsDbHelper(this);
        balanceDatabase.setBalance(money - 4000);
        balanceDatabase.close();
        Intent resignIntent = new Intent(this, Choose_teamAfterResign.class);
        resignIntent.putExtra("id_team", teamId);
        resignIntent.putExtra("div_team", divisionId);
        startActivity(resignIntent);
        finish();
    }

    /**
     * Starts Store on top of this activity without finishing it, so the club screen is still there
     * on return.
     */
    private void openStore() {
        Intent storeIntent = new Intent(this, Store.class);
        startActivity(storeIntent);
    }

    /**
     * refreshStats runs before the buttons are re-enabled; it sets the resign button from whether
     * the shown team is the user's own.
     */
    private void finishLoading() {
        refreshStats();
        stadiumsButton.setClickable(true);
        userManagerButton.setClickable(true);
        squadButton.setClickable(true);
        historyButton.setClickable(true);
    }

    /**
     * Executor body: the two loads run in order on the worker, and finishLoading is posted only
     * after both, so the UI reads the fields of this run once they are complete.
     */
    private void loadInBackground(Handler mainHandler) {
        loadTeamData();
        loadMoney();
        mainHandler.post(() -> finishLoading());
    }

    /**
     * Drawer click handler; position indexes the sorted list built in onCreate, the same list
     * given to the adapter, so the clicked row and the club match.
     */
    private void onTeamSelected(ArrayList<ClubValuation> teamList, AdapterView<?> adapterView, View view, int position, long id) {
        // This key records the club shown before the switch, since teamId is reassigned only after
        // it.
        FirebaseCrashlytics.getInstance().setCustomKey("id_team setOnItemClickListener", this.teamId);
        FirebaseCrashlytics.getInstance().setCustomKey("position setOnItemClickListener", position);
        this.teamId = teamList.get(position).getId();
        // Reloads everything for the new id; the drawer closes 800 ms later through a Handler on
        // the clicking thread.
        startLoading();
        (new Handler()).postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 800);
    }

    /**
     * Called from a short-lived thread in refreshStats; posting progressTask hands the work to
     * progressHandler, so the bars are updated on its thread, not the caller's.
     */
    private void animateBars() {
        progressHandler.post(progressTask);
    }

    /**
     * Reads stadium, manager, club, transfer balance, team cash and the getTopPlayerName string
     * for teamId in one database session, closes it, then fills the views; it runs on the main
     * thread from refreshStats.
     */
    private void updateTeamInfo() {
        // Default-locale grouping with no decimals: 1234567 shows as 1,234,567 in an English
        // locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        GameDatabase db = new GameDatabase(this);
        Stadium stadium = db.getStadium(teamId);
        Manager leagueRow = db.getManagerByTeam(this.teamId);
        ClubValuation club = db.getTeamById(this.teamId);
        long balance = db.getTransferBalance(this.teamId);
        long averageCash = db.getTeamCash(this.teamId);
        String season = db.getTopPlayerName(this.teamId);
        db.close();
        // With zero stadium matches a dash replaces the attendance figure.
        if (stadium.getMatches() == 0) {
            moneyView.setText("-");
        } else {
            moneyView.setText(numberFormat.format(stadium.getAttendance()));
        }
        // The balance and average cash come from GameDatabase for the shown team, not from
        // CoinsDbHelper, which holds the user's money.
        profitView.setText(numberFormat.format(balance));
        // Only strictly negative balances get the negative colour; zero counts as positive.
        if (balance < 0L) {
            profitView.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.value_negative));
        } else {
            profitView.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.value_positive));
        }

        seasonView.setText(season);
        cashView.setText(numberFormat.format(averageCash));
        ownerNameView.setText(stadium.getName().toUpperCase());

        countryView.setText(stadium.getCountry());
        capacityView.setText(numberFormat.format(stadium.getCapacity()));

        // Without a manager row the team id is logged to Crashlytics and the method returns,
        // leaving reputation and stars as they were for the previously shown club.
        if (leagueRow != null) {
            managerNameView.setText(leagueRow.getManagerName());
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("id_team", this.teamId);
            return;
        }
        int stars = leagueRow.getStars();
        int tier = leagueRow.getReputation();
        String bronze = getString(StringIds.reputation_bronze);
        String silver = getString(StringIds.reputation_silver);
        String gold = getString(StringIds.reputation_gold);
        String platinum = getString(StringIds.reputation_platinum);
        String billion = getString(StringIds.reputation_top);
        String clubLabel = getString(StringIds.star_full);
        String emptyLabel = getString(StringIds.star_empty);
        Typeface tf = androidx.core.content.res.ResourcesCompat.getFont(this, FontIds.stars_font);
        // Reputation bands by threshold: below 8, 8 to 13, 14 to 29, 30 to 37, and 38 or more; a
        // reputation of 20 falls in the gold band. The silver band uses the value_negative colour.
        if (tier < 8) {
            reputationLabel.setText(bronze);
            reputationLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.reputation_bronze));
        } else if (tier < 14) {
            reputationLabel.setText(silver);
            reputationLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.value_negative));
        } else if (tier < 30) {
            reputationLabel.setText(gold);
            reputationLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.reputation_gold));
        } else if (tier < 38) {
            reputationLabel.setText(platinum);
            reputationLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.reputation_platinum));
        } else {
            reputationLabel.setText(billion);
            reputationLabel.setTextColor(androidx.core.content.ContextCompat.getColor(this, ColorIds.reputation_top));
        }
        ratingStars.setTypeface(tf);
        // Stars 1 to 4 give that many full symbols padded to five with empty ones; any other
        // value, including 0 or above 5, shows five full.
        if (stars == 1) {
            ratingStars.setText(clubLabel + emptyLabel + emptyLabel + emptyLabel + emptyLabel);
        } else if (stars == 2) {
            ratingStars.setText(clubLabel + clubLabel + emptyLabel + emptyLabel + emptyLabel);
        } else if (stars == 3) {
            ratingStars.setText(clubLabel + clubLabel + clubLabel + emptyLabel + emptyLabel);
        } else if (stars == 4) {
            ratingStars.setText(clubLabel + clubLabel + clubLabel + clubLabel + emptyLabel);
        } else {
            ratingStars.setText(clubLabel + clubLabel + clubLabel + clubLabel + clubLabel);
        }
    }

    /**
     * Main-thread step after loading: resets the bars, writes name and division, calls
     * updateTeamInfo, starts the bar animation, then fills the eight rank labels, the league
     * record and the resign button state.
     */
    private void refreshStats() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // Bars and counters are zeroed together so the animation restarts from empty for each
        // newly shown club.
        defenceBar.setProgress(0);
        midfieldBar.setProgress(0);
        passBar.setProgress(0);
        speedBar.setProgress(0);
        staminaBar.setProgress(0);
        moraleBar.setProgress(0);
        fitnessBar.setProgress(0);
        attackBar.setProgress(0);
        defenceProgress = 0;
        midfieldProgress = 0;
        passProgress = 0;
        speedProgress = 0;
        staminaProgress = 0;
        moraleProgress = 0;
        fitnessProgress = 0;
        attackProgress = 0;
        String leagueLabel = getResources().getString(StringIds.division_prefix);
        teamNameView.setText(teamName);
        // The division label is the prefix string followed directly by the division number.
        leagueView.setText(leagueLabel + divisionId);

        updateTeamInfo();

        // animationLimit is 71 minus the smallest of the eight ranks, which is the tallest bar's
        // target, so the tick chain runs just long enough for it: a best rank of 3 gives 68 ticks.
        animationLimit = 71 - Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(attackRank, defenceRank), passRank), shootRank), dribbleRank), staminaRank), revenueRank), overallRank);
        animationStep = 0;
        // The thread only posts to progressHandler and exits; the ticks themselves run on the main
        // thread.
        new Thread(new Runnable() {
            public void run() {
                animateBars();
            }
        }).start();
        // Suffix rule used for every rank label: exactly 1, 2 and 3 get the st, nd and rd strings,
        // and any other number gets the th string, so 21 is shown with the th suffix.
        String notSet = getString(StringIds.ordinal_th);
        if (revenueRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = revenueRank + endRank;
            revenueRankView.setText(rankStr);
        } else if (revenueRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = revenueRank + endRank;
            revenueRankView.setText(rankStr);
        } else if (revenueRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = revenueRank + endRank;
            revenueRankView.setText(rankStr);
        } else {
            String rankStr = revenueRank + notSet;
            revenueRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (overallRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = overallRank + endRank;
            overallRankView.setText(rankStr);
        } else if (overallRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = overallRank + endRank;
            overallRankView.setText(rankStr);
        } else if (overallRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = overallRank + endRank;
            overallRankView.setText(rankStr);
        } else {
            String rankStr = overallRank + notSet;
            overallRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (attackRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = attackRank + endRank;
            attackRankView.setText(rankStr);
        } else if (attackRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = attackRank + endRank;
            attackRankView.setText(rankStr);
        } else if (attackRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = attackRank + endRank;
            attackRankView.setText(rankStr);
        } else {
            String rankStr = attackRank + notSet;
            attackRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (defenceRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = defenceRank + endRank;
            defenceRankView.setText(rankStr);
        } else if (defenceRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = defenceRank + endRank;
            defenceRankView.setText(rankStr);
        } else if (defenceRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = defenceRank + endRank;
            defenceRankView.setText(rankStr);
        } else {
            String rankStr = defenceRank + notSet;
            defenceRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (passRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = passRank + endRank;
            passRankView.setText(rankStr);
        } else if (passRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = passRank + endRank;
            passRankView.setText(rankStr);
        } else if (passRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = passRank + endRank;
            passRankView.setText(rankStr);
        } else {
            String rankStr = passRank + notSet;
            passRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (shootRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = shootRank + endRank;
            shootRankView.setText(rankStr);
        } else if (shootRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = shootRank + endRank;
            shootRankView.setText(rankStr);
        } else if (shootRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = shootRank + endRank;
            shootRankView.setText(rankStr);
        } else {
            String rankStr = shootRank + notSet;
            shootRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (staminaRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = staminaRank + endRank;
            staminaRankView.setText(rankStr);
        } else if (staminaRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = staminaRank + endRank;
            staminaRankView.setText(rankStr);
        } else if (staminaRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = staminaRank + endRank;
            staminaRankView.setText(rankStr);
        } else {
            String rankStr = staminaRank + notSet;
            staminaRankView.setText(rankStr);
        }
        notSet = getString(StringIds.ordinal_th);
        if (dribbleRank == 1) {
            String endRank = getString(StringIds.ordinal_st);
            String rankStr = dribbleRank + endRank;
            dribbleRankView.setText(rankStr);
        } else if (dribbleRank == 2) {
            String endRank = getString(StringIds.ordinal_nd);
            String rankStr = dribbleRank + endRank;
            dribbleRankView.setText(rankStr);
        } else if (dribbleRank == 3) {
            String endRank = getString(StringIds.ordinal_rd);
            String rankStr = dribbleRank + endRank;
            dribbleRankView.setText(rankStr);
        } else {
            String rankStr = dribbleRank + notSet;
            dribbleRankView.setText(rankStr);
        }
        // Record figures use the same no-decimal format; goalDiff can show a minus sign.
        matchesPlayedView.setText(numberFormat.format(matchesPlayed));
        winsView.setText(numberFormat.format(wins));
        drawsView.setText(numberFormat.format(draws));
        lossesView.setText(numberFormat.format(losses));
        pointsView.setText(numberFormat.format(points));
        goalDiffView.setText(numberFormat.format(goalDiff));

        // Resigning is offered only on the user's own club; other clubs get a dimmed, unclickable
        // button, and this is where the resign button becomes clickable again after startLoading.
        if (ownTeamId != teamId) {
            resignButton.setAlpha(0.35f);
            resignButton.setClickable(false);
        } else {
            resignButton.setAlpha(1.0f);
            resignButton.setClickable(true);
        }
    }

    /**
     * Dispatches by identity against the five cached buttons. Each screen gets the shown teamId,
     * not ownTeamId, so browsing another club opens that club's pages.
     */
    @Override
    public void onClick(View view) {
        if (view == historyButton) {
            Intent intent1 = new Intent(this, Club_HistoricalPerformance.class);
            // History, stadiums and manager screens take the id under the id_user key, the squad
            // screen under id_team.
            intent1.putExtra("id_user", teamId);
            startActivity(intent1);
        }

        if (view == stadiumsButton) {
            Intent intent2 = new Intent(this, Stadiums.class);
            intent2.putExtra("id_user", teamId);
            intent2.putExtra("div_user", divisionId);
            startActivity(intent2);
        }

        if (view == userManagerButton) {
            Intent intent3 = new Intent(this, userManager.class);
            intent3.putExtra("id_user", teamId);
            startActivity(intent3);
        }

        if (view == squadButton) {
            Intent intent4 = new Intent(this, SquadPlayers.class);
            intent4.putExtra("id_team", teamId);
            startActivity(intent4);
        }

        if (view == resignButton) {
            // Game modes 0, 2 and 3 allow the resign choice; any other mode shows a notice that
            // back or an outside touch cannot dismiss, with only a close button.
            if (resignStatus != 0 && resignStatus != 2 && resignStatus != 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleIds.dialog_theme);
                builder.setTitle(getString(StringIds.resign_unavailable_title));
                builder.setMessage(getString(StringIds.resign_unavailable_message));
                builder.setNegativeButton(getString(StringIds.close), (dialog, which) -> dialog.cancel());

                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // The dialog is given the current balance; its choices come back through
                // onBonusOne, onBonusTwo and onBonusThree.
                BonusPickDialog alert = new BonusPickDialog(money);
                alert.show(getSupportFragmentManager(), "infoResignDialog");
            }


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, reads ids from the intent and the save, caches views, fills the
        // drawer and starts the first load.
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(LayoutIds.activity_club);
        final WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(
                        getWindow(), getWindow().getDecorView());
        // System bars are hidden so the edge-to-edge layout fills the whole screen.
        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        Intent intent = getIntent();
        // The shown team starts as the club handed in (the user's own, or the main menu's opponent);
        // the user's own club is the save's.
        teamId = intent.getIntExtra("id_user", 0);
        // ownTeamId and resignStatus are read once here and are not refreshed when another club is
        // picked.
        SeasonDatabase gameDao = new SeasonDatabase(this);
        ownTeamId = gameDao.getUserId();
        resignStatus = gameDao.getGameMode();
        gameDao.close();
        teamNameView = findViewById(ViewIds.club_team_name);
        leagueView = findViewById(ViewIds.club_league);
        ownerNameView = findViewById(ViewIds.club_owner_name);
        countryView = findViewById(ViewIds.club_country);
        capacityView = findViewById(ViewIds.club_capacity);
        managerNameView = findViewById(ViewIds.club_manager_name);
        ratingStars = findViewById(ViewIds.club_rating_stars);
        reputationLabel = findViewById(ViewIds.club_reputation);
        moneyView = findViewById(ViewIds.club_money);
        profitView = findViewById(ViewIds.club_profit);
        cashView = findViewById(ViewIds.club_cash);
        seasonView = findViewById(ViewIds.club_season);

        matchesPlayedView = findViewById(ViewIds.club_matches_played);
        winsView = findViewById(ViewIds.club_wins);
        drawsView = findViewById(ViewIds.club_draws);
        lossesView = findViewById(ViewIds.club_losses);
        pointsView = findViewById(ViewIds.club_points);
        goalDiffView = findViewById(ViewIds.club_goal_diff);

        attackBar = findViewById(ViewIds.bar_attack);
        revenueRankView = findViewById(ViewIds.club_revenue_rank);
        defenceBar = findViewById(ViewIds.bar_defence);
        midfieldBar = findViewById(ViewIds.bar_midfield);
        passBar = findViewById(ViewIds.bar_pass);
        speedBar = findViewById(ViewIds.bar_speed);
        staminaBar = findViewById(ViewIds.bar_stamina);
        fitnessBar = findViewById(ViewIds.bar_fitness);
        moraleBar = findViewById(ViewIds.bar_morale);

        overallRankView = findViewById(ViewIds.club_overall_rank);
        attackRankView = findViewById(ViewIds.club_attack_rank);
        defenceRankView = findViewById(ViewIds.club_defence_rank);
        passRankView = findViewById(ViewIds.club_pass_rank);
        shootRankView = findViewById(ViewIds.club_shoot_rank);
        staminaRankView = findViewById(ViewIds.club_stamina_rank);
        dribbleRankView = findViewById(ViewIds.club_dribble_rank);

        userManagerButton = findViewById(ViewIds.bt_user_manager);
        stadiumsButton = findViewById(ViewIds.bt_stadiums);
        squadButton = findViewById(ViewIds.bt_squad);
        historyButton = findViewById(ViewIds.bt_history);
        resignButton = findViewById(ViewIds.bt_resign);
        ListView teamListView = findViewById(ViewIds.club_team_list);
        drawerLayout = findViewById(ViewIds.drawer_layout);
        stadiumsButton.setOnClickListener(this);
        userManagerButton.setOnClickListener(this);
        squadButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        resignButton.setOnClickListener(this);
        // The drawer list is loaded on the main thread in its own database session, separate from
        // the background loads.
        GameDatabase gameDatabase = new GameDatabase(this);
        ArrayList<ClubValuation> teamList = gameDatabase.getAllClubs();
        gameDatabase.close();
        // Sorted by upper-cased name so ordering ignores case: alpha sorts before Beta.
        teamList.sort((ClubValuation lhs, ClubValuation rhs) -> lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase()));
        Toolbar clubToolbar = findViewById(ViewIds.toolbar);
        clubToolbar.setTitle("");
        setSupportActionBar(clubToolbar);
        // The toggle ties the toolbar's navigation icon to opening and closing the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, clubToolbar, StringIds.drawer_open, StringIds.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        teamListView.setAdapter(new TeamListAdapter2(teamList));
        // The listener captures the same sorted list the adapter shows, so a clicked position maps
        // to the right club.
        teamListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onTeamSelected(teamList, parent, view, position, id));
        // The first load uses the teamId from the intent.
        startLoading();

        // Created disabled; the drawer listener enables it only while the drawer is open, so back
        // then closes the drawer, and otherwise back falls through to the default handling.
        OnBackPressedCallback drawerBackCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                drawerLayout.closeDrawer(Gravity.START);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, drawerBackCallback);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                drawerBackCallback.setEnabled(false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerBackCallback.setEnabled(true);
            }

        });
    }

    /**
     * The first dialog choice does nothing on this screen.
     */
    @Override
    public void onBonusOne() {

    }

    /**
     * Resigns only when the cached balance covers the 4000 cost, so the balance written by
     * resignTeam is never below zero; with less, the choice is ignored.
     */
    @Override
    public void onBonusTwo() {
        if (money >= 4000) {
            resignTeam();
        }
    }

    /**
     * The third choice opens the store.
     */
    @Override
    public void onBonusThree() {
        openStore();
    }
}
