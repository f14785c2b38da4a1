package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * One match being played: the two clubs, the week, the score, the attendance and the penalty
 * shoot-out, the players of each side and the ids of the players booked or sent off. The
 * database code reads these after the match to store results, cards and morale.
 */
public class MatchEngine {

    private int homeTeamId;
    private int awayTeamId;
    private int week;
    private int homeScore;
    private int awayScore;
    private int attendance;
    private int homePenalties;
    private int awayPenalties;

    // Lineup slot (0 is the goalkeeper, 1 to 10 the outfield players) to player, for each side.
    private final HashMap<Integer, Player> homePlayers = new HashMap<>();
    private final HashMap<Integer, Player> awayPlayers = new HashMap<>();
    // The players who left the pitch (substituted or sent off), in the order they left.
    private final ArrayList<Player> homeLeft = new ArrayList<>();
    private final ArrayList<Player> awayLeft = new ArrayList<>();
    // Slot to player for the starters, and the bench, of the home and the away side.
    private final HashMap<Integer, Player> startersMap = new HashMap<>();
    private final HashMap<Integer, Player> otherStartersMap = new HashMap<>();
    private final ArrayList<Player> substitutes = new ArrayList<>();
    private final ArrayList<Player> otherSubstitutes = new ArrayList<>();

    // First yellow cards, second yellow cards, straight red cards and all players sent off.
    private final ArrayList<Integer> yellowCardPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> cautionPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> redCardPlayerIds = new ArrayList<>();
    private final ArrayList<Integer> sentOffPlayerIds = new ArrayList<>();

    public MatchEngine() {
    }

    /**
     * A match between two clubs of the saved game. userSide is 1 when the user's club plays at
     * home, 2 when it plays away and 0 for a match between two CPU clubs. Both squads are read
     * from the game database; each side fields its best goalkeeper, four defenders, four
     * midfielders and two forwards, and the next seven players sit on the bench.
     */
    public MatchEngine(int userSide, int homeTeamId, int awayTeamId, int season, int week, int division, Context context) {
        this.userSide = userSide;
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
        this.season = season;
        this.week = week;
        this.division = division;
        GameDatabase db = new GameDatabase(context);
        HashMap<Integer, Integer> saved = new HashMap<>();
        if (userSide != 0) {
            InjuryStore store = new InjuryStore(context);
            saved = store.getLineup();
            store.close();
            loadTactics(context, userSide - 1);
        }
        ArrayList homeSquad = db.getPlayersByTeam2(homeTeamId);
        ArrayList awaySquad = db.getPlayersByTeam2(awayTeamId);
        if (userSide != 1 || !savedTeam(saved, homeSquad, homePlayers, substitutes)) {
            pickTeam(homeSquad, homePlayers, substitutes);
        }
        if (userSide != 2 || !savedTeam(saved, awaySquad, awayPlayers, otherSubstitutes)) {
            pickTeam(awaySquad, awayPlayers, otherSubstitutes);
        }
        ArrayList<Stadium> stadiums = db.getStadiums();
        loadClubs(db, context, homeSquad, awaySquad);
        db.close();
        startersMap.putAll(homePlayers);
        otherStartersMap.putAll(awayPlayers);
        int capacity = 0;
        for (Stadium stadium : stadiums) {
            if (stadium.getPlayerId() == homeTeamId) {
                capacity = stadium.getCapacity();
            }
        }
        // The crowd fills 55% to 100% of the ground, more when the home side is the stronger one.
        double fill = 0.55 + 0.3 * Math.random() + 0.15 * Math.min(1.0, Math.max(0.0, strength(0) / Math.max(1.0, strength(1)) - 0.5));
        attendance = (int) Math.round(capacity * Math.min(1.0, fill));
        for (Player p : homePlayers.values()) { ratings.put(p.getId(), 6.0); p.setMatchRating(6.0); }
        for (Player p : awayPlayers.values()) { ratings.put(p.getId(), 6.0); p.setMatchRating(6.0); }
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public int getWeek() {
        return week;
    }

    public int getHomeGoals() {
        return homeScore;
    }

    public int getAwayGoals() {
        return awayScore;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getAwayScore() {
        return awayScore;
    }

    public int getGoalsHome() {
        return homeScore;
    }

    public int getGoalsAway() {
        return awayScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getHomePenalties() {
        return homePenalties;
    }

    public int getAwayPenalties() {
        return awayPenalties;
    }

    public int getPenaltiesHome() {
        return homePenalties;
    }

    public int getPenaltiesAway() {
        return awayPenalties;
    }

    public void setHomePenalties(int homePenalties) {
        this.homePenalties = homePenalties;
    }

    public void setAwayPenalties(int awayPenalties) {
        this.awayPenalties = awayPenalties;
    }

    /** The home eleven on the pitch (slots 0 to 10), then those who left it (from 11 up). */
    public HashMap<Integer, Player> getHomePlayers() {
        return withLeft(homePlayers, homeLeft);
    }

    public HashMap<Integer, Player> getAwayPlayers() {
        return withLeft(awayPlayers, awayLeft);
    }

    private static HashMap<Integer, Player> withLeft(HashMap<Integer, Player> eleven, ArrayList<Player> left) {
        HashMap<Integer, Player> all = new HashMap<>(eleven);
        for (int k = 0; k < left.size(); k++) all.put(11 + k, left.get(k));
        return all;
    }

    public HashMap getStartersMap() {
        return startersMap;
    }

    public HashMap getOtherStartersMap() {
        return otherStartersMap;
    }

    public ArrayList<Player> getSubstitutes() {
        return substitutes;
    }

    public ArrayList<Player> getOtherSubstitutes() {
        return otherSubstitutes;
    }

    public ArrayList<Integer> getYellowCardPlayerIds() {
        return yellowCardPlayerIds;
    }

    public ArrayList<Integer> getCautionPlayerIds() {
        return cautionPlayerIds;
    }

    public ArrayList<Integer> getRedCardPlayerIds() {
        return redCardPlayerIds;
    }

    public ArrayList<Integer> getSentOffPlayerIds() {
        return sentOffPlayerIds;
    }

    // ---- The match as it is played ----

    private int userSide;
    private int season;
    private int division;

    // The pitch is 25 zones, five rows of five from the home goal (1 to 5) to the away goal
    // (21 to 25); 13 is the centre spot. Home attacks towards row 5, away towards row 1.
    private int ballPosition = 13;
    private int attackZone = 13;
    private int defenseZone = 13;
    // 0 while home has the ball, 1 while away has it.
    private int possessionTeam = 0;
    // Steps played in the current minute; the callers move the clock on after three.
    private int phase = 0;
    private boolean kickOff = true;
    private boolean paused = false;
    private boolean foulCommitted = false;
    private boolean offside = false;
    private boolean stoppage = false;
    private boolean longShot = false;
    private boolean crossAttempt = false;
    private boolean longShotGoal = false;
    private boolean crossGoal = false;
    private int carrierId = 0;
    private int lastPasserId = 0;
    private int homeLongShooterId, awayLongShooterId, homeCrosserId, awayCrosserId;
    private int homeSubsMade = 0, awaySubsMade = 0;
    private int minutePlayed = 0;

    private final int[] possessionSteps = new int[2];
    private final int[] shots = new int[2];
    private final int[] shotsOnTarget = new int[2];
    private final int[] corners = new int[2];
    private final int[] fouls = new int[2];
    private final int[] offsides = new int[2];
    private final int[] passes = new int[2];
    private final int[] accuratePasses = new int[2];
    private final int[] tackles = new int[2];
    private final int[] yellowCards = new int[2];
    private final int[] freeKicks = new int[2];
    // Set-piece takers chosen on the tactics screen (player ids, 0 for none), home then away.
    private final int[] freeKickTaker = new int[2];
    private final int[] penaltyTaker = new int[2];
    private final int[] cornerTaker = new int[2];
    private boolean pendingCorner = false;

    private final ArrayList<Integer> homeScorerIds = new ArrayList<>();
    private final ArrayList<Integer> awayScorerIds = new ArrayList<>();
    private final ArrayList<Integer> homeAssistIds = new ArrayList<>();
    private final ArrayList<Integer> awayAssistIds = new ArrayList<>();
    private final ArrayList<Integer> goalMinutes = new ArrayList<>();
    private final ArrayList<Integer> homePenaltyScorerIds = new ArrayList<>();
    private final ArrayList<Integer> awayPenaltyScorerIds = new ArrayList<>();
    private final ArrayList<Integer> homeInjuries = new ArrayList<>();
    private final ArrayList<Integer> awayInjuries = new ArrayList<>();
    private final ArrayList<Integer> disallowedGoals = new ArrayList<>();
    // The goals of the match, in the order they were scored.
    private final ArrayList<LineupEntry> events = new ArrayList<>();
    // Player id to match rating, from 6.0 at kick-off.
    private final HashMap<Integer, Double> ratings = new HashMap<>();

    /**
     * Fills lineup (slot to player) and bench from a squad: slot 0 the best goalkeeper, then four
     * defenders, four midfielders and two forwards by position group (1 to 4), best first; a
     * missing line is filled with the best players left. Seven of the rest go to the bench.
     */
    private void pickTeam(ArrayList squad, HashMap<Integer, Player> lineup, ArrayList<Player> bench) {
        ArrayList<Player> left = new ArrayList<>();
        for (Object o : squad) {
            Player p = (Player) o;
            if (!p.isInjured()) left.add(p);
        }
        left.sort(Comparator.comparingDouble(MatchEngine::overall).reversed());
        int[] need = {1, 4, 4, 2};
        int slot = 0;
        for (int group = 1; group <= 4; group++) {
            int taken = 0;
            for (int k = 0; k < left.size() && taken < need[group - 1]; k++) {
                if (line(left.get(k)) == group) {
                    lineup.put(slot++, left.remove(k));
                    taken++;
                    k--;
                }
            }
        }
        while (slot < 11 && !left.isEmpty()) lineup.put(slot++, left.remove(0));
        for (int k = 0; k < 7 && !left.isEmpty(); k++) bench.add(left.remove(0));
    }

    /**
     * The user's side plays the line-up saved by the squad screens: slot 1 (the goalkeeper) to 11
     * take lineup slots 0 to 10 and slots 12 to 18 the bench. Returns false, leaving both empty,
     * when one of the eleven is no longer in the squad.
     */
    private boolean savedTeam(HashMap<Integer, Integer> saved, ArrayList squad, HashMap<Integer, Player> lineup, ArrayList<Player> bench) {
        HashMap<Integer, Player> byId = new HashMap<>();
        for (Object o : squad) byId.put(((Player) o).getId(), (Player) o);
        for (int slot = 1; slot <= 18; slot++) {
            Player p = byId.get(saved.getOrDefault(slot, 0));
            if (p != null && slot <= 11) lineup.put(slot - 1, p);
            else if (p != null) bench.add(p);
        }
        if (lineup.size() == 11) return true;
        lineup.clear();
        bench.clear();
        return false;
    }

    private static double overall(Player p) {
        if (line(p) == 1) return (p.getDiving() + p.getHandling() + p.getPositioning()) / 3.0;
        return (p.getPace() + p.getShooting() + p.getPassing() + p.getDribbling() + p.getDefending() + p.getPhysique()) / 6.0;
    }

    private HashMap<Integer, Player> side(int team) {
        return team == 0 ? homePlayers : awayPlayers;
    }

    /** Average outfield ability of a side, lowered by tiredness (fitness runs 0 to 100). */
    private double strength(int team) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
            if (e.getKey() == 0) continue;
            sum += overall(e.getValue()) * (0.6 + 0.4 * Math.min(100.0, e.getValue().getFitness()) / 100.0);
            n++;
        }
        return n == 0 ? 1 : sum / n;
    }

    /** A random player of the side whose line (position group) is given, or any outfield one; never one of those left out. */
    private Player pick(int team, int group, Player... leftOut) {
        ArrayList<Player> line = new ArrayList<>();
        ArrayList<Player> all = new ArrayList<>();
        for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
            if (e.getKey() == 0 || java.util.Arrays.asList(leftOut).contains(e.getValue())) continue;
            all.add(e.getValue());
            if (line(e.getValue()) == group) line.add(e.getValue());
        }
        ArrayList<Player> from = line.isEmpty() ? all : line;
        return from.isEmpty() ? null : from.get((int) (Math.random() * from.size()));
    }

    /** The line that holds the ball in a zone: defence, midfield or attack, seen from the side. */
    private int lineForZone(int team, int zone) {
        int row = (zone - 1) / 5 + 1;
        if (team == 1) row = 6 - row;
        return row <= 2 ? 2 : row == 3 ? 3 : 4;
    }

    // The player carries his rating too (a change of 0 gives one who has none the 6 of kick-off),
    // also after he has left the pitch: the match screens and the season's history read it there.
    private void rate(int playerId, double change) {
        if (playerId > 0) ratings.put(playerId, Math.max(3.0, Math.min(10.0, ratings.getOrDefault(playerId, 6.0) + change)));
        for (int team = 0; team < 2; team++) {
            for (Player p : (team == 0 ? getHomePlayers() : getAwayPlayers()).values()) {
                if (playerId > 0 && p.getId() == playerId) p.setMatchRating(ratings.get(playerId));
            }
        }
    }

    private void giveBall(int team) {
        possessionTeam = team;
        pendingCorner = false;
        Player p = pick(team, lineForZone(team, ballPosition));
        carrierId = p == null ? 0 : p.getId();
        lastPasserId = 0;
    }

    public void setKickOff(boolean kickOff) {
        this.kickOff = kickOff;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setBallPosition(int ballPosition) {
        this.ballPosition = ballPosition;
    }

    public void setAttackZone(int attackZone) {
        this.attackZone = attackZone;
    }

    public void setDefenseZone(int defenseZone) {
        this.defenseZone = defenseZone;
    }

    public int getBallCarrierPosition() {
        return ballPosition;
    }

    /** Back to the kick-off shape: ball, attack and defence zones on the centre spot. */
    public void resetPositions() {
        ballPosition = 13;
        attackZone = 13;
        defenseZone = 13;
        longShot = false;
        crossAttempt = false;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean isFoulCommitted() {
        return foulCommitted;
    }

    public void setFoulCommitted(boolean foulCommitted) {
        this.foulCommitted = foulCommitted;
    }

    public boolean isOffside() {
        return offside;
    }

    public void setOffside(boolean offside) {
        this.offside = offside;
    }

    public boolean isStoppage() {
        return stoppage;
    }

    public void clearStoppage() {
        stoppage = false;
    }

    public int getPossessionTeam() {
        return possessionTeam;
    }

    public boolean isHomeAttacking() {
        return possessionTeam == 0;
    }

    public boolean isAwayAttacking() {
        return possessionTeam == 1;
    }

    /** Everyone in both elevens starts on a rating of 6. */
    public void prepareTeams() {
        for (Player p : homePlayers.values()) { ratings.put(p.getId(), 6.0); p.setMatchRating(6.0); }
        for (Player p : awayPlayers.values()) { ratings.put(p.getId(), 6.0); p.setMatchRating(6.0); }
    }

    /** The coin toss: either side may kick off. */
    public void startMatch() {
        possessionTeam = Math.random() < 0.5 ? 0 : 1;
        kickOff = true;
    }

    /**
     * The ratings at the final whistle: the winners' eleven gain 0.3 and the losers' lose 0.3,
     * and a side that kept a clean sheet over the whole match adds 0.5 for its goalkeeper.
     * Before the 90th minute it leaves the ratings as they stand.
     */
    public void computePlayerRatings() {
        if (minutePlayed < 90) return;
        for (int team = 0; team < 2; team++) {
            int scored = team == 0 ? homeScore : awayScore;
            int conceded = team == 0 ? awayScore : homeScore;
            for (Player p : side(team).values()) {
                if (scored != conceded) rate(p.getId(), scored > conceded ? 0.3 : -0.3);
            }
            Player gk = keeper(team);
            if (conceded == 0 && gk != null) rate(gk.getId(), 0.5);
        }
        minutePlayed = 0;
    }

    /**
     * One step of the minute: the step counter moves on, the side on the ball is credited with
     * possession, and the defending side may foul (more often when it is tired), which stops play;
     * a foul is booked one time in five and a second booking sends the player off. A player is
     * injured with chance 0.002 a step, which also stops play.
     */
    public void processMinute(int minute) {
        phase++;
        minutePlayed = minute;
        possessionSteps[possessionTeam]++;
        int defending = 1 - possessionTeam;
        // Harder tackling and pressing both bring more fouls.
        if (Math.random() < 0.02 + 0.02 * (1 - strength(defending) / 100.0) + 0.01 * tackling[defending] + 0.005 * pressure[defending]) {
            Player fouler = pick(defending, lineForZone(defending, ballPosition));
            if (fouler != null) {
                foulCommitted = true;
                stoppage = true;
                fouls[defending]++;
                rate(fouler.getId(), -0.1);
                if (Math.random() < 0.2 + 0.05 * tackling[defending]) {
                    yellowCards[defending]++;
                    if (yellowCardPlayerIds.contains(fouler.getId())) {
                        cautionPlayerIds.add(fouler.getId());
                        sentOffPlayerIds.add(fouler.getId());
                        removeFromPitch(defending, fouler);
                        rate(fouler.getId(), -1.0);
                    } else {
                        yellowCardPlayerIds.add(fouler.getId());
                        rate(fouler.getId(), -0.3);
                    }
                }
                if (isInShootingRange()) {
                    setPiece(minute, possessionTeam == 0 ? ballPosition >= 21 : ballPosition <= 5);
                }
            }
        } else if (pendingCorner) {
            pendingCorner = false;
            corner(minute);
        }
        if (Math.random() < 0.002) {
            int team = Math.random() < 0.5 ? 0 : 1;
            Player hurt = pick(team, 2 + (int) (Math.random() * 3));
            if (hurt != null && !(team == 0 ? homeInjuries : awayInjuries).contains(hurt.getId())) {
                (team == 0 ? homeInjuries : awayInjuries).add(hurt.getId());
                stoppage = true;
            }
        }
    }

    /** The side's chosen taker if he is on the pitch, else the live chance's attacker (whom the commentary names), else its best shooter. */
    private Player taker(int team, int[] chosen) {
        Player best = null;
        for (Player p : side(team).values()) {
            if (p.getId() == chosen[team]) return p;
            if (line(p) > 1 && (best == null || p.getShooting() > best.getShooting())) best = p;
        }
        Player attacker = byId(team, attackerId);
        return attacker != null && side(team).containsValue(attacker) ? attacker : best;
    }

    private void scoreSetPiece(Player scorer, int assistId, int minute, boolean penalty) {
        if (penalty) {
            (possessionTeam == 0 ? homePenaltyScorerIds : awayPenaltyScorerIds).add(scorer.getId());
            if (possessionTeam == 0) homeScore++; else awayScore++;
            goalMinutes.add(minute);
            events.add(new LineupEntry(season, division, week, homeTeamId, awayTeamId,
                    possessionTeam == 0 ? homeTeamId : awayTeamId, 1, scorer.getId(), 0, minute, 1, 0));
            rate(scorer.getId(), 0.8);
        } else {
            addGoal(scorer.getId(), assistId, minute);
        }
        restartAfterGoal();
    }

    /**
     * A foul in range gives the side on the ball a set piece: a penalty in the box (one foul in
     * five), scored with chance 0.75 + (shooting - keeping)/400, or a direct free kick, a shot with
     * little chance of beating the keeper. The chosen taker takes it.
     */
    private void setPiece(int minute, boolean penalty) {
        // Only one foul in the box in five is given as a penalty; the others are waved on.
        if (penalty && Math.random() >= 0.2) return;
        Player kicker = taker(possessionTeam, penalty ? penaltyTaker : freeKickTaker);
        if (kicker == null) return;
        if (penalty) {
            shots[possessionTeam]++;
            shotsOnTarget[possessionTeam]++;
            Player gk = keeper(1 - possessionTeam);
            double keeping = gk == null ? 0 : overall(gk);
            if (Math.random() < 0.75 + (kicker.getShooting() - keeping) / 400.0) {
                scoreSetPiece(kicker, 0, minute, true);
            } else {
                if (gk != null) rate(gk.getId(), 0.5);
                giveBall(1 - possessionTeam);
            }
        } else {
            freeKicks[possessionTeam]++;
            if (shot(kicker, 0.1)) scoreSetPiece(kicker, 0, minute, false);
        }
    }

    /** A corner: the corner taker crosses and a forward heads at goal. */
    private void corner(int minute) {
        Player crosser = taker(possessionTeam, cornerTaker);
        Player header = pick(possessionTeam, 4, crosser);
        if (crosser == null || header == null) return;
        if (Math.random() < 0.25 + crosser.getPassing() / 400.0) {
            if (shot(header, 0.25)) scoreSetPiece(header, crosser.getId(), minute, false);
        } else {
            giveBall(1 - possessionTeam);
        }
    }

    public void setFreeKickTakerHome(int playerId) {
        freeKickTaker[0] = playerId;
    }

    public void setFreeKickTakerAway(int playerId) {
        freeKickTaker[1] = playerId;
    }

    public void setPenaltyTakerHome(int playerId) {
        penaltyTaker[0] = playerId;
    }

    public void setPenaltyTakerAway(int playerId) {
        penaltyTaker[1] = playerId;
    }

    public void setCornerTakerHome(int playerId) {
        cornerTaker[0] = playerId;
    }

    public void setCornerTakerAway(int playerId) {
        cornerTaker[1] = playerId;
    }

    public int getHomeFreeKicks() {
        return freeKicks[0];
    }

    public int getAwayFreeKicks() {
        return freeKicks[1];
    }

    private void removeFromPitch(int team, Player p) {
        Integer key = null;
        for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
            if (e.getValue() == p) key = e.getKey();
        }
        if (key != null) (team == 0 ? homeLeft : awayLeft).add(side(team).remove(key));
        if (key != null) (team == 0 ? homeSentOff : awaySentOff).put(key, p);
        if (carrierId == p.getId()) giveBall(possessionTeam);
    }

    // the sent-off players by the slot they left, still shown on the line-up screen
    private final HashMap<Integer, Player> homeSentOff = new HashMap<>();
    private final HashMap<Integer, Player> awaySentOff = new HashMap<>();

    /**
     * The defending side challenges for the ball. At a kick-off the side kicking off keeps it and
     * -1 is returned. Otherwise a defender of the line facing the ball wins it with a chance set
     * by the two sides' strengths; a side trailing after the hour presses harder. Returns the side
     * now on the ball (0 home, 1 away) when it changed hands, or -1 when the attack goes on.
     */
    public int contestPossession(int minute, int homeGoals, int awayGoals) {
        if (kickOff) {
            kickOff = false;
            giveBall(possessionTeam);
            return -1;
        }
        int defending = 1 - possessionTeam;
        double attack = strength(possessionTeam);
        double defence = strength(defending);
        double chance = 0.3 * defence / (attack + defence) * 2;
        int defendingGoals = defending == 0 ? homeGoals : awayGoals;
        int attackingGoals = defending == 0 ? awayGoals : homeGoals;
        if (minute > 60 && defendingGoals < attackingGoals) chance += 0.05;
        // Each step of pressing wins the ball back more often.
        chance += 0.03 * pressure[defending];
        if (Math.random() < chance) {
            Player tackler = pick(defending, lineForZone(defending, ballPosition));
            tackles[defending]++;
            if (tackler != null) rate(tackler.getId(), 0.05);
            giveBall(defending);
            return defending;
        }
        return -1;
    }

    /** Where the side that has just won the ball starts its move: the zone of the ball. */
    public int getHomeAttackPosition() {
        return ballPosition;
    }

    public int getAwayAttackPosition() {
        return ballPosition;
    }

    public boolean isInShootingRange() {
        return possessionTeam == 0 ? ballPosition >= 16 : ballPosition <= 10;
    }

    private void advance(int rows) {
        int row = (ballPosition - 1) / 5 + (possessionTeam == 0 ? rows : -rows);
        row = Math.max(0, Math.min(4, row));
        int col = Math.max(0, Math.min(4, (ballPosition - 1) % 5 + (int) (Math.random() * 3) - 1));
        ballPosition = row * 5 + col + 1;
        attackZone = ballPosition;
        defenseZone = 26 - ballPosition;
    }

    private Player carrier() {
        for (Player p : side(possessionTeam).values()) {
            if (p.getId() == carrierId) return p;
        }
        return pick(possessionTeam, lineForZone(possessionTeam, ballPosition));
    }

    private void pass(int rows, double base) {
        Player from = carrier();
        passes[possessionTeam]++;
        double skill = from == null ? 50 : from.getPassing();
        // Each step of passing style towards the long game makes long balls surer and short
        // passes less sure; the playmaker passes better than the rest.
        double style = 0.03 * passingStyle[possessionTeam] * (rows > 1 ? 1 : -1);
        double maker = from != null && from.getId() == playmaker[possessionTeam] ? 0.05 : 0;
        if (Math.random() < base + skill / 400.0 + style + maker) {
            accuratePasses[possessionTeam]++;
            advance(rows);
            lastPasserId = from == null ? 0 : from.getId();
            Player to = pick(possessionTeam, lineForZone(possessionTeam, ballPosition), from);
            carrierId = to == null ? 0 : to.getId();
            if (from != null) rate(from.getId(), 0.02);
        } else {
            giveBall(1 - possessionTeam);
        }
    }

    /** A short pass: right with chance 0.65 plus passing/400, the ball one row further on. */
    public void playShortPass() {
        pass(1, 0.65);
    }

    /** A long ball: right with chance 0.4 plus passing/400, the ball two rows further on. */
    public void playLongBall() {
        pass(2, 0.4);
    }

    public void setLongShot(boolean longShot) {
        this.longShot = longShot;
    }

    public void setCrossAttempt(boolean crossAttempt) {
        this.crossAttempt = crossAttempt;
    }

    private Player keeper(int team) {
        return side(team).get(0);
    }

    /** A shot on goal: on target with chance shooting/150, past the keeper with chance 0.35 + (shooting - keeping)/200. */
    private boolean shot(Player shooter, double difficulty) {
        shots[possessionTeam]++;
        double shooting = shooter == null ? 40 : shooter.getShooting();
        if (Math.random() >= shooting / 150.0) {
            giveBall(1 - possessionTeam);
            return false;
        }
        shotsOnTarget[possessionTeam]++;
        Player gk = keeper(1 - possessionTeam);
        double keeping = gk == null ? 0 : overall(gk);
        if (Math.random() < difficulty + (shooting - keeping) / 200.0) return true;
        if (gk != null) rate(gk.getId(), 0.2);
        if (Math.random() < 0.3) {
            corners[possessionTeam]++;
            pendingCorner = true;
            return false;
        }
        giveBall(1 - possessionTeam);
        return false;
    }

    /** A long shot by a midfielder of the side on the ball; isLongShotGoal tells how it ended. */
    public boolean isLongShotGoal() {
        Player shooter = pick(possessionTeam, 3);
        int id = shooter == null ? 0 : shooter.getId();
        if (possessionTeam == 0) homeLongShooterId = id; else awayLongShooterId = id;
        longShotGoal = shot(shooter, 0.15);
        longShot = false;
        return longShotGoal;
    }

    public void registerLongShot(int minute) {
        int id = possessionTeam == 0 ? homeLongShooterId : awayLongShooterId;
        rate(id, 0.5);
    }

    public int getHomeLongShooterId() {
        return homeLongShooterId;
    }

    public int getAwayLongShooterId() {
        return awayLongShooterId;
    }

    /** A cross from the wing met by a forward: the forward's header is the shot. */
    public void attemptCross(int minute) {
        Player crosser = carrier();
        Player header = pick(possessionTeam, 4, crosser);
        crossGoal = false;
        // A side told to explore the flanks gets more of its crosses in.
        if (crosser != null && Math.random() < 0.3 + crosser.getPassing() / 300.0 + (exploreFlanks[possessionTeam] ? 0.1 : 0)) {
            crossGoal = shot(header, 0.3);
            if (crossGoal) lastPasserId = crosser.getId();
        } else {
            giveBall(1 - possessionTeam);
        }
        int id = header == null ? 0 : header.getId();
        if (possessionTeam == 0) homeCrosserId = id; else awayCrosserId = id;
        crossAttempt = false;
    }

    public boolean isCrossGoal() {
        return crossGoal;
    }

    public int getHomeCrosserId() {
        return homeCrosserId;
    }

    public int getAwayCrosserId() {
        return awayCrosserId;
    }

    /**
     * A chance in the box for the player on the ball (a forward when the carrier is not one).
     * Returns the scorer's id when it goes in and 0 otherwise. A goal against a side playing the
     * offside trap is flagged offside with chance 0.1; the caller then disallows it.
     */
    public int pickShooter() {
        // The fixture loops ask on every step in range: the chance comes as often as in resolveAttack.
        if (Math.random() >= 0.12 + 0.03 * shooting[possessionTeam]) return 0;
        return shootInBox();
    }

    private int shootInBox() {
        Player shooter = carrier();
        if (shooter == null || line(shooter) < 4) shooter = pick(possessionTeam, 4, byId(possessionTeam, lastPasserId));
        // The chance is lost before the shot 35% of the time, less for a side told to shoot on sight.
        if (Math.random() < 0.35 - 0.05 * shooting[possessionTeam]) {
            giveBall(1 - possessionTeam);
            return 0;
        }
        if (!shot(shooter, 0.4)) return 0;
        boolean trap = possessionTeam == 0 ? isAwayOffsideTrap() : isHomeOffsideTrap();
        // A higher defensive line catches forwards offside more often.
        if (Math.random() < (trap ? 0.1 : 0.03) + 0.02 * defensiveLine[1 - possessionTeam]) offside = true;
        return shooter == null ? 0 : shooter.getId();
    }

    public int getAssistPlayerId() {
        return lastPasserId;
    }

    /** The goal is ruled out for offside: the defending side restarts with a free kick. */
    public void disallowGoal() {
        offsides[possessionTeam]++;
        disallowedGoals.add(carrierId);
        offside = false;
        giveBall(1 - possessionTeam);
    }

    /** A goal for the side on the ball: score, scorer and assister, and their ratings. */
    public void addGoal(int scorerId, int assistId, int minute) {
        if (possessionTeam == 0) {
            homeScore++;
            homeScorerIds.add(scorerId);
            homeAssistIds.add(assistId);
        } else {
            awayScore++;
            awayScorerIds.add(scorerId);
            awayAssistIds.add(assistId);
        }
        goalMinutes.add(minute);
        events.add(new LineupEntry(season, division, week, homeTeamId, awayTeamId,
                possessionTeam == 0 ? homeTeamId : awayTeamId, 1, scorerId, assistId, minute, 0, 0));
        rate(scorerId, 1.0);
        rate(assistId, 0.5);
        Player gk = keeper(1 - possessionTeam);
        if (gk != null) rate(gk.getId(), -0.5);
    }

    /** The side that conceded kicks off from the centre spot. */
    public void restartAfterGoal() {
        resetPositions();
        kickOff = true;
        possessionTeam = 1 - possessionTeam;
        carrierId = 0;
        lastPasserId = 0;
    }

    /** Once a minute: every player on the pitch loses fitness, less the stronger he is physically. */
    public void updateFatigue() {
        for (int team = 0; team < 2; team++) {
            for (Player p : side(team).values()) {
                if (line(p) == 1) continue;
                p.setFitness(Math.max(0, p.getFitness() - (0.35 - p.getPhysique() / 500.0)));
            }
        }
    }

    /**
     * Once a minute: the CPU replaces an injured player at once, and after the hour the most
     * tired player below 60 fitness, with the bench player of the same line (or the first one
     * left). Five changes a side at most.
     */
    public void checkSubstitutions() {
        for (int team = 0; team < 2; team++) {
            if ((team == 0 ? homeSubsMade : awaySubsMade) >= 5) continue;
            ArrayList<Player> bench = team == 0 ? substitutes : otherSubstitutes;
            if (bench.isEmpty()) continue;
            ArrayList<Integer> injured = team == 0 ? homeInjuries : awayInjuries;
            Integer outKey = null;
            double lowest = 60;
            for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
                if (e.getKey() == 0) continue;
                if (injured.contains(e.getValue().getId())) {
                    outKey = e.getKey();
                    break;
                }
                if (minutePlayed > 60 && e.getValue().getFitness() < lowest) {
                    lowest = e.getValue().getFitness();
                    outKey = e.getKey();
                }
            }
            if (outKey == null) continue;
            Player out = side(team).get(outKey);
            Player in = bench.get(0);
            for (Player b : bench) {
                if (b.getPositionGroup() == out.getPositionGroup()) {
                    in = b;
                    break;
                }
            }
            bench.remove(in);
            side(team).put(outKey, in);
            (team == 0 ? homeLeft : awayLeft).add(out);
            rate(in.getId(), 0);
            if (team == 0) homeSubsMade++; else awaySubsMade++;
            if (carrierId == out.getId()) carrierId = in.getId();
            (team == 0 ? homeSubstitutions : awaySubstitutions).add(in.getId());
            appeared.put(in.getId(), in);
        }
    }

    /**
     * A change made on the tactics screen during the match: the player comes off the home bench
     * and counts as one of the side's five changes. The screen then sends the new eleven through
     * setPlayers.
     */
    public void substituteHomePlayer(int playerIdIn) {
        substitute(0, playerIdIn);
    }

    public void substituteAwayPlayer(int playerIdIn) {
        substitute(1, playerIdIn);
    }

    private void substitute(int team, int playerIdIn) {
        ArrayList<Player> bench = team == 0 ? substitutes : otherSubstitutes;
        for (int k = 0; k < bench.size(); k++) {
            if (bench.get(k).getId() == playerIdIn) {
                bench.remove(k);
                ratings.putIfAbsent(playerIdIn, 6.0);
                if (team == 0) homeSubsMade++; else awaySubsMade++;
                return;
            }
        }
    }

    /**
     * The user's eleven (pitch place of the side's formation to player, as getFirstTeamLineup
     * gives it) and bench as the tactics screen left them; the side is the one the user plays
     * (away when userSide is 2, home otherwise).
     */
    public void setPlayers(HashMap<Integer, Player> lineup, ArrayList<Player> bench) {
        int team = userSide == 2 ? 1 : 0;
        HashMap<Integer, Player> eleven = side(team);
        eleven.clear();
        int[] places = FORMATION_PLACES[(team == 0 ? homeFormation : awayFormation).getFormation() - 1];
        eleven.put(0, lineup.get(0));
        for (int k = 0; k < places.length; k++) eleven.put(k + 1, lineup.get(places[k]));
        // the place of a sent-off player stays empty; the line-up screen shows him at his new place
        HashMap<Integer, Player> sentOff = team == 0 ? homeSentOff : awaySentOff;
        sentOff.clear();
        eleven.forEach((key, p) -> { if (p != null && sentOffPlayerIds.contains(p.getId())) sentOff.put(key, p); });
        eleven.values().removeIf(p -> p == null || sentOffPlayerIds.contains(p.getId()));
        ArrayList<Player> reserves = team == 0 ? substitutes : otherSubstitutes;
        reserves.clear();
        reserves.addAll(bench);
        for (Player p : lineup.values()) ratings.putIfAbsent(p.getId(), 6.0);
        if (possessionTeam == team && carrier() != null) carrierId = carrier().getId();
    }

    public HashMap<Integer, Player> getHomeLineup() {
        return homePlayers;
    }

    public HashMap<Integer, Player> getAwayLineup() {
        return awayPlayers;
    }

    public ArrayList<Integer> getHomeScorerIds() {
        return homeScorerIds;
    }

    public ArrayList<Integer> getAwayScorerIds() {
        return awayScorerIds;
    }

    public ArrayList<Integer> getHomeAssistIds() {
        return homeAssistIds;
    }

    public ArrayList<Integer> getAwayAssistIds() {
        return awayAssistIds;
    }

    public ArrayList<Integer> getHomePenaltyScorerIds() {
        return homePenaltyScorerIds;
    }

    public ArrayList<Integer> getAwayPenaltyScorerIds() {
        return awayPenaltyScorerIds;
    }

    public ArrayList<Integer> getHomeInjuries() {
        return homeInjuries;
    }

    public ArrayList<Integer> getAwayInjuries() {
        return awayInjuries;
    }

    /** Share of the steps played with the ball, in percent; 50 each before a step is played. */
    public int getPossessionHome() {
        int total = possessionSteps[0] + possessionSteps[1];
        return total == 0 ? 50 : Math.round(100f * possessionSteps[0] / total);
    }

    public int getPossessionAway() {
        return 100 - getPossessionHome();
    }

    public int getHomeShots() {
        return shots[0];
    }

    public int getAwayShots() {
        return shots[1];
    }

    public int getHomeAttempts() {
        return shotsOnTarget[0];
    }

    public int getAwayAttempts() {
        return shotsOnTarget[1];
    }

    public int getHomeCorners() {
        return corners[0];
    }

    public int getAwayCorners() {
        return corners[1];
    }

    public int getHomeFouls() {
        return fouls[0];
    }

    public int getAwayFouls() {
        return fouls[1];
    }

    public int getHomeOffsides() {
        return offsides[0];
    }

    public int getAwayOffsides() {
        return offsides[1];
    }

    public int getHomePasses() {
        return passes[0];
    }

    public int getAwayPasses() {
        return passes[1];
    }

    public int getAccuratePassesHome() {
        return accuratePasses[0];
    }

    public int getAccuratePassesAway() {
        return accuratePasses[1];
    }

    public int getHomeTackles() {
        return tackles[0];
    }

    public int getAwayTackles() {
        return tackles[1];
    }

    public int getYellowCardsHome() {
        return yellowCards[0];
    }

    public int getYellowCardsAway() {
        return yellowCards[1];
    }

    /** Player id to match rating (3 to 10, 6 at kick-off) for everyone who played. */
    public SparseArray<Double> getPlayerRatings() {
        SparseArray<Double> list = new SparseArray<>();
        for (Map.Entry<Integer, Double> e : ratings.entrySet()) list.put(e.getKey(), e.getValue());
        return list;
    }

    /** The names of a side's eleven, slot 0 (the goalkeeper) first. */
    private ArrayList<String> names(int team) {
        ArrayList<String> list = new ArrayList<>();
        for (int slot = 0; slot < 11; slot++) {
            Player p = side(team).get(slot);
            list.add(p == null ? "" : p.getName());
        }
        return list;
    }

    /** The match ratings of a side's eleven in slot order; a slot left empty by a red card rates 0. */
    private ArrayList<Double> slotRatings(int team) {
        ArrayList<Double> list = new ArrayList<>();
        for (int slot = 0; slot < 11; slot++) {
            Player p = side(team).get(slot);
            list.add(p == null ? 0.0 : ratings.getOrDefault(p.getId(), 6.0));
        }
        return list;
    }

    public ArrayList<String> getHomeNames() {
        return names(0);
    }

    public ArrayList<String> getAwayNames() {
        return names(1);
    }

    public ArrayList<Double> getHomeRatings() {
        return slotRatings(0);
    }

    public ArrayList<Double> getAwayRatings() {
        return slotRatings(1);
    }

    public ArrayList<LineupEntry> getEvents() {
        return events;
    }

    public boolean isHomeOffsideTrap() {
        return homeOffsideTrap;
    }

    public boolean isAwayOffsideTrap() {
        return awayOffsideTrap;
    }

    public void setOffsideTrapHome(boolean offsideTrap) {
        homeOffsideTrap = offsideTrap;
    }

    public void setOffsideTrapAway(boolean offsideTrap) {
        awayOffsideTrap = offsideTrap;
    }

    private boolean homeOffsideTrap, awayOffsideTrap;

    // Tactics, 0 the default. Passing and playing style, shooting and the defensive line are
    // set and read on the tactics screen's scale (30 to 70, 50 normal) and kept as -2 to 2.
    private final int[] pressure = new int[2];
    private final int[] tackling = new int[2];
    private final int[] shooting = new int[2];

    private final int[] passingStyle = new int[2];
    private final int[] playingStyle = new int[2];
    private final int[] defensiveStyle = new int[2];
    private final int[] defensiveLine = new int[2];
    private final boolean[] exploreFlanks = new boolean[2];
    private final int[] captain = new int[2];
    private final int[] playmaker = new int[2];

    private static int level(int value) {
        return (value - 50) / 10;
    }

    /** The user's side plays the tactics and takers saved in the squad hub (its defensive line as pressure). */
    private void loadTactics(Context context, int team) {
        TacticsDbHelper db = new TacticsDbHelper(context);
        passingStyle[team] = level(db.getPassingStyle());
        playingStyle[team] = level(db.getPlayingStyle());
        shooting[team] = level(db.getShooting());
        defensiveLine[team] = level(db.getPressure());
        defensiveStyle[team] = db.getDefensiveStyle();
        tackling[team] = db.getTackling();
        exploreFlanks[team] = db.getExploreFlanks() != 0;
        if (team == 0) homeOffsideTrap = db.getOffsideTrap() != 0; else awayOffsideTrap = db.getOffsideTrap() != 0;
        captain[team] = db.getCaptain();
        playmaker[team] = db.getPlaymaker();
        freeKickTaker[team] = db.getSetPieceTakerFk();
        cornerTaker[team] = db.getSetPieceTakerCorner();
        penaltyTaker[team] = db.getSetPieceTakerPen();
        db.close();
    }

    public void setPassingStyleHome(int value) {
        passingStyle[0] = level(value);
    }

    public void setPassingStyleAway(int value) {
        passingStyle[1] = level(value);
    }

    public void setPlayingStyleHome(int value) {
        playingStyle[0] = level(value);
    }

    public void setPlayingStyleAway(int value) {
        playingStyle[1] = level(value);
    }

    public void setDefensiveStyleHome(int value) {
        defensiveStyle[0] = value;
    }

    public void setDefensiveStyleAway(int value) {
        defensiveStyle[1] = value;
    }

    public void setDefensiveLineHome(int value) {
        defensiveLine[0] = level(value);
    }

    public void setDefensiveLineAway(int value) {
        defensiveLine[1] = level(value);
    }

    public void setExploreFlanksHome(boolean value) {
        exploreFlanks[0] = value;
    }

    public void setExploreFlanksAway(boolean value) {
        exploreFlanks[1] = value;
    }

    public void setCaptainHome(int playerId) {
        captain[0] = playerId;
    }

    public void setCaptainAway(int playerId) {
        captain[1] = playerId;
    }

    public void setPlaymakerHome(int playerId) {
        playmaker[0] = playerId;
    }

    public void setPlaymakerAway(int playerId) {
        playmaker[1] = playerId;
    }

    public int getHomePassingStyle() {
        return 50 + 10 * passingStyle[0];
    }

    public int getAwayPassingStyle() {
        return 50 + 10 * passingStyle[1];
    }

    public int getHomePlayingStyle() {
        return 50 + 10 * playingStyle[0];
    }

    public int getAwayPlayingStyle() {
        return 50 + 10 * playingStyle[1];
    }

    public int getHomeDefensiveStyle() {
        return defensiveStyle[0];
    }

    public int getAwayDefensiveStyle() {
        return defensiveStyle[1];
    }

    public int getHomeDefensiveLine() {
        return 50 + 10 * defensiveLine[0];
    }

    public int getAwayDefensiveLine() {
        return 50 + 10 * defensiveLine[1];
    }

    public int getHomeShooting() {
        return 50 + 10 * shooting[0];
    }

    public int getAwayShooting() {
        return 50 + 10 * shooting[1];
    }

    public int getHomeTackling() {
        return tackling[0];
    }

    public int getAwayTackling() {
        return tackling[1];
    }

    public boolean isHomeExploringFlanks() {
        return exploreFlanks[0];
    }

    public boolean isAwayExploringFlanks() {
        return exploreFlanks[1];
    }

    public int getHomeCaptain() {
        return captain[0];
    }

    public int getAwayCaptain() {
        return captain[1];
    }

    public int getHomePlaymaker() {
        return playmaker[0];
    }

    public int getAwayPlaymaker() {
        return playmaker[1];
    }

    public int getHomeFreeKickTaker() {
        return freeKickTaker[0];
    }

    public int getAwayFreeKickTaker() {
        return freeKickTaker[1];
    }

    public int getHomePenaltyTaker() {
        return penaltyTaker[0];
    }

    public int getAwayPenaltyTaker() {
        return penaltyTaker[1];
    }

    public int getHomeCornerTaker() {
        return cornerTaker[0];
    }

    public int getAwayCornerTaker() {
        return cornerTaker[1];
    }

    public void setPressureHome(int value) {
        pressure[0] = value;
    }

    public void setPressureAway(int value) {
        pressure[1] = value;
    }

    public void setTacklingHome(int value) {
        tackling[0] = value;
    }

    public void setTacklingAway(int value) {
        tackling[1] = value;
    }

    public void setShootingHome(int value) {
        shooting[0] = level(value);
    }

    public void setShootingAway(int value) {
        shooting[1] = level(value);
    }

    // members for lineup

    // The pitch places (position codes) of each formation, 1 to 11, in the order the squad
    // screens store a line-up's ten outfield players (the saved slots 2 to 11), as
    // LineupFragment3.buildFormationMaps and FormationFragment.giveIdToPos list them.
    private static final int[][] FORMATION_PLACES = {
            {1, 2, 4, 5, 6, 7, 9, 10, 12, 14},
            {1, 2, 4, 5, 7, 16, 9, 17, 12, 14},
            {1, 2, 4, 5, 7, 8, 9, 11, 13, 15},
            {1, 2, 4, 5, 6, 7, 8, 9, 10, 13},
            {1, 2, 3, 4, 5, 6, 7, 9, 10, 13},
            {1, 2, 3, 4, 5, 7, 16, 17, 9, 13},
            {1, 2, 3, 4, 5, 7, 8, 9, 12, 14},
            {2, 3, 4, 6, 7, 8, 9, 10, 12, 14},
            {2, 3, 4, 6, 7, 9, 10, 11, 13, 15},
            {2, 3, 4, 71, 72, 91, 92, 11, 13, 15},
            {1, 2, 4, 5, 7, 9, 11, 12, 14, 15}};

    // members for prematch

    // The clubs as the pre-match screens show them: names, formations, and the squads' total
    // value and wages.

    // members for match

    /**
     * The user's match as the live screen rebuilds it from the fixture: the clubs' names are
     * given, the season and week are the saved game's current ones and the competition stands in
     * the division's place.
     */
    public MatchEngine(int userSide, int homeTeamId, int awayTeamId, String homeTeamName, String awayTeamName, int competition, Context context) {
        this(userSide, homeTeamId, awayTeamId, currentSeason(context), currentWeek(context), competition, context);
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
    }

    private static int currentSeason(Context context) {
        SeasonDatabase db = new SeasonDatabase(context);
        int value = db.getSeason();
        db.close();
        return value;
    }

    private static int currentWeek(Context context) {
        SeasonDatabase db = new SeasonDatabase(context);
        int value = db.getCurrentWeek();
        db.close();
        return value;
    }

    private String homeTeamName = "";
    private String awayTeamName = "";
    private Formation homeFormation = new Formation();
    private Formation awayFormation = new Formation();
    private long homeTeamValue, awayTeamValue, homeTeamWages, awayTeamWages;

    private void loadClubs(GameDatabase db, Context context, ArrayList homeSquad, ArrayList awaySquad) {
        homeTeamName = db.getTeamName(homeTeamId);
        awayTeamName = db.getTeamName(awayTeamId);
        FormationDatabase formations = new FormationDatabase(context);
        homeFormation = formations.getFormationByTeam(homeTeamId);
        awayFormation = formations.getFormationByTeam(awayTeamId);
        formations.close();
        for (Object o : homeSquad) {
            homeTeamValue += ((Player) o).getValue();
            homeTeamWages += ((Player) o).getMarketValue();
        }
        for (Object o : awaySquad) {
            awayTeamValue += ((Player) o).getValue();
            awayTeamWages += ((Player) o).getMarketValue();
        }
    }

    // Ticks of the live clock in the current minute; the screen moves the minute on after three.
    private int minuteTicks = 0;
    private int playCounter = 0;
    private int previousBallPosition = 13;
    private int stoppageTime = 0;
    private boolean playStopped = false;
    private boolean halfTime = false;
    private boolean extraTime = false;
    private boolean userHome = true;
    // Set on the tick after a goal and after a goal ruled out: that tick is the restart.
    private boolean homeBlocked = false;
    private boolean awayPending = false;
    // This tick's fouls and bookings: a foul alone, a straight red (booked, no foul) or a second
    // yellow (both).
    private boolean homeFoul = false, awayFoul = false, homeYellow = false, awayYellow = false;
    private final ArrayList<Integer> homeFouledPlayers = new ArrayList<>();
    private final ArrayList<Integer> awayFouledPlayers = new ArrayList<>();
    private final ArrayList<Integer> homeYellowPlayers = new ArrayList<>();
    private final ArrayList<Integer> awayYellowPlayers = new ArrayList<>();
    private final ArrayList<Integer> homeRedCards = new ArrayList<>();
    private final ArrayList<Integer> homeBookedSlots = new ArrayList<>();
    private final ArrayList<Integer> awayBookedSlots = new ArrayList<>();
    private final ArrayList<Integer> awayRedCards = new ArrayList<>();
    // The shot of this tick: 0 home, 1 away; the shooter's id for each side.
    private int chanceKind = 0;
    private final int[] chanceShooter = new int[2];
    private int goalIncrement = 0;
    // The danger sequence: who attacks, who set him up, which keeper faces him and how.
    private boolean bigDanger = false;
    private int attackerId = 0, assistId = 0;
    private boolean quickAttack, headerChance, crossChance, longShotChance, oneOnOne, dangerousChance;
    private boolean cornerKick = false, freeKick = false;
    private final int[] setPieceScorer = new int[2];
    private boolean pausedState = false, locked = false, matchEnded = false;
    private int missedChances = 0;
    private int shotCount = 0;
    private int disallowedGoalCount = 0;
    // Highlights of a side's play for the key events list: player names and what they did.
    private boolean homeCounterAttack = false, awayCounterAttack = false;
    private final ArrayList<String> homeEventPlayers = new ArrayList<>();
    private final ArrayList<String> awayEventPlayers = new ArrayList<>();
    private final ArrayList<String> homeEventDetails = new ArrayList<>();
    private final ArrayList<String> awayEventDetails = new ArrayList<>();
    private final int[] possessionThird = new int[2];
    private final int[] dribbles = new int[2];
    private final int[] accurateDribbles = new int[2];
    private final int[] dangers = new int[2];
    private final int[] throwIns = new int[2];
    private final int[] longPasses = new int[2];
    private final int[] crosses = new int[2];
    private final int[] captainPasses = new int[2];
    // Changes: names off and on for the key events, ids in and out for the tactics screen.
    private boolean substitutionMade = false;
    private final ArrayList<String> homeSubbedOut = new ArrayList<>();
    private final ArrayList<String> homeSubbedIn = new ArrayList<>();
    private final ArrayList<String> awaySubbedOut = new ArrayList<>();
    private final ArrayList<String> awaySubbedIn = new ArrayList<>();
    private final ArrayList<Integer> homeSubstitutions = new ArrayList<>();
    private final ArrayList<Integer> awaySubstitutions = new ArrayList<>();
    private final ArrayList<Integer> homeReplacedPlayers = new ArrayList<>();
    private final ArrayList<Integer> awayReplacedPlayers = new ArrayList<>();
    // Everyone who took the field, substitutes who came on and players who went off included.
    private final HashMap<Integer, Player> appeared = new HashMap<>();

    private Player byId(int team, int id) {
        for (Player p : side(team).values()) {
            if (p.getId() == id) return p;
        }
        return appeared.get(id);
    }

    private String nameOf(int team, int id) {
        Player p = byId(team, id);
        return p == null ? "" : p.getName();
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setHomeTeamName(String name) {
        homeTeamName = name;
    }

    public void setAwayTeamName(String name) {
        awayTeamName = name;
    }

    /** The name of the side on the ball. */
    public String getTeamName() {
        return possessionTeam == 0 ? homeTeamName : awayTeamName;
    }

    /** The attacker of the last chance, named in the missed-chance and offside lines. */
    public String getTeamName2() {
        return nameOf(possessionTeam, attackerId);
    }

    public Formation getHomeFormation() {
        return homeFormation;
    }

    public Formation getAwayFormation() {
        return awayFormation;
    }

    /** The home eleven by pitch place of its formation; the goalkeeper is at 0. */
    public HashMap<Integer, Player> getFirstTeamLineup() {
        return byPlace(homePlayers, homeSentOff, homeFormation);
    }

    public HashMap<Integer, Player> getSecondTeamLineup() {
        return byPlace(awayPlayers, awaySentOff, awayFormation);
    }

    private static HashMap<Integer, Player> byPlace(HashMap<Integer, Player> onPitch, HashMap<Integer, Player> sentOff, Formation formation) {
        HashMap<Integer, Player> eleven = new HashMap<>(sentOff);
        eleven.putAll(onPitch);
        HashMap<Integer, Player> placed = new HashMap<>();
        placed.put(0, eleven.get(0));
        if (formation.getFormation() < 1 || formation.getFormation() > FORMATION_PLACES.length) return placed;
        int[] places = FORMATION_PLACES[formation.getFormation() - 1];
        for (int k = 0; k < places.length; k++) placed.put(places[k], eleven.get(k + 1));
        placed.values().removeIf(p -> p == null);
        return placed;
    }

    public long getHomeTeamValue() {
        return homeTeamValue;
    }

    public long getAwayTeamValue() {
        return awayTeamValue;
    }

    public long getHomeTeamWages() {
        return homeTeamWages;
    }

    public long getAwayTeamWages() {
        return awayTeamWages;
    }

    public int getHomePressure() {
        return pressure[0];
    }

    public int getAwayPressure() {
        return pressure[1];
    }

    /**
     * The engine's line of a player, 1 (goalkeeper) to 4 (forwards); Player's position group runs
     * 0 (GK) to 3 (ATK).
     */
    private static int line(Player p) {
        return p.getPositionGroup() + 1;
    }

    /** Average of one attribute over a side's ten outfield players, in tenths (53.7 is 537). */
    private int outfieldAverage(int team, java.util.function.ToIntFunction<Player> attribute) {
        int sum = 0;
        int n = 0;
        for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
            if (e.getKey() == 0) continue;
            sum += attribute.applyAsInt(e.getValue());
            n++;
        }
        return n == 0 ? 0 : (int) Math.round(10.0 * sum / n);
    }

    public int getHomePaceAverage() {
        return outfieldAverage(0, Player::getPace);
    }

    public int getAwayPaceAverage() {
        return outfieldAverage(1, Player::getPace);
    }

    public int getHomeShootingAverage() {
        return outfieldAverage(0, Player::getShooting);
    }

    public int getAwayShootingAverage() {
        return outfieldAverage(1, Player::getShooting);
    }

    public int getHomePassingAverage() {
        return outfieldAverage(0, Player::getPassing);
    }

    public int getAwayPassingAverage() {
        return outfieldAverage(1, Player::getPassing);
    }

    public int getHomeDribblingAverage() {
        return outfieldAverage(0, Player::getDribbling);
    }

    public int getAwayDribblingAverage() {
        return outfieldAverage(1, Player::getDribbling);
    }

    public int getHomeDefendingAverage() {
        return outfieldAverage(0, Player::getDefending);
    }

    public int getAwayDefendingAverage() {
        return outfieldAverage(1, Player::getDefending);
    }

    public int getHomePhysiqueAverage() {
        return outfieldAverage(0, Player::getPhysique);
    }

    public int getAwayPhysiqueAverage() {
        return outfieldAverage(1, Player::getPhysique);
    }

    /** The goalkeeper's diving, handling and positioning, averaged, in tenths. */
    public double getHomeGoalkeeping() {
        Player keeper = side(0).get(0);
        return keeper == null ? 0 : 10.0 * overall(keeper);
    }

    public double getAwayGoalkeeping() {
        Player keeper = side(1).get(0);
        return keeper == null ? 0 : 10.0 * overall(keeper);
    }

    public void setHomeFormation(Formation formation) {
        homeFormation = formation;
    }

    public void setAwayFormation(Formation formation) {
        awayFormation = formation;
    }

    /** The changes left to the side, as the tactics screen saved them. */
    public void setHomeSubCount(int subsLeft) {
        homeSubsMade = 5 - subsLeft;
    }

    public void setAwaySubCount(int subsLeft) {
        awaySubsMade = 5 - subsLeft;
    }

    public void setUserHome(boolean userHome) {
        this.userHome = userHome;
    }

    /**
     * The live match goes on after the tactics screen: the coin toss, and the elevens counted as
     * played. The ratings run on from where they stand (they start at 6 when the match is made).
     */
    public void prepareMatch() {
        startMatch();
        resetPositions();
        for (int team = 0; team < 2; team++) {
            for (Player p : side(team).values()) appeared.put(p.getId(), p);
        }
    }

    /** After the line-ups changed: everyone on the pitch has a rating and counts as having played. */
    public void refreshPlayers() {
        for (int team = 0; team < 2; team++) {
            for (Player p : side(team).values()) {
                rate(p.getId(), 0);
                appeared.put(p.getId(), p);
            }
        }
        if (carrier() != null) carrierId = carrier().getId();
    }

    public int getMinuteTicks() {
        return minuteTicks;
    }

    public void setMinuteTicks(int minuteTicks) {
        this.minuteTicks = minuteTicks;
    }

    /** The possession sample of the tick goes to the side on the ball, and to its final third. */
    public void recordMinute(int minute) {
        minutePlayed = minute;
        possessionSteps[possessionTeam]++;
        if (isInShootingRange()) possessionThird[possessionTeam]++;
    }

    public boolean isHomeBlocked() {
        return homeBlocked;
    }

    public void setHomeBlocked(boolean homeBlocked) {
        this.homeBlocked = homeBlocked;
    }

    public boolean isAwayPending() {
        return awayPending;
    }

    public void setAwayPending(boolean awayPending) {
        this.awayPending = awayPending;
    }

    /** The side's strength on the ball, 0 to 100. */
    public int getHomeAttack() {
        return (int) Math.round(strength(0));
    }

    /** The side's strength without the ball, 0 to 100. */
    public int getAwayDefence() {
        return (int) Math.round(strength(1));
    }

    /**
     * One tick of live play. The tick counter moves on; the defending side may foul (booked one
     * time in five, a second booking or one foul in fifty sends the player off), then it
     * challenges for the ball. The side keeping it passes, short or long by its passing style; a
     * side stronger in attack than the other in defence gets further. In the final third it may
     * try its luck: the return is then -1 (the screen plays the shot), and the side on the ball
     * (0 home, 1 away) when the ball only moved this tick.
     */
    public int resolveAttack(int minute, int homeAttack, int awayDefence) {
        minuteTicks++;
        phase = minuteTicks;
        minutePlayed = minute;
        stoppage = false;
        int defending = 1 - possessionTeam;
        if (!kickOff && Math.random() < 0.02 + 0.01 * tackling[defending] + 0.005 * pressure[defending]) {
            Player fouler = pick(defending, lineForZone(defending, ballPosition));
            if (fouler != null) foul(defending, fouler, minute);
        }
        if (stoppage) {
            throwIns[possessionTeam] += Math.random() < 0.3 ? 1 : 0;
            return possessionTeam;
        }
        if (contestPossession(minute, homeScore, awayScore) != -1) return possessionTeam;
        // The home side's attack against the away defence sets how far the move goes.
        double edge = (homeAttack - awayDefence) / 200.0 * (possessionTeam == 0 ? 1 : -1);
        if (Math.random() < 0.25 + 0.05 * passingStyle[possessionTeam] - edge) {
            longPasses[possessionTeam]++;
            playLongBall();
        } else {
            Player from = carrier();
            if (from != null && from.getId() == getCaptainId(possessionTeam)) captainPasses[possessionTeam]++;
            playShortPass();
        }
        if (Math.random() < 0.1) {
            dribble();
        }
        if (isInShootingRange() && Math.random() < 0.12 + 0.03 * shooting[possessionTeam]) {
            Player shooter = pick(possessionTeam, 3);
            chanceKind = possessionTeam;
            chanceShooter[possessionTeam] = shooter == null ? 0 : shooter.getId();
            return -1;
        }
        return possessionTeam;
    }

    private int getCaptainId(int team) {
        return team == 0 ? getHomeCaptain() : getAwayCaptain();
    }

    /** A dribble past a defender by the player on the ball; a good one goes to the key events. */
    private void dribble() {
        Player p = carrier();
        if (p == null) return;
        dribbles[possessionTeam]++;
        if (Math.random() < 0.3 + p.getDribbling() / 200.0) {
            accurateDribbles[possessionTeam]++;
            rate(p.getId(), 0.05);
        } else {
            giveBall(1 - possessionTeam);
        }
    }

    private void foul(int team, Player fouler, int minute) {
        foulCommitted = true;
        stoppage = true;
        fouls[team]++;
        rate(fouler.getId(), -0.1);
        int slot = fouler.getSquadSlot();
        (team == 0 ? homeFouledPlayers : awayFouledPlayers).add(slot);
        boolean booked = Math.random() < 0.2 + 0.05 * tackling[team];
        boolean straightRed = !booked && Math.random() < 0.02;
        if (booked) (team == 0 ? homeBookedSlots : awayBookedSlots).add(slot);
        if (booked && !yellowCardPlayerIds.contains(fouler.getId())) {
            yellowCards[team]++;
            yellowCardPlayerIds.add(fouler.getId());
            rate(fouler.getId(), -0.3);
            if (team == 0) homeFoul = true; else awayFoul = true;
        } else if (booked || straightRed) {
            // a straight red is listed once, as sent off: applyMatchCards adds a red for each list
            if (booked) {
                yellowCards[team]++;
                cautionPlayerIds.add(fouler.getId());
                if (team == 0) homeFoul = true; else awayFoul = true;
            }
            if (team == 0) homeYellow = true; else awayYellow = true;
            (team == 0 ? homeYellowPlayers : awayYellowPlayers).add(slot);
            (team == 0 ? homeRedCards : awayRedCards).add(slot);
            sentOffPlayerIds.add(fouler.getId());
            removeFromPitch(team, fouler);
            rate(fouler.getId(), -1.0);
        } else {
            if (team == 0) homeFoul = true; else awayFoul = true;
        }
        // No set piece here: the live screen plays its own free kicks and corners (showDanger).
    }

    public boolean isHomeFoul() {
        return homeFoul;
    }

    public boolean isAwayFoul() {
        return awayFoul;
    }

    public boolean isHomeYellow() {
        return homeYellow;
    }

    public boolean isAwayYellow() {
        return awayYellow;
    }

    public void setHomeDangerFlag(boolean value) {
        homeFoul = value;
    }

    public void setAwayDangerFlag(boolean value) {
        awayFoul = value;
    }

    public void setHomePendingFlag(boolean value) {
        homeYellow = value;
    }

    public void setAwayPendingFlag(boolean value) {
        awayYellow = value;
    }

    /** Squad slots of the home players who fouled, in order. */
    public ArrayList<Integer> getHomeFouledPlayers() {
        return homeFouledPlayers;
    }

    public ArrayList<Integer> getAwayFouledPlayers() {
        return awayFouledPlayers;
    }

    /** Squad slots of the home players sent off (straight red or second yellow), in order. */
    public ArrayList<Integer> getHomeYellowPlayers() {
        return homeYellowPlayers;
    }

    public ArrayList<Integer> getAwayYellowPlayers() {
        return awayYellowPlayers;
    }

    /** Squad slots of the home players booked, once per yellow card. */
    public ArrayList<Integer> getHomeYellowCards() {
        return homeBookedSlots;
    }

    public ArrayList<Integer> getAwayYellowCards() {
        return awayBookedSlots;
    }

    public ArrayList<Integer> getHomeRedCards() {
        return homeRedCards;
    }

    public ArrayList<Integer> getAwayRedCards() {
        return awayRedCards;
    }

    /** The sending-off has been shown: the other side restarts with the ball. */
    public void registerRedCard(int squadSlot, int teamId, int minute) {
        int team = teamId == homeTeamId ? 0 : 1;
        if (team == possessionTeam) giveBall(1 - team);
    }

    public int getChanceKind() {
        return chanceKind;
    }

    public int getHomeChanceShot() {
        return chanceShooter[0];
    }

    public int getAwayChanceShot() {
        return chanceShooter[1];
    }

    /**
     * The ball moved this tick: the momentum it gives the side on the ball (home up, away down,
     * twice as much in the final third) is read through getGoalIncrement.
     */
    public void applyShot(int shooterId) {
        int sign = possessionTeam == 0 ? 1 : -1;
        goalIncrement = isInShootingRange() ? 2 * sign : sign;
    }

    public int getGoalIncrement() {
        return goalIncrement;
    }

    /** In shooting range, where resolveAttack makes its chances, the side on the ball works a real one. */
    public boolean isShotPossible() {
        return !kickOff && isInShootingRange();
    }

    /** The move breaks down: the ball goes back to the other side. */
    public void applyMiss() {
        giveBall(1 - possessionTeam);
    }

    public void setBigDangerActive() {
        bigDanger = true;
    }

    /**
     * A danger the screen plays out: the attacker is the player on the ball (a forward when he is
     * not one), the assist is the last passer; the kind of chance follows the zone, the side's
     * tactics and the attacker.
     */
    public void startBigDanger() {
        Player attacker = carrier();
        if (attacker == null || attacker.getPositionGroup() < 3) attacker = pick(possessionTeam, 4, byId(possessionTeam, lastPasserId));
        attackerId = attacker == null ? 0 : attacker.getId();
        carrierId = attackerId;
        assistId = lastPasserId;
        dangers[possessionTeam]++;
        int col = (ballPosition - 1) % 5;
        boolean wide = col == 0 || col == 4;
        crossChance = wide && Math.random() < 0.5 + (exploreFlanks[possessionTeam] ? 0.2 : 0);
        headerChance = crossChance && Math.random() < 0.6;
        longShotChance = !crossChance && Math.random() < 0.15 + 0.05 * shooting[possessionTeam];
        quickAttack = playingStyle[possessionTeam] > 0 && Math.random() < 0.3;
        oneOnOne = !crossChance && !longShotChance && attacker != null && Math.random() < attacker.getPace() / 300.0;
        if (crossChance) crosses[possessionTeam]++;
    }

    public String getAttackerName() {
        return nameOf(possessionTeam, attackerId);
    }

    public String getAssistName() {
        return nameOf(possessionTeam, assistId);
    }

    public String getGoalkeeperName() {
        Player gk = keeper(1 - possessionTeam);
        return gk == null ? "" : gk.getName();
    }

    /** The attacker's shooting, against the keeper's ability in the commentary of the chance. */
    public int getAttackerSkill() {
        Player p = byId(possessionTeam, attackerId);
        return p == null ? 0 : p.getShooting();
    }

    public int getGoalkeeperSkill() {
        Player gk = keeper(1 - possessionTeam);
        return gk == null ? 0 : (int) Math.round(overall(gk));
    }

    public boolean isQuickAttack() {
        return quickAttack;
    }

    public boolean isHeaderChance() {
        return headerChance;
    }

    public boolean isCrossChance() {
        return crossChance;
    }

    public boolean isOneOnOne() {
        return oneOnOne;
    }

    /**
     * The danger in open play is decided: the attacker shoots (shootInBox). Returns the scorer's
     * id when it goes in, 0 otherwise; isDangerousChance tells whether the shot was on target.
     */
    public int simulateChance() {
        int before = shotsOnTarget[possessionTeam];
        int team = possessionTeam;
        offside = false;
        int scorer = shootInBox();
        dangerousChance = shotsOnTarget[team] > before;
        // shootInBox gives the ball away on a miss; the screen names the side that attacked.
        possessionTeam = team;
        if (scorer != 0) attackerId = scorer;
        bigDanger = false;
        return scorer;
    }

    public boolean isDangerousChance() {
        return dangerousChance;
    }

    public boolean isCornerKick() {
        return cornerKick;
    }

    public void setCornerKick(boolean cornerKick) {
        this.cornerKick = cornerKick;
    }

    public boolean isFreeKick() {
        return freeKick;
    }

    public void setFreeKick(boolean freeKick) {
        this.freeKick = freeKick;
    }

    public void registerCorner(int minute) {
        corners[possessionTeam]++;
    }

    public void registerFreeKick(int minute) {
        freeKicks[possessionTeam]++;
        fouls[1 - possessionTeam]++;
    }

    /**
     * The corner is taken: the corner taker crosses and a forward heads at goal. True for a goal;
     * the header's id is read through getYellowCards (home) or getHomeGoalkeeperSave (away).
     */
    public boolean attemptTackle() {
        int team = possessionTeam;
        Player crosser = taker(team, cornerTaker);
        Player header = pick(team, 4, crosser);
        setPieceScorer[team] = header == null ? 0 : header.getId();
        attackerId = setPieceScorer[team];
        assistId = crosser == null ? 0 : crosser.getId();
        boolean goal = false;
        if (crosser != null && header != null && Math.random() < 0.25 + crosser.getPassing() / 400.0) {
            goal = shot(header, 0.25);
        }
        possessionTeam = team;
        return goal;
    }

    /**
     * The direct free kick: the chosen taker shoots with little chance of beating the keeper.
     * True for a goal; the taker's id is read through getHomeCorners2 (home) or getHomeFouls2 (away).
     */
    public boolean takeFreeKick() {
        int team = possessionTeam;
        Player kicker = taker(team, freeKickTaker);
        setPieceScorer[team] = kicker == null ? 0 : kicker.getId();
        attackerId = setPieceScorer[team];
        assistId = 0;
        boolean goal = kicker != null && shot(kicker, 0.1);
        possessionTeam = team;
        return goal;
    }

    public int getYellowCards() {
        return setPieceScorer[0];
    }

    public int getHomeGoalkeeperSave() {
        return setPieceScorer[1];
    }

    public int getHomeCorners2() {
        return setPieceScorer[0];
    }

    public int getHomeFouls2() {
        return setPieceScorer[1];
    }

    /** The defending eleven by slot, keeper first, when home attacks. */
    public ArrayList<Player> getCornerStats() {
        return bySlot(1);
    }

    /** The defending eleven by slot, keeper first, when away attacks. */
    public ArrayList<Player> getPlayersByNumber() {
        return bySlot(0);
    }

    private ArrayList<Player> bySlot(int team) {
        ArrayList<Player> list = new ArrayList<>();
        ArrayList<Integer> keys = new ArrayList<>(side(team).keySet());
        java.util.Collections.sort(keys);
        for (Integer k : keys) list.add(side(team).get(k));
        return list;
    }

    /** Momentum of a goal: up for home, down for away. */
    public int getTacticModifier() {
        return possessionTeam == 0 ? 3 : -3;
    }

    public void setPausedState(boolean pausedState) {
        this.pausedState = pausedState;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMatchEnded(boolean matchEnded) {
        this.matchEnded = matchEnded;
    }

    /** The goal is given: scorer, assist and minute; the side that conceded kicks off. */
    public void recordAction(int scorerId, int assistId, int minute) {
        addGoal(scorerId, assistId, minute);
        Player p = byId(possessionTeam, scorerId);
        if (p != null) appeared.put(p.getId(), p);
        restartAfterGoal();
        // The screen still names the side that scored until the goal banner has been shown.
        possessionTeam = 1 - possessionTeam;
        kickOff = true;
    }

    /** The assist of the open-play chance. */
    public int getMatchMinutes() {
        return assistId;
    }

    public String getScorerName() {
        return nameOf(possessionTeam, attackerId);
    }

    /** The scorer's helper, named after the goal. */
    public String getGoalDetail() {
        return nameOf(possessionTeam, assistId);
    }

    /** The offside flag of the last chance: the goal is then ruled out. */
    public boolean isExtraTime2() {
        return offside;
    }

    public int getFlipCount() {
        return missedChances;
    }

    public void setMatchSpeed(int missedChances) {
        this.missedChances = missedChances;
    }

    /** Tackles of the away side (it stopped the home attack). */
    public void setHomeCrossing(int value) {
        tackles[1] = value;
    }

    /** Tackles of the home side (it stopped the away attack). */
    public void setAwayPressure(int value) {
        tackles[0] = value;
    }

    public int getShotCount() {
        return shotCount;
    }

    public void setShotCount(int shotCount) {
        this.shotCount = shotCount;
    }

    /** A shot after the chance came to nothing: counted, and kept out; its momentum is getShotGoals. */
    public void processShot() {
        int team = possessionTeam;
        shots[team]++;
        if (Math.random() < 0.4) {
            shotsOnTarget[team]++;
            Player gk = keeper(1 - team);
            if (gk != null) rate(gk.getId(), 0.1);
        }
        goalIncrement = team == 0 ? 1 : -1;
        giveBall(1 - team);
    }

    public int getShotGoals() {
        return goalIncrement;
    }

    /** The ball went behind off a defender: a corner that the defence clears. */
    public void processCornerShot() {
        corners[possessionTeam]++;
        giveBall(1 - possessionTeam);
    }

    /** Momentum of the goal being shown: up for home, down for away. */
    public int getGoalCountIncrement() {
        return possessionTeam == 0 ? 3 : -3;
    }

    /** The goal has been shown; the next tick is the kick-off by the side that conceded. */
    public void registerGoal() {
        homeBlocked = true;
        kickOff = true;
        possessionTeam = 1 - possessionTeam;
        resetPositions();
    }

    public int getDisallowedGoalCount() {
        return disallowedGoalCount;
    }

    public void setDisallowedGoalCount(int count) {
        disallowedGoalCount = count;
    }

    /** Once a minute: the side on the ball may have a highlight (a run past a man) for the events list. */
    public void advanceTurn() {
        updateFatigue();
    }

    /**
     * After a tick of open play: a side that won the ball back in its own half may break, the
     * quicker its player the likelier; the break is named in the key events.
     */
    public void prepareCounterAttacks() {
        homeCounterAttack = false;
        awayCounterAttack = false;
        Player p = carrier();
        if (p == null) return;
        boolean ownHalf = possessionTeam == 0 ? ballPosition <= 10 : ballPosition >= 16;
        if (ownHalf && Math.random() < 0.05 + p.getPace() / 1000.0 + 0.02 * playingStyle[possessionTeam]) {
            if (possessionTeam == 0) {
                homeCounterAttack = true;
                homeEventPlayers.add(p.getName());
                homeEventDetails.add(homeTeamName);
            } else {
                awayCounterAttack = true;
                awayEventPlayers.add(p.getName());
                awayEventDetails.add(awayTeamName);
            }
            advance(2);
        }
    }

    public boolean hasHomeCounterAttack() {
        return homeCounterAttack;
    }

    public boolean hasAwayCounterAttack() {
        return awayCounterAttack;
    }

    public ArrayList<String> getHomeEventPlayers() {
        return homeEventPlayers;
    }

    public ArrayList<String> getAwayEventPlayers() {
        return awayEventPlayers;
    }

    public ArrayList<String> getHomeEventDetails() {
        return homeEventDetails;
    }

    public ArrayList<String> getAwayEventDetails() {
        return awayEventDetails;
    }

    /** Every third minute the CPU coach reacts: a side behind after the hour presses and shoots more. */
    public void pauseForTactics() {
        for (int team = 0; team < 2; team++) {
            boolean cpu = userSide == 0 || (userSide == 1 ? team == 1 : team == 0);
            if (!cpu) continue;
            int own = team == 0 ? homeScore : awayScore;
            int other = team == 0 ? awayScore : homeScore;
            if (minutePlayed > 60 && own < other) {
                pressure[team] = Math.min(2, pressure[team] + 1);
                shooting[team] = Math.min(2, shooting[team] + 1);
            } else if (minutePlayed > 75 && own > other) {
                pressure[team] = Math.max(-2, pressure[team] - 1);
            }
        }
    }

    private boolean isCpu(int team) {
        return userSide == 0 || (userSide == 1 ? team == 1 : team == 0);
    }

    /** Changes the CPU may still make (five a side); none for the user's side, who makes his own. */
    public int getHomePendingSubs() {
        return isCpu(0) ? Math.max(0, 5 - homeSubsMade) : 0;
    }

    public int getAwayPendingSubs() {
        return isCpu(1) ? Math.max(0, 5 - awaySubsMade) : 0;
    }

    /** A CPU change is due when a player is injured, or after the hour when one is tired (below 60). */
    public boolean isHomeSubReady() {
        return subOutKey(0) != null;
    }

    public boolean isAwaySubReady() {
        return subOutKey(1) != null;
    }

    private Integer subOutKey(int team) {
        if ((team == 0 ? substitutes : otherSubstitutes).isEmpty()) return null;
        ArrayList<Integer> injured = team == 0 ? homeInjuries : awayInjuries;
        Integer outKey = null;
        double lowest = 60;
        for (Map.Entry<Integer, Player> e : side(team).entrySet()) {
            if (e.getKey() == 0) continue;
            if (injured.contains(e.getValue().getId()) && !(team == 0 ? homeReplacedPlayers : awayReplacedPlayers).contains(e.getValue().getId())) return e.getKey();
            if (minutePlayed > 60 && e.getValue().getFitness() < lowest) {
                lowest = e.getValue().getFitness();
                outKey = e.getKey();
            }
        }
        return outKey;
    }

    /**
     * A CPU change: the injured or most tired player makes way for the bench player of his line;
     * a side behind (goalDifference below 0) brings on a forward if it has one.
     */
    public void makeSubstitution(boolean home, int goalDifference, int minute) {
        int team = home ? 0 : 1;
        Integer outKey = subOutKey(team);
        if (outKey == null || (team == 0 ? homeSubsMade : awaySubsMade) >= 5) return;
        ArrayList<Player> bench = team == 0 ? substitutes : otherSubstitutes;
        Player out = side(team).get(outKey);
        int wanted = goalDifference < 0 ? 3 : out.getPositionGroup();
        Player in = bench.get(0);
        for (Player b : bench) {
            if (b.getPositionGroup() == wanted) {
                in = b;
                break;
            }
        }
        bench.remove(in);
        side(team).put(outKey, in);
        (team == 0 ? homeLeft : awayLeft).add(out);
        rate(in.getId(), 0);
        appeared.put(in.getId(), in);
        if (team == 0) homeSubsMade++; else awaySubsMade++;
        if (carrierId == out.getId()) carrierId = in.getId();
        (team == 0 ? homeSubbedOut : awaySubbedOut).add(out.getName());
        (team == 0 ? homeSubbedIn : awaySubbedIn).add(in.getName());
        (team == 0 ? homeSubstitutions : awaySubstitutions).add(in.getId());
        (team == 0 ? homeReplacedPlayers : awayReplacedPlayers).add(out.getId());
        substitutionMade = true;
    }

    public boolean isSubstitutionMade() {
        return substitutionMade;
    }

    public void setSubstitutionMade(boolean substitutionMade) {
        this.substitutionMade = substitutionMade;
    }

    public ArrayList<String> getHomeSubbedOut() {
        return homeSubbedOut;
    }

    public ArrayList<String> getHomeSubbedIn() {
        return homeSubbedIn;
    }

    public ArrayList<String> getAwaySubbedOut() {
        return awaySubbedOut;
    }

    public ArrayList<String> getAwaySubbedIn() {
        return awaySubbedIn;
    }

    /** Changes the side may still make, of five; the tactics screen keeps the count. */
    public int getHomeSubsLeft() {
        return Math.max(0, 5 - homeSubsMade);
    }

    public int getAwaySubsLeft() {
        return Math.max(0, 5 - awaySubsMade);
    }

    /** The ratings of the eleven move with the score once a minute: a side ahead edges up. */
    public void updatePlayerRatings() {
        for (int team = 0; team < 2; team++) {
            int diff = team == 0 ? homeScore - awayScore : awayScore - homeScore;
            for (Player p : side(team).values()) rate(p.getId(), 0.005 * Math.signum(diff));
        }
    }

    /** The eleven's ratings for the ratings tab, as notes (3 to 10; the tab shows one decimal, as the changes screen does). */
    private ArrayList<Double> notes(int team) {
        return slotRatings(team);
    }

    public ArrayList<Double> getHomeNotes() {
        return notes(0);
    }

    public ArrayList<Double> getAwayNotes() {
        return notes(1);
    }

    private ArrayList<Double> keeperRating(int team) {
        ArrayList<Double> list = new ArrayList<>();
        Player gk = keeper(team);
        if (gk != null) list.add(ratings.getOrDefault(gk.getId(), 6.0));
        return list;
    }

    public ArrayList<Double> getHomeGoalkeeperRatings() {
        return keeperRating(0);
    }

    public ArrayList<Double> getAwayGoalkeeperRatings() {
        return keeperRating(1);
    }

    /** The average match rating of the side's eleven, for the statistics tab. */
    public double getHomeSquadRating() {
        return average(slotRatings(0));
    }

    public double getAwaySquadRating() {
        return average(slotRatings(1));
    }

    private static double average(ArrayList<Double> values) {
        double sum = 0;
        int n = 0;
        for (Double v : values) {
            if (v > 0) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? 6.0 : sum / n;
    }

    /** The home eleven (slot to player) for the shoot-out. */
    public HashMap<Integer, Player> getPlayersMap() {
        return homePlayers;
    }

    /** The away eleven (slot to player) for the shoot-out. */
    public HashMap<Integer, Player> getAiPlayersMap() {
        return awayPlayers;
    }

    /** Share of all steps played with the ball in the final third, in percent, as the possession. */
    public int getPossessionHomeThird() {
        return Math.round(100f * possessionThird[0] / Math.max(1, possessionSteps[0] + possessionSteps[1]));
    }

    public int getPossessionAwayThird() {
        return Math.round(100f * possessionThird[1] / Math.max(1, possessionSteps[0] + possessionSteps[1]));
    }

    public int getHomeDanger() {
        return dangers[0];
    }

    public int getAwayDanger() {
        return dangers[1];
    }

    public int getHomeDribbles() {
        return dribbles[0];
    }

    public int getAwayDribbles() {
        return dribbles[1];
    }

    public int getAccurateDribblesHome() {
        return accurateDribbles[0];
    }

    public int getAccurateDribblesAway() {
        return accurateDribbles[1];
    }

    public int getHomeThrowIns() {
        return throwIns[0];
    }

    public int getAwayThrowIns() {
        return throwIns[1];
    }

    public int getHomeLongPasses() {
        return longPasses[0];
    }

    public int getAwayLongPasses() {
        return longPasses[1];
    }

    public int getHomeCrosses() {
        return crosses[0];
    }

    public int getAwayCrosses() {
        return crosses[1];
    }

    public int getHomeCaptainPasses() {
        return captainPasses[0];
    }

    public int getAwayCaptainPasses() {
        return captainPasses[1];
    }

    public void setExtraTime(boolean extraTime) {
        this.extraTime = extraTime;
    }

    public void setHalfTime(boolean halfTime) {
        this.halfTime = halfTime;
    }

    public void setPreviousBallPosition(int position) {
        previousBallPosition = position;
    }

    /** The kick-off spot: the ball is placed there. */
    public void setKickOffPosition(int position) {
        ballPosition = position;
    }

    /** Momentum starts level again: the shot momentum is cleared. */
    public void resetMomentum() {
        goalIncrement = 0;
    }

    public void setStoppageTime(int stoppageTime) {
        this.stoppageTime = stoppageTime;
    }

    public void setPlayStopped(boolean playStopped) {
        this.playStopped = playStopped;
    }

    public void setBallZone(int zone) {
        ballPosition = zone;
    }

    public void setPlayCounter(int playCounter) {
        this.playCounter = playCounter;
    }

    /** The kick-off of a new period: the side not on the ball at the last whistle kicks off. */
    public void setKickoff(boolean kickOff) {
        this.kickOff = kickOff;
        if (kickOff) possessionTeam = 1 - possessionTeam;
    }

    public void setPreviousBallZone(int zone) {
        previousBallPosition = zone;
    }

    public void setKickoffZone(int zone) {
        attackZone = zone;
        defenseZone = zone;
    }

    /** Back to the kick-off shape, flags of the last play cleared. */
    public void resetPlay() {
        resetPositions();
        cornerKick = false;
        freeKick = false;
        bigDanger = false;
        stoppage = false;
        minuteTicks = 0;
    }

    /** Ids of the scorers of both sides (the season history counts them). */
    public ArrayList<Integer> getGoalPlayerIds() {
        ArrayList<Integer> list = new ArrayList<>(homeScorerIds);
        list.addAll(awayScorerIds);
        list.addAll(homePenaltyScorerIds);
        list.addAll(awayPenaltyScorerIds);
        return list;
    }

    public ArrayList<Integer> getAssistPlayerIds() {
        ArrayList<Integer> list = new ArrayList<>(homeAssistIds);
        list.addAll(awayAssistIds);
        return list;
    }

    /** Everyone who played, the ones who went off included. */
    public ArrayList<Player> getPlayerRecords() {
        HashMap<Integer, Player> all = new HashMap<>(appeared);
        for (Player p : startersMap.values()) all.put(p.getId(), p);
        for (Player p : otherStartersMap.values()) all.put(p.getId(), p);
        for (int team = 0; team < 2; team++) {
            for (Player p : side(team).values()) all.put(p.getId(), p);
        }
        return new ArrayList<>(all.values());
    }
}
