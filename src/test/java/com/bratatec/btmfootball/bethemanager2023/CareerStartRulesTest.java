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

import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CareerStartRulesTest {

    /** Stands for the new-career screens that host the name, nationality and game-type dialogs. */
    public static class DialogHost extends AppCompatActivity implements NameDialog.Listener,
            UserNameDialog.Listener, TeamNameDialog.Listener, GameTypeDialog.GameTypeListener {
        final HashMap<String, String> got = new HashMap<>();

        @Override public void onNameChanged(String name) { got.put("name", name); }
        @Override public void onEventLogged(String event) { got.put("event", event); }
        @Override public void onValueSelected(String value) { got.put("value", value); }
        @Override public void onUserNameChanged(String userName) { got.put("user", userName); }
        @Override public void onStadiumNameChanged(String stadiumName) { got.put("stadium", stadiumName); }
        @Override public void onCityChanged(String city) { got.put("city", city); }
        @Override public void onTeamNameChanged(String teamName, String abbreviation) { got.put("team", teamName + "/" + abbreviation); }
        @Override public void onGameModeChosen(int style) { got.put("style", String.valueOf(style)); }
    }

    /** Stands for the season-end job screen, which pays for an unlock with coins. */
    public static class UnlockHost extends AppCompatActivity implements UnlockDialog.Listener, TeamSelectListener {
        String outcome;
        String chosen;

        @Override public void openStore() { outcome = "store"; }
        @Override public void onUnlockSuccess() { outcome = "unlocked"; }
        @Override public void onUnlockDismissed() { outcome = "dismissed"; }
        @Override public void onTeamChosen(int position, String team) { chosen = position + ":" + team; }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyClubMeetsEveryOtherOfItsDivisionHomeAndAwayOncePerWeek() {
        FixtureGenerator generator = new FixtureGenerator(new GameSession(RuntimeEnvironment.getApplication(), 0, 0));

        assertEquals(5 * 14 * 13, generator.getFixtures().size());
        HashMap<Integer, Integer> divisionOf = new HashMap<>();
        HashMap[] groups = {generator.league.getGroup1Teams(), generator.league.getGroup2Teams(),
                generator.league.getGroup3Teams(), generator.league.getGroup4Teams(), generator.league.getGroup5Teams()};
        for (int d = 0; d < 5; d++) {
            for (Object club : groups[d].values()) {
                divisionOf.put(((ClubValuation) club).getId(), d + 1);
            }
        }
        HashSet<String> pairs = new HashSet<>();
        HashSet<String> clubWeeks = new HashSet<>();
        for (Fixture f : generator.getFixtures()) {
            assertEquals(f.getDivision(), (int) divisionOf.get(f.getHomeTeamId()));
            assertEquals(f.getDivision(), (int) divisionOf.get(f.getAwayTeamId()));
            assertTrue(f.getWeek() >= 1 && f.getWeek() <= 26);
            assertTrue("pair twice", pairs.add(f.getHomeTeamId() + ">" + f.getAwayTeamId()));
            assertTrue("two games a week", clubWeeks.add(f.getHomeTeamId() + "@" + f.getWeek()));
            assertTrue("two games a week", clubWeeks.add(f.getAwayTeamId() + "@" + f.getWeek()));
        }
    }

    @Test
    public void nameDialogsHandTheTypedNamesToTheirCallbacks() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();

        NameDialog manager = new NameDialog("", 0);
        manager.show(host.getSupportFragmentManager(), "pickUserNameDialog 0");
        idle();
        ((EditText) manager.getDialog().findViewById(R.id.name_dialog_input)).setText("  Ana Silva ");
        manager.getDialog().findViewById(R.id.name_dialog_ok).performClick();

        UserNameDialog stadium = new UserNameDialog("", 2);
        stadium.show(host.getSupportFragmentManager(), "pickUserNameDialog 2");
        idle();
        ((EditText) stadium.getDialog().findViewById(R.id.name_dialog_input)).setText("Riverside");
        stadium.getDialog().findViewById(R.id.name_dialog_ok).performClick();

        TeamNameDialog team = new TeamNameDialog("Old", "OLD");
        team.show(host.getSupportFragmentManager(), "pickTeamNameDialog");
        idle();
        ((EditText) team.getDialog().findViewById(R.id.name_dialog_input)).setText("Harbour Town");
        ((EditText) team.getDialog().findViewById(R.id.name_dialog_abbreviation)).setText("hbt");
        team.getDialog().findViewById(R.id.name_dialog_ok).performClick();
        idle();

        assertEquals("Ana Silva", host.got.get("name"));
        assertEquals("Riverside", host.got.get("stadium"));
        assertEquals("Harbour Town/HBT", host.got.get("team"));
        assertEquals(null, host.got.get("user"));
    }

    @Test
    public void nationalityPickComesBackAsThePickNationResult() {
        DialogHost host = Robolectric.buildActivity(DialogHost.class).setup().get();
        String[] picked = new String[1];
        host.getSupportFragmentManager().setFragmentResultListener("pickNation", host,
                (key, bundle) -> picked[0] = bundle.getString("nationality"));

        NationalityDialog dialog = NationalityDialog.newInstance("");
        dialog.show(host.getSupportFragmentManager(), "PickNationalityDialog");
        idle();
        ListView list = dialog.getDialog().findViewById(R.id.nationality_list);
        String third = (String) list.getAdapter().getItem(2);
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
        dialog.getDialog().findViewById(R.id.game_type_2).performClick();
        idle();
        assertEquals("2", host.got.get("style"));
    }

    @Test
    public void unlockTakesThePriceWhenCoinsSufficeAndOpensTheStoreOtherwise() {
        UnlockHost host = Robolectric.buildActivity(UnlockHost.class).setup().get();
        CoinsDbHelper balance = new CoinsDbHelper(host);
        balance.insertDefaultCoins();
        balance.setCoins(UnlockDialog.UNLOCK_PRICE - 1);
        UnlockDialog poor = new UnlockDialog(balance.getCoins());
        poor.show(host.getSupportFragmentManager(), "unlockDialog_eos");
        idle();
        poor.getDialog().findViewById(R.id.unlock_confirm).performClick();
        idle();
        assertEquals("store", host.outcome);
        assertEquals(UnlockDialog.UNLOCK_PRICE - 1, balance.getCoins());

        balance.setCoins(UnlockDialog.UNLOCK_PRICE + 30);
        UnlockDialog rich = new UnlockDialog(balance.getCoins());
        rich.show(host.getSupportFragmentManager(), "unlockDialog_eos");
        idle();
        rich.getDialog().findViewById(R.id.unlock_confirm).performClick();
        idle();
        assertEquals("unlocked", host.outcome);
        assertEquals(30, balance.getCoins());
        balance.close();
    }

    @Test
    public void tappingAClubRowReportsItsIdAndName() {
        UnlockHost host = Robolectric.buildActivity(UnlockHost.class).setup().get();
        java.util.ArrayList<ClubValuation> clubs = new java.util.ArrayList<>();
        for (Object o : new GameSession(host, 0, 0).getGroup3Teams().values()) {
            clubs.add((ClubValuation) o);
        }
        TeamListAdapter adapter = new TeamListAdapter(host, 1, clubs, new java.util.ArrayList());
        android.view.View row = adapter.getView(4, null, new android.widget.FrameLayout(host));
        row.performClick();
        assertEquals(clubs.get(4).getId() + ":" + clubs.get(4).getName(), host.chosen);
    }
}
