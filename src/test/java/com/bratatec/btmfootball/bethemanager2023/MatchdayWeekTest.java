package com.bratatec.btmfootball.bethemanager2023;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MatchdayWeekTest {

    @Test
    public void aPlayerAnotherClubSellsGetsAnOfferRecordedInTheWeeksMarket() {
        Context context = RuntimeEnvironment.getApplication();
        GameSession session = new GameSession(context, 1, 1);
        GameDatabase db = new GameDatabase(context);
        db.insertTeams(new ArrayList(session.getTeams().values()));
        db.insertPlayers(new ArrayList(session.getPlayers().values()));
        db.insertStadiums(session.getStadiums());
        db.close();
        int userTeam = ((ClubValuation) new ArrayList(session.getTeams().values()).get(0)).getTeamId();

        SeasonSimulator simulator = new SeasonSimulator(context, userTeam, 1, 1, true);
        Player sold = null;
        for (Object p : session.getPlayers().values()) {
            if (((Player) p).getShirtNumber() != userTeam) {
                sold = (Player) p;
                break;
            }
        }
        simulator.playersToSell.add(sold);
        simulator.runTransferBids();

        assertNotNull(new TransferCentreHelper(context).getTransferByPlayer(sold.getSquadSlot()));
    }
}
