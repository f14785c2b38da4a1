/*
 * Robolectric tests of the salary step that follows an agreed transfer fee, and of the bids rival
 * clubs place. setUp seeds a career, picks the seller's highest-valued player and works out his
 * fair salary. It then stores a transferCentre row with the user's club as buyer, so the salary
 * screen has a deal to continue. Each test opens that screen through openSalaryStep and types a
 * salary through offer. It then checks the latest dialog and reads the saved salary back through
 * storedSalaryOffer, which depends on the row setUp stored.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MarketNegotiationRulesTest {

    private static final int USER_TEAM = MarketJobsTest.USER_TEAM;
    /**
     * Club whose squad supplies the target; the rival-bid test also puts its players up for sale.
     */
    private static final int SELLER = 30;

    private Context context;
    private Player target;
    /** The player's fair salary as the screen computes it; the screen adds up to 10% either way. */
    private int fairValue;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, USER_TEAM);
        // The seller's dearest player, so that half his fair salary is still above the 10,000 floor.
        GameDatabase db = new GameDatabase(context);
        // Keeps the first player with the highest getValue; a later player must be strictly dearer
        // to replace him.
        ArrayList players = db.getPlayersByTeam2(SELLER);
        target = (Player) players.get(0);
        for (Object o : players) {
            if (((Player) o).getValue() > target.getValue()) {
                target = (Player) o;
            }
        }
        ClubValuation club = db.getTeamById(USER_TEAM);
        // The fair salary comes from computeTransferFee, given a rank looked up through
        // getShirtNumber and the user's club rank.
        fairValue = target.computeTransferFee(db.getTeamRank(target.getShirtNumber()), club.getRank());
        db.close();
        // Requiring at least 30,000 keeps fairValue / 2 at 15,000 or more, above the 10,000 floor,
        // so half-salary offers hit the minimum-salary rules and not the floor.
        assertTrue("fair salary " + fairValue, fairValue >= 30000);

        ContractDao dao = new ContractDao(context);
        // The stored row names the target, USER_TEAM as buyer and SELLER, with the target's value
        // as the fee and a salary of 0. The 0 is what storedSalaryOffer returns while nothing has
        // been sent.
        dao.insertOffer(target.getSquadSlot(), USER_TEAM, target.getValue(), SELLER, 0, target.getValue(), 0, 0,
                target.getValue(), 0, 0, 0);
        dao.close();
    }

    private Marketplace_buy_transfer_Negotiations_salary openSalaryStep() {
        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations_salary.class);
        intent.putExtra("player_id", target.getSquadSlot());
        // valueAsked matches the fee stored in setUp's row.
        intent.putExtra("valueAsked", target.getValue());
        return Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations_salary.class, intent).setup().get();
    }

    private void offer(Marketplace_buy_transfer_Negotiations_salary screen, int salary) {
        ((EditText) screen.findViewById(R.id.offer_input)).setText(String.valueOf(salary));
        ((Button) screen.findViewById(R.id.submit_button)).performClick();
        // Idling the main looper runs posted work, so the dialog the click raises exists before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads salaryOffered and bonusOffered from the first row for the target and the user's club;
     * moveToFirst expects setUp's row to be there.
     */
    private int[] storedSalaryOffer() {
        ContractDao dao = new ContractDao(context);
        SQLiteDatabase db = dao.getReadableDatabase();
        Cursor c = db.rawQuery("select salaryOffered, bonusOffered from transferCentre where id_player = ? and id_team_buyer = ?",
                new String[]{String.valueOf(target.getSquadSlot()), String.valueOf(USER_TEAM)});
        c.moveToFirst();
        int[] row = {c.getInt(0), c.getInt(1)};
        c.close();
        dao.close();
        return row;
    }

    /** Buy job, salary step: a fair salary is sent and stored with the transfer. */
    @Test
    public void fairSalaryIsSentAndStored() {
        Marketplace_buy_transfer_Negotiations_salary screen = openSalaryStep();
        // Multiplying before dividing keeps the fraction. With a fair salary of 40,000 this offers
        // 60,000, under the 2.8× ceiling of 112,000.
        offer(screen, fairValue * 3 / 2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GameDatabase db = new GameDatabase(context);
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("sent to " + db.getTeamName(SELLER) + "."));
        db.close();
        // The salary is checked only after the positive button, because sending waits for that
        // confirmation.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(fairValue * 3 / 2, storedSalaryOffer()[0]);
        assertTrue(screen.isFinishing());
    }

    /** Leaving at the notice of a salary under the player's minimum gives the fee back, as leaving by Back does. */
    @Test
    public void leavingAtTheMinimumSalaryNoticeGivesTheFeeBack() {
        GameDatabase db = new GameDatabase(context);
        long cash = db.getTeamCash(USER_TEAM);
        db.close();
        Marketplace_buy_transfer_Negotiations_salary screen = openSalaryStep();
        ((EditText) screen.findViewById(R.id.offer_input)).setText(String.valueOf(fairValue / 2));
        ((Button) screen.findViewById(R.id.offer_button)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        db = new GameDatabase(context);
        // Leaving returns the fee, e.g. cash 5,000,000 plus a value of 2,000,000 gives 7,000,000.
        assertEquals(cash + target.getValue(), db.getTeamCash(USER_TEAM));
        db.close();
    }

    /** A salary under the player's fair value is refused and uses up one of the three attempts. */
    @Test
    public void refusedSalaryUsesAnAttemptAndTheThirdLocksTheOffer() {
        Marketplace_buy_transfer_Negotiations_salary screen = openSalaryStep();
        Button submit = screen.findViewById(R.id.submit_button);
        for (int attempt = 1; attempt <= 3; attempt++) {
            offer(screen, fairValue / 2);
            AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(refused).getMessage().toString().contains(target.getName()));
            refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // submit stays clickable after the first two refusals and stops after the third.
            assertEquals(attempt < 3, submit.isClickable());
        }
        // The locked button is dimmed to alpha 0.35, and the stored salary stays at setUp's 0.
        assertEquals(0.35f, submit.getAlpha(), 0.001f);
        assertEquals(0, storedSalaryOffer()[0]);
        assertFalse(screen.isFinishing());
    }

    /** A salary above 2.8 times the fair value is more than the club will pay: nothing is sent or counted. */
    @Test
    public void salaryOverTheCeilingIsTurnedDownWithoutUsingAnAttempt() {
        Marketplace_buy_transfer_Negotiations_salary screen = openSalaryStep();
        Button submit = screen.findViewById(R.id.submit_button);
        for (int i = 0; i < 3; i++) {
            // Four times the fair value is above 2.8×, e.g. 160,000 against a ceiling of 112,000
            // when the fair salary is 40,000.
            offer(screen, fairValue * 4);
            AlertDialog tooHigh = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(tooHigh).getMessage().toString().contains("more than the club will pay"));
            tooHigh.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After three too-high offers submit is still clickable, which shows no attempt was used.
        assertTrue(submit.isClickable());
        assertEquals(0, storedSalaryOffer()[0]);
    }

    /**
     * The other clubs' bids (SeasonSimulator) carry the salary they offer and no bonus, so a rival's
     * salary is read as what it is when the user's salary offer is weighed against it.
     */
    @Test
    public void otherClubsBidsCarryNoBonus() {
        SeasonSimulator market = new SeasonSimulator(context, USER_TEAM, 1, 1, true);
        GameDatabase db = new GameDatabase(context);
        // Puts the squads of the seller and of teams 40 and 50 up for sale before runTransferBids,
        // so there is something to bid on.
        for (int team : new int[]{SELLER, 40, 50}) {
            for (Object o : db.getPlayersByTeam2(team)) {
                market.playersToSell.add((Player) o);
            }
        }
        db.close();
        market.runTransferBids();

        ContractDao dao = new ContractDao(context);
        // Rows with buyer 0 or the user's club are left out, so only rival bids are checked.
        Cursor c = dao.getReadableDatabase().rawQuery(
                "select salaryOffered, bonusOffered from transferCentre where id_team_buyer > 0 and id_team_buyer != ?",
                new String[]{String.valueOf(USER_TEAM)});
        assertTrue(c.getCount() > 0);
        while (c.moveToNext()) {
            // Every rival salary is at least the 10,000 floor, and each bonus is 0.
            assertTrue(c.getInt(0) >= 10000);
            assertEquals(0, c.getInt(1));
        }
        c.close();
        dao.close();
    }
}
