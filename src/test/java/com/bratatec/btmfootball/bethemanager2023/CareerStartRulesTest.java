package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CareerStartRulesTest {

    /** Stands for the new-career screens that host the name, nationality and game-type dialogs. */
    public static class DialogHost extends AppCompatActivity implements
            TeamNameDialog.Listener, GameTypeDialog.GameTypeListener {
        /**
         * Records each callback's payload under a key ("team" or "style") so a test can assert
         * what a dialog handed back; a key with no callback stays null.
         */
        final HashMap<String, String> got = new HashMap<>();

        /**
         * Joins name and abbreviation with "/" so one string checks both, e.g. "Harbour Town/HBT".
         */
        @Override public void onTeamNameChanged(String teamName, String abbreviation) { got.put("team", teamName + "/" + abbreviation); }
        @Override public void onGameModeChosen(int style) { got.put("style", String.valueOf(style)); }
    }

    /** Stands for the season-end job screen, whose unlock asks for the coins a change of club costs. */
    public static class UnlockHost extends AppCompatActivity implements UnlockDialog.Listener, TeamSelectListener {
        /**
         * The last unlock callback seen, as "store", "unlocked" or "dismissed"; null until the
         * dialog calls back.
         */
        String outcome;
        /**
         * Set by a club row tap as "position:team", which the row test compares to "id:name" of
         * the club it tapped.
         */
        String chosen;

        @Override public void openStore() { outcome = "store"; }
        @Override public void onUnlockSuccess() { outcome = "unlocked"; }
        @Override public void onUnlockDismissed() { outcome = "dismissed"; }
        @Override public void onTeamChosen(int position, String team) { chosen = position + ":" + team; }
    }

    /**
     * Runs the tasks queued on the main looper; after show() or a click, getDialog() and the
     * listener calls are not ready until this runs.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyClubMeetsEveryOtherOfItsDivisionHomeAndAwayOncePerWeek() {
        // GameSaver builds its fixture list from the session's five division groups when it is
        // constructed.
        GameSaver generator = new GameSaver(new GameSession(RuntimeEnvironment.getApplication(), 0, 0));

        // 910 = 5 divisions × 14 clubs × 13 opponents: each club hosts each of the other 13 once,
        // giving 182 ordered pairs per division spread over 26 weeks.
        assertEquals(5 * 14 * 13, generator.getFixtures().size());
        // Maps every club id to its division number 1..5, taken from the group maps in order, so
        // each fixture's division can be checked against both of its clubs.
        HashMap<Integer, Integer> divisionOf = new HashMap<>();
        HashMap[] groups = {generator.session.getGroup1Teams(), generator.session.getGroup2Teams(),
                generator.session.getGroup3Teams(), generator.session.getGroup4Teams(), generator.session.getGroup5Teams()};
        for (int d = 0; d < 5; d++) {
            for (Object club : groups[d].values()) {
                divisionOf.put(((ClubValuation) club).getId(), d + 1);
            }
        }
        // Keyed "home>away": a repeated ordered pair makes add return false and fails the test,
        // while the home and away legs of one pairing count as two different keys.
        HashSet<String> pairs = new HashSet<>();
        // Keyed "club@week": a club seen twice in one week fails, whether at home or away; with 26
        // games per club over 26 weeks, each club then plays exactly once every week.
        HashSet<String> clubWeeks = new HashSet<>();
        for (Fixture f : (ArrayList<Fixture>) generator.getFixtures()) {
            assertEquals(f.getDivision(), (int) divisionOf.get(f.getHomeTeamId()));
            assertEquals(f.getDivision(), (int) divisionOf.get(f.getAwayTeamId()));
            assertTrue(f.getWeek() >= 1 && f.getWeek() <= 26);
            assertTrue("pair twice", pairs.add(f.getHomeTeamId() + ">" + f.getAwayTeamId()));
            assertTrue("two games a week", clubWeeks.add(f.getHomeTeamId() + "@" + f.getWeek()));
            assertTrue("two games a week", clubWeeks.add(f.getAwayTeamId() + "@" + f.getWeek()));
        }
    }

    @Test
    public void teamNameDialogHandsTheTypedNameAndAbbreviationBack() {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show dialogs.
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();

        // Constructed with a current name and abbreviation, which the typed text replaces.
        TeamNameDialog team = new TeamNameDialog("Old", "OLD");
        team.show(host.getSupportFragmentManager(), "pickTeamNameDialog");
        idle();
        ((EditText) team.getDialog().findViewById(R.id.name_dialog_input)).setText("Harbour Town");
        ((EditText) team.getDialog().findViewById(R.id.name_dialog_abbreviation)).setText("hbt");
        // The OK tap sends the typed values to the host through TeamNameDialog.Listener; the
        // lowercase "hbt" comes back as "HBT", so the dialog upper-cases the abbreviation.
        team.getDialog().findViewById(R.id.name_dialog_ok).performClick();
        idle();

        assertEquals("Harbour Town/HBT", host.got.get("team"));
    }

    @Test
    public void nationalityPickComesBackAsThePickNationResult() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        // A one-element array lets the lambda hand the result out of its scope.
        String[] picked = new String[1];
        // The dialog reports through a fragment result under key "pickNation", with the pick in
        // the "nationality" string, rather than through a host interface.
        host.getSupportFragmentManager().setFragmentResultListener("pickNation", host,
                (key, bundle) -> picked[0] = bundle.getString("nationality"));

        NationalityDialog dialog = NationalityDialog.newInstance("");
        dialog.show(host.getSupportFragmentManager(), "PickNationalityDialog");
        idle();
        ListView list = dialog.getDialog().findViewById(R.id.nationality_list);
        // The adapter's third entry is read before the tap, so the check holds whatever order the
        // list has.
        String third = (String) list.getAdapter().getItem(2);
        // A null view is accepted here; position and id 2 select the third row.
        list.performItemClick(null, 2, 2);
        idle();

        assertEquals(third, picked[0]);
    }

    @Test
    public void gameTypeDialogReportsTheChosenStyle() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        GameTypeDialog dialog = new GameTypeDialog();
        dialog.show(host.getSupportFragmentManager(), "pickGameTypeAdapter");
        idle();
        // The view game_type_2 reports style 2, which the host stores as the string "2".
        dialog.getDialog().findViewById(R.id.game_type_2).performClick();
        idle();
        assertEquals("2", host.got.get("style"));
    }

    @Test
    public void unlockAsksForThePriceOfTheChangeOfClubTakesNothingAndOpensTheStoreWhenShort() {
        UnlockHost host = Robolectric.buildActivity(UnlockHost.class).setup().get();
        // The coin balance lives in a database; insertDefaultCoins writes its row before setCoins
        // updates it.
        CoinsDbHelper balance = new CoinsDbHelper(host);
        balance.insertDefaultCoins();
        // One coin short of ClubOfferAdapter.CLUB_CHANGE_COINS, the price the dialog compares
        // against.
        balance.setCoins(ClubOfferAdapter.CLUB_CHANGE_COINS - 1);
        // The dialog receives the balance as a number when it is constructed.
        UnlockDialog poor = new UnlockDialog(balance.getCoins());
        poor.show(host.getSupportFragmentManager(), "unlockDialog_eos");
        idle();
        poor.getDialog().findViewById(R.id.unlock_confirm).performClick();
        idle();
        // When the balance is short, confirm routes to openStore and the balance stays at the
        // price minus one.
        assertEquals("store", host.outcome);
        assertEquals(ClubOfferAdapter.CLUB_CHANGE_COINS - 1, balance.getCoins());

        // 30 coins above the price, enough for the unlock.
        balance.setCoins(ClubOfferAdapter.CLUB_CHANGE_COINS + 30);
        UnlockDialog rich = new UnlockDialog(balance.getCoins());
        rich.show(host.getSupportFragmentManager(), "unlockDialog_eos");
        idle();
        rich.getDialog().findViewById(R.id.unlock_confirm).performClick();
        idle();
        // With enough coins, confirm reports onUnlockSuccess.
        assertEquals("unlocked", host.outcome);
        // the coins are taken when the new club is accepted
        assertEquals(ClubOfferAdapter.CLUB_CHANGE_COINS + 30, balance.getCoins());
        // Closes the helper's database connection.
        balance.close();
    }

    @Test
    public void tappingAClubRowReportsItsIdAndName() {
        UnlockHost host = Robolectric.buildActivity(UnlockHost.class).setup().get();
        java.util.ArrayList<ClubValuation> clubs = new java.util.ArrayList<>();
        // Clubs of the third group, in the map's value order, which is also the adapter's row
        // order.
        for (Object o : new GameSession(host, 0, 0).getGroup3Teams().values()) {
            clubs.add((ClubValuation) o);
        }
        // The adapter reports row taps to its host through TeamSelectListener, which UnlockHost
        // implements.
        TeamListAdapter adapter = new TeamListAdapter(host, 1, clubs, new java.util.ArrayList());
        // Builds the view for row 4 without a ListView; the FrameLayout only serves as the parent
        // for inflation.
        android.view.View row = adapter.getView(4, null, new android.widget.FrameLayout(host));
        row.performClick();
        // The callback's position argument carries the club's id, not the row index 4.
        assertEquals(clubs.get(4).getId() + ":" + clubs.get(4).getName(), host.chosen);
    }

    /** Opens the club picker as InsertName does, after it has written the league's clubs. */
    private static Choose_team openChooser() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // InsertName is started with a plain intent, so no game_mode extra is set.
        InsertName screen = Robolectric.buildActivity(InsertName.class,
                new android.content.Intent(context, InsertName.class)).setup().get();
        // Blocks until an empty task has run on the shared background executor, so the league
        // InsertName queued before it is in place when the picker opens.
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        idle();
        // The button starts Choose_team for a result; the shadow records the intent instead of
        // launching it, and the test builds the picker from that intent.
        screen.findViewById(ResourceIds2.choose_team_button).performClick();
        android.content.Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(Choose_team.class, pick).setup().get();
    }

    /** Taps the first club row of the picker and returns the id the pick hands back. */
    private static int firstClubOf(Choose_team chooser) {
        ListView list = chooser.findViewById(R.id.oi);
        // Taps the view the adapter builds for position 0; the pick finishes the picker with a
        // result intent.
        list.getAdapter().getView(0, null, list).performClick();
        // The club id is read from the "teamID" extra, where 0 means no id was set.
        return Shadows.shadowOf(chooser).getResultIntent().getIntExtra("teamID", 0);
    }

    @Test
    public void lockedTiersStayLockedAndAnUnlockedTierListsItsClubs() throws Exception {
        Choose_team chooser = openChooser();
        com.google.android.material.tabs.TabLayout tabs = chooser.findViewById(R.id.y8);

        // Tab 0 is locked on a fresh install, so selecting it shows the unlock dialog under the
        // tag "unlockDialog" instead of switching tiers.
        tabs.getTabAt(0).select();
        idle();
        UnlockDialog ask = (UnlockDialog) chooser.getSupportFragmentManager().findFragmentByTag("unlockDialog");
        // the unlock opens the store: the dialog names no price
        assertEquals("Unlock in the store. You have 0 coins.",
                ((android.widget.TextView) ask.getDialog().findViewById(R.id.unlock_text)).getText().toString());
        // After cancel, the selection returns to index 2, the third tier, whose clubs the list
        // keeps showing.
        ask.getDialog().findViewById(R.id.unlock_cancel).performClick();
        idle();
        assertEquals(2, tabs.getSelectedTabPosition());

        tabs.getTabAt(1).select();
        idle();
        ask = (UnlockDialog) chooser.getSupportFragmentManager().findFragmentByTag("unlockDialog");
        // Confirming sends the player to the coin store rather than unlocking the tier.
        ask.getDialog().findViewById(R.id.unlock_confirm).performClick();
        idle();
        assertEquals(StoreCoins_v6.class.getName(),
                Shadows.shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        TierUnlockDatabase unlocks = new TierUnlockDatabase(chooser);
        // The trip to the store alone writes no unlock, so tier 2 stays 0.
        assertEquals(0, unlocks.getTier2Unlocked());
        int club = firstClubOf(chooser);
        // With 14 clubs per division, the third division's ids run from 2 × 14 + 1 = 29 to 3 × 14
        // = 42, so the list still shows tier 3.
        assertTrue("tier 3 listed after the store", club >= 29 && club <= 42);

        unlocks.insertDefaultUnlocks(); // the launcher writes the row on the first start
        // Marks the first tier unlocked in the row just written, before a fresh picker is opened.
        unlocks.setKeyDiv1(1);
        unlocks.close();
        // A new picker is opened after the unlock row is written and closed.
        Choose_team again = openChooser();
        com.google.android.material.tabs.TabLayout tabs2 = again.findViewById(R.id.y8);
        tabs2.getTabAt(0).select();
        idle();
        // An unlocked tier switches without any unlock dialog.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("unlockDialog"));
        club = firstClubOf(again);
        // Tier 1 ids run from 1 to 14.
        assertTrue("tier 1 club", club >= 1 && club <= 14);
        // A club pick finishes the picker with result code 393.
        assertEquals(393, Shadows.shadowOf(again).getResultCode());
    }

    /** Opens the kit screen of a club being created, as its names screen does. */
    private static CreateClub_2 openKit() {
        // Extras as the names screen passes them; game_mode 5 must reach the next screen.
        android.content.Intent in = new android.content.Intent(RuntimeEnvironment.getApplication(), CreateClub_2.class)
                .putExtra("teamName", "Harbour Town").putExtra("teamAbbreviation", "HBT")
                .putExtra("stadName", "Riverside").putExtra("city", "Porto").putExtra("game_mode", 5);
        return Robolectric.buildActivity(CreateClub_2.class, in).setup().get();
    }

    /** Opens a colour picker from its button, taps a swatch and closes the picker. */
    private static void pickColour(CreateClub_2 kit, int button, int swatch) {
        kit.findViewById(button).performClick();
        idle();
        // The colour dialog is found by its tag because the kit screen creates it.
        ColorPickerDialog colours = (ColorPickerDialog) kit.getSupportFragmentManager().findFragmentByTag("pickColorDialog");
        colours.getDialog().findViewById(swatch).performClick();
        // The pick is handed back only when the dialog is closed.
        colours.getDialog().findViewById(ResourceIds2.closeButton).performClick();
        idle();
    }

    @Test
    public void clashingKitColoursAreFixedAndHoldTheClubCreationBack() throws Exception {
        CreateClub_2 kit = openKit();
        pickColour(kit, R.id.primaryColorPickerButton, ResourceIds2.swatch5);

        android.view.View next = kit.findViewById(R.id.continuaFour);
        // With the primary colour from swatch5 the kit clashes, so the tap fixes the colours
        // instead of moving on.
        next.performClick();
        idle();
        assertEquals(null, Shadows.shadowOf(kit).getNextStartedActivity());
        // The button stays disabled for a while after a fix, so a second tap cannot skip past the
        // changed kit.
        assertEquals(false, next.isClickable());

        // Advances the looper's clock by 3.6 seconds, which runs the delayed task that makes the
        // button clickable again.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3600));
        assertTrue(next.isClickable());
        next.performClick();
        android.content.Intent setup = Shadows.shadowOf(kit).getNextStartedActivity();
        assertEquals(CreateClub_3.class.getName(), setup.getComponent().getClassName());
        // game_mode from the kit screen's intent is forwarded to the setup screen.
        assertEquals(5, setup.getIntExtra("game_mode", 0));
    }

    @Test
    public void anAllOrangeKitIsFixedToAWhiteSecondColourAndHoldsTheClubCreationBack() {
        CreateClub_2 kit = openKit();
        pickColour(kit, R.id.primaryColorPickerButton, ResourceIds2.swatch14);
        // The same swatch for both colours is the clash this test relies on.
        pickColour(kit, R.id.secondaryColorPickerButton, ResourceIds2.swatch14);

        kit.findViewById(R.id.continuaFour).performClick();
        idle();
        assertEquals(null, Shadows.shadowOf(kit).getNextStartedActivity());
        // The fixed second colour shows as a plain ColorDrawable on the preview's background,
        // white here.
        assertEquals(android.graphics.Color.WHITE,
                ((android.graphics.drawable.ColorDrawable) kit.findViewById(R.id.secondaryColorPreview).getBackground()).getColor());
    }

    @Test
    public void aSaveWithoutTheWholeLeagueIsDroppedWhenTheSavesAreListed() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Every club of a new league; slot 1 gets all of them and slot 2 only the first 30.
        java.util.ArrayList teams = new java.util.ArrayList(new GameSession(context, 0, 0).getTeams().values());
        MatchDatabase saves = new MatchDatabase(context);
        // Two save records whose second arguments, 1 and 2, match the team slots written below.
        saves.insertSave(45, 1, 0, "Ana Silva", "Whole", 26);
        saves.insertSave(46, 2, 0, "Rui Costa", "Broken", 26);
        saves.close();
        SaveGameDatabase slots = new SaveGameDatabase(context);
        slots.saveTeams(teams, 1);
        // The subList view is copied into a new list; 30 clubs are fewer than the whole league,
        // which makes slot 2 incomplete.
        slots.saveTeams(new java.util.ArrayList(teams.subList(0, 30)), 2);
        slots.close();

        Loadgame screen = Robolectric.buildActivity(Loadgame.class).setup().get();
        ListView list = screen.findViewById(ResourceIds2.saves_list);
        // Only the complete save is listed, with id 1.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ((TeamPlayer) list.getAdapter().getItem(0)).getId());
        MatchDatabase after = new MatchDatabase(context);
        // The incomplete save is deleted from the database, not only hidden from the list.
        assertEquals(1, after.getAllSaves().size());
        after.close();
    }

    @Test
    public void theCareerStartScreenIsCoveredWhileItsLeagueLoads() throws Exception {
        // the league load waits behind a held task: Choose club must not write the same tables meanwhile
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // This task blocks the executor until the latch is released, so whatever InsertName queues
        // waits behind it.
        AppClass.getBackgroundExecutor().submit(() -> { held.await(); return null; });
        InsertName screen = Robolectric.buildActivity(InsertName.class).setup().get();
        android.view.View overlay = screen.findViewById(ResourceIds2.loading_overlay);
        // While the load is held, the overlay covers the screen.
        assertEquals(android.view.View.VISIBLE, overlay.getVisibility());
        held.countDown();
        // Once the latch opens and Start.settle returns, the overlay is GONE, so the finished load
        // hides it.
        Start.settle();
        assertEquals(android.view.View.GONE, overlay.getVisibility());
    }
}
