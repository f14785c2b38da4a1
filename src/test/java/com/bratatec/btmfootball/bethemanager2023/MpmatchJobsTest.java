/*
 * Tests separate jobs of the multiplayer match under Robolectric: the engine's lineups and fitness
 * drain, the key-events and stats pages, the penalty dialog's hurry-up toast, the CPU match's
 * sound setting, and the pre-match screen when the server is unreachable. Fragment tests host
 * their page through show(), which gives each fragment a fresh blank activity. The two tests that
 * touch the network either start a game server process and stop it in a finally block, or
 * disconnect the shared socket manager first.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Fragment_multiplayer_match_simulation_1_stats;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Fragment_multiplayer_match_simulation_2_keyEvents;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.MatchEventHelp_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_MatchSimulation_cpu_mode;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_pre_match_formation;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.SocketManagerAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** One short test per job of the multiplayer match, as far as its screens are in the build. */
@RunWith(RobolectricTestRunner.class)
public class MpmatchJobsTest {

    /**
     * Each call builds and sets up a new bare activity, so no fragment shares a host with another.
     */
    private static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView() works as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theEngineSetsUpBothLineupsAndTiresThePlayersMinuteByMinute() {
        Match_multiplayer match = MpmatchEngineTest.newMatch(RuntimeEnvironment.getApplication());
        // The ratings array is refreshed before the name lists are read, so both sides hold eleven
        // entries.
        match.updateRatingsArray();
        assertEquals(11, match.getHomeNamesArray().size());
        assertEquals(11, match.getAwayNamesArray().size());
        assertEquals("Nils Berg", match.getActualLineup_home().get(0).getName());

        // Each call stands for one minute, so 90 calls cover a full match: 100 - 90 × 0.04 = 96.4
        // for the home keeper.
        for (int minute = 0; minute < 90; minute++) match.updateFitness();
        // keepers lose a flat 0.04 a minute
        assertEquals(96.4, match.getActualLineup_home().get(0).getFitness(), 1e-9);
        // Only a drop below 100 is checked for this outfield player, so the exact rate for that
        // position is not fixed by the test.
        assertTrue(match.getActualLineup_away().get(7).getFitness() < 100);
    }

    @Test
    public void theKeyEventsPageListsTheMatchEvents() {
        Fragment_multiplayer_match_simulation_2_keyEvents page = show(Fragment_multiplayer_match_simulation_2_keyEvents.newInstance());
        ArrayList<MatchEventHelp_multiplayer> events = new ArrayList<>();
        events.add(new MatchEventHelp_multiplayer(12, 1, "Karl Weber (Leo Brandt)"));
        events.add(new MatchEventHelp_multiplayer(60, 3, "Yann Soler"));
        // The update is read straight back from the list's adapter, with no looper idle in
        // between.
        page.onUpdateKeysEvents(events);

        ListView list = page.requireView().findViewById(R.id.list_key_events);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for position 0, the first event
        // added.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12'", ((TextView) row.findViewById(R.id.key_event_minute)).getText().toString());
        // The event type number 1 is expected to be shown as "Goal", and the minute 12 as "12'".
        assertEquals("Goal", ((TextView) row.findViewById(R.id.key_event_type)).getText().toString());
        assertEquals("Karl Weber (Leo Brandt)", ((TextView) row.findViewById(R.id.key_event_text)).getText().toString());
    }

    @Test
    public void theStatsPageShowsPossessionShares() {
        Fragment_multiplayer_match_simulation_1_stats page = show(new Fragment_multiplayer_match_simulation_1_stats());
        page.onUpdateMatchData(6, 4, 2, 1, 3, 1, 7, 2, 4, 1, 10, 12, 200, 150, 180, 120, 8, 5, 6, 3, 6.5, 6.1);
        // Runs any UI work that onUpdateMatchData posts to the main looper before the labels are
        // read.
        ShadowLooper.idleMainLooper();

        // Only the prefixes are asserted, so the test does not fix the percentage or rating
        // format.
        assertTrue(((TextView) page.requireView().findViewById(R.id.home_poss_stats)).getText().toString().startsWith("60"));
        assertTrue(((TextView) page.requireView().findViewById(R.id.away_poss_stats)).getText().toString().startsWith("40"));
        assertTrue(((TextView) page.requireView().findViewById(R.id.home_rating_avg)).getText().toString().startsWith("6"));
    }

    /** The penalty takers' hurry-up toast: the toast layout holds its message and icon, no other screen's views. */
    @Test
    public void theHurryUpToastHoldsOnlyItsMessageAndIcon() {
        // The dialog is shown like any fragment page, in its own blank activity.
        com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_pickPenaltyTakers dialog = show(
                new com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_pickPenaltyTakers(
                        RuntimeEnvironment.getApplication(), "room1", true, new ArrayList<>(), true));
        dialog.startPenaltiesHurryUpCountdown();
        android.view.ViewGroup toast = (android.view.ViewGroup) org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        // Exactly two children, the message text first and then the icon; any extra view fails the
        // test.
        assertEquals(2, toast.getChildCount());
        assertEquals("Your rival asks you to hurry up.", ((TextView) toast.getChildAt(0)).getText().toString());
    }

    /** The CPU match's sound switch is kept: turned off in one match, it is off when the match screen opens again. */
    @Test
    public void theCpuMatchsSoundSwitchIsKeptForTheNextMatch() throws Exception {
        // The server is an external process, and the finally block stops it even when an assertion
        // fails.
        Process server = LobbyGameServerTest.startGameServer();
        try {
            new Start().open("");   // the launcher seeds the settings (sound on)
            Start.settle();
            Multiplayer_pre_match_formation pre = Robolectric.buildActivity(Multiplayer_pre_match_formation.class,
                    MpmatchCpuTest.cpuMatchFromTheLobby()).setup().get();
            // Seven seconds of main-looper time lets the pre-match screen's delay run out, so it
            // starts the match activity.
            ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
            Intent match = shadowOf(pre).getNextStartedActivity();
            // The match screen is built from the started intent, so it gets the same extras the
            // app would pass.
            TextView sound = Robolectric.buildActivity(Multiplayer_MatchSimulation_cpu_mode.class, match).setup().get().findViewById(R.id.bt_sound);
            assertEquals(sound.getContext().getString(R.string.sound_on), sound.getText().toString());
            sound.performClick();
            // A second activity built from the same intent must read the switch from stored
            // settings, because the first instance's view state is not shared.
            TextView again = Robolectric.buildActivity(Multiplayer_MatchSimulation_cpu_mode.class, match).setup().get().findViewById(R.id.bt_sound);
            assertEquals(sound.getContext().getString(R.string.sound_off), again.getText().toString());
        } finally {
            LobbyGameServerTest.stopGameServer(server);
        }
    }

    /** With the game server out of reach the pre-match screen shows the connection error and waits for its OK; no match opens. */
    @Test
    public void thePreMatchScreenWithoutTheServerOpensNoMatch() {
        // The shared socket manager is disconnected, so the pre-match screen cannot reach the
        // server.
        SocketManagerAndroid.getInstance().disconnect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_pre_match_formation.class)
                .putExtra("isCPU", true).putExtra("name_home", "Home").putExtra("name_away", "Away");
        Multiplayer_pre_match_formation pre = Robolectric.buildActivity(Multiplayer_pre_match_formation.class, intent).setup().get();
        // The same seven-second wait as the connected case, so finding no started activity means
        // none was ever launched.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(pre).getNextStartedActivity());
        // Before the OK is pressed, the screen stays open behind the error dialog.
        assertFalse(pre.isFinishing());
        android.app.AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        error.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before checking that the OK finished the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(pre.isFinishing());
    }
}
