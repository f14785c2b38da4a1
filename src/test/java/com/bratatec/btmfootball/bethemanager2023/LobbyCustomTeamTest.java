package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.CreateTeam;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LobbyCustomTeamTest {
    private String uid;

    @Before
    public void signedInWithTeamData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        String email = "manager" + System.nanoTime() + "@example.org";
        uid = done(auth.createUserWithEmailAndPassword(email, "secret123")).getUser().getUid();
        new Load_db_multiplayer(context);
    }

    /** The stand-ins answer at once; the result is read after the main thread has run. */
    static <T> T done(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!task.isSuccessful()) throw new AssertionError(task.getException());
        return task.getResult();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void createTeamBuildsA18PlayerSquadSavedToFirestoreAndFinishes() throws Exception {
        Map<String, Object> coins = new HashMap<>();
        coins.put("coins", 5000);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(coins);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeam.class);
        intent.putExtra("team_name", "Harbour Lions");
        intent.putExtra("team_id", "team1");
        ActivityController<CreateTeam> controller = Robolectric.buildActivity(CreateTeam.class, intent).setup();
        settle();

        DocumentSnapshot saved = done(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("custom_teams").document("team1").get());
        assertTrue(saved.exists());
        assertEquals(Boolean.FALSE, saved.getBoolean("is_concluded"));
        List<?> players = (List<?>) saved.get("players");
        assertEquals(18, players.size());
        assertEquals(18, ((Map<?, ?>) saved.get("lineup")).size());

        controller.get().findViewById(ViewIds.createButtonId).performClick();
        settle();
        DocumentSnapshot finished = done(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("custom_teams").document("team1").get());
        assertEquals(Boolean.TRUE, finished.getBoolean("is_concluded"));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
