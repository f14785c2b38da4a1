/*
 * Robolectric test of the multiplayer change-lineup activity. It starts the screen with ids 1 to
 * 18 as lineupArray, clicks two rows and then the swap and confirm buttons, and reads the lineup
 * back from the result Intent. A RecyclerView creates row views only during layout, so rows are
 * reached through the row helper, which forces a full measure and layout first.
 */
package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.multiplayer.Load_db_multiplayer;
import com.bratatec.btmfootball.bethemanager2023.multiplayer.Multiplayer_LogIn_Tactics_lineup_changelineup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LobbyTacticsTest {
    /**
     * Idles the main looper, then measures and lays out the list at exactly 1000 by 200000 pixels.
     * The tall height lets all 18 rows be laid out at once, because findViewByPosition returns
     * null for a position with no laid-out view.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void twoPickedPlayersSwapTheirPlacesInTheLineup() {
        new Load_db_multiplayer(RuntimeEnvironment.getApplication());
        // club 1's players are 1 to 21: the keeper, ten starters, seven on the bench
        ArrayList<Integer> lineup = new ArrayList<>();
        for (int id = 1; id <= 18; id++) lineup.add(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Multiplayer_LogIn_Tactics_lineup_changelineup.class)
                .putExtra("formation_id", 1).putIntegerArrayListExtra("lineupArray", lineup);
        Multiplayer_LogIn_Tactics_lineup_changelineup screen =
                Robolectric.buildActivity(Multiplayer_LogIn_Tactics_lineup_changelineup.class, intent).setup().get();
        RecyclerView list = screen.findViewById(ResourceIds2.rv_change_lineup);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200000);
        // One row per id passed in, bench included.
        assertEquals(18, list.getAdapter().getItemCount());

        // a starter (slot 5) and a substitute (slot 15) are picked and swapped
        row(list, 4).performClick();
        row(list, 14).performClick();
        screen.findViewById(ResourceIds2.bt_swap_players).performClick();
        screen.findViewById(ResourceIds2.bt_confirm_lineup).performClick();
        // Runs posted work so the result set on confirm is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<Integer> result = shadow.getResultIntent().getIntegerArrayListExtra("lineupArray");
        // Ids 5 and 15 trade places, so index 4 now holds 15 and index 14 holds 5. The size stays
        // 18, so the swap neither adds nor drops a player.
        assertEquals(Integer.valueOf(15), result.get(4));
        assertEquals(Integer.valueOf(5), result.get(14));
        assertEquals(18, result.size());
    }
}
