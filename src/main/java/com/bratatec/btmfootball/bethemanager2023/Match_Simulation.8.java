package com.bratatec.btmfootball.bethemanager2023;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.transition.r_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class Match_Simulation extends BaseActivity implements MatchEvents.LMatchEventListener, View.OnClickListener, PenaltiesDialogFragment.ResultListener {

    protected FrameLayout actionFrame;
    protected LinearProgressIndicator homePossessionBar;
    protected LinearProgressIndicator awayPossessionBar;
    protected TextView homePossessionText;
    protected TextView attendanceLabel;
    protected TextView homeScore;
    protected TextView awayScore;
    protected RelativeLayout rootLayout;
    protected ImageView homeBadge;
    protected ImageView awayBadge;
    protected CustomCircleView homeCircle;
    protected CustomCircleView awayCircle;
    protected TextView homeTeamLabel;
    protected TextView awayTeamLabel;
    protected MaterialButton actionButton;
    private MatchInfo statsFragment;
    private PenaltiesDialogFragment dialogFragment;
    List events = new ArrayList<>();
    private int competitionId;
    private int homeTeamId;
    private int currentWeek = 0;
    private int elapsedTime = 0;
    private String homeBackgroundColor = "";
    private String awayBackgroundColor = "";
    private String homeCode = "";
    private String awayCode = "";
    MatchEngine matchEngine = new MatchEngine();
    private boolean isUserHomeTeam = true;
    private int addedMinutes = 0;
    private ScaleAnimation scaleAnimation;
    boolean clockRunning = false;
    boolean goToTacticsPending = false;

    private final ArrayList eventLog = new ArrayList<>();
    private boolean dangerActive = false;

    private ArrayList playerEntries = new ArrayList<>();
    private final ArrayList benchPlayers = new ArrayList<>();

    /**
     * Redraws the possession bar and pushes the engine's match statistics to the stats fragment.
     * It then animates awayPossessionBar toward a position chosen by play state. The continuation
     * matching that zone runs only when the animation ends, so the next action waits on the
     * animation.
     */
    private void updateMatchStats(int action) {
        NumberFormat numberformat = NumberFormat.getInstance();
        numberformat.setMaximumFractionDigits(1);
        numberformat.setMinimumFractionDigits(1);
        int possessionHome = matchEngine.getPossessionHome();
        int possessionAway = matchEngine.getPossessionAway();

        // Somme des valeurs présentes dans eventLog
        int sum = 0;
        for (int i = 0; i < eventLog.size(); i++) {
            sum = sum + (int) eventLog.get(i);
        }

        //===============================================================
        //Atualizar alguns dados extras do fragment//
        int homeShare = 0;
        float percentage = 0;
        if (!eventLog.isEmpty()) {
            // eventLog entries are cast to int and summed, so the away count is the sum and the
            // home count is size minus sum. This only holds while every entry is 0 or 1. For
            // example, 10 entries summing to 3 give homeShare 7 and 70.0 percent.
            homeShare = eventLog.size() - sum;
            percentage = (float) homeShare / eventLog.size();
            percentage = percentage * 100f;
        }
        // The rounded percentage replaces the raw count, so an empty eventLog shows 0 on the bar
        // rather than dividing by zero.
        homeShare = Math.round(percentage);
        homePossessionBar.setProgress(homeShare);

        updateStatsFragmentIfVisible(
                possessionHome,
                possessionAway,
                matchEngine.getShotsHome(),
                matchEngine.getShotsAway(),
                matchEngine.getYellowCardsHome(),
                matchEngine.getYellowCardsAway(),
                matchEngine.getEnsShots(),
                matchEngine.getEnsFav(),
                matchEngine.getEnsDef(),
                matchEngine.getEnsSec(),
                matchEngine.getEnsTotPrem(),
                matchEngine.getEnsTotSec(),
                matchEngine.getPercPrem50(),
                matchEngine.getPercSec50(),
                matchEngine.getPerc3550Prem(),
                matchEngine.getPerc3550Sec(),
                matchEngine.getPerc2035Prem(),
                matchEngine.getPerc2035Sec(),
                matchEngine.getPerc020Prem(),
                matchEngine.getPerc020Sec(),
                matchEngine.getFixedPrem(),
                matchEngine.getFixedSec()
        );

        // La zone de jeu détermine jusqu'où avance la barre avant l'action suivante
        int activeZone = matchEngine.getPlayState();

        // Play state picks both the bar target and the follow-up step. States 0–5 target 10–19,
        // states 6–10 target 15–24, and states 11–15 target 40–59. States 16–20 target 76–85, and
        // 21 and above target 91–100. Changing a threshold moves both the animation and the
        // continuation.
        if (activeZone < 6)
        {
            int target_1 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_1 + 10, () -> continueInDefence(action));

        } else if (activeZone < 11)
        {
            int target_1 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_1 + 15, () -> continueInOwnHalf(action));
        } else if (activeZone < 16)
        {
            int target_2 = (int) (Math.random() * 20);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), target_2 + 40, () -> continueInMidfield(action));

        } else if (activeZone < 21)
        {
            int target_3 = (int) (Math.random() * 10);
            // Here the random offset is subtracted from the upper bound, so the bar stays at or
            // below 85 and never passes into the box zone's range.
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), 85 - target_3, () -> continueInOpponentHalf(action));
        } else {
            int target_0 = (int) (Math.random() * 10);
            animateProgress(awayPossessionBar, awayPossessionBar.getProgress(), 100 - target_0, () -> continueInBox(action));
        }
    }

    private void updateScreenInfo() {
        Log.d("App flow", "updateScreenInfo");
        NumberFormat numberformat = NumberFormat.getInstance();
        numberformat.setMaximumFractionDigits(0);
        numberformat.setMinimumFractionDigits(0);
        GameDatabase gameDatabase = new GameDatabase(this);
        String StadiumName = gameDatabase.getStadiumName(matchEngine.getHomeTeamId());
        String StadiumCity = gameDatabase.getStadiumCity(matchEngine.getHomeTeamId());


        String string_homeTeamNameShort = gameDatabase.getTeamShortName(matchEngine.getHomeTeamId());
        int int_badge_home = gameDatabase.getTeamBadge(matchEngine.getHomeTeamId());
        homeBackgroundColor = gameDatabase.getTeamPrimaryColor(matchEngine.getHomeTeamId());
        homeCode = gameDatabase.getTeamSecondaryColor(matchEngine.getHomeTeamId());

        String string_awayTeamNameShort = gameDatabase.getTeamShortName(matchEngine.getAwayTeamId());
        int int_badge_away = gameDatabase.getTeamBadge(matchEngine.getAwayTeamId());
        awayBackgroundColor = gameDatabase.getTeamPrimaryColor(matchEngine.getAwayTeamId());
        awayCode = gameDatabase.getTeamSecondaryColor(matchEngine.getAwayTeamId());

        gameDatabase.close();

        homeTeamLabel.setText(string_homeTeamNameShort);
        awayTeamLabel.setText(string_awayTeamNameShort);

        homeScore.setText(String.valueOf(matchEngine.getHomeGoals()));
        awayScore.setText(String.valueOf(matchEngine.getAwayGoals()));

        // Each branch sets the bars from the home primary color plus one away color. Every branch
        // except the plain distinct-colors case swaps awayBackgroundColor with awayCode. The badge
        // and circle code below reads the swapped values, so this block must run before it.
        if (homeBackgroundColor.equals("#008000") && awayBackgroundColor.equals("#3C6746")) {

            homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
            homePossessionBar.setTrackColor(Color.parseColor(awayCode));
            awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
            awayPossessionBar.setTrackColor(Color.parseColor(awayCode));

            String temp = awayBackgroundColor;
            awayBackgroundColor = awayCode;
            awayCode = temp;
        } else {
            if (homeBackgroundColor.equals("#3C6746") && awayBackgroundColor.equals("#008000")) {

                homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                homePossessionBar.setTrackColor(Color.parseColor(awayCode));
                awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                awayPossessionBar.setTrackColor(Color.parseColor(awayCode));

                String temp = awayBackgroundColor;
                awayBackgroundColor = awayCode;
                awayCode = temp;
            } else {
                // Only when the two primary colors differ is the away primary used as the track.
                // Equal primaries fall back to the away secondary so both sides stay
                // distinguishable.
                if (!homeBackgroundColor.equals(awayBackgroundColor)) {

                    homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    homePossessionBar.setTrackColor(Color.parseColor(awayBackgroundColor));
                    awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    awayPossessionBar.setTrackColor(Color.parseColor(awayBackgroundColor));
                } else {
                    Log.d("Crash Log", "colorPrimary_home: " + homeBackgroundColor);
                    homePossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    homePossessionBar.setTrackColor(Color.parseColor(awayCode));
                    awayPossessionBar.setIndicatorColor(Color.parseColor(homeBackgroundColor));
                    awayPossessionBar.setTrackColor(Color.parseColor(awayCode));

                    String temp = awayBackgroundColor;
                    awayBackgroundColor = awayCode;
                    awayCode = temp;
                }
            }
        }

        //*************O emblema ou a equipe da casa*****/

        if (int_badge_home == 0) {

            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType0, null);
            // The drawable is mutated before filtering so the color filter applies to this
            // instance rather than to other users of the same drawable.
            drawable.mutate().setColorFilter(Color.parseColor(homeCode), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeCircle.setCircleColor(Color.parseColor(homeBackgroundColor));

        } else {
            if (int_badge_home == 1) {
                Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType1, null);
                drawable.mutate().setColorFilter(Color.parseColor(homeBackgroundColor), PorterDuff.Mode.MULTIPLY);
                homeBadge.setImageDrawable(drawable);
                homeCircle.setCircleColor(Color.parseColor(homeCode));
            } else {
                if (int_badge_home == 2) {

                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType2, null);
                    drawable.mutate().setColorFilter(Color.parseColor(homeCode), PorterDuff.Mode.MULTIPLY);
                    homeBadge.setImageDrawable(drawable);
                    homeCircle.setCircleColor(Color.parseColor(homeBackgroundColor));
                } else {
                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType3, null);
                    drawable.mutate().setColorFilter(Color.parseColor(homeBackgroundColor), PorterDuff.Mode.MULTIPLY);
                    homeBadge.setImageDrawable(drawable);
                    homeCircle.setCircleColor(Color.parseColor(homeCode));
                }
            }
        }

        homeTeamLabel.setText(string_homeTeamNameShort);

        //*************O emblema ou a equipe visitante****/

        if (int_badge_away == 0) {
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType0, null);
            drawable.mutate().setColorFilter(Color.parseColor(awayCode), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayCircle.setCircleColor(Color.parseColor(awayBackgroundColor));
        } else {
            if (int_badge_away == 1) {

                Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType1, null);
                drawable.mutate().setColorFilter(Color.parseColor(awayBackgroundColor), PorterDuff.Mode.MULTIPLY);
                awayBadge.setImageDrawable(drawable);
                awayCircle.setCircleColor(Color.parseColor(awayCode));
            } else {
                if (int_badge_away == 2) {

                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType2, null);
                    drawable.mutate().setColorFilter(Color.parseColor(awayCode), PorterDuff.Mode.MULTIPLY);
                    awayBadge.setImageDrawable(drawable);
                    awayCircle.setCircleColor(Color.parseColor(awayBackgroundColor));
                } else {
                    Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableIds.badgeType3, null);
                    drawable.mutate().setColorFilter(Color.parseColor(awayBackgroundColor), PorterDuff.Mode.MULTIPLY);
                    awayBadge.setImageDrawable(drawable);
                    awayCircle.setCircleColor(Color.parseColor(awayCode));
                }
            }
        }
        awayTeamLabel.setText(string_awayTeamNameShort);
        //****************************************************************
        if (homeBackgroundColor.equals("#034694") && homeCode.equals("#A40047")) {
            homeBackgroundColor = "#FFFF00";
        }
        if (awayBackgroundColor.equals("#034694") && awayCode.equals("#A40047")) {
            awayBackgroundColor = "#FFFF00";
        }

        // Zero fraction digits, so attendance is shown as a grouped whole number.
        attendanceLabel.setText(numberformat.format(matchEngine.getAttendance()));
        String string_tmp = StadiumName + ", " + StadiumCity;
        homePossessionText.setText(string_tmp);

    }

    /**
     * When the fragment is added and visible, the update is posted to the UI thread. Otherwise the
     * values go through onUpdateMatchDataNotvisible. This outer else branch also runs when
     * statsFragment is null and still calls a method on it.
     */
    private void updateStatsFragmentIfVisible(int possH, int possA, int shotsH, int shotsA, int yellowH, int yellowA,
                                              int ensShots, int ensFav, int ensDef, int ensSec, int ensTotPrem, int ensTotSec, int percPrem50, int percSec50, int perc3550Prem, int perc3550Sec, int perc2035Prem, int perc2035Sec, int perc020Prem, int perc020Sec, double fixedPrem, double fixedSec) {
        if (statsFragment != null && statsFragment.isAdded()) {
            if (statsFragment.isVisible()) {
                runOnUiThread(() -> {
                    updateMatchData(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
                });
            } else {
                statsFragment.onUpdateMatchDataNotvisible(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
            }
        } else {
            statsFragment.onUpdateMatchDataNotvisible(possH, possA, shotsH, shotsA, yellowH, yellowA, ensShots, ensFav, ensDef, ensSec, ensTotPrem, ensTotSec, percPrem50, percSec50, perc3550Prem, perc3550Sec, perc2035Prem, perc2035Sec, perc020Prem, perc020Sec, fixedPrem, fixedSec);
        }
    }

    /**
     * The button is disabled and the overlay shown before the background work starts, so a second
     * tap cannot launch another run. The latch lets a separate waiting thread learn when
     * processSimulation has finished.
     */
    private void runSimulationTask() {
        actionButton.setClickable(false);
        actionFrame.setVisibility(View.VISIBLE);

        // Count 1: a single countDown inside the background task releases the waiter.
        final CountDownLatch latch = new CountDownLatch(1);

        AppClass.getBackgroundExecutor().submit(() -> {
            processSimulation(latch);
        });
        new Thread(() -> {
            waitForSimulation(latch);
        }).start();
    }

    /**
     * Same pattern as runSimulationTask, but the background step is processSecondarySimulation and
     * the waiter is awaitLatch.
     */
    private void runSecondarySimulationTask() {
        actionButton.setClickable(false);
        actionFrame.setVisibility(View.VISIBLE);

        final CountDownLatch latch = new CountDownLatch(1);

        AppClass.getBackgroundExecutor().submit(() -> {
            processSecondarySimulation(latch);
        });
        new Thread(() -> {
            awaitLatch(latch);
        }).start();
    }

    // Simule les autres matchs de la journée (ceux où l'équipe n'est pas engagée)
    public void simulateMatchMinutes() {

        stopPlayer();

        loadSortedPlayers();

        // Every fixture that does not involve homeTeamId gets its own engine. Entries are appended
        // to benchPlayers, which is never cleared here, so calling this method twice would
        // simulate the earlier engines again.
        for (int i = 0; i < playerEntries.size(); i++) {

            if (((Fixture) playerEntries.get(i)).getHomeTeamId() != homeTeamId && ((Fixture) playerEntries.get(i)).getAwayTeamId() != homeTeamId){

                MatchEngine matchEngine0 = new MatchEngine(0,
                        ((Fixture) playerEntries.get(i)).getHomeTeamId(),
                        ((Fixture) playerEntries.get(i)).getAwayTeamId(),
                        ((Fixture) playerEntries.get(i)).getCompetitionId(),
                        currentWeek,
                        ((Fixture) playerEntries.get(i)).getFixtureId(),
                        this
                );
                        benchPlayers.add(matchEngine0);
            }
        }

        for (int i = 0; i < benchPlayers.size(); i++) {

            MatchEngine engine = (MatchEngine) benchPlayers.get(i);

            engine.setKickOff(true);
            engine.resetPositions();

            // Play state 13 is used for kick-off at both halves, alongside the previous and start
            // states.
            engine.setPlayState(13);
            engine.setPreviousPlayState(13);
            engine.setStartPlayState(13);



            engine.prepareTeams();
            engine.startMatch();

            // La minute n'avance que lorsque la période atteint 3
            int minute = 0;
            // The loop runs until minute 95. A minute is counted only after the engine's period
            // reaches 3, after which the period resets to 0. Each minute therefore spans several
            // passes through the loop.
            while (minute < 95)
            {

                if (engine.getPeriod() >= 3) {
                    minute++;
                    engine.setPeriod(0);
                }


                // Second-half setup fires only on the pass where minute 45 has just begun, which
                // is when the period was reset to 0.
                if (minute == 45 && engine.getPeriod() == 0) {

                    engine.setKickOff(true);
                    engine.setFirstHalf(false);
                    engine.setPlayState(13);
                    engine.setPreviousPlayState(13);
                    engine.setStartPlayState(13);

                    engine.resetPositions();

                }


                // The engine only plays the minute when play is running and no restart is pending.
                // Substitutions that are due are applied and positions reset straight away.
                if (!engine.isPlayStopped()
                        && !engine.isRestartPending()) {

                    engine.processMinute(minute);

                    if (engine.isChangeDue()) {
                        engine.applyChanges();
                        engine.resetPositions();
                    }

                }

                // The AI is asked for a change only when none is already due. Otherwise iaResult
                // stays 0, which still counts as a decision and takes the next branch.
                int iaResult = 0;
                if (!engine.isChangeDue()) {
                    iaResult = engine.decideAiChange(minute,
                            engine.getHomeGoals(),
                            engine.getAwayGoals());
                }
                // Any stoppage or pending restart is cleared here and pending changes applied, so
                // the next pass resumes play.
                if (engine.isPlayStopped()
                        || engine.isRestartPending()) {
                    engine.setPlayStopped(false);
                    engine.setRestartPending(false);
                    engine.applyChanges();
                }

                //Recebemos a decisao tomada pela IA
                if (iaResult > -1) {

                    if (engine.getAiMode() == 0) {
                        int choix = engine.chooseAttackingState();
                        engine.setPlayState(choix);
                    } else {
                        int choix = engine.chooseDefensiveState();
                        engine.setPlayState(choix);
                    }
                } else if (!engine.hasChance()) {
                    //Se nao houver chance de gol a gente faz a acao neutra
                    if (Math.random() < 0.27) {
                        engine.switchPossession();
                    } else {
                        engine.continuePossession();
                    }
                } else {
                    double rand = Math.random();
                    int playState = engine.getPlayState();


                    // One draw decides set pieces. Below 0.05 in states 2–4 or 22–24 it is a free
                    // kick. Below 0.125 in the listed states it is a corner. The corner check uses
                    // the same draw, so outside free-kick states the corner probability is 0.125.
                    if (rand < 0.05
                            && (playState == 23
                            || playState == 24
                            || playState == 22
                            || playState == 2
                            || playState == 4
                            || playState == 3)) {

                        engine.setFreeKick(true);

                        if (engine.isFreeKickOnTarget()) {

                            engine.takeFreeKick(minute);

                            if (engine.isAwayAttacking()) {

                                // The taker is credited with assister 0, meaning no assist.
                                engine.registerGoal(engine.getAwayFreeKickTaker(), 0, minute);

                            } else {

                                engine.registerGoal(engine.getHomeFreeKickTaker(), 0, minute);

                            }

                            engine.afterGoal();

                        } else {

                            if (Math.random() < 0.27) {
                                engine.switchPossession();
                            } else {
                                engine.continuePossession();
                            }

                        }

                    } else if (rand < 0.125
                            && (playState == 17
                            || playState == 18
                            || playState == 19
                            || playState == 21
                            || playState == 25
                            || playState == 16
                            || playState == 20
                            || playState == 7
                            || playState == 8
                            || playState == 9
                            || playState == 6
                            || playState == 10)) {

                        engine.setCorner(true);

                        engine.takeCorner(minute);

                        if (engine.isCornerOnTarget()) {

                            if (engine.isAwayAttacking()) {

                                engine.registerGoal(engine.getAwayCornerTaker(), 0, minute);

                            } else {

                                engine.registerGoal(engine.getHomeCornerTaker(), 0, minute);

                            }

                            engine.afterGoal();

                        } else {

                            if (Math.random() < 0.27) {
                                engine.switchPossession();
                            } else {
                                engine.continuePossession();
                            }

                        }


                    } else {

                        int scorerSlot = engine.pickScorer();

                        // A slot below 1 means no scorer was picked, so the chance is treated as a
                        // neutral action.
                        if (scorerSlot < 1) {

                            if (Math.random() < 0.27) {
                                engine.switchPossession();
                            } else {
                                engine.continuePossession();
                            }

                        } else if (!engine.isRestartPending()) {


                            int assisterId = engine.pickAssister();
                            engine.registerGoal(scorerSlot, assisterId, minute);

                            engine.afterGoal();

                        } else {

                            engine.missChance();

                        }

                    }

                }

                //===============================================================
                if (engine.getPeriod() == 1 && minute != 0 && minute <= 90) {
                    engine.updatePlayerCondition();
                    engine.advancePeriod();
                }

                //===============================================================

            }

            //==============================//
            //RATINGS DE TODOS OS JOGADORES//
            //==============================//
            engine.computePlayerRatings();


        }
        // The launch store's home flag is set from isUserHomeTeam before finishSimulation runs.
        LaunchStore launchStore = new LaunchStore(this);
        //===============================================================
        if (isUserHomeTeam) {

            launchStore.setHomeFlag(1);

        } else {

            launchStore.setHomeFlag(0);
        }

        launchStore.close();
        //*****************************************************************/
        finishSimulation();

    }


    @Override
    public void onMatchFinished(int homeScore, int awayScore) {
        // The reported score is stored on the engine before the background simulation starts, so
        // that work sees the final result.
        matchEngine.setHomeScore(homeScore);
        matchEngine.setAwayScore(awayScore);
        runSimulationTask();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Force le font scale à 1.0, quel que soit le réglage système.
        super.attachBaseContext(newBase);
        // A copy of the configuration is overridden, so fonts ignore the system scale while all
        // other settings stay as they are.
        Configuration original = newBase.getResources().getConfiguration();
        Configuration override = new Configuration(original);
        override.fontScale = 1.0f; // ignore font scaling du système
        applyOverrideConfiguration(override);
    }

    // ------- penaltiesdialogfragment interaction avec match simulation ////////////////////
    @Override
    public void onPenaltyTakersSelected(ArrayList playerIds, boolean isAi) {
        // Reçoit les joueurs sélectionnés via le fragment -> lance la série TAB
        HashMap playersMap = matchEngine.getPlayersMap();
        HashMap aiPlayersMap = matchEngine.getAiPlayersMap();

        // Key 0 in each players map is read as that side's goalkeeper.
        Player goalkeeper = (Player) playersMap.get(0);
        Player aiGoalkeeper = (Player) aiPlayersMap.get(0);

        ArrayList players = new ArrayList();
        ArrayList aiPlayers = new ArrayList();

        // Twenty-two zero ids are passed through to the penalties dialog unchanged.
        ArrayList aiIds = new ArrayList();
        for (int i = 0; i < 22; i++) {
            aiIds.add(0);
        }
        // Takers are ranked by the average of handling, passing and dribbling, highest first via
        // reversed.
        Comparator handlingComparator = Comparator.comparingDouble((Player player) -> (player.getHandling() + player.getPassing() + player.getDribbling()) / 3.0);
        if (isAi) {
            // When isAi is true, the AI side is ranked automatically and the user's side is built
            // from the chosen ids. Otherwise the roles are reversed. The list is re-sorted after
            // each insert, but only its final order matters.
            for (Map.Entry entry : (Set<Map.Entry>) aiPlayersMap.entrySet()) {
                aiPlayers.add(entry.getValue());
                aiPlayers.sort(handlingComparator.reversed());
            }

            // Players are added in the order of playerIds, so the selection order is the kicking
            // order. An id with no match is skipped.
            for (int i = 0; i < playerIds.size(); i++) {
                for (Map.Entry entry : (Set<Map.Entry>) playersMap.entrySet()) {
                    if (((Player) entry.getValue()).getId() == (int) playerIds.get(i)) {
                        players.add(entry.getValue());
                    }
                }
            }
        } else {

            for (Map.Entry entry : (Set<Map.Entry>) playersMap.entrySet()) {
                players.add(entry.getValue());
                players.sort(handlingComparator.reversed());
            }
            for (int i = 0; i < playerIds.size(); i++) {
                for (Map.Entry entry : (Set<Map.Entry>) aiPlayersMap.entrySet()) {
                    if (((Player) entry.getValue()).getId() == (int) playerIds.get(i)) {
                        aiPlayers.add(entry.getValue());
                    }
                }
            }
        }

        // The scene root is taken before dismiss, while the dialog's view still has a parent.
        ViewGroup sceneRoot = (ViewGroup) dialogFragment.getView().getParent();
        r_2.a(sceneRoot, new androidx.transition.c_2());
        dialogFragment.dismiss();
        // The next dialog is posted 30 ms later so the dismiss transition starts before it opens.
        new Handler()
                .postDelayed(
                        () -> {
                            showPenaltiesDialog(players, aiPlayers, goalkeeper, aiGoalkeeper, aiIds);
                        },
                        30);

    }

}
