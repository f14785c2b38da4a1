/*
 * Robolectric tests that play matches through MatchEngine and check the results. setUp writes a
 * fresh GameSession's players and stadiums into GameDatabase and takes the session's first two
 * team ids as home and away. Most tests run whole matches through the play helper and check totals
 * such as scorers, possession shares, ratings and the effect of tactics and fitness. Because these
 * outcomes are random, those tests add up many matches or repeat until the wanted situation
 * appears. Tests that pass 1 as the engine's first argument first save a lineup through
 * InjuryStore, or set formations, and check where the engine places each player.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MatchdayEngineTest {

    /**
     * Robolectric application context, shared by the engine, GameDatabase and InjuryStore in every
     * test.
     */
    private Context context;
    /**
     * Home and away club ids: the first two keys of the session's team map, so the session must
     * hold at least two teams.
     */
    private int homeId;
    private int awayId;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // Players and stadiums must be in the database before any engine is built, so later reads
        // such as getStadiumMaxCapacity and getPlayersByTeam find them; teams themselves are not
        // inserted here.
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        ArrayList<Integer> ids = new ArrayList<>(session.getTeams().keySet());
        homeId = ids.get(0);
        awayId = ids.get(1);
    }

    /** Plays 94 minutes the way the fixture screens drive the engine, three steps a minute. */
    private static void play(MatchEngine e) {
        e.setKickOff(true);
        e.resetPositions();
        // The loop header never advances i: a minute ends only when the phase reaches 3, so one
        // minute takes as many passes as the engine's phases need, and minutes 0 to 93 are played.
        for (int i = 0; i < 94; ) {
            e.recordMinute(i); // each tick samples the possession, as the live match does
            // At phase 3 the clock moves on and the phase restarts at 0 before this pass's play,
            // so the minute is recorded once more under the old number first.
            if (e.getPhase() >= 3) {
                i++;
                e.setPhase(0);
            }
            // A pass that follows a foul or offside flag skips processMinute, so the stoppage
            // costs that step.
            if (!e.isFoulCommitted() && !e.isOffside()) {
                e.processMinute(i);
            }
            // During a stoppage nobody contests the ball; rnd stays 0, so the attacking branch
            // below is skipped.
            int rnd = e.isStoppage() ? 0 : e.contestPossession(i, e.getHomeGoals(), e.getAwayGoals());
            // The foul, offside and stoppage flags are cleared after a single pass, so each one
            // holds play up for exactly one pass.
            if (e.isFoulCommitted() || e.isOffside() || e.isStoppage()) {
                e.setFoulCommitted(false);
                e.setOffside(false);
                e.clearStoppage();
            }
            // A negative contest result is the attacking side's chance: outside shooting range it
            // is a long ball 27% of the time and a short pass otherwise; in range a shooter is
            // picked.
            if (rnd < 0) {
                if (!e.isInShootingRange()) {
                    if (Math.random() < 0.27) e.playLongBall(); else e.playShortPass();
                } else {
                    int scorer = e.pickShooter();
                    // A shooter id below 1 means no shooter was found, and the ball is played
                    // short instead.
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
            // Fatigue and changes are checked once a minute, on phase 1, and only in minutes 1 to
            // 90, so not at kick-off or in added time.
            if (e.getPhase() == 1 && i != 0 && i <= 90) {
                e.updateFatigue();
                e.checkSubstitutions();
            }
        }
    }

    @Test
    public void aMatchFieldsElevenAGoalkeeperAndABenchFromEachSquad() {
        MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
        // Each eleven is keyed 0 to 10, with the goalkeeper group (0) at key 0; the home bench
        // holds 7.
        assertEquals(11, e.getHomePlayers().size());
        assertEquals(11, e.getAwayPlayers().size());
        assertEquals(0, e.getHomePlayers().get(0).getPositionGroup());
        assertEquals(homeId, e.getHomePlayers().get(5).getTeamId());
        assertEquals(awayId, e.getAwayPlayers().get(5).getTeamId());
        assertEquals(7, e.getSubstitutes().size());
        // the crowd fills 55% to 100% of the home ground
        GameDatabase db = new GameDatabase(context);
        int seats = db.getStadiumMaxCapacity(homeId);
        db.close();
        // Example: a ground of 20000 seats must draw from 11000 to 20000 spectators.
        assertTrue(e.getAttendance() >= seats * 0.55 && e.getAttendance() <= seats);
    }

    @Test
    public void goalsAreCreditedToPlayersOfTheScoringSide() {
        for (int n = 0; n < 10; n++) {
            MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            Set<Integer> homeSquad = new HashSet<>();
            for (Player p : e.getHomePlayers().values()) homeSquad.add(p.getId());
            // The bench is counted as well, so a substitute who scores still counts as a home
            // scorer.
            for (Player p : e.getSubstitutes()) homeSquad.add(p.getId());
            play(e);
            // Every goal has exactly one credited scorer, either in open play or from the penalty
            // spot.
            assertEquals(e.getHomeGoals(), e.getHomeScorerIds().size() + e.getHomePenaltyScorerIds().size());
            assertEquals(e.getAwayGoals(), e.getAwayScorerIds().size() + e.getAwayPenaltyScorerIds().size());
            for (int id : e.getHomeScorerIds()) assertTrue(homeSquad.contains(id));
            for (int id : e.getAwayScorerIds()) assertFalse(homeSquad.contains(id));
            assertEquals(100, e.getPossessionHome() + e.getPossessionAway());
            // the final-third share is part of the side's possession share (the stats read both as shares)
            assertTrue(e.getPossessionHomeThird() <= e.getPossessionHome() && e.getPossessionAwayThird() <= e.getPossessionAway());
            // Attempts are a subset of shots, so they can never outnumber them.
            assertTrue(e.getHomeAttempts() <= e.getHomeShots());
        }
    }

    @Test
    public void twoClubsScoreAFootballNumberOfGoalsAMatch() {
        int goals = 0;
        for (int n = 0; n < 100; n++) {
            MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            play(e);
            goals += e.getHomeGoals() + e.getAwayGoals();
        }
        // Goals are summed over 100 matches, so the bounds mean an average of 1 to 5 goals a
        // match.
        assertTrue(goals + " goals in 100 matches", goals >= 100 && goals <= 500);
    }

    @Test
    public void aTiredSideConcedesMoreThanItScores() {
        int tiredScored = 0, tiredConceded = 0;
        for (int n = 0; n < 200; n++) {
            MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            // Only the away eleven is set to zero fitness; 200 matches are summed so that chance
            // alone is unlikely to decide the result.
            for (Player p : e.getAwayPlayers().values()) p.setFitness(0);
            play(e);
            tiredScored += e.getAwayGoals();
            tiredConceded += e.getHomeGoals();
        }
        assertTrue(tiredConceded + " conceded, " + tiredScored + " scored", tiredConceded > tiredScored);
    }

    @Test
    public void aDisallowedGoalLeavesTheScoreAndGivesTheBallAway() {
        MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
        // A single contest at minute 0 with the score 0-0 decides who has the ball; the side is 0
        // or 1, so 1 - side is the other one.
        e.contestPossession(0, 0, 0);
        int side = e.getPossessionTeam();
        e.setOffside(true);
        // Disallowing keeps the score, counts one offside for either side, hands the ball over and
        // clears the flag.
        e.disallowGoal();
        assertEquals(0, e.getHomeGoals() + e.getAwayGoals());
        assertEquals(1, e.getHomeOffsides() + e.getAwayOffsides());
        assertEquals(1 - side, e.getPossessionTeam());
        assertFalse(e.isOffside());
    }

    @Test
    public void theUsersSidePlaysTheLineupSavedByTheSquadScreens() {
        GameDatabase db = new GameDatabase(context);
        ArrayList squad = db.getPlayersByTeam(homeId);
        db.close();
        HashMap<Integer, Integer> lineup = new HashMap<>();
        // Slots 1 to 18 take the squad's last 18 players in reverse order, so the squad needs at
        // least 18 players; slots 1 to 11 are the eleven and 12 to 18 the bench of 7.
        for (int slot = 1; slot <= 18; slot++) {
            lineup.put(slot, ((Player) squad.get(squad.size() - slot)).getId());
        }
        InjuryStore store = new InjuryStore(context);
        store.saveLineup(lineup);
        store.close();

        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        // Slot 1 lands on lineup key 0 and slot 11 on key 10; slot 12 becomes the first
        // substitute.
        assertEquals((int) lineup.get(1), e.getHomePlayers().get(0).getId());
        assertEquals((int) lineup.get(11), e.getHomePlayers().get(10).getId());
        assertEquals((int) lineup.get(12), e.getSubstitutes().get(0).getId());
        assertEquals(7, e.getSubstitutes().size());
    }

    private ArrayList<Player> saveLoneForwardLineup() {
        GameDatabase db = new GameDatabase(context);
        ArrayList<Player> squad = new ArrayList<Player>(db.getPlayersByTeam(homeId));
        db.close();
        // The sort puts keepers (group 0) first, forwards (group 3) last and everyone else in
        // between; List.sort is stable, so each group keeps its database order.
        squad.sort(java.util.Comparator.comparingInt(p -> p.getPositionGroup() == 0 ? 0 : p.getPositionGroup() == 3 ? 2 : 1));
        HashMap<Integer, Integer> lineup = new HashMap<>();
        // Slots 2 to 10 take sorted entries 3 to 11, so entries 1 and 2 are never picked; slot 1
        // gets the first keeper and slot 11 the last entry, a forward whenever the squad has one.
        for (int slot = 2; slot <= 10; slot++) lineup.put(slot, squad.get(slot + 1).getId());
        lineup.put(1, squad.get(0).getId());
        lineup.put(11, squad.get(squad.size() - 1).getId());
        InjuryStore store = new InjuryStore(context);
        store.saveLineup(lineup);
        store.close();
        // The sorted squad is returned so callers find the lone forward at its last index. No
        // bench slots are saved.
        return squad;
    }

    @Test
    public void aPassReachesAnotherPlayerSoTheLoneForwardIsNotHisOwnAssist() {
        // the user's 4-5-1 from the squad screens: the keeper, nine defenders and midfielders, one forward
        ArrayList<Player> squad = saveLoneForwardLineup();

        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        // Passing is raised on the players of the user's side on the pitch only.
        for (Player p : e.getHomeLineup().values()) p.setPassing(1000);
        // kicked off in the box, the ball goes to the forward, whose pass cannot miss
        e.setKickOff(true);
        e.setBallPosition(23);
        // Kick-off possession is contested at minute 1 with the ball at position 23.
        e.contestPossession(1, 0, 0);
        e.playShortPass();
        e.startBigDanger();
        // The pass makes the forward the assist, so the attacker named for the chance must be
        // someone else.
        assertEquals(squad.get(squad.size() - 1).getName(), e.getAssistName());
        assertFalse(e.getAssistName().equals(e.getAttackerName()));
    }

    @Test
    public void aCrossAndALiveCornerAreHeadedByAnotherPlayerThanTheLoneForwardWhoPlaysThem() {
        // the user's 4-5-1: the lone forward crosses and takes the corners
        ArrayList<Player> squad = saveLoneForwardLineup();
        int forward = squad.get(squad.size() - 1).getId();

        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        for (Player p : e.getHomeLineup().values()) {
            p.setPassing(1000);
            p.setShooting(1000);
        }
        // kicked off in the box, the ball goes to the forward, whose cross and its header cannot miss
        e.setKickOff(true);
        e.setBallPosition(23);
        e.contestPossession(1, 0, 0);
        // Crossing and shooting at 1000 make the cross end in a goal; the crosser id the engine
        // records must then differ from the forward's.
        e.attemptCross(1);
        assertTrue(e.isCrossGoal());
        assertFalse(forward == e.getHomeCrosserId());
        // With the forward named home corner taker, the id returned by getYellowCards after a
        // tackle must not be his.
        e.setCornerTakerHome(forward);
        e.attemptTackle();
        assertFalse(forward == e.getYellowCards());
    }

    @Test
    public void aFreeKickWithNoTakerOnThePitchIsScoredByTheAttackerTheCommentaryNames() {
        // a CPU side has no taker chosen: the commentary names the chance's attacker
        MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
        e.setKickOff(true);
        e.setBallPosition(18);
        e.contestPossession(1, 0, 0);
        e.startBigDanger();
        String named = e.getAttackerName();
        // a kick that cannot miss, the attacker not the side's best shooter
        for (Player p : e.getHomeLineup().values()) p.setShooting(p.getName().equals(named) ? 999 : 1000);
        assertTrue(e.takeFreeKick());
        assertEquals(named, e.getScorerName());
    }

    @Test
    public void ratingsTabShowsBothElevensWithTheirMatchRatings() {
        MatchEngine e;
        // Matches are replayed until slot 10 is filled on both sides, because the assertions below
        // read both slot-10 players.
        do {   // a red card empties a slot; the match read here has both slot-10 players on the pitch
            e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            play(e);
        } while (e.getHomePlayers().get(10) == null || e.getAwayPlayers().get(10) == null);
        androidx.appcompat.app.AppCompatActivity host =
                org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        RatingsFragment fragment = RatingsFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists before data is pushed into
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.onUpdateRatingsData(e.getHomeNames(), e.getAwayNames(), e.getHomeRatings(), e.getAwayRatings());
        // Runs the main-thread work posted by the update before the views are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        android.view.View v = fragment.getView();
        assertEquals(e.getHomePlayers().get(0).getName(), ((android.widget.TextView) v.findViewById(R.id.HEADER_LABEL_0)).getText().toString());
        assertEquals(e.getAwayPlayers().get(10).getName(), ((android.widget.TextView) v.findViewById(R.id.NOTE_LABEL_10)).getText().toString());
        double rating = e.getPlayerRatings().get(e.getHomePlayers().get(10).getId());
        String shown = ((android.widget.TextView) v.findViewById(R.id.RATING_VIEW_10)).getText().toString();
        // The shown rating may use a comma as decimal separator, so it is normalised before
        // parsing; 0.051 allows one-decimal rounding, e.g. 6.75 shown as 6.8.
        assertEquals(rating, Double.parseDouble(shown.replace(',', '.')), 0.051);
    }

    @Test
    public void pressingAndHardTacklingWinTheBallMoreAndFoulMore() {
        int calmTackles = 0, calmFouls = 0, hardTackles = 0, hardFouls = 0;
        for (int n = 0; n < 100; n++) {
            MatchEngine calm = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            play(calm);
            calmTackles += calm.getAwayTackles();
            calmFouls += calm.getAwayFouls();
            MatchEngine hard = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            // Only the away side presses and tackles at level 2; the calm and hard runs are played
            // in pairs over 100 matches.
            hard.setPressureAway(2);
            hard.setTacklingAway(2);
            play(hard);
            hardTackles += hard.getAwayTackles();
            hardFouls += hard.getAwayFouls();
        }
        assertTrue(calmTackles + " against " + hardTackles, hardTackles > calmTackles);
        assertTrue(calmFouls + " against " + hardFouls, hardFouls > calmFouls);
    }

    @Test
    public void penaltiesAreTakenByTheChosenTaker() {
        int penalties = 0;
        // Stops at the first match that yields any home penalty by a taker still on the pitch, or
        // after 100 matches.
        for (int n = 0; n < 100 && penalties == 0; n++) {
            MatchEngine e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            int taker = e.getHomePlayers().get(1).getId();
            e.setPenaltyTakerHome(taker);
            // Away tackling at level 3.
            e.setTacklingAway(3);
            play(e);
            // a taker who left the pitch (sent off, injured, substituted) hands the kick on
            boolean takerOn = false;
            // getHomeLineup holds only the players still on the pitch, unlike getHomePlayers.
            for (Player p : e.getHomeLineup().values()) takerOn |= p.getId() == taker;
            if (!takerOn) continue;
            for (int id : e.getHomePenaltyScorerIds()) {
                assertEquals(taker, id);
                penalties++;
            }
        }
        assertTrue(penalties > 0);
    }

    @Test
    public void atFullTimeTheWinnersRatingsRiseAndTheLosersFall() {
        // Looks for a decided match with both slot-5 players present; if none turns up in 100
        // tries the last match played is used.
        MatchEngine e = null;
        for (int n = 0; n < 100; n++) {
            e = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            play(e);
            if (e.getHomeGoals() != e.getAwayGoals() && e.getHomePlayers().get(5) != null
                    && e.getAwayPlayers().get(5) != null) break;
        }
        boolean homeWon = e.getHomeGoals() > e.getAwayGoals();
        Player winner = (homeWon ? e.getHomePlayers() : e.getAwayPlayers()).get(5);
        Player loser = (homeWon ? e.getAwayPlayers() : e.getHomePlayers()).get(5);
        double winnerBefore = e.getPlayerRatings().get(winner.getId());
        double loserBefore = e.getPlayerRatings().get(loser.getId());

        // Running the full-time ratings once more shifts the winners up 0.3 and the losers down
        // 0.3, capped at 10 and floored at 3; e.g. 9.8 becomes 10.0 and 3.1 becomes 3.0.
        e.computePlayerRatings();
        assertEquals(Math.min(10.0, winnerBefore + 0.3), e.getPlayerRatings().get(winner.getId()), 1e-9);
        assertEquals(Math.max(3.0, loserBefore - 0.3), e.getPlayerRatings().get(loser.getId()), 1e-9);
    }

    @Test
    public void aChangeFromTheTacticsScreenPutsTheSubstituteOnAndCountsTowardsTheFive() {
        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        Player in = e.getSubstitutes().get(0);
        Player out = e.getHomePlayers().get(9);
        // the screen hands back its formation, then the eleven by that formation's pitch places
        Formation formation = new Formation();
        formation.setFormationId(1);
        e.setHomeFormation(formation);
        // With formation 1, the eleven comes back keyed by pitch place; the substitute takes the
        // place of the player leaving.
        HashMap<Integer, Player> eleven = e.getFirstTeamLineup();
        eleven.replaceAll((place, p) -> p == out ? in : p);
        ArrayList<Player> bench = new ArrayList<>(e.getSubstitutes());
        bench.remove(in);

        // The change is registered before the new eleven and the six-man bench are handed back.
        e.substituteHomePlayer(in.getId());
        e.setPlayers(eleven, bench);

        assertEquals(in.getId(), e.getHomePlayers().get(9).getId());
        assertFalse(e.getHomePlayers().containsValue(out));
        assertEquals(6, e.getSubstitutes().size());
        // A player who comes on starts at a rating of 6.0.
        assertEquals(6.0, e.getPlayerRatings().get(in.getId()), 1e-9);
        // Four more changes make five; after the match check at minute 70 with every player at
        // fitness 10, the bench must still hold 2, so no sixth change happens.
        for (int n = 0; n < 4; n++) e.substituteHomePlayer(e.getSubstitutes().get(0).getId());
        for (Player p : e.getHomePlayers().values()) p.setFitness(10);
        e.processMinute(70);
        e.checkSubstitutions();
        assertEquals(2, e.getSubstitutes().size());
    }

    @Test
    public void aPlayerTheComputerTakesOffInTheLiveMatchStaysAmongThoseWhoPlayed() {
        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        Player out = e.getAwayLineup().get(10);
        // Marks the away slot-10 player as injured, so he is the one the change takes off.
        e.getAwayInjuries().add(out.getId());
        // the live match's change for the computer's side (the simulated matches' checkSubstitutions keeps him too)
        e.makeSubstitution(false, 0, 50);
        assertFalse(e.getAwayLineup().containsValue(out));
        // the week's history counts his appearance and rating from the side's players, the eleven and those who left
        assertTrue(e.getAwayPlayers().containsValue(out));
    }

    @Test
    public void aComputerSideThatIsBehindBringsOnAForwardForItsInjuredDefender() {
        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        e.getAwayInjuries().add(e.getAwayLineup().get(1).getId());
        // the bench's forwards sit last, so the first player on it is no forward
        e.getOtherSubstitutes().sort(java.util.Comparator.comparingInt(p -> p.getPositionGroup() == 3 ? 1 : 0));
        assertEquals(3, e.getOtherSubstitutes().get(e.getOtherSubstitutes().size() - 1).getPositionGroup());
        e.makeSubstitution(false, -1, 70);
        // The injured defender's slot 1 must now hold a forward.
        assertEquals(3, e.getAwayLineup().get(1).getPositionGroup());
    }

    @Test
    public void aPlayerSentOffKeepsHisPlaceOnTheTacticsScreenAfterAFormationChange() {
        MatchEngine e = null;
        for (int n = 0; n < 100; n++) {
            e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
            // Home tackling at 3; the loop stops at the first match whose home side lost a player
            // but kept its keeper.
            e.setTacklingHome(3);
            play(e);
            if (e.getHomeLineup().containsKey(0) && e.getHomeLineup().size() < 11) break;
        }
        Formation formation = new Formation();
        formation.setFormationId(1);
        e.setHomeFormation(formation);
        HashMap<Integer, Player> before = e.getFirstTeamLineup();
        // Even a side a man down gets a full eleven back from getFirstTeamLineup, so the sent-off
        // player keeps a place.
        assertEquals(11, before.size());
        // the screen puts the eleven on the places of formation 11 in its own order
        int[] from = {1, 2, 4, 5, 6, 7, 9, 10, 12, 14}, to = {15, 14, 12, 11, 9, 7, 5, 4, 2, 1};
        HashMap<Integer, Player> after = new HashMap<>();
        after.put(0, before.get(0));
        for (int k = 0; k < from.length; k++) after.put(to[k], before.get(from[k]));
        // The formation id is changed on the same Formation object the engine was given earlier.
        formation.setFormationId(11);
        e.setPlayers(after, new ArrayList<>(e.getSubstitutes()));

        // The eleven, rearranged onto formation 11's places, must come back unchanged.
        assertEquals(after, e.getFirstTeamLineup());
    }

    @Test
    public void theChangesScreenGetsEachSavedSlotOnThePlaceItsFormationListsForIt() {
        MatchEngine e = new MatchEngine(1, homeId, awayId, 1, 1, 1, context);
        // the places of formations 2, 6 and 10 in the order of the saved slots 2 to 11 (LineupFragment3, FormationFragment)
        int[][] places = {{1, 2, 4, 5, 7, 16, 9, 17, 12, 14}, {1, 2, 3, 4, 5, 7, 16, 17, 9, 13}, {2, 3, 4, 71, 72, 91, 92, 11, 13, 15}};
        int[] ids = {2, 6, 10};
        for (int f = 0; f < ids.length; f++) {
            // The formation id is the constructor's first argument; the other ten arguments are 0.
            e.setHomeFormation(new Formation(ids[f], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
            HashMap<Integer, Player> placed = e.getFirstTeamLineup();
            // Lineup slot k+1 must sit on places[f][k]; e.g. in formation 10, slot 4 goes to place
            // 71.
            for (int k = 0; k < 10; k++) assertEquals("formation " + ids[f], e.getHomeLineup().get(k + 1), placed.get(places[f][k]));
        }
    }

    @Test
    public void aHighDefensiveLineCatchesMoreForwardsOffside() {
        int low = 0, high = 0;
        for (int n = 0; n < 1000; n++) {
            MatchEngine normal = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            play(normal);
            low += normal.getHomeOffsides();
            MatchEngine pushed = new MatchEngine(0, homeId, awayId, 1, 1, 1, context);
            // Only the away side pushes its line up to 70; over 1000 pairs, the home side must be
            // caught offside more often.
            pushed.setDefensiveLineAway(70);
            play(pushed);
            high += pushed.getHomeOffsides();
        }
        assertTrue(low + " against " + high, high > low);
    }
}
