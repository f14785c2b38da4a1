package com.bratatec.btmfootball.bethemanager2023;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Match_Simulation extends BaseActivity implements View.OnClickListener, GameEvents.GameEventListener, PenaltiesDialogFragment.MatchStateListener {

    private MatchMomentumChartView momentumChart;
    private MatchInfo statsFragment;
    private KeyEventsFragment keyEventsFragment;

    private MatchTimeline ratingsFragment;

    protected FrameLayout actionFrame;
    protected TextView statusText;
    protected TextView countdownText;
    protected LinearLayout homeButtons;
    protected TextView firstActionTitle;
    protected TextView firstActionSubtitle;
    protected LinearLayout awayButtons;
    protected TextView awayTitle;
    protected TextView awayDetail;
    protected TextView clockText;
    protected ProgressBar progressBar;
    private int homeTeamId;
    private ScaleAnimation scaleAnimation;

    private int currentWeek = 0;
    int goalCount = 0;
    private boolean firstHalf = true;
    private boolean isCup = false;
    private boolean extraTimePlayed = false;

    private boolean animationRunning = false;
    MatchEngine matchEngine = new MatchEngine();
    private int matchDuration = 45;
    private int currentMinute = 0;
    private int addedMinutes = 0;

    boolean clockRunning = false;
    boolean goToTacticsPending = false;
    private boolean dangerActive     = false;
    private boolean autoAdvance      = true;

    private ArrayList playerEntries = new ArrayList<>();
    private final ArrayList benchPlayers   = new ArrayList<>();
    ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), result -> onTacticsResult(this, result));

    private void advanceGame() {
        // On the very first call the engine's tick counter is seeded to 1 so the opening minute
        // needs only two more ticks before the clock moves to 1.
        if (currentMinute == 0 && matchEngine.getMinuteTicks() == 0) {
            matchEngine.setMinuteTicks(1);
        }

        // While the current period is running, each call either ticks the clock or leaves the
        // match waiting on the user; it never changes the half or the match length.
        if (currentMinute < matchDuration) {
            if (clockRunning) {
                fadeClock();
                return;
            } else {
                if (animationRunning) {
                    return; // wait until user clicks one button
                } else if (goToTacticsPending) {
                    actionFrame.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    countdownText.setVisibility(View.GONE);
                    statusText.setText(getString(StringRes.tactics_loading));

                    goToTactics();   // code at end of this file

                    // The flag is cleared after the launch so the next call does not open the
                    // tactics screen a second time.
                    goToTacticsPending = false;
                    return;
                } else {
                    // wait a tap initiating action
                    awayButtons.setClickable(true);
                    awayTitle.setAlpha(1f);
                    awayButtons.setAlpha(1f);
                    awayDetail.setAlpha(1f);

                    homeButtons.setClickable(true);
                    firstActionTitle.setAlpha(1f);
                    homeButtons.setAlpha(1f);
                    firstActionSubtitle.setAlpha(1f);
                    return;
                }
            }
        } else {
            if (clockRunning) {
                // knowing match duration
                if (firstHalf) {
                    // Entering this branch means the first half has run out; the full-time limit
                    // is rolled once here as 92 to 97 (Math.random() * 6 truncates to 0..5), so
                    // stoppage time differs from match to match.
                    matchDuration = 92 + (int) (Math.random() * 6);
                    momentumChart.setHalfTimeStyle(true, Color.GREEN, 9f);
                    momentumChart.updateExtraTimeRange(true);
                    firstHalf = false;

                    // clockRunning is cleared so half time waits for a tap instead of rolling
                    // straight into the second half.
                    showHalfTimeLabel();
                    clockRunning = false;
                    goToTacticsPending = false;
                    return; // stop here for half time
                } else {
                    Log.d("Simulation", "advanceGame: isCup=" + isCup);
                    // Outside cup matches the full-time label is always shown, whatever the score.
                    if (!isCup) {
                        showFullTimeLabel();
                    } else {
                        // checking cup
                        if (matchEngine.getHomeGoals() != matchEngine.getAwayGoals() && !extraTimePlayed) {
                            showFullTimeLabel();
                        } else {
                            if (matchEngine.getHomeGoals() == matchEngine.getAwayGoals() && !extraTimePlayed) {
                                // extraTimePlayed is set before the label is shown, so the next
                                // time the clock runs out a level score goes to penalties and an
                                // unequal score ends the match, never a second period of extra
                                // time.
                                extraTimePlayed = true;
                                momentumChart.setFullTimeStyle(true, Color.GREEN, 9f, currentMinute);
                                // The number of slots is the stoppage time actually played after
                                // 90, e.g. a second half that ended at 95 gives 5 slots.
                                momentumChart.setExtraTimeSlots(currentMinute - 90);
                                momentumChart.setExtratime(true);
                                // Extra time ends at a random minute from 120 to 123;
                                // matchDuration is raised past the current minute so the clock
                                // keeps running instead of ending again at once.
                                matchDuration = 120 + (int) (Math.random() * 4);   // adding extra time
                                momentumChart.updateExtraTimeRange(false);

                                showGoExtraTimeLabel();
                            } else if (matchEngine.getHomeGoals() != matchEngine.getAwayGoals() && extraTimePlayed) {
                                showEndOfMatchLabel();
                            } else if (matchEngine.getHomeGoals() == matchEngine.getAwayGoals() && extraTimePlayed) {
                                showGoToPenaltiesLabel();
                            }
                        }
                    }

                }
            } else {
                // When time has run out but the clock is stopped, only the away panel is
                // re-enabled; the home panel keeps its current state.
                if (!animationRunning) {
                    awayButtons.setClickable(true);
                    awayTitle.setAlpha(1f);
                    awayButtons.setAlpha(1f);
                    awayDetail.setAlpha(1f);
                    return;
                }
            }
        }
    }

    static ScaleAnimation getScaleAnimation(Match_Simulation simulation) {
        return simulation.scaleAnimation;
    }

    private void proceedAfterAction(int outcome) {
        processNextAction(outcome);
    }

    static MatchInfo getStatsFragment(Match_Simulation simulation) {
        return simulation.statsFragment;
    }

    private void proceedWithAction(int outcome) {
        processNextAction(outcome);
    }

    static void setAnimationRunning(Match_Simulation simulation, boolean animationRunning) {
        simulation.animationRunning = animationRunning;
    }

    private void proceedWithNextAction(int outcome) {

        processNextAction(outcome);
    }

    static void setCurrentMinute(Match_Simulation simulation, int currentMinute) {
        simulation.currentMinute = currentMinute;
    }

    private void updateMatchData(int stat1, int stat2, int stat3, int stat4, int stat5, int stat6, int stat7,
            int stat8, int stat9, int stat10, int stat11, int stat12, int stat13, int stat14, int stat15, int stat16,
            int stat17, int stat18, int stat19, int stat20, double ratio1, double ratio2) {
        statsFragment.onUpdateMatchData(stat1, stat2, stat3, stat4, stat5, stat6, stat7, stat8, stat9, stat10, stat11,
                stat12, stat13, stat14, stat15, stat16, stat17, stat18, stat19, stat20, ratio1, ratio2);
    }

    static void setDangerActive(Match_Simulation simulation, boolean dangerActive) {
        simulation.dangerActive = dangerActive;
    }

    private void fadeClock() {

        int sub_between = 0;
        // a new minute starts after three ticks
        if (matchEngine.getMinuteTicks() >= 3) {

            // The goalCount collected during the minute is averaged over its three ticks and
            // rounded, e.g. 5 becomes Math.round(5/3f) = 2, and the counter is reset for the next
            // minute.
            int momentumUnit = Math.round((float) goalCount/3);
            goalCount = 0;
            // currentMinute is incremented inside the call, so the chart entry and the clock text
            // both use the new minute.
            momentumChart.addMomentumEntry(++currentMinute, momentumUnit);
            addedMinutes++;
            matchEngine.setMinuteTicks(0);
            // refresh the player ratings
            matchEngine.updatePlayerRatings();
            ArrayList ratingsHome = matchEngine.getHomeRatings();
            ArrayList ratingsAway = matchEngine.getAwayRatings();

            ArrayList notesHome = matchEngine.getHomeNotes();
            ArrayList notesAway = matchEngine.getAwayNotes();

            // Ratings go straight to the fragment when it is attached and on the UI thread;
            // otherwise they are stored through the not-visible path so the fragment can show them
            // once it is added.
            if (ratingsFragment != null) {
                if (ratingsFragment.isAdded()) {
                    runOnUiThread(() -> updateRatingsData(ratingsHome, ratingsAway, notesHome, notesAway));
                } else {
                    ratingsFragment.onUpdateRatingsDataNotVisible(ratingsHome, ratingsAway, notesHome, notesAway);
                }
            }
            // Marks a minute change so the two-step fade that rewrites the clock text is used
            // below.
            sub_between = 1;

        }

        String minuteText;
        minuteText = currentMinute + "'";

        // Define a fade animation for the clock
        Animation fadeOut = new AlphaAnimation(1.0f, .99f); // 0.99
        fadeOut.setDuration(100); //100

        Animation fadeIn = new AlphaAnimation(.99f, 1.0f); // 0.99
        fadeIn.setDuration(100); //100

        Animation fadeInOut = new AlphaAnimation(.99f, 1.0f); // 0.99
        fadeInOut.setDuration(100); //100

        String finalMinuteText = minuteText;
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once fade-out is complete, start fade-in with the new text
                clockText.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text is set when fade-in starts, so the new minute appears only after
                // fade-out has finished.
                clockText.setText(finalMinuteText);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // once new text is displayed, resume model (if not animationRunning)
                if (clockRunning) {
                    triggerAdvanceGame(Match_Simulation.this);
                } else {
                    if (!isAnimationRunning(Match_Simulation.this)) {
                        if (goToTacticsPending) {
                            actionFrame.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);
                            statusText.setText(getString(StringRes.tactics_loading));

                            openTactics(Match_Simulation.this);

                            goToTacticsPending = false;

                        } else {
                            awayButtons.setClickable(true);
                            awayTitle.setAlpha(1f);
                            awayButtons.setAlpha(1f);
                            awayDetail.setAlpha(1f);

                            homeButtons.setClickable(true);
                            firstActionTitle.setAlpha(1f);
                            homeButtons.setAlpha(1f);
                            firstActionSubtitle.setAlpha(1f);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fadeInOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Without a minute change the short fade passes control to the action step and
                // does not advance the game.
                triggerActionGame(Match_Simulation.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // the minute-change fade goes through fadeOut and fadeIn
        if (sub_between == 1) {
            clockText.startAnimation(fadeOut);
        } else {
            clockText.startAnimation(fadeInOut);
        }
    }

    static void setAutoAdvance(Match_Simulation simulation, boolean autoAdvance) {
        simulation.autoAdvance = autoAdvance;
    }

    private void loadSortedPlayers(){
        CupDatabase database =new CupDatabase(this);
        playerEntries = database.getEntriesForWeek(currentWeek);
        database.close();
        // descending order
        Comparator<Fixture> comparator = (first, second) -> {
            int difference = first.getHomeClubId() - second.getHomeClubId();
            return -difference;
        };
        playerEntries.sort(comparator);
    }
    private void loadBenchPlayers(){

        FixtureDatabase database =new FixtureDatabase(this);
        ArrayList<Fixture> sch = database.getPendingResultsForWeek(currentWeek);
        database.close();
        for (int i = 0; i < sch.size(); i++) {

            if (!sch.get(i).isPlayed()) {
                // Only unplayed fixtures that do not involve the user's club get an engine, so the
                // user's own match is never simulated twice.
                if( (sch.get(i).getHomeClubId()!= homeTeamId && sch.get(i).getAwayClubId()!= homeTeamId)) {

                    // The 99 passed here separates these background engines from the one driving
                    // the visible match.
                    MatchEngine me = new MatchEngine(0,sch.get(i).getHomeClubId(),sch.get(i).getAwayClubId(),sch.get(i).getMatchType(),currentWeek,99, this);
                    benchPlayers.add(me);
                }
            }
        }
    }
    private void goToTactics(){

        HashMap<Integer, Integer> yellowCardTable    = new HashMap<>();
        HashMap<Integer, Integer> redCardTable   = new HashMap<>();
        HashMap<Integer, Integer> map1 = new HashMap<>();
        HashMap<Integer, Integer> map2 = new HashMap<>();
        HashMap<Integer, Integer> map3 = new HashMap<>();
        HashMap<Integer, Integer> map4 = new HashMap<>();

        ArrayList<Integer> list1 = new ArrayList<>();
        ArrayList<Integer> list2 = new ArrayList<>();

        // Zeroing previous cards

        for( Map.Entry<Integer, Player> entry : matchEngine.getHomeLineUp().entrySet()) {
            yellowCardTable.put(entry.getValue().getSquadSlot(),0);
            redCardTable.put(entry.getValue().getSquadSlot(),0);
        }

        for( int i = 0; i < matchEngine.getHomeSubs().size();i++) {
            yellowCardTable .put(matchEngine.getHomeSubs().get(i).getSquadSlot(), 0);
            redCardTable.put(matchEngine.getHomeSubs().get(i).getSquadSlot(),0);

        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getAwayLineUp().entrySet()) {
            yellowCardTable .put(entry.getValue().getSquadSlot(),0);
            redCardTable.put(entry.getValue().getSquadSlot(),0);
        }

        for( int i = 0; i < matchEngine.getAwaySubs().size();i++) {
            yellowCardTable .put(matchEngine.getAwaySubs().get(i).getSquadSlot(),0);
            redCardTable.put(matchEngine.getAwaySubs().get(i).getSquadSlot(),0);

        }

        for( int i = 0; i < matchEngine.getHomeYellowCards().size();i++){
            boolean found = false;
            for( Map.Entry<Integer, Integer> entry : yellowCardTable .entrySet()) {

                if( entry.getKey().equals(matchEngine.getHomeYellowCards().get(i))){
                    found = true;
                }
            }
            // Yellow cards for a slot missing from the table are dropped rather than added as a
            // new key.
            if(found) {
                yellowCardTable.put(matchEngine.getHomeYellowCards().get(i), yellowCardTable.get(matchEngine.getHomeYellowCards().get(i)) + 1);
            }
        }
        for( int i = 0; i < matchEngine.getAwayYellowCards().size();i++){
            boolean found = false;
            for( Map.Entry<Integer, Integer> entry : yellowCardTable .entrySet()) {

                if( entry.getKey().equals(matchEngine.getAwayYellowCards().get(i))){
                    found = true;
                }
            }
            if(found) {
                yellowCardTable.put(matchEngine.getAwayYellowCards().get(i), yellowCardTable.get(matchEngine.getAwayYellowCards().get(i)) + 1);
            }
        }
        // Red cards are added without a presence check; a red-card slot that is not in the table
        // would unbox null and throw.
        for( int i = 0; i < matchEngine.getHomeRedCards().size();i++){
            redCardTable.put(matchEngine.getHomeRedCards().get(i), redCardTable.get(matchEngine.getHomeRedCards().get(i)) + 1);
        }
        for( int i = 0; i < matchEngine.getAwayRedCards().size();i++){
            redCardTable.put(matchEngine.getAwayRedCards().get(i), redCardTable.get(matchEngine.getAwayRedCards().get(i)) + 1);
        }
        // rating-morale
        for( Map.Entry<Integer, Player> entry : matchEngine.getHomeLineUp().entrySet()) {
            map1.put(entry.getValue().getSquadSlot(),entry.getValue().getConfidence());
        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getAwayLineUp().entrySet()) {
            map2.put(entry.getValue().getSquadSlot(),entry.getValue().getConfidence());

        }

        // These maps link lineup keys to squad slots so the tactics screen can rebuild which slot
        // holds each lineup spot.
        for( Map.Entry<Integer, Player> entry : matchEngine.getHomeLineUp().entrySet()) {
            map3.put(entry.getKey(),entry.getValue().getSquadSlot());
        }
        for( Map.Entry<Integer, Player> entry : matchEngine.getAwayLineUp().entrySet()) {
            map4.put(entry.getKey(),entry.getValue().getSquadSlot());
        }

        // Substitutes
        for( int i = 0; i < matchEngine.getHomeSubs().size();i++){
            list1.add(matchEngine.getHomeSubs().get(i).getSquadSlot());
        }
        for( int i = 0; i < matchEngine.getAwaySubs().size();i++){
            list2.add(matchEngine.getAwaySubs().get(i).getSquadSlot());
        }

        // assign morale in match players to club morale
        GameDatabase moraleMatch = new GameDatabase(this);
        moraleMatch.saveMoraleFitness(matchEngine.getHomeLineUp());
        moraleMatch.saveMoraleFitness(matchEngine.getAwayLineUp());
        moraleMatch.close();

        Intent intent = new Intent(this, Match_Changes.class);

        MatchPreferences preferences = new MatchPreferences(this);
        // Old substitutions are cleared before saving so the tactics screen sees only this match's
        // changes.
        preferences.clearSubstitutions();
        preferences.saveSubstitutions(matchEngine.getHomeSubstitutions(),matchEngine.getAwaySubstitutions(),matchEngine.getHomeReplacedPlayers(),matchEngine.getAwayReplacedPlayers());
        preferences.close();

        intent.putExtra("yellowcards", yellowCardTable);
        intent.putExtra("redcards", redCardTable);
        intent.putExtra("LineUpHomeRating",map1);
        intent.putExtra("LineUpAwayRating",map2);

        intent.putExtra("indexLineUpChosenHome",map3);
        intent.putExtra("indexLineUpChosenAway",map4);
        intent.putIntegerArrayListExtra("indexSubsChosenHome", list1);
        intent.putIntegerArrayListExtra("indexSubsChosenAway", list2);

        // Tells the tactics screen whether the user manages the engine's home side or its away
        // side.
        boolean home_ = matchEngine.getHomeTeamId() == homeTeamId;

        intent.putExtra("minutes", currentMinute);
        intent.putExtra("goalsH", matchEngine.getHomeGoals());
        intent.putExtra("goalsA", matchEngine.getAwayGoals());
        intent.putExtra("id_home", matchEngine.getHomeTeamId()); // home
        intent.putExtra("id_away",matchEngine.getAwayTeamId());  // away
        intent.putExtra("isHome", home_);

        // tactics
        intent.putExtra("formation_now_home_id",matchEngine.getHomeFormation().getId());
        intent.putExtra("formation_now_away_id",matchEngine.getAwayFormation().getId());
        intent.putIntegerArrayListExtra("formation_now_home_array", matchEngine.getHomeFormation().getPositions());
        intent.putIntegerArrayListExtra("formation_now_away_array", matchEngine.getAwayFormation().getPositions());
        intent.putExtra("passingStyle_home",matchEngine.getHomePassingStyle());
        intent.putExtra("passingStyle_away",matchEngine.getAwayPassingStyle());
        intent.putExtra("playingStyle_home",matchEngine.getHomePlayingStyle());
        intent.putExtra("playingStyle_away",matchEngine.getAwayPlayingStyle());
        intent.putExtra("shooting_home",matchEngine.getHomeShooting());
        intent.putExtra("shooting_away",matchEngine.getAwayShooting());
        intent.putExtra("defensiveStyle_home",matchEngine.getHomeDefensiveStyle());
        intent.putExtra("defensiveStyle_away",matchEngine.getAwayDefensiveStyle());
        intent.putExtra("tackling_home",matchEngine.getHomeTackling());
        intent.putExtra("tackling_away",matchEngine.getAwayTackling());
        intent.putExtra("defensiveLine_home",matchEngine.getHomeDefensiveLine());
        intent.putExtra("defensiveLine_away",matchEngine.getAwayDefensiveLine());
        intent.putExtra("setPieceTaker_fk_home",matchEngine.getHomeFreeKickTaker());
        intent.putExtra("setPieceTaker_fk_away",matchEngine.getAwayFreeKickTaker());
        intent.putExtra("setPieceTaker_pen_home",matchEngine.getHomePenaltyTaker());
        intent.putExtra("setPieceTaker_pen_away",matchEngine.getAwayPenaltyTaker());
        intent.putExtra("setPieceTaker_corner_home",matchEngine.getHomeCornerTaker());
        intent.putExtra("setPieceTaker_corner_away",matchEngine.getAwayCornerTaker());
        intent.putExtra("setCaptain_home",matchEngine.getHomeCaptain());
        intent.putExtra("setCaptain_away",matchEngine.getAwayCaptain());
        intent.putExtra("setPlaymaker_home",matchEngine.getHomePlaymaker());
        intent.putExtra("setPlaymaker_away",matchEngine.getAwayPlaymaker());
        // Boolean tactics are sent as 1 or 0 rather than as booleans.
        intent.putExtra("exploreFlanks_home",matchEngine.isHomeExploringFlanks()?1:0);
        intent.putExtra("exploreFlanks_away",matchEngine.isAwayExploringFlanks()?1:0);
        intent.putExtra("offsideTrap_home",matchEngine.isHomeOffsideTrap()?1:0);
        intent.putExtra("offsideTrap_away",matchEngine.isAwayOffsideTrap()?1:0);

        // The result comes back through onTacticsResult, registered on resultLauncher when the
        // activity is created.
        resultLauncher.launch(intent);
    }

    static void setKeyEventsFragment(Match_Simulation simulation, KeyEventsFragment keyEventsFragment) {
        simulation.keyEventsFragment = keyEventsFragment;
    }
}
