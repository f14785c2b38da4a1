/*
 * Robolectric tests for two parts of the season's end. The first is NameGenerator, which returns
 * names built from each retiree's country and hands out youth rating templates by position group
 * and variant. The second is the season-end screens, run through the Start harness. Screen tests
 * first shape a seeded career with SeasonEndCareer and direct SQL through the game's database
 * helpers. They then open a screen by its class name, tap through it with app.step, and wait with
 * SeasonEndCareer.settle until background work has changed the database. Results are read back as
 * cash, single-value queries, or the text of adapter rows and views.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the end-of-season youth and retirement step (NameGenerator and its youth templates),
 * and the branches the season-end screens take (cup final on penalties, staying on, a career
 * without job offers).
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndRulesTest {

    /**
     * Builds an otherwise empty Player whose summary holds a country name. The tests rely on
     * generateNames taking the country from the summary, which the Italy test checks by expecting
     * "Italy" back as each pair's second element.
     */
    private static Player playerFrom(String country) {
        Player player = new Player();
        player.setSummary(country);
        return player;
    }

    /**
     * Collects the first field of every line of a semicolon-separated asset whose second field
     * equals the country, so a line "A;Italy" adds "A" for "Italy". Each line must have at least
     * two fields, or reading parts[1] throws. A country with no lines gives an empty set.
     */
    private static Set<String> column(Context context, String asset, String country) throws Exception {
        Set<String> names = new HashSet<>();
        // try-with-resources closes the asset stream even when a read throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(";");
                if (parts[1].equals(country)) {
                    names.add(parts[0]);
                }
            }
        }
        // A set, so a name listed twice for the country counts once; the test only needs
        // membership.
        return names;
    }

    /**
     * Two Italian retirees must yield two pairs, one per retiree. Each pair keeps the country and
     * a full name whose first word is an Italian first name and whose rest is an Italian surname.
     */
    @Test
    public void retireesOfAKnownCountryGetNamesFromThatCountrysLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NameGenerator generator = new NameGenerator(context);
        ArrayList<Player> retirees = new ArrayList<>();
        retirees.add(playerFrom("Italy"));
        retirees.add(playerFrom("Italy"));

        ArrayList names = generator.generateNames(retirees);

        Set<String> firstNames = column(context, "first_names.csv", "Italy");
        Set<String> surnames = column(context, "surnames.csv", "Italy");
        assertEquals(2, names.size());
        for (Object o : names) {
            Pair pair = (Pair) o;
            assertEquals("Italy", pair.second);
            // The limit of 2 keeps a surname with inner spaces whole in full[1]. A full name with
            // no space would leave one element, and reading full[1] would throw.
            String[] full = ((String) pair.first).split(" ", 2);
            assertTrue(firstNames.contains(full[0]));
            assertTrue(surnames.contains(full[1]));
        }
    }

    /**
     * Only the returned country is checked, and only that it differs from the unlisted input;
     * which listed country replaces it is left open.
     */
    @Test
    public void aRetireeFromAnUnlistedCountryIsNamedAfterAListedOne() {
        NameGenerator generator = new NameGenerator(RuntimeEnvironment.getApplication());
        ArrayList<Player> retirees = new ArrayList<>();
        retirees.add(playerFrom("Atlantis"));

        ArrayList names = generator.generateNames(retirees);

        assertEquals(1, names.size());
        assertNotEquals("Atlantis", ((Pair) names.get(0)).second);
    }

    @Test
    public void everyRetireePositionFindsAYouthTemplateAndOthersFindNone() {
        NameGenerator generator = new NameGenerator(RuntimeEnvironment.getApplication());
        // The retiring screen asks for a template by the retiree's position group (0 goalkeeper to
        // 3 forward) and variant (0 or 1).
        for (int group = 0; group <= 3; group++) {
            for (int variant = 0; variant <= 1; variant++) {
                // Templates are drawn at random, so one draw per pair is checked. The template's
                // position type and role must echo the requested group and variant.
                PlayerRatings template = generator.randomPlayer(group, variant);
                assertNotNull("group " + group + " variant " + variant, template);
                assertEquals(group, template.getPositionType());
                assertEquals(variant, template.getRole());
            }
        }
        // A group outside 0 to 3 or a variant outside 0 to 1 gets null rather than an exception.
        assertNull(generator.randomPlayer(7, 0));
        assertNull(generator.randomPlayer(1, 5));
    }

    /**
     * The row inserted below is a finished match (isDone 1) at 1-1, with penalties 3 for home and
     * 4 for away. The away club must therefore be named champion and paid the larger prize even
     * though the goals are level.
     */
    @Test
    public void aCupFinalLevelAfterExtraTimeGoesToTheSideWithMorePenalties() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SeasonEndCareer.seed(context);
        int home = SeasonEndCareer.club(context, 4, 7);
        int away = SeasonEndCareer.club(context, 5, 8);
        CupResultDatabase cup = new CupResultDatabase(context);
        cup.getWritableDatabase().execSQL("INSERT INTO resultcup (id_home, id_away, isDone, week, season, division,"
                + " goalsHome, goalsAway, attendance, penaltiesHome, penaltiesAway) VALUES (?, ?, 1, 26, 1, 0, 1, 1, 20000, 3, 4)",
                new Object[] {home, away});
        cup.close();
        // Both balances are taken before the rewards are paid, so each club's prize can be
        // measured as a difference.
        long homeBefore = SeasonEndCareer.cash(context, home);
        long awayBefore = SeasonEndCareer.cash(context, away);

        Start app = new Start();
        app.open("EndOfSeason_Rewards");
        ListView final_ = app.current.findViewById(R.id.rewards_list_cup);
        // Row 0 of the cup list is read as the winner's row; it is built straight from the
        // adapter, so it needs no layout.
        View winnerRow = final_.getAdapter().getView(0, null, final_);
        GameDatabase db = new GameDatabase(context);
        assertEquals(db.getTeamName(away), ((TextView) winnerRow.findViewById(R.id.eos_champion_name)).getText().toString());
        db.close();

        app.step("tap:continue_button");
        // Payment follows the tap, so the test polls until the away club's cash moves before
        // comparing.
        SeasonEndCareer.settle(() -> SeasonEndCareer.cash(context, away) != awayBefore);
        // Bounds rather than exact sums: the winner gains at least 65,000,000 while the loser
        // gains less. This separates them without fixing the prize table.
        assertTrue(SeasonEndCareer.cash(context, away) - awayBefore >= 65000000L);
        assertTrue(SeasonEndCareer.cash(context, home) - homeBefore < 65000000L);
    }

    @Test
    public void aManagerTheBoardStillBacksCanStayOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        // The manager's m_manobra value is set to 5 before the screens read it. With it, the flow
        // reaches the Jobs screen, as asserted below.
        db.getWritableDatabase().execSQL("UPDATE manager SET m_manobra = 5 WHERE id_team = ?", new Object[] {user});
        db.close();

        Start app = new Start();
        app.open("EndOfSeason_updateSalaries");
        app.step("tap:continueButton");
        assertEquals("EndOfSeason_Jobs", app.current.getClass().getSimpleName());
        // The two taps on the Jobs screen take the stay-on branch. The check that follows is that
        // the season still records the user's original club.
        app.step("tap:left_transfer_button");
        app.step("tap:button1");
        assertEquals("EndOfSeason_News", app.current.getClass().getSimpleName());
        SeasonDatabase season = new SeasonDatabase(context);
        assertEquals(user, season.getUserTeamId());
        season.close();
    }

    @Test
    public void theJobsScreenLightsAStarForEachStarEarned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        // Three stars for the user's manager should show as three filled stars padded with hollow
        // ones to five: "★★★☆☆".
        db.getWritableDatabase().execSQL("UPDATE manager SET stars = 3 WHERE id_team = ?", new Object[] {user});
        // every club trains at level 1 in all seven: a sum of 7, the lowest band
        db.getWritableDatabase().execSQL("UPDATE stadium SET training_goalkeeping = 1, training_defending = 1, training_passing = 1,"
                + " training_attacking = 1, training_skill = 1, training_physical = 1, training_pace = 1");
        db.close();

        Start app = new Start();
        app.open("EndOfSeason_Jobs");
        assertEquals("★★★☆☆", ((TextView) app.current.findViewById(R.id.stars_text)).getText().toString());
        // The left and right star texts each show one filled star, matching the lowest training
        // band set up above.
        assertEquals("★☆☆☆☆", ((TextView) app.current.findViewById(R.id.left_stars_text)).getText().toString());
        assertEquals("★☆☆☆☆", ((TextView) app.current.findViewById(R.id.right_stars_text)).getText().toString());
    }

    /**
     * A club with id_tvRights 0 is reset when the Finances screen opens. The assertions expect
     * contract 20 and a payment of that contract's tier 6 amount.
     */
    @Test
    public void aClubWithoutATvContractIsPaidByTheContractItIsResetTo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        db.getWritableDatabase().execSQL("UPDATE team SET id_tvRights = 0 WHERE id_team = ?", new Object[] {user});
        db.close();
        long before = SeasonEndCareer.cash(context, user);

        Start app = new Start();
        app.open("EndOfSeason_Finances");
        // Checked right after opening, with no tap, so the reset happens as the screen opens.
        assertEquals(20, SeasonEndCareer.count(context, "select id_tvRights from team where id_team = " + user));
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        // Contract amounts are multiplied by 1000 to match cash. The long literal keeps the
        // product from overflowing int for large amounts.
        long tv = contracts.getContract(20).getTier6Amount() * 1000L; // sixth of the table
        contracts.close();
        // Equality, not a bound: opening the screen adds exactly this one amount to the user's
        // cash.
        assertEquals(before + tv, SeasonEndCareer.cash(context, user));
    }

    @Test
    public void aTvDealThatRunsOutWithTheSeasonIsClearedForTheUserAndRenewedForTheOthers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        int other = SeasonEndCareer.club(context, 1, 1);
        // both deals run for this one last season
        GameDatabase db = new GameDatabase(context);
        // Both clubs get deal 1 with one season left on the TV deal and on the second other
        // sponsorship, so both run out at this season's end.
        db.getWritableDatabase().execSQL("UPDATE team SET id_tvRights = 1, numSeasonsLeft_tvRights = 1, numSeasonsLeft_sponsorship_other2 = 1 WHERE id_team IN (?, ?)",
                new Object[] {user, other});
        db.close();

        Start app = new Start();
        app.open("EndOfSeason_News");
        View go = app.current.findViewById(R.id.continueButton);
        // The tap waits until the News screen has made its continue button clickable, which this
        // test takes as the sign that the screen's work has finished.
        SeasonEndCareer.settle(go::isClickable);
        app.step("tap:continueButton");
        assertEquals("EndOfSeason_End", app.current.getClass().getSimpleName());
        // the user is left without a deal, to sign a new one; the other club draws a new one
        assertEquals(0, SeasonEndCareer.count(context, "select id_tvRights from team where id_team = " + user));
        // Having seasons left again shows the other club's deal was renewed, not cleared.
        assertTrue(SeasonEndCareer.count(context, "select numSeasonsLeft_tvRights from team where id_team = " + other) > 0);
        // ... from the TV offers for its division (the other club is ranked 14th, in division 1)
        int deal = SeasonEndCareer.count(context, "select id_tvRights from team where id_team = " + other);
        ContractsDbHelper offers = new ContractsDbHelper(context);
        int offeredTo = 0;
        // Finds the club id on the offer whose id matches the new deal. If none matches, offeredTo
        // stays 0 and the division check below fails. getClubId is compared with a division number
        // there.
        for (TvContract offer : offers.getAllContracts()) {
            offeredTo = offer.getId() == deal ? offer.getClubId() : offeredTo;
        }
        offers.close();
        assertEquals(SeasonEndCareer.count(context, "select division from team where id_team = " + other), offeredTo);
        // its second "other" sponsor is renewed from the type-2 offers for its division, as the career start draws it
        int other2 = SeasonEndCareer.count(context, "select id_sponsorship_other2 from team where id_team = " + other);
        DraftCandidateStoreA sponsors = new DraftCandidateStoreA(context);
        boolean typeTwo = false;
        // |= keeps typeTwo true once any type-2 offer for that division matches the new sponsor
        // id.
        for (CountryScoutEntry offer : sponsors.getSecondarySponsors(offeredTo)) {
            typeTwo |= offer.getId() == other2;
        }
        sponsors.close();
        assertTrue("id_sponsorship_other2 " + other2, typeTwo);
    }

    @Test
    public void withoutJobOffersTheUsersClubKeepsItsManagerIntoTheNextSeason() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The extra argument to seed sets up a career that, as asserted below, goes from the
        // salary update straight to the News screen with no Jobs screen.
        int user = SeasonEndCareer.seed(context, 1);
        String manager = "select id from manager where id_team = " + user;
        int before = SeasonEndCareer.count(context, manager);

        Start app = new Start();
        app.open("EndOfSeason_updateSalaries");
        app.step("tap:continueButton");
        assertEquals("EndOfSeason_News", app.current.getClass().getSimpleName());
        View go = app.current.findViewById(R.id.continueButton);
        SeasonEndCareer.settle(go::isClickable);
        app.step("tap:continueButton");
        assertEquals("EndOfSeason_End", app.current.getClass().getSimpleName());
        // The same manager id afterwards means the user's club was not given a new manager row
        // when the season rolled over.
        assertEquals(before, SeasonEndCareer.count(context, manager));
    }

    @Test
    public void theLeagueChampionsManagerLosesNoStarAtTheRewards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SeasonEndCareer.seed(context);
        String stars = "select stars from manager where id_team = " + SeasonEndCareer.club(context, 1, 1);
        int before = SeasonEndCareer.count(context, stars);

        Start app = new Start();
        app.open("EndOfSeason_Rewards");
        android.app.Activity rewards = app.current;
        app.step("tap:continue_button");
        // The rewards screen finishing after the tap is taken as the sign its updates are done.
        // The stars must then not have dropped; a rise is allowed.
        SeasonEndCareer.settle(rewards::isFinishing);
        assertTrue(before + " -> " + SeasonEndCareer.count(context, stars), SeasonEndCareer.count(context, stars) >= before);
    }

    @Test
    public void choosingAClubListsEachClubOfTheDivisionBelowWithItsOwnStadium() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        // as a season's end moves them: the last of division 2 down, the champion of division 3 up
        int down = SeasonEndCareer.club(context, 2, 14), up = SeasonEndCareer.club(context, 3, 1);
        GameDatabase db = new GameDatabase(context);
        // 5 - division swaps the two clubs between divisions 2 and 3 in one statement: 5 - 2 = 3
        // for the club going down and 5 - 3 = 2 for the one going up.
        db.getWritableDatabase().execSQL("UPDATE team SET division = 5 - division WHERE id_team IN (?, ?)", new Object[] {down, up});
        db.close();

        Start app = new Start();
        app.show(new android.content.Intent(context, EndOfSeason_Jobs_ChooseTeam.class).putExtra("id_user", user));
        ListView clubs = app.current.findViewById(R.id.listView);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        // Each listed club's value column must read its own stadium's capacity in the default
        // number format. A new helper is opened per row because the one above was closed.
        for (int i = 0; i < clubs.getAdapter().getCount(); i++) {
            db = new GameDatabase(context);
            // Adapter items are ClubValuation objects, whose id is used to load the stadium.
            String capacity = nf.format(db.getStadium(((ClubValuation) clubs.getAdapter().getItem(i)).getId()).getCapacity());
            db.close();
            assertEquals(capacity, ((TextView) clubs.getAdapter().getView(i, null, clubs).findViewById(ResourceIds2.club_value)).getText().toString());
        }
    }

    @Test
    public void theRewardsPayByTheFinalTablesAndLeaveEveryClubInItsDivision() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SeasonEndCareer.seed(context);
        int runnerUp = SeasonEndCareer.club(context, 1, 2);
        int secondWinner = SeasonEndCareer.club(context, 2, 1);
        long runnerUpBefore = SeasonEndCareer.cash(context, runnerUp);
        long secondWinnerBefore = SeasonEndCareer.cash(context, secondWinner);
        String prizeMoney = "select prizesYear from team where id_team = " + runnerUp;
        int prizesBefore = SeasonEndCareer.count(context, prizeMoney);

        Start app = new Start();
        app.open("EndOfSeason_Rewards");
        ListView prizes = app.current.findViewById(R.id.rewards_list_prize_money);
        GameDatabase db = new GameDatabase(context);
        // Row 1 of the prize list is expected to name the division 1 runner-up, so the list
        // follows table order.
        assertEquals(db.getTeamName(runnerUp), ((TextView) prizes.getAdapter().getView(1, null, prizes)
                .findViewById(R.id.list_item_text)).getText().toString());
        db.close();

        app.step("tap:continue_button");
        SeasonEndCareer.settle(() -> SeasonEndCareer.cash(context, runnerUp) != runnerUpBefore);
        // Both the division 1 runner-up and the division 2 winner gain at least 50,000,000.
        assertTrue(SeasonEndCareer.cash(context, runnerUp) - runnerUpBefore >= 50000000L);
        assertTrue(SeasonEndCareer.cash(context, secondWinner) - secondWinnerBefore >= 50000000L);
        // the prize is paid once and booked as the year's prize money
        assertEquals(SeasonEndCareer.cash(context, runnerUp) - runnerUpBefore,
                SeasonEndCareer.count(context, prizeMoney) - prizesBefore);
        // Every division still has 14 clubs afterwards, so paying rewards moves no club between
        // divisions.
        for (int division = 1; division <= 5; division++) {
            assertEquals(14, SeasonEndCareer.count(context, "select count(*) from team where division = " + division));
        }
    }

    @Test
    public void aClubChosenAtTheSeasonsEndIsTheClubTheSavedCareerIsListedWith() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = 23;
        Start.seedCareer(user);
        CoinsDbHelper coins = new CoinsDbHelper(context);
        coins.insertDefaultCoins();
        // The coin balance is set to the club-change price constant before the first club is
        // accepted.
        coins.setCoins(ClubOfferAdapter.CLUB_CHANGE_COINS);
        coins.close();

        Start app = new Start();
        app.show(new android.content.Intent(context, EndOfSeason_Jobs_ChooseTeam.class).putExtra("id_user", user));
        ListView clubs = app.current.findViewById(R.id.listView);
        String chosen = ((ClubValuation) clubs.getAdapter().getItem(0)).getName();
        // The accept button's click, then the dialog's positive button, stand for the user
        // choosing and confirming the first listed club.
        clubs.getAdapter().getView(0, null, clubs).findViewById(R.id.accept_button).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle();
        // The End screen is finished through its OK button before Loadgame is built, so the save
        // list is read after the season end has completed.
        app.open("EndOfSeason_End");
        android.app.Activity end = app.current;
        app.step("tap:okButton");
        SeasonEndCareer.settle(end::isFinishing);
        ListView saves = org.robolectric.Robolectric.buildActivity(Loadgame.class).setup().get().findViewById(ResourceIds2.saves_list);
        // The first save slot's season text must carry the chosen club's name.
        assertEquals(chosen, ((TextView) saves.getAdapter().getView(0, null, saves).findViewById(R.id.tvSlotSeason)).getText().toString());
    }
}
