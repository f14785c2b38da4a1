/*
 * Tests of the multiplayer match engine, run under Robolectric so that an application Context
 * exists. Before each test, setUp builds a match between clubs 1 and 2 from the multiplayer data
 * set, with lineups of consecutive player ids. Each test sets engine state through setters and
 * live lists (possession, penalty flag, ball spot, set-piece takers, cards). It then calls one
 * engine step and checks goals, ratings, cards, tackles or substitutions. Steps that may not give
 * the wanted outcome on one call run in loops capped at a fixed count, and the assertions after
 * the loop check that the outcome came within that cap.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Match_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Player_multiplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** The multiplayer match engine's rules, on two clubs of the multiplayer data set (4-4-2). */
@RunWith(RobolectricTestRunner.class)
public class MpmatchEngineTest {
    /**
     * Rebuilt for each test by setUp. Tests that need another away formation build their own local
     * match instead.
     */
    private Match_multiplayer match;

    /** Keeper first, then ten outfield players, then the bench, as the lineup screens pass them. */
    static ArrayList<Integer> lineup(int firstId) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Offsets 0..17 each appear once, so lineup(1) uses ids 1..18 and lineup(22) uses ids
        // 22..39. Offset 1 (id 2 at home, 23 away) falls on the bench, and later tests use it as a
        // taker who has left the pitch.
        int[] order = {0, 3, 4, 5, 7, 10, 11, 12, 14, 16, 17, 1, 2, 6, 8, 9, 13, 15};
        for (int o : order) ids.add(firstId + o);
        return ids;
    }

    static Match_multiplayer newMatch(Context context) {
        // The instance is not kept, so only what its constructor does matters before the match is
        // built.
        new Load_db_multiplayer(context);
        // Ten zeros for each side; the away side gets its own copy rather than the same list
        // object.
        ArrayList<Integer> formation = new ArrayList<>(Collections.nCopies(10, 0));
        // The pair 1, 1 before the formation lists gives the home and away formation codes, with 1
        // for 4-4-2. Other tests pass 2 or 5 as the away code.
        return new Match_multiplayer(context, 1, 2, "Northbridge Rovers", "Valmont Athletic", "NBR", "VAL",
                0, 0, false, false, lineup(1), lineup(22),
                50, 50, 50, 50, 1, 1, 1, 1, 50, 50, 50, 50, 0, 0, 0, 0,
                1, 1, formation, new ArrayList<>(formation));
    }

    @Before
    public void setUp() {
        // A fresh match per test keeps goals, cards and ratings from carrying over between tests.
        match = newMatch(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPenaltyGoalGoesToThePenaltyTakerWithNoAssist() {
        match.setHomeHasTheBall(true);
        match.setPenalty(true);
        // With the penalty flag set, the scorer is the stored penalty taker, not the player at key
        // 11, and the 10 passed as assistant is ignored.
        match.updateMatchWithGoal(11, 10);

        assertEquals(1, match.getHome_goals());
        assertEquals(Collections.singletonList(match.getId_setPieceTaker_pen_home()), match.getPlayersIDwhoScored_home());
        assertTrue(match.getPlayersIDassists_home().isEmpty());
    }

    @Test
    public void aSentOffPenaltyTakerIsReplacedByAPlayerStillOnThePitch() {
        int taker = match.getId_setPieceTaker_pen_home();
        // Guards that construction chose a penalty taker before the test sends him off.
        assertNotEquals(0, taker);
        // The getter returns the live list, so adding the id here counts as a red card for the
        // engine.
        match.getPlayersIDredcard_home().add(taker);

        match.checkSetPieces(true);

        assertNotEquals(taker, match.getId_setPieceTaker_pen_home());
        assertFalse(match.getPlayersIDredcard_home().contains(match.getId_setPieceTaker_pen_home()));
    }

    @Test
    public void aSecondYellowOnAPenaltySendsThePlayerOff() {
        match.setHomeHasTheBall(true);
        match.setPenalty(true);
        // every away outfield player is already on a yellow, so any yellow now is a second one
        ArrayList<Integer> yellows = match.getPlayersIDyellowcard_away();
        for (int key : match.getActualLineup_away().keySet()) {
            if (key > 0) yellows.add(match.getActualLineup_away().get(key).getId_jog());
        }
        int booked = yellows.size();
        ArrayList<Integer> reds = match.getPlayersIDredcard_away();
        // Each pass clears any red shown without a new yellow, and the away red flag, so the
        // assertions only see the call that added the second yellow. The loop stops at the first
        // new yellow, or after 5000 calls.
        for (int i = 0; i < 5000 && yellows.size() == booked; i++) {
            reds.clear();
            match.setRedCardAway(false);
            match.freeKickDiscipline();
        }

        assertEquals("a second yellow was shown", booked + 1, yellows.size());
        // The newly booked player is the one appended right after the earlier bookings.
        int player = yellows.get(booked);
        assertTrue(reds.contains(player));
        assertTrue(match.isRedCardAway());
        // Home has the ball, so the home card lists must stay empty.
        assertTrue("only the defending side is booked", match.getPlayersIDyellowcard_home().isEmpty()
                && match.getPlayersIDredcard_home().isEmpty());
    }

    /** The away ratings the host sends each minute, for an away formation with slot 17 (2) against one without (1), are read back by the rival's engine. */
    @Test
    public void theAwayRatingsSentEachMinuteHoldSlot17OfTheAwayFormation() {
        ArrayList<Integer> formation = new ArrayList<>(Collections.nCopies(10, 0));
        Match_multiplayer match = new Match_multiplayer(RuntimeEnvironment.getApplication(), 1, 2, "Northbridge Rovers", "Valmont Athletic",
                "NBR", "VAL", 0, 0, false, false, lineup(1), lineup(22), 50, 50, 50, 50, 1, 1, 1, 1, 50, 50, 50, 50, 0, 0, 0, 0,
                1, 2, formation, new ArrayList<>(formation));
        // Key 17 exists in the away lineup only because the away formation code is 2.
        match.getActualLineup_away().get(17).setRating(7.5);

        // The test copies the sent list, so resetting the rating below cannot change the snapshot.
        ArrayList<Double> sent = new ArrayList<>(match.getAwayRatingsArray());
        assertEquals(11, sent.size());
        match.getActualLineup_away().get(17).setRating(0.0);
        // Reading the snapshot back must restore 7.5 to the player at key 17.
        match.updateAwayRatingsArray(sent);
        assertEquals(7.5, match.getActualLineup_away().get(17).getRating(), 1e-9);
    }

    /** With the ball on spot 23 the away back line's cover is judged by the away slot 3 (a 5-back away formation, 5, against a home 4-4-2, 1). */
    @Test
    public void theAwayCoverOnSpot23FollowsTheAwaySlot3() throws Exception {
        ArrayList<Integer> formation = new ArrayList<>(Collections.nCopies(10, 0));
        Match_multiplayer match = new Match_multiplayer(RuntimeEnvironment.getApplication(), 1, 2, "Northbridge Rovers", "Valmont Athletic",
                "NBR", "VAL", 0, 0, false, false, lineup(1), lineup(22), 50, 50, 50, 50, 1, 1, 1, 1, 50, 50, 50, 50, 0, 0, 0, 0,
                1, 5, formation, new ArrayList<>(formation));
        int defenders = 0;
        // Away formation 5 fills keys 1 to 5, one for each back-line slot.
        for (int key : match.getActualLineup_away().keySet()) if (key >= 1 && key <= 5) defenders++;
        assertEquals(5, defenders);
        match.setPos_WhereIsTheBall(23);
        // The method is private, so the test reaches it by reflection. Its result is boxed as a
        // Double.
        java.lang.reflect.Method cover = Match_multiplayer.class.getDeclaredMethod("getnumDefensiveplayersAway");
        cover.setAccessible(true);
        assertEquals(5.0, (double) cover.invoke(match), 1e-9);
    }

    /** A home carrier with no attacking stats loses the duel: the tackle counts for the away side that made it. */
    @Test
    public void aTackleWonAgainstTheHomeCarrierCountsForTheAwaySide() {
        Map<Integer, Player_multiplayer> home = match.getActualLineup_home();
        for (Map.Entry<Integer, Player_multiplayer> e : home.entrySet()) {
            Player_multiplayer p = e.getValue();
            // Each home player is rebuilt with the four stats after passing set to 0; setValue
            // replaces the entry in the map itself.
            e.setValue(new Player_multiplayer(p.getId_team(), p.getId_jog(), p.getName(), p.getPosicao(), p.getPosicao_id_2(),
                    p.getHandling(), p.getConcentration(), p.getAerial(), p.getDefence(), p.getPassing(), 0, 0, 0, 0,
                    p.getDefensive_work_rate(), p.getAttacking_work_rate()));
        }
        match.setHomeHasTheBall(true);
        // The carrier is chosen only after possession is set to home.
        match.setPlayerWhoHasTheBall();

        match.Danger();

        assertTrue(match.isDefenderPlayerSucess());
        assertEquals(1, match.getTacklesAway_total());
        assertEquals(0, match.getTacklesHome_total());
    }

    /**
     * Returns the first outfield key (key above 0, other than not) whose line matches. With not =
     * -1 no key is skipped. The result follows the map's iteration order, and the method throws
     * AssertionError if no player matches.
     */
    private int keyWithLine(Map<Integer, Player_multiplayer> lineup, int line, int not) {
        for (Map.Entry<Integer, Player_multiplayer> e : lineup.entrySet()) {
            if (e.getKey() > 0 && e.getKey() != not && e.getValue().getPosicao_id() == line) return e.getKey();
        }
        throw new AssertionError("no player of line " + line);
    }

    @Test
    public void anOpenPlayGoalRatesScorerAssistantAndBothSidesButNotASentOffPlayer() {
        Map<Integer, Player_multiplayer> home = match.getActualLineup_home();
        int scorer = keyWithLine(home, 3, -1);
        int assistant = keyWithLine(home, 2, -1);
        int sentOff = keyWithLine(home, 1, -1);
        // Card lists hold player ids, not lineup keys.
        match.getPlayersIDredcard_home().add(home.get(sentOff).getId_jog());
        match.setHomeHasTheBall(true);

        match.updateMatchWithGoal(scorer, assistant);

        assertEquals(1, match.getHome_goals());
        assertEquals(Collections.singletonList(home.get(assistant).getId_jog()), match.getPlayersIDassists_home());
        // Each expected rating starts from 0. Scorer: 0.35 + 0.8 = 1.15. Assistant: 0.35 + 0.65 =
        // 1.0. The sent-off player gets none of it, and the away keeper gets -0.15 - 0.2 = -0.35.
        assertEquals(0.35 + 0.8, home.get(scorer).getRating(), 1e-9);
        assertEquals(0.35 + 0.65, home.get(assistant).getRating(), 1e-9);
        assertEquals(0.0, home.get(sentOff).getRating(), 1e-9);
        assertEquals(-0.15 - 0.2, match.getActualLineup_away().get(0).getRating(), 1e-9);
    }

    /** Corners after the stored taker left the pitch (a bench player's id, as after a change): the keeper, with no skill or passing, does not take them, so the attack sometimes keeps the ball. */
    @Test
    public void aCornerWhoseTakerLeftThePitchGoesToTheNewTaker() {
        for (boolean home : new boolean[]{true, false}) {
            Map<Integer, Player_multiplayer> side = home ? match.getActualLineup_home() : match.getActualLineup_away();
            Player_multiplayer gk = side.get(0);
            // The keeper is rebuilt with passing and the stat after attacking set to 0.
            side.put(0, new Player_multiplayer(gk.getId_team(), gk.getId_jog(), gk.getName(), gk.getPosicao(), gk.getPosicao_id_2(),
                    gk.getHandling(), gk.getConcentration(), gk.getAerial(), gk.getDefence(), 0, gk.getAttacking(), 0,
                    gk.getPhysical(), gk.getPace(), gk.getDefensive_work_rate(), gk.getAttacking_work_rate()));
            int kept = 0;
            for (int i = 0; i < 200; i++) {
                match.setHomeHasTheBall(home);
                // The taker is reset on every pass, because a call may replace it with one still
                // on the pitch.
                if (home) match.setId_setPieceTaker_corner_home(2); else match.setId_setPieceTaker_corner_away(23);
                match.DangerNotSucessedCorner();
                if (match.isHomeHasTheBall() == home) kept++;
            }
            // One kept possession in 200 corners for each side is enough to pass.
            assertTrue("home " + home, kept > 0);
        }
    }

    /** A free kick scored after the stored taker left the pitch is rated to the taker chosen again, not to the keeper. */
    @Test
    public void aFreeKickWhoseTakerLeftThePitchGoesToTheNewTaker() {
        match.setHomeHasTheBall(true);
        Map<Integer, Player_multiplayer> home = match.getActualLineup_home();
        for (int i = 0; i < 500 && !match.isGoal(); i++) {
            match.setId_setPieceTaker_fk_home(2);
            // Ratings are reset on every pass, so after the loop only the scoring call's rating
            // remains.
            for (Player_multiplayer p : home.values()) p.setRating(0.0);
            match.isGoalFreekick();
        }
        assertTrue(match.isGoal());
        assertNotEquals(home.get(0).getId_jog(), match.getId_setPieceTaker_fk_home());
        // Exactly one home player, the new taker, holds 1.0; every other home player holds 0.
        for (Player_multiplayer p : home.values())
            assertEquals(p.getId_jog() == match.getId_setPieceTaker_fk_home() ? 1.0 : 0.0, p.getRating(), 1e-9);
    }

    /** A missed home free kick rates the away keeper, who faced it, not the home keeper. */
    @Test
    public void aMissedFreeKickRatesTheDefendingKeeper() {
        Player_multiplayer homeKeeper = match.getActualLineup_home().get(0), awayKeeper = match.getActualLineup_away().get(0);
        match.setHomeHasTheBall(true);
        for (int i = 0; i < 500 && !match.isChanceMissed(); i++) {
            homeKeeper.setRating(0.0);
            awayKeeper.setRating(0.0);
            match.isGoalFreekick();
        }
        assertTrue(match.isChanceMissed());
        // Only the away keeper gains 0.33 from the miss.
        assertEquals(0.33, awayKeeper.getRating(), 1e-9);
        assertEquals(0.0, homeKeeper.getRating(), 1e-9);
    }

    /** The away CPU in mode 2 makes no change up to minute 50. */
    @Test
    public void theAwayCpuInMode2MakesNoChangeUpToMinute50() {
        // Minutes cycle 1..50: i = 49 gives 50, and i = 50 starts again at 1.
        for (int i = 0; i < 300; i++) match.isCPUchangingSubs(false, 2, 1 + i % 50);
        assertTrue(match.getNameSubsAwayIn().isEmpty());
    }
}
