package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
        String color;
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

    @Test
    public void colourPickerReturnsTheTappedSwatchOnClose() {
        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        ColorPickerDialog dialog = new ColorPickerDialog("#000000");
        dialog.show(host.getSupportFragmentManager(), "color");
        idle();

        dialog.getDialog().findViewById(ResourceIds2.swatch5).performClick();
        dialog.getDialog().findViewById(ResourceIds2.closeButton).performClick();
        idle();

        assertEquals("#FF0000", host.color);
    }

    @Test
    public void kitPickerReportsTheTappedClubAndDefaultsTo70() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList clubs = new ArrayList(new GameSession(context, 1, 0).getGroup5Teams().values());

        PickerHost host = Robolectric.buildActivity(PickerHost.class).setup().get();
        TeamPickDialogFragment untouched = new TeamPickDialogFragment(clubs);
        untouched.show(host.getSupportFragmentManager(), "kit0");
        idle();
        untouched.getDialog().findViewById(IdRes.p4).performClick();
        idle();
        assertEquals(70, host.team);

        TeamPickDialogFragment dialog = new TeamPickDialogFragment(clubs);
        dialog.show(host.getSupportFragmentManager(), "kit");
        idle();
        ListView list = dialog.getDialog().findViewById(IdRes.Li);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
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
            if (p.getPositionGroup() == 0 && keeper == null) keeper = p;
            if (p.getPositionGroup() > 0 && outfield == null) outfield = p;
        }
        ArrayList players = new ArrayList();
        players.add(keeper);
        players.add(outfield);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerListAdapter2 adapter = new PlayerListAdapter2(host, players);
        FrameLayout parent = new FrameLayout(host);

        RecyclerView.ViewHolder gk = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(gk, 0);
        RecyclerView.ViewHolder out = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(out, 1);

        assertEquals(keeper.getName(), ((TextView) gk.itemView.findViewById(IdRes.player_name)).getText().toString());
        assertEquals(host.getString(StringRes.diving).toUpperCase(),
                ((TextView) gk.itemView.findViewById(IdRes.label_goals)).getText().toString());
        assertEquals("", ((TextView) gk.itemView.findViewById(IdRes.label_clean_sheets)).getText().toString());
        assertEquals(host.getString(StringRes.clean_sheets).toUpperCase(),
                ((TextView) out.itemView.findViewById(IdRes.label_clean_sheets)).getText().toString());
    }
}
