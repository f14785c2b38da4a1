/*
 * Robolectric tests of a goalkeeper transfer bid and the salary negotiation that follows it. setUp
 * seeds a career, takes team 30's first keeper, gives the user's club 5,000,000 and stores that
 * club's listing at the asking price. Tests type amounts on the bid screen and chain to the salary
 * screen by building it from the intent the bid screen started. They check the transferCentre
 * rows, the club's cash and the dialogs. Each helper opens and closes its own database handle, so
 * reads see what the screens have committed.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.NumberFormat;

/** The transfer bid for a goalkeeper: cash (plus an optional own player) against the asking price. */
@RunWith(RobolectricTestRunner.class)
public class MarketTransferOfferTest {

    private static final int USER_TEAM = MarketJobsTest.USER_TEAM;
    /**
     * The selling club whose keeper is bid for.
     */
    private static final int SELLER = 30;
    private static final int RIVAL = MarketJobsTest.RIVAL;
    /**
     * Used both as the listing's asking price and as the bid that meets it.
     */
    private static final int ASKING = 2_000_000;

    private Context context;
    /**
     * The first player of SELLER with position group 0. If there were none it stays null, and
     * setUp fails at the insert below.
     */
    private Player keeper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, USER_TEAM);
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(SELLER)) {
            if (((Player) o).getPositionGroup() == 0) {
                keeper = (Player) o;
                break;
            }
        }
        // 5,000,000 covers one bid at ASKING, leaving 3,000,000, the figure the paying tests
        // check.
        db.setTeamCash(5_000_000L, USER_TEAM);
        db.close();
        ContractDao dao = new ContractDao(context);
        // The listing row the bid screen reads, carrying SELLER and ASKING among its values.
        dao.insertOffer(keeper.getSquadSlot(), 0, 0, SELLER, 1, ASKING, 0, 0, keeper.getValue(), 0, 0, 0);
        dao.close();
    }

    private Marketplace_buy_transfer_Negotiations_GK openBid() {
        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations_GK.class);
        intent.putExtra("player_id", keeper.getSquadSlot());
        return Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_GK.class, intent).setup().get();
    }

    /**
     * Types the amount, clicks and idles the main looper, then returns the newest dialog, which is
     * taken to be the answer to this bid.
     */
    private AlertDialog bid(Marketplace_buy_transfer_Negotiations_GK screen, int amount) {
        ((EditText) screen.findViewById(R.id.offerInput)).setText(String.valueOf(amount));
        ((Button) screen.findViewById(R.id.offerButton)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private long cash() {
        GameDatabase db = new GameDatabase(context);
        long cash = db.getTeamCash(USER_TEAM);
        db.close();
        return cash;
    }

    /**
     * Reads isRejected on the buyer's row for this keeper, or -1 when that buyer has no row.
     */
    private int rejected(int buyer) {
        ContractDao dao = new ContractDao(context);
        Cursor c = dao.getReadableDatabase().rawQuery(
                "select isRejected from transferCentre where id_player = ? and id_team_buyer = ?",
                new String[]{String.valueOf(keeper.getSquadSlot()), String.valueOf(buyer)});
        int value = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        dao.close();
        return value;
    }

    /**
     * The user's stored bid for the keeper, or -1 when there is no row. A 0 means a row exists
     * with no amount in it.
     */
    private int storedBid() {
        ContractDao dao = new ContractDao(context);
        Cursor c = dao.getReadableDatabase().rawQuery(
                "select offerValue from transferCentre where id_player = ? and id_team_buyer = ?",
                new String[]{String.valueOf(keeper.getSquadSlot()), String.valueOf(USER_TEAM)});
        int value = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        dao.close();
        return value;
    }

    /**
     * Buy job to the end against a rival club's bid: a bid at the asking price is accepted and paid, the
     * salary beats the rival's, whose bid is turned down, and at the next round the keeper is in the squad.
     */
    @Test
    public void bidAtTheAskingPriceIsAcceptedAndPaid() throws Exception {
        ContractDao dao = new ContractDao(context);
        // A rival row already bidding ASKING, which the user's later salary offer is expected to
        // beat.
        dao.insertOffer(keeper.getSquadSlot(), RIVAL, ASKING, SELLER, 0, ASKING, 10000, 0, keeper.getValue(), 0, 0, 0);
        dao.close();
        Marketplace_buy_transfer_Negotiations_GK screen = openBid();
        // The market value is shown with the default locale's grouping.
        assertEquals(NumberFormat.getInstance().format(keeper.getMarketValue()),
                ((TextView) screen.findViewById(R.id.playerMarketValue)).getText().toString());
        AlertDialog offer = bid(screen, ASKING);
        // Confirming the bid is what pays it, as the cash check below shows.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ASKING, storedBid());
        assertEquals(5_000_000L - ASKING, cash());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // An accepted bid goes on to the keeper's salary screen.
        assertEquals(Marketplace_buy_transfer_Negotiations_salary_GK.class.getName(), next.getComponent().getClassName());

        GameDatabase db = new GameDatabase(context);
        int fair = keeper.computeTransferFee(db.getTeamRank(SELLER), db.getTeamById(USER_TEAM).getRank());
        String rivalName = db.getTeamName(RIVAL);
        db.close();
        Marketplace_buy_transfer_Negotiations_salary_GK salary =
                Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_salary_GK.class, next).setup().get();
        ((EditText) salary.findViewById(R.id.offer_input)).setText(String.valueOf(fair * 3 / 2));
        salary.findViewById(R.id.offer_button).performClick();
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(sent).getMessage().toString().contains(rivalName));
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rival's row is flagged 1 once the user's salary offer is confirmed.
        assertEquals(1, rejected(RIVAL));

        // Opening the news screen runs the round, which moves the keeper to the user's club. Cash
        // stays at 3,000,000, so the fee is not charged a second time.
        Robolectric.buildActivity(Marketplace_news.class).setup();
        Start.settle();
        db = new GameDatabase(context);
        assertEquals(USER_TEAM, db.loadPlayer(keeper.getSquadSlot()).getTeamId());
        db.close();
        assertEquals(5_000_000L - ASKING, cash());
    }

    /** The bid's optional own player: picked in the list under "no player" and confirmed, he is shown on the bid. */
    @Test
    public void ownPlayerPickedForTheBidIsShownOnIt() {
        // own players worth less than twice the keeper are offered
        GameDatabase db = new GameDatabase(context);
        // Every user player's valor is set to 1000, so all of them fall under twice the keeper's
        // value and appear in the list.
        db.getWritableDatabase().execSQL("update player set valor = ? where id_team = ?", new Object[]{1000, USER_TEAM});
        db.close();
        Marketplace_buy_transfer_Negotiations_GK screen = openBid();
        screen.findViewById(R.id.pickFreekickButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExtraPlayerDialogFragment pick = (ExtraPlayerDialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("pickFreekickDialog");
        ListView list = pick.getDialog().findViewById(R.id.searchedList);
        // Row 0 is "no player", so row 1 is the first real player. getView builds that row only to
        // read his name before the click.
        View row = list.getAdapter().getView(1, null, list);
        String name = ((TextView) row.findViewById(R.id.pickerNameTextId)).getText().toString();
        list.performItemClick(row, 1, 1);
        // The picker is closed through its cancelButton, and the tapped player is still expected
        // to be kept.
        pick.getDialog().findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(name, ((TextView) screen.findViewById(R.id.freekickTaker)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.freekickRating)).getText().toString().startsWith("("));
    }

    /** The own-player list open when the bid screen turns is closed, as it lost its players. */
    @Test
    public void ownPlayerListOpenWhenTheBidScreenTurnsIsClosedWithoutACrash() {
        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations_GK.class).putExtra("player_id", keeper.getSquadSlot());
        org.robolectric.android.controller.ActivityController<Marketplace_buy_transfer_Negotiations_GK> screen =
                Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_GK.class, intent).setup();
        screen.get().findViewById(R.id.pickFreekickButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity, as on rotation, must drop the picker dialog rather than restore
        // it.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("pickFreekickDialog"));
    }

    /** With no rival, the keeper's salary offer is sent to the selling club. */
    @Test
    public void keeperSalaryOfferGoesToTheSellingClub() {
        GameDatabase db = new GameDatabase(context);
        int fair = keeper.computeTransferFee(db.getTeamRank(SELLER), db.getTeamById(USER_TEAM).getRank());
        String sellerName = db.getTeamName(SELLER);
        db.close();
        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations_salary_GK.class)
                .putExtra("player_id", keeper.getSquadSlot()).putExtra("valueAsked", ASKING);
        Marketplace_buy_transfer_Negotiations_salary_GK salary =
                Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_salary_GK.class, intent).setup().get();
        ((EditText) salary.findViewById(R.id.offer_input)).setText(String.valueOf(fair * 3 / 2));
        salary.findViewById(R.id.offer_button).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(" to " + sellerName + "?"));
    }

    /** Negotiating a keeper's salary under his minimum shows the notice, and leaving at it gives the fee back. */
    @Test
    public void leavingAtTheKeepersMinimumSalaryNoticeGivesTheFeeBack() {
        Marketplace_buy_transfer_Negotiations_GK screen = openBid();
        // The accepted bid charges the fee before the salary screen opens, so the refund below can
        // be measured against 3,000,000.
        bid(screen, ASKING).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5_000_000L - ASKING, cash());
        GameDatabase db = new GameDatabase(context);
        int fair = keeper.computeTransferFee(db.getTeamRank(SELLER), db.getTeamById(USER_TEAM).getRank());
        db.close();
        Marketplace_buy_transfer_Negotiations_salary_GK salary = Robolectric.buildActivity(
                Marketplace_buy_transfer_Negotiations_salary_GK.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) salary.findViewById(R.id.offer_input)).setText(String.valueOf(Math.max(fair / 2, 10000)));   // under the minimum, at or above the floor
        salary.findViewById(R.id.negotiate_button).performClick();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The negative button leaves the negotiation. That must finish the screen and restore the
        // full 5,000,000.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(salary.isFinishing());
        assertEquals(5_000_000L, cash());
    }

    /** The rebate tapped in its list before the salary screen turns is the one OK hands back. */
    @Test
    public void rebateTappedBeforeTheSalaryScreenTurnsIsKept() {
        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations_salary_GK.class)
                .putExtra("player_id", keeper.getSquadSlot()).putExtra("valueAsked", ASKING);
        org.robolectric.android.controller.ActivityController<Marketplace_buy_transfer_Negotiations_salary_GK> salary =
                Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_salary_GK.class, intent).setup();
        salary.get().findViewById(R.id.rebate_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's tag ends in " 0"; the same tag is looked up again after the recreate.
        PickBonusDialogFragment pick = (PickBonusDialogFragment) salary.get().getSupportFragmentManager().findFragmentByTag("pickUserNameDialog 0");
        ListView list = pick.getDialog().findViewById(R.id.list_view);
        // Taps position 2. After the recreate, OK must apply this tapped choice, which the label
        // shows as the 10 % rebate.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        salary.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        pick = (PickBonusDialogFragment) salary.get().getSupportFragmentManager().findFragmentByTag("pickUserNameDialog 0");
        pick.getDialog().findViewById(R.id.ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(salary.get().getString(R.string.rebate_percent_format, 10),
                ((TextView) salary.get().findViewById(R.id.rebate_label)).getText().toString());
    }

    /** A bid under the asking price is refused and uses a round; the third refusal locks the bid button. */
    @Test
    public void refusedBidsUseTheThreeRounds() {
        Marketplace_buy_transfer_Negotiations_GK screen = openBid();
        Button offerButton = screen.findViewById(R.id.offerButton);
        // Three bids at half the asking price, each refused as "too low" and dismissed with the
        // negative button.
        for (int round = 1; round <= 3; round++) {
            AlertDialog refused = bid(screen, ASKING / 2);
            assertTrue(shadowOf(refused).getMessage().toString().contains("too low"));
            refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(offerButton.isClickable());
        // The third refusal locks the button: it is no longer clickable and is dimmed to alpha
        // 0.35.
        assertEquals(0.35f, offerButton.getAlpha(), 0.001f);
        // A user row exists but holds no bid, and no cash has left the club.
        assertEquals(0, storedBid());
        assertEquals(5_000_000L, cash());
    }

    /** A bid the club cannot pay is turned down without using a round; no cash moves. */
    @Test
    public void bidOverTheClubsCashIsTurnedDown() {
        GameDatabase db = new GameDatabase(context);
        // 1,000,000 is below ASKING, so the bid cannot be paid.
        db.setTeamCash(1_000_000L, USER_TEAM);
        db.close();
        Marketplace_buy_transfer_Negotiations_GK screen = openBid();
        AlertDialog tooHigh = bid(screen, ASKING);
        // The message quotes the cash with comma grouping, so the check depends on the default
        // locale.
        assertTrue(shadowOf(tooHigh).getMessage().toString().contains("1,000,000"));
        tooHigh.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The button stays clickable because this refusal does not use up a round.
        assertTrue(((Button) screen.findViewById(R.id.offerButton)).isClickable());
        assertEquals(0, storedBid());
        assertEquals(1_000_000L, cash());
    }
}
