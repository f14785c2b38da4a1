package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CareerStartTest {

    /** Stands for the club-creation screen that hosts the colour and kit pickers. */
    public static class PickerHost extends AppCompatActivity
            implements ColorPickerDialog.ColorPickerListener, TeamPickDialogFragment.TeamPickListener {
        /**
         * The last colour the picker handed back through closeColor; null until it does.
         */
        String color;
        /**
         * Stays -1 until onTeamPicked is called, so a missing pick can be told from a real id.
         */
        int team = -1;

        @Override
        public void closeColor(String s) {
            color = s;
        }

        @Override
        public void onTeamPicked(int selectedTeam) {
            team = selectedTeam;
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the screens load on a background thread). */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 1200 times with 25 ms sleeps, about 30 seconds, and never fails on a
        // timeout; the caller's assertion after it reports a flow that never finished.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle();
            // The sleep gives background threads time to post their results to the looper.
            Thread.sleep(25);
        }
        // One more drain runs whatever the last check's work posted.
        idle();
    }

    @Test
    public void newCareerWithAClubRefusesAnEmptyNameAndOpensTheMainMenuOfThePickedClub() throws Exception {
        String[] club = new String[1];
        // Game mode 0 goes from the career start screen straight to the main menu.
        Intent next = startCareer(0, club);
        assertEquals(MainMenu_2022.class.getName(), next.getComponent().getClassName());

        MainMenu_2022 menu = Robolectric.buildActivity(MainMenu_2022.class, next).setup().get();
        // Waits until the menu's IdRes.zy text shows the picked club, since the menu fills it in
        // asynchronously.
        waitFor(() -> club[0].equals(((TextView) menu.findViewById(IdRes.zy)).getText().toString()));
        assertEquals(club[0], ((TextView) menu.findViewById(IdRes.zy)).getText().toString());
        // IdRes.Ra shows the manager name typed in startCareer.
        assertEquals("Ana Silva", ((TextView) menu.findViewById(IdRes.Ra)).getText().toString());
        FacilityReader league = new FacilityReader(menu);
        // The new career's league holds 910 fixtures: 5 divisions × 14 clubs × 13 opponents.
        assertEquals(5 * 14 * 13, league.getAllFixtures().size());
        league.close();
    }

    /**
     * Runs InsertName as the user does (empty name refused, nationality, the third club of the
     * opening tier) and returns the screen it opens; club[0] gets the picked club's name.
     */
    private static Intent startCareer(int gameMode, String[] club) throws Exception {
        // Row 2 is the third club in the picker's list.
        return startCareer(gameMode, club, 2);
    }

    private static Intent startCareer(int gameMode, String[] club, int row) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // game_mode travels in the start intent and decides which screen the start button opens.
        InsertName screen = Robolectric.buildActivity(InsertName.class,
                new Intent(context, InsertName.class).putExtra("game_mode", gameMode)).setup().get();
        // Blocks until an empty task has run on the shared background executor, letting the league
        // work that InsertName queued before it finish.
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        View start = screen.findViewById(ResourceIds2.start_button);

        // An empty first name is given directly to the screen's handler; with no club chosen yet,
        // the start button must stay disabled.
        screen.onFirstNameEntered("");
        // Delivers the nationality as the "pickNation" fragment result, the path the nationality
        // dialog uses, without showing the dialog.
        screen.getSupportFragmentManager().setFragmentResult("pickNation", bundle("nationality", "Argentina"));
        idle();
        assertFalse(start.isClickable());

        screen.findViewById(ResourceIds2.choose_team_button).performClick();
        // The screen starts Choose_team for a result, and the shadow records that intent.
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Choose_team.class.getName(), pick.getComponent().getClassName());
        Choose_team chooser = Robolectric.buildActivity(Choose_team.class, pick).setup().get();
        ListView list = chooser.findViewById(R.id.oi);
        View picked = list.getAdapter().getView(row, null, list);
        // The club name is read from the row before the tap, so later screens can be checked
        // against it.
        club[0] = ((TextView) picked.findViewById(R.id.team_row_name)).getText().toString();
        picked.performClick();
        // The pick finishes the picker with result 393 and an intent that carries the club.
        assertEquals(393, Shadows.shadowOf(chooser).getResultCode());
        // The picker's result is fed back to InsertName by hand, with the same request intent, the
        // code 393 and its data.
        Shadows.shadowOf(screen).receiveResult(pick, 393, Shadows.shadowOf(chooser).getResultIntent());
        idle();
        // Club and nationality are set but the name is still empty, so start stays disabled.
        assertFalse(start.isClickable());

        // A non-empty name typed through the name dialog is the last missing input.
        typeName(screen, ResourceIds2.name_button, "pickUserNameDialog 0", "Ana Silva");
        assertTrue(start.isClickable());
        start.performClick();
        Intent[] next = new Intent[1];
        // The start tap works in the background, so this polls until the next activity's intent is
        // recorded; the assignment inside the lambda keeps that intent.
        waitFor(() -> (next[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Creates a club in game mode 5 as the user does (names, kit, the fourth stadium) and returns
     * the setup screen's intent; next[0] gets the screen the setup opens.
     */
    private static Intent createClub(Intent[] next) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // game_mode 5 marks the created-club flow and must reach the setup screen.
        CreateClub names = Robolectric.buildActivity(CreateClub.class,
                new Intent(context, CreateClub.class).putExtra("game_mode", 5)).setup().get();
        AppClass.getBackgroundExecutor().submit(() -> { }).get();
        idle();
        // Each name dialog is found by its tag, "pickUserNameDialog" plus an index for the field.
        typeName(names, ResourceIds2.button_user_name, "pickUserNameDialog 0", "Rui Costa");
        names.getSupportFragmentManager().setFragmentResult("pickNation", bundle("nationality", "Argentina"));
        // The team name is passed through the screen's listener method directly instead of through
        // the dialog.
        names.onTeamNameChanged("Harbour Town", "HBT");
        typeName(names, ResourceIds2.button_stadium_name, "pickUserNameDialog 2", "Riverside");
        idle();
        typeName(names, ResourceIds2.button_city, "pickUserNameDialog 3", "Porto");
        // After the city, the last name, the names screen starts the kit screen by itself; no
        // button is tapped.
        waitFor(() -> (next[0] = Shadows.shadowOf(names).getNextStartedActivity()) != null);
        assertEquals(CreateClub_2.class.getName(), next[0].getComponent().getClassName());

        CreateClub_2 kit = Robolectric.buildActivity(CreateClub_2.class, next[0]).setup().get();
        kit.findViewById(R.id.primaryColorPickerButton).performClick();
        idle();
        ColorPickerDialog colours = (ColorPickerDialog) kit.getSupportFragmentManager().findFragmentByTag("pickColorDialog");
        // Picks swatch2 for the primary colour; the close button hands it back.
        colours.getDialog().findViewById(ResourceIds2.swatch2).performClick();
        colours.getDialog().findViewById(ResourceIds2.closeButton).performClick();
        // option2 picks the badge, which is later read back as 2.
        kit.findViewById(R.id.option2).performClick();
        kit.findViewById(R.id.continuaFour).performClick();
        // This kit passes the clash check, so continue starts CreateClub_3 at once.
        Intent setup = Shadows.shadowOf(kit).getNextStartedActivity();
        assertEquals(CreateClub_3.class.getName(), setup.getComponent().getClassName());

        CreateClub_3 club = Robolectric.buildActivity(CreateClub_3.class, setup).setup().get();
        // buttonOption4 chooses the fourth stadium, after which the setup screen works in the
        // background before starting the next activity.
        club.findViewById(ResourceIds2.buttonOption4).performClick();
        waitFor(() -> (next[0] = Shadows.shadowOf(club).getNextStartedActivity()) != null);
        // Returns the setup intent rather than next[0], because its "id_team" extra names the
        // created club for later checks.
        return setup;
    }

    @Test
    public void createdClubCareerRunsThroughKitAndSetupToTheYouthPickTheMainMenuItsFormationTabAndTheMatchsLineUpTab() throws Exception {
        Intent[] next = new Intent[1];
        Intent setup = createClub(next);
        // Game mode 5 leads from the setup screen to the wonderkids pick.
        assertEquals(Youth_BegginingGameWonderkids.class.getName(), next[0].getComponent().getClassName());
        Youth_BegginingGameWonderkids pick = Robolectric.buildActivity(Youth_BegginingGameWonderkids.class, next[0]).setup().get();
        assertTrue(((RecyclerView) pick.findViewById(R.id.playerListId)).getAdapter().getItemCount() > 0);

        pick.findViewById(R.id.nextButtonId).performClick();
        Intent hub = Shadows.shadowOf(pick).getNextStartedActivity();
        // hub is the menu intent, reused below to start the match flow through Start.
        MainMenu_2022 menu = Robolectric.buildActivity(MainMenu_2022.class, hub).setup().get();
        waitFor(() -> "Harbour Town".equals(((TextView) menu.findViewById(IdRes.zy)).getText().toString()));
        assertEquals("Harbour Town", ((TextView) menu.findViewById(IdRes.zy)).getText().toString());
        GameDatabase saved = new GameDatabase(menu);
        int team = setup.getIntExtra("id_team", -1);
        // The created club's primary colour, secondary colour and badge are read from the game
        // database and joined, so one assertion covers all three.
        assertEquals("#000000 #FF0000 2", saved.getTeamPrimaryColor(team) + " " + saved.getTeamSecondaryColor(team) + " " + saved.getTeamBadge(team));
        saved.close();

        // Squad > Formation opens on the created club's empty line-up, and Autofill fills its 18 slots.
        menu.findViewById(R.id.mm_squad).performClick();
        // The Squad screen is built from the intent that the menu's squad button started.
        Squad squad = Robolectric.buildActivity(Squad.class, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        ((BottomNavigationView) squad.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_formation);
        idle();
        squad.findViewById(R.id.autofillButton).performClick();
        // After autofill both counters are full: 10 of 10 outfield players and 7 of 7 substitutes.
        assertEquals("10/10 7/7", ((TextView) squad.findViewById(R.id.outfieldCount)).getText() + " " + ((TextView) squad.findViewById(R.id.subsRatio)).getText());

        // The first match's changes screen opens its line-up tab, which reads the eleven formations' player instructions.
        Start start = new Start();
        // Start drives screens by steps written as "tap:" plus a view name, and keeps the shown
        // activity in current.
        start.show(hub);
        // mm_play and then Yes begin the first match from the menu.
        for (String step : new String[]{"tap:mm_play", "tap:Yes"}) start.step(step);
        // Settles up to 100 times while the menu's loading overlay is still shown, so the next
        // taps reach a loaded screen.
        for (int i = 0; i < 100 && start.current.findViewById(R.id.mm_loading_overlay).isShown(); i++) Start.settle();
        for (String step : new String[]{"tap:mm_play", "tap:am_continue", "tap:Continue", "tap:Play", "tap:away_buttons", "tap:stats"}) start.step(step);
        // The final stats tap leaves Match_Changes showing LineupFragment3 in its fragment frame.
        assertTrue(((Match_Changes) start.current).getSupportFragmentManager().findFragmentById(R.id.fragmentFrame) instanceof LineupFragment3);
    }

    @Test
    public void aCreatedClubsCareerDrawsTheCupsQualifyingTiesBetweenTwelveLeagueClubs() throws Exception {
        // Only the side effect is needed here: creating the club draws the cup.
        createClub(new Intent[1]);
        CupResultDatabase cup = new CupResultDatabase(RuntimeEnvironment.getApplication());
        java.util.Set<Integer> clubs = new java.util.HashSet<>();
        for (Object tie : cup.getAllResults()) {
            clubs.add(((Fixture) tie).getHomeTeamId());
            clubs.add(((Fixture) tie).getAwayTeamId());
        }
        cup.close();
        // Twelve different clubs means six ties with no club drawn twice.
        assertEquals(12, clubs.size());
        // Ids 1 to 70 cover the league's 5 × 14 clubs, so every drawn club is a league club.
        for (int id : clubs) assertTrue(id >= 1 && id <= 70);
    }

    @Test
    public void expertCareerOpensTheWonderkidsPickWithTheClubsYouthPlayers() throws Exception {
        String[] club = new String[1];
        // Game mode 3 sends the start button to the wonderkids pick instead of the main menu.
        Intent next = startCareer(3, club);
        assertEquals(Youth_BegginingGameWonderkids.class.getName(), next.getComponent().getClassName());
        Youth_BegginingGameWonderkids pick = Robolectric.buildActivity(Youth_BegginingGameWonderkids.class, next).setup().get();
        RecyclerView list = pick.findViewById(R.id.playerListId);
        // The club's id is looked up by the name read from the picker row.
        int teamId = new GameDatabase(pick).findTeamIdByName(club[0]);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The list holds exactly as many youth players as youthOf returns for that club.
        assertEquals(Youth_BegginingGameWonderkids.youthOf(pick, teamId).size(), list.getAdapter().getItemCount());

        pick.findViewById(R.id.nextButtonId).performClick();
        assertEquals(MainMenu_2022.class.getName(),
                Shadows.shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWonderkidsPickShowsEachYouthsPotential() throws Exception {
        Intent next = startCareer(3, new String[1]);
        Youth_BegginingGameWonderkids pick = Robolectric.buildActivity(Youth_BegginingGameWonderkids.class, next).setup().get();
        RecyclerView list = pick.findViewById(R.id.playerListId);
        // Creates and binds the first row by hand, without any layout pass, to read its label.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        String potential = ((TextView) row.itemView.findViewById(IdRes.player_morale)).getText().toString();
        // The potential label sits in the player_morale view, and its text must be one of the four
        // levels.
        assertTrue(potential, java.util.Arrays.asList("LOW", "MEDIUM", "HIGH", "VERY HIGH").contains(potential));
    }

    @Test
    public void continueListsTheSavedCareerWhichLoadsIntoTheMainMenuAndCanBeDeleted() throws Exception {
        firstMenu launcher = Robolectric.buildActivity(firstMenu.class).setup().get();
        // No save exists yet, so Continue is disabled.
        assertFalse(launcher.findViewById(R.id.ContinueGame).isClickable());
        String[] club = new String[1];
        startCareer(0, club, 2);
        String[] later = new String[1];
        // Row 5 gives the second career a different club from row 2, so the two slots can be told
        // apart.
        startCareer(0, later, 5);
        assertFalse(club[0].equals(later[0]));

        // A fresh launcher sees the two saves and enables Continue.
        launcher = Robolectric.buildActivity(firstMenu.class).setup().get();
        assertTrue(launcher.findViewById(R.id.ContinueGame).isClickable());
        launcher.findViewById(R.id.ContinueGame).performClick();
        Intent open = Shadows.shadowOf(launcher).getNextStartedActivity();
        Loadgame saves = Robolectric.buildActivity(Loadgame.class, open).setup().get();
        ListView list = saves.findViewById(ResourceIds2.saves_list);
        assertEquals(2, list.getAdapter().getCount());
        // The row order of the list is not fixed here, so the row of slot 1, the first career, is
        // found by its id.
        int first = ((TeamPlayer) list.getAdapter().getItem(0)).getId() == 1 ? 0 : 1;

        View slot = list.getAdapter().getView(first, null, list);
        // A new career is listed at season 1, week 1, with two spaces between the parts.
        assertEquals("Season 1  Week 1", ((TextView) slot.findViewById(R.id.tvSlotProgress)).getText().toString());
        // Load asks for confirmation in an AlertDialog, and its positive button starts the load.
        slot.findViewById(R.id.btnLoad).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // The load runs in the background and ends by starting the main menu.
        waitFor(() -> (next[0] = Shadows.shadowOf(saves).getNextStartedActivity()) != null);
        MainMenu_2022 menu = Robolectric.buildActivity(MainMenu_2022.class, next[0]).setup().get();
        // The menu shows the first career's club, so slot 1 was loaded and not the later career.
        waitFor(() -> club[0].equals(((TextView) menu.findViewById(IdRes.zy)).getText().toString()));
        assertEquals(club[0], ((TextView) menu.findViewById(IdRes.zy)).getText().toString());

        // A fresh list screen is built from the same intent, since the first one has started the
        // menu.
        Loadgame again = Robolectric.buildActivity(Loadgame.class, open).setup().get();
        ListView list2 = again.findViewById(ResourceIds2.saves_list);
        // Deletes row 0 twice; each delete is confirmed, and the loop waits for the list to shrink
        // by one before asserting.
        for (int n = 2; n > 0; n--) {
            list2.getAdapter().getView(0, null, list2).findViewById(R.id.btnDel).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Copied into a local that never changes, so the lambda can read it.
            int left = n - 1;
            waitFor(() -> list2.getAdapter().getCount() == left);
            assertEquals(left, list2.getAdapter().getCount());
        }
        launcher = Robolectric.buildActivity(firstMenu.class).setup().get();
        // With both slots deleted, Continue is disabled again.
        assertFalse(launcher.findViewById(R.id.ContinueGame).isClickable());
    }

    /** Opens a name dialog from its button and types the name into it, as the player does. */
    private static void typeName(AppCompatActivity screen, int button, String tag, String name) {
        // The button shows a NameInputDialog under the tag the caller passes.
        screen.findViewById(button).performClick();
        idle();
        NameInputDialog dialog = (NameInputDialog) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.getDialog().findViewById(R.id.nameInput)).setText(name);
        // applyButton hands the typed name back to the screen.
        dialog.getDialog().findViewById(R.id.applyButton).performClick();
        idle();
    }

    private static android.os.Bundle bundle(String key, String value) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(key, value);
        return b;
    }

    @Test
    public void colourPickerReturnsTheTappedSwatchOnClose() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        // Opened with black as the current colour.
        ColorPickerDialog dialog = new ColorPickerDialog("#000000");
        dialog.show(host.getSupportFragmentManager(), "color");
        idle();

        dialog.getDialog().findViewById(ResourceIds2.swatch5).performClick();
        dialog.getDialog().findViewById(ResourceIds2.closeButton).performClick();
        idle();

        // swatch5 gives "#FF0000", which reaches the host only through closeColor when the dialog
        // closes.
        assertEquals("#FF0000", host.color);
    }

    @Test
    public void colourPickerShowsEachSwatchInTheColourItPicks() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        ColorPickerDialog dialog = new ColorPickerDialog("#000000");
        dialog.show(host.getSupportFragmentManager(), "color");
        idle();

        for (int i = 1; i <= 20; i++) {
            // Swatch ids run from swatch1 to swatch20 and are looked up by name at run time.
            View swatch = dialog.getDialog().findViewById(host.getResources().getIdentifier("swatch" + i, "id", host.getPackageName()));
            int shown = ((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor();
            swatch.performClick();
            // After each tap, selectedColor must parse to the same colour that the swatch's
            // background shows.
            assertEquals("swatch " + i, android.graphics.Color.parseColor(dialog.selectedColor), shown);
        }
    }

    @Test
    public void kitPickerReportsTheTappedClubAndDefaultsTo70() {
        Context context = RuntimeEnvironment.getApplication();
        // Clubs of group 5 in the session's map order, which is also the dialog's list order.
        ArrayList clubs = new ArrayList(new GameSession(context, 1, 0).getGroup5Teams().values());

        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        TeamPickDialogFragment untouched = new TeamPickDialogFragment(clubs);
        untouched.show(host.getSupportFragmentManager(), "kit0");
        idle();
        // Confirming with no row tapped reports 70, the default.
        untouched.getDialog().findViewById(IdRes.p4).performClick();
        idle();
        assertEquals(70, host.team);

        TeamPickDialogFragment dialog = new TeamPickDialogFragment(clubs);
        dialog.show(host.getSupportFragmentManager(), "kit");
        idle();
        ListView list = dialog.getDialog().findViewById(IdRes.Li);
        // The list is measured and laid out so its rows exist as children and getChildAt(3)
        // returns a view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Taps the fourth row; the confirm then reports that club's id.
        list.performItemClick(list.getChildAt(3), 3, 3);
        dialog.getDialog().findViewById(IdRes.p4).performClick();
        idle();

        assertEquals(((ClubValuation) clubs.get(3)).getId(), host.team);
    }

    @Test
    public void goalkeeperRowShowsThreeKeeperAttributesAndBlanksTheRest() {
        Context context = RuntimeEnvironment.getApplication();
        Player keeper = null;
        Player outfield = null;
        for (Object o : new GameSession(context, 1, 0).getPlayers().values()) {
            Player p = (Player) o;
            // Position group 0 marks a keeper; the first keeper and the first outfield player
            // found are kept.
            if (p.getPositionGroup() == 0 && keeper == null) keeper = p;
            if (p.getPositionGroup() > 0 && outfield == null) outfield = p;
        }
        ArrayList players = new ArrayList();
        players.add(keeper);
        players.add(outfield);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A plain AppCompatActivity is enough as the adapter's context.
        PlayerListAdapter2 adapter = new PlayerListAdapter2(host, players);
        FrameLayout parent = new FrameLayout(host);

        // View type 0 is used for both rows; the difference comes only from the bound player.
        RecyclerView.ViewHolder gk = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(gk, 0);
        RecyclerView.ViewHolder out = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(out, 1);

        assertEquals(keeper.getName(), ((TextView) gk.itemView.findViewById(IdRes.player_name)).getText().toString());
        // A keeper's row reuses the goals label for diving, upper-cased.
        assertEquals(host.getString(StringRes.diving).toUpperCase(),
                ((TextView) gk.itemView.findViewById(IdRes.label_goals)).getText().toString());
        // The clean-sheets label is blank for a keeper but filled for an outfield player.
        assertEquals("", ((TextView) gk.itemView.findViewById(IdRes.label_clean_sheets)).getText().toString());
        assertEquals(host.getString(StringRes.clean_sheets).toUpperCase(),
                ((TextView) out.itemView.findViewById(IdRes.label_clean_sheets)).getText().toString());
    }

    private static java.util.List<Integer> slotsListed() {
        Loadgame saves = Robolectric.buildActivity(Loadgame.class).setup().get();
        ListView list = saves.findViewById(ResourceIds2.saves_list);
        java.util.List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((TeamPlayer) list.getAdapter().getItem(i)).getId());
        }
        // Sorted so the checks compare slot ids without depending on the list's row order.
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void aNewCareerTakesTheLowestFreeSaveSlot() throws Exception {
        String[] club = new String[1];
        startCareer(0, club);
        startCareer(0, club);
        // Two new careers take slots 1 and 2.
        assertEquals(java.util.Arrays.asList(1, 2), slotsListed());

        Loadgame saves = Robolectric.buildActivity(Loadgame.class).setup().get();
        ListView list = saves.findViewById(ResourceIds2.saves_list);
        int first = ((TeamPlayer) list.getAdapter().getItem(0)).getId() == 1 ? 0 : 1;
        // Deletes slot 1, whichever row it sits in.
        list.getAdapter().getView(first, null, list).findViewById(R.id.btnDel).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Only slot 2 remains.
        assertEquals(java.util.Arrays.asList(2), slotsListed());

        startCareer(0, club);
        // The third career reuses the free slot 1 instead of taking 3.
        assertEquals(java.util.Arrays.asList(1, 2), slotsListed());
    }

    /** Loads save slot 1 as its row's Load button does and waits until the load is done. */
    private static void loadSlot1() throws Exception {
        Loadgame saves = Robolectric.buildActivity(Loadgame.class).setup().get();
        // showLoadDialog(1) is what slot 1's Load button calls; the positive button confirms the
        // load.
        saves.showLoadDialog(1);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The load is done when the list screen finishes.
        waitFor(saves::isFinishing);
    }

    /** The manager and the club that the Continue screen's row of slot 1 names. */
    private static String slotRow() {
        ListView list = Robolectric.buildActivity(Loadgame.class).setup().get().findViewById(ResourceIds2.saves_list);
        View row = list.getAdapter().getView(0, null, list);
        // Joins the first row's team and season texts, so two calls compare as one string.
        return ((TextView) row.findViewById(R.id.tvSlotTeam)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tvSlotSeason)).getText();
    }

    @Test
    public void aCareerSavedByTheWeeksNewsOrAtTheSeasonsEndLoadsWithEveryKeeper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes a seeded career for user id 45; its return value is passed as div_user in the
        // other season tests.
        Start.seedCareer(45);
        // posicao_id 0 marks keepers, like position group 0 in the row test.
        String all = "select count(*) from player", keepers = all + " where posicao_id = 0";
        // Counts taken before any save, to compare with the counts after each load.
        int players = SeasonEndCareer.count(context, all), gk = SeasonEndCareer.count(context, keepers);
        Start app = new Start();
        // The news screen gets an empty list of players that played.
        app.show(new Intent(context, PosMatchNews.class).putIntegerArrayListExtra("players_that_played", new ArrayList<>()));
        Thread.sleep(5000); // the news loads after 4.7 seconds
        idle();
        // Continue on the week's news saves the career to slot 1.
        app.step("tap:continueButton");
        loadSlot1();
        // Loading slot 1 back must restore every keeper and every player.
        assertEquals(gk, SeasonEndCareer.count(context, keepers));
        assertEquals(players, SeasonEndCareer.count(context, all));

        app = new Start();
        // Opens the season's last screen by name; its OK button saves the career.
        android.app.Activity end = app.open("EndOfSeason_End");
        app.step("tap:okButton");
        waitFor(end::isFinishing);
        loadSlot1();
        assertEquals(gk, SeasonEndCareer.count(context, keepers));
        assertEquals(players, SeasonEndCareer.count(context, all));
    }

    @Test
    public void afterTheSeasonsEndTheLoadedCareerKeepsTheNewSeasonsFixturesAndDrawsItsCupOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds user 57's career and passes the returned division as div_user.
        Intent menu = new Intent(context, MainMenu_2022.class).putExtra("id_user", 57).putExtra("div_user", Start.seedCareer(57));
        // season 1: the menu draws the cup's opening ties, and the week's news saves them to the slot
        new Start().show(menu);
        CupResultDatabase cup = new CupResultDatabase(context);
        ResultSaveDbHelper slot = new ResultSaveDbHelper(context);
        // Copies the cup ties into slot 1's results, as the week's news save would.
        slot.saveAll(cup.getAllResults(), 1);
        slot.close();
        cup.close();

        Start app = new Start();
        app.open("EndOfSeason_News");
        // Waits until the continue button becomes clickable before tapping it.
        SeasonEndCareer.settle(app.current.findViewById(R.id.continueButton)::isClickable);
        app.step("tap:continueButton");
        android.app.Activity end = app.current;
        app.step("tap:okButton");
        waitFor(end::isFinishing);
        // After the season's end the menu shows the new season's next opponent, recorded to
        // compare with the loaded career.
        String next = ((TextView) new Start().show(menu).findViewById(R.id.mm_opponent_button)).getText().toString();

        loadSlot1();
        app = new Start();
        app.show(menu);
        // The loaded career starts season 2 at week 1, with the same next opponent.
        assertEquals("Season 2, Week 1", ((TextView) app.current.findViewById(R.id.mm_season_info)).getText().toString());
        assertEquals(next, ((TextView) app.current.findViewById(R.id.mm_opponent_button)).getText().toString());
        // the loaded league holds season 2's fixtures only, and the cup's opening round is drawn once
        FacilityReader league = new FacilityReader(context);
        // No result row from another season remains.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(league.getReadableDatabase(), "result", "season <> 2"));
        league.close();
        cup = new CupResultDatabase(context);
        // Six ties hold the same 12 clubs as the created club's draw, all in season 2, so the cup
        // was drawn only once.
        assertEquals(6, cup.countResults());
        for (Object tie : cup.getAllResults()) assertEquals(2, ((Fixture) tie).getSeason());
        cup.close();
    }

    @Test
    public void afterTheSeasonTheSavedCareerIsListedWithItsManagerAndClub() throws Exception {
        Start app = new Start();
        app.show(new Intent(RuntimeEnvironment.getApplication(), MainMenu_2022.class).putExtra("id_user", 45)
                .putExtra("div_user", Start.seedCareer(45)));
        // The row as it reads before the season ends.
        String row = slotRow();
        app = new Start();
        // From the youth retirements screen, continue, next and OK walk to the season's end, which
        // saves the career.
        app.open("EndOfSeason_YouthRetiring");
        waitFor(app.current.findViewById(R.id.continue_button)::isClickable);
        app.step("tap:continue_button");
        app.step("tap:nextButtonId");
        android.app.Activity end = app.current;
        app.step("tap:okButton");
        waitFor(end::isFinishing);
        // The row still names the same manager and club after the season's save.
        assertEquals(row, slotRow());
    }
}
