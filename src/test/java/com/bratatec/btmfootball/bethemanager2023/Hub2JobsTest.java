/*
 * Robolectric UI tests for the facilities screen, Infrastructures, and the club history screen,
 * Club_HistoricalPerformance. setUp writes a fresh career's clubs, players and stadiums to
 * GameDatabase, plus a SeasonDatabase row for one club that every test then uses. Facility tests
 * set that club's cash, open the screen with id_user, tap upgrade buttons, confirm the latest
 * AlertDialog, and idle the main looper so posted work runs before the database and views are
 * checked. History tests insert TeamHistory rows and inspect list adapters, tabs and the hosted
 * fragment.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Hub2JobsTest {

    private Context context;
    private GameSession session;
    private ClubValuation club;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        // The club is the first value in the HashMap's order. Tests only use its id and name, so
        // whichever club comes first serves.
        club = (ClubValuation) new ArrayList(session.getTeams().values()).get(0);
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 0, "Manager", club.getName(), 1);
        season.close();
    }

    @Test
    public void infrastructuresPaysAStadiumUpgradeFromTheClubsCash() {
        GameDatabase db = new GameDatabase(context);
        // The cash is written before the screen is built, so the screen reads this value when it
        // opens.
        db.setTeamCash(500_000_000L, club.getId());
        Stadium before = db.getStadium(club.getId());
        db.close();

        Intent intent = new Intent(context, Infrastructures.class);
        intent.putExtra("id_user", club.getId());
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();
        // The expected label is built with the default-locale number format and no fraction
        // digits.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(500_000_000L), ((TextView) screen.findViewById(R.id.treasury_ind)).getText().toString());

        // upgrade_2 shows a confirmation dialog. Its positive button charges the club, and idling
        // runs the work it posts to the main thread.
        screen.findViewById(R.id.upgrade_2).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        db = new GameDatabase(context);
        long cash = db.getTeamCash(club.getId());
        Stadium after = db.getStadium(club.getId());
        db.close();
        // Cash must fall by exactly the pre-upgrade getStadiumCost, and getTier must rise by one.
        // A cost of 2,000,000 would leave 498,000,000.
        assertEquals(500_000_000L - before.getStadiumCost(), cash);
        assertEquals(before.getTier() + 1, after.getTier());
        // The treasury label must be redrawn with the new cash without reopening the screen.
        assertEquals(nf.format(cash), ((TextView) screen.findViewById(R.id.treasury_ind)).getText().toString());
    }

    /** Opens Facilities for the club with 500,000,000 in cash. */
    private Intent facilitiesWithCash() {
        // The connection is closed before the caller builds the activity, which then reads the new
        // cash.
        GameDatabase db = new GameDatabase(context);
        db.setTeamCash(500_000_000L, club.getId());
        db.close();
        return new Intent(context, Infrastructures.class).putExtra("id_user", club.getId());
    }

    /** Taps an upgrade and its dialog's Yes. */
    private static void upgrade(Infrastructures screen, int button) {
        // getLatestAlertDialog returns the last dialog shown. If the tap showed none, the chained
        // getButton call fails.
        screen.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCapacityUpgradeRedrawsTheStadiumRowsValuesAsTheReopenedScreenShowsThem() {
        Intent intent = facilitiesWithCash();
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();

        upgrade(screen, R.id.upgrade_1);

        // The same intent builds a second, fresh screen from the database. The first screen's
        // stadium_complim_2 row, redrawn after the upgrade, must read the same text.
        Infrastructures reopened = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();
        assertEquals(((TextView) reopened.findViewById(R.id.stadium_complim_2)).getText().toString(),
                ((TextView) screen.findViewById(R.id.stadium_complim_2)).getText().toString());
    }

    @Test
    public void theWeeksAndSeasonsUpgradeSpendingAddsAMedicalUpgradeToAnEarlierOne() {
        Intent intent = facilitiesWithCash();
        GameDatabase db = new GameDatabase(context);
        // Condition and physio are set to 1 before the snapshot, so its two costs are the prices
        // at those levels. Both the week's and the season's totals must equal the upgrade_2 cost
        // plus the upgrade_5 cost.
        db.setStadiumCondition(1, club.getId());
        db.setStadiumPhysio(1, club.getId());
        Stadium before = db.getStadium(club.getId());
        db.close();
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();

        upgrade(screen, R.id.upgrade_2);
        upgrade(screen, R.id.upgrade_5);

        db = new GameDatabase(context);
        int spent = before.getStadiumCost() + before.getReleaseCost();
        assertEquals(spent, db.loadUpgradeWeek(club.getId()));
        assertEquals(spent, db.getTeamUpgradeYear(club.getId()));
        db.close();
    }

    @Test
    public void clubHistoryShowsItsThreeTabs() {
        GameDatabase db = new GameDatabase(context);
        ArrayList<TeamHistory> history = new ArrayList<>();
        // Place 3 is read back through getPlace. The same row shape in the cup-winner test uses 26
        // where this one has 16.
        history.add(new TeamHistory(club.getId(), 1, 1, 3, 1000, 200, 30000, 500, 16, 10, 20));
        db.insertTeamHistory(history);
        db.close();
        SeasonDatabase season = new SeasonDatabase(context);
        // With the current season set to 2, the list is expected to show the stored row first and
        // then a row for season 2.
        season.setSeason(2);
        season.close();

        Intent intent = new Intent(context, Club_HistoricalPerformance.class);
        intent.putExtra("id_user", club.getId());
        Club_HistoricalPerformance screen = Robolectric.buildActivity(Club_HistoricalPerformance.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(club.getName(), ((TextView) screen.findViewById(R.id.ht_team)).getText().toString());

        // competitions: the saved season (division, place, cup round) and the current one
        ListView competitions = screen.findViewById(R.id.Bi);
        assertEquals(2, competitions.getAdapter().getCount());
        TeamHistory first = (TeamHistory) competitions.getAdapter().getItem(0);
        assertEquals(3, first.getPlace());
        assertEquals(2, ((TeamHistory) competitions.getAdapter().getItem(1)).getSeason());

        TabLayout tabs = screen.findViewById(R.id.ht_tabLayout);
        // Selecting tab 1 puts TeamTopScorersFragment in the container, and idling lets that
        // fragment transaction run.
        tabs.selectTab(tabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ht_container_1) instanceof TeamTopScorersFragment);

        tabs.selectTab(tabs.getTabAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        ListView seasons = screen.findViewById(R.id.Ai);
        assertEquals(2, seasons.getAdapter().getCount());
    }

    @Test
    public void aSeasonTheClubWonTheCupShowsAsWonInItsHistory() {
        GameDatabase db = new GameDatabase(context);
        ArrayList<TeamHistory> history = new ArrayList<>();
        // the final's winner is filed with round 26 (CupResultDatabase.getLastRoundByTeam)
        history.add(new TeamHistory(club.getId(), 1, 1, 3, 1000, 200, 30000, 500, 26, 10, 20));
        db.insertTeamHistory(history);
        db.close();
        Intent intent = new Intent(context, Club_HistoricalPerformance.class).putExtra("id_user", club.getId());
        Club_HistoricalPerformance screen = Robolectric.buildActivity(Club_HistoricalPerformance.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView competitions = screen.findViewById(R.id.Bi);
        // getView with a null convertView builds row 0 afresh, and its label_text must read Winner
        // for the 26 row.
        TextView cup = competitions.getAdapter().getView(0, null, competitions).findViewById(R.id.label_text);
        assertEquals("Winner", cup.getText().toString());
    }

    @Test
    public void facilitiesShowTheClubsPhysioLevelAsTheCareerStartSavedIt() {
        // The expected level comes from the stored stadium's getMorale.
        int physio = session.getStadiums().get(club.getId()).getMorale();
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, facilitiesWithCash()).setup().get();
        String bars = ((TextView) screen.findViewById(R.id.dl8)).getText().toString();
        String star = context.getString(R.string.kanji_star);
        // Counts stars by the length removed: a 7-character text holding three one-character stars
        // gives (7 − 4) / 1 = 3.
        assertEquals(physio, (bars.length() - bars.replace(star, "").length()) / star.length());
    }

    @Test
    public void infrastructuresOffersNoUpgradeTheCashCannotPayFor() {
        GameDatabase db = new GameDatabase(context);
        // With cash at 0, none of the five upgrade buttons may take a click.
        db.setTeamCash(0L, club.getId());
        db.close();

        Intent intent = new Intent(context, Infrastructures.class);
        intent.putExtra("id_user", club.getId());
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();

        // every track is dimmed and takes no taps while the cash is short
        for (int id : new int[]{R.id.upgrade_1, R.id.upgrade_2, R.id.upgrade_3, R.id.upgrade_4, R.id.upgrade_5}) {
            assertFalse(screen.findViewById(id).isClickable());
        }
    }
}
