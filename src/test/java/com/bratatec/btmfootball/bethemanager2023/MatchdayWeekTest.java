/*
 * Robolectric tests that follow a game week past the match: the transfer bids of the season
 * simulator, the cup and league results screens, the finances screen, the training report and its
 * experience changes, the news screen's effects, and saving a slot and loading it back. Most tests
 * build a GameSession, write its teams, players and stadiums into GameDatabase, seed
 * SeasonDatabase, then open a screen through Robolectric and check its views and the stored rows.
 * The screens read what the test stored, so each setup insert has to come before the activity is
 * built. Two helpers drive a match: play runs a MatchEngine on its own for 94 minutes, and
 * playLiveMatch plays the live match screen that a Start driver has open and moves the driver to
 * the next screen. The long tests chain screens by taking each started Intent and building the
 * next activity from it.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MatchdayWeekTest {

    /**
     * Seeds the database from a fresh session, adds one player from the session to the simulator's
     * sell list, runs a round of transfer bids, and expects ContractDao to find a transfer stored
     * under that player's squad slot.
     */
    @Test
    public void aPlayerAnotherClubSellsGetsAnOfferRecordedInTheWeeksMarket() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        // The user's club is the first team in the session's map order, taken by getTeamId.
        int userTeam = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getTeamId();

        SeasonSimulator simulator = new SeasonSimulator(context, userTeam, 1, 1, true);
        Player sold = null;
        // Picks the first player, in map order, whose getShirtNumber differs from userTeam; the
        // test assumes one exists, since sold stays null otherwise and the later calls would
        // throw.
        for (Object p : session.getPlayers().values()) {
            if (((Player) p).getShirtNumber() != userTeam) {
                sold = (Player) p;
                break;
            }
        }
        // playersToSell is written directly before runTransferBids, because the bids are made for
        // the players on that list.
        simulator.playersToSell.add(sold);
        simulator.runTransferBids();

        assertNotNull(new ContractDao(context).getTransferByPlayer(sold.getSquadSlot()));
    }

    /** Plays 94 minutes the way the fixture screens drive the engine (as MatchdayEngineTest does). */
    static void play(MatchEngine e) {
        // Kick-off and reset put the engine in its starting state; processMinute and the
        // possession contest below expect positions to be set.
        e.setKickOff(true);
        e.resetPositions();
        // The minute counter i only moves when the engine's phase reaches 3, so one minute takes
        // several passes of the loop, and the loop ends only after the engine has reached phase 3
        // for the 94th time.
        for (int i = 0; i < 94; ) {
            if (e.getPhase() >= 3) {
                i++;
                // Resetting the phase to 0 starts the next minute's phase cycle; without it every
                // later pass would count as a new minute.
                e.setPhase(0);
            }
            // A foul or offside left set by the previous pass skips this minute step once; the
            // flags are cleared further down in the same pass, so the next pass runs processMinute
            // again.
            if (!e.isFoulCommitted() && !e.isOffside()) {
                e.processMinute(i);
            }
            // During a stoppage no possession is contested and rnd is 0, so the attacking branch
            // below is skipped for this pass.
            int rnd = e.isStoppage() ? 0 : e.contestPossession(i, e.getHomeGoals(), e.getAwayGoals());
            // All three interruption flags are cleared together once the contest has run, so one
            // foul, offside or stoppage costs at most one pass.
            if (e.isFoulCommitted() || e.isOffside() || e.isStoppage()) {
                e.setFoulCommitted(false);
                e.setOffside(false);
                e.clearStoppage();
            }
            // A negative contest result means the attacking side keeps the ball and acts; zero or
            // positive lets the next pass go on.
            if (rnd < 0) {
                if (!e.isInShootingRange()) {
                    // Out of range the attack moves on with a long ball about 27% of the time and
                    // a short pass otherwise.
                    if (Math.random() < 0.27) e.playLongBall(); else e.playShortPass();
                } else {
                    int scorer = e.pickShooter();
                    // A shooter id below 1 means no shot was taken, so play goes on with a short
                    // pass instead.
                    if (scorer < 1) {
                        e.playShortPass();
                    } else if (e.isOffside()) {
                        e.disallowGoal();
                    } else {
                        // The goal is stored with the current minute i and the assist id the
                        // engine holds, then play restarts from the centre.
                        e.addGoal(scorer, e.getAssistPlayerId(), i);
                        e.restartAfterGoal();
                    }
                }
            }
        }
    }

    /**
     * Stores one played cup tie, opens the cup results screen for week 2 and checks the header,
     * the single row and its home score, then taps the button f6 and expects the week to advance
     * and the career to be written to save slot 1.
     */
    @Test
    public void theCupWeeksResultsShowAndContinueAdvancesTheWeek() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        SeasonDatabase season = new SeasonDatabase(context);
        // The season info row has to exist before the screen opens; the test then expects getWeek
        // to read 3 after Continue, one past the week 2 sent in the intent.
        season.insertInfo(1, 2, 1, 1, 0, 1, "Manager", "Club", 1);
        season.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        int home = ids.get(0), away = ids.get(1);

        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList fixtures = new ArrayList();
        // The tie is stored first without a score, with division 99 (the value the slot test reads
        // back for cup ties), so updateResults below has a row to write the score onto.
        fixtures.add(new Fixture(home, away, 1, 99, 2));
        cup.saveResults(fixtures);
        // The engine gets the same teams as the stored tie, so the result written from it lands on
        // that tie.
        MatchEngine match = new MatchEngine(0, home, away, 1, 2, 99, context);
        play(match);
        ArrayList played = new ArrayList();
        played.add(match);
        // updateResults takes the played engines and writes their scores onto the stored ties, so
        // the row's home score has to match match.getHomeGoals.
        cup.updateResults(played);
        cup.close();

        Intent intent = new Intent(context, PosMatchCupFixtures.class);
        intent.putExtra("week", 2);
        PosMatchCupFixtures screen = Robolectric.buildActivity(PosMatchCupFixtures.class, intent).setup().get();

        // The header is expected to show the string resource Xe formatted with 1.
        assertEquals(context.getString(R.string.Xe, 1), ((TextView) screen.findViewById(R.id.dp)).getText().toString());
        ListView list = screen.findViewById(R.id.cp);
        assertEquals(1, list.getAdapter().getCount());
        // getView is called on the adapter directly with no parent layout, which inflates row 0
        // without the ListView having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(session.getTeams().get(home).getName(),
                ((TextView) row.findViewById(R.id.fixtureHomeName)).getText().toString());
        assertEquals(String.valueOf(match.getHomeGoals()), ((TextView) row.findViewById(R.id.fixtureHomeScore)).getText().toString());

        screen.findViewById(R.id.f6).performClick();
        // Continue's work finishes the activity only after posted tasks run, so the loop sleeps in
        // real time and idles the main looper, for at most 200 passes of 30 ms, about 6 seconds,
        // before the assertion.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        SeasonDatabase after = new SeasonDatabase(context);
        assertEquals(3, after.getWeek());
        after.close();
        // the career is copied into its save slot
        SaveGameDatabase save = new SaveGameDatabase(context);
        // After the career is copied, save slot 1 is expected to hold 70 teams.
        assertEquals(70, save.loadTeams(1).size());
        save.close();
    }

    /**
     * Drives a career through Start in a week that holds both a league round and a cup tie: the
     * league match is played first, the post-match screens are stepped through, and back on the
     * main menu Play opens the cup pre-match.
     */
    @Test
    public void aCupWeekPlaysTheLeagueRoundFirstThenOpensTheUsersCupTie() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the twelve clubs ranked over 58 are drawn into the cup's opening round, played in week 2
        int club = 60;
        // seedCareer returns the division of club 60, which the main menu needs as div_user.
        int division = Start.seedCareer(club);
        SeasonDatabase season = new SeasonDatabase(context);
        // Week 2 is stored before the menu opens, so the menu shows the week in which club 60's
        // cup tie is drawn.
        season.setWeek(2);
        season.close();
        Start start = new Start();
        start.show(new Intent(context, MainMenu_2022.class).putExtra("id_user", club).putExtra("div_user", division));
        CupResultDatabase cup = new CupResultDatabase(context);
        // A stored cup result for club 60 in week 2 proves the draw happened while the menu
        // opened.
        assertNotNull(cup.getResultForTeamInWeek(2, club));
        cup.close();

        // Continue opens the week's league match first
        for (String step : new String[]{"tap:mm_squad", "tap:nav_formation", "tap:autofillButton", "back", "tap:mm_play"}) {
            start.step(step);
        }
        // The class name is passed as the message so a failure shows which screen is open instead.
        assertTrue(start.current.getClass().getSimpleName(), start.current instanceof PreMatch);
        start.step("tap:Play");
        playLiveMatch(start);
        // The wait steps let the timed parts of the finances and training screens finish before
        // their buttons are tapped.
        for (String step : new String[]{"tap:bt_continue", "wait:5", "tap:e6", "tap:training_continue", "wait:6", "tap:continueButton"}) {
            start.step(step);
        }
        assertTrue(start.current instanceof MainMenu_2022);
        // the whole league round of the week is played, and the week waits for the user's cup tie
        FacilityReader league = new FacilityReader(context);
        // FacilityReader is expected to hold 35 fixtures for week 2, the whole league round, after
        // the user's single league match.
        assertEquals(35, league.getFixtures(2).size());
        league.close();
        season = new SeasonDatabase(context);
        // The week stays at 2 because the user's cup tie has not been played yet.
        assertEquals(2, season.getWeek());
        season.close();
        // a player hurt or sent off in the league match left the eleven, so it is filled again first
        for (String step : new String[]{"tap:mm_squad", "tap:nav_formation", "tap:autofillButton", "back", "tap:mm_play"}) {
            start.step(step);
        }
        assertTrue(start.current.getClass().getSimpleName(), start.current instanceof PreMatchCup);
    }

    /**
     * Seeds a club with contracts, a stored gate and one home fixture, opens the finances screen
     * and checks the gate figure Pc, then follows e6 to the training report and checks that a row
     * with a name, change chips and an openable detail panel appears.
     */
    @Test
    public void postMatchFinancesShowTheGateOfTheMatchAndGoOnToTheTrainingReport() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        ArrayList teams = new ArrayList(session.getTeams().values());
        ClubValuation club = (ClubValuation) teams.get(0);
        int other = ((ClubValuation) teams.get(1)).getId();
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(teams);
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        // the club's players have trained enough to move an attribute this week
        db.insertPlayerXp(new ArrayList(session.getPlayers().values()));
        // Every experience column of the club's players is set to 5000, so the week's training is
        // expected to move at least one attribute and the report has rows to show.
        db.getWritableDatabase().execSQL("update player_xp set handling_xp = 5000, concentration_xp = 5000, aerial_xp = 5000,"
                + " defence_xp = 5000, passing_xp = 5000, attacking_xp = 5000, skill_xp = 5000, physical_xp = 5000, pace_xp = 5000"
                + " where id_jog in (select id_jog from player where id_team = ?)", new Object[]{club.getId()});
        // saveOffers stores the session's contract offers, so the ids assigned below refer to
        // stored offers.
        Start.saveOffers(context, session);
        // Each income source (TV rights, stadium sponsor, shirt sponsor and two other sponsors) is
        // set on the club, each with the value 2, so the finances screen has every contract to
        // read.
        db.setTeamTvRights(club.getId(), ((TvContract) session.getTvContracts().get(0)).getId(), 2);
        db.updateStadiumSponsorship(club.getId(), ((GoalkeeperProfile) session.getStadiumSponsorContracts().get(0)).getId(), 2);
        db.updateShirtSponsorship(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(0)).getId(), 2);
        db.setSponsorOther1(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(1)).getId(), 2);
        db.setSponsorOther2(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(2)).getId(), 2);
        // the home gate of the match, as the fixtures screen stores it
        ClubValuation saved = db.getTeamById(club.getId());
        // The gate is 25000 times 30, which is 750,000; the screen has to show this stored figure.
        saved.setLastGateIncome(25000 * 30);
        ArrayList gate = new ArrayList();
        gate.add(saved);
        // updateTeamGate takes a list, so the one saved club is wrapped in one.
        db.updateTeamGate(gate);
        db.close();
        FacilityReader week = new FacilityReader(context);
        ArrayList fixtures = new ArrayList();
        // The fixture puts the club at home with attendance 25000, matching the gate stored above.
        fixtures.add(new Fixture(club.getId(), other, 1, 1, 1, 2, 1, 25000, true, 0, 0));
        week.insertFixtures(fixtures);
        week.close();

        Intent intent = new Intent(context, PosMatchFinances.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("week", 1);
        intent.putExtra("idPlayer", club.getId());
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        PosMatchFinances screen = Robolectric.buildActivity(PosMatchFinances.class, intent).setup().get();

        // The expected text is built with the default locale's NumberFormat with no fraction
        // digits, so 750000 reads 750,000 in an English locale and matches the screen whatever the
        // locale.
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(750000), ((TextView) screen.findViewById(R.id.Pc)).getText().toString());

        // Five seconds of simulated time let the screen's delayed work finish before e6 is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        screen.findViewById(R.id.e6).performClick();
        // Robolectric records the started Intent instead of launching it, so the report is built
        // from that Intent by hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosMatchTrainingReport.class.getName(), next.getComponent().getClassName());
        PosMatchTrainingReport report = Robolectric.buildActivity(PosMatchTrainingReport.class, next).setup().get();
        // a row for each player whose attributes moved: his name, a chip per change, the bars when opened
        androidx.recyclerview.widget.RecyclerView rows = report.findViewById(R.id.training_changes);
        // The RecyclerView only creates child views once it is measured and laid out; without this
        // getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        View row = rows.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.playerName)).getText().length() > 0);
        assertTrue(((android.view.ViewGroup) row.findViewById(R.id.changeChips)).getChildCount() > 0);
        // Tapping the expand button has to make the detail panel visible at once, with no looper
        // idling needed.
        row.findViewById(R.id.expandButton).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.detailsPanel).getVisibility());
    }

    /** A club whose only top training facility is its pace training (training_pace 5, the rest 1): the week's
     *  training gives its outfield players experience in the pace column (physique), as the facility trains it. */
    @Test
    public void theWeeksTrainingGainsWhereTheClubsTrainingFacilityIsTop() {
        // Opens the training report with the club's stadium set to pace training 5 and every other
        // training field 1, then sums the pace experience gained by its outfield players.
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        ArrayList players = new ArrayList(session.getPlayers().values());
        int club = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getId();
        GameDatabase db = new GameDatabase(context);
        db.insertPlayers(players);
        db.insertStadiums(session.getStadiums());
        db.insertPlayerXp(players);
        // Only the club's stadium row is changed, so other clubs keep their session values.
        db.getWritableDatabase().execSQL("update stadium set training_goalkeeping = 1, training_defending = 1, training_passing = 1,"
                + " training_attacking = 1, training_skill = 1, training_physical = 1, training_pace = 5 where id_team = ?", new Object[]{club});
        // Every player's pace experience starts at 500, so the gain for each is read as the new
        // value minus 500.
        db.getWritableDatabase().execSQL("update player_xp set pace_xp = 500");
        ArrayList<Integer> ids = new ArrayList<>();
        // Only players with a position group above 0 are listed as having played; group 0 is left
        // out.
        for (Object o : db.getTeamPlayers2(club)) if (((Player) o).getPositionGroup() > 0) ids.add(((Player) o).getSquadSlot());
        db.close();
        // setup runs the report's creation, which applies the week's training to the stored
        // experience; nothing else is called before the values are read back.
        Robolectric.buildActivity(PosMatchTrainingReport.class, new Intent(context, PosMatchTrainingReport.class)
                .putExtra("user_id", club).putIntegerArrayListExtra("players_that_played", ids)).setup();
        db = new GameDatabase(context);
        android.util.SparseArray<PlayerXp> after = db.getPlayerXpByIds(ids);
        db.close();
        int gain = 0;
        // The gains are summed over all listed players, so one player losing pace experience can
        // be outweighed by others; the test only needs the total above 0.
        for (int id : ids) gain += after.get(id).getPace() - 500;
        assertTrue("pace column " + gain, gain > 0);
    }

    /**
     * Gives one outfield player experience values that differ from his team-mates', opens the
     * training report, and compares two progress bars in the first row with the experience stored
     * after the report ran.
     */
    @Test
    public void theTrainingReportsPaceAndPassingBarsShowTheirOwnExperience() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        ArrayList players = new ArrayList(session.getPlayers().values());
        int club = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getId();
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(players);
        db.insertStadiums(session.getStadiums());
        db.insertPlayerXp(players);
        int id = 0;
        // The id == 0 check keeps the first outfield player found; later ones do not overwrite it.
        for (Object o : db.getTeamPlayers2(club)) {
            if (id == 0 && ((Player) o).getPositionGroup() > 0) id = ((Player) o).getSquadSlot();
        }
        // only his shooting moves this week; his pace, passing and physique experience differ
        db.getWritableDatabase().execSQL("update player_xp set defence_xp = 500, passing_xp = 500, attacking_xp = 500,"
                + " skill_xp = 500, physical_xp = 500, pace_xp = 500 where id_jog in (select id_jog from player where id_team = ?)", new Object[]{club});
        // This row overrides the team-wide 500s for the chosen player only: defence 200, passing
        // 5000, attacking 300 and pace 800.
        db.getWritableDatabase().execSQL("update player_xp set defence_xp = 200, passing_xp = 5000, attacking_xp = 300,"
                + " pace_xp = 800 where id_jog = ?", new Object[]{id});
        db.close();
        // An empty list of players who played is passed, so no one gets the playing or not-playing
        // adjustment.
        PosMatchTrainingReport report = Robolectric.buildActivity(PosMatchTrainingReport.class, new Intent(context, PosMatchTrainingReport.class)
                .putExtra("user_id", club).putIntegerArrayListExtra("players_that_played", new ArrayList<>())).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = report.findViewById(R.id.training_changes);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // The first row is assumed to belong to the chosen player, the only one with values apart
        // from the rest.
        View row = rows.getChildAt(0);
        db = new GameDatabase(context);
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        ids.add(id);
        // Experience is read after the report opened, because the report's training may already
        // have changed the values the bars show.
        PlayerXp xp = db.getPlayerXpByIds(ids).get(id);
        db.close();
        // The paceRow bar is expected to equal the stored defence experience, and the passingRow
        // bar the stored attacking experience.
        assertEquals(xp.getDefenceXp(), ((android.widget.ProgressBar) row.findViewById(R.id.paceRow).findViewById(R.id.statProgress)).getProgress());
        assertEquals(xp.getAttackingXp(), ((android.widget.ProgressBar) row.findViewById(R.id.passingRow).findViewById(R.id.statProgress)).getProgress());
    }

    /**
     * Plays every division-1 match of week 1 with the engine, stores the results and events, then
     * walks the post-match chain from results to finances, training and news and checks the week
     * advances, the save slot is filled, morale moves and training goes beyond the playing
     * adjustment.
     */
    @Test
    public void afterALeagueMatchTheResultsMoneyTrainingAndNewsFollowAndTheWeekMovesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        ArrayList players = new ArrayList(session.getPlayers().values());
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(players);
        db.insertStadiums(session.getStadiums());
        db.insertManagers(new ArrayList<Manager>(session.getManagers().values()));
        db.insertPlayerXp(players);
        db.close();
        Start.saveOffers(context, session);

        // the first week of the season: every division-1 match played by the engine
        ArrayList<Fixture> played = new ArrayList<>();
        ArrayList events = new ArrayList();
        MatchEngine match = null;
        // Only week 1, division 1 fixtures are played; the first engine is kept as match, and its
        // home team becomes the user's club.
        for (Fixture f : (ArrayList<Fixture>) new GameSaver(session).getFixtures()) {
            if (f.getWeek() != 1 || f.getDivision() != 1) continue;
            MatchEngine m = new MatchEngine(0, f.getHomeTeamId(), f.getAwayTeamId(), 1, 1, 1, context);
            play(m);
            if (match == null) match = m;
            // The stored fixture carries the engine's score and attendance, so the results screen
            // shows what the engine produced.
            played.add(new Fixture(f.getHomeTeamId(), f.getAwayTeamId(), 1, 1, 1, m.getHomeGoals(), m.getAwayGoals(), m.getAttendance(), true, 0, 0));
            events.addAll(m.getEvents());
        }
        int club = match.getHomeTeamId();
        FacilityReader league = new FacilityReader(context);
        league.insertFixtures(played);
        league.close();
        CareerInitializer highlights = new CareerInitializer(context);
        // The events of all matches are stored so the later screens have the week's goals and
        // incidents to read.
        highlights.addEvents(events);
        highlights.close();
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club, 1, 1, 1, 0, 1, "Manager", "Club", 26);
        season.close();
        GoalkeeperProfile stadiumSponsor = (GoalkeeperProfile) session.getStadiumSponsorContracts().get(0);
        ArrayList<CountryScoutEntry> sponsors = new ArrayList<>();
        for (int k = 0; k < 3; k++) sponsors.add((CountryScoutEntry) session.getOtherSponsorContracts().get(k));
        db = new GameDatabase(context);
        db.setTeamTvRights(club, ((TvContract) session.getTvContracts().get(0)).getId(), 2);
        db.updateStadiumSponsorship(club, stadiumSponsor.getId(), 2);
        db.updateShirtSponsorship(club, sponsors.get(0).getId(), 2);
        db.setSponsorOther1(club, sponsors.get(1).getId(), 2);
        db.setSponsorOther2(club, sponsors.get(2).getId(), 2);
        // Snapshots of squad and experience are taken after setup and before any screen, so the
        // comparison covers only what the post-match chain changes.
        ArrayList<Player> squadBefore = db.getTeamPlayers2(club);
        ArrayList<Integer> slots = new ArrayList<>();
        for (Player p : squadBefore) slots.add(p.getSquadSlot());
        android.util.SparseArray<PlayerXp> xpBefore = db.getPlayerXpByIds(slots);
        db.close();
        // The ratings SparseArray is split into two parallel arrays, since the intent carries int
        // and double arrays; index i of ids pairs with index i of ratings.
        android.util.SparseArray<Double> matchRatings = match.getPlayerRatings();
        int[] ids = new int[matchRatings.size()];
        double[] ratings = new double[matchRatings.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = matchRatings.keyAt(i);
            ratings[i] = matchRatings.valueAt(i);
        }
        ArrayList<Integer> playedIds = new ArrayList<>();
        // Only the kept match's home side, the club's own players, are marked as having played.
        for (Player p : match.getHomePlayers().values()) playedIds.add(p.getId());

        Intent intent = new Intent(context, PosMatchFixtures.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("season", 1);
        intent.putExtra("week", 1);
        intent.putExtra("idPlayer", club);
        intent.putExtra("ids", ids);
        intent.putExtra("ratings", ratings);
        intent.putIntegerArrayListExtra("players_that_played", playedIds);
        PosMatchFixtures results = Robolectric.buildActivity(PosMatchFixtures.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = results.findViewById(R.id.fixtures_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Seven result rows are expected, and row 0 shows the kept match, the first fixture
        // stored, as home goals, space, dash, space, away goals.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(match.getHomeGoals() + " - " + match.getAwayGoals(),
                ((TextView) list.getChildAt(0).findViewById(R.id.fixtures_score)).getText().toString());

        results.findViewById(R.id.bt_continue).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        PosMatchFinances finances = Robolectric.buildActivity(PosMatchFinances.class, next).setup().get();
        // The goal bonus is the sum of the four sponsors' bonuses times home goals times 1000:
        // bonuses summing to 6 and 2 home goals give 12000, shown as 12,000.
        long goalBonus = stadiumSponsor.getGoalBonus();
        for (CountryScoutEntry s : sponsors) goalBonus += s.getGoalBonus();
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(goalBonus * match.getHomeGoals() * 1000),
                ((TextView) finances.findViewById(R.id.k3)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        finances.findViewById(R.id.e6).performClick();
        next = shadowOf(finances).getNextStartedActivity();
        PosMatchTrainingReport report = Robolectric.buildActivity(PosMatchTrainingReport.class, next).setup().get();
        report.findViewById(R.id.training_continue).performClick();
        next = shadowOf(report).getNextStartedActivity();
        assertEquals(PosMatchNews.class.getName(), next.getComponent().getClassName());
        PosMatchNews news = Robolectric.buildActivity(PosMatchNews.class, next).setup().get();
        // the news loads after 4.7 seconds
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        news.findViewById(R.id.continueButton).performClick();
        // Up to 300 passes of 30 ms, about 9 seconds, for the news screen to finish its Continue
        // work.
        for (int i = 0; i < 300 && !news.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(news.isFinishing());

        season = new SeasonDatabase(context);
        assertEquals(2, season.getWeek());
        season.close();
        SaveGameDatabase save = new SaveGameDatabase(context);
        assertEquals(70, save.loadTeams(1).size());
        save.close();
        db = new GameDatabase(context);
        ArrayList<Player> squadAfter = db.getTeamPlayers2(club);
        android.util.SparseArray<PlayerXp> xpAfter = db.getPlayerXpByIds(slots);
        db.close();
        // morale follows each player's match (a rating that just offsets the result's share leaves
        // one unchanged now and then); the week's training goes beyond the +-10 for playing or not
        boolean trained = false;
        int unchanged = 0;
        // Before and after are compared by index, so both getTeamPlayers2 reads have to return the
        // squad in the same order.
        for (int i = 0; i < squadBefore.size(); i++) {
            if (squadBefore.get(i).getMorale() == squadAfter.get(i).getMorale()) unchanged++;
            PlayerXp b = xpBefore.get(slots.get(i));
            PlayerXp a = xpAfter.get(slots.get(i));
            // A defence or pace change of more than 10 for any one player marks training as having
            // happened, as a change that size cannot come from the plus or minus 10 alone.
            trained |= Math.abs(a.getDefence() - b.getDefence()) > 10 || Math.abs(a.getPace() - b.getPace()) > 10;
        }
        // At most one player may keep his exact morale; the rest have to move.
        assertTrue(unchanged + " unchanged", unchanged <= 1);
        assertTrue(trained);
    }

    /**
     * Calls the news screen's private fitness update up to 150 times and checks that every player
     * it hits belongs to the club, and that at least one is aged other than 20 or 33.
     */
    @Test
    public void theNewsFitnessDropsReachTheWholeSquadNotOnlyPlayersAgedTwentyOrThirtyThree() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        int club = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getTeamId();
        java.util.HashMap<Integer, Integer> ages = new java.util.HashMap<>();
        // Ages are keyed by player id so each affected id can be checked for membership and age.
        for (Object p : db.getTeamPlayers2(club)) ages.put(((Player) p).getId(), ((Player) p).getAge());
        db.close();

        // each player of the club loses fitness on a 2.5% chance a week; drawn until one not aged 20 or 33 does
        PosMatchNews news = Robolectric.buildActivity(PosMatchNews.class, new Intent(context, PosMatchNews.class)).get();
        java.lang.reflect.Field clubId = PosMatchNews.class.getDeclaredField("clubId");
        clubId.setAccessible(true);
        clubId.setInt(news, club);
        java.lang.reflect.Method update = PosMatchNews.class.getDeclaredMethod("updatePlayerRatings");
        update.setAccessible(true);
        java.lang.reflect.Field affected = PosMatchNews.class.getDeclaredField("affectedPlayerIds");
        affected.setAccessible(true);
        boolean found = false;
        // At 2.5% a player a week the loop stops as soon as one player of another age is hit, or
        // after 150 draws.
        for (int i = 0; i < 150 && !found; i++) {
            update.invoke(news);
            for (Object id : (ArrayList) affected.get(news)) {
                // Any affected id outside the club's squad fails the test at once, before its age
                // is read.
                assertTrue(ages.containsKey(id));
                found |= ages.get(id) != 20 && ages.get(id) != 33;
            }
        }
        assertTrue(found);
    }

    /**
     * Stores a season's league fixtures and two cup ties, lets the news screen's Continue save
     * them into slot 1, empties the live tables, loads slot 1 through the load dialog and expects
     * both sets restored.
     */
    @Test
    public void theWeeksNewsSavesTheLeagueFixturesAndTheCupTiesToTheSlotAndLoadingRestoresBoth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        ArrayList players = new ArrayList(session.getPlayers().values());
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(players);
        db.insertStadiums(session.getStadiums());
        db.insertManagers(new ArrayList<Manager>(session.getManagers().values()));
        db.insertPlayerXp(players);
        db.close();
        ArrayList<Fixture> leagueFixtures = new GameSaver(session).getFixtures();
        FacilityReader league = new FacilityReader(context);
        league.insertFixtures(leagueFixtures);
        league.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        ArrayList cupTies = new ArrayList();
        // Two ties between four different teams, both in division 99, so the restored count and
        // division can be checked.
        cupTies.add(new Fixture(ids.get(0), ids.get(1), 1, 99, 2));
        cupTies.add(new Fixture(ids.get(2), ids.get(3), 1, 99, 2));
        CupResultDatabase cup = new CupResultDatabase(context);
        cup.saveResults(cupTies);
        cup.close();
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(ids.get(0), 1, 1, 1, 0, 1, "Manager", "Club", 26);
        season.close();

        Intent intent = new Intent(context, PosMatchNews.class);
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        // The news screen is opened with setup, so its timed load and its Continue save run as in
        // play.
        PosMatchNews news = Robolectric.buildActivity(PosMatchNews.class, intent).setup().get();
        // the news loads after 4.7 seconds
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        news.findViewById(R.id.continueButton).performClick();
        for (int i = 0; i < 300 && !news.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(news.isFinishing());
        ResultSaveDbHelper slot = new ResultSaveDbHelper(context);
        // Slot 1 has to hold every league fixture and exactly the two cup ties.
        assertEquals(leagueFixtures.size(), slot.loadResults(1).size());
        assertEquals(2, slot.loadMatchups(1).size());
        slot.close();

        // the live tables are emptied, then the slot is loaded back
        league = new FacilityReader(context);
        // The live tables are emptied first so that anything read back afterwards can only come
        // from the slot.
        league.clearFixtures();
        league.close();
        cup = new CupResultDatabase(context);
        cup.clearResults();
        cup.close();
        Loadgame load = Robolectric.buildActivity(Loadgame.class).setup().get();
        // showLoadDialog(1) opens the confirmation for slot 1, and the positive button of the
        // latest dialog starts the load.
        load.showLoadDialog(1);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && !load.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(load.isFinishing());
        league = new FacilityReader(context);
        assertEquals(leagueFixtures.size(), league.getAllFixtures().size());
        league.close();
        cup = new CupResultDatabase(context);
        ArrayList restored = cup.getAllResults();
        cup.close();
        assertEquals(2, restored.size());
        // The restored tie keeps division 99, so cup ties do not come back as league fixtures.
        assertEquals(99, ((Fixture) restored.get(0)).getDivision());
    }

    /**
     * Runs TrainingXpCalculator on a one-player squad whose defence experience is 2000 and whose
     * other columns are 500, with every facility at 3, and expects a single level-up change at
     * attribute index 3.
     */
    @Test
    public void trainingExperienceOverTheMarkRaisesTheAttributeItWasGainedIn() {
        Context context = RuntimeEnvironment.getApplication();
        Player player = null;
        for (Object o : new GameSession(context, 1, 1).getPlayers().values()) {
            if (((Player) o).getPositionGroup() > 0) {
                player = (Player) o;
                break;
            }
        }
        ArrayList squad = new ArrayList();
        squad.add(player);
        android.util.SparseArray xp = new android.util.SparseArray();
        // the first outfield experience (the defence column) is far over the mark, the others at the midpoint
        xp.put(player.getSquadSlot(), new PlayerXp(player.getSquadSlot(), 0, 1, 500, 500, 500, 2000, 500, 500, 500, 500, 500));

        // The seven 3s are the facility levels passed to the calculator, so no column gets a
        // facility advantage over another.
        ArrayList changes = new TrainingXpCalculator(squad, xp, 3, 3, 3, 3, 3, 3, 3).computeTrainingChanges();

        assertEquals(1, changes.size());
        PlayerXpChange change = (PlayerXpChange) changes.get(0);
        assertEquals(3, change.attributeIndex);
        assertEquals(PlayerXpChange.ChangeType.LEVEL_UP, change.direction);
        // After the change, the experience in the SparseArray passed in is expected to read 500
        // for defence.
        assertEquals(500, ((PlayerXp) xp.get(player.getSquadSlot())).getDefence());
    }

    /** Plays the live match open in start to full time and follows Continue to the week's results. */
    static void playLiveMatch(Start start) throws Exception {
        // start.current has to be the live match screen; the cast throws otherwise.
        Match_Simulation match = (Match_Simulation) start.current;
        // The first action button is tapped twice to start the live match before its timed play
        // runs.
        start.step("tap:first_action_button");
        start.step("tap:first_action_button");
        View goOn = match.findViewById(R.id.action_button);
        // Simulated time moves on in 500 ms steps, up to 2000 steps, until the action button shows
        // at full time.
        for (int i = 0; i < 2000 && !goOn.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        goOn.performClick();
        Intent next = null;
        // After the tap the next screen is started from posted work, so the loop polls for up to
        // 600 passes of 50 ms, about 30 seconds, until an Intent appears.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(match).getNextStartedActivity();
        }
        // show builds the next screen from the Intent, so start.current becomes the results screen
        // for the caller.
        start.show(next);
    }

    /**
     * Plays two league weeks from the main menu through Start, checking scorer names on the
     * results, the season history counts, the balance on the finances screen, that morale moved,
     * that the week-2 line-ups come from the squad, and that the squad size is kept.
     */
    @Test
    public void twoLeagueWeeksFromTheMainMenuKeepTheSquadsAndTheScorersNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int club = 1;
        Start start = new Start();
        start.show(new Intent(context, MainMenu_2022.class).putExtra("id_user", club).putExtra("div_user", Start.seedCareer(club)));
        GameDatabase db = new GameDatabase(context);
        ArrayList<String> squad = new ArrayList<>();
        // The squad's names are stored so the week-2 line-up can be checked against them.
        for (Object p : db.getTeamPlayers2(club)) squad.add(((Player) p).getName());
        db.close();
        for (String step : new String[]{"tap:mm_squad", "tap:nav_formation", "tap:autofillButton", "back", "tap:mm_play", "tap:Yes"}) {
            start.step(step);
        }
        // the rest of the transfer window is simulated behind the loading overlay
        for (int i = 0; i < 100 && start.current.findViewById(R.id.mm_loading_overlay).isShown(); i++) Start.settle();
        // This second step list opens the week-1 match from the menu and taps Play on the
        // pre-match screen.
        for (String step : new String[]{"tap:mm_play", "tap:am_continue", "tap:Continue", "tap:Play"}) {
            start.step(step);
        }
        playLiveMatch(start);

        // week 1's results name every scorer of the division
        PosMatchFixtures results = (PosMatchFixtures) start.current;
        androidx.recyclerview.widget.RecyclerView list = results.findViewById(R.id.fixtures_list);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound through the adapter directly, so every row is checked,
            // not only those the RecyclerView would lay out.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            shown.append(((TextView) row.itemView.findViewById(R.id.fixtures_home_scorers)).getText()).append('\n')
                    .append(((TextView) row.itemView.findViewById(R.id.fixtures_away_scorers)).getText()).append('\n');
        }
        CareerInitializer events = new CareerInitializer(context);
        db = new GameDatabase(context);
        int goals = 0;
        for (LineupEntry goal : events.getMatchEvents(1, 1)) {
            // Only events of type 1 in division 1 are counted as goals here.
            if (goal.getType() != 1 || goal.getDivision() != 1) continue;
            goals++;
            // The expected text is the scorer's name, a space, the minute and an apostrophe, so a
            // goal by a player named Silva in minute 23 reads Silva 23'.
            String line = db.loadPlayer(goal.getPlayerId()).getName() + " " + goal.getMinute() + "'";
            assertTrue(shown + " lacks " + line, shown.toString().contains(line));
        }
        // the season's history counts each goal of the week once for its scorer, and each assist for its assister
        java.util.HashMap<Integer, Integer> scored = new java.util.HashMap<>(), assisted = new java.util.HashMap<>();
        for (LineupEntry goal : events.getMatchEvents(1, 1)) {
            // merge adds 1 per goal to the scorer's count, and per goal with an assist id above 0
            // to the assister's count.
            if (goal.getType() == 1) scored.merge(goal.getPlayerId(), 1, Integer::sum);
            if (goal.getType() == 1 && goal.getAssistId() > 0) assisted.merge(goal.getAssistId(), 1, Integer::sum);
        }
        // Only players with a history row are checked; in that row getWins is compared with goals
        // scored and getPoints with assists.
        for (java.util.Map.Entry<Integer, LeagueStanding> h : db.getPlayerHistoryBySeason2(1).entrySet()) {
            assertEquals("goals of " + h.getKey(), (int) scored.getOrDefault(h.getKey(), 0), h.getValue().getWins());
            assertEquals("assists of " + h.getKey(), (int) assisted.getOrDefault(h.getKey(), 0), h.getValue().getPoints());
        }
        db.close();
        events.close();
        assertTrue(goals > 0);

        // the finances end on the club's balance after the match
        start.step("tap:bt_continue");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        db = new GameDatabase(context);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // The balance figure oc has to show the club's stored bank balance, formatted with the
        // default locale and no decimals.
        assertEquals(nf.format(db.getTeamById(club).getBankBalance()), ((TextView) start.current.findViewById(R.id.oc)).getText().toString());
        db.close();
        start.step("tap:e6");
        start.step("tap:training_continue");
        // the news loads after 4.7 seconds
        for (int i = 0; i < 24; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        start.step("tap:continueButton");
        assertTrue(start.current instanceof MainMenu_2022);
        // the news moved each player's morale by his own match: those who played apart from the rest
        db = new GameDatabase(context);
        java.util.HashSet<Double> morale = new java.util.HashSet<>();
        // A set of morale values with more than one member shows the players' morale did not all
        // end at one value.
        for (Object p : db.getTeamPlayers2(club)) morale.add(((Player) p).getMorale());
        db.close();
        assertTrue(morale.toString(), morale.size() > 1);

        // week 2: the club's squad is still there and both line-ups are named (a player hurt or sent
        // off in week 1 left the line-up, so the eleven is filled again first)
        for (String step : new String[]{"tap:mm_squad", "tap:nav_formation", "tap:autofillButton", "back", "tap:mm_play"}) {
            start.step(step);
        }
        PreMatch pre = (PreMatch) start.current;
        // Whether the club plays at home sets which id prefix holds its eleven: hStarter for the
        // home side, aSubst for the away side.
        boolean home = pre.getMatchEngine().getHomeTeamId() == club;
        for (int k = 1; k <= 11; k++) {
            // Ids such as hStarter1Frag are looked up by name with getIdentifier for k from 1 to
            // 11.
            String mine = ((TextView) pre.findViewById(context.getResources().getIdentifier((home ? "hStarter" : "aSubst") + k + "Frag", "id", context.getPackageName()))).getText().toString();
            String theirs = ((TextView) pre.findViewById(context.getResources().getIdentifier((home ? "aSubst" : "hStarter") + k + "Frag", "id", context.getPackageName()))).getText().toString();
            assertTrue(mine, squad.contains(mine));
            assertTrue(theirs.length() > 0);
        }
        start.step("tap:Play");
        playLiveMatch(start);
        assertTrue(start.current instanceof PosMatchFixtures);
        db = new GameDatabase(context);
        // The squad after week 2 has to be the same size as the list of names taken before week 1.
        assertEquals(squad.size(), db.getTeamPlayers2(club).size());
        db.close();
    }

    /**
     * Plays a league week from the main menu and checks that every player's squad harmony ends at
     * least 0.5 above its value before the match, capped at 100.
     */
    @Test
    public void theSquadHarmonyGainedInALeagueWeekIsKeptForTheNextWeek() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int club = 1;
        Start start = new Start();
        start.show(new Intent(context, MainMenu_2022.class).putExtra("id_user", club).putExtra("div_user", Start.seedCareer(club)));
        for (String step : new String[]{"tap:mm_squad", "tap:nav_formation", "tap:autofillButton", "back", "tap:mm_play", "tap:Yes"}) {
            start.step(step);
        }
        for (int i = 0; i < 100 && start.current.findViewById(R.id.mm_loading_overlay).isShown(); i++) Start.settle();
        for (String step : new String[]{"tap:mm_play", "tap:am_continue", "tap:Continue", "tap:Play"}) {
            start.step(step);
        }
        GameDatabase db = new GameDatabase(context);
        java.util.HashMap<Integer, Double> before = new java.util.HashMap<>();
        // Harmony is read after Play was tapped and before the live match runs, so the gain
        // compared is the match and the post-match updates.
        for (Object p : db.getTeamPlayers2(club)) before.put(((Player) p).getId(), ((Player) p).getSquadHarmony());
        db.close();
        playLiveMatch(start);

        // the week adds 0.5 to every player's harmony (1.15 more to those who played), as the match screen adds them
        db = new GameDatabase(context);
        for (Object p : db.getTeamPlayers2(club)) {
            double was = before.get(((Player) p).getId());
            // The bound is was plus 0.5 capped at 100, with 1e-9 slack for double rounding: 40.2
            // has to reach 40.7, and 99.8 only has to reach 100.
            assertTrue(was + " -> " + ((Player) p).getSquadHarmony(), ((Player) p).getSquadHarmony() >= Math.min(100, was + 0.5) - 1e-9);
        }
        db.close();
    }
}
