/*
 * Checks the main menu of a running career through the Start helper. setUp builds a fresh career
 * for SquadJobsTest.TEAM: its stadiums, the season's fixtures and a save row. Each test then opens
 * "MainMenu_2022", taps views or menu items, and compares the screen's text with values read back
 * from the same databases, or checks which activity the tap started. The tests share only the
 * application context and the databases, and they rely on setUp running first because the menu
 * reads those rows when it opens.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main menu of a running career, opened and worked with the start command's own steps. */
@RunWith(RobolectricTestRunner.class)
public class HubMenuTest {
    /**
     * Application context, set in setUp before each test and reused for every database helper.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The career must exist before the session and the rows below are written, since they
        // build on its team and players.
        SquadJobsTest.newCareer(context);
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // Stadium rows taken from the session; the venue line and the upgrade fee are read from
        // them later.
        db.insertStadiums(session.getStadiums());
        db.close();
        FacilityReader league = new FacilityReader(context);
        // Stores the fixtures GameSaver derives from the session, so that getFixture(1, TEAM) in
        // the first test finds week 1's match.
        league.insertFacilities(new GameSaver(session).getFixtures());
        league.close();
        MatchDatabase saves = new MatchDatabase(context);
        // Save row for the team; with it the menu shows "Season 1, Week 1".
        saves.insertSave(SquadJobsTest.TEAM, 1, 1, "Manager", "Club", 26);
        saves.close();
    }

    private static String text(Start start, String id) {
        // Finds the view by its name under the current top view and reads its text. String.valueOf
        // turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) start.find(start.top(), id)).getText());
    }

    /** Taps a view by its resource name and tells which screen the menu asked for. */
    private static String opens(Start start, String id) throws Exception {
        // Turns the resource name into an id at runtime, so the button table below can list
        // buttons as plain strings.
        Start.click(start.current.findViewById(
                context().getResources().getIdentifier(id, "id", context().getPackageName())));
        Start.settle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started.
        Intent next = shadowOf(start.current).getNextStartedActivity();
        // Dumps the current screen before the assertion fails, to show what was on screen instead.
        if (next == null) start.print();
        assertNotNull(id + " opened nothing", next);
        // A short class name inside the app package starts with ".", which substring(1) drops; for
        // example ".Squad" becomes "Squad".
        return next.getComponent().getShortClassName().substring(1);
    }

    /**
     * Static so that the static helper opens can reach a context without the instance field.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void menuShowsTheClubAndEachButtonOpensItsScreen() throws Exception {
        Start start = new Start();
        start.open("MainMenu_2022");
        GameDatabase db = new GameDatabase(context);
        // Expected values come from the same tables the menu reads, so the test follows whatever
        // career newCareer built.
        String club = db.getTeamName(SquadJobsTest.TEAM);
        long cash = db.getTeamCash(SquadJobsTest.TEAM);
        FacilityReader league = new FacilityReader(context);
        Fixture next = league.getFixture(1, SquadJobsTest.TEAM);
        league.close();
        // The opponent is whichever side is not TEAM: when TEAM is the home side it is the away
        // team, otherwise the home team.
        String opponent = db.getTeamName(next.getHomeTeamId() == SquadJobsTest.TEAM
                ? next.getAwayTeamId() : next.getHomeTeamId());
        String venue = db.getStadiumName(next.getHomeTeamId()) + ", " + db.getStadiumCity(next.getHomeTeamId());
        db.close();
        assertEquals(club, text(start, "mm_club_name"));
        assertEquals("Season 1, Week 1", text(start, "mm_season_info"));
        // Formats with the default locale's grouping, as the screen does; for example, in a US
        // locale 1500000 shows as "1,500,000".
        assertEquals(java.text.NumberFormat.getInstance().format(cash), text(start, "mm_cash"));
        assertTrue(text(start, "mm_opponent_button").startsWith(opponent + " ("));
        // the match is played at the home club's ground
        assertEquals(venue, text(start, "mm_opponent_stadium"));

        // Pairs each button's resource name with the screen it must start; the loop passes the
        // name as the failure message.
        String[][] buttons = {
                {"mm_club", "Club_v3"},
                {"mm_facilities", "Infrastructures"}, {"mm_fixtures", "Fixtures"},
                {"mm_squad", "Squad"}, {"mm_finances", "Finances"}, {"mm_statistics", "Statistics"},
                {"mm_training", "Training"}, {"mm_market", "Marketplace_main"}, {"mm_store", "Store"}};
        for (String[] b : buttons) assertEquals(b[0], b[1], opens(start, b[0]));
        // Only the prefix of the Rankings screen's name is checked.
        assertTrue(opens(start, "mm_rankings").startsWith("Rankings"));

        // Options menu items are clicked through the shadow and not through a view tap.
        assertEquals("Achievements_2", menu(start, R.id.menu_achievements).getComponent().getShortClassName().substring(1));
        assertEquals("AboutUs", menu(start, R.id.menu_about).getComponent().getShortClassName().substring(1));
        // Share goes out as a chooser that wraps an ACTION_SEND intent, so the inner intent is
        // read from EXTRA_INTENT.
        Intent share = menu(start, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void theToggleSlidesTheDrawerOpenAndItsManagerButtonOpensItsScreen() throws Exception {
        Start start = new Start();
        start.open("MainMenu_2022");
        // Tapping the toolbar logo opens the drawer, which the manager button sits in.
        start.step("tap:mm_toolbar_logo");
        assertEquals("userManager", opens(start, "mm_drawer_manager"));
    }

    @Test
    public void anUpgradeFeeLeavesTheCashAndTheBalanceOnce() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // the week's wages stand in the balance, below the cash
        db.getWritableDatabase().execSQL("UPDATE team SET salariesWeek = ? WHERE id_team = ?", new Object[]{700_000, SquadJobsTest.TEAM});
        // The upgrade fee is the cost of the team's stadium as stored before the menu opens.
        long fee = db.getStadium(SquadJobsTest.TEAM).getStadiumCost();
        db.close();
        Start start = new Start();
        start.open("MainMenu_2022");
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        long cash = nf.parse(text(start, "mm_cash")).longValue();
        long balance = nf.parse(text(start, "mm_balance")).longValue();
        // With weekly wages of 700,000, a cash of 5,000,000 shows a balance of 4,300,000.
        assertEquals(cash - 700_000, balance);
        // Goes through the upgrade dialog and back to the menu, which shows the cash and balance
        // again.
        start.step("tap:mm_facilities");
        start.step("tap:upgrade_2");
        start.step("tap:Yes");
        start.step("tap:p4");
        start.step("back");
        // The fee is taken off exactly once from each figure; paying it twice would leave cash - 2
        // * fee.
        assertEquals(cash - fee, nf.parse(text(start, "mm_cash")).longValue());
        assertEquals(balance - fee, nf.parse(text(start, "mm_balance")).longValue());
    }

    @Test
    public void playGoesToTheWeeksMatchAndAtTheSeasonsEndToItsEnd() throws Exception {
        // the TV and sponsor contracts are signed in Finances
        GameDatabase db = new GameDatabase(context);
        db.getWritableDatabase().execSQL("UPDATE team SET id_tvRights = 1, id_sponsorship_stadium = 1,"
                + " id_sponsorship_shirt = 1, id_sponsorship_other1 = 1, id_sponsorship_other2 = 1"
                + " WHERE id_team = ?", new Object[]{SquadJobsTest.TEAM});
        java.util.ArrayList<Player> squad = db.getPlayersByTeam2(SquadJobsTest.TEAM);
        db.close();
        // and the squad screen has filled the eleven and the bench
        java.util.HashMap<Integer, Integer> slots = new java.util.HashMap<>();
        // Keys 1 to 18 map to the squad slot of the first 18 players in list order; a squad of
        // fewer than 18 players throws IndexOutOfBoundsException here.
        for (int slot = 1; slot <= 18; slot++) slots.put(slot, squad.get(slot - 1).getSquadSlot());
        PlayerDao lineup = new PlayerDao(context);
        lineup.savePlayerTeamMap(slots);
        lineup.close();
        Start start = new Start();
        start.open("MainMenu_2022");
        // week 1: the transfer window is open; Play offers to close it and simulate the rounds left
        start.step("tap:mm_play");
        start.step("tap:Yes");
        View overlay = start.current.findViewById(R.id.mm_loading_overlay);
        // Settles at most 400 times while the simulation overlay is shown, so an overlay that
        // never hides fails the assertion below instead of hanging the test.
        for (int i = 0; i < 400 && overlay.getVisibility() == View.VISIBLE; i++) Start.settle();
        assertEquals(View.GONE, overlay.getVisibility());
        // then the week's match is played after the market
        assertEquals("preMatch_afterMarket", opens(start, "mm_play"));

        SeasonDatabase season = new SeasonDatabase(context);
        // Jumping to week 3 puts the career in a league week, checked the next time the menu
        // opens.
        season.setWeek(3);
        season.close();
        // week 3, a league week: the cup's next bracket is drawn on opening, then Play opens the match
        start.open("MainMenu_2022");
        assertEquals("PreMatch", opens(start, "mm_play"));
        season = new SeasonDatabase(context);
        // Week 27 is past the season's last week, so Play leads to the season's end.
        season.setWeek(27);
        season.close();
        // after the last week Play ends the season
        start.open("MainMenu_2022");
        assertEquals("EndOfSeason_League", opens(start, "mm_play"));
    }

    /**
     * Simulates choosing an options menu item and returns the intent it started, failing if none
     * was started.
     */
    private static Intent menu(Start start, int item) throws Exception {
        shadowOf(start.current).clickMenuItem(item);
        Start.settle();
        Intent next = shadowOf(start.current).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
