package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_MatchSimulation;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_MatchSimulation_Tactics;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_pre_match_formation;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The online match: the app hosts, a plain socket.io client in the test plays the rival's app in the same room (it reports the checkpoints its screen would). */
@RunWith(RobolectricTestRunner.class)
public class MpmatchOnlineTest {
    private Process server;

    @Before
    public void startTheGameServer() throws Exception {
        server = LobbyGameServerTest.startGameServer();
    }

    @After
    public void stopTheGameServer() {
        LobbyGameServerTest.stopGameServer(server);
    }

    /** The open dialog showing this text (its message or a button), or null. */
    private static AlertDialog shown(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (!(d instanceof AlertDialog) || !d.isShowing()) continue;
            TextView message = d.findViewById(android.R.id.message);
            android.widget.Button yes = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            if ((message != null && text.equals(message.getText().toString()))
                    || (yes != null && text.equals(yes.getText().toString()))) return (AlertDialog) d;
        }
        return null;
    }

    /** Evens the host's score the way its engine holds it. */
    private static void keepLevel(Multiplayer_MatchSimulation match) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Multiplayer_MatchSimulation.class.getDeclaredField("userMatch");
        field.setAccessible(true);
        com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer engine =
                (com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer) field.get(match);
        engine.setAway_goals(engine.getHome_goals());
    }

    /** A plain socket.io client as the rival's app: it notes the events it hears and reports the checkpoint its screen would. */
    private static io.socket.client.Socket rival(String room, Map<String, List<JSONObject>> heard, Multiplayer_MatchSimulation[] level) throws Exception {
        io.socket.client.IO.Options opts = new io.socket.client.IO.Options();
        opts.query = "platform=android&token=rival" + System.nanoTime() + ".x";
        final io.socket.client.Socket rival = io.socket.client.IO.socket(System.getProperty("game.server"), opts);
        // the events the rival's app hears, and the checkpoint it then reports (as its own screen does)
        String[][] events = {{"gameInfo", null}, {"tacticsUpdated", null}, {"bothPlayersArrived", null}, {"showDanger", null},
                {"timeUpdated", "minutes"}, {"showGoal", "goal"}, {"showGoalOffside", "goalOffside"},
                {"showMissingGoal", "missingGoal"}, {"showMissingGoalFK", "missingGoalFK"},
                {"showMissingGoalPen", "missingGoalPen"}, {"halfTime", "halfTime"}, {"fullTime", "fullTime"},
                {"endOfMatch", "endOfMatch"}, {"rematchAccepted", null}, {"newMessage_simulation", null},
                {"extraTime", "extraTime"}, {"penalties", "penalties"}, {"goToPenalties", "goToPenalties"}, {"penaltiesFinished", null},
                {"rematchDeclined", null}, {"gototactics", null}, {"returnedToSimulation", null}};
        for (String[] event : events) {
            heard.put(event[0], new CopyOnWriteArrayList<>());
            rival.on(event[0], args -> {
                heard.get(event[0]).add(args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject());
                if (event[1] != null) {
                    try {
                        if (level[0] != null && event[0].equals("timeUpdated")) keepLevel(level[0]);
                        rival.emit("playerCheckpoint", new JSONObject().put("gameId", room).put("checkpointType", event[1]));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
        return rival;
    }

    /** The rival's app joins the host's room, picks the same team and sends the host's lineup as its own. */
    private static void joins(io.socket.client.Socket rival, Map<String, List<JSONObject>> heard, String room, Multiplayer_LogIn lobby) throws Exception {
        rival.connect();
        rival.emit("joinGame", new JSONObject().put("gameId", room).put("nickname", "Rival"));
        LobbyGameServerTest.waitFor(() -> !heard.get("gameInfo").isEmpty(), 10000);
        rival.emit("updateTeamSelection", new JSONObject().put("id_team", 5));
        lobby.onClose(5);   // the host's tactics go out again now that the rival hears them
        LobbyGameServerTest.waitFor(() -> !heard.get("tacticsUpdated").isEmpty(), 10000);
        rival.emit("updateTactics", new JSONObject(heard.get("tacticsUpdated").get(0).toString()).put("isHome", false));
        LobbyGameServerTest.waitFor(() -> false, 1000);
    }

    /** The host taps "go to match", both screens open and both press start: the first half is played until its end reaches the rival. */
    private static org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation> playFirstHalf(
            Multiplayer_LogIn lobby, io.socket.client.Socket rival, Map<String, List<JSONObject>> heard, String room) throws Exception {
        lobby.findViewById(R.id.bt_go_match).performClick();
        LobbyGameServerTest.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 15000);
        Intent pre = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Multiplayer_pre_match_formation.class.getName(), pre.getComponent().getClassName());
        Multiplayer_pre_match_formation preMatch = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, pre).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent intent = shadowOf(preMatch).getNextStartedActivity();
        assertEquals(Multiplayer_MatchSimulation.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation> screen =
                Robolectric.buildActivity(Multiplayer_MatchSimulation.class, intent).setup();
        Multiplayer_MatchSimulation match = screen.get();

        // both screens are open, both press start: the host's clock and plays reach the rival
        rival.emit("playerReadyForActivity_v2", room);
        LobbyGameServerTest.waitFor(() -> !heard.get("bothPlayersArrived").isEmpty(), 10000);
        assertTrue(!heard.get("bothPlayersArrived").isEmpty());
        LobbyGameServerTest.waitFor(() -> false, 1500);
        match.findViewById(R.id.bt_start_LL).performClick();
        rival.emit("playerReady", room);
        for (int i = 0; i < 300 && heard.get("halfTime").isEmpty(); i++) {
            LobbyGameServerTest.waitFor(() -> false, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        return screen;
    }

    /** The second half, once the break lets the host press start again, to the end (extra time and penalties off), where the end menu opens. */
    private static void secondHalfToTheEndMenu(Multiplayer_MatchSimulation match, io.socket.client.Socket rival, String room) throws Exception {
        TextView button = match.findViewById(R.id.bt_start_text);
        for (int i = 0; i < 100 && !button.getText().toString().equals(match.getString(R.string.start_text_second_half)); i++) {
            LobbyGameServerTest.waitFor(() -> false, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        match.findViewById(R.id.bt_start_LL).performClick();
        rival.emit("gameReStart", room);
        for (int i = 0; i < 600 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count) == null); i++) {
            LobbyGameServerTest.waitFor(() -> false, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * The lobby opened again after a match finds the connection of the first still open (no connect sets it up): it
     * asks for the open rooms all the same, joins the rival's and learns its team, so the guest's match screen opens
     * with the rival's colours.
     */
    @Test
    public void aLobbyOpenedAgainOnTheSameConnectionJoinsTheRivalsRoom() throws Exception {
        Multiplayer_LogIn first = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        // the rival's lobby: with both teams in (matchData) it sends the setup
        rival.on("matchData", args -> rival.emit("updateSetup", args[0]));
        try {
            joins(rival, heard, room, first);
            // the host taps "go to match": the first lobby closes; the match screen opens, and when it is closed (as its
            // end menu's Home closes it) the user has left the room, the connection stays open
            first.findViewById(R.id.bt_go_match).performClick();
            LobbyGameServerTest.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null, 15000);
            Multiplayer_pre_match_formation firstPreMatch = Robolectric.buildActivity(Multiplayer_pre_match_formation.class,
                    shadowOf(first).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation> firstMatch =
                    Robolectric.buildActivity(Multiplayer_MatchSimulation.class, shadowOf(firstPreMatch).getNextStartedActivity()).setup();
            firstMatch.get().finish();
            firstMatch.pause().stop().destroy();
            LobbyGameServerTest.waitFor(() -> false, 1000);
            assertTrue(first.isFinishing() && SocketManagerAndroid.getInstance().isSocketConnected());

            // the rival opens a room of its own, and the user opens the lobby again
            heard.get("gameInfo").clear();
            rival.emit("joinGame", new JSONObject().put("nickname", "Rival"));
            LobbyGameServerTest.waitFor(() -> !heard.get("gameInfo").isEmpty(), 10000);
            String second = heard.get("gameInfo").get(0).getString("gameId");
            rival.emit("updateTeamSelection", new JSONObject().put("id_team", 7));
            Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
            LobbyGameServerTest.waitFor(() -> second.equals(SocketManagerAndroid.getInstance().getCurrentRoomId())
                    && LobbyGameServerTest.clubsLoaded(lobby), 15000);   // onClose looks the team up in the lobby's list
            assertEquals(second, SocketManagerAndroid.getInstance().getCurrentRoomId());
            LobbyGameServerTest.waitFor(() -> false, 1000);
            heard.get("tacticsUpdated").clear();
            lobby.onClose(5);
            LobbyGameServerTest.waitFor(() -> !heard.get("tacticsUpdated").isEmpty(), 10000);
            rival.emit("updateTactics", new JSONObject(heard.get("tacticsUpdated").get(0).toString()).put("isHome", true));
            LobbyGameServerTest.waitFor(() -> false, 1000);

            // the rival taps "go to match": the guest's pre-match screen, then its match screen with the rival's colours
            rival.emit("goToMatch_pressed");
            rival.emit("checkMatchData");
            LobbyGameServerTest.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 15000);
            Multiplayer_pre_match_formation preMatch = Robolectric.buildActivity(Multiplayer_pre_match_formation.class,
                    shadowOf(lobby).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Intent intent = shadowOf(preMatch).getNextStartedActivity();
            assertEquals(Multiplayer_MatchSimulation.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("colorPrimary_home").startsWith("#"));
            Multiplayer_MatchSimulation match = Robolectric.buildActivity(Multiplayer_MatchSimulation.class, intent).setup().get();
            rival.emit("playerReadyForActivity_v2", second);
            LobbyGameServerTest.waitFor(() -> !heard.get("bothPlayersArrived").isEmpty(), 10000);
            // the match variables come from the stand-in
            LobbyGameServerTest.waitFor(() -> intent.getStringExtra("shortname_home").equals(
                    ((TextView) match.findViewById(ResourceIds2.shortNameHome)).getText().toString()), 10000);
            assertEquals(intent.getStringExtra("shortname_home"), ((TextView) match.findViewById(ResourceIds2.shortNameHome)).getText().toString());
        } finally {
            rival.disconnect();
        }
    }

    /** The app as the guest: the rival's app hosts the room and starts the match; the guest's lobby opens one pre-match screen. */
    @Test
    public void theGuestsLobbyOpensOnePreMatchScreen() throws Exception {
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket host = rival(null, heard, new Multiplayer_MatchSimulation[] {null});
        List<Object> started = new CopyOnWriteArrayList<>();
        // the host's lobby: with both teams in (matchData) it sends the setup, and goes to the match on startGame
        host.on("matchData", args -> host.emit("updateSetup", args[0]));
        host.on("startGame", args -> started.add(args[0]));
        try {
            host.connect();
            host.emit("joinGame", new JSONObject().put("nickname", "Rival"));
            LobbyGameServerTest.waitFor(() -> !heard.get("gameInfo").isEmpty(), 10000);
            host.emit("updateTeamSelection", new JSONObject().put("id_team", 5));
            Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
            // the host taps "go to match"; the guest's lobby runs once all it hears by the host's start has come in
            host.emit("goToMatch_pressed");
            host.emit("checkMatchData");
            for (int i = 0; i < 100 && started.isEmpty(); i++) Thread.sleep(100);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Multiplayer_pre_match_formation.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(lobby).getNextStartedActivity());
        } finally {
            host.disconnect();
        }
    }

    /** The app as the guest: a home goal the host reports flashes the home score, and the guest's model hands the ball to the away side. */
    @Test
    public void aHomeGoalOnTheGuestsScreenFlashesTheHomeScore() throws Exception {
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket host = rival(null, heard, new Multiplayer_MatchSimulation[] {null});
        host.on("matchData", args -> host.emit("updateSetup", args[0]));
        try {
            host.connect();
            host.emit("joinGame", new JSONObject().put("nickname", "Rival"));
            LobbyGameServerTest.waitFor(() -> !heard.get("gameInfo").isEmpty(), 10000);
            host.emit("updateTeamSelection", new JSONObject().put("id_team", 5));
            Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
            host.emit("goToMatch_pressed");
            host.emit("checkMatchData");
            LobbyGameServerTest.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 15000);
            Multiplayer_pre_match_formation preMatch = Robolectric.buildActivity(Multiplayer_pre_match_formation.class,
                    shadowOf(lobby).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Intent intent = shadowOf(preMatch).getNextStartedActivity();
            assertEquals(Multiplayer_MatchSimulation.class.getName(), intent.getComponent().getClassName());
            assertTrue(!intent.getBooleanExtra("isHost", true));
            Multiplayer_MatchSimulation match = Robolectric.buildActivity(Multiplayer_MatchSimulation.class, intent).setup().get();
            java.lang.reflect.Field field = Multiplayer_MatchSimulation.class.getDeclaredField("userMatch");
            field.setAccessible(true);
            com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer engine =
                    (com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer) field.get(match);
            View home = match.findViewById(R.id.homeScore_label), away = match.findViewById(R.id.awayScore_label);
            home.clearAnimation();
            away.clearAnimation();

            engine.setHomeHasTheBall(true);   // the host's home goal, as the guest's goal event sets it
            java.lang.reflect.Method goal = Multiplayer_MatchSimulation.class.getDeclaredMethod("showGoalLabel", String.class, String.class);
            goal.setAccessible(true);
            goal.invoke(match, "#000000", "#FFFFFF");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            assertTrue(home.getAnimation() != null);
            assertNull(away.getAnimation());
            assertTrue(!engine.isHomeHasTheBall());
        } finally {
            host.disconnect();
        }
    }

    @Test
    public void theHostsMatchReachesTheRivalWhoChatsAsksForARematchAndLeaves() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        // once set, the match stays level: the host's score as its engine reads it at the next minute's checkpoint
        // (the end of a period is decided there, after the host has counted the minute's goals)
        Multiplayer_MatchSimulation[] level = {null};
        final io.socket.client.Socket rival = rival(room, heard, level);
        try {
            joins(rival, heard, room, lobby);

            // the host switches extra time and penalties on for the room
            lobby.findViewById(ViewIds.switch_extra).performClick();
            lobby.findViewById(ViewIds.switch_penalties).performClick();
            assertTrue(((CompoundButton) lobby.findViewById(ViewIds.switch_extra)).isChecked());
            LobbyGameServerTest.waitFor(() -> false, 1000);
            // the host taps "go to match": the pre-match screen, then the online match; both press start
            org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation> screen = playFirstHalf(lobby, rival, heard, room);
            Multiplayer_MatchSimulation match = screen.get();
            assertTrue(!heard.get("timeUpdated").isEmpty());
            assertEquals(1, heard.get("halfTime").size());
            assertEquals("45'", ((TextView) match.findViewById(R.id.minutesView)).getText().toString());
            // every goal on the host's scoreboard was shown to the rival as well
            int goals = Integer.parseInt(((TextView) match.findViewById(R.id.homeScore_label)).getText().toString())
                    + Integer.parseInt(((TextView) match.findViewById(R.id.awayScore_label)).getText().toString());
            assertEquals(goals, heard.get("showGoal").size());

            // the chat tab: the rival's line shows there, and the user's line reaches the rival
            TabLayout tabs = match.findViewById(R.id.stats_keys_ratings_TabLayout);
            tabs.getTabAt(3).select();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView chat = match.getSupportFragmentManager().findFragmentByTag("CHAT_FRAGMENT_TAG").requireView()
                    .findViewById(ResourceIds2.m8);
            rival.emit("chatMessage_simulation", new JSONObject().put("gameId", room).put("message", "Well played"));
            LobbyGameServerTest.waitFor(() -> chat.getAdapter().getItemCount() == 1, 5000);
            assertEquals(1, chat.getAdapter().getItemCount());
            match.findViewById(ResourceIds2.bt_chat_custom).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ((DialogFragment) match.getSupportFragmentManager().findFragmentByTag("chatDialog")).requireView();
            ((EditText) dialog.findViewById(ResourceIds2.et_chat_message)).setText("Thanks");
            dialog.findViewById(ResourceIds2.bt_send_chat).performClick();
            LobbyGameServerTest.waitFor(() -> !heard.get("newMessage_simulation").isEmpty(), 5000);
            assertEquals("Thanks", heard.get("newMessage_simulation").get(0).getString("message"));
            assertEquals(2, chat.getAdapter().getItemCount());

            // the second half, level at 90': both press start again, then extra time, level again: penalties
            level[0] = match;
            for (String end : new String[] {"extraTime", "penalties"}) {
                match.findViewById(R.id.bt_start_LL).performClick();
                rival.emit("gameReStart", room);
                for (int i = 0; i < 300 && heard.get(end).isEmpty(); i++) {
                    LobbyGameServerTest.waitFor(() -> false, 200);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                }
                assertEquals(1, heard.get(end).size());
                LobbyGameServerTest.waitFor(() -> false, 2000);
            }
            assertEquals(0, heard.get("endOfMatch").size() + heard.get("fullTime").size());
            // both pick their takers (the rival its lineup), the host plays the shoot-out and the rival hears who won
            for (int i = 0; i < 100 && match.getSupportFragmentManager().findFragmentByTag("Dialog_pickPenaltyTakers") == null; i++) {
                LobbyGameServerTest.waitFor(() -> false, 100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            ((DialogFragment) match.getSupportFragmentManager().findFragmentByTag("Dialog_pickPenaltyTakers")).requireView()
                    .findViewById(ResourceIds2.btGo).performClick();
            rival.emit("setPenaltyTakers", new JSONObject().put("gameId", room).put("isHome", false)
                    .put("playerIds", heard.get("tacticsUpdated").get(0).get("lineupArray")));
            for (int i = 0; i < 300 && heard.get("penaltiesFinished").isEmpty(); i++) {
                LobbyGameServerTest.waitFor(() -> false, 100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertEquals(1, heard.get("penaltiesFinished").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            LobbyGameServerTest.waitFor(() -> false, 1000);

            // the rival asks for a rematch and the user declines it, then asks again and the user accepts it
            rival.emit("askRematch", room);
            String accept = match.getString(R.string.rematch_positive_button);
            LobbyGameServerTest.waitFor(() -> shown(accept) != null, 5000);
            shown(accept).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            LobbyGameServerTest.waitFor(() -> !heard.get("rematchDeclined").isEmpty(), 5000);
            assertEquals(1, heard.get("rematchDeclined").size());
            rival.emit("askRematch", room);
            LobbyGameServerTest.waitFor(() -> shown(accept) != null, 5000);
            AlertDialog ask = shown(accept);
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            LobbyGameServerTest.waitFor(() -> !heard.get("rematchAccepted").isEmpty(), 5000);
            assertEquals(1, heard.get("rematchAccepted").size());
            LobbyGameServerTest.waitFor(() -> false, 2000);

            // the user pauses for tactics: his tactics screen opens, and when he comes back the rival hears it
            match.findViewById(ResourceIds2.bt_changes_LL).performClick();
            LobbyGameServerTest.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null, 5000);
            Intent tactics = shadowOf(match).getNextStartedActivity();
            assertEquals(Multiplayer_MatchSimulation_Tactics.class.getName(), tactics.getComponent().getClassName());
            assertTrue(heard.get("gototactics").get(0).getBoolean("isHome"));
            screen.pause().stop();
            Robolectric.buildActivity(Multiplayer_MatchSimulation_Tactics.class, tactics).setup().get().getOnBackPressedDispatcher().onBackPressed();
            screen.restart().start().resume();
            LobbyGameServerTest.waitFor(() -> !heard.get("returnedToSimulation").isEmpty(), 5000);
            assertTrue(heard.get("returnedToSimulation").get(0).getBoolean("whoReturned"));

            // the rival pauses for tactics: the host sees its 90 seconds (01:30) counting down
            rival.emit("gototactics", new JSONObject().put("gameId", room).put("isHome", false).put("isPaused", true));
            String pause = match.getString(ResourceIds3.pauseCountdownText, "01:");
            TextView countdown = match.findViewById(ResourceIds2.llinlaHeaderCountdown_txt);
            LobbyGameServerTest.waitFor(() -> countdown.getText().toString().startsWith(pause), 5000);
            assertTrue(countdown.getText().toString().startsWith(pause));

            // the rival leaves during the new match: the host is told it has gone
            rival.emit("leaveGame", new JSONObject().put("gameId", room));
            String gone = match.getString(ResourceIds3.playerLeftMessage);
            LobbyGameServerTest.waitFor(() -> shown(gone) != null, 5000);
            assertTrue(shown(gone) != null);
        } finally {
            rival.disconnect();
        }
    }

    /**
     * A rival who has used its three timeouts may still tap its changes button (the kick-off countdown enables it): it
     * is told it has none left, and the host's match plays on (the host stopped its clock on its own timeouts' count).
     */
    @Test
    public void aRivalsTapWithNoTimeoutsLeftLeavesTheHostsMatchRunning() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        try {
            joins(rival, heard, room, lobby);
            lobby.findViewById(R.id.bt_go_match).performClick();
            LobbyGameServerTest.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 15000);
            Multiplayer_pre_match_formation preMatch = Robolectric.buildActivity(Multiplayer_pre_match_formation.class,
                    shadowOf(lobby).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            Multiplayer_MatchSimulation match = Robolectric.buildActivity(Multiplayer_MatchSimulation.class,
                    shadowOf(preMatch).getNextStartedActivity()).setup().get();
            rival.emit("playerReadyForActivity_v2", room);
            LobbyGameServerTest.waitFor(() -> !heard.get("bothPlayersArrived").isEmpty(), 10000);
            LobbyGameServerTest.waitFor(() -> false, 1500);
            // the rival pauses for tactics three times and comes back each time: it has no timeout left
            for (int i = 0; i < 3; i++) {
                rival.emit("gototactics", new JSONObject().put("gameId", room).put("isHome", false).put("isPaused", true));
                rival.emit("returnedToSimulation", new JSONObject().put("gameId", room).put("isHome", false));
            }
            LobbyGameServerTest.waitFor(() -> heard.get("returnedToSimulation").size() == 3, 5000);
            assertEquals(0, heard.get("returnedToSimulation").get(2).getInt("awayTO"));
            LobbyGameServerTest.waitFor(() -> false, 1000);
            match.findViewById(R.id.bt_start_LL).performClick();
            rival.emit("playerReady", room);
            TextView clock = match.findViewById(R.id.minutesView);
            for (int i = 0; i < 300 && Integer.parseInt(clock.getText().toString().replace("'", "")) < 5; i++) {
                LobbyGameServerTest.waitFor(() -> false, 200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            // the rival taps its changes button: the match goes on for both
            rival.emit("bt_changes_tapped", room, false);
            int tapped = heard.get("timeUpdated").size();
            for (int i = 0; i < 300 && heard.get("timeUpdated").size() < tapped + 10 && heard.get("halfTime").isEmpty(); i++) {
                LobbyGameServerTest.waitFor(() -> false, 200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            assertTrue(heard.get("timeUpdated").size() >= tapped + 10 || !heard.get("halfTime").isEmpty());
        } finally {
            rival.disconnect();
        }
    }

    /**
     * The host's cost, taken by half time (at the pause, or earlier two goals down), is given back at the end before the
     * match is settled: the account ends at the start + the result's earning - one cost (a first match: no streak
     * bonus), the total the end menu counts to.
     */
    @Test
    public void theHostsOnlineMatchEndsWithOneCostTaken() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        try {
            joins(rival, heard, room, lobby);
            int start = MpmatchCpuTest.storedCoins();
            Multiplayer_MatchSimulation match = playFirstHalf(lobby, rival, heard, room).get();
            int cost = match.getIntent().getIntExtra("teamCost", 0);
            assertEquals(start - cost, MpmatchCpuTest.storedCoins());
            // the second half, once the break lets the host press start again, to the end (extra time and penalties
            // are off), where the end menu opens
            secondHalfToTheEndMenu(match, rival, room);
            int home = Integer.parseInt(((TextView) match.findViewById(R.id.homeScore_label)).getText().toString());
            int away = Integer.parseInt(((TextView) match.findViewById(R.id.awayScore_label)).getText().toString());
            int end = start + (home > away ? 300 : home == away ? 200 : 75) - cost;
            assertEquals(end, MpmatchCpuTest.storedCoins());
            assertEquals(String.valueOf(end), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
        } finally {
            rival.disconnect();
        }
    }

    /** A rematch's end menu counts on from the coins the first match left (it counted from the coins before the first). */
    @Test
    public void aRematchsEndMenuCountsFromTheCoinsTheFirstMatchLeft() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        rival.on("rematchRequested", args -> rival.emit("acceptRematch", room));
        try {
            joins(rival, heard, room, lobby);
            Multiplayer_MatchSimulation match = playFirstHalf(lobby, rival, heard, room).get();
            secondHalfToTheEndMenu(match, rival, room);
            // the user asks for a rematch from the end menu, the rival accepts; both press start and play it to its end
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_replay).performClick();
            LobbyGameServerTest.waitFor(() -> !heard.get("rematchAccepted").isEmpty(), 5000);
            LobbyGameServerTest.waitFor(() -> false, 2000);
            match.findViewById(R.id.bt_start_LL).performClick();
            rival.emit("playerReady", room);
            for (int i = 0; i < 300 && heard.get("halfTime").size() < 2; i++) {
                LobbyGameServerTest.waitFor(() -> false, 200);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            secondHalfToTheEndMenu(match, rival, room);
            assertEquals(String.valueOf(MpmatchCpuTest.storedCoins()),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count)).getText().toString());
        } finally {
            rival.disconnect();
        }
    }

    /**
     * The rival leaves while the host, ahead after half time, looks at its tactics: the tactics screen's walkover menu
     * settles the win with one cost taken, as the match screen's does (the cost taken at half time was kept as well),
     * and names its bonus row.
     */
    @Test
    public void aWalkoverOnTheTacticsScreenTakesOneCost() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        try {
            joins(rival, heard, room, lobby);
            int start = MpmatchCpuTest.storedCoins();
            int cost = walkoverOnTheTacticsScreen(lobby, rival, heard, room);
            assertEquals(start + 300 - cost, MpmatchCpuTest.storedCoins());
            assertEquals("Win bonus", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.win_bonus_title_txt)).getText().toString());
        } finally {
            rival.disconnect();
        }
    }

    /**
     * An account with no coins left: the half-time cost is refused, so the tactics screen's walkover menu gives no cost
     * back (it gave back the cost never taken) and settles the win with the one cost.
     */
    @Test
    public void aHalfTimeCostRefusedIsNotGivenBackOnTheTacticsScreen() throws Exception {
        Multiplayer_LogIn lobby = MpmatchCpuTest.lobbyWithTeam(5);
        String room = SocketManagerAndroid.getInstance().getCurrentRoomId();
        Map<String, List<JSONObject>> heard = new ConcurrentHashMap<>();
        final io.socket.client.Socket rival = rival(room, heard, new Multiplayer_MatchSimulation[] {null});
        try {
            joins(rival, heard, room, lobby);
            LobbyCustomTeamTest.done(com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("users")
                    .document(com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .set(java.util.Collections.singletonMap("coins", 0), com.google.firebase.firestore.SetOptions.merge()));
            int cost = walkoverOnTheTacticsScreen(lobby, rival, heard, room);
            assertEquals(300 - cost, MpmatchCpuTest.storedCoins());
        } finally {
            rival.disconnect();
        }
    }

    /**
     * Plays the first half; at the break the user pauses for tactics and the rival, a goal down, leaves. The tactics
     * screen tells the user the rival has left; its OK leads to the win's menu. Returns the match's cost.
     */
    private static int walkoverOnTheTacticsScreen(Multiplayer_LogIn lobby, io.socket.client.Socket rival,
            Map<String, List<JSONObject>> heard, String room) throws Exception {
        org.robolectric.android.controller.ActivityController<Multiplayer_MatchSimulation> screen = playFirstHalf(lobby, rival, heard, room);
        Multiplayer_MatchSimulation match = screen.get();
        int cost = match.getIntent().getIntExtra("teamCost", 0);
        LobbyGameServerTest.waitFor(() -> false, 2000);
        match.findViewById(ResourceIds2.bt_changes_LL).performClick();
        LobbyGameServerTest.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null, 5000);
        screen.pause().stop();
        Robolectric.buildActivity(Multiplayer_MatchSimulation_Tactics.class, shadowOf(match).getNextStartedActivity()).setup();
        rival.emit("updateScore", new JSONObject().put("gameId", room).put("home_goals", 1).put("away_goals", 0));
        rival.emit("leaveGame", new JSONObject().put("gameId", room));
        LobbyGameServerTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog, 5000);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        LobbyGameServerTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_coin_count) != null, 5000);
        LobbyGameServerTest.waitFor(() -> false, 1000);
        return cost;
    }
}
