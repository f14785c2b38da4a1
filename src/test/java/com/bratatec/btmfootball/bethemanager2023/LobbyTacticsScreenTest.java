/*
 * Robolectric tests of the multiplayer tactics activity. Each test first prepares the multiplayer
 * database with Load_db_multiplayer, then launches the screen with an Intent that carries ids 1 to
 * 18 as the lineup and ten zeroed formation entries. The tests act as a user would, through a
 * BottomNavigationView selection, a spinner choice and simulated drags on the formation fragment.
 * They then check the tactics database file or the result Intent the activity sets on back.
 * Background work is awaited by blocking on an empty task sent to AppClass's background executor,
 * after which the paused main looper is advanced so posted callbacks run.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.Spinner;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics_formation_frag;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LobbyTacticsScreenTest {
    @Test
    public void aStrategyChangeIsSavedOnThePhoneAndReturnedToTheLobby() throws Exception {
        // Only built for what its constructor does; the instance is thrown away before the
        // activity opens the database.
        new Load_db_multiplayer(RuntimeEnvironment.getApplication());
        ArrayList<Integer> lineup = new ArrayList<>();
        for (int id = 1; id <= 18; id++) lineup.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_LogIn_Tactics.class)
                .putExtra("id_user", 1).putExtra("defensiveStyle", 1).putExtra("formation_id", 1)
                .putIntegerArrayListExtra("formation_array", new ArrayList<>(Collections.nCopies(10, 0)))
                .putIntegerArrayListExtra("lineup_array", lineup).putExtra("currentRoomId", "room1");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookups below.
        Multiplayer_LogIn_Tactics tactics = Robolectric.buildActivity(Multiplayer_LogIn_Tactics.class, intent).setup().get();
        // Blocks until an empty task submitted to the background executor has run, so the executor
        // has reached work queued at launch before the looper is advanced.
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        // Robolectric's main looper is paused: advancing its clock one second runs callbacks
        // posted back to the main thread, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the strategy tab: a firmer defensive style
        ((BottomNavigationView) tactics.findViewById(ResourceIds2.o3)).setSelectedItemId(ResourceIds2.j0);
        // Runs the UI work the navigation selection posts before the spinner is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Spinner defensive = tactics.findViewById(ViewIds.spinner_defensive);
        // Position 2 differs from the defensiveStyle 1 passed in, so a stored 2 can only come from
        // this selection.
        defensive.setSelection(2);
        // A Spinner reports its selection through a posted callback, so the looper must run before
        // the database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Reads the activity's database file directly and read-only, so the check is on what
        // reached disk; try-with-resources closes the cursor and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                tactics.getDatabasePath("SQLHandler_tactics_multiplayer_db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT defensiveStyle FROM tactics WHERE id = 1", null)) {
            // With no row for id 1, moveToFirst returns false and getInt throws, so the test
            // errors instead of failing an assertion.
            row.moveToFirst();
            assertEquals(2, row.getInt(0));
        }

        // Back goes through the OnBackPressedDispatcher, the same path a system back press takes;
        // the result is then read from the activity's shadow.
        tactics.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(tactics).getResultCode());
        // The -1 default tells a missing extra apart from any stored style.
        assertEquals(2, shadowOf(tactics).getResultIntent().getIntExtra("defensiveStyle", -1));
    }

    /** The tactics screen shows no view id above its tabs: its progress line, which nothing fills, is empty. */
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

    private static void drag(Multiplayer_LogIn_Tactics_formation_frag field, View on, int action) {
        // DragEvent cannot be built through the public API. ReflectionHelpers calls its
        // constructor and sets only the private action field, so onDrag sees a real action while
        // every other field keeps its default.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        field.onDrag(on, event);
    }

    /** On the formation tab, after one player is dropped on another, a player picked up and let go on his own slot stays there. */
    @Test
    public void aPlayerLetGoOnHisOwnSlotAfterASwapStaysThere() throws Exception {
        new Load_db_multiplayer(RuntimeEnvironment.getApplication());
        ArrayList<Integer> lineup = new ArrayList<>();
        // Ids 1 to 18 in order, so any reordering shows up as ids out of place in the returned
        // list.
        for (int id = 1; id <= 18; id++) lineup.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_LogIn_Tactics.class)
                .putExtra("id_user", 1).putExtra("formation_id", 1)
                .putIntegerArrayListExtra("formation_array", new ArrayList<>(Collections.nCopies(10, 0)))
                .putIntegerArrayListExtra("lineup_array", lineup).putExtra("currentRoomId", "room1");
        Multiplayer_LogIn_Tactics tactics = Robolectric.buildActivity(Multiplayer_LogIn_Tactics.class, intent).setup().get();
        ((BottomNavigationView) tactics.findViewById(ResourceIds2.o3)).setSelectedItemId(ResourceIds2.f0);
        // Lets the work posted by the selection run before the executor wait and the fragment
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findFragmentById gives null if no fragment is attached there, and requireView throws if
        // the fragment has no view yet.
        Multiplayer_LogIn_Tactics_formation_frag field =
                (Multiplayer_LogIn_Tactics_formation_frag) tactics.getSupportFragmentManager().findFragmentById(ResourceIds2.E9);
        View two = field.requireView().findViewById(ResourceIds2.pos_2);
        View three = field.requireView().findViewById(ResourceIds2.pos_3);
        View five = field.requireView().findViewById(ResourceIds2.pos_5);

        // the player on slot 2 is dropped on slot 3: the two trade places
        field.onLongClick(two);
        // onLongClick and onDrag are called directly in the framework's order: enter, drop, end.
        drag(field, three, DragEvent.ACTION_DRAG_ENTERED);
        drag(field, three, DragEvent.ACTION_DROP);
        // ENDED goes to slot 2's view, closing the first drag before the second long click starts
        // another.
        drag(field, two, DragEvent.ACTION_DRAG_ENDED);
        // the player on slot 5 is picked up and let go where he stands
        field.onLongClick(five);
        drag(field, five, DragEvent.ACTION_DRAG_ENTERED);
        drag(field, five, DragEvent.ACTION_DROP);
        drag(field, five, DragEvent.ACTION_DRAG_ENDED);
        // Runs any UI updates the drops posted before back builds the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tactics.getOnBackPressedDispatcher().onBackPressed();
        // The result comes back under lineupArray, a different key from the lineup_array extra the
        // screen was started with.
        ArrayList<Integer> result = shadowOf(tactics).getResultIntent().getIntegerArrayListExtra("lineupArray");
        // pos_2 and pos_3 match list indices 2 and 3 (ids 3 and 4), so the swap gives 1, 2, 4, 3.
        // Index 5 keeps id 6 because slot 5 was let go on itself.
        assertEquals(Arrays.asList(1, 2, 4, 3, 5, 6), result.subList(0, 6));
    }
}
