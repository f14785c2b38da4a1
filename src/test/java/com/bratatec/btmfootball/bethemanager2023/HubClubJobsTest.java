/*
 * Robolectric tests that seed a career for club 1 in week 1 and then drive the club, manager,
 * fixtures, statistics and market hub screens. Each test first changes database rows through
 * GameDatabase, SeasonDatabase, CoinsDbHelper or ContractDao. It then opens a screen with CLUB and
 * division 1 as extras, so the screen reads the changed state when it is created. Start.settle
 * follows each screen opening and each tap whose effect is read, so background loads reach the
 * views before the assertions. Shadows capture the activities a screen starts without launching
 * them. Where the follow-on screen matters, the test builds it from the captured intent and
 * continues there.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The club, managers, fixtures, statistics and market hub screens on a career at week 1 with club 1. */
@RunWith(RobolectricTestRunner.class)
public class HubClubJobsTest {

    /**
     * The user's club id. It is passed as "id_user" and seeded by Start.seedCareer, and every test
     * expects screens opened with it to show this club.
     */
    private static final int CLUB = 1;
    /**
     * The application context, shared by every database helper and intent in a test.
     */
    private Context context;

    @Before
    public void setUp() {
        // The context must exist before seedCareer writes the career, and each test then starts
        // from that seeded state.
        context = RuntimeEnvironment.getApplication();
        Start.seedCareer(CLUB);
    }

    /**
     * Builds the screen with id_user = CLUB and div_user = 1 and runs it to resumed with setup().
     * It then settles so asynchronous loads have filled the views. Any database change a test
     * needs must happen before this call, because the screen reads at creation.
     */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        Intent intent = new Intent(context, screen).putExtra("id_user", CLUB).putExtra("div_user", 1);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Start.settle();
        return activity;
    }

    /**
     * Casts without checking, so an id that is missing from the layout or is not a TextView fails
     * the test with an exception instead of an assertion message.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clubShowsTheClubAndResigningPicksANewClubTheCareerGoesOnWith() throws Exception {
        // The balance is set to 4000, the amount that lets a resignation go through; the 3999 test
        // below is refused. The default balance is written first, as the launcher does, and then
        // overwritten.
        CoinsDbHelper coins = new CoinsDbHelper(context);
        coins.insertDefaultCoins();
        coins.setCoins(4000);
        coins.close();
        Club_v3 club = open(Club_v3.class);
        GameDatabase db = new GameDatabase(context);
        assertEquals(db.getTeamName(CLUB), text(club, R.id.club_team_name));
        assertEquals(db.getManagerByTeam(CLUB).getManagerName(), text(club, R.id.club_manager_name));
        db.close();
        // The league label comes from the div_user = 1 extra that open passes.
        assertEquals("Division 1", text(club, R.id.club_league));

        club.findViewById(R.id.bt_resign).performClick();
        // After the tap the dialog fragment is only committed; executePendingTransactions attaches
        // it so findFragmentByTag can return it.
        Start.settle();
        club.getSupportFragmentManager().executePendingTransactions();
        BonusPickDialog dialog = (BonusPickDialog) club.getSupportFragmentManager().findFragmentByTag("infoResignDialog");
        // The secondary button confirms the resignation, so it is the one that starts the next
        // screen.
        dialog.getDialog().findViewById(R.id.secondaryButton).performClick();
        // The intent is only recorded by the shadow, not launched. The test builds the chooser
        // itself from it below.
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(Choose_teamAfterResign.class.getName(), next.getComponent().getClassName());
        // The chooser receives the club being left as "id_team".
        assertEquals(CLUB, next.getIntExtra("id_team", 0));
        coins = new CoinsDbHelper(context);
        // 4000 coins minus the 4000 the resignation costs leaves 0.
        assertEquals(0, coins.getCoins());
        coins.close();

        Choose_teamAfterResign choose = Robolectric.buildActivity(Choose_teamAfterResign.class, next).setup().get();
        ListView offers = choose.findViewById(R.id.cTeamListview);
        // The offer list must be non-empty, or getItem(0) below has nothing to pick.
        assertTrue(offers.getAdapter().getCount() > 0);
        ClubValuation picked = (ClubValuation) offers.getAdapter().getItem(0);
        // The test expects the first offer to come from outside division 1.
        assertTrue(picked.getDivision() > 1);
        // The row is inflated on its own through the adapter, without being laid out in the list,
        // so that its button can be clicked directly.
        View row = offers.getAdapter().getView(0, null, offers);
        row.findViewById(R.id.button5).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // button5 opens a confirmation AlertDialog, and its positive button accepts the offer.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle();

        // Accepting closes the chooser, moves the season's player id to the picked club and puts
        // the career's own manager, named "Manager", in charge there.
        assertTrue(choose.isFinishing());
        SeasonDatabase season = new SeasonDatabase(context);
        assertEquals(picked.getId(), season.getPlayerId());
        season.close();
        db = new GameDatabase(context);
        assertEquals("Manager", db.getManagerByTeam(picked.getId()).getManagerName());
        db.close();
    }

    @Test
    public void turningTheClubScreenWithTheResignDialogOpenKeepsTheDialog() throws Exception {
        // ActivityController is kept instead of the activity so that the same screen can be
        // recreated, which stands in for a rotation.
        Intent intent = new Intent(context, Club_v3.class).putExtra("id_user", CLUB).putExtra("div_user", 1);
        org.robolectric.android.controller.ActivityController<Club_v3> screen = Robolectric.buildActivity(Club_v3.class, intent).setup();
        Start.settle();
        screen.get().findViewById(R.id.bt_resign).performClick();
        // The dialog must be attached before recreate, or it is absent from the state the fragment
        // manager saves and restores.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.recreate();
        Start.settle();
        // After recreation the fragment manager restores the dialog fragment under the same tag.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("infoResignDialog"));
    }

    @Test
    public void theClubAndStadiumScreensShowTheSeasonsAverageHomeAttendance() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // two home matches, 100,000 spectators in all
        db.getWritableDatabase().execSQL("UPDATE stadium SET n_espectatores_epoca = 100000, jogos_casa = 2 WHERE id_team = ?", new Object[] {CLUB});
        db.getWritableDatabase().execSQL("UPDATE team SET wins = 2 WHERE id_team = ?", new Object[] {CLUB});
        db.close();
        // The average is 100,000 spectators over 2 home matches, giving 50,000, shown with
        // grouping. On the club screen the view with id club_money carries this figure.
        assertEquals("50,000", text(open(Club_v3.class), R.id.club_money));
        assertEquals("50,000", text(open(Stadiums.class), R.id.si_avg));
    }

    @Test
    public void clubLinksOpenTheSquadStadiumHistoryManagerAndStore() throws Exception {
        Club_v3 club = open(Club_v3.class);
        // Each row holds the button id, the screen it must start and the extra key that must carry
        // CLUB. The squad screen reads "id_team" and the other three read "id_user".
        Object[][] links = {{R.id.bt_squad, SquadPlayers.class, "id_team"}, {R.id.bt_stadiums, Stadiums.class, "id_user"},
                {R.id.bt_history, Club_HistoricalPerformance.class, "id_user"}, {R.id.bt_user_manager, userManager.class, "id_user"}};
        for (Object[] link : links) {
            // The casts are needed because the table is typed Object[][].
            club.findViewById((Integer) link[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the screen its own click started.
            Intent next = shadowOf(club).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertEquals(CLUB, next.getIntExtra((String) link[2], 0));
        }
        // the resign dialog's third button sends the user to the store for coins
        club.findViewById(R.id.bt_resign).performClick();
        // No settle is needed here; the tertiary button only starts the store, which the shadow
        // records.
        club.getSupportFragmentManager().executePendingTransactions();
        BonusPickDialog dialog = (BonusPickDialog) club.getSupportFragmentManager().findFragmentByTag("infoResignDialog");
        dialog.getDialog().findViewById(R.id.tertiaryButton).performClick();
        assertEquals(Store.class.getName(), shadowOf(club).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userManagerShowsTheClubsManagerAndAnotherFromTheDrawer() throws Exception {
        // the club's manager has played one match and won it, as the week's end records it
        GameDatabase played = new GameDatabase(context);
        java.util.ArrayList<Manager> managers = played.getManagers();
        // Only the manager whose team is CLUB is changed. All managers are then written back
        // together through saveManagerRecords.
        for (Manager m : managers) if (m.getTeamId() == CLUB) m.setWins(1);
        played.saveManagerRecords(managers);
        played.close();
        userManager screen = open(userManager.class);
        // the career's own manager (row 0 of the data file) runs the club
        assertEquals("Manager", text(screen, R.id.MI_team_name));
        // The seeded name of club 1, which the test expects the manager screen to show.
        assertEquals("Kelbury Sporting", text(screen, R.id.MI_club_details));
        ListView record = screen.getSupportFragmentManager().findFragmentById(R.id.cup_history).getView().findViewById(R.id.club_list);
        // Row 4 of the record list is the win percentage. One win in one match gives 100%.
        assertEquals(screen.getString(StringIds.If) + ": 100%", record.getAdapter().getItem(4));

        ListView drawer = screen.findViewById(R.id.managers_list);
        // The test expects 71 entries in the managers' drawer.
        assertEquals(71, drawer.getAdapter().getCount());
        // The scan for the manager of club 2 has no bound of its own; it relies on such a manager
        // being listed.
        int pick = 0;
        while (((Manager) drawer.getAdapter().getItem(pick)).getTeamId() != 2) pick++;
        // a drawer row names the manager over his club
        View row = drawer.getAdapter().getView(pick, null, drawer);
        GameDatabase db = new GameDatabase(context);
        assertEquals(((Manager) drawer.getAdapter().getItem(pick)).getName(), ((TextView) row.findViewById(R.id.labelTitleText)).getText().toString());
        assertEquals(db.getTeamName(2).toUpperCase(), ((TextView) row.findViewById(R.id.labelSubtitleText)).getText().toString());
        // A null view is enough: performItemClick passes the position and the id, which here are
        // both pick, to the list's listener.
        drawer.performItemClick(null, pick, pick);
        Start.settle();
        // Picking a drawer row reloads the header with that manager and his club.
        assertEquals(db.getManagerByTeam(2).getManagerName(), text(screen, R.id.MI_team_name));
        assertEquals(db.getTeamName(2), text(screen, R.id.MI_club_details));
        db.close();

        TabLayout tabs = screen.findViewById(R.id.tabs_user_manager);
        // Tab 1 replaces the fragment in cup_history with a ManagerStatsFragment.
        tabs.selectTab(tabs.getTabAt(1));
        Start.settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.cup_history) instanceof ManagerStatsFragment);
    }

    @Test
    public void theManagersDrawerNamesEachManagersOwnClubWhenTheClubsRankIsNotItsId() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // the strongest club ranked last, and so on
        db.getWritableDatabase().execSQL("UPDATE team SET rank = 71 - id_team");
        userManager screen = open(userManager.class);
        ListView drawer = screen.findViewById(R.id.managers_list);
        int pick = 0;
        while (((Manager) drawer.getAdapter().getItem(pick)).getTeamId() != 2) pick++;
        View row = drawer.getAdapter().getView(pick, null, drawer);
        assertEquals(db.getTeamName(2).toUpperCase(), ((TextView) row.findViewById(R.id.labelSubtitleText)).getText().toString());
        db.close();
    }

    /** The flag is the named manager's (the career's own, English); it was the flag of the row at his manager id. */
    @Test
    public void userManagerShowsTheFlagOfTheManagerItNames() throws Exception {
        userManager screen = open(userManager.class);
        assertEquals("England", text(screen, R.id.MI_manager_country));
        // getCreatedFromResId reports which drawable resource the ImageView was given, so the flag
        // is checked by resource and not by pixels.
        assertEquals(DrawableRes.flag_england, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.MI_flag)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void theManagerScreenShowsItsTabsListBelowTheHeader() throws Exception {
        userManager screen = open(userManager.class);
        ListView record = screen.getSupportFragmentManager().findFragmentById(R.id.cup_history).getView().findViewById(R.id.club_list);
        assertTrue(record.getHeight() > 0);
        assertTrue(record.getChildCount() > 0);
    }

    @Test
    public void fixturesShowsTheTableTheSeasonsFixturesAndAnotherDivisionFromTheDrawer() throws Exception {
        Fixtures screen = open(Fixtures.class);
        // The table lists the 14 clubs of division 1.
        assertEquals(14, ((ListView) screen.findViewById(R.id.club_list)).getAdapter().getCount());

        screen.findViewById(R.id.navigation_fixtures).performClick();
        Start.settle();
        // a double round robin of 14 clubs
        assertEquals(14 * 13, ((ListView) screen.findViewById(R.id.club_list)).getAdapter().getCount());
        // a league match not yet played shows no score, no shoot-out and names no winner
        ListView league = screen.findViewById(R.id.club_list);
        View match = league.getAdapter().getView(0, null, league);
        // An unplayed league match leaves the extra row hidden, and both names keep the same
        // colour because no winner is highlighted.
        assertEquals(View.INVISIBLE, match.findViewById(R.id.fixtureExtraRow).getVisibility());
        assertEquals(((TextView) match.findViewById(R.id.fixtureHomeName)).getCurrentTextColor(),
                ((TextView) match.findViewById(R.id.fixtureAwayName)).getCurrentTextColor());

        // the cup view shows the first qualifying round, as the main menu draws it in week 1
        CupResultDatabase cup = new CupResultDatabase(context);
        // A single cup fixture is saved, and the cup view is expected to list exactly that one
        // row.
        cup.saveResults(new java.util.ArrayList<>(java.util.Collections.singletonList(new Fixture(60, 61, 1, 99, 2))));
        cup.close();
        screen.findViewById(R.id.navigation_stage).performClick();
        Start.settle();
        assertEquals(1, ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount());

        // the drawer picks the club whose season of transfers the team view shows
        screen.findViewById(R.id.navigation_team).performClick();
        Start.settle();
        ListView drawer = screen.findViewById(R.id.teams_list);
        // The chosen club is read from the adapter before the click, so the fragment's team_id
        // argument can be compared with it.
        ClubValuation picked = (ClubValuation) drawer.getAdapter().getItem(5);
        drawer.performItemClick(null, 5, 5);
        Start.settle();
        androidx.fragment.app.Fragment team = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(team instanceof TeamContractsFragment);
        // The team view is a TeamContractsFragment that receives the picked club's id as the
        // "team_id" argument.
        assertEquals(picked.getId(), team.getArguments().getInt("team_id"));
    }

    @Test
    public void theFixturesListShowsTheScoreOfAPlayedMatchAndNoneForOneNotYetPlayed() throws Exception {
        FacilityReader results = new FacilityReader(context);
        Fixture first = results.getMatchesForWeek(1).get(0);
        // Exactly the first week-1 match, found by its home team, is marked played with a 2–1
        // score.
        results.getWritableDatabase().execSQL("UPDATE result SET goalsHome = 2, goalsAway = 1, isDone = 1 WHERE week = 1 AND id_home = ?",
                new Object[] {first.getHomeTeamId()});
        results.close();
        Fixtures screen = open(Fixtures.class);
        screen.findViewById(R.id.navigation_fixtures).performClick();
        Start.settle();
        ListView league = screen.findViewById(R.id.club_list);
        View played = null, unplayed = null;
        // One pass finds the played match by home team and week 1, and the first week-2 match as
        // the unplayed one. If either is not found its view stays null and the assertions below
        // fail with an exception.
        for (int i = 0; i < league.getAdapter().getCount(); i++) {
            Fixture f = (Fixture) league.getAdapter().getItem(i);
            if (f.getHomeTeamId() == first.getHomeTeamId() && f.getWeek() == 1) played = league.getAdapter().getView(i, null, league);
            if (f.getWeek() == 2 && unplayed == null) unplayed = league.getAdapter().getView(i, null, league);
        }
        assertEquals("2", ((TextView) played.findViewById(R.id.fixtureHomeScore)).getText().toString());
        assertEquals("1", ((TextView) played.findViewById(R.id.fixtureAwayScore)).getText().toString());
        // An unplayed match shows empty score fields and not 0.
        assertEquals("", ((TextView) unplayed.findViewById(R.id.fixtureHomeScore)).getText().toString());
        assertEquals("", ((TextView) unplayed.findViewById(R.id.fixtureAwayScore)).getText().toString());
    }

    @Test
    public void theTableAfterADrawerPickShowsThePickedClubsDivision() throws Exception {
        Fixtures screen = open(Fixtures.class);
        screen.findViewById(R.id.navigation_team).performClick();
        Start.settle();
        ListView drawer = screen.findViewById(R.id.teams_list);
        int row = 0;
        while (((ClubValuation) drawer.getAdapter().getItem(row)).getDivision() == 1) row++;
        int division = ((ClubValuation) drawer.getAdapter().getItem(row)).getDivision();
        drawer.performItemClick(null, row, row);
        Start.settle();
        screen.findViewById(R.id.navigation_table).performClick();
        Start.settle();
        // The table title is the division_prefix string followed by the picked club's division
        // number.
        assertEquals(context.getString(R.string.division_prefix) + division, text(screen, R.id.club_list_title));
    }

    @Test
    public void statisticsListsTheClubsWithTheMostWinsFirst() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // Club 40 is given 3 wins, and the test expects it to lead the list of 70 clubs with the
        // others behind.
        db.getWritableDatabase().execSQL("UPDATE team SET wins = 3 WHERE id_team = ?", new Object[] {40});
        String leader = db.getTeamName(40);
        db.close();
        Statistics screen = open(Statistics.class);
        ListView clubs = screen.findViewById(R.id.club_list);
        assertEquals(70, clubs.getAdapter().getCount());
        TextView first = (TextView) clubs.getAdapter().getView(0, null, clubs).findViewById(android.R.id.text1);
        // Each row is the rank, a period, the club name and the value, for example "1. " + leader
        // + " 3".
        assertEquals("1. " + leader + " 3", first.getText().toString());
    }

    @Test
    public void statisticsDrawerPickSortsTheSectionShown() throws Exception {
        Statistics screen = open(Statistics.class);
        screen.findViewById(R.id.navigation_stadiums).performClick();
        Start.settle();
        // the stadiums' second option: sorted by reputation
        ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        Start.settle();
        androidx.fragment.app.Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.statistics_frame_container);
        assertTrue(shown instanceof SortableListFragment);
        assertEquals(1, shown.getArguments().getInt("stadium_opc"));
    }

    @Test
    public void thePlayersCardListsRankByTheCardsTheMatchesGave() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // applyMatchCards keeps a player's yellow cards in nYellow and his red cards in nRed
        db.getWritableDatabase().execSQL("UPDATE player SET nYellow = 3, nRed = 2 WHERE id_jog = ?", new Object[] {5});
        // The expected label is the player's name followed by his club's name in brackets.
        String name = db.loadPlayer(5).getName() + " (" + db.getTeamName(db.loadPlayer(5).getTeamId()) + ")";
        db.close();
        Statistics screen = open(Statistics.class);
        screen.findViewById(R.id.navigation_player).performClick();
        Start.settle();
        // Drawer option 4 ranks yellow cards and option 5 red cards, so player 5 must lead with 3
        // and then with 2.
        for (int option = 4; option <= 5; option++) {
            ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, option, option);
            Start.settle();
            ListView players = screen.findViewById(R.id.club_list);
            TextView first = (TextView) players.getAdapter().getView(0, null, players).findViewById(android.R.id.text1);
            assertEquals("1. " + name + " " + (option == 4 ? 3 : 2), first.getText().toString());
        }
    }

    @Test
    public void thePlayersCleanSheetListRanksTheKeepersWhoKeptThem() throws Exception {
        GameDatabase db = new GameDatabase(context);
        // the week's results credit a clean sheet to the keeper's season row (id_pos 0)
        android.database.Cursor c = db.getReadableDatabase().rawQuery("SELECT id_jog FROM player WHERE id_team = ? AND posicao_id = 0", new String[] {"1"});
        c.moveToFirst();
        int keeper = c.getInt(0);
        c.close();
        // The keeper's history rows are deleted first, so the one inserted row below is all his
        // history. It holds 2 appearances, 2 clean sheets and id_pos 0.
        db.getWritableDatabase().execSQL("DELETE FROM player_history WHERE id_jog = ?", new Object[] {keeper});
        db.getWritableDatabase().execSQL("INSERT INTO player_history (id_jog, id_team, season, appearances, value, actual, goals, clean_sheets, assists, sumOfRatings, id_pos) VALUES (?, 1, 1, 2, 0, 1, 0, 2, 0, 14.0, 0)", new Object[] {keeper});
        String name = db.loadPlayer(keeper).getName() + " (" + db.getTeamName(CLUB) + ")";
        db.close();
        Statistics screen = open(Statistics.class);
        screen.findViewById(R.id.navigation_player).performClick();
        Start.settle();
        // the drawer's row 7, clean sheets
        ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, 7, 7);
        Start.settle();
        ListView players = screen.findViewById(R.id.club_list);
        TextView first = (TextView) players.getAdapter().getView(0, null, players).findViewById(android.R.id.text1);
        // The keeper must top the clean-sheet list with his 2 clean sheets.
        assertEquals("1. " + name + " 2", first.getText().toString());
    }

    @Test
    public void theManagersWinPercentageListShowsTheWinsOfTheMatchesPlayed() throws Exception {
        GameDatabase db = new GameDatabase(context);
        java.util.ArrayList<Manager> managers = db.getManagers();
        // One win for the club's manager, written back as in the manager screen test.
        for (Manager m : managers) if (m.getTeamId() == CLUB) m.setWins(1);
        db.saveManagerRecords(managers);
        db.close();
        Statistics screen = open(Statistics.class);
        screen.findViewById(R.id.navigation_manager).performClick();
        Start.settle();
        // the drawer's row 9, the win percentage (StringIds.If, as the manager screen labels it)
        ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, 9, 9);
        Start.settle();
        ListView list = screen.findViewById(R.id.listView5);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Manager", ((TextView) first.findViewById(ResourceIds2.kx)).getText().toString());
        // This list shows the percentage with one decimal, as "100.0%", where the manager screen
        // shows "100%". The ids kx and mx are the row's name and value views.
        assertEquals("100.0%", ((TextView) first.findViewById(ResourceIds2.mx)).getText().toString());
    }

    @Test
    public void theRankingsManagersSpendListShowsABuyOfTheNextRound() throws Exception {
        Player target = MarketJobsTest.firstPlayerOf(context, 30);
        ContractDao dao = new ContractDao(context);
        // An offer naming CLUB and 95,000,000 for the first player of club 30.
        dao.insertOffer(target.getSquadSlot(), CLUB, 95_000_000, 30, 0, 95_000_000, 40000, 0, target.getValue(), 0, 0, 0);
        dao.close();
        // Building the news screen runs the market round in which the offer is processed.
        Robolectric.buildActivity(Marketplace_news.class).setup();
        Start.settle();
        Statistics screen = open(Statistics.class);
        screen.findViewById(R.id.navigation_transfers).performClick();
        Start.settle();
        // the fifth tab's drawer row 4: the managers' spend
        ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, 4, 4);
        Start.settle();
        assertEquals("Spent on transfers", text(screen, R.id.winnerTextView));
        ListView list = screen.findViewById(R.id.fKHList);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Manager", ((TextView) first.findViewById(R.id.rk_team)).getText().toString());
        // 95,000,000 is shown in millions with one decimal: 95.0M.
        assertEquals("95.0M", ((TextView) first.findViewById(R.id.rk_recup)).getText().toString());
    }

    @Test
    public void aBuyWithAnExchangePlayerCountsOneSigningAndOnePlayerOutForTheBuyersManager() throws Exception {
        Player target = MarketJobsTest.firstPlayerOf(context, 30);
        Player exchange = MarketJobsTest.firstPlayerOf(context, CLUB);
        GameDatabase db = new GameDatabase(context);
        // The manager's counts are read before the round so the test can compare the change.
        Manager before = db.getManagerByTeam(CLUB);
        db.close();
        ContractDao dao = new ContractDao(context);
        // This offer also names the exchange player from CLUB and his value.
        dao.insertOffer(target.getSquadSlot(), CLUB, 5_000_000, 30, 0, 5_000_000, 40000, exchange.getSquadSlot(), target.getValue(), 0, 40000, exchange.getValue());
        dao.close();
        Robolectric.buildActivity(Marketplace_news.class).setup();
        Start.settle();
        db = new GameDatabase(context);
        Manager after = db.getManagerByTeam(CLUB);
        db.close();
        assertEquals(before.getSigningCount() + 1, after.getSigningCount());
        // The player going out with the exchange is counted in getLoanCount, next to the one
        // signing.
        assertEquals(before.getLoanCount() + 1, after.getLoanCount());
    }

    @Test
    public void marketHubCountsTheRoundAndOpensBuySellAndTheRoundsNews() throws Exception {
        Marketplace_main hub = open(Marketplace_main.class);
        // The seeded career starts the market at round 1.
        assertEquals("Round 1", text(hub, R.id.round));

        hub.findViewById(R.id.button_buy).performClick();
        assertEquals(Marketplace_buy.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.button_sell).performClick();
        assertEquals(Marketplace_sell.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        hub.findViewById(R.id.button_next).performClick();
        Intent news = shadowOf(hub).getNextStartedActivity();
        // The next button starts the round's news for CLUB.
        assertEquals(Marketplace_news.class.getName(), news.getComponent().getClassName());
        assertEquals(CLUB, news.getIntExtra("id_user", 0));
        SeasonDatabase season = new SeasonDatabase(context);
        // The hub has already moved the season day on to 2 when it starts the news screen.
        assertEquals(2, season.getDay());
        season.close();
    }

    /**
     * Writes a coin balance and then opens the club screen. The balance must be written first,
     * because the screen is created inside open.
     */
    private Club_v3 openClubWithCoins(int coins) throws InterruptedException {
        CoinsDbHelper db = new CoinsDbHelper(context);
        db.insertDefaultCoins();
        db.setCoins(coins);
        db.close();
        return open(Club_v3.class);
    }

    @Test
    public void resigningBelow4000CoinsLeavesTheClubAndTheCoinsAlone() throws Exception {
        // 3999 coins is one short of the 4000 a resignation needs.
        Club_v3 club = openClubWithCoins(3999);
        club.findViewById(R.id.bt_resign).performClick();
        club.getSupportFragmentManager().executePendingTransactions();
        BonusPickDialog dialog = (BonusPickDialog) club.getSupportFragmentManager().findFragmentByTag("infoResignDialog");
        Start.click(dialog.getDialog().findViewById(R.id.secondaryButton));
        Start.settle();
        // A refused resignation starts no screen, keeps the club screen open and leaves the
        // balance at 3999.
        assertEquals(null, shadowOf(club).getNextStartedActivity());
        assertFalse(club.isFinishing());
        CoinsDbHelper coins = new CoinsDbHelper(context);
        assertEquals(3999, coins.getCoins());
        coins.close();
    }

    @Test
    public void resigningIsRefusedInGameModeOne() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        // The season info is replaced with the values shown, which the test treats as game mode
        // one.
        season.clearInfo();
        season.insertInfo(CLUB, 1, 1, 1, 1, 1, "Manager", "Club", 26);
        season.close();
        Club_v3 club = openClubWithCoins(10000);
        club.findViewById(R.id.bt_resign).performClick();
        Start.settle();
        // In this mode the resign button shows a plain AlertDialog with resign_unavailable_message
        // and not the resign dialog fragment.
        assertEquals(null, club.getSupportFragmentManager().findFragmentByTag("infoResignDialog"));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertEquals(context.getString(StringIds.resign_unavailable_message),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anotherClubPickedInTheDrawerOrTheMenusOpponentCannotBeResignedFrom() throws Exception {
        Club_v3 club = openClubWithCoins(10000);
        ListView drawer = club.findViewById(R.id.club_team_list);
        // Takes row 0 of the drawer unless that row is CLUB itself, in which case it takes row 1.
        int other = ((ClubValuation) drawer.getAdapter().getItem(0)).getId() == CLUB ? 1 : 0;
        ClubValuation shown = (ClubValuation) drawer.getAdapter().getItem(other);
        drawer.performItemClick(null, other, other);
        Start.settle();
        assertEquals(shown.getName(), text(club, R.id.club_team_name));
        // The screen now shows another club, so its resign button is no longer clickable.
        assertFalse(club.findViewById(R.id.bt_resign).isClickable());

        // nor the next opponent's club, opened from the main menu
        MainMenu_2022 menu = open(MainMenu_2022.class);
        Start.click(menu.findViewById(R.id.mm_opponent_button));
        Intent next = shadowOf(menu).getNextStartedActivity();
        // CLUB is the default, so an intent that lacks id_user also fails this assertion.
        assertTrue(next.getIntExtra("id_user", CLUB) != CLUB);
        club = Robolectric.buildActivity(Club_v3.class, next).setup().get();
        Start.settle();
        assertFalse(club.findViewById(R.id.bt_resign).isClickable());
    }

    @Test
    public void theMarketLocksBuyingAndSellingAfterItsNinthRound() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        // Day 10 is round 10, one past the ninth round after which buying and selling lock.
        season.setDay(10);
        season.close();
        Marketplace_main hub = open(Marketplace_main.class);
        assertEquals("Round 10", text(hub, R.id.round));
        assertFalse(hub.findViewById(R.id.button_buy).isClickable());
        assertFalse(hub.findViewById(R.id.button_sell).isClickable());
    }

    @Test
    public void skippingTheWindowLocksBuyingAndSellingAsItsLastRoundDoes() throws Exception {
        Marketplace_main hub = open(Marketplace_main.class);
        hub.findViewById(R.id.button_skip).performClick();
        // Skipping asks for confirmation, and the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Start.idle runs before settle, so the skip's work completes before the hub is read
        // again.
        Start.idle();
        Start.settle();
        // Skipping jumps the hub to round 10 and locks both buttons, as the day-10 test does.
        assertEquals("Round 10", text(hub, R.id.round));
        assertFalse(hub.findViewById(R.id.button_buy).isClickable());
        assertFalse(hub.findViewById(R.id.button_sell).isClickable());
    }
}
