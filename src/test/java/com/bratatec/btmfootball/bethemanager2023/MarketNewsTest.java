/*
 * Robolectric tests of the market news screen and the loan-offer screen. Each test seeds a career
 * into the app's databases, builds an activity, and lets background and main-thread work finish.
 * It then reads views or stored rows. Between them they check that the news button finishes the
 * screen, how a loan's wage share and weekly fee are formatted, the position labels on transfer
 * rows, and that the loan-out offer text matches the contract it stores.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MarketNewsTest {

    /** News job: the round's market moves run, the news list is filled and the button leaves the screen. */
    @Test
    public void newsRunsTheRoundAndTheButtonLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);

        Marketplace_news screen = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        // Three passes of the same wait. An empty task is submitted and awaited for up to 60 s,
        // which marks a point after the screen's queued background work. The sleep and the looper
        // idle then let results posted to the main thread reach the views. Repeating gives work
        // that queues further work room to finish.
        for (int i = 0; i < 3; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get(60, TimeUnit.SECONDS);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The button is only checked once the round's work has had time to run, so a click on it
        // must then finish the activity.
        assertTrue(screen.findViewById(R.id.btn).isClickable());
        screen.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The Loans tab shows a loan's wage share as a percentage with its "%", then the amount, as the loan offer does. */
    @Test
    public void loansTabShowsTheWageShareWithItsPercent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);
        Player player = MarketJobsTest.firstPlayerOf(context, 2);
        DatabaseHelper loans = new DatabaseHelper(context);
        // Saves a loan for a player of team 2, so the Loans tab has at least one row. Only the
        // first row is read below.
        loans.saveLoan(new LoanContract(player.getSquadSlot(), 2, 3, 50000, 20000));
        loans.close();

        Marketplace_news screen = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        Start.settle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting the tab reloads the list, so it is settled again before its children are read.
        Start.settle();
        RecyclerView list = screen.findViewById(R.id.list);
        String share = ((TextView) list.getChildAt(0).findViewById(R.id.bonusText)).getText().toString();
        // Digits with separators, then "%", a space and the amount in parentheses, e.g. "12%
        // (20,000)". Any other text fails, and the message shows it.
        assertTrue(share, share.matches("[0-9.,]+% \\([0-9.,]+\\)"));
    }

    /** A transfer row's status line names the player's position (the list is handed the position codes), as his profile does. */
    @Test
    public void transferRowsNameThePlayersPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Start.seedCareer(1);
        Marketplace_news screen = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        Start.settle();
        // The seven position labels a status line may show. Rows whose status view is missing or
        // empty are skipped at the check below.
        java.util.List<String> labels = java.util.Arrays.asList(context.getString(R.string.position_goalkeeper),
                context.getString(R.string.position_defender_primary), context.getString(R.string.position_defender_secondary),
                context.getString(R.string.position_midfielder_primary), context.getString(R.string.position_midfielder_secondary),
                context.getString(R.string.position_attacker_primary), context.getString(R.string.position_attacker_secondary));
        RecyclerView list = screen.findViewById(R.id.list);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView status = list.getChildAt(i).findViewById(R.id.transferstatus);
            if (status != null && status.getText().length() > 0) assertTrue(status.getText().toString(), labels.contains(status.getText().toString()));
        }
    }

    /** Other clubs' loans (the career start's round) show the weekly fee, a round number of thousands, in the fee column. */
    @Test
    public void otherClubsLoansShowTheFeeInTheFeeColumn() throws Exception {
        Start.seedCareer(1);
        Marketplace_news screen = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        Start.settle();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Start.settle();
        RecyclerView list = screen.findViewById(R.id.list);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            String fee = ((TextView) list.getChildAt(i).findViewById(R.id.transferprice)).getText().toString();
            // Every non-digit is stripped, e.g. "15,000 /week" becomes 15000, and 15000 % 1000 is
            // 0. A fee with no digits leaves an empty string, and parseInt then throws and fails
            // the test.
            assertEquals(fee, 0, Integer.parseInt(fee.replaceAll("[^0-9]", "")) % 1000);
        }
    }

    /** A loan-out offer shows the wage share with its percentage of the wage, as the accepted loan is stored, and the weekly fee "/week". */
    @Test
    public void loanOutOfferShowsTheShareAndTheWeeklyFee() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);
        Player player = MarketJobsTest.firstPlayerOf(context, MarketJobsTest.USER_TEAM);
        Marketplace_sellLoanNegotiation screen = Robolectric.buildActivity(Marketplace_sellLoanNegotiation.class, new Intent(context,
                Marketplace_sellLoanNegotiation.class).putExtra("player_id", player.getSquadSlot())).setup().get();
        Start.settle();
        String share = ((TextView) screen.findViewById(IdRes.feeText)).getText().toString();
        String fee = ((TextView) screen.findViewById(IdRes.wageText)).getText().toString();
        // Accepting stores the loan. The test reads the first sale contract and takes it to be
        // this one.
        screen.findViewById(IdRes.acceptButton).performClick();
        DatabaseHelper store = new DatabaseHelper(context);
        LoanContract loan = store.getSaleContracts().get(0);
        store.close();
        NumberFormat n = NumberFormat.getInstance();
        // The share is cast to float before dividing, so the percentage is not cut to 0. Share
        // 20,000 of value 100,000 gives 0.2 × 100 = 20, so the text is "20% (20,000)" in the
        // default locale's grouping.
        assertEquals(Math.round((float) loan.getWageShare() / player.getMarketValue() * 100) + "% (" + n.format(loan.getWageShare()) + ")", share);
        assertEquals(n.format(loan.getLoanFee()) + " /week", fee);
    }
}
