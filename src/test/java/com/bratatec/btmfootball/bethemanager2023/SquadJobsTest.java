/*
 * Robolectric tests for the squad part of the game: the Squad activity's bottom-navigation tabs,
 * the line-up pickers it starts, the player list and profile, and the week's training report.
 * @Before builds a new career for club 1 through newCareer. Each test opens a screen with the
 * extras the game passes, then drives it by navigation, clicks or real touch events. It follows
 * started activities through Robolectric's shadow and drains the main looper with idle. Results
 * are checked in views and in the stores the screens write, mostly the line-up slots in
 * InjuryStore, with names loaded from GameDatabase.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** One test per job of the squad part, each started as the game starts the screen. */
@RunWith(RobolectricTestRunner.class)
public class SquadJobsTest {

    /**
     * The club id the career is built for, and the id_user passed to the screens; newCareer also
     * records it in the season info.
     */
    static final int TEAM = 1;
    /**
     * Application context, set per test in setUp.
     */
    private Context context;

    /** A running career for club 1: the data files loaded into the game's stores, as a new game does. */
    static void newCareer(Context context) {
        // Loads the game's data through a GameSession and copies its teams and players into
        // GameDatabase. The helper is closed before saveTeamSetup and the season row are written.
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList<>(session.getTeams().values()));
        db.insertPlayerMap(session.getPlayers());
        db.close();
        Start.saveTeamSetup(context, session);
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(TEAM, 1, 1, 1, 1, 1, "Manager", "Club", 26);
        season.close();
    }

    /**
     * Twenty rounds of idling the main looper, with 20 ms sleeps between them (about 400 ms in
     * all), give background threads time to post work back and have it run. The last idle runs
     * anything posted during the final sleep. A step slower than that window would not be seen.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        newCareer(context);
    }

    /**
     * setup() takes the activity through create, start and resume, with the club and week 1 as the
     * game passes them.
     */
    private ActivityController<Squad> openSquad() {
        Intent intent = new Intent(context, Squad.class).putExtra("id_user", TEAM).putExtra("week", 1);
        return Robolectric.buildActivity(Squad.class, intent).setup();
    }

    /**
     * The fragment in the Squad's tab container, which each bottom-navigation choice replaces.
     */
    private Fragment shownTab(Squad squad) {
        return squad.getSupportFragmentManager().findFragmentById(R.id.f7);
    }

    @Test
    public void squadHubShowsTheSquadSwitchesTabsAndSavesOnBack() throws Exception {
        ActivityController<Squad> controller = openSquad();
        Squad squad = controller.get();
        idle();
        // The Squad tab (TeamSquadFragment) is the one shown on opening.
        assertTrue(shownTab(squad) instanceof TeamSquadFragment);
        RecyclerView players = squad.findViewById(R.id.recycler_view01);
        assertTrue(players.getAdapter().getItemCount() > 0);

        BottomNavigationView nav = squad.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_tactics);
        idle();
        assertTrue(shownTab(squad) instanceof TacticsFragment);
        nav.setSelectedItemId(R.id.nav_formation);
        idle();
        assertTrue(shownTab(squad) instanceof FormationFragment2);

        // Back starts a save: the loading overlay shows at once, and the activity finishes only
        // after the save is done.
        squad.onBackPressed();
        assertEquals(View.VISIBLE, squad.findViewById(R.id.loadingRoot2).getVisibility());
        // An empty task is submitted to AppClass's background executor and awaited for up to five
        // seconds. A sleep and an idle follow, giving the save time to complete and post its
        // finish before the checks.
        AppClass.getBackgroundExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        Thread.sleep(200);
        idle();
        assertTrue(squad.isFinishing());
        LeagueSettingsStore saved = new LeagueSettingsStore(context);
        android.database.Cursor row = saved.getReadableDatabase().rawQuery(
                "SELECT playingStyle FROM tactics_save WHERE id_savegame = ?", new String[]{"1"});
        assertTrue(row.moveToFirst());
        // The tactics saved for savegame "1" hold playingStyle 50, since the style was not
        // changed.
        assertEquals(50, row.getInt(0));
        row.close();
        saved.close();
    }

    /** Club 3 has three keepers: the Squad tab's keeper list shows a row for each, as the outfield list does. */
    @Test
    public void squadTabListsEveryKeeper() throws Exception {
        Squad squad = Robolectric.buildActivity(Squad.class,
                new Intent(context, Squad.class).putExtra("id_user", 3).putExtra("week", 1)).setup().get();
        idle();
        RecyclerView keepers = squad.findViewById(R.id.recycler_view01);
        // Item count and child count are both 3, so every keeper row is laid out, not only held by
        // the adapter.
        assertEquals(3, keepers.getAdapter().getItemCount());
        assertEquals(3, keepers.getChildCount());
    }

    /** Club 3's Squad tab scrolls: its last outfield player can be brought onto the window. */
    @Test
    public void squadTabScrollsToTheLastOutfieldPlayer() throws Exception {
        Squad squad = Robolectric.buildActivity(Squad.class,
                new Intent(context, Squad.class).putExtra("id_user", 3).putExtra("week", 1)).setup().get();
        idle();
        RecyclerView outfield = squad.findViewById(R.id.recycler_view02);
        // The last position's view must already be laid out for findViewByPosition to return it.
        // With immediate true, requestRectangleOnScreen asks the scrolling parents to bring the
        // whole row into view without animation.
        View last = outfield.getLayoutManager().findViewByPosition(outfield.getAdapter().getItemCount() - 1);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        idle();
        // A visible rectangle means the row is now on the window.
        assertTrue(last.getGlobalVisibleRect(new Rect()));
    }

    /** Taps a row of a list the way a finger does: down and up on its centre. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // The list is measured 480 wide and up to 4000 tall, then laid out so rows get positions.
        // A row beyond that height is not laid out, and findViewByPosition would return null for
        // it.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        // Coordinates are the row's centre in the list's own frame, since the events go to the
        // list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up event 50 ms after the down, at the same point, reads as a tap rather than a drag
        // or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Reads the intent the source activity last started and checks its target class. It then
     * builds that activity from the same intent so its extras reach it. It throws if nothing was
     * started.
     */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Opens the Squad screen and switches to the given bottom-navigation item, idling after each
     * so the tab's fragment is in place.
     */
    private Squad squadOnTab(int tab) throws InterruptedException {
        Squad squad = openSquad().get();
        idle();
        ((BottomNavigationView) squad.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
        return squad;
    }

    @Test
    public void startersArePickedFromTheFormationTabAndSavedOnBack() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addStartersButton).performClick();
        Squad_lineup_addSTARTERS starters = follow(squad, Squad_lineup_addSTARTERS.class);
        // the header and columns are labelled for the mode the screen opens in
        assertEquals(starters.getString(R.string.K), ((TextView) starters.findViewById(R.id.q9)).getText().toString());
        assertEquals(starters.getString(R.string.Y), ((TextView) starters.findViewById(R.id.fa)).getText().toString());
        RecyclerView list = starters.findViewById(R.id.yi);
        tapRow(list, 0);
        // The name is read after the tap, from the same row, to compare with the saved line-up.
        String name = ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.xk)).getText().toString();
        assertEquals("1", ((TextView) starters.findViewById(R.id.D0)).getText().toString());
        // Back saves the pick; the first saved starter, at the lowest key, must be the tapped
        // player.
        starters.onBackPressed();
        assertEquals(name, startersSaved().get(0));
    }

    /** A second keeper picked while the first one's row is scrolled off the list takes his place. */
    @Test
    public void aKeeperPickedWhileTheFirstIsScrolledAwayTakesHisPlace() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addStartersButton).performClick();
        Squad_lineup_addSTARTERS starters = follow(squad, Squad_lineup_addSTARTERS.class);
        RecyclerView keepers = starters.findViewById(R.id.zi);
        tapRow(keepers, 0);
        // One row's height, taken while row 0 is on screen, is later used to size the list to a
        // single row.
        int last = keepers.getAdapter().getItemCount() - 1, height = keepers.getLayoutManager().findViewByPosition(0).getHeight();
        keepers.scrollToPosition(last);
        keepers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Scrolling to the last keeper and laying the list out one row tall detaches row 0, as the
        // null check confirms. The first pick is thus off screen when the second tap lands.
        keepers.layout(0, 0, 480, height);
        View row = keepers.getLayoutManager().findViewByPosition(last);
        assertTrue(keepers.getLayoutManager().findViewByPosition(0) == null);
        String name = ((TextView) row.findViewById(R.id.xk)).getText().toString();
        long t = SystemClock.uptimeMillis();
        // The touch at mid-width and half a row's height hits the only row shown, the last keeper.
        keepers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, height / 2f, 0));
        keepers.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, height / 2f, 0));
        idle();
        // The text checked after the first pick still reads "1", and the saved first starter is
        // the second keeper, so the new pick took the old one's place.
        assertEquals("1", ((TextView) starters.findViewById(R.id.D0)).getText().toString());
        starters.onBackPressed();
        assertEquals(name, startersSaved().get(0));
    }

    /** Reset empties the line-up; Add starters then opens with no starter picked. */
    @Test
    public void startersAreAddedAfterAReset() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.resetButton).performClick();
        squad.findViewById(R.id.addStartersButton).performClick();
        Squad_lineup_addSTARTERS starters = follow(squad, Squad_lineup_addSTARTERS.class);
        // After the reset, the same text reads "0" when the screen opens.
        assertEquals("0", ((TextView) starters.findViewById(R.id.D0)).getText().toString());
    }

    /** Add players lists the players of each position by name (club 1's centre backs: S. Lowther first). */
    @Test
    public void addStartersListsEachPositionsPlayersByName() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addStartersButton).performClick();
        RecyclerView list = follow(squad, Squad_lineup_addSTARTERS.class).findViewById(R.id.yi);
        String lastPosition = "", lastName = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creating and binding a holder for every position checks all items, not just those
            // laid out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            String position = ((TextView) row.itemView.findViewById(R.id.vk)).getText().toString();
            String name = ((TextView) row.itemView.findViewById(R.id.xk)).getText().toString();
            // Names are compared with the previous row only when the position text is the same.
            // String.compareTo orders by character code, so upper-case letters sort before
            // lower-case ones.
            if (position.equals(lastPosition)) assertTrue(lastName + " before " + name, lastName.compareTo(name) <= 0);
            lastPosition = position;
            lastName = name;
        }
    }

    /** Names of the players the saved line-up holds under keys 1 to 11. */
    private ArrayList<String> startersSaved() {
        InjuryStore store = new InjuryStore(context);
        HashMap<Integer, Integer> lineup = store.getSlotAssignments();
        store.close();
        GameDatabase db = new GameDatabase(context);
        ArrayList<String> names = new ArrayList<>();
        for (int key = 1; key <= 11; key++) {
            Integer id = lineup.get(key);
            // A missing key or id 0 is an empty slot and is skipped, so the list can be shorter
            // than 11; it keeps the order of the keys.
            if (id != null && id != 0) names.add(db.loadPlayer(id).getName());
        }
        db.close();
        return names;
    }

    @Test
    public void tacticsTabStoresTheChosenStyle() throws Exception {
        Squad squad = squadOnTab(R.id.nav_tactics);
        SeekBar playing = squad.findViewById(R.id.playingStyleSeekBar);
        playing.setProgress(4);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself, as
        // a finger lifting from the bar would; the store then holds 70 for progress 4.
        shadowOf(playing).getOnSeekBarChangeListener().onStopTrackingTouch(playing);
        TacticsDbHelper tactics = new TacticsDbHelper(context);
        assertEquals(70, tactics.getPlayingStyle());
        tactics.close();
    }

    @Test
    public void setPiecesTabPicksAPenaltyTakerThroughItsPicker() throws Exception {
        Squad squad = squadOnTab(R.id.nav_scouting);
        squad.findViewById(R.id.button_penalty).performClick();
        idle();
        // The picker is found by its tag in the child fragment manager of the set-pieces fragment
        // that the nav_scouting item shows.
        PenaltyPickerDialog picker = (PenaltyPickerDialog) ((SetPieceTakersFragment) shownTab(squad))
                .getChildFragmentManager().findFragmentByTag("pickPenaltyDialog");
        ListView rows = picker.getDialog().findViewById(R.id.playerList);
        // Measure and layout give the dialog's list a size, so its rows can be built and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        TacticsDbHelper tactics = new TacticsDbHelper(context);
        int before = tactics.getSetPieceTakerPen();
        View row = rows.getAdapter().getView(2, null, rows);
        String chosen = ((TextView) row.findViewById(R.id.player_name)).getText().toString();
        // Row 2 is clicked through the ListView with position and id both 2, and the select button
        // then confirms it.
        rows.performItemClick(row, 2, 2);
        picker.getDialog().findViewById(R.id.selectButton).performClick();
        idle();
        assertEquals(chosen, ((TextView) squad.findViewById(R.id.penalty_taker)).getText().toString());
        // The stored taker must differ from its value before the pick.
        assertTrue(tactics.getSetPieceTakerPen() != before);
        tactics.close();
    }

    @Test
    public void turningTheSquadScreenWithThePenaltyPickerOpenDoesNotCrash() throws Exception {
        ActivityController<Squad> controller = openSquad();
        idle();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_scouting);
        idle();
        controller.get().findViewById(R.id.button_penalty).performClick();
        idle();
        // recreate, with the picker dialog still showing, rebuilds the activity and its fragments;
        // the test only requires that a tab fragment comes back.
        controller.recreate();
        idle();
        assertNotNull(shownTab(controller.get()));
    }

    @Test
    public void setPiecesPlaymakerAndFreekickPickersSayWhatIsPicked() throws Exception {
        Squad squad = squadOnTab(R.id.nav_scouting);
        // Each row holds the button that opens a picker, the tag the picker is shown under, and
        // the title string it must show.
        Object[][] pickers = {{R.id.button_playmaker, "pickPlaymakerDialog", R.string.playmaker_picker_title},
                {R.id.button_freekick, "pickFreekickDialog", R.string.freekick_picker_title}};
        for (Object[] picker : pickers) {
            squad.findViewById((Integer) picker[0]).performClick();
            idle();
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    shownTab(squad).getChildFragmentManager().findFragmentByTag((String) picker[1]);
            assertEquals(squad.getString((Integer) picker[2]),
                    ((TextView) dialog.getDialog().findViewById(R.id.pickerTitleId)).getText().toString());
            // Dismissing each picker before opening the next keeps the lookup by tag on the dialog
            // just opened.
            dialog.dismiss();
            idle();
        }
    }

    @Test
    public void substitutesGoToTheBenchAndTheColumnsSwitch() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addSubsButton).performClick();
        Squad_lineup_addSUB subs = follow(squad, Squad_lineup_addSUB.class);
        // Before the switch, the first column is headed with startersTitle; checking the switch
        // changes it to startersLabel.
        assertEquals(subs.getString(R.string.startersTitle), ((TextView) subs.findViewById(R.id.positionLabel1Id)).getText().toString());
        RecyclerView reserves = subs.findViewById(R.id.reserveListId);
        tapRow(reserves, 0);
        String name = ((TextView) reserves.getLayoutManager().findViewByPosition(0).findViewById(R.id.xk)).getText().toString();
        assertEquals("1", ((TextView) subs.findViewById(R.id.substituteCountId)).getText().toString());

        ((androidx.appcompat.widget.SwitchCompat) subs.findViewById(R.id.modeSwitchId)).setChecked(true);
        assertEquals(subs.getString(R.string.startersLabel), ((TextView) subs.findViewById(R.id.positionLabel1Id)).getText().toString());

        subs.onBackPressed();
        InjuryStore store = new InjuryStore(context);
        HashMap<Integer, Integer> lineup = store.getSlotAssignments();
        store.close();
        GameDatabase db = new GameDatabase(context);
        ArrayList<String> bench = new ArrayList<>();
        // Bench slots are keys 12 to 18, after the eleven starter keys. Empty or zero entries are
        // skipped, so exactly one filled slot is expected.
        for (int key = 12; key <= 18; key++) {
            Integer id = lineup.get(key);
            if (id != null && id != 0) bench.add(db.loadPlayer(id).getName());
        }
        db.close();
        assertEquals(1, bench.size());
        assertEquals(name, bench.get(0));
    }

    /** At week 1 the main menu files the new career's season history, so the substitutes screen's stats columns show each player's figures (none yet). */
    @Test
    public void substitutesStatsColumnsShowTheSeasonFiguresAtWeekOne() throws Exception {
        // seedCareer returns the user's division, which the main menu needs as div_user.
        int division = Start.seedCareer(TEAM);
        Robolectric.buildActivity(MainMenu_2022.class, new Intent(context, MainMenu_2022.class)
                .putExtra("id_user", TEAM).putExtra("div_user", division)).setup();
        // Start.settle lets the main menu's work finish before the Squad screen opens.
        Start.settle();
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addSubsButton).performClick();
        Squad_lineup_addSUB subs = follow(squad, Squad_lineup_addSUB.class);
        ((androidx.appcompat.widget.SwitchCompat) subs.findViewById(R.id.modeSwitchId)).setChecked(true);
        RecyclerView players = subs.findViewById(R.id.squadListId);
        // Measured 480 wide and up to 4000 tall, then laid out, so that row 0 exists for
        // findViewByPosition.
        players.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        players.layout(0, 0, 480, players.getMeasuredHeight());
        View row = players.getLayoutManager().findViewByPosition(0);
        assertEquals("0", ((TextView) row.findViewById(R.id.F0)).getText().toString());
        assertEquals("-", ((TextView) row.findViewById(R.id.H0)).getText().toString());
    }

    /** The substitutes screen heads its age column "Age", as it opens and after its columns switch back. */
    @Test
    public void substitutesAgeColumnIsHeadedAge() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.addSubsButton).performClick();
        Squad_lineup_addSUB subs = follow(squad, Squad_lineup_addSUB.class);
        TextView age = subs.findViewById(R.id.positionLabel8Id);
        assertEquals("Age", age.getText().toString());
        androidx.appcompat.widget.SwitchCompat mode = subs.findViewById(R.id.modeSwitchId);
        // Checking then unchecking returns the columns to their opening mode, where the heading
        // must again read "Age".
        mode.setChecked(true);
        mode.setChecked(false);
        assertEquals("Age", age.getText().toString());
    }

    @Test
    public void formationTabFillsTheLineupForTheTeamsFormationAndResetsIt() throws Exception {
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.autofillButton).performClick();
        idle();
        // Autofill fills all eleven starter keys.
        assertEquals(11, startersSaved().size());
        assertEquals("1", ((TextView) squad.findViewById(R.id.startersCount)).getText().toString());
        assertEquals(squad.getString(R.string.checkMark), ((TextView) squad.findViewById(R.id.goalkeeperCheck)).getText().toString());
        squad.findViewById(R.id.resetButton).performClick();
        idle();
        assertEquals(0, startersSaved().size());
    }

    /** The week's news drops a stand-in (an id below -900) from the line-up: his slot is left empty for Autofill. */
    @Test
    public void aStandInDroppedAfterTheMatchLeavesHisSlotForAutofill() throws Exception {
        InjuryStore store = new InjuryStore(context);
        HashMap<Integer, Integer> lineup = store.getLineup();
        // Key 18 is given id -1001 and saved, so the line-up holds an id below -900 before the
        // week's news code runs.
        lineup.put(18, -1001);
        store.saveLineup(lineup);
        store.close();
        // Built without setup, so none of the activity's lifecycle runs; the private method is
        // called by reflection on the bare instance.
        PosMatchNews news = Robolectric.buildActivity(PosMatchNews.class, new Intent(context, PosMatchNews.class)).get();
        java.lang.reflect.Method dropStandIns = PosMatchNews.class.getDeclaredMethod("recalculateStandings");
        dropStandIns.setAccessible(true);
        dropStandIns.invoke(news);

        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.autofillButton).performClick();
        idle();
        assertEquals(11, startersSaved().size());
        // "7/7" shows all seven bench places filled after Autofill, key 18 included.
        assertEquals("7/7", ((TextView) squad.findViewById(R.id.subsRatio)).getText().toString());
    }

    /** Week 5 with 17 players: Autofill's stand-in for the last bench slot is filed under season 1, not under the week. */
    @Test
    public void autofillsStandInIsFiledUnderTheSeason() throws Exception {
        SeasonDatabase season = new SeasonDatabase(context);
        season.setWeek(5);
        season.close();
        GameDatabase db = new GameDatabase(context);
        // Every club 1 player after the first 17 by id_jog moves to club 2. That leaves 17 players
        // for 18 slots (11 starters and 7 substitutes), so Autofill has one slot it cannot fill
        // from the squad.
        db.getWritableDatabase().execSQL("UPDATE player SET id_team = 2 WHERE id_team = " + TEAM
                + " AND id_jog NOT IN (SELECT id_jog FROM player WHERE id_team = " + TEAM + " ORDER BY id_jog LIMIT 17)");
        Squad squad = squadOnTab(R.id.nav_formation);
        squad.findViewById(R.id.autofillButton).performClick();
        idle();
        // The record Autofill creates for that slot has an id below -900; its season column must
        // be 1, not the week number 5 set above.
        android.database.Cursor c = db.getReadableDatabase().rawQuery("SELECT season FROM player_history WHERE id_jog < -900", null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        db.close();
    }

    /** Club 70's 4-4-2: Autofill puts defenders in the four back-line slots and forwards in the two up front. */
    @Test
    public void autofillPutsDefendersAtTheBackAndForwardsUpFront() throws Exception {
        Squad squad = Robolectric.buildActivity(Squad.class,
                new Intent(context, Squad.class).putExtra("id_user", 70).putExtra("week", 1)).setup().get();
        idle();
        ((BottomNavigationView) squad.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_formation);
        idle();
        squad.findViewById(R.id.autofillButton).performClick();
        idle();
        InjuryStore store = new InjuryStore(context);
        HashMap<Integer, Integer> lineup = store.getSlotAssignments();
        store.close();
        GameDatabase db = new GameDatabase(context);
        for (int key : new int[]{2, 3, 4, 5, 10, 11}) {
            // Keys 2 to 5 must hold players of position group 1, and keys 10 and 11 players of
            // group 3.
            assertEquals("key " + key, key <= 5 ? 1 : 3, db.loadPlayer(lineup.get(key)).getPositionGroup());
        }
        db.close();
    }

    @Test
    public void squadPlayersOpenTheProfileWithItsTabs() throws Exception {
        Intent intent = new Intent(context, SquadPlayers.class).putExtra("id_team", TEAM);
        SquadPlayers list = Robolectric.buildActivity(SquadPlayers.class, intent).setup().get();
        idle();
        RecyclerView players = list.findViewById(R.id.players);
        assertTrue(players.getAdapter().getItemCount() > 0);
        tapRow(players, 0);
        // Tapping the first row must start PlayerProfile, built from the intent the list started.
        PlayerProfile profile = follow(list, PlayerProfile.class);
        idle();
        String shown = ((TextView) profile.findViewById(R.id.name_text)).getText().toString();
        assertTrue(shown.length() > 0);
        // The profile opens on InfoFragment; tabs 1 and 2 swap in StatsFragment and
        // HistoryFragment.
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof InfoFragment);
        com.google.android.material.tabs.TabLayout tabs = profile.findViewById(R.id.tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        idle();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StatsFragment);
        tabs.selectTab(tabs.getTabAt(2));
        idle();
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HistoryFragment);
    }

    @Test
    public void aFormationChosenOnTheChangesScreenIsPlayedAndShownAgainOnReopening() throws Exception {
        // Starts from a career at the week's transfers, built by MatchdayScreensTest, and taps
        // through to the match simulation.
        Start start = MatchdayScreensTest.careerAtTheWeeksTransfers();
        start.step("tap:Continue");
        start.step("tap:Play");
        Match_Simulation match = (Match_Simulation) start.current;
        start.step("tap:first_action_button");
        start.step("tap:away_buttons");
        start.step("tap:stats");
        String first = ((TextView) start.current.findViewById(R.id.formationName_label)).getText().toString();
        start.step("tap:bt_next");
        String chosen = ((TextView) start.current.findViewById(R.id.formationName_label)).getText().toString();
        // The formation name shown before and after bt_next must differ, so a new formation is
        // chosen on the changes screen.
        assertTrue(!chosen.equals(first));

        // back hands the changes to the match, as Android returns the screen's result
        Activity changes = start.current;
        start.step("back");
        // receiveResult calls the match's result callback with the changes screen's result code
        // and data.
        shadowOf(match).receiveResult(changes.getIntent(), shadowOf(changes).getResultCode(), shadowOf(changes).getResultIntent());
        // Start.current is pointed back at the match, so the taps that follow act on it.
        start.current = match;
        start.step("tap:away_buttons");
        start.step("tap:stats");
        assertEquals(chosen, ((TextView) start.current.findViewById(R.id.formationName_label)).getText().toString());
    }
    /** The week's training follows the Training tab's focus: with the option that reads "Shooting" picked, the
     *  squad's outfield players gain more shooting experience than that of any other skill. */
    @Test
    public void theWeeksTrainingFollowsTheFocusPickedOnTheTrainingTab() throws Exception {
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        // Stadiums and player experience rows are written first, for the training tab and report
        // to work on.
        db.insertStadiums(session.getStadiums());
        db.insertPlayerXp(new ArrayList<>(session.getPlayers().values()));
        db.close();
        Squad squad = squadOnTab(R.id.nav_training);
        // Start.pick must find the option reading "Shooting" in the first spinner.
        assertTrue(Start.pick(squad.findViewById(R.id.firstSpinner), "Shooting"));
        idle();
        db = new GameDatabase(context);
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object o : db.getTeamPlayers2(TEAM)) {
            // Only outfield players (position group above 0) are followed; their getSquadSlot
            // values are the keys used for the experience lookups.
            if (((Player) o).getPositionGroup() > 0) ids.add(((Player) o).getSquadSlot());
        }
        android.util.SparseArray<PlayerXp> before = db.getPlayerXpByIds(ids);
        db.close();
        // The report does its training at setup, with no players listed as having played that
        // week.
        Robolectric.buildActivity(PosMatchTrainingReport.class, new Intent(context, PosMatchTrainingReport.class)
                .putExtra("user_id", TEAM).putIntegerArrayListExtra("players_that_played", new ArrayList<>())).setup();
        db = new GameDatabase(context);
        android.util.SparseArray<PlayerXp> after = db.getPlayerXpByIds(ids);
        db.close();
        // pace, shooting, passing, dribbling, defending, physique, as the squad's rows show them
        int[] gain = new int[6];
        for (int id : ids) {
            PlayerXp b = before.get(id), a = after.get(id);
            gain[0] += a.getFirstSkillXp() - b.getFirstSkillXp();
            gain[1] += a.getSecondSkillXp() - b.getSecondSkillXp();
            gain[2] += a.getThirdSkillXp() - b.getThirdSkillXp();
            gain[3] += a.getFourthSkillXp() - b.getFourthSkillXp();
            gain[4] += a.getFifthSkillXp() - b.getFifthSkillXp();
            gain[5] += a.getSixthSkillXp() - b.getSixthSkillXp();
        }
        // Gains are summed over the followed players; shooting's total must be strictly greater
        // than each other skill's.
        for (int k : new int[]{0, 2, 3, 4, 5}) assertTrue(java.util.Arrays.toString(gain), gain[1] > gain[k]);
    }
}
