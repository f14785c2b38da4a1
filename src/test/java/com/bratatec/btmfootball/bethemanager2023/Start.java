package com.bratatec.btmfootball.bethemanager2023;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start command: runs the program under Robolectric as the phone does (AppClass, then the
 * manifest's launcher activity, or the screen named by -Dscreen=NAME) and prints each screen.
 * -Dsteps="tap:ID_OR_TEXT;type:ID=TEXT;wait:SECONDS;back" works the screen and follows the one that opens.
 * mvn -q test -Dtest=Start -Dscreen=firstMenu -Dsteps="tap:New game"
 * -Dcareer=ID first saves a new career at week 1 with club ID (as the career start writes it) and
 * hands the screen id_user=ID and div_user, as the main menu does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String PKG = "com.bratatec.btmfootball.bethemanager2023";
    Activity current;
    org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    /** The screens that opened the current one, nearest first: a finished screen hands its result back and is destroyed. */
    final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> callers =
            new java.util.ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Activity first = open(System.getProperty("screen", ""));
        if (first == null) {
            System.out.println("No launcher activity in the manifest yet.");
            return;
        }
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) step(step.trim());
        }
    }

    /** Opens the named screen, or the launcher activity when the name is empty. */
    Activity open(String screen) throws Exception {
        // the phone is on Wi-Fi
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi =
                org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent intent;
        if (screen.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(PKG);
            List<ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication()
                    .getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) return null;
            intent = main.setClassName(PKG, found.get(0).activityInfo.name);
        } else {
            Class<?> cls;
            try {
                cls = Class.forName(PKG + "." + screen);
            } catch (ClassNotFoundException e) {
                cls = Class.forName(PKG + ".multiplayer." + screen);
            }
            intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        }
        String career = System.getProperty("career", "");
        if (!career.isEmpty()) {
            int club = Integer.parseInt(career);
            intent.putExtra("id_user", club).putExtra("div_user", seedCareer(club));
        }
        return show(intent);
    }

    /** The league's TV, stadium and shirt sponsor offers, as the career start saves them. */
    static void saveOffers(android.content.Context context, GameSession session) {
        ContractsDbHelper tv = new ContractsDbHelper(context);
        tv.insertContracts(session.getTvContracts());
        tv.close();
        ClubScoutStore stadium = new ClubScoutStore(context);
        stadium.insertScouts(session.getStadiumSponsorContracts());
        stadium.close();
        DraftCandidateStoreA other = new DraftCandidateStoreA(context);
        other.insertDraft(session.getOtherSponsorContracts());
        other.close();
    }

    /** The formations, an empty line-up and the default tactics, as the career start saves them. */
    static void saveTeamSetup(android.content.Context context, GameSession session) {
        FormationDatabase formations = new FormationDatabase(context);
        formations.saveFormations(session.getFormations());
        formations.close();
        InjuryStore lineup = new InjuryStore(context);
        lineup.insertInjuries();
        lineup.close();
        TacticsDbHelper tactics = new TacticsDbHelper(context);
        tactics.insertDefaultTactics();
        tactics.close();
    }

    /** Saves a new career with the given club: clubs, squads, managers, stadiums, fixtures, week 1. */
    static int seedCareer(int club) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 0);
        GameDatabase db = new GameDatabase(context);
        db.insertStadiums(session.getStadiums());
        db.insertTeams(new java.util.ArrayList<>(session.getTeams().values()));
        db.insertManagers(new java.util.ArrayList<>(session.getManagers().values()));
        db.insertPlayerMap(session.getPlayers());
        db.insertPlayerXp(new java.util.ArrayList<>(session.getPlayers().values()));
        // the user's manager (row 0, no club yet) takes the club; its manager is left without one
        db.swapManagerTeams(club, 0);
        int division = db.getDivision(club);
        db.close();
        // the league's TV and sponsor deals, one drawn for each club, as the career start saves them
        saveOffers(context, session);
        try {
            java.lang.reflect.Method deals = InsertName.class.getDeclaredMethod("assignTeamSponsorships");
            deals.setAccessible(true);
            deals.invoke(Robolectric.buildActivity(InsertName.class).get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the other clubs' opening transfer list, as the career start draws it
        SeasonSimulator market = new SeasonSimulator(context, club, 1, 1, true);
        market.selectPlayersToSell();
        market.runTransferBids();
        market.buildTransferList();
        market.sellTransferListedPlayers();
        FacilityReader fixtures = new FacilityReader(context);
        fixtures.insertFacilities(new GameSaver(session).getFixtures());
        fixtures.close();
        saveTeamSetup(context, session);
        PositionSaver positions = new PositionSaver(context);
        positions.resetFormations();
        positions.close();
        SeasonDatabase season = new SeasonDatabase(context);
        season.insertInfo(club, 1, 1, 1, 0, 1, "Manager", session.getTeams().get(club).getName(), 26);
        season.close();
        // the save row and its slot 1, as the career start writes them: the launcher's Continue loads it
        MatchDatabase saves = new MatchDatabase(context);
        saves.insertSave(club, 1, 0, "Manager", session.getTeams().get(club).getName(), 26);
        saves.close();
        java.util.ArrayList players = new java.util.ArrayList<>(session.getPlayers().values());
        db = new GameDatabase(context);
        SaveGameDatabase slot = new SaveGameDatabase(context);
        slot.replaceManagers(db.getManagers(), 1);
        slot.replaceStadiums(new java.util.ArrayList<>(session.getStadiums().values()), 1);
        slot.insertInitialPlayerHistory(players, 1);
        slot.savePlayers(players, 1);
        slot.savePlayerXp(db.getAllPlayerXp(), 1);
        slot.replaceTeams(db.loadAllTeams(), 1);
        slot.close();
        db.close();
        fixtures = new FacilityReader(context);
        ResultSaveDbHelper results = new ResultSaveDbHelper(context);
        results.replaceResults(fixtures.getAllFixtures(), 1);
        results.close();
        fixtures.close();
        LeagueSettingsStore settings = new LeagueSettingsStore(context);
        settings.saveSettings(50, 50, 50, 50, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1);
        settings.close();
        BenchStore bench = new BenchStore(context);
        bench.saveBench(session.getFormations(), 1);
        bench.close();
        AssignmentStore assignments = new AssignmentStore(context);
        positions = new PositionSaver(context);
        assignments.saveAssignments(positions.loadFormations(), 1);
        positions.close();
        assignments.close();
        StandingsDatabase standings = new StandingsDatabase(context);
        InjuryStore lineup = new InjuryStore(context);
        standings.saveStandings(lineup.getInjuries(), 1);
        lineup.close();
        standings.close();
        return division;
    }

    @SuppressWarnings("unchecked")
    Activity show(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // a screen that finishes as it opens another is paused, stopped and destroyed, as on the phone
        org.robolectric.android.controller.ActivityController<? extends Activity> finished =
                controller != null && current.isFinishing() ? controller.pause() : null;
        if (controller != null && finished == null) callers.push(controller);
        // setup() idles the looper with no cap: frames wait while the screen opens (a list's smooth scroll would
        // ask for frame after frame), and settle() runs them, bounded, from the next frame on
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(cls, intent).setup();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        if (finished != null) finished.stop().destroy();
        current = controller.get();
        // the phone draws the screen at each frame, and a drawer's slide moves only as it is drawn; Robolectric draws nothing
        View screen = current.getWindow().getDecorView();
        screen.getViewTreeObserver().addOnPreDrawListener(() -> { drawn(screen); return true; });
        drawn(screen);
        settle();
        print();
        return current;
    }

    /** A frame's drawing of the shown views but their painting (a spinner painted would spin on forever): it moves their
     *  scroll (computeScroll: a drawer's slide) and marks them drawn, so that their next invalidate asks for a frame. */
    static void drawn(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        int flags = org.robolectric.util.ReflectionHelpers.getField(v, "mPrivateFlags");
        org.robolectric.util.ReflectionHelpers.setField(v, "mPrivateFlags",
                flags | (int) org.robolectric.util.ReflectionHelpers.getStaticField(View.class, "PFLAG_DRAWN"));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) drawn(((ViewGroup) v).getChildAt(i));
    }

    /** One step: tap:ID_OR_TEXT, type:ID=TEXT, wait:SECONDS or back; then follows a screen that opens. */
    public Activity step(String step) throws Exception {
        System.out.println("> " + step);
        View root = top();
        // a spinner's open list takes the next step: a tap on one of its rows picks it
        android.widget.Spinner list = openSpinner;
        openSpinner = null;
        if (step.equals("back")) {
            current.onBackPressed();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(root, kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("wait:")) {
            // the emulated clock and the real one (the background timers) move a second at a time
            for (int i = 0; i < Integer.parseInt(step.substring(5)); i++) {
                idleFor(1000);
                Thread.sleep(1000);
            }
        } else if (step.startsWith("tap:") && pick(list, step.substring(4))) {
            // the row is selected (setSelection), and the spinner tells its listener as on the phone
        } else if (step.startsWith("tap:")) {
            // a button or row named so is tapped before a title that reads the same
            View v = find(root, step.substring(4), true);
            if (v == null) v = find(root, step.substring(4));
            if (v == null && openList() != null) v = find(openList(), step.substring(4));
            // a view not shown is found by its id, so that the tap can say so
            int id = root.getResources().getIdentifier(step.substring(4), "id", PKG);
            if (v == null && id != 0) v = root.findViewById(id);
            if (v == null) throw new IllegalArgumentException("nothing to tap: " + step);
            click(v);
        }
        settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            return show(next);
        }
        while (current.isFinishing() && !callers.isEmpty()) {
            Activity done = current;
            org.robolectric.android.controller.ActivityController<? extends Activity> finished = controller.pause();
            controller = callers.pop();
            current = controller.get();
            if (!current.isFinishing()) controller.pause();
            shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            if (!current.isFinishing()) controller.resume();
            finished.stop().destroy();
            settle();
        }
        print();
        return current;
    }

    static void click(View v) {
        View item = v;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)
                && !(item.getParent() instanceof RecyclerView) && !item.isClickable()) {
            item = (View) item.getParent();
        }
        // a finger can't tap a view that is not shown, and a disabled control takes the tap and does nothing
        if (!v.isShown() || !item.isEnabled()) {
            System.out.println("  " + (v.isShown() ? "disabled" : "not shown") + ": the tap does nothing");
            return;
        }
        if (item.getParent() instanceof RecyclerView && !item.isClickable()) {
            // a row of a RecyclerView is tapped as a finger does: down and up on its middle, a while after the last
            // tap (a row's GestureDetector takes two taps less than 300 ms apart for one double tap)
            idleFor(1000);
            RecyclerView list = (RecyclerView) item.getParent();
            float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else if (item.getParent() instanceof AdapterView && !item.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int pos = list.getPositionForView(item);
            list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
        } else if (item instanceof android.widget.AutoCompleteTextView) {
            // a drop-down field opens its list on a finger's touch (its touch listener), which a click does not run
            long t = android.os.SystemClock.uptimeMillis();
            item.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            item.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        } else if (item instanceof android.widget.Spinner) {
            // a spinner's list opens in a popup that Robolectric does not show: it is printed as a drop-down's list
            openSpinner = (android.widget.Spinner) item;
        } else if (!item.isFocusableInTouchMode() || item.isFocused() || !item.requestFocus()) {
            // a finger's tap on a field focuses it (the field it leaves loses the focus); on a control it clicks
            item.performClick();
        }
    }

    /** Runs the main looper and lets the background executor finish its queued work. */
    static void settle() throws InterruptedException {
        // the executor runs one task at a time: an empty one is done once the queued loads are
        java.util.concurrent.Future<?> queued = AppClass.getBackgroundExecutor().submit(() -> { });
        for (int i = 0; i < 400 && !queued.isDone(); i++) {
            idle();
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    /** Runs the main looper's due tasks as idle() does, but stops after a phone's share of frames: an animation that asks for frame after frame (a list scrolling to the newest event while the match goes on) would keep idle() from ever returning. */
    static void idle() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 20000 && !looper.isIdle(); n++) looper.runOneTask();
    }

    /** Moves the emulated clock as Robolectric's idleFor does, task time by task time, but runs the tasks due through the bounded idle(). */
    static void idleFor(long millis) {
        long end = android.os.SystemClock.uptimeMillis() + millis;
        for (long next; (next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) != 0 && next <= end; idle()) {
            android.os.SystemClock.setCurrentTimeMillis(next);
        }
        android.os.SystemClock.setCurrentTimeMillis(end);
        idle();
    }

    View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dialog of a screen that has finished is gone with its window, as on the phone
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) dialog = null;
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    static android.widget.Spinner openSpinner;

    /** Picks the row of a spinner's open list that reads text, as a finger's tap on it selects it. */
    static boolean pick(android.widget.Spinner list, String text) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.setSelection(i);
                return true;
            }
        }
        return false;
    }

    /** The list of a drop-down that is open: it stands in a window of its own, over the screen. */
    static View openList() {
        android.widget.ListPopupWindow popup = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
        return popup != null && popup.isShowing() ? popup.getListView() : null;
    }

    View find(View v, String key) {
        return find(v, key, false);
    }

    View find(View v, String key, boolean clickable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        boolean named = v.getId() != View.NO_ID && key.equals(name(v))
                || v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()));
        if (named && (!clickable || v.isClickable())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, clickable);
                if (f != null) return f;
            }
        }
        return null;
    }

    String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    void print() {
        System.out.println("== " + current.getClass().getSimpleName()
                + (top() != current.getWindow().getDecorView() ? " (dialog open)" : ""));
        print(top(), "  ");
        if (openList() != null) print(openList(), "  [list] ");
        for (int i = 0; openSpinner != null && i < openSpinner.getCount(); i++) {
            System.out.println("  [list] " + openSpinner.getItemAtPosition(i));
        }
        // a toast shown since the last print, once
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != toastShown) {
            toastShown = toast;
            if (toast.getView() != null) print(toast.getView(), "  [toast] ");
            else System.out.println("  [toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    android.widget.Toast toastShown;

    void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID ? name(v) : null;
        if (v instanceof TextView) {
            String text = String.valueOf(((TextView) v).getText());
            String kind = v instanceof EditText ? "field" : v instanceof CompoundButton
                    ? "check " + ((CompoundButton) v).isChecked()
                    : v.isClickable() ? "button" : "text";
            if (!v.isEnabled() && !kind.equals("text")) kind += " disabled";
            // a field's error is printed next to it, as the phone shows it beside the field
            CharSequence error = ((TextView) v).getError();
            if (!text.isEmpty() || id != null) {
                System.out.println(indent + "[" + kind + (id != null ? " #" + id : "") + "] " + text
                        + (error != null ? "  [error] " + error : ""));
            }
        } else if (v.isClickable() && id != null) {
            System.out.println(indent + "[button" + (v.isEnabled() ? "" : " disabled") + " #" + id + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
