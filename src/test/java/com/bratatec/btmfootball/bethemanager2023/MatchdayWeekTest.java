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

    @Test
    public void aPlayerAnotherClubSellsGetsAnOfferRecordedInTheWeeksMarket() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        int userTeam = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getTeamId();

        SeasonSimulator simulator = new SeasonSimulator(context, userTeam, 1, 1, true);
        Player sold = null;
        for (Object p : session.getPlayers().values()) {
            if (((Player) p).getShirtNumber() != userTeam) {
                sold = (Player) p;
                break;
            }
        }
        simulator.playersToSell.add(sold);
        simulator.runTransferBids();

        assertNotNull(new ContractDao(context).getTransferByPlayer(sold.getSquadSlot()));
    }

    /** Plays 94 minutes the way the fixture screens drive the engine (as MatchdayEngineTest does). */
    static void play(MatchEngine e) {
        e.setKickOff(true);
        e.resetPositions();
        for (int i = 0; i < 94; ) {
            if (e.getPhase() >= 3) {
                i++;
                e.setPhase(0);
            }
            if (!e.isFoulCommitted() && !e.isOffside()) {
                e.processMinute(i);
            }
            int rnd = e.isStoppage() ? 0 : e.contestPossession(i, e.getHomeGoals(), e.getAwayGoals());
            if (e.isFoulCommitted() || e.isOffside() || e.isStoppage()) {
                e.setFoulCommitted(false);
                e.setOffside(false);
                e.clearStoppage();
            }
            if (rnd < 0) {
                if (!e.isInShootingRange()) {
                    if (Math.random() < 0.27) e.playLongBall(); else e.playShortPass();
                } else {
                    int scorer = e.pickShooter();
                    if (scorer < 1) {
                        e.playShortPass();
                    } else if (e.isOffside()) {
                        e.disallowGoal();
                    } else {
                        e.addGoal(scorer, e.getAssistPlayerId(), i);
                        e.restartAfterGoal();
                    }
                }
            }
        }
    }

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
        season.insertInfo(1, 2, 1, 1, 0, 1, "Manager", "Club", 1);
        season.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        int home = ids.get(0), away = ids.get(1);

        CupResultDatabase cup = new CupResultDatabase(context);
        ArrayList fixtures = new ArrayList();
        fixtures.add(new Fixture(home, away, 1, 99, 2));
        cup.saveResults(fixtures);
        MatchEngine match = new MatchEngine(0, home, away, 1, 2, 99, context);
        play(match);
        ArrayList played = new ArrayList();
        played.add(match);
        cup.updateResults(played);
        cup.close();

        Intent intent = new Intent(context, PosMatchCupFixtures.class);
        intent.putExtra("week", 2);
        PosMatchCupFixtures screen = Robolectric.buildActivity(PosMatchCupFixtures.class, intent).setup().get();

        assertEquals(context.getString(R.string.Xe, 1), ((TextView) screen.findViewById(R.id.dp)).getText().toString());
        ListView list = screen.findViewById(R.id.cp);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(((ClubValuation) session.getTeams().get(home)).getName(),
                ((TextView) row.findViewById(R.id.fixtureHomeName)).getText().toString());
        assertEquals(String.valueOf(match.getHomeGoals()), ((TextView) row.findViewById(R.id.fixtureHomeScore)).getText().toString());

        screen.findViewById(R.id.f6).performClick();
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
        assertEquals(70, save.loadTeams(1).size());
        save.close();
    }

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
        ContractsDbHelper tv = new ContractsDbHelper(context);
        tv.insertContracts(session.getTvContracts());
        tv.close();
        ClubScoutStore stadiumSponsors = new ClubScoutStore(context);
        stadiumSponsors.insertContracts(session.getStadiumSponsorContracts());
        stadiumSponsors.close();
        DraftCandidateStoreA otherSponsors = new DraftCandidateStoreA(context);
        otherSponsors.insertDraft(session.getOtherSponsorContracts());
        otherSponsors.close();
        db.setTeamTvRights(club.getId(), ((TvContract) session.getTvContracts().get(0)).getId(), 2);
        db.updateStadiumSponsorship(club.getId(), ((GoalkeeperProfile) session.getStadiumSponsorContracts().get(0)).getId(), 2);
        db.updateShirtSponsorship(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(0)).getId(), 2);
        db.setSponsorOther1(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(1)).getId(), 2);
        db.setSponsorOther2(club.getId(), ((CountryScoutEntry) session.getOtherSponsorContracts().get(2)).getId(), 2);
        // the home gate of the match, as the fixtures screen stores it
        ClubValuation saved = db.getTeamById(club.getId());
        saved.setLastGateIncome(25000 * 30);
        ArrayList gate = new ArrayList();
        gate.add(saved);
        db.updateTeamGate(gate);
        db.close();
        FacilityReader week = new FacilityReader(context);
        ArrayList fixtures = new ArrayList();
        fixtures.add(new Fixture(club.getId(), other, 1, 1, 1, 2, 1, 25000, true, 0, 0));
        week.insertFixtures(fixtures);
        week.close();

        Intent intent = new Intent(context, PosMatchFinances.class);
        intent.putExtra("div_user", 1);
        intent.putExtra("week", 1);
        intent.putExtra("idPlayer", club.getId());
        intent.putIntegerArrayListExtra("players_that_played", new ArrayList<>());
        PosMatchFinances screen = Robolectric.buildActivity(PosMatchFinances.class, intent).setup().get();

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(750000), ((TextView) screen.findViewById(R.id.Pc)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        screen.findViewById(R.id.e6).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosMatchTrainingReport.class.getName(), next.getComponent().getClassName());
        PosMatchTrainingReport report = Robolectric.buildActivity(PosMatchTrainingReport.class, next).setup().get();
        assertNotNull(((androidx.recyclerview.widget.RecyclerView) report.findViewById(R.id.training_changes)).getAdapter());
    }
}
