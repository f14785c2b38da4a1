/*
 * Drives the matchday screens of a seeded career under Robolectric and checks what they show and
 * store: the week's transfers, pre-match, the live match, the half-time changes screen, and the
 * penalty dialogs. Most tests build state with careerAtTheWeeksTransfers, then pass tap, back and
 * wait steps to a Start and read the activity it holds in current. Several tests replace the
 * pre-match screen's MatchEngine with a subclass whose resolveAttack repeats until a wanted
 * situation occurs, so a random match reaches it on its first tick. The shoot-out tests share the
 * score array from showShootOut, which holds -1 until the dialog's listener reports.
 * pickSubstitution, eventRows and halfTimeWithTheEventsTabShown are static and package-visible.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Robolectric simulates the activities, dialogs and main looper in the JVM, so the tests advance
 * time by idling the main looper rather than waiting for real frames.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchdayScreensTest {

    /**
     * A running career for club 1 (as SquadJobsTest seeds one) with its grounds, managers, the season's
     * fixtures and the other clubs' first market, opened through the start command at the week's
     * transfers screen.
     */
    static Start careerAtTheWeeksTransfers() throws Exception {
        // Every helper below writes through the application context, and the screens Start opens
        // later read those rows.
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SquadJobsTest.newCareer(context);
        // The session for division 1, week 1 supplies the stadiums, managers and players copied
        // into GameDatabase next, so it must be built before those inserts.
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertStadiums(session.getStadiums());
        db.insertManagers(new ArrayList<>(session.getManagers().values()));
        db.insertPlayerXp(new ArrayList<>(session.getPlayers().values()));
        // Each helper is closed before the next one opens, so no two of them hold the files at
        // once.
        db.close();
        PositionSaver positions = new PositionSaver(context);
        positions.resetFormations();
        positions.close();
        FacilityReader league = new FacilityReader(context);
        // GameSaver derives the season's fixtures from the same session, so the fixtures name the
        // clubs and players just stored.
        league.insertFixtures(new GameSaver(session).getFixtures());
        league.close();
        // The market steps for the user's club run in order: choose sellers, take bids, build the
        // transfer list, then sell from it. That leaves the other clubs' first market for the
        // transfers screen to show.
        SeasonSimulator market = new SeasonSimulator(context, SquadJobsTest.TEAM, 1, 1, true);
        market.selectPlayersToSell();
        market.runTransferBids();
        market.buildTransferList();
        market.sellTransferListedPlayers();
        Start start = new Start();
        start.open("preMatch_afterMarket");
        // with fewer than eight clubs trading, the first transfers screen goes on by itself
        if (start.current.isFinishing()) start.show(shadowOf(start.current).getNextStartedActivity());
        return start;
    }

    /**
     * Tapping Play must leave exactly one row in matchstrategy; a missing row or a second one
     * fails the count.
     */
    @Test
    public void theWeeksTransfersLeadToPreMatchWhosePlayStoresTheStrategyAndOpensTheMatch() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        assertTrue(start.current instanceof preMatch_afterMarket2);
        start.step("tap:Continue");
        PreMatch pre = (PreMatch) start.current;
        // The header's home name must equal the engine's, so the screen and the engine describe
        // the same fixture.
        assertEquals(pre.getMatchEngine().getHomeTeamName(), ((TextView) pre.findViewById(R.id.Text_HomeTeamName)).getText().toString());
        assertTrue(pre.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LineupFragment);
        // The navigation ids do not match the fragments they open: away shows the formation,
        // notifications the match stats, dashboard the recent form. A change to the menu must keep
        // this mapping or update the asserts.
        start.step("tap:navigation_away");
        assertTrue(pre.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FormationFragment);
        start.step("tap:navigation_notifications");
        assertTrue(pre.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MatchStatsFragment);
        start.step("tap:navigation_dashboard");
        assertTrue(pre.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof RecentFormFragment);

        start.step("tap:Play");
        assertTrue(start.current instanceof Match_Simulation);
        MatchStrategyDbHelper strategy = new MatchStrategyDbHelper(start.current);
        android.database.Cursor row = strategy.getReadableDatabase().rawQuery("SELECT * FROM matchstrategy", null);
        assertEquals(1, row.getCount());
        row.close();
        strategy.close();
    }

    @Test
    public void preMatchsTeamTabOpensOnTheUsersOwnClub() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        PreMatch pre = (PreMatch) start.current;
        start.step("tap:navigation_away");
        MatchEngine engine = pre.getMatchEngine();
        String own = engine.getHomeTeamId() == SquadJobsTest.TEAM ? engine.getHomeTeamName() : engine.getAwayTeamName();
        com.google.android.material.tabs.TabLayout tabs = pre.findViewById(R.id.formation_tabs);
        assertEquals(own, tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void theWeeksTransfersByDivisionAddUpTheFeesTheTopClubsShow() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SquadJobsTest.newCareer(context);
        GameDatabase db = new GameDatabase(context);
        // eight division-1 clubs each buy a player worth 1,000,000 from a division-2 club for 3,000,000
        for (int i = 0; i < 8; i++) db.insertTransferHistory(1, 1, 100 + i, 15 + i, 1 + i, 1_000_000, 3_000_000);
        db.close();
        Start start = new Start();
        start.open("preMatch_afterMarket");
        // Each club's fee shows with grouping separators; the division total is 8 × 3,000,000 =
        // 24,000,000.
        assertEquals("3,000,000", ((TextView) start.current.findViewById(R.id.am_club1_value)).getText().toString());
        assertEquals("24,000,000", ((TextView) start.current.findViewById(R.id.am_division1_value)).getText().toString());
    }

    @Test
    public void theLiveMatchPlaysBothHalvesAndGoesOnToTheWeeksResults() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        // the header names the clubs by their short names, not their colours
        assertFalse(((TextView) match.findViewById(R.id.home_team_label)).getText().toString().startsWith("#"));
        // The first tap plays the whole first half, so the clock stops at 45'.
        start.step("tap:first_action_button");
        assertEquals("45'", ((TextView) match.findViewById(R.id.minute_text)).getText().toString());
        start.step("tap:Sound: both teams");
        // The second tap starts the second half; the Continue button appears only after full time.
        start.step("tap:first_action_button");
        View goOn = match.findViewById(R.id.action_button);
        // Up to 600 idles of 500 ms give the second half 300 simulated seconds to finish before
        // the loop gives up.
        for (int i = 0; i < 600 && !goOn.isShown(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        String minute = ((TextView) match.findViewById(R.id.minute_text)).getText().toString();
        // The minute is compared as a number once the apostrophe is stripped, so added time such
        // as 93' also passes.
        assertTrue(minute, Integer.parseInt(minute.replace("'", "")) >= 90);
        // This is only a loose bound on the random score, meant to catch a runaway engine.
        assertTrue(match.matchEngine.getHomeGoals() + match.matchEngine.getAwayGoals() <= 10);

        // Continue simulates the other fixtures of the week, then the week's results open
        goOn.performClick();
        android.content.Intent next = null;
        // The real 50 ms sleep gives any work running off the main looper time to progress; the
        // loop stops at the first started activity or after 400 rounds, about 20 seconds.
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(match).getNextStartedActivity();
        }
        assertEquals(PosMatchFixtures.class.getName(), next.getComponent().getClassName());
        // the week's league rows are all played and every club's record counts its match
        FacilityReader league = new FacilityReader(match);
        assertEquals(35, league.getFixtures(1).size());
        league.close();
        GameDatabase db = new GameDatabase(match);
        int games = 0;
        for (Object club : db.loadAllTeams()) games += ((ClubValuation) club).getWins() + ((ClubValuation) club).getDraws() + ((ClubValuation) club).getLosses();
        db.close();
        // Each played match adds a win, draw or loss to both its clubs, so the summed records are
        // twice the number of matches played.
        assertEquals(70, games);
    }

    /** Facilities' third row (corporate) shows its level's percent on the merchandising: a top club at level 5
     *  (+15%) books 15% more in the week than one at level 1 (+0%), as the club value forecasts it. */
    @Test
    public void theWeeksMerchandisingGainsThePercentOfTheClubsCorporateLevel() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        GameDatabase db = new GameDatabase(start.current);
        ArrayList<Integer> top = new ArrayList<>();
        // Only clubs ranked below 8 are taken, and the first two found become the level-5 and
        // level-1 clubs.
        for (Object o : db.loadAllTeams()) if (((ClubValuation) o).getRank() < 8) top.add(((ClubValuation) o).getId());
        int rich = top.get(0), plain = top.get(1);
        db.setStadiumCorporate(5, rich);
        db.setStadiumCorporate(1, plain);
        // a league wage bill far over 325,000,000, so the rank share outweighs the squad's part of the sum
        db.getWritableDatabase().execSQL("update player set salario = salario + ? where id_jog = (select max(id_jog) from player)",
                new Object[]{1_900_000_000 - db.getTotalSalaryCost()});
        // The update adds 1,900,000,000 minus the current total to the highest-id player's wage,
        // so getTotalSalaryCost becomes exactly 1,900,000,000 before the database is closed.
        db.close();
        start.step("tap:Continue");
        start.step("tap:Play");
        // playLiveMatch runs the whole live match, so the weekly merchandising has been booked by
        // the time the clubs are read.
        MatchdayWeekTest.playLiveMatch(start);
        db = new GameDatabase(start.current);
        double ratio = (double) db.getTeamById(rich).getMerchadisingWeek() / db.getTeamById(plain).getMerchadisingWeek();
        db.close();
        // The bound sits below the 1.15 that +15% against +0% would give, leaving room for the
        // parts of the sum that do not scale with the corporate level.
        assertTrue("ratio " + ratio, ratio > 1.07);
    }

    @Test
    public void aChanceTheEngineMakesInRowFourIsPlayedInTheLiveMatch() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        PreMatch pre = (PreMatch) start.current;
        // The replacement keeps the built engine's clubs and week, so it plays the same fixture
        // that PreMatch set up.
        MatchEngine built = pre.matchEngine;
        // the same match, whose tick plays on until the engine makes a chance in the row before the box (row 4 for home)
        pre.matchEngine = new MatchEngine(built.getHomeTeamId() == SquadJobsTest.TEAM ? 1 : 2,
                built.getHomeTeamId(), built.getAwayTeamId(), 1, built.getWeek(), 1, pre) {
            // Each call re-runs the real resolveAttack until it returns -1 with the carrier in the
            // wanted row. (pos - 1) / 5 numbers rows from 0, five positions each, so position 17
            // gives 16 / 5 = 3, the fourth row, which is the wanted row for home; the away side
            // needs row 1.
            @Override
            public int resolveAttack(int minute, int homeAttack, int awayDefence) {
                int result;
                do {
                    result = super.resolveAttack(minute, homeAttack, awayDefence);
                } while (result != -1 || (getBallCarrierPosition() - 1) / 5 != (getPossessionTeam() == 0 ? 3 : 1));
                return result;
            }
        };
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        // No button was tapped, so the clock flag is set by hand before one tick is run directly
        // through triggerActionGame.
        match.clockRunning = true;
        Match_Simulation.triggerActionGame(match);
        // the live match plays the chance as the other fixtures do: the attacker goes for goal
        assertEquals(1, match.matchEngine.getHomeDanger() + match.matchEngine.getAwayDanger());
    }

    @Test
    public void aFoulInShootingRangeInTheLiveMatchScoresNoGoalTheBoardDoesNotShow() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        PreMatch pre = (PreMatch) start.current;
        MatchEngine built = pre.matchEngine;
        // the same match, whose tick plays on until a foul stops play in range outside the box,
        // where a free kick taken at once could not be missed
        pre.matchEngine = new MatchEngine(built.getHomeTeamId() == SquadJobsTest.TEAM ? 1 : 2,
                built.getHomeTeamId(), built.getAwayTeamId(), 1, built.getWeek(), 1, pre) {
            @Override
            public int resolveAttack(int minute, int homeAttack, int awayDefence) {
                for (Player p : getHomeLineup().values()) p.setShooting(1000);
                for (Player p : getAwayLineup().values()) p.setShooting(1000);
                int result, fouls;
                boolean outsideTheBox;
                do {
                    fouls = getHomeFouls() + getAwayFouls();
                    // The box row is 4 for the home side and 0 for the away side, so any other row
                    // in shooting range counts as outside the box.
                    outsideTheBox = isInShootingRange() && (getBallCarrierPosition() - 1) / 5 != (getPossessionTeam() == 0 ? 4 : 0);
                    result = super.resolveAttack(minute, homeAttack, awayDefence);
                } while (!outsideTheBox || getHomeFouls() + getAwayFouls() == fouls);
                return result;
            }
        };
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        match.clockRunning = true;
        Match_Simulation.triggerActionGame(match);
        // the screen shows no free kick for it, so the stored score is still the board's
        assertEquals(((TextView) match.findViewById(R.id.home_score)).getText() + "-" + ((TextView) match.findViewById(R.id.away_score)).getText(),
                match.matchEngine.getHomeGoals() + "-" + match.matchEngine.getAwayGoals());
    }

    @Test
    public void aCupTieLevelAfterExtraTimeGoesToPenaltiesAndTheShootOutWinnerStaysInTheCup() throws Exception {
        cupTieDecidedOnPenalties(SquadJobsTest.TEAM, 2);
    }

    @Test
    public void anAwayCupTieDecidedOnPenaltiesFinishesAndItsWinnerStaysInTheCup() throws Exception {
        cupTieDecidedOnPenalties(2, SquadJobsTest.TEAM);
    }

    /** The user's cup tie between home and away, kept level through extra time, goes to a shoot-out. */
    private static void cupTieDecidedOnPenalties(int home, int away) throws Exception {
        Start start = careerAtTheWeeksTransfers();
        // The current activity serves as the context from here on.
        android.content.Context context = start.current;
        // the players' training records, as a career started from the menu writes them
        GameDatabase db = new GameDatabase(context);
        db.insertPlayerXp(new ArrayList(new GameSession(context, 1, 1).getPlayers().values()));
        db.close();
        SeasonDatabase season = new SeasonDatabase(context);
        // The cup tie is stored for week 2, the week the season is moved to here, so PreMatchCup
        // finds it.
        season.setWeek(2);
        season.close();
        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList ties = new ArrayList();
        // A second tie between clubs 3 and 4 is saved with the user's, so the cup week holds more
        // than one result.
        ties.add(new Fixture(home, away, 1, 99, 2));
        ties.add(new Fixture(3, 4, 1, 99, 2));
        cup.saveResults(ties);
        cup.close();
        start.show(new android.content.Intent(context, PreMatchCup.class).putExtra("id_user", SquadJobsTest.TEAM).putExtra("div_user", 1));
        // The engine is taken before play so the loop below can keep its score level while the
        // match runs.
        MatchEngine engine = ((PreMatchCup) start.current).getCupState();
        start.step("tap:btn_upcomingMatch_simulate");
        Match_Simulation match = (Match_Simulation) start.current;
        // The first tap plays the first half, the second starts the second half.
        start.step("tap:first_action_button");
        start.step("tap:first_action_button");
        View play = match.findViewById(R.id.first_action_button);
        TextView title = match.findViewById(R.id.first_action_title);
        String extraTime = match.getString(R.string.extraTimeActionTitle);
        // Tasks are run one at a time until a dialog shows, the penalty takers' prompt, with a cap
        // of 2,000,000 tasks. After every task the away score is pinned to the home score, so no
        // goal can break the tie.
        for (int i = 0; i < 2000000 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            // the tie stays level: the score the screen reads at full time and after extra time
            engine.setAwayScore(engine.getHomeScore());
            // When the action button's title reads as extra time and the button accepts taps, it
            // is clicked so the match plays extra time instead of waiting.
            if (play.isClickable() && extraTime.contentEquals(title.getText())) play.performClick();
        }
        // the penalty takers, then the shoot-out, then the cup week's results
        start.step("tap:confirm_button");
        android.content.Intent next = null;
        // Up to 3000 idles of 200 ms let the shoot-out animation run through until the match
        // starts the cup results screen.
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(match).getNextStartedActivity();
        }
        assertEquals(PosMatchCupFixtures.class.getName(), next.getComponent().getClassName());

        cup = new CupResultDatabase(context);
        Fixture tie = cup.getResultForTeamInWeek(2, SquadJobsTest.TEAM);
        cup.close();
        // The stored tie keeps the level score the engine ended on, and only the penalties may
        // differ.
        assertEquals(engine.getHomeGoals(), tie.getHomeGoals());
        assertEquals(tie.getHomeGoals(), tie.getAwayGoals());
        assertTrue(tie.getPenaltiesHome() != tie.getPenaltiesAway());
        int winner = tie.getPenaltiesHome() > tie.getPenaltiesAway() ? home : away;
        db = new GameDatabase(context);
        // The shoot-out winner keeps its cup flag and the loser's is cleared; the same check holds
        // whether the user's club was home or away.
        assertTrue(db.getTeamById(winner).isCup());
        assertTrue(!db.getTeamById(winner == home ? away : home).isCup());
        db.close();
    }

    @Test
    public void theTacticsAndTakersSavedInTheSquadHubShowInTheMatchsTabs() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        // the user's eleven as the match fields it (the saved line-up), and the squad hub's settings as it stores them
        ArrayList<Player> eleven = new ArrayList<>(new MatchEngine(1, SquadJobsTest.TEAM, 2, 1, 1, 1, start.current).getHomeLineup().values());
        // The values are stored before Continue, so the match reads them when it starts.
        TacticsDbHelper tactics = new TacticsDbHelper(start.current);
        tactics.setPlayingStyle(70);
        tactics.setPressure(40);
        tactics.setTackling(2);
        tactics.setExploreFlanks(1);
        // The captain is the fifth of the saved eleven and the penalty taker the tenth; the names
        // are checked later against these same players.
        tactics.setCaptain(eleven.get(4).getId());
        tactics.setSetPieceTakerPen(eleven.get(9).getId());
        tactics.close();
        start.step("tap:Continue");
        start.step("tap:Play");
        // before kick-off: no minute is played, so no taker is sent off or injured before the tabs are read
        start.step("tap:away_buttons");
        Match_Changes changes = (Match_Changes) start.current;
        // This tab id opens the tactics fragment, as the half-time tabs test shows.
        start.step("tap:lineup");
        // The seek bars show positions, not the stored numbers: the test expects style 70 to
        // appear as 4 and pressure 40 as 1.
        assertEquals(4, ((android.widget.SeekBar) changes.findViewById(R.id.playingStyleSeekBar)).getProgress());
        assertEquals(1, ((android.widget.SeekBar) changes.findViewById(R.id.defensiveLineSeekBar)).getProgress());
        assertEquals(2, ((android.widget.Spinner) changes.findViewById(R.id.tacklingSpinner)).getSelectedItemPosition());
        assertTrue(((android.widget.CompoundButton) changes.findViewById(R.id.exploreFlanksSwitch)).isChecked());
        // This tab id opens the set-pieces fragment, where the captain and penalty taker are
        // named.
        start.step("tap:tactics");
        assertEquals(eleven.get(4).getName(), ((TextView) changes.findViewById(R.id.captain)).getText().toString());
        assertEquals(eleven.get(9).getName(), ((TextView) changes.findViewById(R.id.penalty)).getText().toString());
    }

    @Test
    public void atHalfTimeTheChangesScreenOpensWithItsTabs() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        start.step("tap:Play");
        start.step("tap:first_action_button");
        start.step("tap:away_buttons");
        assertTrue(start.current instanceof Match_Changes);
        Match_Changes changes = (Match_Changes) start.current;
        // The substitutions fragment opens first; each tab id then opens the fragment of the tab
        // after it, so stats, lineup and tactics lead to the line-up, tactics and set-pieces
        // fragments.
        assertTrue(changes.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame) instanceof SubstitutionFragment);
        start.step("tap:stats");
        assertTrue(changes.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame) instanceof LineupFragment3);
        start.step("tap:lineup");
        assertTrue(changes.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame) instanceof TacticsFragment);
        start.step("tap:tactics");
        assertTrue(changes.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame) instanceof SetPiecesFragment);
    }

    @Test
    public void atHalfTimeTheChangesListShowsEachStartersMatchRating() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        start.step("tap:first_action_button");
        start.step("tap:away_buttons");
        View subs = ((Match_Changes) start.current).getSupportFragmentManager().findFragmentById(R.id.fragmentFrame).getView();
        ListView starters = subs.findViewById(R.id.starterList);
        // Ratings are compared as the badge shows them: one decimal in the default locale, so 6.45
        // rounds to one place before the comparison.
        java.text.NumberFormat nf1 = java.text.NumberFormat.getInstance();
        nf1.setMinimumFractionDigits(1);
        nf1.setMaximumFractionDigits(1);
        java.util.HashMap<Integer, String> shown = new java.util.HashMap<>();
        for (int i = 0; i < starters.getAdapter().getCount(); i++) {
            Player p = (Player) starters.getAdapter().getItem(i);
            // getChildAt(i) reads the laid-out row at the same index as the adapter item, which
            // assumes every starter's row is on screen.
            shown.put(p.getId(), ((TextView) starters.getChildAt(i).findViewById(R.id.ratingBadge)).getText().toString());
            assertEquals(p.getName(), nf1.format(match.matchEngine.getPlayerRatings().get(p.getId())), shown.get(p.getId()));
        }
        // back from the screen the second half goes on from these ratings (not from 6 again)
        start.step("back");
        // Back on the match screen, the engine must still hold the ratings that were shown, not
        // fresh ones.
        shown.forEach((id, rating) -> assertEquals(rating, nf1.format(match.matchEngine.getPlayerRatings().get(id))));
    }

    @Test
    public void anInstructionGivenInTheChangesScreensLineUpIsShownWhenTheScreenOpensAgain() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        for (String step : new String[]{"tap:Continue", "tap:Play", "tap:away_buttons", "tap:stats"}) start.step(step);
        // The eighth row's text is read before its Back button is tapped, then compared after the
        // screen is opened again.
        String before = ((TextView) start.current.findViewById(R.id.different_pos_text8)).getText().toString();
        // the row's Back sets its last instruction, then the screen is left and opened again
        for (String step : new String[]{"tap:bt_back_pos8", "back", "tap:away_buttons", "tap:stats"}) start.step(step);
        assertFalse(before.equals(((TextView) start.current.findViewById(R.id.different_pos_text8)).getText().toString()));
        // Once its last instruction is set, the row's Back button no longer accepts taps.
        assertFalse(start.current.findViewById(R.id.bt_back_pos8).isClickable());
    }

    /** In the line-up tab, after a drop on the bench is called off, a player picked up and let go on his own slot asks nothing. */
    @Test
    public void aPlayerLetGoOnHisOwnSlotAfterACalledOffBenchDropAsksNothing() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        for (String step : new String[]{"tap:Continue", "tap:Play", "tap:away_buttons", "tap:stats"}) start.step(step);
        LineupFragment3 field = (LineupFragment3) ((Match_Changes) start.current).getSupportFragmentManager().findFragmentById(R.id.fragmentFrame);
        View three = field.requireView().findViewById(R.id.pos_3), five = field.requireView().findViewById(R.id.pos_5);
        View bench = field.requireView().findViewById(R.id.pos_11);
        // A long click on slot 3 starts the drag; it must report the event as handled.
        assertTrue(field.onLongClick(three));
        // The drag enters the bench slot and drops there, which asks for a confirmation.
        for (int action : new int[]{DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) drag(field, bench, action);
        drag(field, three, DragEvent.ACTION_DRAG_ENDED);
        // The dialog's negative button calls the bench drop off, and the dialog count is taken
        // after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        field.onLongClick(five);
        // Slot 5 is picked up and let go on itself, and no further dialog may be shown.
        for (int action : new int[]{DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) drag(field, five, action);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void drag(LineupFragment3 field, View on, int action) {
        // DragEvent offers no public constructor, so one is built by reflection with only its
        // action set; every other field keeps its default.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", action);
        field.onDrag(on, event);
    }

    /** In the changes screen's substitutions tab, picks the eleventh starter to go off for the first outfield player on the bench; returns the two. */
    static Player[] pickSubstitution(Start start) {
        View subs = ((Match_Changes) start.current).getSupportFragmentManager().findFragmentById(R.id.fragmentFrame).getView();
        ListView starters = subs.findViewById(R.id.starterList);
        ListView bench = subs.findViewById(R.id.benchList);
        // Starts with the first bench player and the eleventh starter (index 10).
        int in = 0, out = 10;
        while (((Player) bench.getAdapter().getItem(in)).getPositionGroup() == 0) in++;
        // the random first half may have sent off the last starter, whom the screen refuses to replace
        java.util.Map reds = (java.util.Map) start.current.getIntent().getSerializableExtra("redcards");
        java.util.Map yellows = (java.util.Map) start.current.getIntent().getSerializableExtra("yellowcards");
        while (true) {
            int slot = ((Player) starters.getAdapter().getItem(out)).getSquadSlot();
            if ((int) reds.getOrDefault(slot, 0) > 0 || (int) yellows.getOrDefault(slot, 0) > 1) out--; else break;
        }
        // Both players are captured before the clicks, so the caller gets them even if the lists
        // change order afterwards.
        Player[] offOn = {(Player) starters.getAdapter().getItem(out), (Player) bench.getAdapter().getItem(in)};
        Start.click(starters.getChildAt(out));
        Start.click(bench.getChildAt(in));
        return offOn;
    }

    @Test
    public void aSubstitutionMadeInTheChangesScreenPutsTheBenchPlayerOnThePitch() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        MatchEngine engine = ((PreMatch) start.current).getMatchEngine();
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        start.step("tap:first_action_button");
        start.step("tap:away_buttons");
        Match_Changes changes = (Match_Changes) start.current;
        Player[] offOn = pickSubstitution(start);
        Player off = offOn[0], on = offOn[1];
        // confirmButton submits the change and the next tap confirms the dialog whose button reads
        // the confirm string.
        start.step("tap:confirmButton");
        start.step("tap:" + changes.getString(R.string.confirm));
        start.step("back");
        // Robolectric does not hand a finished activity's result to the one that started it, so
        // the changes screen's result is delivered to the match by hand and the looper is idled to
        // process it.
        shadowOf(match).receiveResult(changes.getIntent(), shadowOf(changes).getResultCode(), shadowOf(changes).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The user's side is whichever of the engine's line-ups belongs to SquadJobsTest.TEAM;
        // slots are compared because the Player objects may differ.
        java.util.Collection<Player> pitch = (engine.getHomeTeamId() == SquadJobsTest.TEAM ? engine.getHomeLineup() : engine.getAwayLineup()).values();
        assertTrue(pitch.stream().anyMatch(p -> p.getSquadSlot() == on.getSquadSlot()));
        assertTrue(pitch.stream().noneMatch(p -> p.getSquadSlot() == off.getSquadSlot()));
    }

    @Test
    public void aSubstitutionFollowedByAnInstructionInTheLineUpTabShowsThePlayerWhoCameOnInTheEvents() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        for (String step : new String[]{"tap:Continue", "tap:Play", "tap:first_action_button", "tap:away_buttons"}) start.step(step);
        String on = pickSubstitution(start)[1].getName();
        // the substitution, then an instruction in the line-up tab (its own report: no change there)
        for (String step : new String[]{"tap:confirmButton", "tap:button1", "tap:stats", "tap:bt_back_pos8", "back", "tap:Events"}) start.step(step);
        ArrayList<String> rows = eventRows(start);
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.endsWith(on)));
    }

    /** The live match's Events tab, a row each: its minute, if shown, and its player ("(46') A. Name" or "A. Name"). */
    static ArrayList<String> eventRows(Start start) {
        // The events list lives in the fragment tagged KEYS_FRAGMENT_TAG on the live match screen.
        ListView events = ((Match_Simulation) start.current).getSupportFragmentManager()
                .findFragmentByTag("KEYS_FRAGMENT_TAG").getView().findViewById(R.id.Ff);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < events.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so rows that are off
            // screen are read too.
            View row = events.getAdapter().getView(i, null, events);
            // When the minute text is empty, trim drops the leading space and the row is the
            // player alone.
            rows.add((((TextView) row.findViewById(R.id.eventMinuteTextId)).getText() + " " + ((TextView) row.findViewById(R.id.eventPlayerTextId)).getText()).trim());
        }
        return rows;
    }

    @Test
    public void aSubstitutionTheComputerMakesShowsThePlayerWhoCameOnWithTheMinuteAndThePlayerWhoWentOffBelow() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        PreMatch pre = (PreMatch) start.current;
        MatchEngine built = pre.matchEngine;
        // the same match, whose ticks after minute 40 play on to a chance that comes to nothing, after which the computer may change a player
        pre.matchEngine = new MatchEngine(built.getHomeTeamId() == SquadJobsTest.TEAM ? 1 : 2,
                built.getHomeTeamId(), built.getAwayTeamId(), 1, built.getWeek(), 1, pre) {
            @Override
            public int resolveAttack(int minute, int homeAttack, int awayDefence) {
                int result;
                do {
                    result = super.resolveAttack(minute, homeAttack, awayDefence);
                } while (minute > 40 && result != -1);
                return result;
            }

            @Override
            public boolean isShotPossible() {
                return false;
            }
        };
        for (String step : new String[]{"tap:Play", "tap:Events"}) start.step(step);
        MatchEngine engine = ((Match_Simulation) start.current).matchEngine;
        boolean cpuHome = engine.getHomeTeamId() != SquadJobsTest.TEAM;
        // one of the computer's starters is hurt, so its side changes him then
        (cpuHome ? engine.getHomeInjuries() : engine.getAwayInjuries()).add((cpuHome ? engine.getHomeLineup() : engine.getAwayLineup()).get(10).getId());
        start.step("tap:first_action_button");
        // The first names in the computer's subbed-in and subbed-out lists are the players of that
        // change.
        String on = (cpuHome ? engine.getHomeSubbedIn() : engine.getAwaySubbedIn()).get(0);
        String off = (cpuHome ? engine.getHomeSubbedOut() : engine.getAwaySubbedOut()).get(0);
        // as the user's changes read: the player who came on in the row with the minute, the player who went off below
        String rows = String.join("\n", eventRows(start));
        // In multiline mode the pattern needs one row with the minute and the player who came on,
        // with the player who went off on the very next row, as in "(46') A. Name" then "B. Name".
        assertTrue(rows, Pattern.compile("^\\(\\d+'\\) " + Pattern.quote(on) + "\n" + Pattern.quote(off) + "$", Pattern.MULTILINE).matcher(rows).find());
    }

    @Test
    public void afterASubstitutionAndALaterVisitLeftAsItWasTheRatingsTabShowsThePlayerWhoCameOn() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        // step returns the activity it leaves current, the live match.
        Match_Simulation match = (Match_Simulation) start.step("tap:Play");
        start.step("tap:first_action_button");
        start.step("tap:away_buttons");
        Player[] offOn = pickSubstitution(start);
        String off = offOn[0].getName(), on = offOn[1].getName();
        // the substitution, then a later visit left with no change
        for (String step : new String[]{"tap:confirmButton", "tap:" + match.getString(R.string.confirm), "back", "tap:away_buttons", "back", "tap:first_action_button"}) start.step(step);
        // a minute of the second half, then the Ratings tab
        TextView minute = match.findViewById(R.id.minute_text);
        // Tasks run one at a time, with a cap, until the clock moves past 45', so the second half
        // has at least one minute played.
        for (int i = 0; i < 2000000 && "45'".contentEquals(minute.getText()); i++) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // The third tab is the ratings tab.
        Start.click(((com.google.android.material.tabs.TabLayout) match.findViewById(R.id.tabLayout)).getTabAt(2).view);
        // Home players' names fill the HEADER_LABEL_ views and away players' names the NOTE_LABEL_
        // views; the ids 0 to 10 are looked up by name.
        String column = match.matchEngine.getHomeTeamId() == SquadJobsTest.TEAM ? "HEADER_LABEL_" : "NOTE_LABEL_";
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < 11; i++) shown.add(((TextView) match.findViewById(match.getResources().getIdentifier(column + i, "id", match.getPackageName()))).getText().toString());
        assertTrue(shown.toString(), shown.contains(on));
        assertFalse(shown.toString(), shown.contains(off));
    }

    /**
     * The timeout fails the test if the half-time tap never returns with the events tab showing.
     */
    @Test(timeout = 30000)
    public void withTheEventsTabShownTheFirstHalfPlaysToHalfTimeAndTheTapReturns() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        start.step("tap:Play");
        start.step("tap:Events");
        start.step("tap:first_action_button");
        Match_Simulation match = (Match_Simulation) start.current;
        assertEquals("45'", ((TextView) match.findViewById(R.id.minute_text)).getText().toString());
        // The events fragment must still be visible after half time.
        assertTrue(match.getSupportFragmentManager().findFragmentByTag("KEYS_FRAGMENT_TAG").isVisible());
    }

    @Test
    public void withTheEventsTabShownThroughTheFirstHalfTheChangesScreenAndTheSecondHalfOpen() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        // This call also starts the match, so no Continue or Play steps follow here.
        Match_Simulation match = halfTimeWithTheEventsTabShown(start);
        start.step("tap:away_buttons");
        assertTrue(start.current instanceof Match_Changes);
        start.step("back");
        // The action button showing after this tap means the second half played through to its
        // end.
        start.step("tap:first_action_button");
        assertTrue(match.findViewById(R.id.action_button).isShown());
    }

    /** Plays the week's match from the pre-match screen to half time with the Events tab shown through a first half of 11 events or more. */
    static Match_Simulation halfTimeWithTheEventsTabShown(Start start) throws Exception {
        start.step("tap:Continue");
        start.step("tap:Play");
        // The match screen's intent is kept so each retry opens the same fixture.
        android.content.Intent play = start.current.getIntent();
        // a first half with 11 events or more: the events list's scroll to the newest then asks for frame after frame
        while (true) {
            start.step("tap:Events");
            start.step("tap:first_action_button");
            ListView events = ((Match_Simulation) start.current).getSupportFragmentManager()
                    .findFragmentByTag("KEYS_FRAGMENT_TAG").getView().findViewById(R.id.Ff);
            if (events.getAdapter().getCount() > 10) break;
            start.show(play);
        }
        return (Match_Simulation) start.current;
    }

    @Test(timeout = 120000)
    public void withTheEventsTabShownThroughTheFirstHalfAWaitReturnsAndTheSecondHalfPlays() throws Exception {
        Start start = careerAtTheWeeksTransfers();
        Match_Simulation match = halfTimeWithTheEventsTabShown(start);
        // One wait step at half time must return before the second half is started.
        start.step("wait:1");
        start.step("tap:first_action_button");
        assertTrue(match.findViewById(R.id.action_button).isShown());
    }

    @Test
    public void momentumChartScreenDrawsOneBarAMinuteUntilFullTime() {
        // The screen is set up on its own, with no career behind it.
        teste_chartBar_sofascore screen = Robolectric.buildActivity(teste_chartBar_sofascore.class).setup().get();
        MatchMomentumChartView view = screen.findViewById(R.id.chart_momentum);
        BarChart chart = (BarChart) view.getChildAt(0);

        // 9 × 120 ms gives 10 entries: one bar at the start and one per 120 ms.
        ShadowLooper.idleMainLooper(120 * 9, TimeUnit.MILLISECONDS);
        assertEquals(10, chart.getBarData().getEntryCount());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // After 30 more seconds the chart holds 97 bars and adds no more.
        assertEquals(97, chart.getBarData().getEntryCount());
    }

    @Test
    public void keyEventsListShowsEachEventWithItsMinuteAndPlayer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventsListFragment fragment = EventsListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ArrayList<MatchEvent> events = new ArrayList<>();
        events.add(new MatchEvent(11, 1, "Striker"));
        events.add(new MatchEvent(30, 3, "Winger"));
        // The fragment takes the event list directly, so no match has to run.
        fragment.onUpdateKeysEvents(events);

        ListView list = fragment.getView().findViewById(R.id.Ff);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The event stored at minute 11 is shown as "(12')", one higher than the stored value, and
        // the player's name goes in its own view.
        assertEquals("(12')", ((TextView) row.findViewById(R.id.eventMinuteTextId)).getText().toString());
        assertEquals("Striker", ((TextView) row.findViewById(R.id.eventPlayerTextId)).getText().toString());
    }

    @Test
    public void penaltyTakersDialogReportsThePlayersInKickingOrder() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Player> players = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            // Five takers with ids 101 to 105 are added in that order.
            players.add(new Player(3, 100 + id, "Taker " + id, "ST", 0, 3.0, 1000, 1000, 0));
        }
        PlayerSelectionDialog dialog = new PlayerSelectionDialog(host, true, players);
        ArrayList<Object> confirmed = new ArrayList<>();
        boolean[] flag = new boolean[1];
        dialog.setSelectionListener((selected, confirmFlag) -> {
            confirmed.addAll(selected);
            flag[0] = confirmFlag;
        });
        dialog.show(host.getSupportFragmentManager(), "pickPenaltyTakers_dialog");
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        // Confirming without reordering reports the ids in the order given, with the confirm flag
        // true, and shows the loading view.
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        assertEquals(java.util.Arrays.asList(101, 102, 103, 104, 105), confirmed);
        assertEquals(true, flag[0]);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void shootOutIsPlayedKickByKickAndReportsItsScore() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Player> home = new ArrayList<>();
        ArrayList<Player> away = new ArrayList<>();
        GameSession session = new GameSession(host, 1, 1);
        // The takers come from the first two clubs in the session's team keys, at most 11 players
        // each.
        ArrayList<Integer> clubs = new ArrayList<>(session.getTeams().keySet());
        for (Object o : session.getPlayers().values()) {
            Player p = (Player) o;
            if (p.getTeamId() == clubs.get(0) && home.size() < 11) home.add(p);
            if (p.getTeamId() == clubs.get(1) && away.size() < 11) away.add(p);
        }
        ArrayList<Object> results = new ArrayList<>();
        // The 22 zeros are slots the dialog fills; the test later expects slots 0 and 1 to be
        // non-zero.
        for (int i = 0; i < 22; i++) results.add(0);
        PenaltiesDialogFragment dialog = new PenaltiesDialogFragment(host, home, away, home.get(0), away.get(0), results,
                "Home", "Away", "#1B5E20", "#FFFFFF", "#0D47A1", "#FFFFFF", "Home", "Away");
        int[] score = showShootOut(host, dialog);
        // Up to 3000 idles of 200 ms give the shoot-out about 600 simulated seconds to report its
        // score.
        for (int k = 0; k < 3000 && score[0] < 0; k++) ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // Decided as soon as one side cannot be caught: never by more than three.
        assertTrue(score[0] != score[1]);
        assertTrue(Math.abs(score[0] - score[1]) <= 3);
        // The dialog wrote the first two result slots.
        assertTrue((int) results.get(0) != 0 && (int) results.get(1) != 0);
    }

    @Test
    public void aShootOutOpenWhenTheScreenTurnsClosesWithoutACrash() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        ArrayList<Player> takers = new ArrayList<>();
        for (int id = 1; id <= 11; id++) takers.add(new Player(3, 100 + id, "Taker " + id, "ST", 0, 3.0, 1000, 1000, 0));
        ArrayList<Object> results = new ArrayList<>();
        for (int i = 0; i < 22; i++) results.add(0);
        showShootOut(host.get(), new PenaltiesDialogFragment(host.get(), takers, takers, takers.get(0), takers.get(0), results,
                "Home", "Away", "#1B5E20", "#FFFFFF", "#0D47A1", "#FFFFFF", "Home", "Away"));
        // Recreating the host must not crash the running shoot-out, and after 5 seconds of idling
        // no dialog with its tag remains.
        host.recreate();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("mtchPenaltiesSimulation_dialog"));
    }

    @Test
    public void theShootOutsLastLineNamesTheSideThatScoredMoreNotTheSideThatKickedLast() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the home takers beat a keeper who has no handling every time, the away takers (no
        // finishing) never do: home win 3-0 on the away side's third kick
        ArrayList<Player> home = new ArrayList<>();
        ArrayList<Player> away = new ArrayList<>();
        for (int id = 1; id <= 11; id++) {
            home.add(new Player(3, 100 + id, "Home taker " + id, "ST", 0, 3.0, 1000, 1000, 0));
            // Only the home takers get setChances(5); with the keeper the test builds, the home
            // side scores every kick and the away side none.
            home.get(id - 1).setChances(5);
            away.add(new Player(3, 200 + id, "Away taker " + id, "ST", 0, 3.0, 1000, 1000, 0));
        }
        Player keeper = new Player(1, 300, "Keeper", "GK", 0, 3.0, 1000, 1000, 0);
        ArrayList<Object> results = new ArrayList<>();
        for (int i = 0; i < 22; i++) results.add(0);
        PenaltiesDialogFragment dialog = new PenaltiesDialogFragment(host, home, away, keeper, keeper, results,
                "Kelbury", "Yarstead", "#1B5E20", "#FFFFFF", "#0D47A1", "#FFFFFF", "Kelbury", "Yarstead");
        int[] score = showShootOut(host, dialog);
        ArrayList<String> lines = new ArrayList<>();
        ((TextView) dialog.getView().findViewById(R.id.penaltyComment)).addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) { }
            public void onTextChanged(CharSequence t, int a, int b, int c) { lines.add(t.toString()); }
            public void afterTextChanged(android.text.Editable e) { }
        });
        for (int k = 0; k < 3000 && score[0] < 0; k++) ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(3, score[0]);
        assertEquals(0, score[1]);
        // The reduce keeps the last line that names either side in capitals, and that line must
        // name the home side.
        String last = lines.stream().filter(t -> t.contains("KELBURY") || t.contains("YARSTEAD")).reduce("", (a, b) -> b);
        assertTrue(last, last.contains("KELBURY"));
    }

    /** Shows the shoot-out dialog as the match does; the score is -1, -1 until it reports. */
    private static int[] showShootOut(AppCompatActivity host, PenaltiesDialogFragment dialog) {
        // The array is captured by the listener; -1 marks a shoot-out that has not reported yet.
        int[] score = {-1, -1};
        dialog.setResultListener((h, a) -> {
            score[0] = h;
            score[1] = a;
        });
        dialog.show(host.getSupportFragmentManager(), "mtchPenaltiesSimulation_dialog");
        // Pending transactions run at once, so the dialog's view exists as soon as this returns.
        host.getSupportFragmentManager().executePendingTransactions();
        return score;
    }
}
