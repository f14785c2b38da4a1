/*
 * Robolectric tests for the stadium, training, rankings, achievements, store, coin store and
 * finances screens. setUp builds a GameSession in memory, writes its teams, players and stadiums
 * to GameDatabase and sets season 1, week 1. Tests add contracts, coins or season info before
 * building a screen. Screens that load in the background are polled with waitFor, which idles the
 * main looper until a view is filled. The Play Games paths are exercised only while signed out.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    private Context context;
    /**
     * The in-memory session whose data setUp writes to the database. Tests also read expected
     * values from it, such as stadium names and contract lists.
     */
    private GameSession session;
    /**
     * Whichever team the session's map yields first. It is the user's club in every test.
     */
    private ClubValuation club;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // Raw ArrayLists of the map's values, in the form the insert methods take.
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        club = (ClubValuation) new ArrayList(session.getTeams().values()).get(0);
        SeasonDatabase season = new SeasonDatabase(context);
        // The season and week are set after the data is written, so screens open on season 1, week
        // 1.
        season.setSeason(1);
        season.setWeek(1);
        season.close();
    }

    /** Background loads post back to the main looper; run it until the screen is filled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes of 30 ms, about 3 seconds. The sleep lets the background threads run,
        // and idle runs what they posted to the main looper. The final assertion fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void stadiumsShowsTheClubsStadiumAndListsEveryClubInTheDrawer() throws Exception {
        Intent intent = new Intent(context, Stadiums.class);
        intent.putExtra("id_user", club.getId());
        intent.putExtra("div_user", 1);
        Stadiums screen = Robolectric.buildActivity(Stadiums.class, intent).setup().get();

        TextView name = screen.findViewById(R.id.c_name);
        waitFor(() -> name.getText().length() > 0);
        Stadium own = session.getStadiums().get(club.getId());
        assertEquals(own.getName(), name.getText().toString());
        // before the second round the reputation is the only rank computed
        assertEquals("-", ((TextView) screen.findViewById(R.id.r_value)).getText().toString());
        // The reputation rank is an ordinal such as "3rd" or "21st".
        assertTrue(((TextView) screen.findViewById(R.id.r_rep)).getText().toString().matches("\\d+(st|nd|rd|th)"));
        // The drawer lists all 70 clubs.
        assertEquals(70, ((ListView) screen.findViewById(R.id.drawer_list)).getAdapter().getCount());
    }

    /** The stadium's value counts its attacking training (shooting) as well as its skill training. */
    @Test
    public void stadiumValueGrowsWithTheAttackingTraining() throws Exception {
        String low = stadiumValueWithAttacking(1), high = stadiumValueWithAttacking(5);
        // The message shows both values when they are equal.
        assertFalse(low + " = " + high, low.equals(high));
    }

    private String stadiumValueWithAttacking(int level) throws Exception {
        GameDatabase db = new GameDatabase(context);
        // The skill training is held at 1 in both calls, so only the attacking level differs
        // between the two values.
        db.getWritableDatabase().execSQL("UPDATE stadium SET training_attacking = ?, training_skill = 1 WHERE id_team = ?", new Object[] {level, club.getId()});
        db.close();
        Intent intent = new Intent(context, Stadiums.class).putExtra("id_user", club.getId()).putExtra("div_user", 1);
        Stadiums screen = Robolectric.buildActivity(Stadiums.class, intent).setup().get();
        TextView value = screen.findViewById(R.id.si_value);
        waitFor(() -> value.getText().length() > 0);
        return value.getText().toString();
    }

    @Test
    public void trainingShowsTheSquadsTrainingPickers() throws Exception {
        Intent intent = new Intent(context, Training.class);
        intent.putExtra("id_user", club.getId());
        Training screen = Robolectric.buildActivity(Training.class, intent).setup().get();

        Spinner focus = screen.findViewById(IdRes.firstSpinner);
        // The focus picker becomes enabled once the squad has loaded, so it serves as the
        // readiness signal.
        waitFor(focus::isEnabled);
        androidx.recyclerview.widget.RecyclerView squad = screen.findViewById(IdRes.playerList);
        assertTrue(squad.getAdapter().getItemCount() >= 18);
    }

    @Test
    public void rankingsTotalsTheClubAndPlayGamesSignInFailsPlainly() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        Rankings_mode1 screen = Robolectric.buildActivity(Rankings_mode1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GameDatabase db = new GameDatabase(context);
        // The expected total is the sum of team cost, cash, wage bill and player value, formatted
        // with no decimals as the screen shows it.
        long expected = db.calculateTeamCost(club.getId()) + db.getTeamCash(club.getId())
                + db.calculateWageBill(club.getId()) + db.getTeamPlayerValue(club.getId());
        db.close();
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(expected), ((TextView) screen.findViewById(R.id.text_total)).getText().toString());

        // not signed in: the score cannot be submitted and signing in fails with the screen's message
        assertFalse(screen.findViewById(R.id.submit_score).isClickable());
        screen.findViewById(R.id.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed sign-in shows the forpg string as a toast and leaves the sign-in button
        // visible.
        assertEquals(context.getString(R.string.forpg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.sign_in).getVisibility());
    }

    @Test
    public void achievementsShowTheSavedCareerTotalsAndPayNothingWhileSignedOut() throws Exception {
        saveCareerOfManager();
        CoinsDbHelper coinsDb = new CoinsDbHelper(context);
        int coinsBefore = coinsDb.getCoins();
        coinsDb.close();

        Achievements_2 screen = Robolectric.buildActivity(Achievements_2.class).setup().get();
        TextView wins = screen.findViewById(ResourceIds2.B);
        // The wins view is the readiness signal. The other views carry the saved manager's totals,
        // and 20 is the 12 + 3 + 5 matches.
        waitFor(() -> "12".equals(wins.getText().toString()));
        assertEquals("2", ((TextView) screen.findViewById(ResourceIds2.y)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(ResourceIds2.A)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(ResourceIds2.x)).getText().toString());
        assertEquals("20", ((TextView) screen.findViewById(ResourceIds2.z)).getText().toString());

        // Play Games is not signed in: the sign-in button stays, no badge is paid
        assertEquals(android.view.View.VISIBLE, screen.findViewById(ResourceIds2.bw).getVisibility());
        coinsDb = new CoinsDbHelper(context);
        // While the user is signed out, no badge is paid and the balance stays as it was.
        assertEquals(coinsBefore, coinsDb.getCoins());
        coinsDb.close();
    }

    private static void setCoins(Context context, int coins) {
        CoinsDbHelper db = new CoinsDbHelper(context);
        // the launcher writes the first balance on a fresh install
        db.insertDefaultCoins();
        db.setCoins(coins);
        db.close();
    }

    private static int coins(Context context) {
        CoinsDbHelper db = new CoinsDbHelper(context);
        int coins = db.getCoins();
        db.close();
        return coins;
    }

    @Test
    public void storePackIsPaidWithCoinsAndAddsCashToTheClub() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        // 5000 coins pays for the 2000 pack and leaves 3000.
        setCoins(context, 5000);
        GameDatabase db = new GameDatabase(context);
        long cashBefore = db.getTeamCash(club.getId());
        db.close();

        Store screen = buyInStore(IdRes.storePack2000Button);

        assertEquals(3000, coins(context));
        db = new GameDatabase(context);
        // The 2000 pack adds 20,000,000 to the club's cash.
        assertEquals(cashBefore + 20000000L, db.getTeamCash(club.getId()));
        db.close();

        // 3000 coins are not enough for the 4000 pack: the store offers the coin store instead
        screen.findViewById(IdRes.storePack4000Button).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(StringRes.notEnoughCoinsMessage),
                shadowOf(dialog).getMessage().toString());
        // The refused purchase takes no coins.
        assertEquals(3000, coins(context));
    }

    /** Opens the store, taps a pack and confirms it. */
    private static Store buyInStore(int pack) {
        Store screen = Robolectric.buildActivity(Store.class).setup().get();
        screen.findViewById(pack).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aStadiumPackShowsTheNewCapacityAsTheReopenedStoreDoes() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        setCoins(context, 5000);

        Store screen = buyInStore(IdRes.storePack5000Button);

        // A fresh store reads the capacity from the database, so it shows 110,000 after the
        // stadium pack. The first screen must show the same text, so the purchase updated it in
        // place.
        Store reopened = Robolectric.buildActivity(Store.class).setup().get();
        assertEquals(java.text.NumberFormat.getInstance().format(110000),
                ((TextView) reopened.findViewById(IdRes.storePointsText)).getText().toString());
        assertEquals(((TextView) reopened.findViewById(IdRes.storePointsText)).getText().toString(),
                ((TextView) screen.findViewById(IdRes.storePointsText)).getText().toString());
    }

    @Test
    public void coinStoreListsPricedPacksAndAPurchaseEndsUnpaidAndAddsNoCoins() {
        setCoins(context, 500);
        StoreCoins_v6 screen = Robolectric.buildActivity(StoreCoins_v6.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the packs are priced by the store, the first at the stand-in's lowest price
        assertEquals(java.text.NumberFormat.getCurrencyInstance().format(0.99),
                ((TextView) screen.findViewById(R.id.btn_price_2000)).getText().toString());
        screen.findViewById(R.id.btn_price_2000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the purchase flow the balance is still 500, both in the database and on the label.
        assertEquals(500, coins(context));
        assertEquals("500", ((TextView) screen.findViewById(R.id.coinsLabelID)).getText().toString());
    }

    @Test
    public void financesShowTheBalanceAndAnExpiredTvDealIsReplacedByAPickedOffer() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        ContractsDbHelper tv = new ContractsDbHelper(context);
        // The TV offers must be in their table before the chooser can list them.
        tv.insertContracts(session.getTvContracts());
        tv.close();
        GameDatabase db = new GameDatabase(context);
        // Setting the club's TV rights to 0 and 0 leaves it with an expired deal, which the
        // chooser replaces.
        db.setTeamTvRights(club.getId(), 0, 0);
        long cash = db.getTeamCash(club.getId());
        db.close();

        Intent intent = new Intent(context, Finances.class);
        intent.putExtra("id_user", club.getId());
        Finances finances = Robolectric.buildActivity(Finances.class, intent).setup().get();
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // The balance is formatted with no decimals, as the screen shows it.
        assertEquals(nf.format(cash), ((TextView) finances.findViewById(R.id.fin_balance)).getText().toString());
        finances.findViewById(R.id.fin_tv_button).performClick();
        Intent next = shadowOf(finances).getNextStartedActivity();
        assertEquals(ChooseTVContract.class.getName(), next.getComponent().getClassName());

        ChooseTVContract chooser = Robolectric.buildActivity(ChooseTVContract.class, next).setup().get();
        // F6 opens the offer's ContractDialog under the tag "contracts_tvDialog". Idling attaches
        // it before it is looked up.
        chooser.findViewById(R.id.F6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContractDialog dialog = (ContractDialog) chooser.getSupportFragmentManager().findFragmentByTag("contracts_tvDialog");
        dialog.getDialog().findViewById(ResourceIds2.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(chooser.isFinishing());
        db = new GameDatabase(context);
        ClubValuation saved = db.getTeamById(club.getId());
        db.close();
        // Confirming finishes the chooser and saves a TV deal id and a number of seasons above 0
        // for the club.
        assertTrue(saved.getIdTvRights() > 0);
        assertTrue(saved.getNumSeasonsLeftTvRights() > 0);
    }

    @Test
    public void aTvOfferDialogOpenWhenTheScreenTurnsClosesAsTheScreenStartsAgainAtTheFirstOffer() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        ContractsDbHelper tv = new ContractsDbHelper(context);
        tv.insertContracts(session.getTvContracts());
        tv.close();
        org.robolectric.android.controller.ActivityController<ChooseTVContract> chooser =
                Robolectric.buildActivity(ChooseTVContract.class).setup();
        chooser.get().findViewById(R.id.F6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is recreated while the dialog is open.
        chooser.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation no dialog fragment is left under the tag.
        assertNull(chooser.get().getSupportFragmentManager().findFragmentByTag("contracts_tvDialog"));
    }

    @Test
    public void stadiumSponsorOffersCountOneToThreeAndThePickedOneShowsBackOnFinances() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        ClubScoutStore sponsors = new ClubScoutStore(context);
        sponsors.insertScouts(session.getStadiumSponsorContracts());
        sponsors.close();
        GameDatabase db = new GameDatabase(context);
        // Setting the stadium sponsorship to 0 and 0 leaves the club without a stadium sponsor.
        db.updateStadiumSponsorship(club.getId(), 0, 0);
        db.close();

        Intent intent = new Intent(context, Finances.class);
        intent.putExtra("id_user", club.getId());
        // The controller is kept so that Finances can be paused and resumed after the chooser
        // closes.
        org.robolectric.android.controller.ActivityController<Finances> finances =
                Robolectric.buildActivity(Finances.class, intent).setup();
        finances.get().findViewById(R.id.fin_stadium_button).performClick();
        Intent next = shadowOf(finances.get()).getNextStartedActivity();
        ChooseSponsorStadiumContract chooser = Robolectric.buildActivity(ChooseSponsorStadiumContract.class, next).setup().get();
        chooser.findViewById(IdRes.next_button).performClick();
        // One tap of next moves the counter from the first offer to the second of three.
        assertEquals("OFFER 2 OF 3", ((TextView) chooser.findViewById(IdRes.counter_text)).getText().toString());
        chooser.findViewById(IdRes.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContractDialog dialog = (ContractDialog) chooser.getSupportFragmentManager().findFragmentByTag("contracts_sponsorDialog");
        dialog.getDialog().findViewById(ResourceIds2.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());

        // back on Finances, the signed contract's seasons are shown
        finances.pause().resume();
        db = new GameDatabase(context);
        int seasons = db.getTeamById(club.getId()).getNumSeasonsLeftSponsorshipStadium();
        db.close();
        assertTrue(seasons > 0);
        // Above one season the plural string takes the count. A single season uses
        // contract_one_season.
        assertEquals(seasons > 1 ? context.getString(R.string.contract_seasons, seasons) : context.getString(R.string.contract_one_season),
                ((TextView) finances.get().findViewById(R.id.fin_stadium_seasons)).getText().toString());
    }

    @Test
    public void anOtherSponsorThatRanOutIsSignedAgainOnFinancesSoTheMainMenuLetsTheWeekGoOn() {
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 25);
        season.close();
        DraftCandidateStoreA sponsors = new DraftCandidateStoreA(context);
        sponsors.insertCandidates(session.getOtherSponsorContracts());
        sponsors.close();
        // the season end leaves the user's run-out second sponsor at id 0, which the main menu's Continue refuses
        GameDatabase db = new GameDatabase(context);
        // Setting the second shirt sponsorship to 0 and 0 leaves it run out, as the existing
        // comment above describes.
        db.updateSecondShirtSponsorship(club.getId(), 0, 0);
        db.close();

        Intent intent = new Intent(context, Finances.class);
        intent.putExtra("id_user", club.getId());
        Finances finances = Robolectric.buildActivity(Finances.class, intent).setup().get();
        // With no contract, the row shows fin_no_contract.
        assertEquals(context.getString(R.string.fin_no_contract), ((TextView) finances.findViewById(R.id.fin_other1_seasons)).getText().toString());
        finances.findViewById(R.id.fin_other1_button).performClick();
        Intent next = shadowOf(finances).getNextStartedActivity();
        // This button starts the shirt chooser with "type" = 1.
        assertEquals(1, next.getIntExtra("type", 0));
        ChooseSponsorShirtContract chooser = Robolectric.buildActivity(ChooseSponsorShirtContract.class, next).setup().get();
        chooser.findViewById(IdRes.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContractDialog dialog = (ContractDialog) chooser.getSupportFragmentManager().findFragmentByTag("contracts_sponsorDialog");
        dialog.getDialog().findViewById(ResourceIds2.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        db = new GameDatabase(context);
        ClubValuation saved = db.getTeamById(club.getId());
        db.close();
        // The test expects the saved contract's stored type to be 2 and the club to have seasons
        // left on it.
        assertEquals(2, new DraftCandidateStoreA(context).getContract(saved.getIdSponsorshipOther1()).getType());
        assertTrue(saved.getNumSeasonsLeftSponsorshipOther1() > 0);
    }

    /** One saved career (slot 3) whose manager has 2 division 1 titles, 1 division 2 title, 1 cup and 12-3-5. */
    private void saveCareerOfManager() {
        // The constructor values are the ones the method's description lists. Only 900, the name,
        // the club, slot 3 and the country are passed as they are named.
        Manager m = new Manager(900, "Test Manager", 0, club.getId(), 3, true, 1, 0,
                2, 1, 0, 0, 0, 1, 1, 0, 0, 12, 3, 5, 0, 0, 0, 0, 1.0, "Portugal", 0);
        ArrayList managers = new ArrayList();
        managers.add(m);
        SaveGameDatabase save = new SaveGameDatabase(context);
        // The manager and the save entry are both written for slot 3, so screens that read saved
        // careers find them together.
        save.saveManagers(managers, 3);
        save.close();
        MatchDatabase saves = new MatchDatabase(context);
        saves.insertSave(club.getId(), 3, 1, "Test Manager", club.getName(), 24);
        saves.close();
    }

    @Test
    public void rankingsScoreTheSavedCareersAndAskForSignInBeforeSubmitting() {
        saveCareerOfManager();
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club.getId(), 1, 1, 1, 1, 1, "Manager", club.getName(), 24);
        season.close();
        PreferencesStore prefs = new PreferencesStore(context);
        int bonus = prefs.getVersion24Bonus();
        prefs.close();

        Rankings screen = Robolectric.buildActivity(Rankings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // wins*2 + draws + titles*30 + div1*15 + div2*12 + cups*22
        int expected = 12 * 2 + 3 + 3 * 30 + 2 * 15 + 12 + 22 + bonus;
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(expected), ((TextView) screen.findViewById(R.id.txt_rankings_score)).getText().toString());

        screen.findViewById(R.id.btn_rankings_submitScore).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // While the user is signed out, submitting shows signInRequiredMessage in an AlertDialog.
        assertEquals(context.getString(BundledStringsA.signInRequiredMessage), shadowOf(dialog).getMessage().toString());
    }
}
