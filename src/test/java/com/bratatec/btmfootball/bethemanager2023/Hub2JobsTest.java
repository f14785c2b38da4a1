package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.NumberFormat;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Hub2JobsTest {

    private Context context;
    private GameSession session;
    private ClubValuation club;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        club = (ClubValuation) new ArrayList(session.getTeams().values()).get(0);
        SeasonDatabase season = new SeasonDatabase(context);
        season.setSeason(1);
        season.setWeek(1);
        season.close();
    }

    @Test
    public void infrastructuresPaysAStadiumUpgradeFromTheClubsCash() {
        GameDatabase db = new GameDatabase(context);
        db.setTeamCash(500_000_000L, club.getId());
        Stadium before = db.getStadium(club.getId());
        db.close();

        Intent intent = new Intent(context, Infrastructures.class);
        intent.putExtra("id_user", club.getId());
        Infrastructures screen = Robolectric.buildActivity(Infrastructures.class, intent).setup().get();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        assertEquals(nf.format(500_000_000L), ((TextView) screen.findViewById(R.id.treasury_ind)).getText().toString());

        screen.findViewById(R.id.upgrade_2).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        db = new GameDatabase(context);
        long cash = db.getTeamCash(club.getId());
        Stadium after = db.getStadium(club.getId());
        db.close();
        assertEquals(500_000_000L - before.getStadiumCost(), cash);
        assertEquals(before.getTier() + 1, after.getTier());
        assertEquals(nf.format(cash), ((TextView) screen.findViewById(R.id.treasury_ind)).getText().toString());
    }
}
