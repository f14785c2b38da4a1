package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad;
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
        File dir = new File("stubs/game-server");
        assertTrue("run `npm install` in stubs/game-server first", new File(dir, "node_modules/socket.io").isDirectory());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("node", "server.js", String.valueOf(port)).directory(dir)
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
    }

    @After
    public void stopTheGameServer() {
        SocketManagerAndroid.getInstance().disconnect();
        System.clearProperty("game.server");
        if (server != null) server.destroy();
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

    private static boolean tokenOf(FirebaseUser user) {
        String token = SocketManagerAndroid.getInstance().currentToken();
        return token != null && token.startsWith(user.getUid() + ".");
    }
}
