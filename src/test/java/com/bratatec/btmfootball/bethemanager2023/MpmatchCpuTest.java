package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.CreateTeam;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_createCustomTeam_1;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_MatchSimulation_Tactics;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_MatchSimulation_cpu_mode;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_pre_match_formation;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_options_mode;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The match against the CPU, from the lobby on, with the game-server stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class MpmatchCpuTest {
    private Process server;

    @Before
    public void startTheGameServer() throws Exception {
        server = LobbyGameServerTest.startGameServer();
    }

    @After
    public void stopTheGameServer() {
        LobbyGameServerTest.stopGameServer(server);
    }

    /** A signed-in user in the lobby with a team picked (as Dialog_pickTeam reports it on closing). */
    static Multiplayer_LogIn lobbyWithTeam(int teamId) throws Exception {
        LobbyGameServerTest.onWifi();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                "cpu" + System.nanoTime() + "@example.org", "secret123")).getUser();
        LobbyCustomTeamTest.done(user.sendEmailVerification());
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        LobbyGameServerTest.waitFor(() -> SocketManagerAndroid.getInstance().getCurrentRoomId() != null
                && LobbyGameServerTest.clubsLoaded(lobby), 15000);   // onClose looks the team up in the lobby's list
        assertNotNull(SocketManagerAndroid.getInstance().getCurrentRoomId());
        LobbyGameServerTest.waitFor(() -> false, 1000);
        lobby.onClose(teamId);
        LobbyGameServerTest.waitFor(() -> false, 1000);
        return lobby;
    }

    /** The lobby's way to the CPU: the invite dialog's CPU choice, then the CPU dialog's OK; returns the pre-match screen's intent. */
    static Intent cpuMatchFromTheLobby() throws Exception {
        return cpuMatchFrom(lobbyWithTeam(5));
    }

    static Intent cpuMatchFrom(Multiplayer_LogIn lobby) throws Exception {
        lobby.findViewById(R.id.bt_invite).performClick();
        LobbyGameServerTest.waitFor(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_invite_copy).performClick();
        LobbyGameServerTest.waitFor(() -> false, 300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LobbyGameServerTest.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 15000);
        return shadowOf(lobby).getNextStartedActivity();
    }

    private static String clock(Activity screen) {
        return ((TextView) screen.findViewById(R.id.minutesView)).getText().toString();
    }

    /** Taps the start button and plays until the clock stands still; returns the minute it stopped at. */
    private static int playOn(Multiplayer_MatchSimulation_cpu_mode match) throws Exception {
        String start = clock(match);
        match.findViewById(R.id.bt_start_LL).performClick();
        String last = start;
        for (int i = 0; i < 150; i++) {
            LobbyGameServerTest.waitFor(() -> false, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // the stand-in's answer to the start button comes on another thread: wait until the clock has moved
            if (!last.equals(start) && clock(match).equals(last)) break;
            last = clock(match);
        }
        return Integer.parseInt(last.replace("'", ""));
    }

    @Test
    public void thePreMatchScreenOpensTheMatchAgainstTheCpu() throws Exception {
        Intent pre = cpuMatchFromTheLobby();
        assertEquals(Multiplayer_pre_match_formation.class.getName(), pre.getComponent().getClassName());
        assertTrue(pre.getBooleanExtra("isCPU", false));
        Multiplayer_pre_match_formation screen = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, pre).setup().get();
        // the rival's name is shown while the markers take their places; the match opens after six seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent match = shadowOf(screen).getNextStartedActivity();
        assertEquals(Multiplayer_MatchSimulation_cpu_mode.class.getName(), match.getComponent().getClassName());
        assertEquals(pre.getStringExtra("name_away"), match.getStringExtra("name_away"));
        assertEquals(pre.getStringExtra("currentRoomId"), match.getStringExtra("currentRoomId"));
    }

    @Test
    public void theMatchAgainstTheCpuIsPlayedOnThePhoneHalfByHalf() throws Exception {
        Intent pre = cpuMatchFromTheLobby();
        Multiplayer_pre_match_formation screen = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, pre).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Multiplayer_MatchSimulation_cpu_mode match =
                Robolectric.buildActivity(Multiplayer_MatchSimulation_cpu_mode.class, intent).setup().get();
        LobbyGameServerTest.waitFor(() -> false, 1500);   // the match variables come from the stand-in

        // the first tap counts down and kicks off; the clock stops at half time, the second tap plays on
        assertEquals(45, playOn(match));
        int end = playOn(match);
        assertTrue(end >= 90);
        // the end of the match shows the post-game menu (replay, back to the menu, the coins earned)
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertNotNull(menu.findViewById(R.id.btn_back_to_home));
        assertNotNull(menu.findViewById(R.id.btn_replay));

        // the stats tab shows the possession shares, which add up to 100
        View stats = match.getSupportFragmentManager().findFragmentByTag("STATS_FRAGMENT_TAG").requireView();
        int home = Integer.parseInt(((TextView) stats.findViewById(R.id.home_poss_stats)).getText().toString().replaceAll("\\D.*", ""));
        int away = Integer.parseInt(((TextView) stats.findViewById(R.id.away_poss_stats)).getText().toString().replaceAll("\\D.*", ""));
        assertTrue(home + away == 100 || home + away == 99);   // each share is cut to a whole percent
        // the ratings tab names the players of both sides
        View ratings = match.getSupportFragmentManager().findFragmentByTag("RATINGS_FRAGMENT_TAG").requireView();
        assertTrue(((TextView) ratings.findViewById(R.id.home_name_1)).getText().length() > 0);
        assertTrue(((TextView) ratings.findViewById(R.id.away_name_1)).getText().length() > 0);
    }

    /** At half time the changes button opens the tactics screen; its formation tab is titled with both teams and knows the CPU's team. */
    @Test
    public void theTacticsScreenAtHalfTimeNamesBothTeamsInTheFormationTab() throws Exception {
        Intent pre = cpuMatchFromTheLobby();
        Multiplayer_pre_match_formation screen = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, pre).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Multiplayer_MatchSimulation_cpu_mode match = Robolectric.buildActivity(Multiplayer_MatchSimulation_cpu_mode.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        LobbyGameServerTest.waitFor(() -> false, 1500);
        assertEquals(45, playOn(match));

        match.findViewById(R.id.bt_changes_LL).performClick();
        LobbyGameServerTest.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(match).getNextStartedActivity();
        assertEquals(Multiplayer_MatchSimulation_Tactics.class.getName(), intent.getComponent().getClassName());
        Multiplayer_MatchSimulation_Tactics tactics =
                Robolectric.buildActivity(Multiplayer_MatchSimulation_Tactics.class, intent).setup().get();
        LobbyGameServerTest.waitFor(() -> false, 1500);
        ((BottomNavigationView) tactics.findViewById(R.id.bottomNavigationView))
                .setSelectedItemId(R.id.fragment_multiplayer_match_simulation_tactics_2_formation);
        LobbyGameServerTest.waitFor(() -> false, 1000);
        TabLayout tabs = tactics.findViewById(R.id.tab_layout);
        assertEquals(pre.getStringExtra("name_home"), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(pre.getStringExtra("name_away"), String.valueOf(tabs.getTabAt(1).getText()));
        // the away id the server hands back is the CPU's team (drawn from teams 1 to 70), not 0
        int idAway = tactics.getSupportFragmentManager().getFragments().get(0).requireArguments().getInt("id_away");
        assertTrue(idAway >= 1 && idAway <= 70);
    }

    /** The account's coins as the Firestore stand-in holds them (users/{uid}.coins). */
    static int storedCoins() {
        return FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .get().getResult().getLong("coins").intValue();
    }

    /** The CPU match's screen with the match variables in, at the start's coins. */
    private static Multiplayer_MatchSimulation_cpu_mode cpuMatch() throws Exception {
        return cpuMatch(cpuMatchFromTheLobby());
    }

    private static Multiplayer_MatchSimulation_cpu_mode cpuMatch(Intent pre) throws Exception {
        return cpuMatchScreen(pre).get();
    }

    /** The CPU match's screen as cpuMatch opens it, held by its controller for turns and stops. */
    private static org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation_cpu_mode> cpuMatchScreen(Intent pre) throws Exception {
        Multiplayer_pre_match_formation screen = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, pre).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation_cpu_mode> match =
                Robolectric.buildActivity(Multiplayer_MatchSimulation_cpu_mode.class, shadowOf(screen).getNextStartedActivity()).setup();
        LobbyGameServerTest.waitFor(() -> false, 1500);
        return match;
    }

    /** Sends the CPU match to penalties, takes the picked takers and waits for the shoot-out's dialog. */
    private static androidx.fragment.app.FragmentManager shootOut(Multiplayer_MatchSimulation_cpu_mode match) throws Exception {
        java.lang.reflect.Method penalties = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showGoToPenaltiesLabel");
        penalties.setAccessible(true);
        penalties.invoke(match);
        final androidx.fragment.app.FragmentManager fragments = match.getSupportFragmentManager();
        LobbyGameServerTest.waitFor(() -> fragments.findFragmentByTag("Dialog_pickPenaltyTakers") != null, 10000);
        fragments.findFragmentByTag("Dialog_pickPenaltyTakers").requireView().findViewById(R.id.btGo).performClick();
        LobbyGameServerTest.waitFor(() -> fragments.findFragmentByTag("Dialog_matchPenaltiesSimulation") != null, 10000);
        return fragments;
    }

    /**
     * Plays both halves: one cost is taken by half time; the end gives it back and settles, so the account ends at
     * the start + the result's earning - one cost (a first match: no streak bonus), and the end menu counts to it.
     */
    private static void playsToOneCost(Multiplayer_MatchSimulation_cpu_mode match, int start) throws Exception {
        int cost = match.getIntent().getIntExtra("teamCost", 0);
        assertTrue(cost > 0);
        assertEquals(45, playOn(match));
        assertEquals(start - cost, storedCoins());
        playOn(match);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Match_multiplayer engine = engine(match);
        int mine = match.getIntent().getBooleanExtra("isHome", false) ? engine.getHome_goals() : engine.getAway_goals();
        int theirs = engine.getHome_goals() + engine.getAway_goals() - mine;
        int end = start + (mine > theirs ? 150 : mine == theirs ? 100 : 40) - cost;
        assertEquals(end, storedCoins());
        assertEquals(String.valueOf(end), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
    }

    private static Match_multiplayer engine(Multiplayer_MatchSimulation_cpu_mode match) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredField("userMatch");
        field.setAccessible(true);
        return (Match_multiplayer) field.get(match);
    }

    /** The cost taken at half time is given back at the end before the match is settled: both changes count. */
    @Test
    public void aCpuMatchEndsWithOneCostTaken() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        playsToOneCost(match, storedCoins());
    }

    /** Two goals down before half time takes the cost then; half time takes it no second time. */
    @Test
    public void aCpuMatchTwoGoalsDownBeforeHalfTimeTakesOneCost() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        int start = storedCoins();
        Match_multiplayer engine = engine(match);
        if (match.getIntent().getBooleanExtra("isHome", false)) engine.setAway_goals(2); else engine.setHome_goals(2);
        java.lang.reflect.Method goal = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showGoalLabel", String.class, String.class);
        goal.setAccessible(true);
        goal.invoke(match, "#000000", "#FFFFFF");   // the rival's second goal, as the match shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start - match.getIntent().getIntExtra("teamCost", 0), storedCoins());
        playsToOneCost(match, start);
    }

    /** A pause tapped while a chance is still being told keeps start off until the chance is over, then gives it back. */
    @Test
    public void aPauseDuringAChanceGivesStartBackOnlyWhenTheChanceIsOver() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        java.lang.reflect.Field ready = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredField("isGameReadyToStart");
        ready.setAccessible(true);
        ready.set(match, false);
        java.lang.reflect.Field running = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredField("isRunning");
        running.setAccessible(true);
        running.set(match, true);   // the match is playing
        java.lang.reflect.Method danger = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showDanger");
        danger.setAccessible(true);
        danger.invoke(match);   // a chance starts being told
        View start = match.findViewById(R.id.bt_start_LL);
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        SocketManagerAndroid.getInstance().getSocket().on("checkRoomIdIsLive", args -> answered.countDown());
        start.performClick();   // pause
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // the start button as it stands 0.6 s on, while the chance (three lines of 1.5 s) is still told
        java.util.concurrent.atomic.AtomicBoolean startOnDuringTheChance = new java.util.concurrent.atomic.AtomicBoolean(true);
        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> startOnDuringTheChance.set(start.isEnabled()), 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertTrue(!running.getBoolean(match));
        assertTrue("start stays off while the chance is told", !startOnDuringTheChance.get());
        assertTrue("start comes back once the chance is over", start.isEnabled());
    }

    /** A second CPU win in a row pays the CPU streak bonus that its end menu shows (25), not the online match's (50). */
    @Test
    public void aSecondCpuWinInARowPaysTheCpuStreakBonus() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        int start = storedCoins(), cost = match.getIntent().getIntExtra("teamCost", 0);
        // the first CPU win left a streak of one
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("winStreakCpu", 1);
        java.lang.reflect.Method end = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showPostGameMenu", int.class);
        end.setAccessible(true);
        end.invoke(match, 1);   // the second win's end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("25", ((TextView) menu.findViewById(R.id.winning_streak_txt)).getText().toString());
        assertEquals(start + 150 + 25 - cost, storedCoins());
        assertEquals(String.valueOf(start + 150 + 25 - cost), ((TextView) menu.findViewById(R.id.tv_coin_count)).getText().toString());
    }

    /** A win's end menu names its bonus row as a draw's and a loss's do (they set theirs; a win keeps the layout's). */
    @Test
    public void aWinsEndMenuNamesItsBonusRow() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        java.lang.reflect.Method end = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showPostGameMenu", int.class);
        end.setAccessible(true);
        end.invoke(match, 1);   // a win
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Win bonus", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.win_bonus_title_txt)).getText().toString());
    }

    /** The CPU winning the shoot-out ends the match as the user's loss: loss row, loss earning, no win bonus. */
    @Test
    public void aShootOutTheCpuWinsEndsAsTheUsersLoss() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        int start = storedCoins(), cost = match.getIntent().getIntExtra("teamCost", 0);
        boolean userIsHome = match.getIntent().getBooleanExtra("isHome", false);
        java.lang.reflect.Method result = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("onPenaltiesResultReceived", Object[].class);
        result.setAccessible(true);
        result.invoke(match, (Object) new Object[]{new org.json.JSONObject().put("isHomeWon", !userIsHome)});   // the stand-in's shoot-out result
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(match.getString(R.string.loss_bonus_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.win_bonus_title_txt)).getText().toString());
        assertEquals(start + 40 - cost, storedCoins());
    }

    /**
     * A level end with penalties on: the match sends goToPenalties, the takers' list's Go gets the order back from the
     * stand-in, the shoot-out is kicked to its end, and the end menu and the coins follow its winner.
     */
    @Test
    public void aLevelCpuMatchGoesFromTheTakersListThroughTheShootOutToTheEndMenu() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        int start = storedCoins(), cost = match.getIntent().getIntExtra("teamCost", 0);
        boolean userIsHome = match.getIntent().getBooleanExtra("isHome", false);
        java.lang.reflect.Method penalties = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showGoToPenaltiesLabel");
        penalties.setAccessible(true);
        penalties.invoke(match);   // the match stood level at its end with penalties on
        androidx.fragment.app.FragmentManager fragments = match.getSupportFragmentManager();
        LobbyGameServerTest.waitFor(() -> fragments.findFragmentByTag("Dialog_pickPenaltyTakers") != null, 10000);
        fragments.findFragmentByTag("Dialog_pickPenaltyTakers").requireView().findViewById(R.id.btGo).performClick();
        LobbyGameServerTest.waitFor(() -> fragments.findFragmentByTag("Dialog_matchPenaltiesSimulation") != null, 10000);
        androidx.fragment.app.Fragment shootOut = fragments.findFragmentByTag("Dialog_matchPenaltiesSimulation");
        assertNotNull(shootOut);
        // the kicks go through the stand-in one by one until the end menu shows
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        java.lang.reflect.Field home = shootOut.getClass().getDeclaredField("scoreHome"), away = shootOut.getClass().getDeclaredField("scoreAway");
        home.setAccessible(true);
        away.setAccessible(true);
        int mine = userIsHome ? home.getInt(shootOut) : away.getInt(shootOut), theirs = home.getInt(shootOut) + away.getInt(shootOut) - mine;
        assertTrue(mine != theirs);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(mine > theirs ? "Win bonus" : match.getString(R.string.loss_bonus_title),
                ((TextView) menu.findViewById(R.id.win_bonus_title_txt)).getText().toString());
        assertEquals(start + (mine > theirs ? 150 : 40) - cost, storedCoins());
        assertEquals(String.valueOf(start + (mine > theirs ? 150 : 40) - cost), ((TextView) menu.findViewById(R.id.tv_coin_count)).getText().toString());
    }

    /** Turning the phone during the shoot-out re-creates the match screen without a crash; the dialog, re-created without its kicks, closes. */
    @Test
    public void turningThePhoneDuringTheShootOutDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation_cpu_mode> controller = cpuMatchScreen(cpuMatchFromTheLobby());
        shootOut(controller.get());
        controller.recreate();
        LobbyGameServerTest.waitFor(() -> false, 3000);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("Dialog_matchPenaltiesSimulation"));
    }

    /** Turning the phone while the takers' list is open re-creates the match screen without a crash; the list, re-created without its players, closes. */
    @Test
    public void turningThePhoneWhileTheTakersListIsOpenDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation_cpu_mode> controller = cpuMatchScreen(cpuMatchFromTheLobby());
        java.lang.reflect.Method penalties = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showGoToPenaltiesLabel");
        penalties.setAccessible(true);
        penalties.invoke(controller.get());
        LobbyGameServerTest.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("Dialog_pickPenaltyTakers") != null, 10000);
        controller.recreate();
        LobbyGameServerTest.waitFor(() -> false, 3000);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("Dialog_pickPenaltyTakers"));
    }

    /** The shoot-out's dialog closed at the result leaves none of its kick handlers on the socket, for later events to reach. */
    @Test
    public void theShootOutClosedAtTheResultLeavesNoKickHandlerOnTheSocket() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        androidx.fragment.app.FragmentManager fragments = shootOut(match);
        java.lang.reflect.Method result = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("onPenaltiesResultReceived", Object[].class);
        result.setAccessible(true);
        result.invoke(match, (Object) new Object[]{new org.json.JSONObject().put("isHomeWon", true)});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragments.findFragmentByTag("Dialog_matchPenaltiesSimulation"));
        for (String event : new String[]{"penaltyGoal", "penaltyMiss", "penaltyPrepareComment", "penaltyComment2", "penaltyCommentDots"}) {
            assertTrue(event, !SocketManagerAndroid.getInstance().getSocket().hasListeners(event));
        }
    }

    /** The shoot-out's closing comment names the side that won, also when the losing side took the last kick. */
    @Test
    public void theShootOutsClosingCommentNamesTheWinnerWhenTheLoserKickedLast() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        androidx.fragment.app.FragmentManager fragments = shootOut(match);
        androidx.fragment.app.Fragment shootOut = fragments.findFragmentByTag("Dialog_matchPenaltiesSimulation");
        Class<?> type = shootOut.getClass();
        java.lang.reflect.Field home = type.getDeclaredField("scoreHome"), away = type.getDeclaredField("scoreAway"),
                name = type.getDeclaredField("nameTeamHome");
        home.setAccessible(true);
        away.setAccessible(true);
        name.setAccessible(true);
        home.setInt(shootOut, 5);
        away.setInt(shootOut, 4);   // the away side missed the last kick
        java.lang.reflect.Method end = type.getDeclaredMethod("animateFinalResult", boolean.class, String.class, String.class);
        end.setAccessible(true);
        end.invoke(shootOut, false, "#FF0000", "#FFFFFF");
        java.lang.reflect.Field text = type.getDeclaredField("commentsPenalties");
        text.setAccessible(true);
        String comment = ((TextView) text.get(shootOut)).getText().toString();
        assertTrue(comment, comment.contains(((String) name.get(shootOut)).toUpperCase()));
    }

    /** An account with fewer coins than the cost: half time takes nothing, so the end gives nothing back; stored = menu. */
    @Test
    public void aCpuMatchBegunWithFewerCoinsThanItsCostGivesNoCostBack() throws Exception {
        Intent pre = cpuMatchFromTheLobby();
        int cost = pre.getIntExtra("teamCost", 0);
        // the account (and the lobby's count) holds 100 coins, fewer than the cost
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("coins", 100);
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch(pre.putExtra("coins", 100));
        assertEquals(45, playOn(match));
        assertEquals(100, storedCoins());   // refused: too few coins
        java.lang.reflect.Method end = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showPostGameMenu", int.class);
        end.setAccessible(true);
        end.invoke(match, 1);   // a win
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(100 + 150 - cost, storedCoins());
        assertEquals(String.valueOf(100 + 150 - cost),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
    }

    /** The builder, opened from the lobby, spent coins; the lobby shows its team and the CPU match's end menu counts from what it left. */
    @Test
    public void aCpuMatchWithTheBuildersTeamCountsFromTheCoinsTheBuilderLeft() throws Exception {
        Multiplayer_LogIn lobby = lobbyWithTeam(5);   // signed in: the lobby read 5000
        // the team menu's "create": the name dialog opens the builder
        Dialog_createCustomTeam_1 name = Dialog_createCustomTeam_1.newInstance(lobby);
        name.show(lobby.getSupportFragmentManager(), "createCustomTeamDialog");
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) name.requireView().findViewById(R.id.etTeamName)).setText("Harbour Lions");
        ((TextView) name.requireView().findViewById(R.id.etShortTeamName)).setText("HBL");
        name.requireView().findViewById(R.id.btNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateTeam builder = Robolectric.buildActivity(CreateTeam.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        builder.findViewById(ViewIds.createButtonId).performClick();   // Finish
        shadowOf(Looper.getMainLooper()).idle();
        // a swap in the builder spent 147 coins
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .update("coins", 5000 - 147);
        lobby.onCustomSelected(-9000);   // the team menu's "Create a club" finds the finished team: the lobby shows it
        LobbyGameServerTest.waitFor(() -> false, 1000);
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch(cpuMatchFrom(lobby));
        playsToOneCost(match, 5000 - 147);
    }

    /** A new user builds a team from the mode screen's My team before any lobby has loaded the players; the lobby then plays it against the CPU. */
    @Test
    public void aTeamBuiltFromMyTeamBeforeTheLobbyIsPlayedAgainstTheCpu() throws Exception {
        LobbyGameServerTest.onWifi();
        FirebaseAuth.getInstance().signOut();
        FirebaseUser user = LobbyCustomTeamTest.done(FirebaseAuth.getInstance().createUserWithEmailAndPassword(
                "new" + System.nanoTime() + "@example.org", "secret123")).getUser();
        LobbyCustomTeamTest.done(user.sendEmailVerification());
        Activity mode = Robolectric.buildActivity(Multiplayer_options_mode.class).setup().get();
        mode.findViewById(R.id.bt_mode_my_team).performClick();
        Activity hub = Robolectric.buildActivity(Marketplace_Squad.class, shadowOf(mode).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.etTeamName)).setText("Harbour Lions");
        ((TextView) name.findViewById(R.id.etShortTeamName)).setText("HBL");
        name.findViewById(R.id.btNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CreateTeam builder = Robolectric.buildActivity(CreateTeam.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // the builder draws its squad on the background thread from the players' database
        AppClass.getBackgroundExecutor().submit(() -> { }).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        builder.findViewById(ViewIds.createButtonId).performClick();   // Finish
        shadowOf(Looper.getMainLooper()).idle();

        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        LobbyGameServerTest.waitFor(() -> SocketManagerAndroid.getInstance().getCurrentRoomId() != null
                && LobbyGameServerTest.clubsLoaded(lobby), 15000);   // the CPU's club comes from the lobby's list
        lobby.findViewById(R.id.bt_pickteam).performClick();
        LobbyGameServerTest.waitFor(() -> false, 500);
        lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog").requireView()
                .findViewById(R.id.createClubButton).performClick();   // finds the finished team
        LobbyGameServerTest.waitFor(() -> false, 1000);
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch(cpuMatchFrom(lobby));
        assertEquals("HBL", ((TextView) match.findViewById(R.id.shortnameHome)).getText().toString());
    }

    /** The CPU's line-up is picked by the roles of the CPU's formation (sent with it), whatever formation the user's team plays. */
    @Test
    public void theCpusLineupIsPickedByTheCpusFormationNotTheUsers() throws Exception {
        Multiplayer_LogIn lobby = lobbyWithTeam(5);
        java.lang.reflect.Constructor<com.bratatec.btmfootball.bethemanager2023.multiplayer.SQLHandler_Database_multiplayer> open =
                com.bratatec.btmfootball.bethemanager2023.multiplayer.SQLHandler_Database_multiplayer.class.getDeclaredConstructor(android.content.Context.class);
        open.setAccessible(true);
        com.bratatec.btmfootball.bethemanager2023.multiplayer.SQLHandler_Database_multiplayer db = open.newInstance(lobby);
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        for (int id = 232; id <= 252; id++) ids.add(id);   // club 12's squad
        java.util.ArrayList<com.bratatec.btmfootball.bethemanager2023.multiplayer.Player_multiplayer> players = db.getPlayers(ids);
        db.close();
        java.util.List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        SocketManagerAndroid.getInstance().getSocket().on("tacticsUpdated_cpu",
                args -> sent.add(String.valueOf(((org.json.JSONObject) args[0]).opt("lineupArray"))));
        java.util.ArrayList<Integer> cpu = new java.util.ArrayList<>(java.util.Arrays.asList(0, 0, 0, 0, -1, -1, -1, -1, -1, -1));
        java.lang.reflect.Field users = Multiplayer_LogIn.class.getDeclaredField("formationArray");
        users.setAccessible(true);
        users.set(lobby, new java.util.ArrayList<>(cpu));   // the user's team plays the CPU's roles
        lobby.sendCPUDataToServer(1, cpu, players, 0);
        users.set(lobby, new java.util.ArrayList<>(java.util.Arrays.asList(0, 0, 0, 0, 1, 1, 1, 1, 1, 1)));   // other roles
        lobby.sendCPUDataToServer(1, cpu, players, 0);
        LobbyGameServerTest.waitFor(() -> sent.size() == 2, 10000);
        assertEquals(2, sent.size());
        assertEquals(sent.get(0), sent.get(1));
    }

    /** A goal scored from a free kick, through the match's own free-kick path, is listed under the free-kick taker (not the penalty taker) as a free kick. */
    @Test
    public void aFreeKickGoalIsListedInTheKeyEventsAsAFreeKick() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        Match_multiplayer engine = engine(match), kick = new Match_multiplayer() {
            @Override public boolean isGoalFreekick() { return true; }   // the kick goes in
        };
        for (java.lang.reflect.Field f : Match_multiplayer.class.getDeclaredFields())
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) { f.setAccessible(true); f.set(kick, f.get(engine)); }
        java.lang.reflect.Field field = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredField("userMatch");
        field.setAccessible(true);
        field.set(match, kick);
        kick.setHomeHasTheBall(true);
        kick.setId_setPieceTaker_fk_home(kick.getActualLineup_home().get(9).getId_jog());
        kick.setId_setPieceTaker_pen_home(kick.getActualLineup_home().get(10).getId_jog());
        java.lang.reflect.Method danger = Multiplayer_MatchSimulation_cpu_mode.class.getDeclaredMethod("showDanger");
        danger.setAccessible(true);
        danger.invoke(match);
        kick.setFreekick(true);   // the play's draw: a free kick
        kick.setPenalty(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.widget.ListView list = match.getSupportFragmentManager().findFragmentByTag("KEYS_FRAGMENT_TAG").requireView()
                .findViewById(R.id.list_key_events);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(kick.getActualLineup_home().get(9).getName() + " (free kick)",
                ((TextView) row.findViewById(R.id.key_event_text)).getText().toString());
    }

    /** A reconnect's room check is no tap on start: the match opened and not started stays before its kick-off. */
    @Test
    public void aReconnectBeforeKickOffDoesNotStartTheMatch() throws Exception {
        Multiplayer_MatchSimulation_cpu_mode match = cpuMatch();
        String start = clock(match);
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        SocketManagerAndroid.getInstance().getSocket().on("checkRoomIdIsLive", args -> answered.countDown());
        match.onConnectSocket();   // as the socket manager calls it when the socket is back
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(start, clock(match));
    }

    /** Put away, the match screen holds no network watcher; brought back, it holds one. */
    @Test
    public void theMatchPutAwayLetsGoOfItsNetworkWatcher() throws Exception {
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation_cpu_mode> match = cpuMatchScreen(cpuMatchFromTheLobby());
        java.util.function.LongSupplier watchers = () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().filter(w -> w.getBroadcastReceiver().getClass().getName().startsWith(Multiplayer_MatchSimulation_cpu_mode.class.getName())).count();
        match.pause().stop();
        assertEquals(0, watchers.getAsLong());
        match.start().resume();
        assertEquals(1, watchers.getAsLong());
    }
}
