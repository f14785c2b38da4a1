/*
 * Robolectric tests of PosMatchFixtures, the screen shown after a matchday, and of the week
 * simulation it runs. Each test builds a fresh GameSession and writes its teams, players and
 * stadiums, and in one case its managers, into GameDatabase. Each then stores the week's fixtures,
 * league ones through FacilityReader or cup ties through CupResultDatabase, and starts the screen
 * with extras for division, season, week, the user's club and empty player data. Assertions read
 * the screen's views or the tables the simulation writes: gate money, the manager's margin, player
 * season histories, clean sheets and card suspensions.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MatchdayResultsTest {

    @Test
    public void afterALeagueMatchTheWeeksResultsShowWithTheScorers() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        int home = ids.get(0), away = ids.get(1);

        MatchEngine match = null;
        // Replays the match up to 20 times until someone scores, so the scorer lines have text to
        // check.
        for (int tries = 0; tries < 20 && (match == null || match.getHomeGoals() + match.getAwayGoals() == 0); tries++) {
            match = new MatchEngine(0, home, away, 2, 1, 1, context);
            MatchdayWeekTest.play(match);
        }
        ArrayList fixtures = new ArrayList();
        fixtures.add(new Fixture(home, away, 2, 1, 1, match.getHomeGoals(), match.getAwayGoals(), match.getAttendance(), true, 0, 0));
        FacilityReader league = new FacilityReader(context);
        league.insertFixtures(fixtures);
        league.close();
        CareerInitializer events = new CareerInitializer(context);
        // Stores the match's events, from which the results row takes its scorers.
        events.addEvents(match.getEvents());
        events.close();

        Intent intent = new Intent(context, PosMatchFixtures.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("season", 2);
        intent.putExtra("week", 1);
        intent.putExtra("idPlayer", home);
        // The user's played players, ids and ratings are passed empty.
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        intent.putExtra("ids", new int[0]);
        intent.putExtra("ratings", new double[0]);
        PosMatchFixtures screen = Robolectric.buildActivity(PosMatchFixtures.class, intent).setup().get();

        assertEquals(context.getString(R.string.week_title, 1), ((TextView) screen.findViewById(R.id.fixtures_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.fixtures_list);
        // Measuring and laying out the list makes the RecyclerView create its rows; without it
        // getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(session.getTeams().get(home).getName(), ((TextView) row.findViewById(R.id.fixtures_home)).getText().toString());
        assertEquals(match.getHomeGoals() + " - " + match.getAwayGoals(), ((TextView) row.findViewById(R.id.fixtures_score)).getText().toString());
        String scorers = ((TextView) row.findViewById(R.id.fixtures_home_scorers)).getText().toString()
                + ((TextView) row.findViewById(R.id.fixtures_away_scorers)).getText().toString();
        // Scorer entries carry a ' mark.
        assertTrue(scorers.contains("'"));
    }

    @Test
    public void continuingACupWeekPlaysTheOtherClubsTiesAndRecordsTheirResults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        // Managers are inserted as well because the test reads a manager margin below.
        db.insertManagers(new ArrayList<Manager>(session.getManagers().values()));
        db.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList fixtures = new ArrayList();
        // One pending cup tie in week 2 between the session's third and fourth clubs; the user's
        // club, the first, is not in it.
        fixtures.add(new Fixture(ids.get(2), ids.get(3), 2, 99, 2));
        cup.saveResults(fixtures);
        cup.close();

        Intent intent = new Intent(context, PosMatchFixtures.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("season", 2);
        intent.putExtra("week", 2);
        intent.putExtra("idPlayer", ids.get(0));
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        intent.putExtra("ids", new int[0]);
        intent.putExtra("ratings", new double[0]);
        PosMatchFixtures screen = Robolectric.buildActivity(PosMatchFixtures.class, intent).setup().get();

        screen.findViewById(R.id.bt_continue).performClick();
        // Up to 300 rounds, about 9 seconds: each sleeps, then runs tasks posted to the main
        // looper, until the screen finishes.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(PosMatchFinances.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        cup = new CupResultDatabase(context);
        assertEquals(0, cup.getPendingResultsForWeek(2).size());
        // The tie moves from pending to finished.
        assertEquals(1, cup.getFinishedResultsForWeek(2).size());
        Fixture tie = (Fixture) cup.getFinishedResultsForWeek(2).get(0);
        int attendance = tie.getAttendance();
        cup.close();
        // the gate of the tie goes into both clubs' cash (15 a spectator in week 2)
        db = new GameDatabase(context);
        long cash = db.getTeamById(ids.get(2)).getCash();
        db.close();
        assertTrue(attendance > 0);
        // Example: 12000 spectators add 180000 to the home club's starting cash.
        assertEquals(session.getTeams().get(ids.get(2)).getCash() + attendance * 15L, cash);
        // the board's margin of the home side's manager moves with the result (win +1, loss -2)
        int score = tie.getGoalsHome() - tie.getGoalsAway();
        // The manager starts at a margin of 20: e.g. a 2-1 home win gives 21 and a 0-1 defeat
        // gives 18.
        int margin = 20 + (score > 0 ? 1 : score < 0 ? -2 : 0);
        db = new GameDatabase(context);
        assertEquals(margin, db.getManobra(ids.get(2)));
        // each player who played has his own rating of the tie as his season average (it was 5.5 for all)
        java.util.HashSet<Double> averages = new java.util.HashSet<>();
        for (LeagueStanding h : db.getPlayerHistoryBySeason2(2).values()) {
            // Divides getAverage by getLosses for each history row; more than one distinct value
            // means ratings differ between players.
            if (h.getLosses() > 0) averages.add(h.getAverage() / h.getLosses());
        }
        db.close();
        assertTrue(averages.toString(), averages.size() > 1);
    }

    @Test
    public void theCupWeekGivesEveryScorerASeasonHistoryEvenWhenHeWasSubstituted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        // tired squads: the CPU makes its five changes after the hour, so scorers leave the pitch
        ArrayList<Player> players = new ArrayList(session.getPlayers().values());
        // Fitness is set on the session's players before they are written to the database.
        for (Player p : players) p.setFitness(50);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(players);
        db.insertStadiums(session.getStadiums());
        db.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList fixtures = new ArrayList();
        // Eight pending ties, pairing clubs 2 and 3 up to 16 and 17, so the session needs at least
        // 18 clubs.
        for (int k = 2; k < 18; k += 2) fixtures.add(new Fixture(ids.get(k), ids.get(k + 1), 2, 99, 2));
        cup.saveResults(fixtures);
        cup.close();

        Intent intent = new Intent(context, PosMatchFixtures.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("season", 2);
        intent.putExtra("week", 2);
        intent.putExtra("idPlayer", ids.get(0));
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        intent.putExtra("ids", new int[0]);
        intent.putExtra("ratings", new double[0]);
        PosMatchFixtures screen = Robolectric.buildActivity(PosMatchFixtures.class, intent).setup().get();
        java.lang.reflect.Method simulateWeek = PosMatchFixtures.class.getDeclaredMethod("simulateWeek");
        simulateWeek.setAccessible(true);
        // The private simulateWeek is called by reflection on the test thread, with no click and
        // no polling.
        simulateWeek.invoke(screen);

        CareerInitializer events = new CareerInitializer(context);
        ArrayList<LineupEntry> goals = events.getEvents();
        events.close();
        db = new GameDatabase(context);
        java.util.HashMap<Integer, LeagueStanding> history = db.getPlayerHistoryBySeason2(2);
        db.close();
        assertTrue(goals.size() > 0);
        for (LineupEntry goal : goals) {
            // Type 1 events with a player id above 0 are taken as goals; each such player must
            // have a history row with getWins above 0.
            if (goal.getType() == 1 && goal.getPlayerId() > 0) {
                assertTrue("scorer " + goal.getPlayerId(), history.get(goal.getPlayerId()).getWins() > 0);
            }
        }
    }
    @Test
    public void aSimulatedCupTieGivesTheCleanSheetToTheKeeperOfTheSideThatConcededNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        DataFaultsTest.simulateCupWeek(context, session, 20);

        java.util.HashMap<Integer, Integer> sheets = new java.util.HashMap<>();
        GameDatabase db = new GameDatabase(context);
        for (java.util.Map.Entry<Integer, LeagueStanding> h : db.getPlayerHistoryBySeason2(2).entrySet()) {
            // Adds up getPlayed over each club's players, keyed by the club the session gives each
            // player.
            sheets.merge(session.getPlayers().get(h.getKey()).getTeamId(), h.getValue().getPlayed(), Integer::sum);
        }
        db.close();
        CupResultDatabase cup = new CupResultDatabase(context);
        int oneSided = 0;
        for (Object o : cup.getFinishedResultsForWeek(2)) {
            Fixture tie = (Fixture) o;
            // A side's total must be 1 when its opponent scored nothing, and 0 otherwise.
            assertEquals(tie.getGoalsAway() == 0 ? 1 : 0, (int) sheets.getOrDefault(tie.getHomeTeamId(), 0));
            assertEquals(tie.getGoalsHome() == 0 ? 1 : 0, (int) sheets.getOrDefault(tie.getAwayTeamId(), 0));
            // At least one tie must have exactly one side that failed to score, so the check can
            // tell one keeper from the other.
            if ((tie.getGoalsHome() == 0) != (tie.getGoalsAway() == 0)) oneSided++;
        }
        cup.close();
        assertTrue(oneSided > 0);
    }

    @Test
    public void aStraightRedInTheLiveMatchCountsOneRedCardAndSuspendsThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        ArrayList<Integer> clubs = new ArrayList<>(session.getTeams().keySet());
        // The private foul method is reached by reflection.
        java.lang.reflect.Method foul = MatchEngine.class.getDeclaredMethod("foul", int.class, Player.class, int.class);
        foul.setAccessible(true);
        // each player on the pitch fouls once (no second booking), until one is sent off straight
        for (int n = 0; n < 100; n++) {
            MatchEngine e = new MatchEngine(1, clubs.get(0), clubs.get(1), 1, 1, 1, context);
            ArrayList<Player> players = new ArrayList<>(e.getHomePlayers().values());
            players.addAll(e.getAwayPlayers().values());
            // Iterates over a copy, since a sending-off takes the player out of the lineup during
            // the loop.
            for (Player p : new ArrayList<>(e.getAwayLineup().values())) foul.invoke(e, 1, p, 30);
            if (e.getSentOffPlayerIds().isEmpty()) continue;
            Player sentOff = null;
            for (Player p : players) if (p.getId() == e.getSentOffPlayerIds().get(0)) sentOff = p;
            db = new GameDatabase(context);
            // Cards are applied to both squads, with this engine as the only match.
            db.applyMatchCards(players, new ArrayList<>(java.util.Collections.singletonList(e)));
            db.close();
            assertEquals(1, sentOff.getTraining());
            // The test reads getTraining at 1 together with isInjured as the suspension.
            assertTrue(sentOff.isInjured());
            return;
        }
        throw new AssertionError("no straight red in 100 matches");
    }
}
