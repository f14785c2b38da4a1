package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
}
