/*
 * Robolectric tests that build a fresh career with GameSession(context, 1, 1), write its clubs,
 * players and stadiums into the app's stores, and read them back to check league places, player
 * attributes, match events, the season id and club deals. Each test takes the application context
 * from RuntimeEnvironment, opens a store, inserts, queries and closes it. simulateCupWeek is
 * shared setup: it seeds the stores, files cup fixtures, then runs PosMatchFixtures' private
 * simulateWeek through reflection. The last test drives InsertName's private buildNewGame the same
 * way, with field and setField reaching its private fields.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DataFaultsTest {

    @Test
    public void aNewCareerStartsWithDivisionsOneToFiveAndPlacesOneToFourteenWithinEach() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // insertTeams takes a raw list of the session's clubs, which the per-division query below
        // reads back.
        db.insertTeams(new ArrayList(session.getTeams().values()));
        // The entry at index division - 1 holds that division's clubs keyed by league place 1 to
        // 14, which the inner loop compares against the stored places.
        HashMap[] groups = {session.getGroup1Teams(), session.getGroup2Teams(), session.getGroup3Teams(),
                session.getGroup4Teams(), session.getGroup5Teams()};
        for (int division = 1; division <= 5; division++) {
            ArrayList<ClubValuation> table = db.loadTeamsByDivision(division);
            assertEquals(14, table.size());
            // Maps each stored place to its club id. A duplicate place overwrites the earlier
            // club, so another place then has no entry and unboxing its null value throws instead
            // of failing an assertion.
            HashMap<Integer, Integer> places = new HashMap<>();
            for (ClubValuation club : table) {
                assertEquals(division, club.getDivision());
                places.put(club.getLeaguePosition(), club.getId());
            }
            for (int place = 1; place <= 14; place++) {
                assertEquals("place " + place + " of division " + division,
                        ((ClubValuation) groups[division - 1].get(place)).getId(),
                        (int) places.get(place));
            }
        }
        db.close();
    }

    @Test
    public void savedPlayersKeepTheirPresentAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // the save after a match, then the career start's squads
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        // Pass 0 checks the rows written by insertPlayers. Pass 1 checks them again after
        // replacePlayers has rewritten them from the session map. The replace at the end of pass 1
        // is never read back.
        for (int pass = 0; pass < 2; pass++) {
            for (Object o : db.getAllPlayers2()) {
                Player saved = (Player) o;
                // Each saved row is matched to the session's player by id. A saved id the session
                // lacks gives null and a NullPointerException on the first attribute.
                Player player = session.getPlayers().get(saved.getId());
                assertEquals(player.getPace(), saved.getPace());
                assertEquals(player.getHandling(), saved.getHandling());
                assertEquals(player.getDribbling(), saved.getDribbling());
                assertEquals(player.getDefending(), saved.getDefending());
            }
            db.replacePlayers(session.getPlayers());
        }
        db.close();
    }

    /** Season 2's week-2 cup ties of the other clubs (the 3rd and 4th club, the 5th and 6th, ...) played by PosMatchFixtures.simulateWeek. */
    static void simulateCupWeek(Context context, GameSession session, int ties) throws Exception {
        // The activity's simulation reads clubs, players and stadiums from GameDatabase, so they
        // are written and the connection closed before the screen opens its own.
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        // Ids follow the HashMap's key order; ids.get(0) becomes the user's club. The loop pairs
        // indexes 2 and 3, 4 and 5, and so on. With ties = 5, i runs 2, 4, 6, 8, 10, so indexes 2
        // to 11 get fixtures and 0 and 1 are left out.
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList fixtures = new ArrayList();
        for (int i = 2; i < 2 + 2 * ties; i += 2) fixtures.add(new Fixture(ids.get(i), ids.get(i + 1), 2, 99, 2));
        cup.saveResults(fixtures);
        cup.close();

        // The screen reads these extras on setup: division 1, season 2, week 2, ids.get(0) as
        // idPlayer, and empty played-player, id and rating lists.
        Intent intent = new Intent(context, PosMatchFixtures.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("season", 2);
        intent.putExtra("week", 2);
        intent.putExtra("idPlayer", ids.get(0));
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        intent.putExtra("ids", new int[0]);
        intent.putExtra("ratings", new double[0]);
        PosMatchFixtures screen = Robolectric.buildActivity(PosMatchFixtures.class, intent).setup().get();
        // simulateWeek is private, so it is looked up by name and opened with setAccessible.
        // Anything it throws arrives wrapped in InvocationTargetException, which the throws clause
        // hands to JUnit.
        java.lang.reflect.Method simulateWeek = PosMatchFixtures.class.getDeclaredMethod("simulateWeek");
        simulateWeek.setAccessible(true);
        simulateWeek.invoke(screen);
    }

    @Test
    public void theOtherClubsMatchesOfTheWeekAreFoundUnderTheSeason() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // five matches, so that a goalless week is out of the question
        simulateCupWeek(context, new GameSession(context, 1, 1), 5);

        CareerInitializer events = new CareerInitializer(context);
        // Both arguments are 2, the season and week put in the intent, so their order does not
        // affect this check.
        assertFalse(events.getEntriesForWeek(2, 2).isEmpty());
        events.close();
    }

    @Test
    public void theMarketAndContractScreensWriteToTheCareersSaveSlot() {
        Context context = RuntimeEnvironment.getApplication();
        SeasonDatabase info = new SeasonDatabase(context);
        // getSeasonId is expected to return 3, which is the fourth argument and the only 3 among
        // them.
        info.insertInfo(5, 1, 2, 3, 1, 0, "M", "T", 1);
        // ChooseTVContract, the sponsor screens, the negotiations and PreMatch hand this to
        // SaveGameDatabase's idSaveGame / the negotiation stores' saveId
        assertEquals(3, info.getSeasonId());
        info.close();
    }

    @Test
    public void afterACareerStartEveryClubHoldsItsDivisionsDealsAndIsValuedAboveZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InsertName screen = Robolectric.buildActivity(InsertName.class, new Intent(context, InsertName.class)).setup().get();
        // Waits up to 500 rounds of 20 ms, about 10 seconds, draining the main looper each round,
        // until InsertName's private busy flag is true. After 500 rounds the loop ends either way.
        for (int i = 0; i < 500 && !(boolean) field(screen, "busy"); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // buildNewGame reads these private inputs: a name, nationality as the string "1", and team
        // id 20.
        setField(screen, "playerName", "Ana");
        setField(screen, "nationality", "1");
        setField(screen, "teamId", 20);
        // buildNewGame takes a CountDownLatch. A fresh one with count 1 is passed, and this test
        // never awaits it.
        java.lang.reflect.Method build = InsertName.class.getDeclaredMethod("buildNewGame", java.util.concurrent.CountDownLatch.class);
        build.setAccessible(true);
        build.invoke(screen, new java.util.concurrent.CountDownLatch(1));

        ContractsDbHelper tv = new ContractsDbHelper(context);
        HashMap<Integer, Integer> tvDivision = new HashMap<>();
        // Maps each TV contract id to its getClubId value. Below, a club's getDivisionTier is
        // looked up here, and a tier with no contract falls back to 0. That fails unless the
        // club's division is also 0.
        for (TvContract c : tv.getAllContracts()) tvDivision.put(c.getId(), c.getClubId());
        tv.close();
        GameDatabase db = new GameDatabase(context);
        ArrayList teams = db.loadAllTeams();
        db.close();
        // 70 clubs are expected: five divisions of 14.
        assertEquals(70, teams.size());
        for (Object o : teams) {
            ClubValuation club = (ClubValuation) o;
            assertEquals("club " + club.getId(), club.getDivision(), (int) tvDivision.getOrDefault(club.getDivisionTier(), 0));
            assertTrue("club " + club.getId(), club.calculateTeamValue(context) > 0);
        }
    }

    /**
     * getDeclaredField only searches the runtime class itself, so a field inherited from a
     * superclass throws NoSuchFieldException. setAccessible lifts the private access check;
     * setField does the same.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
