package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One test per season-end job, from a career saved at the season's last week. The screens name
 * each other and MainMenu_2022, so they enter the build together; until then each test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndJobsTest {
    private static final int USER_TEAM = 20; // division 2, sixth place

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity start(String name, Intent extras) {
        Class<? extends Activity> screen = SeasonEndCareer.screen(name);
        SeasonEndCareer.seed(context, USER_TEAM);
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    private static String next(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        SeasonEndCareer.settle(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen opened after " + activity.getClass().getSimpleName(), started[0]);
        return started[0].getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    @Test
    public void leagueShowsEachDivisionsFinalTableThenTheRewards() throws Exception {
        Activity league = start("EndOfSeason_League", new Intent().putExtra("div_user", 2));

        ListView table = league.findViewById(R.id.Di);
        TabLayout tabs = league.findViewById(R.id.ae);
        assertEquals(5, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(14, table.getAdapter().getCount());
        assertEquals(15, ((ClubValuation) table.getAdapter().getItem(0)).getId());
        tabs.getTabAt(0).select();
        assertEquals(1, ((ClubValuation) table.getAdapter().getItem(0)).getId());

        league.findViewById(R.id.x4).performClick();
        assertEquals("EndOfSeason_Rewards", next(league));
    }

    @Test
    public void rewardsPayThePrizeMoneyOnContinue() throws Exception {
        Activity rewards = start("EndOfSeason_Rewards", null);
        long championBefore = SeasonEndCareer.cash(context, 1);
        long division2WinnerBefore = SeasonEndCareer.cash(context, 15);

        rewards.findViewById(R.id.continue_button).performClick();
        assertEquals("EndOfSeason_Finances", next(rewards));
        assertTrue(SeasonEndCareer.cash(context, 1) >= championBefore + 80000000L);
        assertTrue(SeasonEndCareer.cash(context, 15) >= division2WinnerBefore + 50000000L);
    }

    @Test
    public void financesCreditTheTvMoneyAndGoOnToTheSummary() throws Exception {
        long before = SeasonEndCareer.cash(context, USER_TEAM);
        Activity finances = start("EndOfSeason_Finances", null);

        assertTrue(SeasonEndCareer.cash(context, USER_TEAM) > before);
        TextView cash = finances.findViewById(R.id.endOfSeason_finances_parachuteSummary_text);
        assertFalse(cash.getText().toString().isEmpty());

        finances.findViewById(R.id.okButton).performClick();
        assertEquals("EndOfSeason_Summary", next(finances));
    }

    @Test
    public void summaryNamesTheClubThenTheValuesAreUpdated() throws Exception {
        Activity summary = start("EndOfSeason_Summary", null);
        GameDatabase db = new GameDatabase(context);
        String name = db.getTeamName(USER_TEAM);
        db.close();
        assertEquals(name, ((TextView) summary.findViewById(R.id.hv)).getText().toString());
        assertFalse(((TextView) summary.findViewById(R.id.jv)).getText().toString().isEmpty());

        summary.findViewById(R.id.x4).performClick();
        assertEquals("EndOfSeason_updateSalaries", next(summary));

        Activity values = start("EndOfSeason_updateSalaries", null);
        ListView list = values.findViewById(R.id.salariesListView);
        assertEquals(SeasonEndCareer.count(context, "select count(*) from player where id_team = " + USER_TEAM),
                list.getAdapter().getCount());
        values.findViewById(R.id.continueButton).performClick();
        String after = next(values);
        assertTrue(after, after.equals("EndOfSeason_Jobs") || after.equals("EndOfSeason_News"));
    }

    @Test
    public void jobsOfferTwoClubsAndStayingGoesToTheNews() throws Exception {
        Activity jobs = start("EndOfSeason_Jobs", new Intent().putExtra("user_id", USER_TEAM));
        assertFalse(((TextView) jobs.findViewById(R.id.left_team_name_text)).getText().toString().isEmpty());
        assertFalse(((TextView) jobs.findViewById(R.id.right_team_name_text)).getText().toString().isEmpty());

        // The left button is the stay offer.
        jobs.findViewById(R.id.left_transfer_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("EndOfSeason_News", next(jobs));
    }

    @Test
    public void newsOnContinueStartsTheNextSeason() throws Exception {
        Activity news = start("EndOfSeason_News", null);
        SeasonEndCareer.settle(() -> news.findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE);

        news.findViewById(R.id.continueButton).performClick();
        String after = next(news);
        assertTrue(after, after.equals("EndOfSeason_YouthRetiring") || after.equals("EndOfSeason_End"));
        SeasonDatabase season = new SeasonDatabase(context);
        assertEquals(2, season.getSeason());
        season.close();
    }

    @Test
    public void youthReplaceTheRetiredPlayers() throws Exception {
        Activity youth = start("EndOfSeason_YouthRetiring", null);
        int before = SeasonEndCareer.count(context, "select count(*) from player");
        SeasonEndCareer.settle(() -> youth.findViewById(R.id.loading_layout).getVisibility() != android.view.View.VISIBLE);

        assertTrue(SeasonEndCareer.count(context, "select count(*) from player") >= before);
        youth.findViewById(R.id.continue_button).performClick();
        String after = next(youth);
        assertTrue(after, after.equals("Youth_BegginingGameWonderkids") || after.equals("EndOfSeason_End"));
    }

    @Test
    public void theLastScreenArchivesTheSeasonAndCloses() throws Exception {
        Activity end = start("EndOfSeason_End", null);
        end.findViewById(R.id.okButton).performClick();
        SeasonEndCareer.settle(end::isFinishing);
        assertTrue(end.isFinishing());
    }

    @Test
    public void afterResigningTheUserPicksAmongLowerClubs() throws Exception {
        Activity choose = start("Choose_teamAfterResign",
                new Intent().putExtra("id_team", USER_TEAM).putExtra("div_team", 2));
        ListView clubs = choose.findViewById(R.id.cTeamListview);
        for (int i = 0; i < clubs.getAdapter().getCount(); i++) {
            ClubValuation club = (ClubValuation) clubs.getAdapter().getItem(i);
            assertTrue(club.getDivision() >= 2);
            assertTrue(club.getId() != USER_TEAM);
        }
    }
}
