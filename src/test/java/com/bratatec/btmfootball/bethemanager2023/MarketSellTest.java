package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MarketSellTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // a career as the start saves it: the clubs' contracts give them the weekly balances the offers weigh
        Start.seedCareer(MarketJobsTest.USER_TEAM);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get(20, TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Player outfieldPlayerOfUser() {
        GameDatabase db = new GameDatabase(context);
        Player found = null;
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() > 0) {
                found = (Player) o;
                break;
            }
        }
        db.close();
        return found;
    }

    private Player keeperOfUser() {
        Player keeper = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() == 0) keeper = (Player) o;
        }
        db.close();
        return keeper;
    }

    private Marketplace_sellNegotiation open(Player player) throws Exception {
        Intent intent = new Intent(context, Marketplace_sellNegotiation.class);
        intent.putExtra("player_id", player.getSquadSlot());
        Marketplace_sellNegotiation screen =
                Robolectric.buildActivity(Marketplace_sellNegotiation.class, intent).setup().get();
        settle();
        return screen;
    }

    /** An ask of 10,000 or less is refused at once: a warning, no bids, nothing recorded. */
    @Test
    public void askTooLowIsRefused() throws Exception {
        Player player = outfieldPlayerOfUser();
        Marketplace_sellNegotiation screen = open(player);

        ((EditText) screen.findViewById(R.id.askTXT)).setText("5000");
        screen.findViewById(R.id.refreshButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.ask_amount_too_low),
                shadowOf(dialog).getMessage().toString());
        ContractDao dao = new ContractDao(context);
        SQLiteDatabase db = dao.getReadableDatabase();
        Cursor c = db.rawQuery("select id_team_buyer, offerValue from transferCentre where id_player = ?",
                new String[]{String.valueOf(player.getSquadSlot())});
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        assertEquals(0, c.getInt(1));
        c.close();
        dao.close();
    }

    /**
     * Sell job with an exchange player: the club whose offer carries one of its players (made to carry
     * one here, as only a low offer does) names him after the sale, and continuing opens his screen.
     */
    @Test
    public void offerWithAnExchangePlayerOpensHisScreen() throws Exception {
        // the cheapest outfield player, whom many clubs can afford at his value
        Player player = outfieldPlayerOfUser();
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() > 0 && ((Player) o).getValue() < player.getValue()) {
                player = (Player) o;
            }
        }
        db.close();
        Marketplace_sellNegotiation screen = open(player);
        ((EditText) screen.findViewById(R.id.askTXT)).setText(String.valueOf(player.getValue()));
        screen.findViewById(R.id.refreshButton2).performClick();
        settle();
        java.lang.reflect.Field clubs = Marketplace_sellNegotiation.class.getDeclaredField("clubs");
        java.lang.reflect.Field extras = Marketplace_sellNegotiation.class.getDeclaredField("buyerPlayerIds");
        clubs.setAccessible(true);
        extras.setAccessible(true);
        Player extra = MarketJobsTest.firstPlayerOf(context, ((ArrayList<ClubValuation>) clubs.get(screen)).get(0).getId());
        ((ArrayList<Integer>) extras.get(screen)).set(0, extra.getSquadSlot());

        screen.findViewById(R.id.acceptO).performClick();
        AlertDialog sold = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getName() + " is sold. The buyer offers " + extra.getName() + " in exchange.",
                shadowOf(sold).getMessage().toString());
        sold.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(extra.getSquadSlot(), next.getIntExtra("player_id", 0));
    }

    /**
     * Sell job for a keeper: a round of his negotiation brings offers. A club with more than two keepers
     * never bids for one, so the data gives part of the clubs two.
     */
    @Test
    public void listedKeeperGetsOffers() throws Exception {
        Player keeper = keeperOfUser();
        Intent intent = new Intent(context, Marketplace_sellNegotiationGK.class).putExtra("player_id", keeper.getSquadSlot());
        String offers = context.getString(R.string.offers).toUpperCase(), title = "";
        // the bids are drawn at random and a round now and then brings none: a few rounds, each on a new screen
        for (int round = 0; round < 5 && !offers.equals(title); round++) {
            Marketplace_sellNegotiationGK screen =
                    Robolectric.buildActivity(Marketplace_sellNegotiationGK.class, intent).setup().get();
            settle();
            // an ask a little under his value, which most clubs meet
            ((EditText) screen.findViewById(R.id.offerInput)).setText(String.valueOf(keeper.getValue() * 4 / 5));
            screen.findViewById(R.id.negotiateButton).performClick();
            settle();
            title = ((TextView) screen.findViewById(R.id.offersTitle)).getText().toString();
        }
        assertEquals(offers, title);
    }

    /** In season 2 a keeper put up for sale is recorded in the save slot's offers (slot 1), which Continue loads back. */
    @Test
    public void aKeepersSaleIsRecordedInTheSaveSlotInSeasonTwo() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        season.setSeason(2);
        season.close();
        Player keeper = keeperOfUser();
        Robolectric.buildActivity(Marketplace_sellNegotiationGK.class,
                new Intent(context, Marketplace_sellNegotiationGK.class).putExtra("player_id", keeper.getSquadSlot())).setup();
        settle();
        NegotiationDatabase offers = new NegotiationDatabase(context);
        boolean recorded = false;
        for (PlayerContract offer : offers.getOffers(1)) recorded |= offer.getPlayerId() == keeper.getSquadSlot();
        offers.close();
        assertTrue(recorded);
    }

    /** A player offered on loan, tapped again on the sell list in the same round, is refused with the loan message. */
    @Test
    public void playerOfferedOnLoanIsRefusedWhenTappedAgain() throws Exception {
        ActivityController<Marketplace_sell> sell = Robolectric.buildActivity(Marketplace_sell.class,
                new Intent(context, Marketplace_sell.class).putExtra("id_user", MarketJobsTest.USER_TEAM)).setup();
        Start.settle();
        RecyclerView outfield = sell.get().findViewById(R.id.secondRecyclerView);
        Start.click(outfield.getChildAt(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.loanButton).performClick();
        Intent loan = shadowOf(sell.get()).getNextStartedActivity();
        sell.pause();
        Robolectric.buildActivity(Marketplace_sellLoanNegotiation.class, loan).setup();
        Start.settle();
        sell.resume();
        Start.click(outfield.getChildAt(0));

        GameDatabase db = new GameDatabase(context);
        String name = db.loadPlayer(loan.getIntExtra("player_id", 0)).getName();
        db.close();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no refusal: the sale and loan dialog opened again", refusal);
        assertEquals(name + " is already offered on loan.", shadowOf(refusal).getMessage().toString());
    }

    /** A row tapped again after the screens in between moved the clock a little opens again: two taps are not one double tap. */
    @Test
    public void aRowTappedAgainOpensItsDialogAgain() throws Exception {
        Marketplace_sell sell = Robolectric.buildActivity(Marketplace_sell.class,
                new Intent(context, Marketplace_sell.class).putExtra("id_user", MarketJobsTest.USER_TEAM)).setup().get();
        Start.settle();
        RecyclerView outfield = sell.findViewById(R.id.secondRecyclerView);
        Start.click(outfield.getChildAt(0));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        // the screens opened and closed in between moved the emulated clock 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Start.click(outfield.getChildAt(0));
        assertTrue("the second tap did nothing", ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each tab of the sell screen lists the keepers and the outfield players and is named by what the rows show: the third, form. */
    @Test
    public void theSellTabsAreNamedByWhatTheirRowsShow() throws Exception {
        Marketplace_sell sell = Robolectric.buildActivity(Marketplace_sell.class,
                new Intent(context, Marketplace_sell.class).putExtra("id_user", MarketJobsTest.USER_TEAM)).setup().get();
        Start.settle();
        com.google.android.material.tabs.TabLayout tabs = sell.findViewById(R.id.tabLayout);
        tabs.selectTab(tabs.getTabAt(2));
        Start.settle();
        RecyclerView keepers = sell.findViewById(R.id.listRecyclerView);
        assertTrue(((TextView) keepers.getChildAt(0).findViewById(R.id.playerStatus)).getText().toString().endsWith(" form"));
        assertEquals("Finances, Attributes, Form", tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText() + ", " + tabs.getTabAt(2).getText());
    }

    /** Back pressed on the sale screen while the player is still loading asks to leave, as it does once he is shown. */
    @Test
    public void backWhileThePlayerLoadsAsksToLeave() throws Exception {
        Player player = outfieldPlayerOfUser();
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> { hold.await(); return null; });
        Marketplace_sellNegotiation screen;
        try {
            screen = Robolectric.buildActivity(Marketplace_sellNegotiation.class,
                    new Intent(context, Marketplace_sellNegotiation.class).putExtra("player_id", player.getSquadSlot())).setup().get();
            screen.onBackPressed();
        } finally {
            hold.countDown();
        }
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Back on the sell screen after a player left the squad, the outfield list shows the squad as it is now. */
    @Test
    public void theSellListFollowsTheSquadOnReturn() throws Exception {
        ActivityController<Marketplace_sell> sell = Robolectric.buildActivity(Marketplace_sell.class,
                new Intent(context, Marketplace_sell.class).putExtra("id_user", MarketJobsTest.USER_TEAM)).setup();
        Start.settle();
        RecyclerView outfield = sell.get().findViewById(R.id.secondRecyclerView);
        int before = outfield.getAdapter().getItemCount();
        sell.pause();
        GameDatabase db = new GameDatabase(context);
        db.updatePlayerTeam(outfieldPlayerOfUser().getSquadSlot(), MarketJobsTest.USER_TEAM + 1);
        db.close();
        sell.resume();
        Start.settle();
        assertEquals(before - 1, outfield.getAdapter().getItemCount());
    }
}
