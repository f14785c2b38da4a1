package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MarketLoanOutTest {

    /** Loan-out job: the screen opens on the user's player and shows him for the loan talks. */
    @Test
    public void loanOutScreenShowsThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MarketJobsTest.seedCareer(context, MarketJobsTest.USER_TEAM);
        Player player = null;
        GameDatabase db = new GameDatabase(context);
        for (Object o : db.getPlayersByTeam2(MarketJobsTest.USER_TEAM)) {
            if (((Player) o).getPositionGroup() > 0) {
                player = (Player) o;
                break;
            }
        }
        db.close();

        Intent intent = new Intent(context, Marketplace_sellLoanNegotiation.class);
        intent.putExtra("player_id", player.getSquadSlot());
        Marketplace_sellLoanNegotiation screen =
                Robolectric.buildActivity(Marketplace_sellLoanNegotiation.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            AppClass.getBackgroundExecutor().submit(() -> { }).get(30, TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(player.getName(), ((TextView) screen.findViewById(IdRes.playerName)).getText().toString());
    }
}
