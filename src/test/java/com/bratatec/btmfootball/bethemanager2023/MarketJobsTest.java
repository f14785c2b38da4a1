/*
 * Robolectric tests of the transfer-market screens: the extra-player sale, the buy list, search,
 * accepting a club's offer, the market hub, bid and salary negotiation, and buying from a profile.
 * Before each test, setUp fills GameDatabase with every team, player and stadium from a new
 * GameSession and writes a SeasonDatabase info row naming club 1 as the user's. Tests that need
 * other info clear that row and write their own. Offers are put straight into ContractDao's
 * transferCentre table, and the screens are launched with Intents and clicked through, often
 * ending on the positive button of the latest AlertDialog. Outcomes are read back from
 * GameDatabase, ContractDao or the next started Intent.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import java.text.NumberFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    /**
     * The user's club in every seeded career; RIVAL is the club whose competing bid must be turned
     * down in the full buy test.
     */
    static final int USER_TEAM = 1;
    static final int RIVAL = 12;

    private Context context;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the career is seeded again before
        // every test.
        context = RuntimeEnvironment.getApplication();
        seedCareer(context, USER_TEAM);
    }

    /** A career as the data files give it: every club and player, the user's club in the info row. */
    static void seedCareer(Context context, int userTeam) {
        // Copies the session's teams, players and stadiums into GameDatabase and closes it before
        // writing the info row. Being static and package-visible, it lets other tests seed the
        // same career.
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList<>(session.getTeams().values()));
        db.insertPlayers(new ArrayList<>(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        SeasonDatabase info = new SeasonDatabase(context);
        info.insertInfo(userTeam, 1, 1, 1, 0, 1, "Manager", "Club", 1);
        info.close();
    }

    /**
     * Returns element 0 of getPlayersByTeam2 for the club, cast from the raw list; a club with no
     * players makes get(0) throw.
     */
    static Player firstPlayerOf(Context context, int teamId) {
        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getPlayersByTeam2(teamId);
        db.close();
        return (Player) players.get(0);
    }

    /**
     * Returns salary, value and refusal flag, in that order, from the first transferCentre row
     * whose extraPlayer is the given id. It returns null when no row matches, and callers then
     * fail on terms[0].
     */
    private int[] extraPlayerTerms(int extraPlayer) {
        ContractDao dao = new ContractDao(context);
        SQLiteDatabase db = dao.getReadableDatabase();
        Cursor c = db.rawQuery("select salary_extraPlayer, value_extraplayer, isRejected from transferCentre where extraPlayer = ?",
                new String[]{String.valueOf(extraPlayer)});
        int[] terms = null;
        if (c.moveToFirst()) {
            terms = new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
        }
        c.close();
        dao.close();
        return terms;
    }

    /** Sell job: a buyer offers one of its players on top; the user takes him at the fee shown. */
    @Test
    public void sellExtraPlayerIsTakenAtTheFeeShown() {
        // The offer row carries the extra player's squad slot, the same key the screen is opened
        // with and extraPlayerTerms queries.
        Player extra = firstPlayerOf(context, 20);
        ContractDao dao = new ContractDao(context);
        dao.insertOffer(99, 20, 500000, USER_TEAM, 0, 400000, 0, extra.getSquadSlot(), 400000, 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_sellNegotiation_buyExtra.class);
        intent.putExtra("player_id", extra.getSquadSlot());
        Marketplace_sellNegotiation_buyExtra screen =
                Robolectric.buildActivity(Marketplace_sellNegotiation_buyExtra.class, intent).setup().get();

        assertEquals(extra.getName(), ((TextView) screen.findViewById(R.id.name_text)).getText().toString());
        // The shown fee is kept so it can be compared, digits only, with what is stored after the
        // buy.
        String feeShown = ((TextView) screen.findViewById(R.id.value_text)).getText().toString();

        ((Button) screen.findViewById(R.id.buy_button)).performClick();

        int[] terms = extraPlayerTerms(extra.getSquadSlot());
        // Non-digits are stripped first, so a grouped display such as 1,234 matches a stored 1234.
        assertEquals(feeShown.replaceAll("[^0-9]", ""), String.valueOf(terms[0]));
        assertEquals(extra.getValue(), terms[1]);
        // The confirmation dialog must still be showing after the click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    /** Refusing the extra player clears his terms and marks the bid refused. */
    @Test
    public void sellExtraPlayerRefusedMarksTheBidRefused() {
        Player extra = firstPlayerOf(context, 20);
        ContractDao dao = new ContractDao(context);
        dao.insertOffer(99, 20, 500000, USER_TEAM, 0, 400000, 0, extra.getSquadSlot(), 400000, 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_sellNegotiation_buyExtra.class);
        intent.putExtra("player_id", extra.getSquadSlot());
        Marketplace_sellNegotiation_buyExtra screen =
                Robolectric.buildActivity(Marketplace_sellNegotiation_buyExtra.class, intent).setup().get();
        ((Button) screen.findViewById(R.id.sell_button)).performClick();

        // A non-null result proves refusal keeps the row and only rewrites it: deleting the row
        // would make terms null.
        int[] terms = extraPlayerTerms(extra.getSquadSlot());
        assertEquals(0, terms[0]);
        assertEquals(0, terms[1]);
        assertEquals(1, terms[2]);
    }

    /** Buy job: the buy screen lists a player another club has put on the list; negotiating opens the bid. */
    @Test
    public void buyScreenListsOtherClubsPlayersAndOpensTheBid() {
        // Takes the first player of club 30 in position group 1; with none, listed stays null and
        // insertOffer throws.
        Player listed = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(30)) {
            if (((Player) o).getPositionGroup() == 1) {
                listed = (Player) o;
                break;
            }
        }
        db.close();
        ContractDao dao = new ContractDao(context);
        // The 1,500,000 here is the figure the row must show as asked, with comma grouping.
        dao.insertOffer(listed.getSquadSlot(), 0, 0, 30, 0, 1_500_000, 0, 0, listed.getValue(), 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_buy.class);
        intent.putExtra("id_user", USER_TEAM);
        Marketplace_buy screen = Robolectric.buildActivity(Marketplace_buy.class, intent).setup().get();
        // Runs the list loading posted to the main thread before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.playersList);
        // Exactly one row is expected, so the seeded career must hold no other listed player.
        assertEquals(1, list.getAdapter().getCount());
        // getView is called with no recycled view, building the row without laying out the
        // ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(listed.getName(), ((TextView) row.findViewById(R.id.offerRowName)).getText().toString());
        assertEquals("1,500,000", ((TextView) row.findViewById(R.id.offerRowAsked)).getText().toString());

        row.findViewById(R.id.offerRowNegotiate).performClick();
        // Negotiate asks for confirmation first; only its positive button leads to the bid screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bid = shadowOf(screen).getNextStartedActivity();
        assertEquals(Marketplace_buy_transfer_Negotiations.class.getName(), bid.getComponent().getClassName());
        // The bid screen must receive the squad slot as player_id; the 0 default would reveal a
        // missing extra.
        assertEquals(listed.getSquadSlot(), bid.getIntExtra("player_id", 0));
    }

    /** Search job: the search screen lists every player, filters by name and opens a profile. */
    @Test
    public void searchFindsAPlayerByNameAndOpensHisProfile() {
        Player wanted = firstPlayerOf(context, 45);
        Marketplace_Search screen = Robolectric.buildActivity(Marketplace_Search.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.listPlayers);
        SearchView search = screen.findViewById(R.id.etTypeName);
        // With submit false, setQuery only changes the text, so the list must filter as the text
        // changes.
        search.setQuery(wanted.getName(), false);
        shadowOf(Looper.getMainLooper()).idle();
        // At least one row rather than exactly one, since more than one player may match the name;
        // only row 0 is checked.
        assertTrue(list.getAdapter().getCount() >= 1);
        Player shown = (Player) list.getAdapter().getItem(0);
        assertEquals(wanted.getName(), shown.getName());

        // Fires the list's item-click listener for position 0 as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(shown.getId(), profile.getIntExtra("player_id", 0));
    }

    /** News and offers job: a club's offer for one of the user's players is accepted; he moves and the cash moves. */
    @Test
    public void acceptedOfferSellsThePlayer() {
        Player sold = firstPlayerOf(context, USER_TEAM);
        GameDatabase db = new GameDatabase(context);
        db.setTeamCash(1_000_000L, USER_TEAM);
        db.setTeamCash(9_000_000L, 12);
        db.close();

        Intent intent = new Intent(context, Marketplace_PlayerOffer.class);
        intent.putExtra("id_user", USER_TEAM);
        // The amount and the buyer reach the screen only as extras; no transferCentre row is
        // seeded in this test.
        intent.putExtra("offer", 2_500_000);
        intent.putExtra("player_id", sold.getSquadSlot());
        intent.putExtra("id_buyer", 12);
        Marketplace_PlayerOffer screen = Robolectric.buildActivity(Marketplace_PlayerOffer.class, intent).setup().get();
        assertEquals(sold.getName(), ((TextView) screen.findViewById(R.id.playerName)).getText().toString());

        screen.findViewById(R.id.acceptButton).performClick();
        // The sale happens only on the dialog's positive button; idling runs what that click
        // posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        db = new GameDatabase(context);
        assertEquals(12, db.loadPlayer(sold.getSquadSlot()).getTeamId());
        // Cash moves by the 2,500,000 offer: 1,000,000 + 2,500,000 = 3,500,000 for the user's club
        // and 9,000,000 − 2,500,000 = 6,500,000 for club 12.
        assertEquals(3_500_000L, db.getTeamCash(USER_TEAM));
        assertEquals(6_500_000L, db.getTeamCash(12));
        db.close();
    }

    /** A club's offer in the first season hides the player's age, as the squad list and his profile do (the career's app version is 26). */
    @Test
    public void offerAndBidScreensHideTheAgeAndWageInTheFirstSeason() {
        SeasonDatabase info = new SeasonDatabase(context);
        // Clearing first leaves this row, ending in 26, as the only info row.
        info.clearInfo();
        info.insertInfo(USER_TEAM, 1, 1, 1, 0, 1, "Manager", "Club", 26);
        info.close();
        Intent intent = new Intent(context, Marketplace_PlayerOffer.class).putExtra("id_user", USER_TEAM).putExtra("offer", 2_500_000)
                .putExtra("player_id", firstPlayerOf(context, USER_TEAM).getSquadSlot()).putExtra("id_buyer", 12);
        Marketplace_PlayerOffer screen = Robolectric.buildActivity(Marketplace_PlayerOffer.class, intent).setup().get();
        // INVISIBLE, not GONE: the age view keeps its place in the layout.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.playerAge).getVisibility());
        // the bid screen of another club's player hides his wage in the first season by the same rule
        Intent bid = new Intent(context, Marketplace_buy_transfer_Negotiations.class).putExtra("player_id", firstPlayerOf(context, 30).getSquadSlot());
        assertEquals(View.INVISIBLE, Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations.class, bid).setup().get()
                .findViewById(IdRes.player_wage).getVisibility());
    }

    /** A buy applied at the next round counts as the buyer's transfer in (a cost at the season's end) and the seller's transfer out. */
    @Test
    public void aBuyAtTheNextRoundCountsAsTheBuyersTransferIn() throws Exception {
        Player target = firstPlayerOf(context, 30);
        ContractDao dao = new ContractDao(context);
        // An offer naming the user's club is seeded for club 30's first player before the news
        // screen is opened.
        dao.insertOffer(target.getSquadSlot(), USER_TEAM, 2_000_000, 30, 0, 2_000_000, 40000, 0, target.getValue(), 0, 0, 0);
        dao.close();
        // Only the news screen is opened. The checks show the deal is applied by the time
        // Start.settle() returns.
        Robolectric.buildActivity(Marketplace_news.class).setup();
        Start.settle();
        GameDatabase db = new GameDatabase(context);
        assertEquals(USER_TEAM, db.loadPlayer(target.getSquadSlot()).getTeamId());
        // The same 2,000,000 counts on both sides: transfers in for the user's club and transfers
        // out for club 30.
        assertEquals(2_000_000, db.getTeamById(USER_TEAM).getTransfersIn());
        assertEquals(2_000_000, db.getTeamById(30).getTransfersOut());
        db.close();
    }

    /** Hub job: the round counter and the squad counts come from the career; next saves the following round and opens the news. */
    @Test
    public void hubCountsTheSquadAndNextSavesTheFollowingRound() {
        Intent intent = new Intent(context, Marketplace_main.class).putExtra("id_user", USER_TEAM);
        Marketplace_main hub = Robolectric.buildActivity(Marketplace_main.class, intent).setup().get();
        assertEquals("Round 1", ((TextView) hub.findViewById(R.id.round)).getText().toString());
        int keepers = 0;
        GameDatabase db = new GameDatabase(context);
        // The count uses getPlayersByTeam3, not getPlayersByTeam2 as elsewhere, and takes position
        // group 0, the group count_status_0 shows.
        for (Object o : db.getPlayersByTeam3(USER_TEAM)) {
            if (((Player) o).getPositionGroup() == 0) keepers++;
        }
        db.close();
        assertEquals(String.valueOf(keepers), ((TextView) hub.findViewById(R.id.count_status_0)).getText().toString());

        // Next starts the news screen and saves the round.
        hub.findViewById(R.id.button_next).performClick();
        assertEquals(Marketplace_news.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // A second hub built from the same Intent reads Round 2, so the round comes from storage,
        // not from the first instance.
        Marketplace_main reopened = Robolectric.buildActivity(Marketplace_main.class, intent).setup().get();
        assertEquals("Round 2", ((TextView) reopened.findViewById(R.id.round)).getText().toString());
    }

    /** Hub job: a deal of the user that waits for the next round is listed with the player and the fee. */
    @Test
    public void hubListsTheUsersPendingDeal() {
        Player wanted = firstPlayerOf(context, 30);
        ContractDao dao = new ContractDao(context);
        // 2,500,000 is the figure the row must show, not the 2,000,000 also passed.
        dao.insertOffer(wanted.getSquadSlot(), USER_TEAM, 2_500_000, 30, 0, 2_000_000, 40000, 0, wanted.getValue(), 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_main.class).putExtra("id_user", USER_TEAM);
        Marketplace_main hub = Robolectric.buildActivity(Marketplace_main.class, intent).setup().get();
        ListView list = hub.findViewById(R.id.marketplace_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(wanted.getName(), ((TextView) row.findViewById(R.id.resultSubtitleText)).getText().toString());
        assertEquals("2,500,000", ((TextView) row.findViewById(R.id.resultValueText)).getText().toString());
    }

    /** A bid screen turned with the phone after its three refused bids keeps the bid locked and its one bid row. */
    @Test
    public void aRecreatedBidScreenKeepsItsThreeRounds() throws Exception {
        SeasonDatabase info = new SeasonDatabase(context);
        info.clearInfo();
        info.insertInfo(USER_TEAM, 1, 1, 2, 0, 1, "Manager", "Club", 1);
        info.close();
        Player target = firstPlayerOf(context, 30);
        GameDatabase db = new GameDatabase(context);
        // The three 20,000 bids below total 60,000, far under this cash.
        db.setTeamCash(100_000_000L, USER_TEAM);
        db.close();
        ContractDao dao = new ContractDao(context);
        // The listing asks the player's value plus 50,000, so each 20,000 bid is below it.
        dao.insertOffer(target.getSquadSlot(), 0, 0, 30, 1, target.getValue() + 50_000, 0, 0, target.getValue(), 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations.class).putExtra("player_id", target.getSquadSlot());
        // The ActivityController is kept so recreate() can rebuild the screen; get() then returns
        // the new instance.
        org.robolectric.android.controller.ActivityController<Marketplace_buy_transfer_Negotiations> screen =
                Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations.class, intent).setup();
        for (int round = 0; round < 3; round++) {
            ((EditText) screen.get().findViewById(IdRes.offer_amount)).setText("20000");
            screen.get().findViewById(IdRes.button_offer).performClick();
        }
        // After the third bid the offer button must no longer take clicks.
        assertFalse(screen.get().findViewById(IdRes.button_offer).isClickable());
        // recreate() destroys and rebuilds the activity as turning the phone would, so the lock
        // must come back from saved state or storage.
        screen.recreate();
        assertFalse(screen.get().findViewById(IdRes.button_offer).isClickable());
        dao = new ContractDao(context);
        // Exactly one row for this player and the user's club: the three bids and the recreation
        // update a single row rather than adding more.
        assertEquals(1, DatabaseUtils.longForQuery(dao.getReadableDatabase(),
                "select count(*) from transferCentre where id_player = ? and id_team_buyer = ?",
                new String[]{String.valueOf(target.getSquadSlot()), String.valueOf(USER_TEAM)}));
        dao.close();
    }

    /**
     * Buy job to the end, in a career whose save slot (2) is not the club's id, against a rival club's bid:
     * the bid is paid, the salary is sent for the user's club and beats the rival, whose bid is turned down,
     * and at the next round the player is in the squad with the fee paid once.
     */
    @Test
    public void boughtPlayerJoinsTheClubAtTheNextRound() throws Exception {
        SeasonDatabase info = new SeasonDatabase(context);
        info.clearInfo();
        info.insertInfo(USER_TEAM, 1, 1, 2, 0, 1, "Manager", "Club", 1);
        info.close();
        GameDatabase db = new GameDatabase(context);
        Player target = null;
        for (Object o : db.getPlayersByTeam2(30)) {
            // Keeps the highest-valued player of club 30 outside position group 0. On equal values
            // the first one found stays, and with no such player target stays null.
            if (((Player) o).getPositionGroup() > 0 && (target == null || ((Player) o).getValue() > target.getValue())) {
                target = (Player) o;
            }
        }
        // fair is taken from club 30's rank and the user's club rank; it sets the salary offered
        // below.
        int fair = target.computeTransferFee(db.getTeamRank(30), db.getTeamById(USER_TEAM).getRank());
        db.setTeamCash(100_000_000L, USER_TEAM);
        db.close();
        int asking = target.getValue();
        ContractDao dao = new ContractDao(context);
        dao.insertOffer(target.getSquadSlot(), 0, 0, 30, 1, asking, 0, 0, target.getValue(), 0, 0, 0);
        // The second row is RIVAL's bid at the same asking price; its 10,000 is the figure the
        // news later reports as RIVAL's salary offer.
        dao.insertOffer(target.getSquadSlot(), RIVAL, asking, 30, 0, asking, 10000, 0, target.getValue(), 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_buy_transfer_Negotiations.class).putExtra("player_id", target.getSquadSlot());
        Marketplace_buy_transfer_Negotiations bid = Robolectric.buildActivity(Marketplace_buy_transfer_Negotiations.class, intent).setup().get();
        // the market value line reads the player's marketValue (his salario), not his value again
        assertEquals(NumberFormat.getInstance().format(target.getMarketValue()),
                ((TextView) bid.findViewById(R.id.player_market_value)).getText().toString());
        ((EditText) bid.findViewById(IdRes.offer_amount)).setText(String.valueOf(asking));
        bid.findViewById(IdRes.button_offer).performClick();
        // Confirming the bid starts the salary screen, which is then built from that exact started
        // Intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Marketplace_buy_transfer_Negotiations_salary salary = Robolectric.buildActivity(
                Marketplace_buy_transfer_Negotiations_salary.class, shadowOf(bid).getNextStartedActivity()).setup().get();
        ((EditText) salary.findViewById(R.id.offer_input)).setText(String.valueOf(fair * 3 / 2));
        // The salary sent is fair * 3 / 2 in integer arithmetic: for example, fair 40,001 gives
        // 120,003 / 2 = 60,001.
        salary.findViewById(R.id.submit_button).performClick();
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        db = new GameDatabase(context);
        // The message after sending must name the rival club.
        assertTrue(shadowOf(sent).getMessage().toString().contains(db.getTeamName(RIVAL)));
        db.close();
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dao = new ContractDao(context);
        Cursor c = dao.getReadableDatabase().rawQuery("select isRejected from transferCentre where id_player = ? and id_team_buyer = ?",
                new String[]{String.valueOf(target.getSquadSlot()), String.valueOf(RIVAL)});
        c.moveToFirst();
        // The rival's row is already marked refused before the next round.
        assertEquals(1, c.getInt(0));
        c.close();
        dao.close();

        Marketplace_news news = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        Start.settle();
        db = new GameDatabase(context);
        assertEquals(USER_TEAM, db.loadPlayer(target.getSquadSlot()).getTeamId());
        // The fee is taken once: with an asking price of 2,000,000 the balance must read
        // 98,000,000, so paying both at the bid and at the next round would fail.
        assertEquals(100_000_000L - asking, db.getTeamCash(USER_TEAM));
        // the news names the rival's lower salary offer as the rival's, to the player
        String line = db.getTeamName(RIVAL) + " offered " + target.getName() + " a salary of 10,000, less than this offer.";
        // The expected sentence has 10,000 with comma grouping and is matched with endsWith, so
        // the message may carry text before it.
        db.close();
        androidx.recyclerview.widget.RecyclerView list = news.findViewById(R.id.list);
        // getChildAt(0) needs the RecyclerView to have laid out its first row during setup.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.messageText)).getText().toString().endsWith(line));
    }
    /**
     * Profile job: a player bought at his price from his profile (season 3, week 1) is filed under the
     * season, so the sell screen reads him as signed this round (not under the club's id as season).
     */
    @Test
    public void aPlayerBoughtFromHisProfileIsFiledUnderTheSeason() throws Exception {
        SeasonDatabase info = new SeasonDatabase(context);
        info.clearInfo();
        info.insertInfo(USER_TEAM, 1, 3, 1, 0, 1, "Manager", "Club", 1);
        info.close();
        Player target = null;
        for (Object o : new GameDatabase(context).getPlayersByTeam2(30)) {
            // The loop never breaks, so the target is the last player of club 30 in position group
            // 3.
            if (((Player) o).getPositionGroup() == 3) target = (Player) o;
        }
        Intent intent = new Intent(context, PlayerProfile.class).putExtra("player_id", target.getSquadSlot());
        PlayerProfile profile = Robolectric.buildActivity(PlayerProfile.class, intent).setup().get();
        Start.settle();
        // The buy button must take clicks once the profile has settled.
        assertTrue(profile.findViewById(R.id.action_button).isClickable());
        profile.findViewById(R.id.action_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GameDatabase db = new GameDatabase(context);
        assertEquals(USER_TEAM, db.loadPlayer(target.getSquadSlot()).getTeamId());
        // The arguments 3 and 1 repeat the season and week written to the info row above.
        assertTrue(db.getTransferredPlayerIdsToTeam(3, 1, USER_TEAM).contains(target.getSquadSlot()));
        db.close();
    }
}
