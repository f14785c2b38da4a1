/*
 * Turns one training session into experience (XP) changes for each player and reports which
 * attributes should rise or fall by one point. computeTrainingChanges walks the player list. For
 * each player it builds per-attribute XP from a random base split chosen by the player's stored
 * intensity, adds a tactic bonus and the session levels given to the constructor, then scales and
 * damps the totals. It adds the result to that player's PlayerXp entry in the shared playerStats
 * map, keyed by squad slot, creating any missing entry in place; getPlayerStats later returns that
 * same map. Only outfield players can yield level changes, while goalkeepers only build up XP.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class TrainingXpCalculator {

    private final ArrayList<Player> players;
    private final int trainingLevel;
    private final int passingLevel;
    private final int shootingLevel;
    private final int dribblingLevel;
    private final int defendingLevel;
    private final int fitnessLevel;
    private final int goalkeeperLevel;
    /**
     * Keyed by squad slot. computeTrainingChanges updates this same SparseArray in place, adding
     * entries and XP, so the caller sees the changes in the object it passed in.
     */
    private final SparseArray<PlayerXp> playerStats;

    /**
     * The raw ArrayList and SparseArray are stored in typed fields unchecked, so elements of
     * another type fail with ClassCastException only when they are read.
     */
    public TrainingXpCalculator(ArrayList players, SparseArray playerStats, int trainingLevel, int passingLevel, int shootingLevel, int dribblingLevel, int defendingLevel, int fitnessLevel, int goalkeeperLevel) {
        this.players = players;
        this.playerStats = playerStats;
        this.trainingLevel = trainingLevel;
        this.passingLevel = passingLevel;
        this.shootingLevel = shootingLevel;
        this.dribblingLevel = dribblingLevel;
        this.defendingLevel = defendingLevel;
        this.fitnessLevel = fitnessLevel;
        this.goalkeeperLevel = goalkeeperLevel;
    }



    /**
     * Damping factor from the size of a gap, whatever its sign: 0 gives 1.0, and the factor falls
     * step by step to 0.42 at 7. Any gap of 8 or more gives 0.3, and gaps of 3 and -3 both give
     * 0.82.
     */
    private static double decayFactor(int x) {
        switch(Math.abs(x)) {
            case 0 : return 1.0;
            case 1 : return 0.95;
            case 2 : return 0.89;
            case 3 : return 0.82;
            case 4 : return 0.74;
            case 5 : return 0.63;
            case 6 : return 0.53;
            case 7 : return 0.42;
        }
        return 0.3;
    }

    /**
     * Splits 100 into six non-negative parts that always add up to 100.
     */
    private int[] randomSixPartition() {
        final int total = 100;  // number to partition
        return randomPartition(total, 6);
    }

    /**
     * Splits 50 into three non-negative parts. The total is positive, so the signed helper just
     * passes it to randomPartition.
     */
    private int[] randomThreePartition() {
        final int total = 50;   // number to partition
        return randomSignedPartition(total, 3);
    }

    /**
     * Splits 100 into two parts whose first is at least ceil(ratio × 100). With 0.5, minFirst is
     * 50 and extra is 0..50, so first lies in 50..100 and second in 0..50. With 0.0, any split
     * from 0/100 to 100/0 can come out.
     */
    private int[] randomPartitionWithMinFirst(double minFirstRatio) {
        final Random rnd = new Random();

        // A NaN ratio passes both comparisons and, after the int cast, gives a minFirst of 0.
        if (minFirstRatio < 0.0 || minFirstRatio > 1.0)
            throw new IllegalArgumentException("minFirstRatio deve estar em [0,1]");


        int total = Math.abs(100);  // number to partition

        int minFirst = (int) Math.ceil(minFirstRatio * total);
        if (minFirst > total) minFirst = total;

        // Escolhe um extra aleatório (0..total-minFirst)
        int extra = 0;
        int maxExtra = total - minFirst;
        if (maxExtra > 0) {
            // nextInt(bound) devolve 0..bound-1, então usamos +1 para bound inclusivo
            extra = rnd.nextInt(maxExtra + 1);
        }

        int first = minFirst + extra;
        int second = total - first;

        // já garante first >= minFirst automaticamente
        return new int[]{first, second};
    }

    /**
     * Maps a level to an XP offset: 1 → -60, 2 → -30, 4 → +15, 5 → +40. A level of 3, or any other
     * value, adds 0.
     */
    private int intensityModifier(int intensity) {
        if (intensity == 1) return -60;
        if (intensity == 2) return -30;
        if (intensity == 4) return  15;
        if (intensity == 5) return  40;
        return 0;
    }

    /**
     * The tactic picks a signed total spread at random over six slots: 0 → -100, 1 → -40, 2 → +35,
     * anything else → +70. Every slot has the sign of the total, e.g. tactic 0 might give
     * [-10,-30,0,-25,-5,-30].
     */
    private int[] bonusForPositionSix(int tactic) {
        if (tactic == 0) return randomSignedPartition(-100,6);
        else if (tactic == 1) return randomSignedPartition(-40,6);
        else if (tactic == 2) return randomSignedPartition(35,6);
        else return randomSignedPartition(70,6);
    }

    /**
     * Uses the same tactic totals as bonusForPositionSix, spread over the three goalkeeper slots.
     */
    private int[] bonusForPositionThree(int tactic) {
        if (tactic == 0) return randomSignedPartition(-100,3);
        else if (tactic == 1) return randomSignedPartition(-40,3);
        else if (tactic == 2) return randomSignedPartition(35,3);
        else return randomSignedPartition(70,3);
    }


    /**
     * Draws parts-1 random cut points in 0..total, sorts them and takes the gaps between them. For
     * total 100 in 3 parts, cuts [70,20] sort to [20,70] and give [20,50,30]. Equal cuts give zero
     * parts, so any part may be 0. A negative total makes nextInt throw, so randomSignedPartition
     * flips the sign before calling here.
     */
    private int[] randomPartition(int total, int parts) {
        Random rng = new Random();
        if (parts <= 0) {
            throw new IllegalArgumentException("parts must be > 0");
        }
        if (parts == 1) {
            return new int[] { total };
        }

        int[] cuts = new int[parts - 1];
        for (int i = 0; i < cuts.length; i++) {
            cuts[i] = rng.nextInt(total + 1); // pontos de corte entre 0..total
        }
        Arrays.sort(cuts);

        int[] result = new int[parts];
        int prev = 0;
        for (int i = 0; i < cuts.length; i++) {
            result[i] = cuts[i] - prev;
            prev = cuts[i];
        }
        // The last part runs from the largest cut up to total, so the parts always add up to
        // exactly total.
        result[parts - 1] = total - prev;

        return result;
    }

    /**
     * For a negative total, partitions its magnitude and negates each part, so -40 over 3 parts
     * may give [-15,-5,-20].
     */
    private int[] randomSignedPartition(int total, int parts) {
        if (total >= 0) return randomPartition(total, parts);
        else {
            int[] neg = randomPartition(-total, parts);
            for (int i = 0; i < neg.length; i++) {
                neg[i] = -neg[i];
            }
            return neg;
        }

    }


    /**
     * Returns the same map given to the constructor, including any entries that
     * computeTrainingChanges created.
     */
    public SparseArray getPlayerStats() {
        return playerStats;
    }


    /**
     * Returns a raw list of PlayerXpChange objects, at most one per outfield player per call.
     * Player attributes are not changed here; only XP in playerStats changes. Each call adds
     * another session's XP on top of what is already stored.
     */
    public ArrayList computeTrainingChanges() {
        ArrayList changeLevelList = new ArrayList();
        for (Player p : players) {

            // GOALKEEPER GROUP
            if (p.getPositionGroup() == 0) {
                // Gaps that damp the XP: each is the first getter minus the second, as they stand.
                // A gap with the same sign as the XP shrinks it through decayFactor.
                int goalie1 = p.getDiving() - p.getGoals();
                int goalie2 = p.getHandling() - p.getAssists();
                int goalie3 = p.getPositioning() - p.getYellowCards();

                int xp1, xp2, xp3;
                // A missing playerStats entry counts as intensity 1 here, matching the default
                // entry the null check further down creates.
                if (playerStats.get(p.getSquadSlot()) != null && playerStats.get(p.getSquadSlot()).getIntensity() == 0) {
                    // Only intensity 0 gets a random base split of 50 over the three goalkeeper
                    // values. Every other intensity starts from zero and relies on the bonus and
                    // the session modifier.
                    final int[] parts = randomThreePartition();
                    xp1 = parts[0];
                    xp2 = parts[1];
                    xp3 = parts[2];
                } else {
                    xp1 = 0;
                    xp2 = 0;
                    xp3 = 0;
                }

                final int[] bonusGoalie = bonusForPositionThree(p.getTactic());

                xp1 += bonusGoalie[0];
                xp2 += bonusGoalie[1];
                xp3 += bonusGoalie[2];

                // Goalkeepers take one session modifier, from trainingLevel, for all three values;
                // outfield players take a separate level for each slot.
                final int trainingMod = intensityModifier(trainingLevel);
                xp1 += trainingMod;
                xp2 += trainingMod;
                xp3 += trainingMod;

                final int userIntensityLevel = playerStats.get(p.getSquadSlot()) == null ? 1 : playerStats.get(p.getSquadSlot()).getIntensity();
                // Intensity 0 scales by 0.8 and intensity 2 by 1.2; other values leave XP as it
                // is. Math.round rounds halves toward positive infinity: 7×1.2 = 8.4 → 8, -45×0.8
                // = -36, and -4.5 → -4.
                if (userIntensityLevel == 0) {
                    xp1 = Math.toIntExact(Math.round(xp1 * 0.8));
                    xp2 = Math.toIntExact(Math.round(xp2 * 0.8));
                    xp3 = Math.toIntExact(Math.round(xp3 * 0.8));
                }
                else if (userIntensityLevel == 2) {
                    xp1 = Math.toIntExact(Math.round(xp1 * 1.2));
                    xp2 = Math.toIntExact(Math.round(xp2 * 1.2));
                    xp3 = Math.toIntExact(Math.round(xp3 * 1.2));
                }

                // Damping applies only when the XP and the gap share a sign; opposite signs, or a
                // zero on either side, leave the XP unchanged. With xp1 40 and a gap of 2: 40×0.89
                // = 35.6, and the cast truncates it to 35. With -40 and -2 the result is -35.
                if ((xp1 > 0 && goalie1 > 0) || (xp1 < 0 && goalie1 < 0)) xp1 = (int) (xp1 * decayFactor(goalie1));
                if ((xp2 > 0 && goalie2 > 0) || (xp2 < 0 && goalie2 < 0)) xp2 = (int) (xp2 * decayFactor(goalie2));
                if ((xp3 > 0 && goalie3 > 0) || (xp3 < 0 && goalie3 < 0)) xp3 = (int) (xp3 * decayFactor(goalie3));

                PlayerXp pStats = playerStats.get(p.getSquadSlot());
                // The new entry is put into playerStats so later calls and getPlayerStats find it,
                // and this session's XP is then added to it.
                if (pStats == null) {
                    Log.d("TrainingHelper", "NULL PLAYER TRAINING XP");
                    pStats = new PlayerXp(p.getSquadSlot(), 0, 1, 500, 500, 500, 500, 500, 500, 500, 500, 500);
                    playerStats.put(p.getSquadSlot(), pStats);
                }
                // This branch has no threshold check, so goalkeepers never appear in the returned
                // list.
                pStats.addDivingXp(xp1);
                pStats.addHandlingXp(xp2);
                pStats.addPositioningXp(xp3);

            }

            // OUTFIELDER PLAYER GROUP
            else {
                // Six gaps, one per XP slot, later used to damp the XP in the matching slot.
                int outfield1 = p.getPace() - p.getBasePace();
                int outfield2 = p.getShooting() - p.getTackles();
                int outfield3 = p.getPassing() - p.getChances();
                int outfield4 = p.getDribbling() - p.getInterceptions();
                int outfield5 = p.getDefending() - p.getShots();
                int outfield6 = p.getPhysique() - p.getMatches();

                int xp1, xp2, xp3, xp4, xp5, xp6;
                // The intensity chooses the base split, and a missing entry counts as 1. Intensity
                // 0 spreads 100 over all six slots. Intensities 1, 2 and 3 put at least 50 into
                // one chosen slot and the rest into a second. Intensity 4 splits 100 freely
                // between xp5 and xp6, and any other value, e.g. 5, gives a fixed 25 in xp4.
                final int userIntensityLevel = playerStats.get(p.getSquadSlot()) == null ? 1 : playerStats.get(p.getSquadSlot()).getIntensity();
                if (userIntensityLevel == 0) {
                    final int[] parts = randomSixPartition();
                    xp1 = parts[0];
                    xp2 = parts[1];
                    xp3 = parts[2];
                    xp4 = parts[3];
                    xp5 = parts[4];
                    xp6 = parts[5];
                } else if (userIntensityLevel == 1) {
                    final int[] parts = randomPartitionWithMinFirst(0.5);
                    xp1 = 0; xp2 = parts[0]; xp3 = 0; xp4 = parts[1]; xp5 = 0; xp6 = 0;
                }
                else if (userIntensityLevel == 2) {
                    final int[] parts = randomPartitionWithMinFirst(0.5);
                    xp1 = parts[0]; xp2 = 0; xp3 = 0; xp4 = 0; xp5 = parts[1]; xp6 = 0;
                }
                else if (userIntensityLevel == 3) {
                    final int[] parts = randomPartitionWithMinFirst(0.5);
                    xp1 = 0; xp2 = 0; xp3 = parts[0]; xp4 = parts[1]; xp5 = 0; xp6 = 0;
                }
                else if (userIntensityLevel == 4) {
                    final int[] parts = randomPartitionWithMinFirst(0.0);
                    xp1 = 0; xp2 = 0; xp3 = 0; xp4 = 0; xp5 = parts[0]; xp6 = parts[1];
                }
                else {
                    xp1 = 0; xp2 = 0; xp3 = 0; xp4 = 25; xp5 = 0; xp6 = 0;
                }

                // A tactic bonus with the same sign in all six slots is added on top of the base
                // split.
                final int[] bonusOutfield = bonusForPositionSix(p.getTactic());
                xp1 += bonusOutfield[0];
                xp2 += bonusOutfield[1];
                xp3 += bonusOutfield[2];
                xp4 += bonusOutfield[3];
                xp5 += bonusOutfield[4];
                xp6 += bonusOutfield[5];

                // Each slot gets the modifier of one constructor level, in the order listed, so a
                // level of 3 adds nothing to its slot.
                xp1 += intensityModifier(passingLevel);
                xp2 += intensityModifier(shootingLevel);
                xp3 += intensityModifier(dribblingLevel);
                xp4 += intensityModifier(defendingLevel);
                xp5 += intensityModifier(fitnessLevel);
                xp6 += intensityModifier(goalkeeperLevel);

                // Same scaling as for goalkeepers: ×0.8 at intensity 0, ×1.2 at intensity 2,
                // rounded with Math.round.
                if (userIntensityLevel == 0) {
                    xp1 = Math.toIntExact(Math.round(xp1 * 0.8));
                    xp2 = Math.toIntExact(Math.round(xp2 * 0.8));
                    xp3 = Math.toIntExact(Math.round(xp3 * 0.8));
                    xp4 = Math.toIntExact(Math.round(xp4 * 0.8));
                    xp5 = Math.toIntExact(Math.round(xp5 * 0.8));
                    xp6 = Math.toIntExact(Math.round(xp6 * 0.8));
                }
                else if (userIntensityLevel == 2) {
                    Log.d("TrainingHelper", "INTENSITY == 2");
                    xp1 = Math.toIntExact(Math.round(xp1 * 1.2));
                    xp2 = Math.toIntExact(Math.round(xp2 * 1.2));
                    xp3 = Math.toIntExact(Math.round(xp3 * 1.2));
                    xp4 = Math.toIntExact(Math.round(xp4 * 1.2));
                    xp5 = Math.toIntExact(Math.round(xp5 * 1.2));
                    xp6 = Math.toIntExact(Math.round(xp6 * 1.2));
                }

                // Same sign-matched damping as the goalkeeper branch, with one gap per slot.
                if ((xp1 > 0 && outfield1 > 0) || (xp1 < 0 && outfield1 < 0)) xp1 = (int) (xp1 * decayFactor(outfield1));
                if ((xp2 > 0 && outfield2 > 0) || (xp2 < 0 && outfield2 < 0)) xp2 = (int) (xp2 * decayFactor(outfield2));
                if ((xp3 > 0 && outfield3 > 0) || (xp3 < 0 && outfield3 < 0)) xp3 = (int) (xp3 * decayFactor(outfield3));
                if ((xp4 > 0 && outfield4 > 0) || (xp4 < 0 && outfield4 < 0)) xp4 = (int) (xp4 * decayFactor(outfield4));
                if ((xp5 > 0 && outfield5 > 0) || (xp5 < 0 && outfield5 < 0)) xp5 = (int) (xp5 * decayFactor(outfield5));
                if ((xp6 > 0 && outfield6 > 0) || (xp6 < 0 && outfield6 < 0)) xp6 = (int) (xp6 * decayFactor(outfield6));

                PlayerXp pStats = playerStats.get(p.getSquadSlot());
                if (pStats == null) {
                    Log.d("TrainingHelper", "NULL PLAYER TRAINING XP");
                    // userIntensityLevel is always 1 when this branch runs, because a missing
                    // entry reads as 1 above; the goalkeeper branch passes 0 in this place.
                    pStats = new PlayerXp(p.getSquadSlot(), userIntensityLevel, 1, 500, 500, 500, 500, 500, 500, 500, 500, 500);
                    playerStats.put(p.getSquadSlot(), pStats);
                }

                pStats.addPaceXp(xp1);
                pStats.addShootingXp(xp2);
                pStats.addPassingXp(xp3);
                pStats.addDribblingXp(xp4);
                pStats.addDefendingXp(xp5);
                pStats.addPhysiqueXp(xp6);

                // PACE UP
                if (pStats.getDefenceXp() >= 1000 && p.getPace() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 3, PlayerXpChange.ChangeType.LEVEL_UP, p.getPace(), p.getPace()+1);
                    pStats.setPaceXp(500);
                    changeLevelList.add(change);
                }
                // SHOOTING UP
                else if (pStats.getShootingXp() >= 1000 && p.getShooting() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 4, PlayerXpChange.ChangeType.LEVEL_UP, p.getShooting(), p.getShooting()+1);
                    pStats.setShootingXp(500);
                    changeLevelList.add(change);
                }
                // PASSING UP
                else if (pStats.getAttackingXp() >= 1000 && p.getPassing() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 5, PlayerXpChange.ChangeType.LEVEL_UP, p.getPassing(), p.getPassing()+1);
                    pStats.setPassingXp(500);
                    changeLevelList.add(change);
                }
                // DRIBBLING UP
                else if (pStats.getDribblingXp() >= 1000 && p.getDribbling() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 6, PlayerXpChange.ChangeType.LEVEL_UP, p.getDribbling(), p.getDribbling()+1);
                    pStats.setDribblingXp(500);
                    changeLevelList.add(change);
                }
                // DEFENDING UP
                else if (pStats.getDefendingXp() >= 1000 && p.getDefending() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 7, PlayerXpChange.ChangeType.LEVEL_UP, p.getDefending(), p.getDefending()+1);
                    pStats.setDefendingXp(500);
                    changeLevelList.add(change);
                }
                // PHYSIQUE UP
                else if (pStats.getPhysiqueXp() >= 1000 && p.getPhysique() < 100) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 8, PlayerXpChange.ChangeType.LEVEL_UP, p.getPhysique(), p.getPhysique()+1);
                    pStats.setPhysiqueXp(500);
                    changeLevelList.add(change);
                }
                // PACE DOWN
                else if (pStats.getDefenceXp() <= 0 && p.getPace() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 3, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getPace(), p.getPace()-1);
                    pStats.setPaceXp(500);
                    changeLevelList.add(change);
                }
                // SHOOTING DOWN
                else if (pStats.getShootingXp() <= 0 && p.getShooting() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 4, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getShooting(), p.getShooting()-1);
                    pStats.setShootingXp(500);
                    changeLevelList.add(change);
                }
                // PASSING DOWN
                else if (pStats.getAttackingXp() <= 0 && p.getPassing() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 5, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getPassing(), p.getPassing()-1);
                    pStats.setPassingXp(500);
                    changeLevelList.add(change);
                }
                // DRIBBLING DOWN
                else if (pStats.getDribblingXp() <= 0 && p.getDribbling() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 6, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getDribbling(), p.getDribbling()-1);
                    pStats.setDribblingXp(500);
                    changeLevelList.add(change);
                }
                // DEFENDING DOWN
                else if (pStats.getDefendingXp() <= 0 && p.getDefending() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 7, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getDefending(), p.getDefending()-1);
                    pStats.setDefendingXp(500);
                    changeLevelList.add(change);
                }
                // PHYSIQUE DOWN
                else if (pStats.getPhysiqueXp() <= 0 && p.getPhysique() > 0) {
                    PlayerXpChange change = new PlayerXpChange(pStats.getPlayerId(), 8, PlayerXpChange.ChangeType.LEVEL_DOWN, p.getPhysique(), p.getPhysique()-1);
                    pStats.setPhysiqueXp(500);
                    changeLevelList.add(change);
                }
            }
        }
        // Empty when no outfield player crossed a threshold this session.
        return changeLevelList;
    }
}
