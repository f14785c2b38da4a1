package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LobbyTacticsScreenTest {
    @Test
    public void aStrategyChangeIsSavedOnThePhoneAndReturnedToTheLobby() throws Exception {
        new Load_db_multiplayer(RuntimeEnvironment.getApplication());
        ArrayList<Integer> lineup = new ArrayList<>();
        for (int id = 1; id <= 18; id++) lineup.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_LogIn_Tactics.class)
                .putExtra("id_user", 1).putExtra("defensiveStyle", 1).putExtra("formation_id", 1)
                .putIntegerArrayListExtra("formation_array", new ArrayList<>(Collections.nCopies(10, 0)))
                .putIntegerArrayListExtra("lineup_array", lineup).putExtra("currentRoomId", "room1");
        Multiplayer_LogIn_Tactics tactics = Robolectric.buildActivity(Multiplayer_LogIn_Tactics.class, intent).setup().get();
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the strategy tab: a firmer defensive style
        ((BottomNavigationView) tactics.findViewById(ResourceIds2.o3)).setSelectedItemId(ResourceIds2.j0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spinner defensive = tactics.findViewById(ViewIds.spinner_defensive);
        defensive.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                tactics.getDatabasePath("SQLHandler_tactics_multiplayer_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT defensiveStyle FROM tactics WHERE id = 1", null)) {
            row.moveToFirst();
            assertEquals(2, row.getInt(0));
        }

        tactics.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(tactics).getResultCode());
        assertEquals(2, shadowOf(tactics).getResultIntent().getIntExtra("defensiveStyle", -1));
    }

    /** The tactics screen (#50) shows no view id above its tabs: its progress line, which nothing fills, is empty. */
    @Test
    public void theTacticsScreenShowsNoViewIdAboveItsTabs() throws Exception {
        new Load_db_multiplayer(RuntimeEnvironment.getApplication());
        ArrayList<Integer> lineup = new ArrayList<>();
        for (int id = 1; id <= 18; id++) lineup.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_LogIn_Tactics.class)
                .putIntegerArrayListExtra("formation_array", new ArrayList<>(Collections.nCopies(10, 0)))
                .putIntegerArrayListExtra("lineup_array", lineup);
        Multiplayer_LogIn_Tactics tactics = Robolectric.buildActivity(Multiplayer_LogIn_Tactics.class, intent).setup().get();
        assertEquals("", ((android.widget.TextView) tactics.findViewById(ResourceIds2.mu)).getText().toString());
    }
}
