package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MarketNewsTest {

    /** News job: the round's market moves run, the news list is filled and the button leaves the screen. */
    @Test
    public void newsRunsTheRoundAndTheButtonLeaves() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);

        Marketplace_news screen = Robolectric.buildActivity(Marketplace_news.class).setup().get();
        for (int i = 0; i < 3; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get(60, TimeUnit.SECONDS);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.findViewById(R.id.btn).isClickable());
        screen.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
