/*
 * Drives a career seeded by SeasonEndCareer at week 27 through the season-end screens, one test
 * per stage: final tables and rewards, finances and loan returns, summary and salary update, job
 * offers, and the news screen that starts season 2. Each test seeds the database and sometimes
 * edits rows directly to set up its case. It then opens a screen through Start, moves on with step
 * taps and checks both the views shown and the rows the screens wrote. Screens that finish work in
 * the background are waited on with SeasonEndCareer.settle, and follow shows whatever activity
 * such a screen started. Expected numbers come from the seed's fixed tables, where place p has 3 *
 * (19 - p) + 4 points, so sixth has 43.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;

/**
 * One test per season-end job, run through the start command as a user works the screens, from a
 * career saved at the season's last week (SeasonEndCareer).
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndJobsTest {

    /**
     * The Robolectric application context that both the seeding helpers and the screens open their
     * databases with, so the tests read the same rows the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test drives its own Start; app.current
     * always holds the screen last opened or stepped to.
     */
    private final Start app = new Start();

    /**
     * The activity's simple class name, which the tests compare with screen names such as
     * "EndOfSeason_Jobs".
     */
    private String screen() {
        return app.current.getClass().getSimpleName();
    }

    /**
     * Reads a view of the current screen by id, typed as TextView by the caller's use.
     */
    private TextView text(int id) {
        return app.current.findViewById(id);
    }

    /** Lets a screen's background work finish and follows the screen it then opens. */
    private void follow() throws Exception {
        // Kept before waiting, because app.current is not updated until show is called below.
        Activity from = app.current;
        // A one-slot array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polls while the main looper is idled, up to 400 rounds of 25 ms each; the loop stops as
        // soon as the screen has started another activity.
        SeasonEndCareer.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // If nothing was started within the wait, the current screen stays as it is and the
        // caller's assertion reports the screen it is on.
        if (next[0] != null) {
            app.show(next[0]);
        }
    }

    /**
     * Play at week 27 goes straight to the end-of-season table, opened on division 2, which is the
     * user's division; then it checks the champion's cash after the rewards.
     */
    @Test
    public void playAtTheLastWeekShowsEachDivisionsFinalTableThenTheRewardsPayTheChampion() throws Exception {
        SeasonEndCareer.seed(context);
        app.open("MainMenu_2022");
        app.step("tap:mm_play");
        assertEquals("EndOfSeason_League", screen());

        TabLayout tabs = app.current.findViewById(IdRes.ae);
        ListView table = app.current.findViewById(IdRes.Di);
        // Five tabs, one per division of the seed, each holding fourteen clubs.
        assertEquals(5, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(14, table.getAdapter().getCount());
        // The list has to follow the seeded places exactly; place p sits at adapter position p -
        // 1.
        for (int place = 1; place <= 14; place++) {
            assertEquals(SeasonEndCareer.club(context, 2, place),
                    ((ClubValuation) table.getAdapter().getItem(place - 1)).getId());
        }
        tabs.getTabAt(0).select();
        assertEquals(SeasonEndCareer.club(context, 1, 1), ((ClubValuation) table.getAdapter().getItem(0)).getId());

        app.step("tap:x4");
        assertEquals("EndOfSeason_Rewards", screen());
        int champion = SeasonEndCareer.club(context, 1, 1);
        long before = SeasonEndCareer.cash(context, champion);
        app.step("tap:continue_button");
        // The rewards screen may open the finances directly or only after its background work
        // posts back, so follow covers the second case.
        if (!screen().equals("EndOfSeason_Finances")) {
            follow();
        }
        assertEquals("EndOfSeason_Finances", screen());
        // At least 80,000,000 more than before, not exactly, because other season-end income may
        // also reach the champion's cash.
        assertTrue(SeasonEndCareer.cash(context, champion) >= before + 80000000L);
        // the user's manager has the season at his club in his history: sixth of division 2
        assertEquals(26, SeasonEndCareer.count(context, "select division * 10 + place from manager_history where id = 0 and season = 1"));
    }

    /**
     * Lends the user's lowest-id player to the winner of division 3 through a loan contract row,
     * then checks that the finances pay sixth place's TV amount and that the loan ends.
     */
    @Test
    public void financesPayTheTvMoneyOfTheFinalPlaceAndLoanedPlayersComeBack() throws Exception {
        int user = SeasonEndCareer.seed(context);
        int borrower = SeasonEndCareer.club(context, 3, 1);
        // min(id_jog) picks one fixed player of the user's squad, so the test can find the same
        // player again at its end.
        int loaned = SeasonEndCareer.count(context, "select min(id_jog) from player where id_team = " + user);
        GameDatabase db = new GameDatabase(context);
        // The player row and the loan_contracts row are both written, so the borrower holds the
        // player and the user is recorded as the owner.
        db.getWritableDatabase().execSQL("UPDATE player SET id_team = ? WHERE id_jog = ?", new Object[] {borrower, loaned});
        db.getWritableDatabase().execSQL("INSERT INTO loan_contracts (id_jog, id_team, id_loan_owner, salary_shared,"
                + " weekly_month_fee) VALUES (?, ?, ?, 50, 0)", new Object[] {loaned, borrower, user});
        db.close();
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        // Tier 6 matches the user's sixth place; the stored amount is in thousands, hence the
        // factor of 1000.
        long tv = contracts.getContract(1).getTier6Amount() * 1000L; // sixth of the table
        contracts.close();
        long before = SeasonEndCareer.cash(context, user);

        app.open("EndOfSeason_Finances");
        NumberFormat nf = NumberFormat.getInstance();
        assertEquals(nf.format(tv), ((TextView) app.find(app.top(), "oa")).getText().toString());
        // Opening the finances screen already credits the TV money, before any tap.
        assertEquals(before + tv, SeasonEndCareer.cash(context, user));
        app.step("tap:p4");
        // The summary shows the cash after the TV money, formatted with the same default
        // NumberFormat.
        assertEquals(nf.format(before + tv), text(R.id.endOfSeason_finances_parachuteSummary_text).getText().toString());

        app.step("tap:okButton");
        assertEquals("EndOfSeason_returnOfLoans", screen());
        View go = app.current.findViewById(R.id.continueButton);
        // The continue button only turns clickable once the loans have loaded, so the test waits
        // for that before reading the list.
        SeasonEndCareer.settle(go::isClickable);
        ((TabLayout) app.current.findViewById(R.id.loansTabLayout)).getTabAt(1).select();
        androidx.recyclerview.widget.RecyclerView out = app.current.findViewById(R.id.loansRecyclerView);
        // Exactly one loan, the one inserted above.
        assertEquals(1, out.getAdapter().getItemCount());
        app.step("tap:continueButton");
        app.step("tap:button2");
        follow();
        assertEquals("EndOfSeason_Summary", screen());
        // After the loans screen the player is back at the user's club.
        assertEquals(user, SeasonEndCareer.count(context, "select id_team from player where id_jog = " + loaned));
    }

    @Test
    public void summaryTellsTheSeasonPlayedThenThePlayerValuesAreUpdated() throws Exception {
        // The cash is set far below zero so the summary's finance judgement is the one for a club
        // deep in debt.
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        db.setTeamCash(-2000000000L, user);
        db.close();
        app.open("EndOfSeason_Summary");
        db = new GameDatabase(context);
        String name = db.getTeamName(user);
        db.close();
        assertEquals(name, text(R.id.hv).getText().toString());
        // the finances are judged by the club's cash
        assertTrue(text(R.id.lv).getText().toString().endsWith(context.getString(R.string.u8)));
        String season = text(R.id.jv).getText().toString();
        int points = SeasonEndCareer.count(context, "select points from team where id_team = " + user);
        // The \b bounds stop the 43 points or the 6 from matching inside a longer number; the
        // place may show as "6" or "6th".
        assertTrue(season, season.matches(".*\\b" + points + "\\b.*") && season.matches(".*\\b6(th)?\\b.*"));

        // the values of the players turning 20 or 33 are brought up to date
        String turning = " from player where id_team = " + user + " and id_jog > 0 and age in (20, 33)";
        // The lowest-id player of the user's club aged 20 or 33; id_jog > 0 leaves out rows with
        // id 0 or below.
        int player = SeasonEndCareer.count(context, "select min(id_jog)" + turning);
        app.step("tap:x4");
        assertEquals("EndOfSeason_updateSalaries", screen());
        ListView list = app.current.findViewById(R.id.salariesListView);
        // The salary list shows only the players whose age is 20 or 33, one row each.
        assertEquals(SeasonEndCareer.count(context, "select count(*)" + turning), list.getAdapter().getCount());
        db = new GameDatabase(context);
        Player stored = null;
        for (Object p : db.loadPlayersOfTeam(user)) {
            if (((Player) p).getSquadSlot() == player) {
                stored = (Player) p;
            }
        }
        db.close();
        // The stored market value must already equal a fresh computation, which shows the value
        // was written back when the salary screen opened.
        assertEquals(stored.computeMarketValue(), stored.getMarketValue());

        app.step("tap:continueButton");
        assertEquals("EndOfSeason_Jobs", screen());
    }

    @Test
    public void summaryTellsAClubInDebtThatItsWeeklyGainClearsWithinTheYear() throws Exception {
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        // The assertion needs a positive weekly figure, since a debt of zero or a negative
        // multiple would not test a club in debt.
        long weekly = db.getTeamById(user).calculateTeamValue(context);
        assertTrue("weekly " + weekly, weekly > 0);
        // in debt after half a year of the weekly figure, out of it after a whole year
        db.setTeamCash(-40L * weekly, user);
        db.close();
        app.open("EndOfSeason_Summary");
        assertTrue(text(R.id.lv).getText().toString().endsWith(context.getString(R.string.t8)));
    }

    @Test
    public void takingAJobOfferMovesTheManagerAndChoosingAClubListsTheDivisionBelow() throws Exception {
        // Gives the user exactly 100 coins more than a club change costs, so both the dialog text
        // and the charge taken can be checked by difference.
        int user = SeasonEndCareer.seed(context);
        CoinsDbHelper coins = new CoinsDbHelper(context);
        coins.insertDefaultCoins();
        coins.setCoins(ClubOfferAdapter.CLUB_CHANGE_COINS + 100);
        coins.close();

        app.open("EndOfSeason_updateSalaries");
        app.step("tap:continueButton");
        assertEquals("EndOfSeason_Jobs", screen());
        app.step("tap:unlock_button");
        // the dialog names the price the change of club costs, and takes nothing itself
        assertEquals("Unlock for 3500 coins. You have 3600 coins.", ((TextView) app.find(app.top(), "unlock_text")).getText().toString());
        app.step("tap:unlock_confirm");
        assertEquals("EndOfSeason_Jobs_ChooseTeam", screen());
        coins = new CoinsDbHelper(context);
        assertEquals(ClubOfferAdapter.CLUB_CHANGE_COINS + 100, coins.getCoins());
        coins.close();
        ListView clubs = app.current.findViewById(R.id.listView);
        // The clubs listed are the fourteen of division 3, one below the user's division 2.
        assertEquals(14, clubs.getAdapter().getCount());
        for (int i = 0; i < clubs.getAdapter().getCount(); i++) {
            int id = ((ClubValuation) clubs.getAdapter().getItem(i)).getId();
            assertEquals(3, SeasonEndCareer.count(context, "select division from team where id_team = " + id));
        }
        // accepting a club takes the price once
        clubs.getAdapter().getView(0, null, clubs).findViewById(R.id.accept_button).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.settle();
        coins = new CoinsDbHelper(context);
        // 3600 minus the 3500 charged once leaves 100.
        assertEquals(100, coins.getCoins());
        coins.close();

        // The salary screen is opened again so the job offers are reached afresh, this time
        // through the offer shown on the right.
        app.open("EndOfSeason_updateSalaries");
        app.step("tap:continueButton");
        String offer = text(R.id.right_team_name_text).getText().toString();
        app.step("tap:right_transfer_button");
        app.step("tap:button1");
        assertEquals("EndOfSeason_News", screen());
        GameDatabase db = new GameDatabase(context);
        int club = db.findTeamIdByName(offer);
        db.close();
        SeasonDatabase season = new SeasonDatabase(context);
        // The session's user club is now the club named in the offer, looked up by that name.
        assertEquals(club, season.getUserTeamId());
        season.close();
        assertTrue(club != user);
    }

    /** The salary update turned with the phone still shows each salary's change against last season's. */
    @Test
    public void aSalaryUpdateRecreatedShowsTheSameChanges() throws Exception {
        // Every salary of the user's club is set to 1, so any updated salary shows as a rise and
        // its change text starts with "(+".
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        db.getWritableDatabase().execSQL("UPDATE player SET salario = 1 WHERE id_team = ?", new Object[] {user});
        db.close();
        app.open("EndOfSeason_updateSalaries");
        ListView list = app.current.findViewById(IdRes.salariesListView);
        String change = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.change)).getText().toString();
        assertTrue(change, change.startsWith("(+"));
        // recreate rebuilds the activity as a configuration change does; the new instance has to
        // show the same change, not recompute it from salaries already updated.
        app.current = app.controller.recreate().get();
        list = app.current.findViewById(IdRes.salariesListView);
        assertEquals(change, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.change)).getText().toString());
    }

    @Test
    public void theJobsScreenShowsTheUsersClubWithItsOwnBadge() throws Exception {
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        // Badge 0 has to show the drawable team_badge_0.
        db.getWritableDatabase().execSQL("UPDATE team SET badge = 0 WHERE id_team = ?", new Object[] {user});
        db.close();
        app.open("EndOfSeason_Jobs");
        android.widget.ImageView badge = app.current.findViewById(R.id.selected_flag_view);
        assertEquals(R.drawable.team_badge_0, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsStartsTheNextSeasonThroughTheYouthAndTheLastScreen() throws Exception {
        // Game mode 2 is seeded here, where the other tests use mode 0.
        int user = SeasonEndCareer.seed(context, 2);
        // The player count before the season ends, compared after the youth step.
        int players = SeasonEndCareer.count(context, "select count(*) from player");
        // the user's club finished second of division 2, the club second before it sixth
        int second = SeasonEndCareer.club(context, 2, 2);
        GameDatabase db = new GameDatabase(context);
        // 8 - place swaps the two places: 6 becomes 2 and 2 becomes 6, so the user's club finishes
        // second of division 2.
        db.getWritableDatabase().execSQL("UPDATE team SET place = 8 - place WHERE id_team IN (?, ?)", new Object[] {user, second});
        db.close();
        // the top two of each division below the first go up, the bottom two of each above the last down
        java.util.HashMap<Integer, Integer> moved = new java.util.HashMap<>();
        for (int division = 1; division <= 5; division++) {
            for (int place = 1; place <= 14; place++) {
                // Expected divisions: places 1 and 2 go up unless already in division 1, places 13
                // and 14 go down unless already in division 5; the user's club, second of division
                // 2, is expected in division 1.
                moved.put(SeasonEndCareer.club(context, division, place), place <= 2 && division > 1 ? division - 1
                        : place >= 13 && division < 5 ? division + 1 : division);
            }
        }
        app.open("EndOfSeason_News");
        View go = app.current.findViewById(R.id.continueButton);
        SeasonEndCareer.settle(go::isClickable);
        app.step("tap:continueButton");
        follow();
        assertEquals("EndOfSeason_YouthRetiring", screen());
        SeasonDatabase season = new SeasonDatabase(context);
        assertEquals(2, season.getSeason());
        season.close();
        // every club's season 1 is in its history once, the user's club sixth of division 2
        assertEquals(70, SeasonEndCareer.count(context, "select count(*) from team_history where season = 1"));
        // 22 is division 2 times ten plus place 2.
        assertEquals(22, SeasonEndCareer.count(context, "select division * 10 + place from team_history where id_team = " + user));
        assertEquals(70, SeasonEndCareer.count(context, "select count(*) from finances_history where season = 1"));
        // the new season's fixtures are built and every club starts it without points or results
        FacilityReader fixtures = new FacilityReader(context);
        // Fourteen clubs meeting each other home and away make 14 * 13 = 182 fixtures per
        // division, times five divisions.
        assertEquals(5 * 182, DatabaseUtils.queryNumEntries(fixtures.getReadableDatabase(), "result", "season = 2"));
        // the promoted and relegated clubs are in their new divisions and play there
        for (java.util.Map.Entry<Integer, Integer> club : moved.entrySet()) {
            assertEquals(club.getValue().intValue(), SeasonEndCareer.count(context, "select division from team where id_team = " + club.getKey()));
        }
        // Both clubs of every fixture must play in the fixture's division, using the divisions
        // expected after promotion and relegation.
        for (Fixture f : fixtures.getAllFixtures()) {
            assertEquals(moved.get(f.getHomeTeamId()).intValue(), f.getDivision());
            assertEquals(moved.get(f.getAwayTeamId()).intValue(), f.getDivision());
        }
        fixtures.close();
        // The sum is zero only if every club's points, wins and losses were reset.
        assertEquals(0, SeasonEndCareer.count(context, "select sum(points) + sum(wins) + sum(losses) from team"));
        // every manager starts with the board's margin, so a season without results sacks nobody
        assertEquals(0, SeasonEndCareer.count(context, "select count(*) from manager where n_fired > 0"));

        View next = app.current.findViewById(R.id.continue_button);
        // The continue button turns clickable once the youth and retirement work has finished.
        SeasonEndCareer.settle(next::isClickable);
        // the retired are replaced one for one by the youth
        assertEquals(players, SeasonEndCareer.count(context, "select count(*) from player"));
        app.step("tap:continue_button");
        assertEquals("Youth_BegginingGameWonderkids", screen());
        app.step("tap:nextButtonId");
        assertEquals("EndOfSeason_End", screen());
        Activity end = app.current;
        app.step("tap:okButton");
        // Waits until the last screen finishes after its OK tap.
        SeasonEndCareer.settle(end::isFinishing);
        assertTrue(end.isFinishing());

        app.open("MainMenu_2022");
        // The menu reads the new season from the session row.
        assertEquals("Season 2, Week 1", text(R.id.mm_season_info).getText().toString());
        // the menu shows the division the club went up to
        assertEquals(context.getString(R.string.menu_division_1).toUpperCase(), text(R.id.mm_division).getText().toString());
        // and the club's history lists the season played
        app.step("tap:mm_club");
        app.step("tap:bt_history");
        TeamHistory played = (TeamHistory) ((ListView) app.current.findViewById(R.id.Bi)).getAdapter().getItem(0);
        assertEquals(1, played.getSeason());
        // The newest history entry is season 1 with the club's final place of 2.
        assertEquals(2, played.getPlace());
    }
}
