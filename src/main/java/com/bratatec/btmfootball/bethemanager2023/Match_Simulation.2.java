/*
 * Runs a football match screen minute by minute: actionGame resolves one tick through the shared
 * MatchEngine, records possession, turns fouls and cards into MatchEvent entries and sends shots,
 * misses or danger into updateMatchStats. The flags clockRunning, animationRunning and
 * goToTacticsPending decide whether a tick simulates play, opens the tactics screen or re-enables
 * the two button panels. handleActivityResult takes what the tactics screen returns and pushes
 * styles, formations, set-piece roles, substitutions and confidence ratings into the engine before
 * unlocking the controls. Each new event is appended to eventQueue, and the whole list is handed
 * to the key events fragment; ratings and penalty shootouts go to their own fragment and dialog.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Match Simulation Activity
 *
 * Drives the live match loop with the MatchEngine and manages animations,
 * key events, ratings and sounds.
 */

public class Match_Simulation extends BaseActivity
        implements View.OnClickListener,
        MatchEvents.GameEventListener, PenaltyShootoutDialog.ResultListener {

    // === View refs ===
    protected TextView statusText, countdownText, firstActionTitle, firstActionSubtitle;

    /**
     * Away-side panel views; handleActivityResult, resetControls and the idle branch of actionGame
     * set them clickable and fully opaque together with their home-side counterparts.
     */
    protected TextView awayTitle, awayDetail;
    protected LinearLayout awayButtons;
    protected LinearLayout homeButtons;
    protected FrameLayout actionFrame;
    protected TextView bannerText;
    protected ProgressBar progressBar;
    private androidx.fragment.app.f0_2 fragmentManager;
    protected LinearLayout bottomPanel;

    private SoundManager soundPlayer;
    private PenaltyShootoutDialog penaltiesDialog;
    private RatingsFragment ratingsFragment;

    private MatchMomentumChartView momentumChart;


    // === Engine & runtime state ===

    private boolean animationRunning = false;
    /**
     * Receives the full event list from sendKeyEvents, so it must be assigned before any event is
     * forwarded.
     */
    private KeyEventsFragment keyEventsFragment;

    /**
     * Single engine instance shared by every method here; all match state such as possession,
     * fouls, cards, formations and players lives in it, not in the activity.
     */
    MatchEngine matchEngine = new MatchEngine();

    /**
     * Upper bound of the counter-attack window in actionGame: counter-attacks and tactics pauses
     * happen only while currentMinute is above 0 and below this value, so with 45 the last
     * eligible minute is 44.
     */
    private int matchDuration = 45;
    /**
     * Minute of the running simulation; actionGame stamps events with it, and handleActivityResult
     * dates substitutions one minute later.
     */
    private int currentMinute = 0;
    /**
     * While true, actionGame simulates play; while false, it only handles the tactics prompt or
     * restores the controls. handleActivityResult sets it to false after applying tactics.
     */
    boolean clockRunning = false;
    /**
     * Makes the next idle actionGame tick open the tactics screen instead of re-enabling the
     * buttons; it is cleared as soon as that screen is requested or the controls are restored.
     */
    boolean goToTacticsPending = false;

    // === Team/UI meta ===
    private String homeBackgroundColor = "";
    /**
     * Team colours and codes start empty and are passed unchanged to the penalty shootout dialog,
     * so they must be filled before showPenaltiesDialog if the dialog is to show them.
     */
    private String awayBackgroundColor = "";
    private String homeCode = "";
    private String awayCode = "";

    // === Counters/flags ===
    private int homeTeamId;
    /**
     * Ordered list of every MatchEvent raised in the match; entries are only appended, and after
     * each addition the whole list is passed to updateKeyEventsFragment.
     */
    private final ArrayList eventQueue = new ArrayList<>();
    /**
     * Running total increased by the engine's goal increment after every resolved shot in
     * actionGame; it is never reset here.
     */
    int goalCount = 0;
    // Possession history: 0 = home, 1 = away
    private final ArrayList eventLog = new ArrayList<>();

    /**
     * Delegates straight to processNextAction with the given minute, as onNextActionTick does; the
     * two differ only in the caller's intent.
     */
    private void retryNextAction(int currentMinute) {
        processNextAction(currentMinute);
    }

    private void onNextActionTick(int currentMinute) {
        processNextAction(currentMinute);
    }

    /**
     * Blocks the calling thread until the latch reaches zero, then runs onSimulationComplete only
     * if the activity is not already finishing; an interruption is swallowed, so completion is
     * skipped in that case.
     */
    private void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
            if (!isFinishing()) {
                onSimulationComplete();
            }
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Forwards both squads and their rating lists unchanged to ratingsFragment, exactly as
     * sendRatingsData does; ratingsFragment must be set before either is called.
     */
    private void updateRatingsData(ArrayList homePlayers, ArrayList awayPlayers, ArrayList homeRatingsList, ArrayList awayRatingsList) {
        ratingsFragment.onUpdateRatingsData(homePlayers, awayPlayers, homeRatingsList, awayRatingsList);
    }

    private void playGoalSound() {
        // Plays the clip by key "goal" with its file name as the second argument to the sound
        // manager.
        soundPlayer.play("goal", "sound_goal.mp3");
    }

    // === Tactics result handling ===
    private void handleActivityResult(activityresult.ActivityResultWrapper result) {

        // The user's side is decided by comparing the engine's home team id with homeTeamId; every
        // later branch uses this to choose which squad's substitutes, lineup and ratings are
        // applied. Nothing at all happens unless the tactics screen returned RESULT_OK.
        boolean userIsHome = matchEngine.getHomeTeamId() == homeTeamId;

        if (result.getResultCode() == RESULT_OK) {

            Intent data = result.getData();

            ArrayList<Integer> changeHomePlayerIn = data.getIntegerArrayListExtra("id_subs_in");
            // Each incoming substitute id is applied only to the user's side; a missing list skips
            // this step without error.
            if (changeHomePlayerIn != null) {
                for (int i = 0; i < changeHomePlayerIn.size(); i++) {

                    int idSubsChosen = changeHomePlayerIn.get(i);
                    if (userIsHome) {
                        matchEngine.substituteHomePlayer(idSubsChosen);
                    } else {
                        matchEngine.substituteAwayPlayer(idSubsChosen);
                    }

                }
            }

            // The lineups and ratings arrive as serialized maps; the unchecked casts assume the
            // tactics screen put HashMaps with these key and value types under these keys.
            HashMap<Integer, Integer> idPlayersHomeHashMap = (HashMap<Integer, Integer>) data.getSerializableExtra("LineUpHomeID");//Lineup Home
            HashMap<Integer, Integer> idPlayersAwayHashMap = (HashMap<Integer, Integer>) data.getSerializableExtra("LineUpAwayID");//Lineup Away
            HashMap<Integer, Double> ratingsPlayersHomeHashMap = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpHomeRating");//Ratings Home
            HashMap<Integer, Double> ratingsPlayersAwayHashMap = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpAwayRating");//Ratings Away


            // Style extras default to 0 when absent, so a result that omits a key resets that
            // setting to 0 instead of keeping the engine's previous value.
            matchEngine.setPassingStyleHome(data.getIntExtra("passingStyle_home", 0));
            matchEngine.setPassingStyleAway(data.getIntExtra("passingStyle_away", 0));
            matchEngine.setPlayingStyleHome(data.getIntExtra("playingStyle_home", 0));
            matchEngine.setPlayingStyleAway(data.getIntExtra("playingStyle_away", 0));
            matchEngine.setPressureHome(data.getIntExtra("pressure_home", 0));
            matchEngine.setPressureAway(data.getIntExtra("pressure_away", 0));
            matchEngine.setShootingHome(data.getIntExtra("shooting_home", 0));
            matchEngine.setShootingAway(data.getIntExtra("shooting_away", 0));

            int formation_chosed_home = data.getIntExtra("formation_chosed_home", 0);
            int formation_chosed_away = data.getIntExtra("formation_chosed_away", 0);

            ArrayList<Integer> formation_home_array = data.getIntegerArrayListExtra("formation_now_home_array");
            ArrayList<Integer> formation_away_array = data.getIntegerArrayListExtra("formation_now_away_array");

            ArrayList<Integer> indexSubsChosenHome = data.getIntegerArrayListExtra("indexSubsChosenHomeInt");
            ArrayList<Integer> indexSubsChosenAway = data.getIntegerArrayListExtra("indexSubsChosenAwayInt");

            // Fresh Formation objects are built from the returned formation id and current player
            // arrays, so the engine's previous formations are replaced, not updated.
            Formation formationHome = new Formation();
            Formation formationAway = new Formation();

            formationHome.setFormationId(formation_chosed_home);
            formationAway.setFormationId(formation_chosed_away);
            formationHome.setNowPlayers(formation_home_array);
            formationAway.setNowPlayers(formation_away_array);

            matchEngine.setHomeFormation(formationHome);
            matchEngine.setAwayFormation(formationAway);

            matchEngine.setDefensiveStyleHome(data.getIntExtra("defensiveStyle_home", 0));
            matchEngine.setDefensiveStyleAway(data.getIntExtra("defensiveStyle_away", 0));


            matchEngine.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchEngine.setTacklingAway(data.getIntExtra("tackling_away", 0));

            matchEngine.setDefensiveLineHome(data.getIntExtra("defensiveLine_home", 0));
            matchEngine.setDefensiveLineAway(data.getIntExtra("defensiveLine_away", 0));

            matchEngine.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchEngine.setTacklingAway(data.getIntExtra("tackling_away", 0));

            // Set-piece takers and, below, captain and playmaker are stored as ints, defaulting to
            // 0 when the extra is missing.
            matchEngine.setFreeKickTakerHome(data.getIntExtra("setPieceTaker_home_fk", 0));
            matchEngine.setFreeKickTakerAway(data.getIntExtra("setPieceTaker_away_fk", 0));

            matchEngine.setPenaltyTakerHome(data.getIntExtra("setPieceTaker_home_pen", 0));
            matchEngine.setPenaltyTakerAway(data.getIntExtra("setPieceTaker_away_pen", 0));

            matchEngine.setCornerTakerHome(data.getIntExtra("setPieceTaker_home_corner", 0));
            matchEngine.setCornerTakerAway(data.getIntExtra("setPieceTaker_away_corner", 0));


            // === Assegnazione a MatchEngine ===
            matchEngine.setCaptainHome(data.getIntExtra("setCaptain_home", 0));
            matchEngine.setCaptainAway(data.getIntExtra("setCaptain_away", 0));
            matchEngine.setPlaymakerHome(data.getIntExtra("setPlaymaker_home", 0));
            matchEngine.setPlaymakerAway(data.getIntExtra("setPlaymaker_away", 0));

            // === Recupera flag di sostituzione ===
            boolean changeHasBeenMade = data.getBooleanExtra("changeHasBeenMade", false);

            int exploreFlanks_home = data.getIntExtra("exploreFlanks_home", 0);
            int exploreFlanks_away = data.getIntExtra("exploreFlanks_away", 0);
            int offsideTrap_home = data.getIntExtra("offsideTrap_home", 0);
            int offsideTrap_away = data.getIntExtra("offsideTrap_away", 0);


            ArrayList nameSubsIn = (ArrayList) data.getSerializableExtra("nameSubsIn");
            ArrayList nameSubsOut = (ArrayList) data.getSerializableExtra("nameSubsOut");

            matchEngine.setPassingStyleHome(matchEngine.getPassingStyleHome());
            matchEngine.setPlayingStyleHome(matchEngine.getPlayingStyleHome());
            matchEngine.setDefensiveLineHome(matchEngine.getDefensiveLineHome());
            matchEngine.setShootingHome(matchEngine.getShootingHome());

            matchEngine.setPassingStyleAway(matchEngine.getPassingStyleAway());
            matchEngine.setPlayingStyleAway(matchEngine.getPlayingStyleAway());
            matchEngine.setDefensiveLineAway(matchEngine.getDefensiveLineAway());
            matchEngine.setShootingAway(matchEngine.getShootingAway());

            // === Sostituzioni ===
            if (changeHasBeenMade && nameSubsIn.size() == nameSubsOut.size()) {
                for (int i = 0; i < nameSubsIn.size(); i++) {
                    String nameOut = (String) nameSubsOut.get(i);
                    String nameIn = (String) nameSubsIn.get(i);

                    MatchEvent evtIn = new MatchEvent(currentMinute + 1, 3, nameIn);
                    MatchEvent evtOut = new MatchEvent(currentMinute + 1, 4, nameOut);

                    eventQueue.add(evtIn);
                    eventQueue.add(evtOut);
                    // Refreshes the key events list after each pair, so with several substitutions
                    // the fragment receives the growing list more than once.
                    updateKeyEventsFragment(eventQueue);


                }
            }

            // === Assegnazione a MatchEngine ===
            matchEngine.setExploreFlanksHome(exploreFlanks_home != 0);
            matchEngine.setExploreFlanksAway(exploreFlanks_away != 0);
            matchEngine.setOffsideTrapHome(offsideTrap_home != 0);
            matchEngine.setOffsideTrapAway(offsideTrap_away != 0);

// === Caricamento dati partita dal database ===
            MatchSubsDbHelper dbHelper = new MatchSubsDbHelper(this);
            // Team names and substitution counts are read from the match-subs database before
            // prepareMatch, so the engine prepares with current names and counts; the helper is
            // closed straight after.
            matchEngine.setHomeTeamName(dbHelper.getHomeTeamName());
            matchEngine.setAwayTeamName(dbHelper.getAwayTeamName());
            matchEngine.setHomeSubCount(dbHelper.getHomeSubCount());
            matchEngine.setAwaySubCount(dbHelper.getAwaySubCount());

            dbHelper.close();
            // === Preparazione squadre ===
            matchEngine.prepareMatch();

            // === Caricamento dati completo squadre ===
            GameDatabaseHelper gameDb = new GameDatabaseHelper(this);

            HashMap<Integer, Player> lineupMap;
            ArrayList<Player> subsList;
            // Only the user's squad is reloaded from the game database: its lineup from the id map
            // and its bench from the chosen substitute ids, which must not be null or
            // requireNonNull throws.
            if (userIsHome) {
                // LINEUP & SUBS
                lineupMap = gameDb.loadPlayersById(idPlayersHomeHashMap);
                subsList = gameDb.getPlayersByIds(Objects.requireNonNull(indexSubsChosenHome));
            } else {
                lineupMap = gameDb.loadPlayersById(idPlayersAwayHashMap);
                subsList = gameDb.getPlayersByIds(Objects.requireNonNull(indexSubsChosenAway));
            }

// === Applica i rating agli oggetti Player ===

        // Loop sui giocatori della squadra in campo
            for (Map.Entry<Integer, Player> playerEntry : lineupMap.entrySet()) {

            if (userIsHome) {
                // Loop sui ratings home
                for (Map.Entry<Integer, Double> ratingEntry : ratingsPlayersHomeHashMap.entrySet()) {
                    if (playerEntry.getValue().getSquadSlot() == ratingEntry.getKey()) {
                        playerEntry.getValue().setConfidence(ratingEntry.getValue());
                    }
                }
            } else {
                // Loop sui ratings away
                for (Map.Entry<Integer, Double> ratingEntry : ratingsPlayersAwayHashMap.entrySet()) {
                    if (playerEntry.getValue().getSquadSlot() == ratingEntry.getKey()) {
                        playerEntry.getValue().setConfidence(ratingEntry.getValue());
                    }
                }
                }
            }
            gameDb.close();

// Aggiorna il MatchEngine con i dati completi
            matchEngine.setPlayers(lineupMap, subsList);

            matchEngine.refreshPlayers();

            matchEngine.setUserHome(userIsHome);

        // After applying tactics, both panels are unlocked, the clock is stopped and any pending
        // tactics request is dropped, so the next tick starts from the idle branch of actionGame.
        awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            homeButtons.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            homeButtons.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
            clockRunning = false;
            goToTacticsPending = false;

            actionFrame.setVisibility(View.GONE);
        }
    }


    // === Additional utility ===
    private void resetControlsAndAdvance() {

        // Controls are restored only when no animation is running, but advanceGame is called
        // either way, so the game moves on even while an animation keeps the buttons locked.
        if (!animationRunning) {

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            goToTacticsPending = false;

            homeButtons.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            homeButtons.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
        advanceGame();
    }

    private void resetControls() {
        // Same restore as resetControlsAndAdvance but without advancing the game; during an
        // animation it only writes the log line.
        Log.d("onCLick ", "animationRunning");
        if (!animationRunning) {

            awayButtons.setClickable(true);
            awayTitle.setAlpha(1.0f);
            awayButtons.setAlpha(1.0f);
            awayDetail.setAlpha(1.0f);

            goToTacticsPending = false;

            homeButtons.setClickable(true);
            firstActionTitle.setAlpha(1.0f);
            homeButtons.setAlpha(1.0f);
            firstActionSubtitle.setAlpha(1.0f);
        }
    }

    private void sendRatingsData(ArrayList homePlayers, ArrayList awayPlayers, ArrayList homeRatingsList, ArrayList awayRatingsList) {
        ratingsFragment.onUpdateRatingsData(homePlayers, awayPlayers, homeRatingsList, awayRatingsList);
    }

    private void showPenaltiesDialog(ArrayList homePenTakers, ArrayList awayPenTakers, Player homeGoalkeeper, Player awayGoalkeeper, ArrayList subsArrayList) {
        // The dialog receives both penalty-taker lists, goalkeepers, substitutes, both squad
        // ratings, and each team's colour and code; the squad ratings appear twice in the argument
        // list.
        penaltiesDialog = new PenaltyShootoutDialog(
                Match_Simulation.this,
                homePenTakers,
                awayPenTakers,
                homeGoalkeeper,
                awayGoalkeeper,
                subsArrayList,
                matchEngine.getHomeSquadRating(),
                matchEngine.getAwaySquadRating(),
                homeBackgroundColor, homeCode
                , awayBackgroundColor, awayCode,
                matchEngine.getHomeSquadRating(),
                matchEngine.getAwaySquadRating());

        // Registers this activity as the result listener so the shootout outcome returns through
        // PenaltyShootoutDialog.ResultListener.
        penaltiesDialog.setResultListener(this);
// Show
        penaltiesDialog.setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.dialogTheme);
        penaltiesDialog.show(getSupportFragmentManager(), "mtchPenaltiesSimulation_dialog");
    }

    private void sendKeyEvents(ArrayList Events) {
        keyEventsFragment.onUpdateKeysEvents(Events);
    }

    private void onTitleTextColorAnimated(ValueAnimator a) {
        // The animator must produce Integer colour values; any other value type makes this cast
        // throw. The pulsed and background variants rely on the same rule.
        bannerText.setTextColor(((int) a.getAnimatedValue()));
    }

    private void onTitleTextColorPulsed(ValueAnimator a) {
        bannerText.setTextColor(((int) a.getAnimatedValue()));
    }

    private void onTitleBackgroundAnimated(ValueAnimator a) {
        bannerText.setBackgroundColor(((int) a.getAnimatedValue()));
    }

    private void onTitleBackgroundPulsed(ValueAnimator a) {
        bannerText.setBackgroundColor(((int) a.getAnimatedValue()));
    }


    /**
     * One simulation tick. With the clock running it resolves the current minute in the engine;
     * when the clock is stopped and no animation runs it either opens tactics or re-enables the
     * buttons; while an animation runs it does nothing.
     */
    private void actionGame() {

        if (clockRunning) {

            // Minute recording and possession history happen only when the home side is not
            // blocked and no away action is pending; inside this block isAwayPending is already
            // false, so only an interrupted action clears and refreshes below.
            if (!matchEngine.isHomeBlocked() && !matchEngine.isAwayPending()) {
                // === Registra evento ===
                matchEngine.recordMinute(currentMinute);

                // Possession history (0 = home, 1 = away), max 25 entries
                if (matchEngine.isHomePossession()) {
                    // Keeps at most 25 entries: below 25 it appends, at 25 it drops the oldest and
                    // appends. Example: size 25, remove index 0 leaves 24, add brings it back to
                    // 25.
                    if (eventLog.size() <= 24) {
                        eventLog.add(0);
                    } else {
                        eventLog.remove(0);
                        eventLog.add(0);
                    }
                } else {
                    if (eventLog.size() <= 24) {
                        eventLog.add(1);
                    } else {
                        eventLog.remove(0);
                        eventLog.add(1);
                    }
                }

                if (matchEngine.isActionInterrupted() || matchEngine.isAwayPending()) {
                    matchEngine.clearPendingEvents();
                    matchEngine.refreshPlayers();
                }
            }

            int chanceType_action;
            // An interrupted action skips resolveAttack and uses 0, which still passes the later
            // test chanceType_action > -1, so the shot branch runs for it too.
            if (!matchEngine.isActionInterrupted()) {
                chanceType_action = matchEngine.resolveAttack(currentMinute, matchEngine.getHomeAttack(), matchEngine.getAwayDefence());
            } else {
                chanceType_action = 0;
            }

            // Blocked and pending flags are cleared after the attack is resolved, so one blocked
            // tick only delays recording by one call.
            if (matchEngine.isHomeBlocked() || matchEngine.isAwayPending()) {
                matchEngine.setHomeBlocked(false);
                matchEngine.setAwayPending(false);
                matchEngine.clearPendingEvents();
            }

            String playerName = "";

            // Gestione falli e cartellini
            if (matchEngine.isHomeFoul() && !matchEngine.isHomeYellow()) {
                int playerId = (Integer) matchEngine.getHomeFouledPlayers().get(matchEngine.getHomeFouledPlayers().size() - 1);

                // Finds the name by scanning for the player whose squad slot equals the id; if
                // none matches, playerName stays empty and the event is added with an empty name.
                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getHomePlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtFoul = new MatchEvent(currentMinute, 6, playerName);
                eventQueue.add(evtFoul);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isAwayFoul() && !matchEngine.isAwayYellow()) {
                int playerId = (Integer) matchEngine.getAwayFouledPlayers().get(matchEngine.getAwayFouledPlayers().size() - 1);

                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getAwayPlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtFoul = new MatchEvent(currentMinute, 6, playerName);
                eventQueue.add(evtFoul);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isHomeYellow() && !matchEngine.isHomeFoul()) {
                int playerId = (Integer) matchEngine.getHomeYellowPlayers().get(matchEngine.getHomeYellowPlayers().size() - 1);

                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getHomePlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                // This branch, yellow flag without foul flag, builds a code 8 event, registers it
                // with the engine under the home team id and marks the momentum chart on the home
                // side.
                MatchEvent evtRedCard = new MatchEvent(currentMinute, 8, playerName);
                eventQueue.add(evtRedCard);
                updateKeyEventsFragment(eventQueue);
                matchEngine.registerRedCard(playerId, matchEngine.getHomeTeamId(), currentMinute);
                momentumChart.addEvent(new MatchEvent(currentMinute, 8, "red card"), MatchMomentumChartView.Side.HOME);

            } else if (matchEngine.isAwayYellow() && !matchEngine.isAwayFoul()) {
                int playerId = (Integer) matchEngine.getAwayYellowPlayers().get(matchEngine.getAwayYellowPlayers().size() - 1);

                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getAwayPlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtRedCard = new MatchEvent(currentMinute, 8, playerName);
                eventQueue.add(evtRedCard);
                updateKeyEventsFragment(eventQueue);
                matchEngine.registerRedCard(playerId, matchEngine.getAwayTeamId(), currentMinute);
                momentumChart.addEvent(new MatchEvent(currentMinute, 8, "red card"), MatchMomentumChartView.Side.AWAY);

            } else if (matchEngine.isHomeYellow() && matchEngine.isHomeFoul()) {
                int playerId = (Integer) matchEngine.getHomeYellowPlayers().get(matchEngine.getHomeYellowPlayers().size() - 1);

                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getHomePlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                // Yellow and foul together produce a code 7 event and a home chart mark, but
                // nothing is registered with the engine here.
                MatchEvent evtDoubleYellow = new MatchEvent(currentMinute, 7, playerName);
                momentumChart.addEvent(new MatchEvent(currentMinute, 7, "double yellow"), MatchMomentumChartView.Side.HOME);
                eventQueue.add(evtDoubleYellow);
                updateKeyEventsFragment(eventQueue);

            } else if (matchEngine.isAwayYellow() && matchEngine.isAwayFoul()) {
                int playerId = (Integer) matchEngine.getAwayYellowPlayers().get(matchEngine.getAwayYellowPlayers().size() - 1);

                for (Map.Entry entry : (Set<Map.Entry>) matchEngine.getAwayPlayerMap().entrySet()) {
                    if (playerId == ((Player) entry.getValue()).getSquadSlot()) {
                        // Get name by its id
                        playerName = ((Player) entry.getValue()).getName();
                    }
                }

                MatchEvent evtDoubleYellow = new MatchEvent(currentMinute, 7, playerName);
                momentumChart.addEvent(new MatchEvent(currentMinute, 7, "double yellow"), MatchMomentumChartView.Side.AWAY);
                eventQueue.add(evtDoubleYellow);
                updateKeyEventsFragment(eventQueue);

            }

            // Danger and pending flags on both sides are cleared on every running tick, whatever
            // the foul and card outcome was.
            matchEngine.setHomeDangerFlag(false);
            matchEngine.setAwayDangerFlag(false);
            matchEngine.setHomePendingFlag(false);
            matchEngine.setAwayPendingFlag(false);

            // === Processa tiro se chanceType > -1 ===
            if (chanceType_action > -1) {
                // Chance kind 0 takes the home shot value; any other kind takes the away one.
                int shot = matchEngine.getChanceKind() == 0 ? matchEngine.getHomeChanceShot() : matchEngine.getAwayChanceShot();

                matchEngine.applyShot(shot);
                // clockRunning is checked again after applyShot, so the stats update for a shot
                // only runs if the clock is still going.
                if (clockRunning) {
                    updateMatchStats(0);
                }
                goalCount += matchEngine.getGoalIncrement();
            }

            else {
                if (!matchEngine.isShotPossible()) {
                    // With no shot possible, Math.random gives a uniform value in [0, 1), so about
                    // 27% of such ticks take update 2 and the rest record a miss with update 3.
                    if (Math.random() < 0.27) {
                        updateMatchStats(2);
                    } else {
                        matchEngine.applyMiss();
                        updateMatchStats(3);
                    }
                } else {
                    Log.d("Simulation", "setBig_dangerTrue");
                    // When a shot is possible but no chance was resolved, the engine enters its
                    // big-danger state before stats update 1.
                    matchEngine.setBigDangerActive();
                    matchEngine.startBigDanger();
                    updateMatchStats(1);
                }
            }

// === Gestione controattacchi ===
            if (matchEngine.getPhase() == 1 &&
                    currentMinute > 0 && currentMinute < matchDuration) {
                matchEngine.advanceTurn();
                matchEngine.prepareCounterAttacks();

                // Prepara eventuali contropiede
                if (matchEngine.hasHomeCounterAttack()) {
                    triggerSideEvent(currentMinute + 1, true);
                }
                if (matchEngine.hasAwayCounterAttack()) {
                    triggerSideEvent(currentMinute + 1, false);
                }

                // === Controlla se è momento cambio tattica ===
                if (currentMinute % 3 == 0 && matchEngine.getPhase() == 1 && currentMinute != 0) { // ogni 3 minuti
                    matchEngine.pauseForTactics();
                }
            }


        } else if (!animationRunning) {



            // A pending tactics request shows the overlay with status text and progress bar, hides
            // the countdown, then calls goToTactics and clears the flag so the next idle tick
            // restores the buttons instead.
            if (goToTacticsPending) {
                actionFrame.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);

                statusText.setText(getString(StringRes.tacticsPrompt));

                goToTactics();
                goToTacticsPending = false;
            } else {

                awayButtons.setClickable(true);
                awayTitle.setAlpha(1.0f);
                awayButtons.setAlpha(1.0f);
                awayDetail.setAlpha(1.0f);

                homeButtons.setClickable(true);
                firstActionTitle.setAlpha(1.0f);
                homeButtons.setAlpha(1.0f);
                firstActionSubtitle.setAlpha(1.0f);

            }


        }
    }
    /**
     * Appends a code 9 event for the given minute and player and refreshes the key events list.
     */
    private void addGoalDisallowedEvent(int min, String playerName){

MatchEvent event = new MatchEvent(min, 9, playerName);



    eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);

}

    /**
     * Appends a code 2 event for the given minute and player, then passes the whole list to the
     * key events fragment.
     */
    private void addMissedChancetoEvent(int min, String playerName){

MatchEvent event = new MatchEvent(min, 2, playerName);

    eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);
}

    /**
     * Builds the goal entry from the engine's scorer name: the home suffix wins if both flags are
     * true, the away suffix applies next, and with neither flag the engine's goal detail is added
     * in parentheses. The event uses code 1.
     */
    private void addGoaltoEvent(int min, boolean isHomeGoal, boolean isAwayGoal){

String playerName;

if(isHomeGoal){

playerName = matchEngine.getScorerName() + getString(StringRes.goalHomeSuffix);

}else if(isAwayGoal){playerName = matchEngine.getScorerName() + getString(StringRes.goalAwaySuffix);
}else {
    playerName = matchEngine.getScorerName() + " (" + matchEngine.getGoalDetail() + ")";
}




MatchEvent event = new MatchEvent(min, 1, playerName);

   eventQueue.add(event);
    updateKeyEventsFragment(eventQueue);

}

}
