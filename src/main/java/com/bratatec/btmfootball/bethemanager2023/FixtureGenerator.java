package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a season's league fixtures from the session's five divisions: inside each division every
 * club meets every other club twice, once at home and once away, one round a week. The first half
 * of the season is a round robin; the second half repeats it with home and away swapped.
 */
public class FixtureGenerator {

    GameSession league;
    private final ArrayList<Fixture> fixtures = new ArrayList<>();

    FixtureGenerator(GameSession league) {
        this.league = league;
        generateFixtures(1);
    }

    ArrayList<Fixture> getFixtures() {
        return fixtures;
    }

    /**
     * Reads the data files again into the session (a fresh set of clubs, squads and managers for
     * the game mode) and builds the season's fixtures for it.
     */
    void saveAndRebuild(Context context, int gameMode) throws IOException {
        league.loadStadiums(context, 0);
        league.loadPlayers(context, 0, gameMode);
        league.loadManagers(context, 0);
        league.loadTeams(context, 0);
        league.loadFormations(context, 0);
        league.assignGroups();
        league.sumPlayerValues();
        generateFixtures(1);
    }

    void generateFixtures(int season) {
        fixtures.clear();
        HashMap[] divisions = {league.getGroup1Teams(), league.getGroup2Teams(), league.getGroup3Teams(),
                league.getGroup4Teams(), league.getGroup5Teams()};
        for (int d = 0; d < divisions.length; d++) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int place = 1; place <= 14; place++) {
                ClubValuation club = (ClubValuation) divisions[d].get(place);
                if (club != null) {
                    ids.add(club.getId());
                }
            }
            addDivision(ids, season, d + 1);
        }
    }

    // Circle method: the first club stays, the others turn one place each round. An odd count
    // gets a bye (0) that plays no one.
    private void addDivision(ArrayList<Integer> ids, int season, int division) {
        if (ids.size() < 2) {
            return;
        }
        ArrayList<Integer> ring = new ArrayList<>(ids);
        if (ring.size() % 2 == 1) {
            ring.add(0);
        }
        int n = ring.size();
        int rounds = n - 1;
        for (int round = 0; round < rounds; round++) {
            for (int i = 0; i < n / 2; i++) {
                int a = ring.get(i);
                int b = ring.get(n - 1 - i);
                if (a == 0 || b == 0) {
                    continue;
                }
                // Alternate who is at home so no club plays all its first-half games away.
                int home = (round % 2 == 0) == (i % 2 == 0) ? a : b;
                int away = home == a ? b : a;
                fixtures.add(new Fixture(home, away, season, division, round + 1));
                fixtures.add(new Fixture(away, home, season, division, round + 1 + rounds));
            }
            ring.add(1, ring.remove(n - 1));
        }
    }
}
