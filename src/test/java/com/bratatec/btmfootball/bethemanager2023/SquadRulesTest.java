/*
 * Tests the squad screens under Robolectric against a career that setUp creates anew for each test
 * through SquadJobsTest.newCareer. Each test opens a screen, acts on it, runs queued work with
 * SquadJobsTest.idle, then checks the shown text, the bottom navigation badge or the stored
 * tactics. squadOnTab opens Squad for club SquadJobsTest.TEAM in week 1 on a chosen tab, and open
 * starts any screen with a bare intent.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rules of the squad screens: placing, bench limits, set-piece fallbacks and the line-up badge. */
@RunWith(RobolectricTestRunner.class)
public class SquadRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SquadJobsTest.newCareer(context);
    }

    private Squad squadOnTab(int tab) throws InterruptedException {
        Intent intent = new Intent(context, Squad.class).putExtra("id_user", SquadJobsTest.TEAM).putExtra("week", 1);
        Squad squad = Robolectric.buildActivity(Squad.class, intent).setup().get();
        // Idling before and after the tab change lets the work queued while the screen opens
        // finish first, then shows the chosen tab's content.
        SquadJobsTest.idle();
        ((BottomNavigationView) squad.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        SquadJobsTest.idle();
        return squad;
    }

    private <T extends android.app.Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    @Test
    public void aStarterTappedAgainLeavesTheLineupInsteadOfTakingASecondPlace() throws Exception {
        Squad_lineup_addSTARTERS starters = open(Squad_lineup_addSTARTERS.class);
        RecyclerView list = starters.findViewById(R.id.yi);
        TextView count = starters.findViewById(R.id.D0);
        // Tapping row 4 twice should give a count of 1, then 0, not 2.
        SquadJobsTest.tapRow(list, 4);
        assertEquals("1", count.getText().toString());
        SquadJobsTest.tapRow(list, 4);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void theBenchTakesNoMoreThanSevenSubstitutes() throws Exception {
        Squad_lineup_addSUB subs = open(Squad_lineup_addSUB.class);
        RecyclerView squadList = subs.findViewById(R.id.squadListId);
        // Eight taps are one more than the limit, so the count should stay at 7.
        for (int row = 0; row < 8; row++) {
            SquadJobsTest.tapRow(squadList, row);
        }
        assertEquals("7", ((TextView) subs.findViewById(R.id.substituteCountId)).getText().toString());
    }

    @Test
    public void aCaptainWhoLeftTheSquadIsReplacedByTheBestRatedPlayer() throws Exception {
        TacticsDbHelper tactics = new TacticsDbHelper(context);
        // Setting captain id 99999 makes the stored captain point at nobody in the squad.
        tactics.setCaptain(99999);
        tactics.close();
        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getPlayersByTeam(SquadJobsTest.TEAM);
        db.close();
        Player best = null;
        double bestRating = 0;
        for (Object o : players) {
            Player p = (Player) o;
            // The test's own rating: a player with 4 stars and 10 matches scores 2*4+10=18; the
            // strict > keeps the earliest of tied players.
            double rating = 2 * p.getStars() + p.getMatches();
            if (rating > bestRating) {
                bestRating = rating;
                best = p;
            }
        }
        // The replacement is checked only after Squad opens, in the stored tactics and in the
        // shown captain name.
        Squad squad = squadOnTab(R.id.nav_scouting);
        tactics = new TacticsDbHelper(context);
        assertEquals(best.getId(), tactics.getCaptain());
        tactics.close();
        assertEquals(best.getName(), ((TextView) squad.findViewById(R.id.captain_name)).getText().toString());
    }

    @Test
    public void theSquadTabIsFlaggedUntilElevenStartersAndAFullBenchArePicked() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        BottomNavigationView nav = squad.findViewById(R.id.bottom_navigation);
        // Before autofill the squad tab has a badge, and after autofill it has none.
        assertNotNull(nav.getBadge(R.id.nav_squad));
        squad.findViewById(R.id.autofillButton).performClick();
        SquadJobsTest.idle();
        assertNull(nav.getBadge(R.id.nav_squad));
    }

    @Test
    public void backLeavesWithoutSavingWithoutASaveSlot() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        season.clearInfo();
        // The season row is cleared and written again before Squad opens.
        season.insertInfo(SquadJobsTest.TEAM, 1, 1, 0, 1, 1, "Manager", "Club", 26);
        season.close();
        Squad squad = squadOnTab(R.id.nav_squad);
        squad.onBackPressed();
        SquadJobsTest.idle();
        // Pressing back should leave the loading overlay invisible and finish the screen.
        assertEquals(android.view.View.INVISIBLE, squad.findViewById(R.id.loadingRoot2).getVisibility());
        org.junit.Assert.assertTrue(squad.isFinishing());
    }
}
