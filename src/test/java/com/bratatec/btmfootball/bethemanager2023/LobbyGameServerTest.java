package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import android.content.Intent;
import android.view.View;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_options_mode;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

/** Signing in connects the app to the game server (the stand-in in stubs/game-server, run here). */
@RunWith(RobolectricTestRunner.class)
public class LobbyGameServerTest {
    private Process server;

    @Before
    public void startTheGameServer() throws Exception {
        server = startGameServer();
    }

    /** Starts the stand-in on a free port and points the app at it. */
    static Process startGameServer() throws Exception {
        File dir = new File("stubs/game-server");
        assertTrue("run `npm install` in stubs/game-server first", new File(dir, "node_modules/socket.io").isDirectory());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process server = new ProcessBuilder("node", "server.js", String.valueOf(port)).directory(dir)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long until = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                if (System.currentTimeMillis() > until) throw notYet;
                Thread.sleep(100);
            }
        }
        System.setProperty("game.server", "http://127.0.0.1:" + port);
        SocketManagerAndroid.getInstance().disconnect();
        return server;
    }

    static void stopGameServer(Process server) {
        SocketManagerAndroid.getInstance().disconnect();
        System.clearProperty("game.server");
        if (server != null) server.destroy();
    }

    @After
    public void stopTheGameServer() {
        stopGameServer(server);
    }

    @Test
    public void signingInConnectsToTheGameServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        String email = "online" + System.nanoTime() + "@example.org";
        FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(email, "secret123")).getUser();
        LobbyCustomTeamTest.done(user.sendEmailVerification());
        auth.signOut();

        Marketplace_Squad screen = Robolectric.buildActivity(Marketplace_Squad.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(ResourceIds2.EditTextLoginEmail)).setText(email);
        ((EditText) screen.findViewById(ResourceIds2.EditTextLoginPassword)).setText("secret123");
        screen.findViewById(ResourceIds2.bt_login).performClick();

        // the socket, opened before sign-in, is asked for the user's token and carries it from then on
        long until = System.currentTimeMillis() + 15000;
        while (!(SocketManagerAndroid.getInstance().isSocketConnected() && tokenOf(user))
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(SocketManagerAndroid.getInstance().isSocketConnected());
        assertTrue(tokenOf(user));
    }

    static boolean tokenOf(FirebaseUser user) {
        String token = SocketManagerAndroid.getInstance().currentToken();
        return token != null && token.startsWith(user.getUid() + ".");
    }

    /** Runs the main looper and waits a little for the socket's threads, until done() or the time is up. */
    static void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Whether the lobby's background load has filled its club list (Pick team hands the list on as it is at the tap). */
    static boolean clubsLoaded(Multiplayer_LogIn lobby) {
        try {
            java.lang.reflect.Field teams = Multiplayer_LogIn.class.getDeclaredField("teams");
            teams.setAccessible(true);
            return !((java.util.List<?>) teams.get(lobby)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The mode screen's online and CPU buttons both open the lobby, which connects to the game server and shares its room by an invite link. */
    @Test
    public void theModeScreenOpensTheLobbyForAnOnlineRivalAndForTheCpu() throws Exception {
        onWifi();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                "mode" + System.nanoTime() + "@example.org", "secret123")).getUser();
        LobbyCustomTeamTest.done(user.sendEmailVerification());
        Multiplayer_options_mode mode = Robolectric.buildActivity(Multiplayer_options_mode.class).setup().get();
        mode.findViewById(R.id.bt_mode_cpu).performClick();
        assertEquals(Multiplayer_LogIn.class.getName(),
                shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
        mode.findViewById(R.id.bt_mode_online).performClick();
        Intent online = shadowOf(mode).getNextStartedActivity();
        assertEquals(Multiplayer_LogIn.class.getName(), online.getComponent().getClassName());

        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class, online).setup().get();
        // the signed-in user's lobby connects to the game server with the user's token
        waitFor(() -> SocketManagerAndroid.getInstance().isSocketConnected() && tokenOf(user)
                && SocketManagerAndroid.getInstance().getCurrentRoomId() != null, 15000);
        assertTrue(SocketManagerAndroid.getInstance().isSocketConnected());
        assertTrue(tokenOf(user));
        // and is given a room of its own to wait in, which its invite link names
        assertNotNull(SocketManagerAndroid.getInstance().getCurrentRoomId());
        lobby.findViewById(R.id.bt_invite).performClick();
        waitFor(() -> false, 300);
        org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.bt_invite_share) != null)
                .findFirst().get().findViewById(R.id.bt_invite_share).performClick();
        waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 5000);
        Intent share = shadowOf(lobby).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "btmanagergame://invite?gameId=" + SocketManagerAndroid.getInstance().getCurrentRoomId() + "&token="));
    }

    /** Sign-up, password reset, sign-in and sign-out in the lobby; bad input is refused before the sign-in service is asked. */
    @Test
    public void theLobbySignsUpSignsInAndSignsOutAndRefusesBadInput() throws Exception {
        onWifi();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        String email = "lobby" + System.nanoTime() + "@example.org";
        // each try is made on the same lobby: a refused sign-up leaves the button free for the next
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        EditText nick = lobby.findViewById(R.id.editTextAccountNick);
        EditText mail = lobby.findViewById(R.id.editTextAccountEmail);
        EditText password = lobby.findViewById(R.id.editTextPassword);
        EditText confirm = lobby.findViewById(R.id.editTextConfirmPassword);

        nick.setText("Coach Lobby");
        mail.setText("no-at-sign");
        password.setText("secret123");
        confirm.setText("secret123");
        lobby.findViewById(R.id.bt_create_account).performClick();
        assertEquals(lobby.getString(R.string.err_email), String.valueOf(mail.getError()));
        signUpIn(lobby, email, "secretpw");   // no digit
        assertEquals(lobby.getString(R.string.errmsg_password),
                String.valueOf(((EditText) lobby.findViewById(R.id.editTextPassword)).getError()));
        assertTrue(lobby.findViewById(R.id.bt_create_account).isEnabled());
        assertTrue(LobbyCustomTeamTest.done(auth.fetchSignInMethodsForEmail(email)).getSignInMethods().isEmpty());

        signUpIn(lobby, email, "secret123");
        waitFor(() -> false, 1000);
        assertEquals(1, LobbyCustomTeamTest.done(auth.fetchSignInMethodsForEmail(email)).getSignInMethods().size());
        // the verification mail is sent and the new user signed out again
        assertNull(auth.getCurrentUser());

        lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        waitFor(() -> false, 500);
        // a forgotten password: the reset mail goes to the new account
        lobby.findViewById(R.id.bt_forgotpassword).performClick();
        android.app.Dialog reset = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reset.findViewById(R.id.et_forgot_email)).setText(email);
        reset.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> !reset.isShowing(), 5000);
        assertEquals(1, auth.pendingResetCodes(email).size());
        EditText loginMail = lobby.findViewById(R.id.editTextLoginEmail);
        EditText loginPassword = lobby.findViewById(R.id.editTextLoginPassword);
        loginMail.setText("");
        lobby.findViewById(R.id.bt_login).performClick();
        assertEquals(lobby.getString(R.string.login_status), String.valueOf(loginMail.getError()));
        loginMail.setText(email);
        loginPassword.setText("secret123");
        lobby.findViewById(R.id.bt_login).performClick();
        waitFor(() -> auth.getCurrentUser() != null, 5000);
        assertNotNull(auth.getCurrentUser());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertEquals("Coach Lobby", LobbyCustomTeamTest.done(com.google.firebase.firestore.FirebaseFirestore.getInstance()
                .collection("users").document(auth.getCurrentUser().getUid()).get()).getString("nickname"));

        // the menu button, folded to its icon while the menu is closed, opens the menu with sign-out
        com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton menu = lobby.findViewById(R.id.bt_action);
        waitFor(() -> menu.getVisibility() == View.VISIBLE, 15000);
        assertTrue(!menu.isExtended());
        menu.performClick();
        waitFor(() -> false, 500);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.bt_logout).getVisibility());
        lobby.findViewById(R.id.bt_logout).performClick();
        waitFor(() -> auth.getCurrentUser() == null, 5000);
        assertNull(auth.getCurrentUser());
    }

    /** A new user who signs up and then signs in inside the lobby can pick a team at once. */
    @Test
    public void pickTeamIsFreeOnceANewUserSignsInInsideTheLobby() throws Exception {
        onWifi();
        FirebaseAuth.getInstance().signOut();
        String email = "pick" + System.nanoTime() + "@example.org";
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        signUpIn(lobby, email, "secret123");
        waitFor(() -> false, 1000);
        ((EditText) lobby.findViewById(R.id.editTextLoginEmail)).setText(email);
        ((EditText) lobby.findViewById(R.id.editTextLoginPassword)).setText("secret123");
        lobby.findViewById(R.id.bt_login).performClick();
        View pick = lobby.findViewById(R.id.bt_pickteam);
        waitFor(pick::isEnabled, 15000);
        assertTrue(pick.isEnabled());
        pick.performClick();
        waitFor(() -> false, 500);
        assertNotNull(lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog"));
    }

    /** Pick team, Existing clubs: the club list's Brasil tab lists the clubs of league BR. */
    @Test
    public void theClubListsBrasilTabListsClubs() throws Exception {
        onWifi();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        LobbyCustomTeamTest.done(LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                "brasil" + System.nanoTime() + "@example.org", "secret123")).getUser().sendEmailVerification());
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        waitFor(() -> SocketManagerAndroid.getInstance().getCurrentRoomId() != null && clubsLoaded(lobby), 15000);
        lobby.findViewById(R.id.bt_pickteam).performClick();
        waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog") != null, 5000);
        lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog").requireView()
                .findViewById(R.id.existingClubsButton).performClick();
        waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("pickTeamDialog") != null, 5000);
        View clubs = lobby.getSupportFragmentManager().findFragmentByTag("pickTeamDialog").requireView();
        com.google.android.material.tabs.TabLayout.Tab brasil =
                ((com.google.android.material.tabs.TabLayout) clubs.findViewById(R.id.tab_layout2)).getTabAt(2);
        assertEquals("Brasil", brasil.getText());
        brasil.select();
        assertTrue(((android.widget.ListView) clubs.findViewById(R.id.team_list)).getAdapter().getCount() > 0);
    }

    /** In the lobby, Pick team, Create club: the new team's name, badge and colour, then Next opens CreateTeam. */
    @Test
    public void theLobbysCreateClubNamesATeamAndOpensCreateTeam() throws Exception {
        onWifi();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        LobbyCustomTeamTest.done(LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                "club" + System.nanoTime() + "@example.org", "secret123")).getUser().sendEmailVerification());
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        waitFor(() -> SocketManagerAndroid.getInstance().getCurrentRoomId() != null, 15000);
        lobby.findViewById(R.id.bt_pickteam).performClick();
        waitFor(() -> false, 500);
        lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog").requireView()
                .findViewById(R.id.createClubButton).performClick();
        waitFor(() -> false, 1500);
        androidx.fragment.app.DialogFragment create = (androidx.fragment.app.DialogFragment)
                lobby.getSupportFragmentManager().findFragmentByTag("createCustomTeamDialog");
        View dialog = create.requireView();
        ((EditText) dialog.findViewById(R.id.etTeamName)).setText("Harbour Lions");
        ((EditText) dialog.findViewById(R.id.etShortTeamName)).setText("HAR");
        dialog.findViewById(R.id.bt_2).performClick();
        // the colour picker: a swatch, then close
        dialog.findViewById(R.id.btPickColor1).performClick();
        waitFor(() -> false, 500);
        android.app.Dialog colours = ((androidx.fragment.app.DialogFragment)
                create.getChildFragmentManager().findFragmentByTag("showColorPicker")).requireDialog();
        colours.findViewById(R.id.colorSwatch5).performClick();
        colours.findViewById(R.id.closeButton).performClick();
        waitFor(() -> false, 500);
        dialog.findViewById(R.id.btNext).performClick();
        waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(com.bratatec.btmfootball.bethemanager2023.multiplayer.CreateTeam.class.getName(),
                next.getComponent().getClassName());
        assertEquals("Harbour Lions", next.getStringExtra("team_name"));
    }

    /**
     * A rival's invited room: the link opened while two are in it ends in the room-full notice,
     * which closes the lobby; opened once there is a place, the lobby joins, and the rival's lost
     * connection ends the room for the user, back to the first menu.
     */
    @Test
    public void anInviteToAFullRoomIsRefusedAndTheRivalsLostConnectionEndsTheRoom() throws Exception {
        java.util.Map<String, org.json.JSONObject> heard = new java.util.concurrent.ConcurrentHashMap<>();
        io.socket.client.Socket rival = client("rival", heard);
        io.socket.client.Socket third = client("third", heard);
        rival.emit("joinGame", new org.json.JSONObject().put("nickname", "Rival").put("invite", true));
        waitFor(() -> heard.containsKey("rival:inviteCreated"), 10000);
        String room = heard.get("rival:inviteCreated").getString("gameId");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("btmanagergame://invite?gameId=" + room
                + "&token=" + heard.get("rival:inviteCreated").getString("token")));
        link.setClass(RuntimeEnvironment.getApplication(), Multiplayer_LogIn.class);
        try {
            third.emit("joinGame", new org.json.JSONObject().put("gameId", room));
            waitFor(() -> heard.containsKey("rival:opponentJoined"), 10000);
            onWifi();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                    "invited" + System.nanoTime() + "@example.org", "secret123")).getUser();
            LobbyCustomTeamTest.done(user.sendEmailVerification());

            Multiplayer_LogIn refused = Robolectric.buildActivity(Multiplayer_LogIn.class, new Intent(link)).setup().get();
            dialogSaying(refused.getString(R.string.roomFullMessage)).findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(refused.isFinishing());

            third.disconnect();
            heard.clear();
            Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class, new Intent(link)).setup().get();
            waitFor(() -> heard.containsKey("rival:opponentJoined"), 15000);
            assertEquals(user.getUid(), heard.get("rival:opponentJoined").getString("sender"));
            rival.disconnect();
            dialogSaying(lobby.getString(R.string.leaveGameMessage)).findViewById(android.R.id.button3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(lobby.isFinishing());
            assertEquals(com.bratatec.btmfootball.bethemanager2023.firstMenu.class.getName(),
                    shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        } finally {
            rival.disconnect();
            third.disconnect();
        }
    }

    /**
     * The server's answer that the invite's room has a place names that room: the lobby joins it,
     * also when the lobby holds a room of its own by then, and the rival hears the user come in.
     */
    @Test
    public void aConfirmedInviteRoomIsTheRoomTheLobbyJoins() throws Exception {
        java.util.Map<String, org.json.JSONObject> heard = new java.util.concurrent.ConcurrentHashMap<>();
        io.socket.client.Socket rival = client("rival", heard);
        rival.emit("joinGame", new org.json.JSONObject().put("nickname", "Rival").put("invite", true));
        waitFor(() -> heard.containsKey("rival:inviteCreated"), 10000);
        String room = heard.get("rival:inviteCreated").getString("gameId");
        try {
            onWifi();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                    "checked" + System.nanoTime() + "@example.org", "secret123")).getUser();
            LobbyCustomTeamTest.done(user.sendEmailVerification());
            Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
            waitFor(() -> SocketManagerAndroid.getInstance().getCurrentRoomId() != null && clubsLoaded(lobby), 15000);
            assertTrue(!room.equals(SocketManagerAndroid.getInstance().getCurrentRoomId()));   // the lobby's own room
            java.lang.reflect.Method check = Multiplayer_LogIn.class.getDeclaredMethod("onRoomCheckResponse", String.class, Object[].class);
            check.setAccessible(true);
            check.invoke(lobby, heard.get("rival:inviteCreated").getString("token"), (Object) new Object[]{
                    new org.json.JSONObject().put("success", true).put("gameId", room).put("hostId", "rival")});
            waitFor(() -> heard.containsKey("rival:opponentJoined"), 10000);
            assertNotNull("no one came into the checked room", heard.get("rival:opponentJoined"));
            assertEquals(user.getUid(), heard.get("rival:opponentJoined").getString("sender"));
        } finally {
            rival.disconnect();
        }
    }

    /**
     * In a rival's room the user picks a club from the list (Pick team, Existing clubs), opens the
     * tactics, sets a firmer defensive style and comes back: the style is kept on the phone and
     * sent to the room, where the rival hears it.
     */
    @Test
    public void aPickedClubsTacticsAreSavedAndSentToTheRoom() throws Exception {
        java.util.Map<String, org.json.JSONObject> heard = new java.util.concurrent.ConcurrentHashMap<>();
        io.socket.client.Socket rival = client("rival", heard);
        rival.on("tacticsUpdated", args -> heard.put("rival:tacticsUpdated", (org.json.JSONObject) args[0]));
        rival.emit("joinGame", new org.json.JSONObject().put("nickname", "Rival"));
        try {
            onWifi();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            LobbyCustomTeamTest.done(LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                    "tactics" + System.nanoTime() + "@example.org", "secret123")).getUser().sendEmailVerification());
            Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
            waitFor(() -> heard.containsKey("rival:opponentJoined") && clubsLoaded(lobby), 15000);
            waitFor(() -> false, 1000);
            lobby.findViewById(R.id.bt_pickteam).performClick();
            waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog") != null, 5000);
            lobby.getSupportFragmentManager().findFragmentByTag("pickTeamMenuDialog").requireView()
                    .findViewById(R.id.existingClubsButton).performClick();
            waitFor(() -> lobby.getSupportFragmentManager().findFragmentByTag("pickTeamDialog") != null, 5000);
            android.widget.ListView clubs = lobby.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_pickTeam)
                    .findFirst().get().requireView().findViewById(R.id.team_list);
            clubs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            clubs.layout(0, 0, 1000, 4000);
            clubs.getChildAt(0).findViewById(R.id.bt_sign).performClick();
            waitFor(() -> false, 1500);

            heard.remove("rival:tacticsUpdated");
            lobby.findViewById(R.id.bt_tactics).performClick();
            Intent toTactics = shadowOf(lobby).getNextStartedActivity();
            com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics tactics = Robolectric.buildActivity(
                    com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics.class, toTactics).setup().get();
            waitFor(() -> false, 1000);
            ((com.google.android.material.bottomnavigation.BottomNavigationView) tactics.findViewById(ResourceIds2.o3))
                    .setSelectedItemId(ResourceIds2.j0);
            waitFor(() -> false, 1000);
            ((android.widget.Spinner) tactics.findViewById(ViewIds.spinner_defensive)).setSelection(2);
            waitFor(() -> false, 1000);
            tactics.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(lobby).receiveResult(toTactics, shadowOf(tactics).getResultCode(), shadowOf(tactics).getResultIntent());
            waitFor(() -> heard.containsKey("rival:tacticsUpdated"), 5000);
            assertEquals(2, heard.get("rival:tacticsUpdated").getInt("defensiveStyle"));
        } finally {
            rival.disconnect();
        }
    }

    /** Waits for a shown dialog with this message. */
    private static android.app.Dialog dialogSaying(String message) throws InterruptedException {
        java.util.function.Supplier<android.app.Dialog> found = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs()
                .stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null && message.equals(
                        String.valueOf(((android.widget.TextView) d.findViewById(android.R.id.message)).getText())))
                .reduce((first, last) -> last).orElse(null);
        waitFor(() -> found.get() != null, 15000);
        return found.get();
    }

    /**
     * A socket.io client played by the test; what it hears is kept under "name:event", and the
     * room's news of another player who joined (gameInfo about that one) under "name:opponentJoined".
     */
    private static io.socket.client.Socket client(String name, java.util.Map<String, org.json.JSONObject> heard) throws Exception {
        io.socket.client.IO.Options opts = new io.socket.client.IO.Options();
        String uid = name + System.nanoTime();
        opts.query = "platform=android&token=" + uid + ".x";
        io.socket.client.Socket socket = io.socket.client.IO.socket(System.getProperty("game.server"), opts);
        for (String event : new String[]{"inviteCreated", "gameInfo", "playerLeft", "newMessage"}) {
            socket.on(event, args -> {
                org.json.JSONObject data = args.length > 0 && args[0] instanceof org.json.JSONObject
                        ? (org.json.JSONObject) args[0] : new org.json.JSONObject();
                boolean joined = event.equals("gameInfo") && data.optBoolean("isNewJoin") && !uid.equals(data.optString("sender"));
                heard.put(name + ":" + (joined ? "opponentJoined" : event), data);
            });
        }
        socket.connect();
        return socket;
    }

    private static void signUpIn(Multiplayer_LogIn lobby, String email, String password) {
        ((EditText) lobby.findViewById(R.id.editTextAccountNick)).setText("Coach Lobby");
        ((EditText) lobby.findViewById(R.id.editTextAccountEmail)).setText(email);
        ((EditText) lobby.findViewById(R.id.editTextPassword)).setText(password);
        ((EditText) lobby.findViewById(R.id.editTextConfirmPassword)).setText(password);
        lobby.findViewById(R.id.bt_create_account).performClick();
    }

    /**
     * A rival (a socket.io client played by the test) opens a room; the user's lobby finds it and
     * joins, so the room holds two, and the rival hears the user's name. Chat goes both ways: the
     * rival's line and quick phrase show under its name, the user's typed line reaches the rival.
     * The user leaving through the back button is told to the rival.
     */
    @Test
    public void theLobbyJoinsARivalsRoomChatsAndLeaves() throws Exception {
        java.util.Map<String, org.json.JSONObject> heard = new java.util.concurrent.ConcurrentHashMap<>();
        io.socket.client.Socket rival = client("rival", heard);
        rival.emit("joinGame", new org.json.JSONObject().put("nickname", "Rival"));
        waitFor(() -> heard.containsKey("rival:gameInfo"), 10000);
        String room = heard.get("rival:gameInfo").getString("gameId");
        try {
            onWifi();
            FirebaseAuth auth = FirebaseAuth.getInstance();
            auth.signOut();
            FirebaseUser user = LobbyCustomTeamTest.done(auth.createUserWithEmailAndPassword(
                    "guest" + System.nanoTime() + "@example.org", "secret123")).getUser();
            LobbyCustomTeamTest.done(user.sendEmailVerification());
            com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("users").document(user.getUid())
                    .set(java.util.Collections.singletonMap("nickname", "Coach Guest"));
            Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
            waitFor(() -> heard.containsKey("rival:opponentJoined"), 15000);
            assertEquals(room, SocketManagerAndroid.getInstance().getCurrentRoomId());
            assertEquals(user.getUid(), heard.get("rival:opponentJoined").getString("sender"));
            assertEquals("Coach Guest", heard.get("rival:opponentJoined").getString("nickname"));

            androidx.recyclerview.widget.RecyclerView chat = lobby.findViewById(R.id.recyclerView);
            waitFor(() -> false, 1500);   // the room's own notices (joined, team chosen) come first
            rival.emit("chatMessage", new org.json.JSONObject().put("gameId", room).put("message", "Good luck")
                    .put("message_cod", 1).put("type", 1));
            rival.emit("chatMessage", new org.json.JSONObject().put("gameId", room).put("message", "message")
                    .put("message_cod", 2).put("type", 0));
            String phrase = "Rival: " + lobby.getString(R.string.chatType0Message2);
            waitFor(() -> chatLines(chat).contains(phrase), 5000);
            assertTrue(chatLines(chat).containsAll(java.util.Arrays.asList("Rival: Good luck", phrase)));
            lobby.findViewById(R.id.bt_custom).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View box = ((androidx.fragment.app.DialogFragment) lobby.getSupportFragmentManager()
                    .findFragmentByTag("chatDialog")).requireView();
            ((EditText) box.findViewById(R.id.et_chat_message)).setText("Kick-off at eight?");
            box.findViewById(R.id.bt_send_chat).performClick();
            waitFor(() -> heard.containsKey("rival:newMessage"), 5000);
            assertEquals("Kick-off at eight?", heard.get("rival:newMessage").getString("message"));

            lobby.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> heard.containsKey("rival:playerLeft"), 5000);
            assertEquals(user.getUid(), heard.get("rival:playerLeft").getString("userId"));
        } finally {
            rival.disconnect();
        }
    }

    /** The lines of the lobby's chat, as its rows show them. */
    private static java.util.List<String> chatLines(androidx.recyclerview.widget.RecyclerView chat) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                chat.getAdapter();
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(chat, 0);
            adapter.bindViewHolder(row, i);
            lines.add(((android.widget.TextView) row.itemView.findViewById(ResourceIds2.Uk)).getText().toString());
        }
        return lines;
    }

    /** The sign-up toast shows its message; the toast layout's other caller's text line stays empty. */
    @Test
    public void theSignUpToastShowsItsMessageAndNoViewId() throws Exception {
        onWifi();
        FirebaseAuth.getInstance().signOut();
        Multiplayer_LogIn lobby = Robolectric.buildActivity(Multiplayer_LogIn.class).setup().get();
        signUpIn(lobby, "toast" + System.nanoTime() + "@example.org", "secret123");
        waitFor(() -> false, 1000);
        View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("", ((android.widget.TextView) toast.findViewById(R.id.custom_toast_text)).getText().toString());
    }

    /** The server's answer to the token check (#squad.1) reaches My team on the main thread, which brings back the login card. */
    @Test
    public void theTokenChecksAnswerTouchesMyTeamOnlyOnTheMainThread() throws Exception {
        FirebaseUser user = LobbyCustomTeamTest.done(FirebaseAuth.getInstance().createUserWithEmailAndPassword(
                "check" + System.nanoTime() + "@example.org", "secret123")).getUser();
        // a socket still holding the signed-out user's token: the server finds it valid and answers checkToken
        checkTheTokenSignedOut("checkToken", LobbyCustomTeamTest.done(user.getIdToken(false)).getToken());
    }

    /** The server's tokenExpired (#squad.1), its answer to a socket without a token, reaches My team on the main thread too. */
    @Test
    public void theTokenExpiredAnswerTouchesMyTeamOnlyOnTheMainThread() throws Exception {
        checkTheTokenSignedOut("tokenExpired", null);
    }

    /** A task asked for before any socket exists runs once the socket, made for it, has connected (it never ran). */
    @Test
    public void aTaskAskedForBeforeAnySocketExistsRunsOnceItConnects() throws Exception {
        SocketManagerAndroid manager = SocketManagerAndroid.getInstance();
        manager.setTokenForNextHandshake("first" + System.nanoTime() + ".a");
        boolean[] ran = {false};
        manager.runAfterConnected(() -> ran[0] = true, 5000);
        waitFor(() -> ran[0], 10000);
        assertTrue(ran[0]);
    }

    /** A listener a screen added still hears the server after the token changes and the socket is made again (it heard nothing). */
    @Test
    public void aListenerAddedBeforeTheTokenChangesStillHearsTheServer() throws Exception {
        SocketManagerAndroid manager = SocketManagerAndroid.getInstance();
        // no screen is open to answer the connect (an earlier test's lobby would add its own listener)
        manager.setSocketCallback(null);
        manager.setTokenForNextHandshake("first" + System.nanoTime() + ".a");
        manager.ensureConnected();
        waitFor(manager::isSocketConnected, 10000);
        java.util.List<Object> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        manager.addListener("welcomeMessage", args -> heard.add(args[0]));
        manager.updateTokenAndReconnect("second" + System.nanoTime() + ".b");
        waitFor(manager::isSocketConnected, 10000);
        manager.getSocket().emit("requestWelcome");
        waitFor(() -> !heard.isEmpty(), 5000);
        assertEquals(1, heard.size());
    }

    /** My team is open signed out; a socket with the token given connects and checks it; the main thread is held till the answer has come. */
    private static void checkTheTokenSignedOut(String answer, String token) throws Exception {
        onWifi();
        FirebaseAuth.getInstance().signOut();
        Marketplace_Squad screen = Robolectric.buildActivity(Marketplace_Squad.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = screen.findViewById(ResourceIds2.cardView_login);
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        SocketManagerAndroid.getInstance().disconnect();
        SocketManagerAndroid.getInstance().init(token, "1");
        SocketManagerAndroid.getInstance().getSocket().on(answer, args -> answered.countDown());
        SocketManagerAndroid.getInstance().connect();
        answered.await(10, java.util.concurrent.TimeUnit.SECONDS);
        // the answer has come on the socket's thread: the screen is untouched until the main thread runs
        assertEquals(1f, card.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1f, card.getAlpha(), 0f);
    }
}
