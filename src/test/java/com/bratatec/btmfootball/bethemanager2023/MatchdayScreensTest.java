package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MatchdayScreensTest {

    @Test
    public void momentumChartScreenDrawsOneBarAMinuteUntilFullTime() {
        teste_chartBar_sofascore screen = Robolectric.buildActivity(teste_chartBar_sofascore.class).setup().get();
        MatchMomentumChartView view = screen.findViewById(R.id.chart_momentum);
        BarChart chart = (BarChart) view.getChildAt(0);

        ShadowLooper.idleMainLooper(120 * 9, TimeUnit.MILLISECONDS);
        assertEquals(10, chart.getBarData().getEntryCount());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(97, chart.getBarData().getEntryCount());
    }

    @Test
    public void keyEventsListShowsEachEventWithItsMinuteAndPlayer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EventsListFragment fragment = EventsListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ArrayList<MatchEvent> events = new ArrayList<>();
        events.add(new MatchEvent(11, 1, "Striker"));
        events.add(new MatchEvent(30, 3, "Winger"));
        fragment.onUpdateKeysEvents(events);

        ListView list = fragment.getView().findViewById(R.id.Ff);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("(12')", ((TextView) row.findViewById(R.id.eventMinuteTextId)).getText().toString());
        assertEquals("Striker", ((TextView) row.findViewById(R.id.eventPlayerTextId)).getText().toString());
    }

    @Test
    public void penaltyTakersDialogReportsThePlayersInKickingOrder() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Player> players = new ArrayList<>();
        for (int id = 1; id <= 5; id++) {
            players.add(new Player(3, 100 + id, "Taker " + id, "ST", 0, 3.0, 1000, 1000, 0));
        }
        PlayerSelectionDialog dialog = new PlayerSelectionDialog(host, true, players);
        ArrayList<Object> confirmed = new ArrayList<>();
        boolean[] flag = new boolean[1];
        dialog.setSelectionListener((selected, confirmFlag) -> {
            confirmed.addAll(selected);
            flag[0] = confirmFlag;
        });
        dialog.show(host.getSupportFragmentManager(), "pickPenaltyTakers_dialog");
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        dialog.getView().findViewById(R.id.confirm_button).performClick();
        assertEquals(java.util.Arrays.asList(101, 102, 103, 104, 105), confirmed);
        assertEquals(true, flag[0]);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void shootOutIsPlayedKickByKickAndReportsItsScore() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Player> home = new ArrayList<>();
        ArrayList<Player> away = new ArrayList<>();
        GameSession session = new GameSession(host, 1, 1);
        ArrayList<Integer> clubs = new ArrayList<>(session.getTeams().keySet());
        for (Object o : session.getPlayers().values()) {
            Player p = (Player) o;
            if (p.getTeamId() == clubs.get(0) && home.size() < 11) home.add(p);
            if (p.getTeamId() == clubs.get(1) && away.size() < 11) away.add(p);
        }
        ArrayList<Object> results = new ArrayList<>();
        for (int i = 0; i < 22; i++) results.add(0);
        PenaltiesDialogFragment dialog = new PenaltiesDialogFragment(host, home, away, home.get(0), away.get(0), results,
                "Home", "Away", "#1B5E20", "#FFFFFF", "#0D47A1", "#FFFFFF", "Home", "Away");
        int[] score = {-1, -1};
        dialog.setResultListener((h, a) -> {
            score[0] = h;
            score[1] = a;
        });
        dialog.show(host.getSupportFragmentManager(), "mtchPenaltiesSimulation_dialog");
        host.getSupportFragmentManager().executePendingTransactions();
        for (int k = 0; k < 3000 && score[0] < 0; k++) ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // Decided as soon as one side cannot be caught: never by more than three.
        assertTrue(score[0] != score[1]);
        assertTrue(Math.abs(score[0] - score[1]) <= 3);
        assertTrue((int) results.get(0) != 0 && (int) results.get(1) != 0);
    }
}
