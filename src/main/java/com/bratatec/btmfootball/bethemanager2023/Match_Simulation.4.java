package com.bratatec.btmfootball.bethemanager2023;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Match_Simulation extends BaseActivity
        implements View.OnClickListener, GameEventSource.GameEventListener, PenaltiesDialogFragment.MatchStateListener {
    protected TextView statusText;
    protected ImageView badgeImage;
    private int competitionId;
    List events = new ArrayList<>();
    List actionQueue = new ArrayList<>();
    private final ArrayList eventQueue = new ArrayList<>();
    private int currentWeek = 0;
    MatchEngine matchEngine = new MatchEngine();
    boolean goToTacticsPending = false;
    private final ArrayList matchEvents = new ArrayList<>();
    private ArrayList playerEntries = new ArrayList<>();
    private final ArrayList benchPlayers = new ArrayList<>();

    private void updateCupGames() {
        // This boxed zero is used both as the default map value and as the lineup key of each
        // side's first entry, which is read for clean sheets.
        Integer zero = 0;
        ArrayList allEvents = new ArrayList<>();
        HashMap<Integer, Integer> rankingPoints = new HashMap<>();
        HashMap<Integer, Integer> groupTopThree = new HashMap<>();
        HashMap<Integer, Integer> teamAdjustments = new HashMap<>();
        // The engine for the current match is appended on every call. benchPlayers is never
        // cleared here, so a second call also processes the earlier matches again.
        benchPlayers.add(matchEngine);
        // Keys 1..70 are prefilled with zero so that the later get-and-add calls never unbox a
        // null. An id outside this range has no entry.
        for (int i = 1; i <= 70; i++) {
            rankingPoints.put(i, zero);
            groupTopThree.put(i, zero);
        }

        for (int pi = 0; pi < playerEntries.size(); pi++) {
            ((Fixture) playerEntries.get(pi)).setSelected(true);
        }

        // Save cup game results for this week
        CupDatabase cupDb = new CupDatabase(this);
        // Cup results are saved from benchPlayers before any of the reads and updates below.
        cupDb.saveCupGames(currentWeek, benchPlayers);
        cupDb.close();

        FixtureReader fixtureReader = new FixtureReader(this);
        ArrayList<PrizeScheme> goalEffects = fixtureReader.readGoalEffects();
        fixtureReader.close();

        ResultReader resultReader = new ResultReader(this);
        ArrayList<SponsorDeal> assistEffects = resultReader.readAssistEffects();
        resultReader.close();

        ScheduleReader scheduleReader = new ScheduleReader(this);
        ArrayList<PartnerDeal> injuryEffects = scheduleReader.readInjuryEffects();
        ArrayList<PartnerDeal> secondInjuryEffects = scheduleReader.readSecondInjuryEffects();
        scheduleReader.close();

        GameDatabase gameDb = new GameDatabase(this);

        ArrayList<Stadium> stadiums = gameDb.getStadiums();
        HashMap<Integer, Double> baseValues = new HashMap<>();
        SparseArray<PlayerXp> xpMap = gameDb.loadPlayerXp();
        Log.d("updateGames", "0  "+xpMap.size());
        for(int i=0;i<stadiums.size();i++) {
            // Each stadium's level factor is keyed by getPlayerId. The fitness step below looks it
            // up by a player's shirt number.
            baseValues.put(stadiums.get(i).getPlayerId(),stadiums.get(i).levelFactor(stadiums.get(i).getMorale()));
        }
        // This requires playerEntries to hold at least one Club. The history is loaded for that
        // club's season.
        HashMap standings = gameDb.getPlayerHistoryBySeason2(((Fixture) this.playerEntries.get(0)).getSeasonId());
        ArrayList<Player> players = gameDb.getAllPlayers2();
        SparseArray<Player> playersBySlot = new SparseArray<>(players.size());
        for (Player p : players) {
            // Players are indexed by squad slot. When two players share a slot, the later one
            // wins, and the lineup updates below only reach that one.
            playersBySlot.put(p.getSquadSlot(), p);
        }
        int baseTotalWage = gameDb.getTotalSalaryCost();
        // The total wage is raised by 3% and rounded. For example, 1,000,000 becomes 1,030,000 and
        // 999 becomes 1,029.
        int totalWage = baseTotalWage + (int) Math.round(baseTotalWage * 0.03);
        HashMap<Integer, Integer> salaryByTeam = gameDb.getSalaryTotalsByTeam();
        HashMap<Integer, Integer> tvByOwner = gameDb.getLoanIncomeByOwner();
        HashMap<Integer, Integer> tvRewardByTeam = gameDb.getLoanIncomeByTeam();
        Log.d("updateGames", "1 ");
        for (int i = 0; i < benchPlayers.size(); i++) {
            MatchEngine game = (MatchEngine) benchPlayers.get(i);
            allEvents.addAll(game.getGoalEvents());
            SparseArray matchRatings = game.getPlayerRatings();
            for (int j = 0; j < matchRatings.size(); j++) {
                events.add(Integer.valueOf(matchRatings.keyAt(j)));
                actionQueue.add((Double) matchRatings.valueAt(j));
            }
            matchEvents.addAll(game.getMatchEvents());

            Iterator it = game.getHomeLineup().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // A lineup player is matched to the stored player by squad slot. A lineup entry
                // with no stored counterpart is skipped, and its fitness and cost are dropped.
                Player dp = playersBySlot.get(((Player) pair.getValue()).getSquadSlot());

                if (dp != null) {
                    // The stored player takes the fitness computed by the engine before the
                    // fatigue adjustment is applied.
                    dp.setFitness(((Player) pair.getValue()).getFitness());
                    dp.adjustFatigue(1.15d);
                    // The match cost is market value times getInjury as a percentage, rounded. For
                    // example, 200,000 at 15 gives 30,000.
                    int gameSalary3 = (int) Math.round(dp.getMarketValue() * (dp.getInjury() / 100.0d));
                    // The team id must already be a key of salaryByTeam, or unboxing the get
                    // throws.
                    salaryByTeam.put(game.getTeamId(), salaryByTeam.get(game.getTeamId()) + gameSalary3);
                }
            }

            Iterator it2 = game.getAwayLineup().entrySet().iterator();

            while (it2.hasNext()) {
                Map.Entry pair = (Map.Entry) it2.next();
                Player dp = playersBySlot.get(((Player) pair.getValue()).getSquadSlot());

                if (dp != null) {
                    dp.setFitness(((Player) pair.getValue()).getFitness());
                    dp.adjustFatigue(1.15d);
                    int gameSalary3 = (int) Math.round(dp.getMarketValue() * (dp.getInjury() / 100.0d));
                    // Away lineup costs are charged to the opponent team id, not to the home team.
                    salaryByTeam.put(game.getOpponentTeamId(), salaryByTeam.get(game.getOpponentTeamId()) + gameSalary3);
                }
            }
        }
        Log.d("updateGames", "1.1 ");
        Comparator<Player> compa = (p2, p3) -> p2.getShirtNumber() - p3.getShirtNumber();
        Comparator<Player> compa2 = (p2, p3) -> {
            int id2 = p2.getShirtNumber();
            int id3 = p3.getShirtNumber();
            int id4 = p2.getDribbling();
            int id5 = p3.getDribbling();
            if(id2 == id3)
                return id5-id4;
            else return 0;
        };
        // The first sort groups players by shirt number in ascending order.
        players.sort(compa);
        // This comparator returns 0 for any two players with different shirt numbers. It only
        // orders within one shirt number, by dribbling descending. List.sort is stable, so the
        // grouping from the previous sort is kept. Reordering or merging these two sorts changes
        // which players count as a group's top three.
        players.sort(compa2);

        // Sum of the three best values per group
        int previousPos = 1;
        int posCount = 0;
        for(int j = 0; j < players.size(); j++) {
            // A new shirt number starts a new group. This only works because the list is sorted so
            // that each shirt number is contiguous.
            if(previousPos != players.get(j).getShirtNumber()) posCount = 0;
            // Only the first three entries of each group are summed. Because the list is sorted by
            // dribbling descending within a group, these are the three highest values. For
            // example, dribbling values 80, 75, 70 and 60 give 225.
            if(posCount < 3) {
                // The get here unboxes directly. The shirt number must be one of the keys 1..70
                // prefilled above, or this throws.
                groupTopThree.put(players.get(j).getShirtNumber(), groupTopThree.get(players.get(j).getShirtNumber())+players.get(j).getDribbling());
                posCount += 1;
            }
            previousPos = players.get(j).getShirtNumber();
        }
        Log.d("updateGames", "1.2 ");
        for (int i = 0; i < players.size(); i++) {
            // Only players with a positive squad slot are updated.
            if (players.get(i).getSquadSlot() > 0) {
                int slot2 = players.get(i).getSquadSlot();
                // The shirt number must be a key in baseValues, or unboxing throws. A constant 3.1
                // is added to every base value.
                double overall = baseValues.get(players.get(i).getShirtNumber())+3.1d;
                // xpMap must hold an entry for every positive slot, or getPosition throws.
                int gameDays2 = xpMap.get(slot2).getPosition();
                int gameSalary3 = xpMap.get(slot2).getStatus();
                // A position value of 5 adds 3. For example, base 5 + 3.1 + 3 = 11.1.
                if (gameDays2 == 5) {
                    overall += 3d;
                }
                // A status of 0 scales the result up by 1.2, and any other status scales it down
                // by 0.8. Continuing the example, 11.1 becomes 13.32 or 8.88.
                double divider = gameSalary3 == 0 ? 1.2d : 0.8d;
                overall = overall * divider;
                players.get(i).adjustFitness(overall);
                players.get(i).adjustFatigue(0.5d);
            }
        }
        Log.d("updateGames", "1.3 ");
        // Fitness is written for the whole list, including players whose slot is not positive and
        // who were not adjusted above.
        gameDb.updatePlayerFitness(players);
        Log.d("updateGames", "2 ");

        for (int i = 0; i < benchPlayers.size(); i++) {
            Iterator it = ((MatchEngine) benchPlayers.get(i)).getHomeLineup().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                // Only players with a positive squad slot get a history row.
                if (((Player) pair.getValue()).getSquadSlot() > 0 && ((Player) pair.getValue()).getSquadSlot() > 0) {
                    if (standings.get(((Player) pair.getValue()).getSquadSlot()) == null) {
                        // The new row's id is one above the largest existing team id in the map.
                        // An empty map gives id 0.
                        int maxId = -1;

                        // This scans the whole map for every missing player, so the cost grows
                        // with history size times new entries.
                        for (Iterator it3 = standings.entrySet().iterator(); it3.hasNext(); ) {
                            Map.Entry leaguePair = (Map.Entry) it3.next();

                            if (((LeagueStanding) leaguePair.getValue()).getTeamId() > maxId) {
                                maxId = ((LeagueStanding) leaguePair.getValue()).getTeamId();
                            }
                        }

                        LeagueStanding newStanding = new LeagueStanding(
                                maxId + 1,
                                this.competitionId,
                                ((Player) pair.getValue()).getSquadSlot(),
                                ((Player) pair.getValue()).getShirtNumber(),
                                0, 0,
                                ((Player) pair.getValue()).getValue(),
                                1,
                                ((Player) pair.getValue()).getPositionGroup(),
                                0, 0, 0.0);
                        // The new row goes into the in-memory map as well as the database, so the
                        // same player later in this loop and the steps below find it.
                        standings.put(((Player) pair.getValue()).getSquadSlot(), newStanding);
                        gameDb.insertPlayerHistory(newStanding);
                    }

                    // The getLosses call runs before the null check, so the entry must already
                    // exist. The block above guarantees this.
                    if (((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() >= 0 && standings.get(((Player) pair.getValue()).getSquadSlot()) != null) {
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    } else {
                        // When the stored count is negative, the history is reloaded by
                        // competitionId rather than by season. The player must exist in the
                        // reloaded map.
                        standings = gameDb.getPlayerHistoryBySeason2(this.competitionId);
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    }
                }
            }
        }

        for (int i = 0; i < benchPlayers.size(); i++) {
            Iterator it = ((MatchEngine) benchPlayers.get(i)).getAwayLineup().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();

                if (((Player) pair.getValue()).getSquadSlot() > 0 && ((Player) pair.getValue()).getSquadSlot() > 0) {
                    if (standings.get(((Player) pair.getValue()).getSquadSlot()) == null) {
                        int maxId = -1;

                        for (Iterator it3 = standings.entrySet().iterator(); it3.hasNext(); ) {
                            Map.Entry leaguePair = (Map.Entry) it3.next();

                            if (((LeagueStanding) leaguePair.getValue()).getTeamId() > maxId) {
                                maxId = ((LeagueStanding) leaguePair.getValue()).getTeamId();
                            }
                        }

                        LeagueStanding newStanding = new LeagueStanding(
                                maxId + 1,
                                this.competitionId,
                                ((Player) pair.getValue()).getSquadSlot(),
                                ((Player) pair.getValue()).getShirtNumber(),
                                0, 0,
                                ((Player) pair.getValue()).getValue(),
                                1,
                                ((Player) pair.getValue()).getPositionGroup(),
                                0, 0, 0.0);
                        standings.put(((Player) pair.getValue()).getSquadSlot(), newStanding);
                        gameDb.insertPlayerHistory(newStanding);
                    }

                    // Same counting as the home loop above. The history reloads only when the
                    // stored count is negative.
                    if (((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() >= 0) {
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    } else {
                        standings = gameDb.getPlayerHistoryBySeason2(this.competitionId);
                        ((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).setLosses(((LeagueStanding) standings.get(((Player) pair.getValue()).getSquadSlot())).getLosses() + 1);
                    }
                }
            }
        }
        Log.d("updateGames", "2.2 ");
        // Update squad morale for all teams
        gameDb.updateSquadsMorale(benchPlayers);
        Log.d("updateGames", "3 ");
        for (int i = 0; i < benchPlayers.size(); i++) {
            MatchEngine game = (MatchEngine) benchPlayers.get(i);
            // The keeper of a side that conceded no goal
            if (game.getHomeGoals() == 0)
                ((LeagueStanding) standings.get(((Player) game.getAwayLineup().get(zero)).getSquadSlot())).addCleanSheet();

            if (game.getAwayGoals() == 0)
                ((LeagueStanding) standings.get(((Player) game.getHomeLineup().get(zero)).getSquadSlot())).addCleanSheet();

            // Ids of 0 or less, and ids without a history row, are skipped. Each occurrence in the
            // list adds one, so two entries for the same player add two.
            for (int i2 = 0; i2 < game.getGoalPlayerIds().size(); i2++) {
                if (((Integer) game.getGoalPlayerIds().get(i2)).intValue() > 0
                        && standings.get(game.getGoalPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getGoalPlayerIds().get(i2))).setWins(((LeagueStanding) standings.get(game.getGoalPlayerIds().get(i2))).getWins() + 1);
                }
            }

            // Assist ids follow the same rule: a positive id with a history row adds one per
            // occurrence.
            for (int i2 = 0; i2 < game.getAssistPlayerIds().size(); i2++) {
                if (((Integer) game.getAssistPlayerIds().get(i2)).intValue() > 0
                        && standings.get(game.getAssistPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getAssistPlayerIds().get(i2))).setWins(((LeagueStanding) standings.get(game.getAssistPlayerIds().get(i2))).getWins() + 1);
                }
            }

            // Yellow and red card ids add to the points counter, not the wins counter.
            for (int i2 = 0; i2 < game.getYellowPlayerIds().size(); i2++) {
                if (((Integer) game.getYellowPlayerIds().get(i2)).intValue() > 0
                        && standings.get(game.getYellowPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getYellowPlayerIds().get(i2))).setPoints(((LeagueStanding) standings.get(game.getYellowPlayerIds().get(i2))).getPoints() + 1);
                }
            }

            for (int i2 = 0; i2 < game.getRedPlayerIds().size(); i2++) {
                if (((Integer) game.getRedPlayerIds().get(i2)).intValue() > 0
                        && standings.get(game.getRedPlayerIds().get(i2)) != null) {
                    ((LeagueStanding) standings.get(game.getRedPlayerIds().get(i2))).setPoints(((LeagueStanding) standings.get(game.getRedPlayerIds().get(i2))).getPoints() + 1);
                }
            }

            // Unlike the loops above, there is no null check here. Every positive injured id must
            // have a history row, or this throws.
            for (int i2 = 0; i2 < game.getInjuredPlayerIds().size(); i2++) {
                if (((Integer) game.getInjuredPlayerIds().get(i2)).intValue() > 0) {
                    ((LeagueStanding) standings.get(game.getInjuredPlayerIds().get(i2))).setWins(((LeagueStanding) standings.get(game.getInjuredPlayerIds().get(i2))).getWins() + 1);
                }
            }

            // Substituted ids have no null check either. Each positive id must already have a
            // history row.
            for (int i2 = 0; i2 < game.getSubstitutedPlayerIds().size(); i2++) {
                if (((Integer) game.getSubstitutedPlayerIds().get(i2)).intValue() > 0) {
                    ((LeagueStanding) standings.get(game.getSubstitutedPlayerIds().get(i2))).setWins(((LeagueStanding) standings.get(game.getSubstitutedPlayerIds().get(i2))).getWins() + 1);
                }
            }

        }

        // The order matters: players are cleared, then cards are applied to the in-memory list,
        // then the stats are saved.
        gameDb.clearPlayers();
        gameDb.applyMatchCards(players, benchPlayers);
        gameDb.saveMatchStats(standings, benchPlayers);

        HashMap<Integer, Double> revByTeam = new HashMap<>();
        for (int i2 = 0; i2 < stadiums.size(); i2++) {
            // Each stadium's weekly wage is computed from its own percentage and keyed by
            // getPlayerId. Later it is looked up by team id.
            revByTeam.put(stadiums.get(i2).getPlayerId(), stadiums.get(i2).calcWeeklyWage(stadiums.get(i2).getPercentage()));
        }

        for (int i2 = 0; i2 < benchPlayers.size(); i2++) {
            MatchEngine game = (MatchEngine) benchPlayers.get(i2);

            for (int i = 0; i < stadiums.size(); i++) {
                if (stadiums.get(i).getPlayerId() == game.getTeamId()) {
                    // Only the home team's stadium records attendance. The match count goes up by
                    // one, and attendance adds to the running total.
                    int levelPercentage = stadiums.get(i).getMatches();
                    int stadiumGoals = stadiums.get(i).getPoints();
                    int levelGoals = stadiums.get(i).getExtra();
                    int levelConceded = stadiums.get(i).getAssists();

                    // calcValueAt maps the attendance to a per-match amount. That amount is added
                    // to the running total and stored as this match's value.
                    int gameGoals2 = stadiums.get(i).calcValueAt(game.getAttendance());
                    levelConceded += gameGoals2;
                    stadiums.get(i).setMatches(levelPercentage + 1);
                    stadiums.get(i).setPoints(stadiumGoals + game.getAttendance());
                    // getExtra keeps the lowest attendance seen, and 0 means unset. For example,
                    // from 0, attendances of 5,000 and then 3,000 leave 3,000.
                    if (levelGoals == 0) stadiums.get(i).setExtra(game.getAttendance());
                    else if (game.getAttendance() < levelGoals)
                        stadiums.get(i).setExtra(game.getAttendance());

                    // This per-match value is later subtracted from the team's balance. Every team
                    // in a match must get an entry here, or the later unboxing throws.
                    teamAdjustments.put(game.getTeamId(), gameGoals2);
                    stadiums.get(i).setAssists(levelConceded);
                    stadiums.get(i).setGoals(gameGoals2);
                }

                // The away team's stadium books calcMarketValue instead of an attendance-based
                // value. Its match count and attendance total are left unchanged.
                if (stadiums.get(i).getPlayerId() == game.getOpponentTeamId()) {
                    int levelGoals = stadiums.get(i).getAssists();
                    int gameGoals2 = stadiums.get(i).calcMarketValue();
                    teamAdjustments.put(game.getOpponentTeamId(), gameGoals2);
                    stadiums.get(i).setAssists(levelGoals + gameGoals2);
                    stadiums.get(i).setGoals(gameGoals2);
                }
            }
        }

        gameDb.updateStadiums(stadiums);

        ArrayList<Manager> managers = gameDb.getManagers();
        for (int i = 0; i < benchPlayers.size(); i++) {
            MatchEngine game = (MatchEngine) benchPlayers.get(i);
            for (int i0 = 0; i0 < managers.size(); i0++) {
                if (managers.get(i0).getTeamId() == game.getTeamId()) {
                    if (game.getHomeGoals() > game.getAwayGoals()) {
                        managers.get(i0).setWins(managers.get(i0).getWins() + 1);
                        // A home win adds 1 to reputation only while it is below 45. A home loss
                        // always subtracts 2, with no lower bound.
                        if (managers.get(i0).getReputation()<45) managers.get(i0).setReputation(managers.get(i0).getReputation() + 1);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        // Draws change neither manager's reputation.
                        managers.get(i0).setDraws(managers.get(i0).getDraws() + 1);
                    } else {
                        managers.get(i0).setLosses(managers.get(i0).getLosses() + 1);
                        managers.get(i0).setReputation(managers.get(i0).getReputation() - 2);
                    }
                } else if (managers.get(i0).getTeamId() == game.getOpponentTeamId()) {
                    if (game.getHomeGoals() < game.getAwayGoals()) {
                        managers.get(i0).setWins(managers.get(i0).getWins() + 1);
                        // An away win adds 2 while reputation is below 45, so 44 can reach 46. An
                        // away loss subtracts 1.
                        if (managers.get(i0).getReputation()<45) managers.get(i0).setReputation(managers.get(i0).getReputation() + 2);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        managers.get(i0).setDraws(managers.get(i0).getDraws() + 1);
                    } else {
                        managers.get(i0).setLosses(managers.get(i0).getLosses() + 1);
                        managers.get(i0).setReputation(managers.get(i0).getReputation() - 1);
                    }
                }
            }
        }
        gameDb.saveManagerRecords(managers);

        ArrayList<TeamRecord> teamRecords = gameDb.loadAllTeams();

        // Ticket price per spectator, by division
        int[] defaultPrizesTeam = {80, 60, 50, 40, 30};
        for (int i = 0; i < benchPlayers.size(); i++) {
            MatchEngine game = (MatchEngine) benchPlayers.get(i);

            for (int i2 = 0; i2 < teamRecords.size(); i2++) {
                TeamRecord team = teamRecords.get(i2);
                if (game.getTeamId() == team.getTeamId()) {
                    // The division is clamped to 1..5 before indexing the price table. Division 3
                    // pays 50 per spectator, so 2,000 spectators bring 100,000. Groups below 1 use
                    // the division 1 price, and groups above 5 use the division 5 price.
                    int cpDefTeam = defaultPrizesTeam[Math.max(1, Math.min(team.getGroup(), 5)) - 1];

                    team.setBalance(team.getBalance() + game.getAttendance() * cpDefTeam);
                    // Ticket income holds only this match's takings, while total income
                    // accumulates.
                    team.setTicketIncome(game.getAttendance() * cpDefTeam);
                    team.setTotalIncome(game.getAttendance() * cpDefTeam + team.getTotalIncome());
                    // Weekly counters are reset before this week's bonuses are added below.
                    team.setHomeGames(0);
                    team.setWeeklyCommercialIncome(0);
                    team.setWeeklyPerformanceBonus(0);
                    if (game.getHomeGoals() > game.getAwayGoals()) {
                        // A win is worth 3 points and a draw 1. A loss adds nothing.
                        team.setPoints(team.getPoints() + 3);
                        team.setWins(team.getWins() + 1);
                    } else if (game.getHomeGoals() == game.getAwayGoals()) {
                        team.setPoints(team.getPoints() + 1);
                        team.setDraws(team.getDraws() + 1);
                    } else {
                        team.setLosses(team.getLosses() + 1);
                    }

                    // The group sum is looked up by team id, and the team id must be a key from 1
                    // to 70.
                    int gameGoals = team.calculateTransferFee(groupTopThree.get(team.getTeamId()), totalWage, revByTeam.get(team.getTeamId()));

                    team.setGoalsFor(game.getHomeGoals() + team.getGoalsFor());
                    team.setGoalsAgainst(game.getAwayGoals() + team.getGoalsAgainst());
                    // The balance changes by the owner's loan income, minus loan income by team,
                    // minus match wage costs, plus the computed fee, minus the stadium's per-match
                    // value. Every one of these maps must hold the team id, or unboxing throws.
                    team.setBalance(team.getBalance() + tvByOwner.get(team.getTeamId()) - tvRewardByTeam.get(team.getTeamId()) - salaryByTeam.get(team.getTeamId()) + gameGoals - teamAdjustments.get(team.getTeamId()));
                    team.setRating(team.getRating() + gameGoals);
                    // The computed fee both adds to the rating and is stored as the last change.
                    team.setLastChange(gameGoals);
                    team.setWeeklyBonus(0);

                    team.setWageBill(team.getWageBill() + salaryByTeam.get(team.getTeamId()));
                    team.setSponsorIncome(salaryByTeam.get(team.getTeamId()) + team.getSponsorIncome());
                    team.setTvIncome(tvByOwner.get(team.getTeamId()));
                    team.setTvBonus(tvByOwner.get(team.getTeamId()) + team.getTvBonus());
                    team.setTransferIncome(tvRewardByTeam.get(team.getTeamId()));
                    team.setOtherCost(tvRewardByTeam.get(team.getTeamId()) + team.getOtherCost());

                    for (int top1 = 0; top1 < goalEffects.size(); top1++) {
                        PrizeScheme scheme = goalEffects.get(top1);
                        if (scheme.getId() == team.getPrizeSchemeId()) {
                            if (team.getGroup() == 1) {
                                // Bonus values are stored in thousands and multiplied by 1000
                                // here. For example, a bonus of 25 adds 25,000.
                                team.setBalance(team.getBalance() + scheme.getGroup1Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup1Bonus() * 1000);
                                // Prize bonus holds only this week's amount, while prize money
                                // accumulates.
                                team.setPrizeBonus(scheme.getGroup1Bonus() * 1000);
                            } else if (team.getGroup() == 2) {
                                team.setBalance(team.getBalance() + scheme.getGroup2Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup2Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup2Bonus() * 1000);
                            } else if (team.getGroup() == 3) {
                                team.setBalance(team.getBalance() + scheme.getGroup3Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup3Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup3Bonus() * 1000);
                            } else if (team.getGroup() == 4) {
                                team.setBalance(team.getBalance() + scheme.getGroup4Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup4Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup4Bonus() * 1000);
                            } else {
                                team.setBalance(team.getBalance() + scheme.getGroup5Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup5Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup5Bonus() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < assistEffects.size(); top1++) {
                        SponsorDeal deal = assistEffects.get(top1);
                        // Every deal whose id matches is applied. Duplicate ids in the list pay
                        // more than once.
                        if (deal.getId() == team.getSponsorDealId()) {
                            team.setBalance(team.getBalance() + deal.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + deal.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getBaseBonus() * 1000);
                            team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getBaseBonus() * 1000);

                            // Bonus per goal scored
                            team.setBalance(team.getBalance() + game.getHomeGoals() * deal.getGoalBonus() * 1000);
                            team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + deal.getGoalBonus() * game.getHomeGoals() * 1000);
                            // The win bonus is paid only for a home win, not for a draw.
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + deal.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + deal.getWinBonus() * 1000);
                            }
                            if (team.getGroup() == 1) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup1Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup1Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup1Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup1Bonus() * 1000);
                            } else if (team.getGroup() == 2) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup2Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup2Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup2Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup2Bonus() * 1000);
                            } else if (team.getGroup() == 3) {
                                // This branch adds to the same four totals as the other group
                                // branches, just in a different order.
                                team.setBalance(team.getBalance() + deal.getGroup3Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup3Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup3Bonus() * 1000);
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup3Bonus() * 1000);
                            } else if (team.getGroup() == 4) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup4Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup4Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup4Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup4Bonus() * 1000);
                            } else {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup5Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup5Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup5Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup5Bonus() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < injuryEffects.size(); top1++) {
                        PartnerDeal partner = injuryEffects.get(top1);
                        // The partner bonus is paid as a base amount plus a per-goal amount, and a
                        // win bonus on a home win. It has no division bonus.
                        if (partner.getId() == team.getPartnerId()) {
                            team.setPartnerIncome(team.getPartnerIncome() + partner.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + partner.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + partner.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + partner.getBaseBonus() * 1000);
                            team.setPartnerIncome(team.getPartnerIncome() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setBalance(team.getBalance() + game.getHomeGoals() * partner.getGoalBonus() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + partner.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setPartnerIncome(team.getPartnerIncome() + partner.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + partner.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + partner.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + partner.getWinBonus() * 1000);
                            }
                        }
                    }
                    for (int top2 = 0; top2 < secondInjuryEffects.size(); top2++) {
                        PartnerDeal supplier = secondInjuryEffects.get(top2);
                        // One supplier list serves both supplier slots. A team whose two slot ids
                        // are equal is paid twice.
                        if (supplier.getId() == team.getSupplierId()) {
                            team.setSupplierIncome(team.getSupplierIncome() + supplier.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + supplier.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setSupplierIncome(team.getSupplierIncome() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setBalance(team.getBalance() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSupplierIncome(team.getSupplierIncome() + supplier.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + supplier.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getWinBonus() * 1000);
                            }
                        }
                        if (supplier.getId() == team.getSecondSupplierId()) {
                            team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + supplier.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setBalance(team.getBalance() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getGoalBonus() * game.getHomeGoals() * 1000);
                            if (game.getHomeGoals() > game.getAwayGoals()) {
                                team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + supplier.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getWinBonus() * 1000);
                            }
                        }
                    }
                }

                if (game.getOpponentTeamId() == team.getTeamId()) {
                    // The away team takes no ticket income. Its ticket, home game and weekly
                    // counters are reset.
                    team.setTicketIncome(0);
                    team.setHomeGames(0);
                    team.setWeeklyCommercialIncome(0);
                    team.setWeeklyPerformanceBonus(0);
                    if (game.getAwayGoals() > game.getHomeGoals()) {
                        team.setPoints(team.getPoints() + 3);
                        team.setWins(team.getWins() + 1);
                    } else if (game.getAwayGoals() == game.getHomeGoals()) {
                        team.setPoints(team.getPoints() + 1);
                        team.setDraws(team.getDraws() + 1);
                    } else {
                        team.setLosses(team.getLosses() + 1);
                    }

                    // The away team gets the same fee and balance update as the home team, using
                    // its own map entries.
                    int gameGoals = team.calculateTransferFee(groupTopThree.get(team.getTeamId()), totalWage, revByTeam.get(team.getTeamId()));

                    // For the away team, goals for and against are swapped relative to the home
                    // branch.
                    team.setGoalsFor(game.getAwayGoals() + team.getGoalsFor());
                    team.setGoalsAgainst(game.getHomeGoals() + team.getGoalsAgainst());
                    team.setBalance(team.getBalance() + tvByOwner.get(team.getTeamId()) - tvRewardByTeam.get(team.getTeamId()) - salaryByTeam.get(team.getTeamId()) + gameGoals - teamAdjustments.get(team.getTeamId()));
                    team.setRating(team.getRating() + gameGoals);
                    team.setLastChange(gameGoals);
                    team.setWeeklyBonus(0);

                    team.setWageBill(team.getWageBill() + salaryByTeam.get(team.getTeamId()));
                    team.setSponsorIncome(salaryByTeam.get(team.getTeamId()) + team.getSponsorIncome());
                    team.setTvIncome(tvByOwner.get(team.getTeamId()));
                    team.setTvBonus(tvByOwner.get(team.getTeamId()) + team.getTvBonus());
                    team.setTransferIncome(tvRewardByTeam.get(team.getTeamId()));
                    team.setOtherCost(tvRewardByTeam.get(team.getTeamId()) + team.getOtherCost());

                    for (int top1 = 0; top1 < goalEffects.size(); top1++) {
                        PrizeScheme scheme = goalEffects.get(top1);
                        if (scheme.getId() == team.getPrizeSchemeId()) {
                            if (team.getGroup() == 1) {
                                team.setBalance(team.getBalance() + scheme.getGroup1Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup1Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup1Bonus() * 1000);
                            } else if (team.getGroup() == 2) {
                                team.setBalance(team.getBalance() + scheme.getGroup2Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup2Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup2Bonus() * 1000);
                            } else if (team.getGroup() == 3) {
                                team.setBalance(team.getBalance() + scheme.getGroup3Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup3Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup3Bonus() * 1000);
                            } else if (team.getGroup() == 4) {
                                team.setBalance(team.getBalance() + scheme.getGroup4Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup4Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup4Bonus() * 1000);
                            } else {
                                team.setBalance(team.getBalance() + scheme.getGroup5Bonus() * 1000);
                                team.setPrizeMoney(team.getPrizeMoney() + scheme.getGroup5Bonus() * 1000);
                                team.setPrizeBonus(scheme.getGroup5Bonus() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < assistEffects.size(); top1++) {
                        SponsorDeal deal = assistEffects.get(top1);
                        if (deal.getId() == team.getSponsorDealId()) {
                            team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + deal.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + deal.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getBaseBonus() * 1000);
                            team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setBalance(team.getBalance() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            // In the away branch, the weekly performance bonus is set to this goal
                            // amount. The home branch adds to the weekly performance bonus
                            // instead.
                            team.setWeeklyPerformanceBonus(deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + deal.getGoalBonus() * game.getAwayGoals() * 1000);
                            // The away team's win bonus requires more away goals than home goals.
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + deal.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + deal.getWinBonus() * 1000);
                            }
                            if (team.getGroup() == 1) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup1Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup1Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup1Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup1Bonus() * 1000);
                            } else if (team.getGroup() == 2) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup2Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup2Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup2Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup2Bonus() * 1000);
                            } else if (team.getGroup() == 3) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup3Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup3Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup3Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup3Bonus() * 1000);
                            } else if (team.getGroup() == 4) {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup4Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup4Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup4Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup4Bonus() * 1000);
                            } else {
                                team.setSponsorDealIncome(team.getSponsorDealIncome() + deal.getGroup5Bonus() * 1000);
                                team.setBalance(team.getBalance() + deal.getGroup5Bonus() * 1000);
                                team.setCommercialIncome(team.getCommercialIncome() + deal.getGroup5Bonus() * 1000);
                                team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + deal.getGroup5Bonus() * 1000);
                            }
                        }
                    }
                    for (int top1 = 0; top1 < injuryEffects.size(); top1++) {
                        PartnerDeal partner = injuryEffects.get(top1);
                        if (partner.getId() == team.getPartnerId()) {
                            team.setPartnerIncome(team.getPartnerIncome() + partner.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + partner.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + partner.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + partner.getBaseBonus() * 1000);
                            team.setPartnerIncome(team.getPartnerIncome() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setBalance(team.getBalance() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + partner.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setPartnerIncome(team.getPartnerIncome() + partner.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + partner.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + partner.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + partner.getWinBonus() * 1000);
                            }
                        }
                    }
                    // Both supplier slots for the away team are paid on away goals and an away
                    // win.
                    for (int top2 = 0; top2 < secondInjuryEffects.size(); top2++) {
                        PartnerDeal supplier = secondInjuryEffects.get(top2);
                        if (supplier.getId() == team.getSupplierId()) {
                            team.setSupplierIncome(team.getSupplierIncome() + supplier.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + supplier.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setSupplierIncome(team.getSupplierIncome() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setBalance(team.getBalance() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSupplierIncome(team.getSupplierIncome() + supplier.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + supplier.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getWinBonus() * 1000);
                            }
                        }
                        if (supplier.getId() == team.getSecondSupplierId()) {
                            team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getBaseBonus() * 1000);
                            team.setBalance(team.getBalance() + supplier.getBaseBonus() * 1000);
                            team.setCommercialIncome(team.getCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setWeeklyCommercialIncome(team.getWeeklyCommercialIncome() + supplier.getBaseBonus() * 1000);
                            team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setBalance(team.getBalance() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getGoalBonus() * game.getAwayGoals() * 1000);
                            if (game.getHomeGoals() < game.getAwayGoals()) {
                                team.setSecondSupplierIncome(team.getSecondSupplierIncome() + supplier.getWinBonus() * 1000);
                                team.setBalance(team.getBalance() + supplier.getWinBonus() * 1000);
                                team.setWeeklyPerformanceBonus(team.getWeeklyPerformanceBonus() + supplier.getWinBonus() * 1000);
                                team.setPerformanceBonus(team.getPerformanceBonus() + supplier.getWinBonus() * 1000);
                            }
                        }
                    }
                }
            }
        }

        // Order by division, then points, goal difference and goals scored
        teamRecords.sort(Comparator.comparingInt(TeamRecord::getGroup)
                .thenComparing(Comparator.comparingInt(TeamRecord::getPoints).reversed())
                .thenComparing(record -> record.getGoalsFor() - record.getGoalsAgainst(), Comparator.reverseOrder())
                .thenComparing(Comparator.comparingInt(TeamRecord::getGoalsFor).reversed()));
        // Position within the division, counted from the start of that division in the sorted list
        for (int i = 0; i < teamRecords.size(); i++) {
            // Division 1 starts at index 0, so its position is i + 1. The fixed offsets below
            // assume every division holds exactly 14 teams, in the sorted order, with no gaps.
            if (teamRecords.get(i).getGroup() == 1) {
                teamRecords.get(i).setLeaguePosition(i + 1);
            } else if (teamRecords.get(i).getGroup() == 2) {
                // Division 2 occupies indices 14..27, so index 14 becomes position 1 (14 - 13) and
                // index 27 becomes position 14. If a division holds more or fewer than 14 teams,
                // every later division's positions shift.
                teamRecords.get(i).setLeaguePosition(i - 13);
            } else if (teamRecords.get(i).getGroup() == 3) {
                // Division 3 occupies indices 28..41, so index 28 becomes position 1 (28 - 27).
                teamRecords.get(i).setLeaguePosition(i - 27);
            } else if (teamRecords.get(i).getGroup() == 4) {
                // Division 4 occupies indices 42..55, so index 42 becomes position 1 (42 - 41).
                teamRecords.get(i).setLeaguePosition(i - 41);
            } else {
                // Every group other than 1 to 4 lands here. Indices 56..69 give positions 1..14,
                // which matches the 70 team slots prefilled at the start.
                teamRecords.get(i).setLeaguePosition(i - 55);
            }
        }

        // The updated team rows are written before the database is closed.
        gameDb.replaceCountedStats(teamRecords);
        gameDb.close();
        Log.d("updateGames", "allEvents " + allEvents.size());
        MatchEventDatabase eventDb = new MatchEventDatabase(this);
        // Goal events from every processed match are stored in a separate events database after
        // the team updates.
        eventDb.insertEvents(allEvents);
        eventDb.close();
        // The local lists are cleared once everything has been saved. benchPlayers and
        // playerEntries keep their contents.
        managers.clear();
        teamRecords.clear();
        players.clear();
        eventQueue.clear();
    }
}
