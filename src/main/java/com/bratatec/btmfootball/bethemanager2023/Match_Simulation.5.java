package com.bratatec.btmfootball.bethemanager2023;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that runs a match and then writes its results back through the database helpers. It
 * also acts as the click listener, the game event listener and the receiver of the penalty
 * shootout result.
 */
public class Match_Simulation extends BaseActivity implements View.OnClickListener, GameEventSource.GameEventListener, PenaltyShootoutDialog.ResultListener {
    private int competitionId;
    MatchEngine matchEngine = new MatchEngine();
    private final ArrayList<MatchEngine> benchPlayers = new ArrayList<>();
    private MatchInfo statsFragment;
    private RatingsFragment ratingsFragment;
    protected RelativeLayout rootLayout;
    private int currentWeek = 0;
    private SoundManager soundPlayer;
    private boolean isUserHomeTeam = true;

    /**
     * Applies the results of every fixture in benchPlayers. It writes cup results, player fitness,
     * competition history, morale, stadium attendance, manager records and club gate money, and it
     * opens and closes its own database helpers.
     */
    private void updateCupGames() {
        System.out.println("---------------------updateGames CUP");
        ArrayList<Player> players1;
        int playerId1;
        HashMap<Integer, LeagueStanding> playersHistory;
        ArrayList<Player> playersTemp = new ArrayList<>();

        // The user's own match is appended so that every loop below treats it like the other
        // fixtures in benchPlayers. Anything already in the list is processed again.
        benchPlayers.add(matchEngine);

        CupResultDatabase cupResultDatabase = new CupResultDatabase(this);
        cupResultDatabase.updateResults(benchPlayers);
        cupResultDatabase.close();

        GameDatabaseHelper databaseHelper = new GameDatabaseHelper(this);

        ArrayList<Stadium> stadiums = databaseHelper.getStadiums();
        HashMap<Integer, Double> stadiumMap = new HashMap<>();
        SparseArray<PlayerXp> xpArray = databaseHelper.loadPlayerXp();

        for (int i = 0; i < stadiums.size(); i++) {
            stadiumMap.put(stadiums.get(i).getPlayerId(), stadiums.get(i).levelFactor(stadiums.get(i).getMorale()));
        }

        long startTime = System.nanoTime();

        // The players of every team in the fixtures are loaded once up front. All later matching
        // runs against this list, so updatePlayers and applyMatchCards see the same objects.
        players1 = databaseHelper.getPlayersForTeams(benchPlayers);
        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);

        for (int i = 0; i < benchPlayers.size(); i++) {
            playersTemp.addAll(benchPlayers.get(i).getPlayerRecords());

            for (Map.Entry<Integer, Player> entry : benchPlayers.get(i).getHomeLineup().entrySet()) {
                for (int j = 0; j < players1.size(); j++) {
                    // Lineup entries are matched to loaded players by squad slot. The fitness from
                    // the match replaces the stored value, and then adjustFatigue(1.15) is applied
                    // to that player.
                    if (players1.get(j).getSquadSlot() == entry.getValue().getSquadSlot()) {
                        players1.get(j).setFitness(entry.getValue().getFitness());
                        players1.get(j).adjustFatigue(1.15);
                    }
                }
            }
            for (Map.Entry<Integer, Player> entry : benchPlayers.get(i).getAwayLineup().entrySet()) {
                for (int j = 0; j < players1.size(); j++) {
                    if (players1.get(j).getSquadSlot() == entry.getValue().getSquadSlot()) {
                        players1.get(j).setFitness(entry.getValue().getFitness());
                        players1.get(j).adjustFatigue(1.15);
                    }
                }
            }
        }
        for (int i = 0; i < benchPlayers.size(); i++) {
            for (int j = 0; j < players1.size(); j++) {
                // Slots of 0 or below are skipped here. The same rule filters the lineup entries
                // and the scorer lists further down.
                if (players1.get(j).getSquadSlot() > 0) {
                    if (players1.get(j).getShirtNumber() == benchPlayers.get(i).getHomeTeamId() || players1.get(j).getShirtNumber() == benchPlayers.get(i).getAwayTeamId()) {
                        playerId1 = players1.get(j).getSquadSlot();
                        // Example: a stadium factor of 0.9 gives 4.0; a level of 5 raises it to
                        // 7.0; a health of 0 then makes it 8.4, and any other health makes it 5.6.
                        // A club with no entry in stadiumMap makes this unboxing throw a
                        // NullPointerException.
                        double varTEMP1 = 3.1 + stadiumMap.get(players1.get(j).getShirtNumber());
                        int playerLevel = xpArray.get(playerId1).getLevel();

                        int health = xpArray.get(playerId1).getHealth();
                        if (playerLevel == 5) {
                            varTEMP1 += 3.0;
                        }
                        if (health == 0) {
                            varTEMP1 *= 1.2;
                        } else {
                            varTEMP1 *= 0.8;
                        }
                        players1.get(j).adjustFitness(varTEMP1);
                        players1.get(j).adjustFatigue(0.5);
                    }
                }
            }
        }

        // Players are saved before any history is touched, so the fitness changes persist even if
        // a later step throws.
        databaseHelper.updatePlayers(players1);

        for (int i = 0; i < benchPlayers.size(); i++) {
            for (Map.Entry<Integer, Player> entry : benchPlayers.get(i).getHomeLineup().entrySet()) {
                if (entry.getValue().getSquadSlot() > 0) {
                    // players without a record in this competition get a new one
                    if (playersHistory.get(entry.getValue().getSquadSlot()) == null) {
                        // A new history row takes the highest getTeamId among the existing rows
                        // plus one. With an empty map it starts at 0.
                        int maxCopies = -1;
                        for (Map.Entry<Integer, LeagueStanding> entrySTATS : playersHistory.entrySet()) {
                            if (entrySTATS.getValue().getTeamId() > maxCopies) {
                                maxCopies = entrySTATS.getValue().getTeamId();
                            }
                        }
                        LeagueStanding cup2 = new LeagueStanding(maxCopies + 1, competitionId, entry.getValue().getSquadSlot(),
                                entry.getValue().getShirtNumber(), 0, 0,
                                entry.getValue().getValue(), 1,
                                entry.getValue().getPositionGroup(), 0, 0, 0.0);
                        // The new row is put into the map right away, so the loss increment below
                        // and the later scorer and assist lookups find it without reloading.
                        playersHistory.put(entry.getValue().getSquadSlot(), cup2);
                        databaseHelper.insertPlayerHistory(cup2);
                    }

                    if (playersHistory.get(entry.getValue().getSquadSlot()).getLosses() >= 0 && playersHistory.get(entry.getValue().getSquadSlot()) != null) {
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    } else {
                        // Reloading replaces the whole map. Rows created earlier in this loop are
                        // only in the new map if insertPlayerHistory has already stored them.
                        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    }
                }
            }
            for (Map.Entry<Integer, Player> entry : benchPlayers.get(i).getAwayLineup().entrySet()) {
                if (entry.getValue().getSquadSlot() > 0) {
                    if (playersHistory.get(entry.getValue().getSquadSlot()) == null) {
                        int maxCopies = -1;
                        for (Map.Entry<Integer, LeagueStanding> entrySTATS : playersHistory.entrySet()) {
                            if (entrySTATS.getValue().getTeamId() > maxCopies) {
                                maxCopies = entrySTATS.getValue().getTeamId();
                            }
                        }
                        LeagueStanding cup2 = new LeagueStanding(maxCopies + 1, competitionId, entry.getValue().getSquadSlot(),
                                entry.getValue().getShirtNumber(), 0, 0,
                                entry.getValue().getValue(), 1,
                                entry.getValue().getPositionGroup(), 0, 0, 0.0);
                        playersHistory.put(entry.getValue().getSquadSlot(), cup2);
                        databaseHelper.insertPlayerHistory(cup2);
                    }

                    if (playersHistory.get(entry.getValue().getSquadSlot()).getLosses() >= 0 && playersHistory.get(entry.getValue().getSquadSlot()) != null) {
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    } else {
                        playersHistory = databaseHelper.getPlayerHistoryBySeason2(competitionId);
                        playersHistory.get(entry.getValue().getSquadSlot()).setLosses(playersHistory.get(entry.getValue().getSquadSlot()).getLosses() + 1);
                    }
                }
            }
            // Morale is written per fixture, after that fixture's history entries have been
            // updated.
            databaseHelper.updatePlayersMorale(benchPlayers.get(i).getHomeLineup());
            databaseHelper.updatePlayersMorale(benchPlayers.get(i).getAwayLineup());
        }

        for (int i = 0; i < benchPlayers.size(); i++) {

            // The lineup entry with key 0 is credited when the opposing side scored nothing. If a
            // lineup has no key 0, the lookup fails.
            if (benchPlayers.get(i).getHomeGoals() == 0) {
                playersHistory.get(benchPlayers.get(i).getHomeLineup().get(0).getSquadSlot()).incrementPlayed();
            }

            if (benchPlayers.get(i).getAwayGoals() == 0) {
                playersHistory.get(benchPlayers.get(i).getAwayLineup().get(0).getSquadSlot()).incrementPlayed();
            }

            for (int x = 0; x < benchPlayers.get(i).getHomeScorers().size(); x++) {
                // Scorer and assist lists hold squad slots. A value of 0 or below means no counted
                // player and is skipped. Every counted slot needs a row in playersHistory, which
                // the lineup loops above create.
                if (benchPlayers.get(i).getHomeScorers().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getHomeScorers().get(x)).setWins(playersHistory.get(benchPlayers.get(i).getHomeScorers().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < benchPlayers.get(i).getAwayScorers().size(); x++) {
                if (benchPlayers.get(i).getAwayScorers().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getAwayScorers().get(x)).setWins(playersHistory.get(benchPlayers.get(i).getAwayScorers().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < benchPlayers.get(i).getHomeAssists().size(); x++) {
                if (benchPlayers.get(i).getHomeAssists().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getHomeAssists().get(x)).setPoints(playersHistory.get(benchPlayers.get(i).getHomeAssists().get(x)).getPoints() + 1);
                }
            }

            for (int x = 0; x < benchPlayers.get(i).getAwayAssists().size(); x++) {
                if (benchPlayers.get(i).getAwayAssists().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getAwayAssists().get(x)).setPoints(playersHistory.get(benchPlayers.get(i).getAwayAssists().get(x)).getPoints() + 1);
                }
            }

            // Goals from extra scorers are added to the same counter as regular scorers.
            for (int x = 0; x < benchPlayers.get(i).getHomeExtraScorers().size(); x++) {
                if (benchPlayers.get(i).getHomeExtraScorers().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getHomeExtraScorers().get(x)).setWins(playersHistory.get(benchPlayers.get(i).getHomeExtraScorers().get(x)).getWins() + 1);
                }
            }

            for (int x = 0; x < benchPlayers.get(i).getAwayExtraScorers().size(); x++) {
                if (benchPlayers.get(i).getAwayExtraScorers().get(x) > 0) {
                    playersHistory.get(benchPlayers.get(i).getAwayExtraScorers().get(x)).setWins(playersHistory.get(benchPlayers.get(i).getAwayExtraScorers().get(x)).getWins() + 1);
                }
            }
        }

        // The order matters: temporary players are removed first, then cards are applied, and the
        // history is saved last, together with the fixtures.
        databaseHelper.deleteTemporaryPlayers();
        databaseHelper.applyMatchCards(players1, benchPlayers);
        databaseHelper.saveMatchStats(playersHistory, benchPlayers);

        long endTime = System.nanoTime();
        long duration = (endTime - startTime);
        System.out.println("PLAYERS-----");
        System.out.println("------------");
        // The elapsed nanoseconds divided by 10,000,000 give the time in hundredths of a second.
        System.out.println(duration / 10000000);

        for (int x = 0; x < benchPlayers.size(); x++) {

            for (int i = 0; i < stadiums.size(); i++) {
                if (stadiums.get(i).getPlayerId() == benchPlayers.get(x).getHomeTeamId()) {
                    int a = stadiums.get(i).getExtra();
                    // An extra of 0 means no value has been set yet. After that, only a lower
                    // attendance replaces it, so the field keeps the smallest home attendance
                    // seen.
                    if (a == 0) {
                        stadiums.get(i).setExtra(benchPlayers.get(x).getAttendance());
                    } else {
                        if (benchPlayers.get(x).getAttendance() < a) {
                            stadiums.get(i).setExtra(benchPlayers.get(x).getAttendance());
                        }
                    }
                }
            }
        }
        databaseHelper.updateStadiums(stadiums);
        ArrayList<Manager> manager = databaseHelper.getManagers();
        for (int i = 0; i < benchPlayers.size(); i++) {
            for (int x = 0; x < manager.size(); x++) {
                // A manager is matched by team id as home or as away. Only the first matching
                // branch runs, and a manager whose team played in no fixture is left unchanged.
                if (manager.get(x).getTeamId() == (benchPlayers.get(i).getHomeTeamId())) {
                    if (benchPlayers.get(i).getHomeGoals() > benchPlayers.get(i).getAwayGoals()) {
                        manager.get(x).setWins(manager.get(x).getWins() + 1);
                        int morale = manager.get(x).getMorale();
                        // Morale rises only while it is below 45, so a home win takes 44 to 45.
                        // There is no floor on losses: a home defeat costs 2 and an away defeat
                        // costs 1.
                        if (morale < 45) {
                            morale += 1;
                            manager.get(x).setMorale(morale);
                        }
                    } else
                    if (benchPlayers.get(i).getHomeGoals() == benchPlayers.get(i).getAwayGoals()) {
                        int draws = manager.get(x).getDraws();
                        draws += 1;
                        manager.get(x).setDraws(draws);
                    } else {
                        int losses = manager.get(x).getLosses();
                        losses += 1;
                        manager.get(x).setLosses(losses);
                        int morale = manager.get(x).getMorale();
                        morale -= 2;
                        manager.get(x).setMorale(morale);
                    }
                } else if (manager.get(x).getTeamId() == (benchPlayers.get(i).getAwayTeamId())) {
                    if (benchPlayers.get(i).getHomeGoals() < benchPlayers.get(i).getAwayGoals()) {
                        manager.get(x).setWins(manager.get(x).getWins() + 1);
                        int morale = manager.get(x).getMorale();
                        // An away win adds 2, so a morale of 44 ends at 46, just above the cap
                        // that the home branch respects.
                        if (morale < 45) {
                            morale += 2;
                            manager.get(x).setMorale(morale);
                        }
                    } else if (benchPlayers.get(i).getHomeGoals() == benchPlayers.get(i).getAwayGoals()) {
                        int draws = manager.get(x).getDraws();
                        draws += 1;
                        manager.get(x).setDraws(draws);
                    } else {
                        int losses = manager.get(x).getLosses();
                        losses += 1;
                        manager.get(x).setLosses(losses);
                        int morale = manager.get(x).getMorale();
                        morale -= 1;
                        manager.get(x).setMorale(morale);
                    }
                }
            }
        }
        databaseHelper.saveManagerRecords(manager);

        ArrayList<ClubValuation> clubValuation = databaseHelper.loadAllTeams();

        for (int x = 0; x < benchPlayers.size(); x++) {
            for (int i = 0; i < clubValuation.size(); i++) {
                // Both clubs in a fixture are credited with the full gate, computed from the same
                // attendance.
                if (benchPlayers.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId() || benchPlayers.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId()) {
                    // gate revenue per spectator depends on the current stage
                    if (currentWeek == 2) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + 15L * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setLastGateRevenue(15 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue(15 * benchPlayers.get(x).getAttendance() + clubValuation.get(i).getTotalGateRevenue());
                    } else
                    if (currentWeek == 4) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + 20L * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setLastGateRevenue(20 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue(20 * benchPlayers.get(x).getAttendance() + clubValuation.get(i).getTotalGateRevenue());
                    } else
                    if (currentWeek == 8) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + 30L * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setLastGateRevenue(30 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue(30 * benchPlayers.get(x).getAttendance() + clubValuation.get(i).getTotalGateRevenue());
                    } else
                    if (currentWeek == 12) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + (45L * benchPlayers.get(x).getAttendance()));
                        clubValuation.get(i).setLastGateRevenue(45 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue((45 * benchPlayers.get(x).getAttendance()) + clubValuation.get(i).getTotalGateRevenue());
                    } else
                    if (currentWeek == 16) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + (65L * benchPlayers.get(x).getAttendance()));
                        clubValuation.get(i).setLastGateRevenue(65 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue((65 * benchPlayers.get(x).getAttendance()) + clubValuation.get(i).getTotalGateRevenue());
                    } else
                    if (currentWeek == 20) {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + (85L * benchPlayers.get(x).getAttendance()));
                        clubValuation.get(i).setLastGateRevenue(85 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue((85 * benchPlayers.get(x).getAttendance()) + clubValuation.get(i).getTotalGateRevenue());
                    } else {
                        clubValuation.get(i).setBalance(clubValuation.get(i).getBalance() + (120L * benchPlayers.get(x).getAttendance()));
                        clubValuation.get(i).setLastGateRevenue(120 * benchPlayers.get(x).getAttendance());
                        clubValuation.get(i).setTotalGateRevenue((120 * benchPlayers.get(x).getAttendance()) + clubValuation.get(i).getTotalGateRevenue());
                    }

                    // The last match result is stored per club. The home team wins on more goals,
                    // and the away team wins on fewer.
                    if (benchPlayers.get(x).getHomeGoals() > benchPlayers.get(x).getAwayGoals()) {
                        clubValuation.get(i).setLastMatchWon(benchPlayers.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId());
                    } else if (benchPlayers.get(x).getHomeGoals() < benchPlayers.get(x).getAwayGoals()) {
                        clubValuation.get(i).setLastMatchWon(benchPlayers.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId());
                    } else {
                        // draw: the penalty shootout decides
                        if (benchPlayers.get(x).getHomePenalties() > benchPlayers.get(x).getAwayPenalties()) {
                            clubValuation.get(i).setLastMatchWon(benchPlayers.get(x).getHomeTeamId() == clubValuation.get(i).getTeamId());
                        } else {
                            clubValuation.get(i).setLastMatchWon(benchPlayers.get(x).getAwayTeamId() == clubValuation.get(i).getTeamId());
                        }
                    }
                }
            }
        }
        Log.d("updateGames_cup" ,"END");
        CareerInitializer careerInitializer = new CareerInitializer(this);
        // The player records gathered from every fixture are added in one call, after all the
        // other per-fixture writes.
        careerInitializer.addRecords(playersTemp);
        careerInitializer.close();
        databaseHelper.updateTeamGate(clubValuation);
        databaseHelper.close();

        // The lists are cleared once the database writes are done. benchPlayers itself is left as
        // it is.
        playersTemp.clear();
        manager.clear();
        clubValuation.clear();
        players1.clear();
    }

    private void loadSoundsAsync() {
        // Sounds load on the background executor so the UI thread is not blocked. playGoalSound
        // may run before loading finishes.
        AppClass.getBackgroundExecutor().submit(this::loadSounds);
    }

    private void playGoalSound() {

        // The goal sound plays only when the user's team is at home.
        if (isUserHomeTeam)
            soundPlayer.playSound("goal");

    }

    /**
     * These keys must match the ones the stats fragment reads. Each home/away pair comes straight
     * from the current matchEngine.
     */
    private Bundle prepareStatsFragmentArguments () {
        Bundle bundle = new Bundle();
        bundle.putInt("numPossHome", matchEngine.getPossessionHome());
        bundle.putInt("numPossAway", matchEngine.getPossessionAway());
        bundle.putInt("homeCornersVar", matchEngine.getHomeCorners());
        bundle.putInt("awayCornersVar", matchEngine.getAwayCorners());
        bundle.putInt("homeAttemptsVar", matchEngine.getHomeAttempts());
        bundle.putInt("awayAttemptsVar", matchEngine.getAwayAttempts());
        bundle.putInt("homeDangerVar", matchEngine.getHomeDanger());
        bundle.putInt("awayDangerVar", matchEngine.getAwayDanger());
        bundle.putInt("numPossHome_3rd", matchEngine.getPossessionHomeThird());
        bundle.putInt("numPossAway_3rd", matchEngine.getPossessionAwayThird());
        bundle.putInt("numAccuratePassesHomeVar", matchEngine.getAccuratePassesHome());
        bundle.putInt("numAccuratePassesAwayVar", matchEngine.getAccuratePassesAway());
        bundle.putInt("homePassesVar", matchEngine.getHomePasses());
        bundle.putInt("awayPassesVar", matchEngine.getAwayPasses());
        bundle.putInt("numAccurateDriblesHomeVar", matchEngine.getAccurateDribblesHome());
        bundle.putInt("numAccurateDriblesAwayVar", matchEngine.getAccurateDribblesAway());
        bundle.putInt("homeDriblesVar", matchEngine.getHomeDribbles());
        bundle.putInt("awayDriblesVar", matchEngine.getAwayDribbles());
        bundle.putInt("homeTacklesVar", matchEngine.getHomeTackles());
        bundle.putInt("awayTacklesVar", matchEngine.getAwayTackles());
        return bundle;
    }

    /**
     * Only the two name lists are passed. Their order is whatever matchEngine returns.
     */
    private Bundle prepareRatingsFragmentArguments () {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("homeNamesArray", matchEngine.getHomeNames());
        bundle.putStringArrayList("awayNamesArray", matchEngine.getAwayNames());

        return bundle;
    }

    /**
     * Returns an empty bundle, so the key events fragment gets no arguments.
     */
    private Bundle prepareKeyEventsFragmentArguments () {

        Bundle bundle = new Bundle();

        return bundle;
    }

}
