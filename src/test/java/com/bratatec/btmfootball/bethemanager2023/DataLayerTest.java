/*
 * Robolectric tests for the stores behind a career, each starting from the fresh GameSession built
 * in setUp. They check that data loads and round-trips: divisions and squads from the data files,
 * clubs and managers in a save slot, the line-up per slot, the split of sponsor offers, loan fee
 * deductions, salary offers, transfer records and the main game database. Stores are opened on the
 * application context, and most tests close them before they end.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class DataLayerTest {

    private Context context;
    private GameSession session;

    /**
     * Runs before every test, so no test sees another's session object.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = new GameSession(context, 1, 1);
    }

    @Test
    public void dataFilesLoadIntoFiveDivisionsOf14ClubsWithSquadsAndManagers() {
        HashMap[] groups = {session.getGroup1Teams(), session.getGroup2Teams(), session.getGroup3Teams(),
                session.getGroup4Teams(), session.getGroup5Teams()};
        // Ids from all five groups go into one set. 70 distinct ids from 5 × 14 entries shows that
        // no club sits in two groups.
        Set<Integer> clubIds = new HashSet<>();
        for (HashMap group : groups) {
            assertEquals(14, group.size());
            for (Object club : group.values()) {
                clubIds.add(((ClubValuation) club).getId());
            }
        }
        assertEquals(70, clubIds.size());

        HashMap<Integer, Integer> squadSizes = new HashMap<>();
        for (Object o : session.getPlayers().values()) {
            Player player = (Player) o;
            // Counts players per team id: a club's first player stores 1, and each later one adds
            // 1 through Integer::sum.
            squadSizes.merge(player.getTeamId(), 1, Integer::sum);
        }
        for (int id : clubIds) {
            // getOrDefault gives 0 for a club with no players, so that club fails the 18-player
            // minimum instead of throwing.
            assertTrue("squad of club " + id, squadSizes.getOrDefault(id, 0) >= 18);
            // The managers map is keyed by club id, and each manager's own team id must match its
            // key.
            Manager manager = session.getManagers().get(id);
            assertEquals(id, manager.getTeamId());
            assertTrue(manager.isActive());
        }
        assertEquals(16, session.getTvContracts().size());
        assertEquals(15, session.getStadiumSponsorContracts().size());
        assertEquals(30, session.getOtherSponsorContracts().size());
    }

    @Test
    public void careerSavedToASlotReadsBackTheSame() {
        ArrayList teams = new ArrayList(session.getTeams().values());
        ArrayList managers = new ArrayList(session.getManagers().values());
        SaveGameDatabase save = new SaveGameDatabase(context);
        // Only slot 3 is written. Slot 4 must read back empty, which shows rows are filtered by
        // slot number.
        save.saveTeams(teams, 3);
        save.saveManagers(managers, 3);
        ArrayList loadedTeams = save.loadTeams(3);
        ArrayList loadedManagers = save.loadManagers(3);
        assertEquals(0, save.loadTeams(4).size());
        save.close();

        assertEquals(70, loadedTeams.size());
        for (Object o : loadedTeams) {
            ClubValuation loaded = (ClubValuation) o;
            ClubValuation original = session.getTeams().get(loaded.getId());
            assertEquals(original.getName(), loaded.getName());
            assertEquals(original.getCash(), loaded.getCash());
            assertEquals(original.getColorPrincipal(), loaded.getColorPrincipal());
        }
        assertEquals(71, loadedManagers.size()); // the 70 clubs' managers and the user's (id 0, no club yet)
        for (Object o : loadedManagers) {
            Manager loaded = (Manager) o;
            // Managers are matched by team id, so the user's manager with team id 0 relies on a 0
            // key in the session's managers map.
            Manager original = session.getManagers().get(loaded.getTeamId());
            assertEquals(original.getName(), loaded.getName());
            assertEquals(original.getStars(), loaded.getStars());
            assertEquals(original.getNationality(), loaded.getNationality());
        }
    }

    @Test
    public void lineUpIsKeptPerSaveSlot() {
        InjuryStore current = new InjuryStore(context);
        // insertInjuries with no arguments fills the current store before its line-up is read and
        // changed to add 1→501 and 11→511.
        current.insertInjuries();
        HashMap<Integer, Integer> lineup = current.getLineup();
        lineup.put(1, 501);
        lineup.put(11, 511);
        current.saveLineup(lineup);

        StandingsDatabase slots = new StandingsDatabase(context);
        // The current store's content is copied into slot 2. Clearing the current store must then
        // empty its line-up as well.
        slots.saveStandings(current.getInjuries(), 2);
        current.clearInjuryStore();
        assertTrue(current.getLineup().isEmpty());

        // Restoring from slot 2 must give back an equal map. Slot 1 was never written and must be
        // empty.
        current.insertInjuries(slots.loadLineup(2));
        assertEquals(lineup, current.getLineup());
        assertTrue(slots.loadLineup(1).isEmpty());
        slots.close();
        current.close();
    }

    @Test
    public void sponsorContractsSplitIntoShirtAndOtherOffers() {
        DraftCandidateStoreA store = new DraftCandidateStoreA(context);
        // The 30 other-sponsor contracts are expected to split 15 and 15. Every getDraftA entry
        // has type 1.
        store.insertDraft(session.getOtherSponsorContracts());
        ArrayList<CountryScoutEntry> shirt = store.getDraftA();
        ArrayList<CountryScoutEntry> other = store.getDraftB();
        assertEquals(15, shirt.size());
        assertEquals(15, other.size());
        for (CountryScoutEntry entry : shirt) {
            assertEquals(1, entry.getType());
        }
        CountryScoutEntry first = (CountryScoutEntry) session.getOtherSponsorContracts().get(0);
        // A lookup by a stored id returns that row with the same base value. Id 999 is expected to
        // be absent, which gives null.
        assertEquals(first.getBaseValue(), store.getContract(first.getId()).getBaseValue());
        assertNull(store.getContract(999));
        store.close();
    }

    @Test
    public void loanFeesAreChargedToTheBorrowingClubOnly() {
        DatabaseHelper negotiations = new DatabaseHelper(context);
        // Club 5 is charged 200 + 300 = 500, from the two rows whose fifth argument is 1. The 900
        // row, with 0 there, is left out, and club 7 in the third argument pays nothing. Deleting
        // (10, 5) leaves 300.
        negotiations.insertNegotiation(10, 5, 7, 200, 1, 0);
        negotiations.insertNegotiation(11, 5, 8, 300, 1, 0);
        negotiations.insertNegotiation(12, 5, 9, 900, 0, 0);
        assertEquals(500, negotiations.getTeamDeduction(5));
        assertEquals(0, negotiations.getTeamDeduction(7));
        assertEquals(2, negotiations.getLoanContracts().size());
        negotiations.deleteNegotiation(10, 5);
        assertEquals(300, negotiations.getTeamDeduction(5));
        negotiations.close();
    }

    @Test
    public void salaryOfferFallsWithTheClubsRankAndNeverGoesBelowTheFloor() {
        // The two clubs differ only in id, names, and the two values that are 1 for one and 60 for
        // the other. With the same inputs 80, 1000000 and 0, the club with 1 must offer more.
        ClubValuation topClub = new ClubValuation(1, "A", "AAA", "#FFFFFF", "#000000", 1, 1000000L, 1);
        ClubValuation lowClub = new ClubValuation(60, "B", "BBB", "#FFFFFF", "#000000", 60, 1000000L, 60);
        int topOffer = topClub.calculateSalary(80, 1000000, 0);
        int lowOffer = lowClub.calculateSalary(80, 1000000, 0);
        assertTrue(topOffer > lowOffer);
        // Small inputs 5 and 1000 must come out at exactly 10000, the lowest offer.
        assertEquals(10000, lowClub.calculateSalary(5, 1000, 0));
    }

    @Test
    public void aClubsRecordTransferFeesAreStoredAsTheFeesNotTheNumberOfTransfers() {
        ClubValuation club = session.getTeams().get(1);
        // Counts (2 in, 3 out) and record fees are set with very different sizes, so a count
        // stored in a fee column would fail the asserts.
        club.setTransferIn(2);
        club.setMaxTransferIn(4500000);
        club.setTransferOut(3);
        club.setMaxTransferOut(3200000);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        ClubValuation stored = null;
        // stored stays null if no row has team id 1, and the first assert then throws a
        // NullPointerException.
        for (Object o : db.loadAllTeams()) if (((ClubValuation) o).getTeamId() == 1) stored = (ClubValuation) o;
        db.close();
        assertEquals(4500000, stored.getTopTransferIn());
        assertEquals(3200000, stored.getTopTransferOut());
        assertEquals(2, stored.getTransfersIn());
    }

    @Test
    public void newCareerRowsWrittenToTheGameDatabaseReadBack() {
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        // insertPlayerMap takes the session map directly. The count read back must equal the map
        // size, with 70 stadiums, one for each club.
        db.insertPlayerMap(session.getPlayers());
        db.insertStadiums(session.getStadiums());

        ArrayList teams = db.loadAllTeams();
        assertEquals(70, teams.size());
        for (Object o : teams) {
            ClubValuation club = (ClubValuation) o;
            ClubValuation original = session.getTeams().get(club.getTeamId());
            assertEquals(original.getName(), club.getName());
            assertEquals(original.getCash(), club.getCash());
        }
        assertEquals(session.getPlayers().size(), db.getAllPlayers2().size());
        assertEquals(70, db.getStadiums().size());
        db.close();
    }
}
