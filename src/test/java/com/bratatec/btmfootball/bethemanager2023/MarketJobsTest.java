package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    static final int USER_TEAM = 1;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        seedCareer(context, USER_TEAM);
    }

    /** A career as the data files give it: every club and player, the user's club in the info row. */
    static void seedCareer(Context context, int userTeam) {
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList<>(session.getTeams().values()));
        db.insertPlayers(new ArrayList<>(session.getPlayers().values()));
        db.close();
        SeasonDatabase info = new SeasonDatabase(context);
        info.insertInfo(userTeam, 1, 1, 1, 0, 1, "Manager", "Club", 1);
        info.close();
    }

    static Player firstPlayerOf(Context context, int teamId) {
        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getPlayersByTeam2(teamId);
        db.close();
        return (Player) players.get(0);
    }

    private int[] extraPlayerTerms(int extraPlayer) {
        ContractDao dao = new ContractDao(context);
        SQLiteDatabase db = dao.getReadableDatabase();
        Cursor c = db.rawQuery("select salary_extraPlayer, value_extraplayer, isRejected from transferCentre where extraPlayer = ?",
                new String[]{String.valueOf(extraPlayer)});
        int[] terms = null;
        if (c.moveToFirst()) {
            terms = new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
        }
        c.close();
        dao.close();
        return terms;
    }

    /** Sell job: a buyer offers one of its players on top; the user takes him at the fee shown. */
    @Test
    public void sellExtraPlayerIsTakenAtTheFeeShown() {
        Player extra = firstPlayerOf(context, 20);
        ContractDao dao = new ContractDao(context);
        dao.insertOffer(99, 20, 500000, USER_TEAM, 0, 400000, 0, extra.getSquadSlot(), 400000, 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_sellNegotiation_buyExtra.class);
        intent.putExtra("player_id", extra.getSquadSlot());
        Marketplace_sellNegotiation_buyExtra screen =
                Robolectric.buildActivity(Marketplace_sellNegotiation_buyExtra.class, intent).setup().get();

        assertEquals(extra.getName(), ((TextView) screen.findViewById(R.id.name_text)).getText().toString());
        String feeShown = ((TextView) screen.findViewById(R.id.value_text)).getText().toString();

        ((Button) screen.findViewById(R.id.buy_button)).performClick();

        int[] terms = extraPlayerTerms(extra.getSquadSlot());
        assertEquals(feeShown.replaceAll("[^0-9]", ""), String.valueOf(terms[0]));
        assertEquals(extra.getValue(), terms[1]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    /** Refusing the extra player clears his terms and marks the bid refused. */
    @Test
    public void sellExtraPlayerRefusedMarksTheBidRefused() {
        Player extra = firstPlayerOf(context, 20);
        ContractDao dao = new ContractDao(context);
        dao.insertOffer(99, 20, 500000, USER_TEAM, 0, 400000, 0, extra.getSquadSlot(), 400000, 0, 0, 0);
        dao.close();

        Intent intent = new Intent(context, Marketplace_sellNegotiation_buyExtra.class);
        intent.putExtra("player_id", extra.getSquadSlot());
        Marketplace_sellNegotiation_buyExtra screen =
                Robolectric.buildActivity(Marketplace_sellNegotiation_buyExtra.class, intent).setup().get();
        ((Button) screen.findViewById(R.id.sell_button)).performClick();

        int[] terms = extraPlayerTerms(extra.getSquadSlot());
        assertEquals(0, terms[0]);
        assertEquals(0, terms[1]);
        assertEquals(1, terms[2]);
    }
}
