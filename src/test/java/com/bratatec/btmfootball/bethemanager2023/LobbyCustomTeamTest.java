/*
 * Exercises the custom-team flow of the multiplayer mode under Robolectric: building an 18-player
 * squad in CreateTeam, swapping players through MarketForCustomTeam, the team-naming dialogs
 * opened from Marketplace_Squad, and the coin store. Each test starts from a newly created,
 * signed-in Firebase user whose uid keys every Firestore read and write, and from the player data
 * set up by constructing Load_db_multiplayer. The settle helper waits for work the screens hand to
 * AppClass's background executor by alternately draining that executor and idling the main looper,
 * and done reads a Firebase Task once the main looper has run. The static done is also called from
 * LobbyAccountTest.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.CreateTeam;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.MarketForCustomTeam;
import org.robolectric.shadows.ShadowDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LobbyCustomTeamTest {
    /**
     * Set once per test in setup; every Firestore path in the tests is built from it, so each test
     * sees only its own user's documents.
     */
    private String uid;
    /**
     * Assigned only by marketForTheThirdPlayer, so the swap test can pause and resume the same
     * CreateTeam after the market; in other tests it stays null.
     */
    private ActivityController<CreateTeam> builder;

    /**
     * The unique email avoids clashing with an account from an earlier test, and the created user
     * is also the current user that later tests call sendEmailVerification on.
     */
    @Before
    public void signedInWithTeamData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        String email = "manager" + System.nanoTime() + "@example.org";
        uid = done(auth.createUserWithEmailAndPassword(email, "secret123")).getUser().getUid();
        // The instance is not kept; only the effects of its constructor are needed before any
        // screen is built.
        new Load_db_multiplayer(context);
    }

    /** The stand-ins answer at once; the result is read after the main thread has run. */
    static <T> T done(Task<T> task) {
        // Completion listeners run on the main looper, so it is idled before the check; a task
        // still pending afterwards is not successful and fails with a null cause.
        shadowOf(Looper.getMainLooper()).idle();
        if (!task.isSuccessful()) throw new AssertionError(task.getException());
        return task.getResult();
    }

    /**
     * Each round submits an empty task and waits on its get, then idles the main thread; the five
     * rounds cover chains in which main-thread work queues more background work, up to that depth.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityController<CreateTeam> createTeam() throws Exception {
        // 5000 is the starting balance that the swap test later subtracts the net price from; the
        // write's Task is not awaited here, and the settle after building the screen gives it time
        // to complete.
        Map<String, Object> coins = new HashMap<>();
        coins.put("coins", 5000);
        FirebaseFirestore.getInstance().collection("users").document(uid).set(coins);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeam.class);
        intent.putExtra("team_name", "Harbour Lions");
        // "team1" is the custom_teams document id that the team helper reads back.
        intent.putExtra("team_id", "team1");
        ActivityController<CreateTeam> controller = Robolectric.buildActivity(CreateTeam.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Reads users/uid/custom_teams/team1, the document CreateTeam writes for the team_id extra
     * passed in createTeam.
     */
    private DocumentSnapshot team() {
        return done(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("custom_teams").document("team1").get());
    }

    @Test
    public void createTeamBuildsA18PlayerSquadSavedToFirestoreAndFinishes() throws Exception {
        ActivityController<CreateTeam> controller = createTeam();

        DocumentSnapshot saved = team();
        assertTrue(saved.exists());
        // Right after the build the team is saved but not concluded; the lineup map is expected to
        // hold one entry per player, 18 in all.
        assertEquals(Boolean.FALSE, saved.getBoolean("is_concluded"));
        List<?> players = (List<?>) saved.get("players");
        assertEquals(18, players.size());
        assertEquals(18, ((Map<?, ?>) saved.get("lineup")).size());

        // The create button concludes the team: the same document then reads is_concluded true and
        // a dialog has been shown.
        controller.get().findViewById(ViewIds.createButtonId).performClick();
        settle();
        DocumentSnapshot finished = team();
        assertEquals(Boolean.TRUE, finished.getBoolean("is_concluded"));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** With no keeper in the players' table no squad can be drawn: the builder says so, and its OK closes it. */
    @Test
    public void withNoKeeperToDrawTheBuilderShowsItsErrorAndOkClosesIt() throws Exception {
        // Opens the same database file by name and removes every row whose posicao is "GK" before
        // CreateTeam is built, so the squad draw finds no keeper.
        android.database.sqlite.SQLiteDatabase players = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("SQLHandler_Database_multiplayer_db", Context.MODE_PRIVATE, null);
        players.delete("player", "posicao = ?", new String[]{"GK"});
        players.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTeam.class);
        intent.putExtra("team_name", "Harbour Lions");
        intent.putExtra("team_id", "team1");
        CreateTeam createTeam = Robolectric.buildActivity(CreateTeam.class, intent).setup().get();
        // A 60-second bound on the wait makes a stuck draw fail the test instead of hanging it;
        // the idle after it lets the error dialog appear.
        AppClass.getBackgroundExecutor().submit(() -> { }).get(60, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(createTeam.getString(StringIds.errorMessage), shadowOf(error).getMessage().toString());
        // The positive button is the dialog's OK; after its click the activity must be finishing.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(createTeam.isFinishing());
    }

    @Test
    public void aGoalkeeperIsSwappedForOneBoughtInTheMarket() throws Exception {
        CreateTeam createTeam = createTeam().get();
        RecyclerView keepers = createTeam.findViewById(ResourceIds2.recyclerView_goalkeepers);
        // Robolectric does not lay views out by itself, and findViewByPosition returns null for a
        // row never laid out, so the list is measured and laid out in a 1000 by 2000 box first.
        keepers.measure(0, 0);
        keepers.layout(0, 0, 1000, 2000);
        View firstRow = keepers.getLayoutManager().findViewByPosition(0);
        firstRow.findViewById(ResourceIds2.button_substitute).performClick();
        settle();
        // only two keepers: the fragment asks first
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the question, and only after that does the builder start the
        // market.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        // getNextStartedActivity hands back the intent without launching anything, so the test
        // builds the market itself from this intent further down.
        Intent toMarket = shadowOf(createTeam).getNextStartedActivity();
        assertEquals(MarketForCustomTeam.class.getName(), toMarket.getComponent().getClassName());
        // id_jog carries the discarded player's id; the default -1 would match no player and fail
        // the check that follows.
        int discarded = toMarket.getIntExtra("id_jog", -1);
        List<?> before = (List<?>) team().get("players");
        assertTrue(before.stream().anyMatch(p -> ((Number) ((Map<?, ?>) p).get("id_jog")).intValue() == discarded));

        ActivityController<MarketForCustomTeam> market = Robolectric.buildActivity(MarketForCustomTeam.class, toMarket).setup();
        settle();
        View row = buyTheFirstPlayerFound(market.get());
        // The price is parsed with the default-locale NumberFormat, so a grouped text such as
        // "1,200" gives 1200, provided the row is formatted in the same locale.
        long price = java.text.NumberFormat.getInstance().parse(
                ((android.widget.TextView) row.findViewById(ResourceIds2.player_price)).getText().toString()).longValue();
        String bought = ((android.widget.TextView) row.findViewById(ResourceIds2.player_name)).getText().toString();

        assertTrue(market.get().isFinishing());
        List<?> after = (List<?>) team().get("players");
        assertEquals(18, after.size());
        assertTrue(after.stream().noneMatch(p -> ((Number) ((Map<?, ?>) p).get("id_jog")).intValue() == discarded));
        long coinsLeft = done(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getLong("coins");
        // The expected balance is 5000 minus the price net of discard_coins: with a price of 1200
        // and discard_coins 200 it is 5000 - 1000 = 4000; a missing extra counts as 0.
        assertEquals(5000 - (price - toMarket.getIntExtra("discard_coins", 0)), coinsLeft);

        // the market named the team and counted what it found; back in the builder the bought keeper takes the sold one's row
        assertEquals("Harbour Lions", ((android.widget.TextView) market.get().findViewById(IdRes.team_name)).getText().toString());
        // The pattern is a run of non-digits followed by a number whose first digit is 1 to 9:
        // "Found: 12" matches, while "Found: 0" or a bare number does not.
        assertTrue(((android.widget.TextView) market.get().findViewById(IdRes.players_found)).getText().toString().matches("\\D+[1-9][\\d,.]*"));
        Intent result = shadowOf(market.get()).getResultIntent();
        // Robolectric does not pass a finished activity's result back by itself, so the market's
        // result code and intent are handed to CreateTeam as the answer to the same toMarket
        // intent.
        shadowOf(createTeam).receiveResult(toMarket, shadowOf(market.get()).getResultCode(), result);
        settle();
        // The list is laid out again so that row 0 is rebound with the data as it stands after the
        // result.
        keepers.layout(0, 0, 1000, 2000);
        assertEquals(bought, ((android.widget.TextView) keepers.getLayoutManager().findViewByPosition(0)
                .findViewById(ResourceIds2.goalkeeper_name)).getText().toString());
    }

    /** The search opens on the filters card; Apply shows the players found, and the first one is bought. Returns his row. */
    private static View buyTheFirstPlayerFound(MarketForCustomTeam market) throws Exception {
        market.findViewById(IdRes.bt_apply).performClick();
        // Three simulated seconds give the search started by Apply time to post its results before
        // the list is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        RecyclerView list = market.findViewById(IdRes.recycler_view_players);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View row = list.getLayoutManager().findViewByPosition(0);
        row.findViewById(ResourceIds2.buy_button).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return row;
    }

    /** A generated keeper is kept with the team at clause 0: the builder shows that release value, not half his price. */
    @Test
    public void aGeneratedKeepersReleaseValueIsTheClauseKeptWithTheTeam() throws Exception {
        CreateTeam createTeam = createTeam().get();
        RecyclerView keepers = createTeam.findViewById(ResourceIds2.recyclerView_goalkeepers);
        keepers.measure(0, 0);
        keepers.layout(0, 0, 1000, 2000);
        String shown = ((android.widget.TextView) keepers.getLayoutManager().findViewByPosition(0)
                .findViewById(ResourceIds2.goalkeeper_discard_value)).getText().toString();
        // Reads clause_coins of the first stored player, which the test compares with the first
        // keeper row; String.valueOf of a stored 0 gives "0" for the format.
        Object kept = ((Map<?, ?>) ((List<?>) team().get("players")).get(0)).get("clause_coins");
        assertEquals(createTeam.getString(ResourceIds3.discard_value_format, String.valueOf(kept)), shown);
    }

    /** My team's name-and-kit dialog: each swatch of the colour picker shows the colour a tap on it picks. */
    @Test
    public void theKitColourPickersSwatchesShowTheColourATapPicks() throws Exception {
        // The verification mail is sent and awaited before the hub is built, for a user that was
        // just created in setup.
        done(FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification());
        com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad myTeam =
                Robolectric.buildActivity(com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        androidx.fragment.app.DialogFragment kit = (androidx.fragment.app.DialogFragment)
                myTeam.getSupportFragmentManager().findFragmentByTag("createCustomTeamDialog");
        // The button opens the colour picker as a child fragment of the kit dialog, tagged
        // "showColorPicker".
        kit.requireView().findViewById(R.id.btColorsBt1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog colours = ((androidx.fragment.app.DialogFragment)
                kit.getChildFragmentManager().findFragmentByTag("showColorPicker")).requireDialog();
        for (int i = 1; i <= 20; i++) {
            // Ids are looked up by name, so the picker's swatches must carry the ids colorSwatch1
            // to colorSwatch20.
            View swatch = colours.findViewById(myTeam.getResources().getIdentifier("colorSwatch" + i, "id", myTeam.getPackageName()));
            assertTrue("swatch " + i + " shows no colour", swatch.getBackground() instanceof android.graphics.drawable.ColorDrawable);
            int shown = ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor();
            swatch.performClick();
            // The colour is read again after the tap, so the swatch must still show the colour it
            // had before the tap.
            assertEquals("swatch " + i, shown, ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor());
        }
    }

    /** A new team (its builder kept), and the market opened to swap its third player. */
    private MarketForCustomTeam marketForTheThirdPlayer() throws Exception {
        // Kept in the builder field so a test can bring this CreateTeam back to the front after
        // the market closes.
        builder = createTeam();
        // Firestore gives numbers back as Long, so the id is read through Number; index 2 is the
        // third player in the stored list.
        int player = ((Number) ((Map<?, ?>) ((List<?>) team().get("players")).get(2)).get("id_jog")).intValue();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketForCustomTeam.class)
                .putExtra("id_jog", player).putExtra("team_name", "Harbour Lions");
        MarketForCustomTeam market = Robolectric.buildActivity(MarketForCustomTeam.class, intent).setup().get();
        settle();
        return market;
    }

    /** Back from a swap, the builder shows the release values kept with the team: 0 for a generated keeper, half his price for the bought one. */
    @Test
    public void afterASwapTheBuilderShowsTheReleaseValuesKeptWithTheTeam() throws Exception {
        View row = buyTheFirstPlayerFound(marketForTheThirdPlayer());
        long price = java.text.NumberFormat.getInstance().parse(
                ((android.widget.TextView) row.findViewById(ResourceIds2.player_price)).getText().toString()).longValue();
        String bought = ((android.widget.TextView) row.findViewById(ResourceIds2.player_name)).getText().toString();
        // Pausing and resuming takes CreateTeam through the same lifecycle as coming back from the
        // market, without any result being delivered.
        builder.pause().resume();
        settle();
        RecyclerView keepers = builder.get().findViewById(ResourceIds2.recyclerView_goalkeepers);
        keepers.measure(0, 0);
        // A taller 3000 box lets every keeper row be laid out after the swap, so
        // findViewByPosition returns a view for each index counted below.
        keepers.layout(0, 0, 1000, 3000);
        boolean boughtShown = false;
        for (int i = 0; i < keepers.getAdapter().getItemCount(); i++) {
            View keeper = keepers.getLayoutManager().findViewByPosition(i);
            boolean isBought = bought.equals(((android.widget.TextView) keeper.findViewById(ResourceIds2.goalkeeper_name)).getText().toString());
            boughtShown |= isBought;
            // The bought keeper's expected value is price / 2 in integer division, so a price of
            // 1201 shows 600; every other keeper expects 0.
            assertEquals(builder.get().getString(ResourceIds3.discard_value_format, String.valueOf(isBought ? price / 2 : 0)),
                    ((android.widget.TextView) keeper.findViewById(ResourceIds2.goalkeeper_discard_value)).getText().toString());
        }
        // Without this the loop would pass even if the bought keeper were missing from the list.
        assertTrue(boughtShown);
    }

    /** Coins just equal to the price of the player bought (the third player leaves for 0) are enough for the swap, which leaves 0 coins. */
    @Test
    public void coinsJustCoveringThePriceBuyTheSwap() throws Exception {
        // This first market is used only to read the price of the first player found; the balance
        // is then set to exactly that price and a second market is opened from the same intent.
        MarketForCustomTeam first = marketForTheThirdPlayer();
        first.findViewById(IdRes.bt_apply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        RecyclerView list = first.findViewById(IdRes.recycler_view_players);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        long price = java.text.NumberFormat.getInstance().parse(((android.widget.TextView) list.getLayoutManager()
                .findViewByPosition(0).findViewById(ResourceIds2.player_price)).getText().toString()).longValue();
        Map<String, Object> coins = new HashMap<>();
        coins.put("coins", price);
        // The write is awaited before the second market is built, so that market reads the new
        // balance; with a price of 900 the balance is 900 and the swap must leave 0.
        done(FirebaseFirestore.getInstance().collection("users").document(uid).set(coins));
        MarketForCustomTeam market = Robolectric.buildActivity(MarketForCustomTeam.class, first.getIntent()).setup().get();
        settle();
        buyTheFirstPlayerFound(market);
        assertTrue(market.isFinishing());
        assertEquals(Long.valueOf(0), done(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getLong("coins"));
    }

    /** The market's filters card has its three tabs: the attributes tab shows the position drop-down, the finances tab the price field. */
    @Test
    public void theMarketsFiltersCardOpensItsAttributesAndFinancesTabs() throws Exception {
        MarketForCustomTeam market = marketForTheThirdPlayer();
        com.google.android.material.tabs.TabLayout tabs = market.findViewById(IdRes.filters_tab_layout);
        // Tab 1 is the attributes tab and tab 2 the finances tab, as the two selects below rely
        // on.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertNotNull(market.findViewById(IdRes.position_autocomplete));
        tabs.getTabAt(2).select();
        assertNotNull(market.findViewById(IdRes.buy_clause_edit_text));
    }

    /** The market's position filter finds the defenders: a player's position reads as one of the filter's names. */
    @Test
    public void theMarketsPositionFilterFindsTheDefenders() throws Exception {
        // the team's third player is a defender (the squad is drawn keepers first, then defenders)
        MarketForCustomTeam market = marketForTheThirdPlayer();
        pickPosition(market, "Defender");
        String found = ((android.widget.TextView) market.findViewById(IdRes.players_found)).getText().toString();
        assertTrue(found, found.matches("\\D+[1-9][\\d,.]*"));
    }

    /** The filters card's attributes tab, and the position picked in its drop-down as a finger does: a tap on the field opens the list, a tap on the row picks it. */
    private static void pickPosition(MarketForCustomTeam market, String name) throws Exception {
        ((com.google.android.material.tabs.TabLayout) market.findViewById(IdRes.filters_tab_layout)).getTabAt(1).select();
        // The field is tapped as a finger would tap it, and the settle lets the drop-down list
        // open before openList looks for it.
        Start.click(market.findViewById(IdRes.position_autocomplete));
        settle();
        // A null here means no list opened, which the assertion reports with its own message.
        View list = Start.openList();
        assertNotNull("the position list opens on a tap", list);
        Start.click(new Start().find(list, name));
        settle();
    }

    /** With Defender picked the attributes tab shows the outfield rows (defending, ...) only, with Goalkeeper the keeper rows (handling, ...) only. */
    @Test
    public void theMarketsAttributeRowsAreTheKeepersOrTheOutfieldPlayersAsThePositionPicked() throws Exception {
        MarketForCustomTeam market = marketForTheThirdPlayer();
        pickPosition(market, "Defender");
        // isShown also checks every parent, so a row counts only if it is visible in the tab that
        // is showing.
        assertTrue(market.findViewById(IdRes.toggle_defending_filter).isShown());
        assertFalse(market.findViewById(IdRes.toggle_handling_filter).isShown());
        pickPosition(market, "Goalkeeper");
        assertTrue(market.findViewById(IdRes.toggle_handling_filter).isShown());
        assertFalse(market.findViewById(IdRes.toggle_defending_filter).isShown());
    }

    /** Each filter field shows the value its filter starts with: Pace switched on untouched filters by the 80 shown (the count stays when that 80 is typed). */
    @Test
    public void theMarketsUntouchedFilterFieldsFilterByTheValueTheyShow() throws Exception {
        MarketForCustomTeam market = marketForTheThirdPlayer();
        com.google.android.material.tabs.TabLayout tabs = market.findViewById(IdRes.filters_tab_layout);
        tabs.getTabAt(2).select();
        // The finances fields start at 1000 and 10, with the less-than chip checked for the buy
        // clause.
        assertEquals("1000", ((android.widget.TextView) market.findViewById(IdRes.buy_clause_edit_text)).getText().toString());
        assertEquals("10", ((android.widget.TextView) market.findViewById(IdRes.salary_edit_text)).getText().toString());
        assertTrue(((android.widget.Checkable) market.findViewById(IdRes.chip_buy_clause_less)).isChecked());
        tabs.getTabAt(1).select();
        android.widget.TextView pace = market.findViewById(IdRes.pace_edit_text), found = market.findViewById(IdRes.players_found);
        assertEquals("80", pace.getText().toString());
        // The count is taken right after the Pace filter is switched on; typing the same 80 again
        // fires the field's text change, and an equal count shows the untouched 80 was already in
        // use.
        market.findViewById(IdRes.toggle_pace_filter).performClick();
        settle();
        String untouched = found.getText().toString();
        pace.setText(pace.getText().toString());
        settle();
        assertEquals(untouched, found.getText().toString());
    }

    @Test
    public void theBuilderShowsTheOutfieldLinesOnTheirTabs() throws Exception {
        CreateTeam createTeam = createTeam().get();
        com.google.android.material.tabs.TabLayout tabs = createTeam.findViewById(ViewIds.tabLayoutId);
        // The builder has four tabs, and index 3 is the last; selecting it must put a
        // fragment_create_team into the container.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        settle();
        assertTrue(createTeam.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainerId)
                instanceof com.bratatec.btmfootball.bethemanager2023.multiplayer.fragment_create_team);
    }

    /** A signed-in user without a team opens My team: the builder's name dialog opens. */
    private ActivityController<com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad> myTeam() {
        Context context = RuntimeEnvironment.getApplication();
        // Wi-Fi is set on the active network the same way LobbyAccountTest does, before the hub is
        // built.
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        done(FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification());

        ActivityController<com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad> hub =
                Robolectric.buildActivity(com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad.class).setup();
        // Two simulated seconds let the hub open its name dialog before the caller looks it up by
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return hub;
    }

    @Test
    public void aSignedInUserWithoutATeamNamesOneAndGoesOnToBuildIt() throws Exception {
        done(FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification());
        Start start = new Start();
        // Each step string names an action and a view; start.current is the activity in front
        // after the steps run, and the intent read from it below is the one that started
        // CreateTeam.
        start.open("Marketplace_Squad");
        // a finger taps each field before typing; leaving the short name checks both, and Next comes on
        for (String step : new String[]{"tap:etTeamName", "type:etTeamName=Harbour Lions", "tap:etShortTeamName",
                "type:etShortTeamName=HAR", "tap:etTeamName", "tap:bt_1", "tap:btNext"}) start.step(step);

        Intent next = start.current.getIntent();
        assertEquals(CreateTeam.class.getName(), next.getComponent().getClassName());
        assertEquals("Harbour Lions", next.getStringExtra("team_name"));
        // team_id is read back from the intent, so the document checked is the one created for
        // this team.
        DocumentSnapshot saved = done(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection("custom_teams").document(next.getStringExtra("team_id")).get());
        assertTrue(saved.exists());
        assertEquals(Boolean.FALSE, saved.getBoolean("is_concluded"));

        // built and finished, the team is listed in My team by its tabs: the defenders' tab lists the drawn defenders at release value 0
        for (String step : new String[]{"tap:createButtonId", "tap:OK"}) start.step(step);
        start.open("Marketplace_Squad");
        start.step("tap:Defenders");
        RecyclerView defenders = start.current.findViewById(ResourceIds2.create_team_recycler);
        // An 8000 high box lets every defender row be laid out, so each index counted below has a
        // view.
        defenders.layout(0, 0, 1000, 8000);
        assertTrue(defenders.getAdapter().getItemCount() > 0);
        for (int i = 0; i < defenders.getAdapter().getItemCount(); i++) {
            View row = defenders.getLayoutManager().findViewByPosition(i);
            String line = ((android.widget.TextView) row.findViewById(ResourceIds2.player_position)).getText().toString();
            // Both Defender and Full back count as the defenders' tab; the line is also the
            // assertion's message, so a failure shows what was read.
            assertTrue(line, line.equals("Defender") || line.equals("Full back"));
            assertEquals(start.current.getString(ResourceIds3.discard_value_format, "0"),
                    ((android.widget.TextView) row.findViewById(ResourceIds2.player_discard_value)).getText().toString());
        }
        // a swap from My team opens the market under the team's name
        start.step("tap:Swap");
        assertEquals("Harbour Lions", ((android.widget.TextView) start.current.findViewById(IdRes.team_name)).getText().toString());
    }

    @Test
    public void aTooShortTeamNameInTheBuilderNamesTheTeamNamesLimits() throws Exception {
        // The dialog's views are looked up on its window's decor view.
        View dialog = ((androidx.fragment.app.DialogFragment) myTeam().get().getSupportFragmentManager()
                .findFragmentByTag("createCustomTeamDialog")).getDialog().getWindow().getDecorView();
        // the team name is typed, then the finger moves on to the short name
        dialog.findViewById(ResourceIds2.etTeamName).requestFocus();
        ((android.widget.EditText) dialog.findViewById(ResourceIds2.etTeamName)).setText("AB");
        // Moving focus to the short name makes the team-name field lose focus, which is when the
        // toast about the name's length is expected.
        dialog.findViewById(ResourceIds2.etShortTeamName).requestFocus();
        String toast = ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(ResourceIds2.toast_text)).getText().toString();
        // "AB" has two characters, below the 3 to 20 named in the message.
        assertTrue(toast, toast.contains("the team name 3 to 20"));
    }

    @Test
    public void buyingCoinsInTheStoreIsNotPaidSoTheBalanceStays() throws Exception {
        Map<String, Object> coins = new HashMap<>();
        coins.put("coins", 700);
        // 700 is the balance the store must show on opening and still hold after the failed
        // purchase.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(coins);
        com.bratatec.btmfootball.bethemanager2023.multiplayer.StoreBTMCoins store = Robolectric
                .buildActivity(com.bratatec.btmfootball.bethemanager2023.multiplayer.StoreBTMCoins.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("700", ((android.widget.TextView) store.findViewById(ResourceIds2.store_coins_label)).getText().toString());

        // After the click the toast must say the purchase was not completed, and the stored
        // balance must still read 700.
        store.findViewById(ResourceIds2.store_pack_5000).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(store.getString(StringRes.store_purchase_not_completed),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Long.valueOf(700), done(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getLong("coins"));
    }

    @Test
    public void theStorePacksShowTheirPrices() {
        com.bratatec.btmfootball.bethemanager2023.multiplayer.StoreBTMCoins store = Robolectric
                .buildActivity(com.bratatec.btmfootball.bethemanager2023.multiplayer.StoreBTMCoins.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the billing stand-in prices the packs 0.99, 1.99, 2.99 in the order asked
        assertEquals("5,000 coins: $1.99", ((android.widget.Button) store.findViewById(ResourceIds2.store_pack_5000)).getText().toString());
    }

    /** The builder's name dialog shows no view id as its counts before anything is typed. */
    @Test
    public void theBuildersNameDialogShowsNoViewIdBeforeTyping() throws Exception {
        View dialog = ((androidx.fragment.app.DialogFragment) myTeam().get().getSupportFragmentManager()
                .findFragmentByTag("createCustomTeamDialog")).getDialog().getWindow().getDecorView();
        // Both count labels must be empty before typing, not showing a view id number.
        assertEquals("", ((android.widget.TextView) dialog.findViewById(ResourceIds2.tvCharsCountTeamName)).getText().toString());
        assertEquals("", ((android.widget.TextView) dialog.findViewById(ResourceIds2.tvCharsCountAbbreviation)).getText().toString());
    }

    /** The market opens on its filters card; its count line, filled when the card closes, shows no view id. */
    @Test
    public void theMarketShowsNoViewIdBeforeASearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketForCustomTeam.class)
                .putExtra("id_jog", 1).putExtra("team_name", "Harbour Lions");
        MarketForCustomTeam market = Robolectric.buildActivity(MarketForCustomTeam.class, intent).setup().get();
        settle();
        // The count line under the filters card stays empty until a search fills it.
        assertEquals("", ((android.widget.TextView) market.findViewById(IdRes.players_found_main)).getText().toString());
    }

    /** Turning the phone while the team menu's name dialog is open (on any screen): the dialog, re-created without its opener's callback, still shows. */
    @Test
    public void theNameDialogReCreatedByATurnStillShows() throws Exception {
        ActivityController<CreateTeam> host = createTeam();
        com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_createCustomTeam_1 name =
                com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_createCustomTeam_1.newInstance(host.get());
        // Set here as the team menu sets it; the fragment re-created by the turn does not get this
        // callback back.
        name.setOnDialogReadyCallback(name::animateDialogEntry);   // as the team menu opens it
        name.show(host.get().getSupportFragmentManager(), "createCustomTeamDialog");
        settle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A delta of 0 requires an alpha of exactly 1, so the re-created dialog is fully visible
        // even without the entry animation.
        assertEquals(1f, host.get().getSupportFragmentManager().findFragmentByTag("createCustomTeamDialog").requireView().getAlpha(), 0f);
    }

    /** My team's name dialog open when the phone turns: the screen opens it again, and no unseen copy is left under it. */
    @Test
    public void aTurnWithMyTeamsNameDialogOpenLeavesNoUnseenCopy() throws Exception {
        ActivityController<com.bratatec.btmfootball.bethemanager2023.multiplayer.Marketplace_Squad> hub = myTeam();
        // After the turn the screen opens the dialog again, so exactly one
        // Dialog_createCustomTeam_2 must be left, and it must be fully visible.
        hub.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        int open = 0;
        for (androidx.fragment.app.Fragment f : hub.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bratatec.btmfootball.bethemanager2023.multiplayer.Dialog_createCustomTeam_2) {
                assertEquals(1f, f.requireView().getAlpha(), 0f);
                open++;
            }
        }
        // A count above 1 would mean a restored copy is still attached beside the newly opened
        // one.
        assertEquals(1, open);
    }
}
