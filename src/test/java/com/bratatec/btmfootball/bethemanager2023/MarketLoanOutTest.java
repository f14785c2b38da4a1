package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MarketLoanOutTest {

    /**
     * Loan-out job: the screen opens on the user's player and shows him; an accepted offer is listed on the
     * hub as the other club's deal, moves him at the next round and is listed on the news' Loans tab.
     */
    @Test
    public void loanOutScreenShowsThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);
        Player player = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() > 0) {
                player = (Player) o;
                break;
            }
        }
        db.close();

        Intent intent = new Intent(context, Marketplace_sellLoanNegotiation.class);
        intent.putExtra("player_id", player.getSquadSlot());
        Marketplace_sellLoanNegotiation screen =
                Robolectric.buildActivity(Marketplace_sellLoanNegotiation.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get(30, TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(player.getName(), ((TextView) screen.findViewById(IdRes.playerName)).getText().toString());

        // accepting the first offer (every filter falls back to the clubs it got, so there is one):
        // the player moves to the borrowing club at the next round
        int club = ((LoanContract) screen.transferOffers.get(0)).getClubId();
        screen.findViewById(IdRes.acceptButton).performClick();
        Marketplace_main market = Robolectric.buildActivity(Marketplace_main.class, new Intent(context,
                Marketplace_main.class).putExtra("id_user", MarketJobsTest.USER_TEAM)).setup().get();
        Start.settle();
        // the hub lists the agreed loan-out as the other club's deal
        ListView deals = market.findViewById(R.id.marketplace_list);
        assertEquals(1, deals.getAdapter().getCount());
        View deal = deals.getAdapter().getView(0, null, deals);
        assertEquals(player.getName(), ((TextView) deal.findViewById(R.id.resultSubtitleText)).getText().toString());
        assertEquals("Other club", ((TextView) deal.findViewById(R.id.resultTitleText)).getText().toString());
        market.findViewById(R.id.button_next).performClick();
        Marketplace_news news = Robolectric.buildActivity(Marketplace_news.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        Start.settle();
        GameDatabase moved = new GameDatabase(context);
        assertEquals(club, moved.loadPlayer(player.getSquadSlot()).getTeamId());
        String clubName = moved.getTeamName(club);
        moved.close();
        // the news' Loans tab lists the loan, to the borrowing club
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Start.settle();
        RecyclerView loans = news.findViewById(R.id.list);
        assertEquals(player.getName(), ((TextView) loans.getChildAt(0).findViewById(R.id.transfernamerow)).getText().toString());
        assertEquals(clubName, ((TextView) loans.getChildAt(0).findViewById(R.id.transfertoteamrow)).getText().toString());
    }

    /**
     * The keeper loan screen shows an offer's fee as a share of the keeper's value with its "%", as the outfield one does,
     * and rates the offer's club by its goalkeeping training, as a keeper's stars read it.
     */
    @Test
    public void keeperLoanOfferShowsItsFeePercentAndTheClubsKeeperStars() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);
        Player keeper = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() == 0) {
                keeper = (Player) o;
                break;
            }
        }
        db.close();

        Intent intent = new Intent(context, Marketplace_sellLoanNegotiationGK.class).putExtra("player_id", keeper.getSquadSlot());
        Marketplace_sellLoanNegotiationGK screen =
                Robolectric.buildActivity(Marketplace_sellLoanNegotiationGK.class, intent).setup().get();
        Start.settle();
        String fee = ((TextView) screen.findViewById(IdRes.offer_percent)).getText().toString();
        assertTrue(fee, fee.matches("[0-9.,]+% \\([0-9.,]+\\)"));
        Stadium club = (Stadium) screen.dealerById.get(((LoanContract) screen.offers.get(0)).getClubId());
        assertEquals(club.buildRatingStars(context, 0, keeper.getPositionVariant()),
                ((TextView) screen.findViewById(IdRes.offer_price)).getText().toString());
    }

    /**
     * Buy-on-loan job (PlayerListAdapter4, which starts it, is reached by no screen): the cap is worked out
     * from the club's value and budget, an ask under it is sent and stored for the user's club, and the
     * loan moves the player to the club at the next round.
     */
    @Test
    public void loanAskUnderTheCapIsStoredForTheClub() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Start.seedCareer(5);
        Player player = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(30)) {
            if (((Player) o).getPositionGroup() > 0) {
                player = (Player) o;
                break;
            }
        }
        db.close();

        Intent intent = new Intent(context, Marketplace_buy_loan_Negotiations.class).putExtra("player_id", player.getSquadSlot());
        Marketplace_buy_loan_Negotiations screen =
                Robolectric.buildActivity(Marketplace_buy_loan_Negotiations.class, intent).setup().get();
        Start.settle();
        int cap = Integer.parseInt(((TextView) screen.findViewById(R.id.maxoffer)).getText().toString().replaceAll("[^0-9]", ""));
        assertTrue("cap " + cap, cap > 1_000_000);
        // the answers of the installments and salary-share pickers: 100% of each
        screen.onSelected(6);
        screen.onLoanPicked(6);
        screen.findViewById(R.id.enter_negotiations_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        DatabaseHelper negotiations = new DatabaseHelper(context);
        assertEquals(5, negotiations.getTeamId(player.getSquadSlot()));
        assertEquals(player.getMarketValue(), negotiations.getFeePaid(player.getSquadSlot()));
        negotiations.close();

        // the next round, from the market's next button: the news screen moves the agreed loan
        Marketplace_main market = Robolectric.buildActivity(Marketplace_main.class,
                new Intent(context, Marketplace_main.class).putExtra("id_user", 5)).setup().get();
        Start.settle();
        market.findViewById(R.id.button_next).performClick();
        Robolectric.buildActivity(Marketplace_news.class, shadowOf(market).getNextStartedActivity()).setup();
        Start.settle();
        GameDatabase moved = new GameDatabase(context);
        assertEquals(5, moved.loadPlayer(player.getSquadSlot()).getTeamId());
        moved.close();
    }

    /**
     * The installments tapped in their list before the buy-on-loan screen turns are the ones OK hands back, and the
     * loan salary picker open beside them comes back with its row.
     */
    @Test
    public void installmentsAndLoanSalaryTappedBeforeTheLoanScreenTurnsAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Start.seedCareer(5);
        GameDatabase db = new GameDatabase(context);
        Player player = (Player) db.getPlayersByTeam2(30).get(1);
        db.getWritableDatabase().execSQL("update player set valor = 2600000 where id_jog = ?", new Object[]{player.getSquadSlot()});
        db.close();
        Intent intent = new Intent(context, Marketplace_buy_loan_Negotiations.class).putExtra("player_id", player.getSquadSlot());
        org.robolectric.android.controller.ActivityController<Marketplace_buy_loan_Negotiations> screen =
                Robolectric.buildActivity(Marketplace_buy_loan_Negotiations.class, intent).setup();
        Start.settle();
        screen.get().findViewById(R.id.installments_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InstallmentPickerDialog pick = (InstallmentPickerDialog) screen.get().getSupportFragmentManager().findFragmentByTag("pickInstallmentsDialog");
        ListView list = pick.getDialog().findViewById(R.id.optionList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        screen.get().findViewById(R.id.loan_offer_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = ((PickLoanSalaryDialog) screen.get().getSupportFragmentManager().findFragmentByTag("pickLoan_SalaryDialog")).getDialog().findViewById(R.id.optionList);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        screen.recreate();
        Start.settle();
        assertEquals(2, ((PickLoanSalaryDialog) screen.get().getSupportFragmentManager().findFragmentByTag("pickLoan_SalaryDialog")).selectedIndex);
        pick = (InstallmentPickerDialog) screen.get().getSupportFragmentManager().findFragmentByTag("pickInstallmentsDialog");
        pick.getDialog().findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 20% of a week's share (a 26th, then a 10th) of 2,600,000
        assertEquals(screen.get().getString(R.string.plural_installments, "2,000"),
                ((TextView) screen.get().findViewById(R.id.installments_value)).getText().toString());
    }

    /** The buy-on-loan screen hides the player's age in the first season, as the squad list and his profile do. */
    @Test
    public void loanScreenHidesTheAgeInTheFirstSeason() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Start.seedCareer(5);
        GameDatabase db = new GameDatabase(context);
        Player player = (Player) db.getPlayersByTeam2(30).get(1);
        db.close();
        Intent intent = new Intent(context, Marketplace_buy_loan_Negotiations.class).putExtra("player_id", player.getSquadSlot());
        Marketplace_buy_loan_Negotiations screen =
                Robolectric.buildActivity(Marketplace_buy_loan_Negotiations.class, intent).setup().get();
        Start.settle();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.age2).getVisibility());
    }

    /**
     * Keeper buy-on-loan job (reached by no screen, as the outfield one): another club's agreed loan of the
     * keeper stays that club's when the user's ask falls short of it, so the keeper joins that club at the
     * next round.
     */
    @Test
    public void aKeeperLoanAskUnderAnotherClubsAgreedLoanLeavesTheLoanToThatClub() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Start.seedCareer(5);
        Player keeper = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(30)) {
            if (((Player) o).getPositionGroup() == 0) {
                keeper = (Player) o;
                break;
            }
        }
        db.close();
        DatabaseHelper negotiations = new DatabaseHelper(context);
        negotiations.insertNegotiation(keeper.getSquadSlot(), MarketJobsTest.RIVAL, 30, 900_000, 0, 100_000);
        negotiations.close();

        Intent intent = new Intent(context, Marketplace_buy_loan_Negotiations_GK.class).putExtra("player_id", keeper.getSquadSlot());
        Marketplace_buy_loan_Negotiations_GK screen =
                Robolectric.buildActivity(Marketplace_buy_loan_Negotiations_GK.class, intent).setup().get();
        Start.settle();
        // the installments picker's answer: 20% of a week's share of the keeper's value
        screen.onSelected(1);
        screen.findViewById(R.id.sendOfferButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Marketplace_main market = Robolectric.buildActivity(Marketplace_main.class,
                new Intent(context, Marketplace_main.class).putExtra("id_user", 5)).setup().get();
        Start.settle();
        market.findViewById(R.id.button_next).performClick();
        Robolectric.buildActivity(Marketplace_news.class, shadowOf(market).getNextStartedActivity()).setup();
        Start.settle();
        GameDatabase moved = new GameDatabase(context);
        assertEquals(MarketJobsTest.RIVAL, moved.loadPlayer(keeper.getSquadSlot()).getTeamId());
        moved.close();
    }
}
