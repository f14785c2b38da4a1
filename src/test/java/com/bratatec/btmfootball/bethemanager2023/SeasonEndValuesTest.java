/*
 * Robolectric tests for the season end's money figures. The first part is PlayerRatingAdapter
 * rows, which show a player's new market value beside a signed, coloured change from the previous
 * value. The second is the Finances screen, which pays clubs the TV money of their final place and
 * shows the amounts. Adapter tests build one row straight from the adapter. Screen tests seed a
 * career with SeasonEndCareer, adjust table rows by SQL, open the screen through Start, and
 * compare cash before and after.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The value update list of the season end (PlayerRatingAdapter): each player's new market value
 * beside the change from last season's value; the TV money the final place is worth.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonEndValuesTest {

    /**
     * The adapter takes players and previous values as parallel lists, so index 0 of each belongs
     * to the one player. The FrameLayout serves only as the parent passed to getView.
     */
    private static View row(Context context, Player player, int previousValue) {
        ArrayList<Player> players = new ArrayList<>();
        players.add(player);
        List<Integer> previous = new ArrayList<>();
        previous.add(previousValue);
        PlayerRatingAdapter adapter = new PlayerRatingAdapter(context, players, previous);
        return adapter.getView(0, null, new FrameLayout(context));
    }

    /**
     * Only the market value varies between tests; the other constructor arguments and age 24 stay
     * fixed, so rows differ only in value and change.
     */
    private static Player striker(int marketValue) {
        Player player = new Player(1, 7, "Ivo Sousa", "ATK", 0, 3.0, 100, marketValue, 0);
        player.setAge(24);
        return player;
    }

    @Test
    public void aRiseIsShownWithAPlusSignInGreen() {
        Context context = RuntimeEnvironment.getApplication();
        View view = row(context, striker(1500000), 1200000);

        TextView change = view.findViewById(R.id.change);
        // 1,500,000 against 1,200,000 gives +300,000, shown with a plus sign, grouping commas and
        // parentheses.
        assertEquals("(+300,000)", change.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.GSdarkgreenrose), change.getCurrentTextColor());
        assertEquals("1,500,000", ((TextView) view.findViewById(R.id.existing_value)).getText().toString());
        assertEquals(context.getString(R.string.ukm), ((TextView) view.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void anUnchangedValueCountsAsNoRiseAndShowsInDarkRed() {
        Context context = RuntimeEnvironment.getApplication();
        // Equal values give a change of 0, shown without a sign and in the colour used when there
        // is no rise.
        View view = row(context, striker(900000), 900000);

        TextView change = view.findViewById(R.id.change);
        assertEquals("(0)", change.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.darkred), change.getCurrentTextColor());
    }

    @Test
    public void theLastPlaceOfTheTableIsPaidTheContractsLowestTvAmount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        GameDatabase db = new GameDatabase(context);
        // The club in place 14 of division 2 is first moved to place 6, so that after the next
        // update the user's club is the one at place 14.
        db.getWritableDatabase().execSQL("UPDATE team SET place = 6 WHERE division = 2 AND place = 14");
        db.getWritableDatabase().execSQL("UPDATE team SET place = 14 WHERE id_team = ?", new Object[] {user});
        db.close();
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        // Contract 1's place-14 amount is held in thousands; times 1000 gives the cash expected.
        long tv = contracts.getContract(1).getPlace14() * 1000L;
        contracts.close();
        long before = SeasonEndCareer.cash(context, user);

        Start app = new Start();
        app.open("EndOfSeason_Finances");
        assertEquals("14" + context.getString(R.string.Sd), ((TextView) app.find(app.top(), "na")).getText().toString());
        assertEquals(java.text.NumberFormat.getInstance().format(tv), ((TextView) app.find(app.top(), "oa")).getText().toString());
        // Cash rises by exactly the place's TV money on opening the screen.
        assertEquals(before + tv, SeasonEndCareer.cash(context, user));
    }

    @Test
    public void theTvMoneyOfThePlaceIsBookedBesideTheSeasonsTvRights() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        // the TV rights the season's weeks paid
        GameDatabase db = new GameDatabase(context);
        db.getWritableDatabase().execSQL("UPDATE team SET tvRightsYear = 5000000 WHERE id_team = ?", new Object[] {user});
        db.close();
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        long tv = contracts.getContract(1).getTier6Amount() * 1000L;
        contracts.close();

        Start app = new Start();
        app.open("EndOfSeason_Finances");
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        // The season's TV rights and the place's TV money appear in two separate views: the first
        // as 5,000,000 formatted, the second as contract 1's tier 6 amount.
        assertEquals(nf.format(5000000), ((TextView) app.current.findViewById(R.id.endOfSeason_finances_winbonus_text)).getText().toString());
        assertEquals(nf.format(tv), ((TextView) app.current.findViewById(R.id.endOfSeason_finances_cashflow_text)).getText().toString());
    }

    @Test
    public void turningTheScreenPaysTheClubsTvMoneyOnlyOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int user = SeasonEndCareer.seed(context);
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        long tv = contracts.getContract(1).getTier6Amount() * 1000L;
        contracts.close();
        long before = SeasonEndCareer.cash(context, user);

        Start app = new Start();
        app.open("EndOfSeason_Finances");
        // recreate tears down and rebuilds the activity as a rotation would, so the screen's
        // opening runs again. Cash must still rise by the amount once.
        app.controller.recreate();
        Start.settle();
        assertEquals(before + tv, SeasonEndCareer.cash(context, user));
    }

    @Test
    public void theOtherClubsArePaidTheTvMoneyOfTheirFinalPlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SeasonEndCareer.seed(context);
        int champion = SeasonEndCareer.club(context, 1, 1);
        // the TV rights the champion's season paid week by week stay beside the place's TV money
        GameDatabase db = new GameDatabase(context);
        db.getWritableDatabase().execSQL("UPDATE team SET id_tvRights = 1, tvRightsYear = 5000000 WHERE id_team = ?", new Object[] {champion});
        db.close();
        ContractsDbHelper contracts = new ContractsDbHelper(context);
        // The champion is expected to be paid contract 1's tier 1 amount.
        long tv = contracts.getContract(1).getTier1Amount() * 1000L;
        contracts.close();
        long before = SeasonEndCareer.cash(context, champion);

        Start app = new Start();
        app.open("EndOfSeason_Finances");
        app.step("tap:p4");
        app.step("tap:okButton");
        // Polls until the champion's cash moves, since the other clubs are paid after the taps
        // rather than on opening.
        SeasonEndCareer.settle(() -> SeasonEndCareer.cash(context, champion) != before);
        assertEquals(before + tv, SeasonEndCareer.cash(context, champion));
        // tvRightsYear keeps its 5,000,000, while the place money is booked separately in
        // tvprizesYear.
        assertEquals(5000000, SeasonEndCareer.count(context, "select tvRightsYear from team where id_team = " + champion));
        assertEquals(tv, SeasonEndCareer.count(context, "select tvprizesYear from team where id_team = " + champion));
    }
}
