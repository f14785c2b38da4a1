/*
 * Runs the market moves of every club except the user's: it sets asking prices, picks players for
 * clubs to sell or list, gathers bids and loan-style offers from other clubs, and writes the
 * chosen deals through the database helpers. The per-team count maps, teamBalances and
 * reservedPlayerIds are shared working state. The selling and bidding methods update them in
 * place, so later decisions in the same pass see earlier deals. selectPlayersToSell fills the list
 * that runTransferBids reads, and buildTransferList fills the list that sellTransferListedPlayers
 * reads. The count maps and balances exist only after loadState, which the constructor calls when
 * keyDate is true.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SeasonSimulator {

    /**
     * Clubs this object may deal with. The constructor removes the user's club, so it is never
     * drawn from this list as a buyer or seller. Because loadState fills teamBalances from this
     * list, the user's club also has no balance entry.
     */
    ArrayList<ClubValuation> teams;
    /**
     * Formation state keyed by team id. Its getId() value indexes getSlotLimit and is passed to
     * getFitLevel as the slot. repairFormations fills ids 0 to 70 when the stored table is empty.
     */
    HashMap<Integer, Formation> formations;
    Context context;
    /**
     * Team id of the user's club. Players whose getShirtNumber() equals it are removed from every
     * list this class builds.
     */
    private final int userTeamId;

    /**
     * Per-team counters keyed by team id. They are null until loadState runs. Every lookup unboxes
     * the result, so a team missing from a map raises NullPointerException. When a deal is
     * recorded, the selling and bidding methods add one to the buyer's entry and take one from the
     * seller's, which keeps squad-size tests current within one pass.
     */
    HashMap<Integer, Integer> squadSize;
    /**
     * Filled from countPlayersWithLoans. It is compared against thresholds such as 18, 21, 23, 25
     * and 26 to gate selling, bidding and bid size, and it moves by one together with squadSize
     * when a bid at the asking price is recorded.
     */
    HashMap<Integer, Integer> squadSizeWithLoans;
    /**
     * Position counters. Group 0 uses the single goalkeeper map. Groups 1 to 3 each have one map
     * for variant 0 and one for variant 1, matching the getPositionGroup and getPositionVariant
     * pairs tested throughout.
     */
    HashMap<Integer, Integer> goalkeeperCount;
    HashMap<Integer, Integer> defenderCentreCount;
    HashMap<Integer, Integer> defenderWideCount;
    HashMap<Integer, Integer> midfielderCentreCount;
    HashMap<Integer, Integer> midfielderWideCount;
    HashMap<Integer, Integer> forwardCentreCount;
    HashMap<Integer, Integer> forwardWideCount;

    /**
     * Squad slots of players already committed in the current pass: each player chosen by
     * selectPlayersToSell and each exchange player added in runTransferBids. buildTransferList and
     * the exchange search skip these players, and applyMatchResults clears the list.
     */
    private final ArrayList<Integer> reservedPlayerIds = new ArrayList<>();

    /**
     * Player ids from getTransferredPlayerIds for this season and round. applyMatchResults extends
     * it with the players of every active offer. pickPlayerToSell and buildTransferList exclude
     * everyone in it.
     */
    private final ArrayList<Integer> suspendedPlayerIds;
    /**
     * Player ids from getLoanedPlayerIds, extended with each loan contract's player in
     * applyMatchResults. These players are excluded from selling, from listing and from exchange
     * candidates.
     */
    private final ArrayList<Integer> injuredPlayerIds;

    /**
     * Filled by selectPlayersToSell and consumed by runTransferBids, which runs one bidding round
     * per entry.
     */
    ArrayList<Player> playersToSell = new ArrayList<>();

    /**
     * Per-team figure from calculateTeamValue, keyed by team id. Every affordability test
     * subtracts a fee, a market value or a seasonal cost from it. applyMatchResults recomputes it
     * for the clubs involved in a deal.
     */
    HashMap<Integer, Double> teamBalances = new HashMap<>();

    /**
     * Filled by buildTransferList and consumed by sellTransferListedPlayers. It is cleared at the
     * start of each build, so only the latest selection is sold.
     */
    ArrayList<Player> transferListedPlayers = new ArrayList<>();

    private final int round;
    private final int season;

    public SeasonSimulator(Context context, int userTeamId, int season, int round, boolean keyDate) {

        this.season = season;
        this.round = round;
        this.userTeamId = userTeamId;

        this.context = context;

        // Clubs and the two exclusion lists are read in one helper session, which is closed before
        // the user's club is filtered out.
        GameDatabase db = new GameDatabase(context);
        teams = db.loadAllTeams();
        suspendedPlayerIds = db.getTransferredPlayerIds(season,round);
        injuredPlayerIds = db.getLoanedPlayerIds();

        db.close();

        // Dropping the user's club here is what keeps it out of every candidate loop that starts
        // from teams.
        teams.removeIf(x -> (x.getTeamId() == userTeamId));

        // The count maps and teamBalances are filled only inside loadState. The market methods
        // read them, so they can only run on an object built with keyDate true.
        if(keyDate)
            loadState(context);

        FormationDatabase db2 = new FormationDatabase(context);
        formations = db2.loadAllFormations();
        db2.close();

        // An empty table means no formations were stored. repairFormations rebuilds and persists
        // entries for team ids 0 to 70, so later getId() lookups find one.
        if (formations.isEmpty()) {

            Log.d("Error", "repairFormations");

            repairFormations();

        }

    }

    /**
     * Sets the asking price for a player whose club is selling him; getShirtNumber() serves as the
     * club id. A multiplier is chosen from the club's balance plus the player's market value and
     * its squadSizeWithLoans count, raised for high star ratings, then applied to getValue() and rounded to
     * thousands. Example: balance 3,000,000, market value 600,000, random term 0.05, 4 stars,
     * value 2,000,000. Neither middle band matches, so the multiplier is 1.45 + 0.05 = 1.5, plus
     * 0.1 gives 1.6, and the bid is 3,200,000.
     */
    private int calculateBid(Player player) {

        double overheat;
        double bid;

        // Random spread in [-0.035, about 0.132), added to most multipliers so repeated bids for
        // the same player differ.
        double randomTransferOverheat = Math.random()/6 - 0.035;

        // Covers a club with a positive balance that would turn negative once the market value is
        // added. squadSizeWithLoans counts under 20 give multipliers below 1, counts 20 to 22 rise towards 1,
        // counts 23 and 24 give 1 plus the spread, and 25 or more give exactly 1 except for a 10%
        // chance of 1.05.
        if ((teamBalances.get(player.getShirtNumber()) + player.getMarketValue() < 0) && (teamBalances.get(player.getShirtNumber()) > 0)) {

            if (squadSizeWithLoans.get(player.getShirtNumber()) < 20)
                overheat = 0.88 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) == 20)
                overheat = 0.92 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) == 21)
                overheat = 0.95 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) == 22)
                overheat = 0.98 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) < 25)
                overheat = 1.0 + randomTransferOverheat;
            else if (Math.random() > 0.9)
                overheat = 1.05 + randomTransferOverheat;
            else
                overheat = 1;

        } else if (teamBalances.get(player.getShirtNumber()) + player.getMarketValue() < 0) {

            // Covers a balance that is already negative before the value is added. Counts of 19 or
            // less get 1.45, 20 gets 1.4, 24 gets 1.15 and above 24 gets 1.05. Counts 21 to 23
            // fall to the final random branch: 1.2 with a 10% chance, otherwise 1.
            if (squadSizeWithLoans.get(player.getShirtNumber()) <= 19)
                overheat = 1.45 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) == 20)
                overheat = 1.4 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) == 24)
                overheat = 1.15 + randomTransferOverheat;
            else if (squadSizeWithLoans.get(player.getShirtNumber()) > 24)
                overheat = 1.05 + randomTransferOverheat;
            else if (Math.random() > 0.9)
                overheat = 1.2 + randomTransferOverheat;
            else
                overheat = 1;

        } else if ((teamBalances.get(player.getShirtNumber()) + player.getMarketValue() > 500000) &&
                (teamBalances.get(player.getShirtNumber()) + player.getMarketValue() < 1500000))
            overheat = 1.3 + randomTransferOverheat;
        else if (teamBalances.get(player.getShirtNumber()) - player.getMarketValue() < 1500000)
            overheat = 1.15 + randomTransferOverheat;
        else
            overheat = 1.45 + randomTransferOverheat;

        // Multipliers within 2.5% of 1 are snapped to exactly 1, so near-neutral draws ask exactly
        // the value before the star bonus.
        if ((overheat < 1.025) && (overheat > 0.975))
            overheat = 1;

        // Exactly 4 stars adds 0.1 and above 4 adds 0.18. Lower ratings keep the multiplier
        // unchanged.
        if (player.getStars() == (double)4)
            overheat = overheat + 0.1;
        else if (player.getStars() > (double)4)
            overheat = overheat + 0.18;

        // Rounds to the nearest thousand. For example, value 1,234,567 at multiplier 1 gives
        // 1234.567, which rounds to 1235, so the bid is 1,235,000.
        bid = Math.round((double)player.getValue() * overheat/ 1000.0) * 1000;

        return (int)(bid);

    }

    /**
     * Chooses which of a club's players to put up for sale, or returns null. Eligible players come
     * from getTeamPlayersNotOnLoan and must be in neither exclusion list. Only positions where the
     * club holds more players than getSlotLimit allows for its formation, or more than two
     * goalkeepers, get a nonzero random score. The highest score wins.
     */
    private Player pickPlayerToSell(int idteam) {

        // A local list that shadows the field of the same name; it holds only this club's eligible
        // players.
        ArrayList<Player> transferListedPlayers = new ArrayList<>();

        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getTeamPlayersNotOnLoan(idteam);
        db.close();

        for (int i = 0; i < players.size(); ++i) {

            boolean playerUnavailable = false;

            // Linear scans over both id lists. A match in either list excludes the player.
            for (int k = 0; k < suspendedPlayerIds.size(); ++k) {

                if ((int) suspendedPlayerIds.get(k) == ((Player) players.get(i)).getSquadSlot())
                    playerUnavailable = true;

            }

            for (int k = 0; k < injuredPlayerIds.size(); ++k) {

                if ((int) injuredPlayerIds.get(k) == ((Player) players.get(i)).getSquadSlot())
                    playerUnavailable = true;

            }

            if (!playerUnavailable)
                transferListedPlayers.add((Player) players.get(i));

        }

        // Market value descending fixes the scan order. A later player replaces the current pick
        // only with a strictly higher score.
        transferListedPlayers.sort((s1, s2) -> {

            int kv1 = s1.getMarketValue();
            int kv2 = s2.getMarketValue();

            return kv2 - kv1;

        });

        double slot, probability;
        int posGroup, positionVariant, k;
        // Starting at 0 with a strict comparison means players scoring 0 are never chosen, so a
        // club with no surplus position returns null.
        double bestProb = 0;
        int playerToSell = -1;

        // Clubs with a negative balance and a squadSizeWithLoans count under 23 weight each random score by
        // market value, which favours expensive surplus players. All other clubs score surplus
        // players uniformly at random.
        if ((double)teamBalances.get(idteam) < 0 && (int)squadSizeWithLoans.get(idteam) < 23) {

            for (k = 0; k < transferListedPlayers.size(); ++k) {

                posGroup = transferListedPlayers.get(k).getPositionGroup();
                positionVariant = transferListedPlayers.get(k).getPositionVariant();

                int formation;
                // A missing formation, or an id outside 1 to 11, falls back to formation 1, which
                // is table row 0 of getSlotLimit. The team id is logged to Crashlytics.
                Formation formations_id = formations.get(idteam);

                if(formations_id == null){

                    formation = 1;

                    FirebaseCrashlytics.getInstance().log("idteam: " + idteam);
                    FirebaseCrashlytics.getInstance().log("formations.get(idteam).getId()): " + 1);

                }else{

                    formation = formations_id.getId();

                    if(formation < 1 || formation > 11)
                        formation = 1;

                }

                // Goalkeepers qualify whenever the club has more than two, whatever the formation,
                // and get a 1.13 weight. Outfield players qualify when their group and variant
                // count exceeds the formation limit. Example: formation 2 allows 4 players in
                // group 2, variant 0, so a club with 5 such players has one to sell.
                if ((posGroup == 0) && ((int)goalkeeperCount.get(idteam) > 2))
                    slot = Math.random() * 1.13 * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 1) && (positionVariant == 0) && ((int)defenderCentreCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 1) && (positionVariant == 1) && ((int)defenderWideCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 2) && (positionVariant == 0) && ((int)midfielderCentreCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 2) && (positionVariant == 1) && ((int)midfielderWideCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 3) && (positionVariant == 0) && ((int)forwardCentreCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else if ((posGroup == 3) && (positionVariant == 1) && ((int)forwardWideCount.get(idteam) >
                        getSlotLimit(posGroup,positionVariant,formation)))
                    slot = Math.random() * transferListedPlayers.get(k).getMarketValue();
                else
                    slot = 0;

                probability = slot;

                if (probability > bestProb) {

                    bestProb = probability;
                    playerToSell = k;

                }

            }

        }else {

            // Only this branch catches NullPointerException from an unboxed lookup. The exception
            // is recorded with the season and team id, and the method returns null, so the club
            // sells nobody this pass.
            try {

                for (k = 0; k < transferListedPlayers.size(); ++k) {

                    posGroup = transferListedPlayers.get(k).getPositionGroup();
                    positionVariant = transferListedPlayers.get(k).getPositionVariant();

                    int formation;

                    Formation formations_id = formations.get(idteam);

                    if (formations_id == null) {

                        formation = 1;

                        FirebaseCrashlytics.getInstance().log("idteam: " + idteam);
                        FirebaseCrashlytics.getInstance().log("formations.get(idteam).getId()): " + 1);

                    } else {

                        formation = formations_id.getId();

                        if (formation < 1 || formation > 11)
                            formation = 1;

                    }

                    // Same surplus rules as the branch above, but the score is a bare random draw,
                    // so price does not influence which surplus player is chosen.
                    if ((posGroup == 0) && ((int) goalkeeperCount.get(idteam) > 2))
                        slot = Math.random() * 1.13;
                    else if ((posGroup == 1) && (positionVariant == 0) && ((int) defenderCentreCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else if ((posGroup == 1) && (positionVariant == 1) && ((int) defenderWideCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else if ((posGroup == 2) && (positionVariant == 0) && ((int) midfielderCentreCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else if ((posGroup == 2) && (positionVariant == 1) && ((int) midfielderWideCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else if ((posGroup == 3) && (positionVariant == 0) && ((int) forwardCentreCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else if ((posGroup == 3) && (positionVariant == 1) && ((int) forwardWideCount.get(idteam) >
                            getSlotLimit(posGroup, positionVariant, formation)))
                        slot = Math.random();
                    else
                        slot = 0;

                    probability = slot;

                    if (probability > bestProb) {

                        bestProb = probability;
                        playerToSell = k;

                    }

                }

            }catch (NullPointerException e) {

                FirebaseCrashlytics.getInstance().recordException(e);

                FirebaseCrashlytics.getInstance().log("season: " + this.season);
                FirebaseCrashlytics.getInstance().log("idteam: " + idteam);

                boolean isPlayerDoublingAsCentreAndWingback = forwardCentreCount.containsKey(idteam);
                FirebaseCrashlytics.getInstance().log("numSTByTeam contains idteam: " + isPlayerDoublingAsCentreAndWingback);

                isPlayerDoublingAsCentreAndWingback = formations.containsKey(idteam);
                FirebaseCrashlytics.getInstance().log("formations contains idteam: " + isPlayerDoublingAsCentreAndWingback);

                if (formations.get(idteam) != null) {
                    int formationId = formations.get(idteam).getId();
                    FirebaseCrashlytics.getInstance().log("formations.get(idteam).getId()): " + formationId);
                }

                return null;

            }

        }

        // The index refers to the sorted local list, not to the database order.
        if (playerToSell > -1)
            return transferListedPlayers.get(playerToSell);
        else
            return null;

    }

    /**
     * Players carry their club id in getShirtNumber(), so this tests whether a player belongs to
     * the user's club.
     */
    private boolean isUserTeamPlayer(Player x) {

        return x.getShirtNumber() == userTeamId;

    }

    /**
     * Rebuilds a formation for every team id 0 to 70 that lacks one, then overwrites the stored
     * table. Each row is pipe-separated. Its first field is looked up in getManagerIdsByTeam to
     * find the team id the row belongs to, and the remaining eleven integers become the
     * Formation arguments in order. Ids with no matching row get a default state whose
     * first argument is 1 and whose other arguments are 0.
     */
    private void repairFormations(){

        // Seventy-one fixed rows, indexed 0 to 70, each with twelve fields.
        String data[] = new String[71];

        // 0
        data[0] = "0|1|0|0|0|0|0|0|0|0|0|0";
        // 1
        data[1] = "1|3|1|0|0|1|0|-1|1|0|0|0";
        // 2
        data[2] = "2|3|1|0|0|1|0|-1|0|-1|0|-1";
        // 3
        data[3] = "3|10|0|0|0|0|0|0|0|0|0|0";
        // 4
        data[4] = "4|3|1|0|0|1|0|-1|1|-1|0|-1";
        // 5
        data[5] = "5|4|1|0|0|1|1|-1|1|-1|1|0";
        // 6
        data[6] = "6|3|1|0|0|1|0|-1|1|-1|0|-1";
        // 7
        data[7] = "7|8|0|0|0|1|0|-1|0|1|0|0";
        // 8
        data[8] = "8|3|1|0|0|1|0|0|0|0|0|0";
        // 9
        data[9] = "9|3|1|0|0|0|0|1|0|-1|0|-1";
        // 10
        data[10] = "10|3|1|0|0|1|0|-1|1|-1|0|-1";
        // 11
        data[11] = "11|3|1|0|0|1|0|-1|1|-1|0|-1";
        // 12
        data[12] = "12|4|0|0|0|0|0|0|1|0|0|0";
        // 13
        data[13] = "13|4|0|0|0|0|1|-1|1|0|1|1";
        // 14
        data[14] = "14|3|0|0|0|0|0|1|-1|-1|0|-1";
        // 15
        data[15] = "15|9|0|0|0|-1|0|0|-1|-1|0|-1";
        // 16
        data[16] = "16|4|0|0|0|0|0|-1|1|-1|0|0";
        // 17
        data[17] = "17|8|0|0|0|1|0|-1|0|1|0|0";
        // 18
        data[18] = "18|8|0|0|0|0|0|1|0|0|-1|0";
        // 19
        data[19] = "19|9|0|0|0|0|0|0|0|-1|0|-1";
        // 20
        data[20] = "20|8|0|0|0|0|0|-1|0|0|0|0";
        // 21
        data[21] = "21|4|1|0|0|1|1|0|1|0|1|0";
        // 22
        data[22] = "22|1|0|0|0|0|1|-1|-1|1|0|-1";
        // 23
        data[23] = "23|1|0|0|0|0|1|0|0|1|0|0";
        // 24
        data[24] = "24|3|0|0|0|0|0|-1|0|0|0|0";
        // 25
        data[25] = "25|3|1|0|0|1|0|0|1|-1|0|0";
        // 26
        data[26] = "26|4|1|0|0|1|1|0|1|0|1|0";
        // 27
        data[27] = "27|1|0|0|0|1|1|0|0|1|0|0";
        // 28
        data[28] = "28|9|0|0|0|-1|0|-1|-1|-1|0|-1";
        // 29
        data[29] = "29|4|0|0|0|0|1|-1|1|-1|1|0";
        // 30
        data[30] = "30|3|1|0|0|1|0|1|-1|-1|0|-1";
        // 31
        data[31] = "31|3|0|0|0|0|0|-1|0|-1|0|-1";
        // 32
        data[32] = "32|4|0|0|0|0|1|0|-1|0|1|0";
        // 33
        data[33] = "33|4|1|0|0|1|1|-1|1|-1|1|0";
        // 34
        data[34] = "34|9|0|0|0|0|0|0|0|-1|0|-1";
        // 35
        data[35] = "35|4|1|0|0|1|1|-1|1|-1|1|0";
        // 36
        data[36] = "36|9|0|0|0|0|1|-1|1|-1|0|-1";
        // 37
        data[37] = "37|4|1|0|0|1|1|0|1|0|1|0";
        // 38
        data[38] = "38|9|0|0|0|0|0|0|0|-1|0|-1";
        // 39
        data[39] = "39|3|0|0|0|0|0|1|0|-1|0|-1";
        // 40
        data[40] = "40|1|0|0|0|0|0|0|0|0|-1|0";
        // 41
        data[41] = "41|3|1|0|0|1|0|0|0|-1|0|-1";
        // 42
        data[42] = "42|4|0|0|0|0|1|-1|1|-1|1|0";
        // 43
        data[43] = "43|4|0|0|0|0|1|-1|1|-1|1|0";
        // 44
        data[44] = "44|1|1|0|0|1|1|0|-1|1|0|-1";
        // 45
        data[45] = "45|9|0|0|0|0|0|0|0|-1|0|-1";
        // 46
        data[46] = "46|4|0|0|0|0|1|-1|1|-1|1|0";
        // 47
        data[47] = "47|8|0|0|0|0|0|1|0|0|0|0";
        // 48
        data[48] = "48|3|0|0|0|0|0|-1|0|0|0|0";
        // 49
        data[49] = "49|5|1|0|0|0|1|1|0|0|1|0";
        // 50
        data[50] = "50|3|1|0|0|1|0|-1|0|0|-1|0";
        // 51
        data[51] = "51|4|0|0|0|0|1|0|-1|0|1|0";
        // 52
        data[52] = "52|4|1|0|0|1|1|0|1|-1|1|0";
        // 53
        data[53] = "53|4|0|0|0|0|0|-1|1|-1|0|0";
        // 54
        data[54] = "54|3|0|0|0|0|0|1|0|0|0|0";
        // 55
        data[55] = "55|1|0|0|0|0|1|-1|1|1|-1|0";
        // 56
        data[56] = "56|3|1|0|0|1|0|-1|0|-1|0|-1";
        // 57
        data[57] = "57|4|1|0|0|1|1|0|1|-1|1|0";
        // 58
        data[58] = "58|4|0|0|0|0|1|1|-1|1|1|0";
        // 59
        data[59] = "59|4|0|0|0|0|1|0|-1|1|1|0";
        // 60
        data[60] = "60|4|0|0|0|0|1|0|-1|0|1|0";
        // 61
        data[61] = "61|7|1|0|0|0|1|0|-1|1|0|0";
        // 62
        data[62] = "62|3|1|0|0|1|0|1|0|-1|0|-1";
        // 63
        data[63] = "63|4|0|0|0|0|1|-1|1|-1|1|0";
        // 64
        data[64] = "64|3|0|0|0|0|-1|0|-1|0|0|0";
        // 65
        data[65] = "65|4|1|0|0|1|1|0|1|-1|1|0";
        // 66
        data[66] = "66|9|0|0|0|0|0|-1|0|0|-1|0";
        // 67
        data[67] = "67|8|0|0|0|1|0|1|0|1|0|0";
        // 68
        data[68] = "68|2|0|0|0|0|0|0|0|0|-1|0";
        // 69
        data[69] = "69|4|1|0|0|1|1|-1|1|-1|1|0";
        // 70
        data[70] = "70|3|1|0|0|1|0|0|0|0|-1|0";

        GameDatabase db = new GameDatabase(context);
        // Maps each row's leading index to a team id. The raw HashMap's values are cast to Integer
        // on lookup.
        HashMap teams = db.getManagerIdsByTeam();
        db.close();

        HashMap<Integer, String> formsByTeam = new HashMap<>();

        for (int i = 0; i < data.length; ++i) {

            String elements[] = data[i].split("\\|");

            // The first field is split off only to find the owning team; the whole row string is
            // stored and parsed again below.
            formsByTeam.put((Integer)teams.get(Integer.parseInt(elements[0])), data[i]);

        }

        // Only ids 0 to 70 are checked. Teams with other ids keep whatever the formation map
        // already held.
        for (int i = 0; i <= 70; ++i) {

            if (!formations.containsKey(i)) {

                Log.d("Error", "Missing formation for team: " + i);

                if (formsByTeam.containsKey(i)) {

                    String elements[] = formsByTeam.get(i).split("\\|");

                    // Dropping the leading index leaves v with exactly the eleven constructor
                    // arguments. Each row must have twelve fields for v[0] to v[10] to exist.
                    int v[] = new int[elements.length - 1];

                    for (int k = 1; k < elements.length; ++k)
                        v[k - 1] = Integer.parseInt(elements[k]);

                    Formation formation = new Formation(v[0], v[1], v[2], v[3], v[4], v[5], v[6],
                            v[7], v[8], v[9], v[10]);

                    formations.put(i, formation);

                } else {

                    Formation formation = new Formation(1, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, 0);

                    formations.put(i, formation);

                }

            }

        }

        // Clearing before saving replaces the whole stored table with the repaired map, including
        // the entries that were already present.
        FormationDatabase db2 = new FormationDatabase(context);
        db2.clearFormations();
        db2.saveFormations(formations);
        db2.close();

    }

    /**
     * Settles the pending market. It moves money for every active offer, applies the player
     * transfers and loan contracts, and updates club and manager transfer totals. It then adjusts
     * the injury-store map for the user's deals, clears offers and contracts, and refreshes the
     * exclusion lists and teamBalances for the clubs involved. reservedPlayerIds is reset first,
     * which ends the previous pass.
     */
    public void applyMatchResults() {

        reservedPlayerIds.clear();

        // db1 stays open for the whole method because later steps reuse it; it is closed near the
        // end.
        GameDatabase db1 = new GameDatabase(context);
        InjuryStore injuryStore = new InjuryStore(context);
        HashMap<Integer, Long> newMoney = new HashMap<>();
        // Unlike the teams field, this list includes the user's club, so the user's cash is
        // settled too.
        ArrayList list = db1.loadAllTeams();
        ContractDao db2 = new ContractDao(context);

        for (int i = 0; i < list.size(); ++i)
            newMoney.put(((ClubValuation) list.get(i)).getTeamId(), ((ClubValuation) list.get(i)).getCash());

        // Adds each club's sum from getMoneyByBuyer to its current cash. Clubs absent from that
        // map keep their cash. Example: cash 5,000,000 plus 1,200,000 gives 6,200,000.
        HashMap<Integer, Long> moneyByBuyer = db2.getMoneyByBuyer();

        for (Map.Entry<Integer, Long> entry : newMoney.entrySet()) {

            int idteam = entry.getKey();

            // Keys are unique, so each club's cash is increased at most once. The put replaces an
            // existing key's value and does not change the map's structure during iteration.
            for (Map.Entry<Integer, Long> entry2 : moneyByBuyer.entrySet()) {

                // Comparing the Integer key with an int unboxes it, so this is a numeric
                // comparison and not an identity check.
                if (entry2.getKey() == idteam)
                    newMoney.put(idteam, entry.getValue() + entry2.getValue());

            }

        }

        // For each active offer, the player id from getWins(), and getPlayed() when it is
        // positive, join suspendedPlayerIds. The getOfferValue() amount is added to idseller and
        // subtracted from idbuyer. Example: an amount of 2,000,000 with those clubs at 10,000,000
        // and 4,000,000 leaves them at 12,000,000 and 2,000,000.
        ArrayList transfers = db2.getActiveOffers();

        for (int i = 0; i < transfers.size(); ++i) {

            suspendedPlayerIds.add(((PlayerContract) transfers.get(i)).getWins());

            if(((PlayerContract) transfers.get(i)).getPlayed() > 0)
                suspendedPlayerIds.add(((PlayerContract) transfers.get(i)).getPlayed());

            int idseller = ((PlayerContract) transfers.get(i)).getDraws();
            int idbuyer = ((PlayerContract) transfers.get(i)).getBuyerTeamId();
            long offerValue = ((PlayerContract) transfers.get(i)).getOfferValue();

            Long sellerCash = newMoney.get(idseller);

            // A club missing from newMoney is skipped rather than created with only the deal
            // amount.
            if (sellerCash != null)
                newMoney.put(idseller, sellerCash + offerValue);

            Long buyerCash = newMoney.get(idbuyer);

            if (buyerCash != null)
                newMoney.put(idbuyer, buyerCash - offerValue);

        }

        // Copies the settled cash into the in-memory clubs, so later affordability checks on this
        // object see it.
        for (int i = 0; i < teams.size(); ++i) {

            for (Map.Entry<Integer, Long> entry : newMoney.entrySet()) {

                if (teams.get(i).getTeamId() == entry.getKey())
                    teams.get(i).setCash(entry.getValue().longValue());

            }

        }

        // Cash is written before the transfers are applied to the players.
        db1.updateTeamCash(newMoney);
        db1.applyPlayerTransfers(transfers, season, round);

        // Club totals use getOfferValue() plus getFouls() as the deal amount. The million figures
        // are rounded to one decimal: 2,340,000 divided by 100,000 is 23.4, which rounds to 23,
        // giving 2.3.
        for (int i = 0; i < transfers.size(); ++i) {

            for (int k = 0; k < list.size(); ++k) {

                if (((ClubValuation) list.get(k)).getTeamId() == ((PlayerContract) transfers.get(i)).getBuyerTeamId()) {

                    ((ClubValuation) list.get(k)).setTransferIn(((ClubValuation) list.get(k)).getTransferIn() + ((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls());
                    ((ClubValuation) list.get(k)).setTransferSpend(((ClubValuation) list.get(k)).getTransferSpend() + (double)Math.round((double)(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls()) / 100000.0) / 10.0);

                    // The comparison is strict, so with equal amounts the record stays with the
                    // first deal that reached it.
                    if (((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls() > ((ClubValuation) list.get(k)).getMaxTransferIn()) {

                        ((ClubValuation) list.get(k)).setMaxTransferIn(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls());
                        ((ClubValuation) list.get(k)).setMaxTransferInPlayer(((PlayerContract) transfers.get(i)).getWins());

                    }

                }

                if (((ClubValuation) list.get(k)).getTeamId() == ((PlayerContract) transfers.get(i)).getDraws()) {

                    ((ClubValuation) list.get(k)).setTransferOut(((ClubValuation) list.get(k)).getTransferOut() + ((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls());
                    ((ClubValuation) list.get(k)).setSalesMillions(((ClubValuation) list.get(k)).getSalesMillions() + (double)Math.round((double)(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls()) / 100000.0) / 10.0);

                    if (((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls() > ((ClubValuation) list.get(k)).getMaxTransferOut()) {

                        ((ClubValuation) list.get(k)).setMaxTransferOut(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls());
                        ((ClubValuation) list.get(k)).setMaxTransferOutPlayer(((PlayerContract) transfers.get(i)).getWins());

                    }

                }

            }

        }

        // Writes the updated totals for every club in list, including clubs that had no deal.
        db1.updateTeamTransfers(list);

        // Manager totals use the same rounded amounts, matched by each manager's team id against
        // both sides of every deal.
        ArrayList managers = db1.getManagers();

        for (int i = 0; i < transfers.size(); ++i) {

            for (int k = 0; k < managers.size(); ++k) {

                if (((Manager) managers.get(k)).getTeamId() == ((PlayerContract) transfers.get(i)).getBuyerTeamId()) {

                    ((Manager) managers.get(k)).setSpendTotal(((Manager) managers.get(k)).getSpendTotal() + (double)Math.round((double)(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls()) / 100000.0) / 10.0);
                    ((Manager) managers.get(k)).setSigningCount(((Manager) managers.get(k)).getSigningCount() + 1);

                    if (((PlayerContract) transfers.get(i)).getPlayed() > 0)
                        ((Manager) managers.get(k)).setLoanCount(((Manager) managers.get(k)).getLoanCount() + 1);

                }

                if (((Manager) managers.get(k)).getTeamId() == ((PlayerContract) transfers.get(i)).getDraws()) {

                    ((Manager) managers.get(k)).setSalesTotal(((Manager) managers.get(k)).getSalesTotal() + (double)Math.round((double)(((PlayerContract) transfers.get(i)).getOfferValue() + ((PlayerContract) transfers.get(i)).getFouls()) / 100000.0) / 10.0);
                    ((Manager) managers.get(k)).setLoanCount(((Manager) managers.get(k)).getLoanCount() + 1);

                    if (((PlayerContract) transfers.get(i)).getPlayed() > 0)
                        ((Manager) managers.get(k)).setSigningCount(((Manager) managers.get(k)).getSigningCount() + 1);

                }

            }

        }

        db1.saveManagerTotals(managers);

        managers.clear();

        // For deals whose getDraws() club is the user's, the injury-store map is reloaded and the
        // store cleared. Entries whose value equals the deal's getWins() id are set to 0, and the
        // map is saved again. This repeats per deal, so each pass sees the previous save.
        for (int i = 0; i < transfers.size(); ++i) {

            if (((PlayerContract) transfers.get(i)).getDraws() == userTeamId) {

                HashMap<Integer, Integer> loanedPlayers = injuryStore.loadInjuries();
                injuryStore.clearInjuries();

                for (Map.Entry<Integer, Integer> entry : loanedPlayers.entrySet()) {

                    if (entry.getValue() == ((PlayerContract) transfers.get(i)).getWins())
                        entry.setValue(0);

                }

                injuryStore.saveInjuries(loanedPlayers);

            }

        }

        // Offers are cleared only after every step above has read them.
        db2.clearOffers();
        db2.close();

        // Loan contracts

        DatabaseHelper db3 = new DatabaseHelper(context);

        // Loan contracts are applied through db1 with the same season and round as the transfers.
        ArrayList contracts = db3.getContracts();

        db1.applyLoanTransfers(contracts, season, round);

        for (int i = 0; i < contracts.size(); ++i) {

            // Loans whose receiving club is the user's go through the same reload, clear and save
            // cycle on the injury store.
            if (((LoanContract) contracts.get(i)).getToTeamId() == userTeamId) {

                HashMap<Integer, Integer> loanedPlayers = injuryStore.loadInjuries();
                injuryStore.clearInjuries();

                for (Map.Entry<Integer, Integer> entry : loanedPlayers.entrySet()) {

                    if (entry.getValue() == ((LoanContract) contracts.get(i)).getPlayerId())
                        entry.setValue(0);

                }

                injuryStore.saveInjuries(loanedPlayers);

            }

        }

        // Recomputes teamBalances for both clubs of each transfer. Clubs not in teams, such as the
        // user's, get no entry.
        for (int i = 0; i < transfers.size(); ++i) {

            for (int k = 0; k < teams.size(); ++k) {

                if (teams.get(k).getTeamId() == ((PlayerContract) transfers.get(i)).getDraws()) {

                    double val = teams.get(k).calculateTeamValue(context);

                    teamBalances.put(teams.get(k).getTeamId(), val);

                }

                if (teams.get(k).getTeamId() == ((PlayerContract) transfers.get(i)).getBuyerTeamId()) {

                    double val = teams.get(k).calculateTeamValue(context);

                    teamBalances.put(teams.get(k).getTeamId(), val);

                }

            }

        }

        // Each loaned player joins injuredPlayerIds, so later lists skip him, and both clubs'
        // balances are recomputed.
        for (int i = 0; i < contracts.size(); ++i) {

            injuredPlayerIds.add(((LoanContract) contracts.get(i)).getPlayerId());

            for (int k = 0; k < teams.size(); ++k) {

                if (teams.get(k).getTeamId() == ((LoanContract) contracts.get(i)).getToTeamId()) {

                    double val = teams.get(k).calculateTeamValue(context);

                    teamBalances.put(teams.get(k).getTeamId(), val);

                }

                if (teams.get(k).getTeamId() == ((LoanContract) contracts.get(i)).getFromTeamId()) {

                    double val = teams.get(k).calculateTeamValue(context);

                    teamBalances.put(teams.get(k).getTeamId(), val);

                }

            }
        }

        db1.close();

        injuryStore.close();

        // Contracts are flushed last, after their players and balances have been processed above.
        db3.flushContracts();
        db3.close();

    }

    /**
     * Scores from 0 to 3 how much a club needs another player of the given group and variant.
     * Lower current counts give higher scores, and the thresholds depend on slot, which callers
     * fill with the club's formation id. Combinations that match no branch, and counts above every
     * threshold, return 0. Example: a group 1, variant 0 player for a club in formation 5 with 3
     * such players uses the else branch; a count of exactly 3 gives 2.
     */
    public int getFitLevel (int posGroup, int positionVariant, int slot, int idteam) {

        if (posGroup == 0) {

            // Goalkeepers: fewer than two gives 3, exactly two gives 1, and three or more falls
            // through to 0.
            if ((int)goalkeeperCount.get(idteam) < 2)
                return 3;
            if ((int)goalkeeperCount.get(idteam) == 2)
                return 1;

        }else if ((posGroup == 1) && (positionVariant == 0)) {

            if ((slot == 1) || (slot == 2) || (slot == 3) || (slot == 4) || (slot == 11)) {

                if ((int)defenderCentreCount.get(idteam) < 2)
                    return 3;
                if ((int)defenderCentreCount.get(idteam) == 2)
                    return 2;
                if ((int)defenderCentreCount.get(idteam) < 5)
                    return 1;

            }else {

                if ((int)defenderCentreCount.get(idteam) < 3)
                    return 3;
                if ((int)defenderCentreCount.get(idteam) == 3)
                    return 2;
                if ((int)defenderCentreCount.get(idteam) < 6)
                    return 1;

            }

        }else if ((posGroup == 1) && (positionVariant == 1)) {

            // Variant-1 players of group 1 score only in the listed formations; in any other
            // formation they score 0.
            if ((slot == 1) || (slot == 2) || (slot == 3) || (slot == 4) || (slot == 5) || (slot == 6)
                    || (slot == 7) || (slot == 11)) {

                if ((int)defenderWideCount.get(idteam) < 2)
                    return 3;
                if ((int)defenderWideCount.get(idteam) == 2)
                    return 2;
                if ((int)defenderWideCount.get(idteam) < 5)
                    return 1;

            }

        }else if ((posGroup == 2) && (positionVariant == 0)) {

            if ((slot == 1) || (slot == 5) || (slot == 9) || (slot == 11)) {

                if ((int)midfielderCentreCount.get(idteam) < 2)
                    return 3;
                if ((int)midfielderCentreCount.get(idteam) == 2)
                    return 2;
                if ((int)midfielderCentreCount.get(idteam) < 5)
                    return 1;

            }else if ((slot == 2) || (slot == 6) || (slot == 10)) {

                if ((int)midfielderCentreCount.get(idteam) < 4)
                    return 3;
                if ((int)midfielderCentreCount.get(idteam) == 4)
                    return 2;
                if ((int)midfielderCentreCount.get(idteam) < 8)
                    return 1;

            }else {

                if ((int)midfielderCentreCount.get(idteam) < 3)
                    return 3;
                if ((int)midfielderCentreCount.get(idteam) == 3)
                    return 2;
                if ((int)midfielderCentreCount.get(idteam) < 6)
                    return 1;

            }

        }else if ((posGroup == 2) && (positionVariant == 1)) {

            if ((slot == 1) || (slot == 4) || (slot == 5) || (slot == 8) || (slot == 9)) {

                if ((int)midfielderWideCount.get(idteam) < 2)
                    return 3;
                if ((int)midfielderWideCount.get(idteam) == 2)
                    return 2;
                if ((int)midfielderWideCount.get(idteam) < 5)
                    return 1;

            }else if ((slot == 3)) {

                // In formation 3, variant-1 players of group 2 share a pool with variant-1
                // forwards. They can only score 1, and only when the combined count is under 4.
                if ((int)midfielderWideCount.get(idteam) + (int)forwardWideCount.get(idteam) < 4)
                    return 1;

            }

        }else if ((posGroup == 3) && (positionVariant == 0)) {

            if ((slot == 1) || (slot == 2) || (slot == 7) || (slot == 8) || (slot == 11)) {

                if ((int)forwardCentreCount.get(idteam) < 2)
                    return 3;
                if ((int)forwardCentreCount.get(idteam) == 2)
                    return 2;
                if ((int)forwardCentreCount.get(idteam) < 5)
                    return 1;

            }else if ((slot == 3) || (slot == 9) || (slot == 10)) {

                // Here the combined group-3 counts decide: under 3 gives 2, exactly 3 gives 1, and
                // more gives 0.
                if ((int)forwardCentreCount.get(idteam) + (int)forwardWideCount.get(idteam) < 3)
                    return 2;
                if ((int)forwardCentreCount.get(idteam) + (int)forwardWideCount.get(idteam) == 3)
                    return 1;

            }else {

                // All remaining slot values, including 4 to 6, use exact counts: none gives 3, one
                // gives 2, two gives 1, and more gives 0.
                if ((int)forwardCentreCount.get(idteam) == 0)
                    return 3;
                if ((int)forwardCentreCount.get(idteam) == 1)
                    return 2;
                if ((int)forwardCentreCount.get(idteam) == 2)
                    return 1;

            }

        }else if ((posGroup == 3) && (positionVariant == 1)) {

            // Variant-1 forwards score on their own count in formations 3, 9, 10 and 11. In
            // formations 1, 4, 5 and 8 they score on the combined variant-1 count of groups 2 and
            // 3. Any other formation gives 0.
            if ((slot == 3) || (slot == 9) || (slot == 10) || (slot == 11)) {

                if ((int)forwardWideCount.get(idteam) < 2)
                    return 3;
                if ((int)forwardWideCount.get(idteam) == 2)
                    return 2;
                if ((int)forwardWideCount.get(idteam) < 4)
                    return 1;

            }else if ((slot == 1) || (slot == 4) || (slot == 5) || (slot == 8)) {

                if ((int)midfielderWideCount.get(idteam) + (int)forwardWideCount.get(idteam) < 2)
                    return 2;
                if ((int)midfielderWideCount.get(idteam) + (int)forwardWideCount.get(idteam) == 2)
                    return 1;

            }

        }

        return 0;

    }

    /**
     * Picks a few surplus players from clubs with more than 21 players and lists them for
     * transfer. After removing the user's players and anyone in the three id lists, outfield
     * players qualify when getSlotLimit gives 0 for their position in their club's formation.
     * Goalkeepers qualify when the club has more than three. Each club keeps its lowest-rated
     * qualifier, which is then listed with a 9% chance.
     */
    public void buildTransferList() {

        transferListedPlayers.clear();

        ArrayList<Player> players = new ArrayList<>();

        GameDatabase db = new GameDatabase(context);
        // The capitalised local holds all players being filtered; the lowercase list collects the
        // qualifiers.
        ArrayList<Player> Players = db.getAllPlayers2();
        db.close();

        // Copying the id lists into sets gives constant-time lookups for the removeIf filters
        // below.
        Set<Integer> suspendedSet = new HashSet<>(suspendedPlayerIds);
        Set<Integer> reservedSet = new HashSet<>(reservedPlayerIds);
        Set<Integer> injuredSet = new HashSet<>(injuredPlayerIds);

        Players.removeIf(x -> isUserTeamPlayer(x));
        Players.removeIf(x -> suspendedSet.contains((x.getSquadSlot())));
        Players.removeIf(x -> reservedSet.contains((x.getSquadSlot())));
        Players.removeIf(x -> injuredSet.contains((x.getSquadSlot())));

        for (int i = 0; i < Players.size(); i++) {

            // squadSize above 21 gates both branches. Formation ids here have no fallback, so an
            // id outside 1 to 11 reads getSlotLimit's last row. Example: a group 3, variant 1
            // player in formation 1 reads limit 0 and qualifies, while in formation 3 the limit is
            // 2, so he does not.
            if ((Players.get(i).getPositionGroup() > 0)
                    && ((int)squadSize.get(Players.get(i).getShirtNumber()) > 21)) {

                if (getSlotLimit(Players.get(i).getPositionGroup(),
                        Players.get(i).getPositionVariant(),
                        formations.get(Players.get(i).getShirtNumber()).getId()) == 0)
                    players.add(Players.get(i));

            }else if ((Players.get(i).getPositionGroup() == 0) &&
                    ((int)squadSize.get(Players.get(i).getShirtNumber()) > 21) &&
                    ((int)goalkeeperCount.get(Players.get(i).getShirtNumber()) > 3))
                players.add(Players.get(i));

        }

        // Sorted by club and then by ascending overall, so the first entry seen for each club is
        // its lowest-rated qualifier, and that is the one kept.
        players.sort(Comparator.comparingInt(Player::getShirtNumber)
                .thenComparing(Player::getOverall));

        Map<Integer, Player> closest = new HashMap<>();

        for (Player player : players) {

            if (!closest.containsKey(player.getShirtNumber()))
                closest.put(player.getShirtNumber(), player);

        }

        players.clear();

        for (Map.Entry<Integer, Player> entry : closest.entrySet()) {

            Player player = entry.getValue();

            double x = Math.random();

            // Each club's candidate is listed independently with probability 0.09. With 20
            // candidates, about 1.8 are listed on average.
            double transferProbability = 0.09;

            if (x < transferProbability)
                transferListedPlayers.add(player);

        }

        closest.clear();

    }

    /**
     * Returns how many players a formation wants in position group 1 to 3 for a variant. Formation
     * ids outside 1 to 11 use the last row. Example: formation 7, group 3, variant 0 gives
     * table[6][2][0] = 2. Group 0 would index row -1 and throw, so callers handle goalkeepers
     * before calling.
     */
    public int getSlotLimit(int posGroup, int posVariant, int formation){

        int index = formation - 1;

        // one entry per formation: rows are position groups 1 to 3, columns are centre and wide limits
        int[][][] table = {

                {{2, 2},
                        {2, 2},
                        {2, 0}},

                {
                        {2, 2},
                        {4, 0},
                        {2, 0}},

                {
                        {2,	2},
                        {3,	0},
                        {1,	2}
                },

                {
                        {2,	2},
                        {3,	2},
                        {1,	0}
                },

                {
                        {3,	2},
                        {2,	2},
                        {1,	0}
                },

                {
                        {3,	2},
                        {4,	0},
                        {1,	0}
                },

                {
                        {3,	2},
                        {3,	0},
                        {2,	0}
                },

                {
                        {3,	0},
                        {3,	2},
                        {2,	0}
                },

                {
                        {3,	0},
                        {2,	2},
                        {1,	2}
                },

                {
                        {3,	0},
                        {4,	0},
                        {1,	2}
                },

                {
                        {2,	2},
                        {2,	0},
                        {2,	2}
                },

        };

        // Any nonzero variant reads the second column.
        int variant = posVariant != 0 ? 1 : 0;

        if ((index >= 0) && (index < 11))
            return table[index][posGroup - 1][variant];
        else
            return table[10][posGroup - 1][variant];

    }

    /**
     * Builds up to five loan-style offers for one player from other clubs. Candidates pass through
     * successive random filters: affordability, squad size, fit, star rating against tier, then
     * low ratings against tiers. After each filter, if no club survives, the previous list is
     * restored, so filtering never empties a non-empty candidate list. Each survivor gets a fee
     * percentage and a wage share. The list is shuffled and cut to five.
     */
    public ArrayList generateTransferOffers(Player player) {

        GameDatabase db1 = new GameDatabase(context);

        double x, prob1, prob3;

        ArrayList<LoanContract> offers = new ArrayList<>();

        // The player's own club, identified by getShirtNumber(), is removed once; the break stops
        // at the first match.
        ArrayList<ClubValuation> checkedTeams1 = new ArrayList<>(teams);

        Iterator<ClubValuation> iterator = checkedTeams1.iterator();

        while (iterator.hasNext()) {

            ClubValuation item = iterator.next();

            if (item.getTeamId() == player.getShirtNumber()) {
                iterator.remove();
                break;
            }

        }

        ArrayList<ClubValuation> checkedTeams2 = new ArrayList<>(checkedTeams1);
        checkedTeams1.clear();

        for (int k = 0; k < checkedTeams2.size(); ++k) {

            // transferBalance is the balance left after paying the market value, and
            // accountBalance projects it 26 times onto cash. A club is dropped always below
            // -1,000,000, with a 75% chance below -500,000, with a 50% chance below 0, and always
            // when projected cash is negative. Example: balance 200,000 and value 500,000 give
            // -300,000; cash of 5,000,000 minus 7,800,000 is negative, so the club drops.
            double transferBalance = (double)teamBalances.get(checkedTeams2.get(k).getTeamId()) - (double)player.getMarketValue();
            double accountBalance = (double)checkedTeams2.get(k).getCash() + transferBalance * 26;

            double temp = Math.random();

            boolean removeTeam = transferBalance < -1000000 ||
                    transferBalance < -500000 && temp < 0.75 ||
                    transferBalance < 0 && temp < 0.5;

            removeTeam = accountBalance < 0 || removeTeam;

            if (!removeTeam) checkedTeams1.add(checkedTeams2.get(k));
        }

        // Fallback: if every club was dropped, the unfiltered list is used instead.
        if (!checkedTeams1.isEmpty()) {

            checkedTeams2.clear();

        }else {

            checkedTeams1.addAll(checkedTeams2);
            checkedTeams2.clear();
        }

        for (int k = 0; k < checkedTeams1.size(); ++k) {

            prob1 = Math.random();
            prob3 = Math.random();
            int  squadCount = (int)squadSize.get(checkedTeams1.get(k).getTeamId());

            // Squad-size filter: the user's club always drops, sizes 23, 24 and 25 drop with a
            // 45%, 55% and 80% chance, and anything above 25 always drops. The fit test then drops
            // fit 0 always, fit 1 with a 66% chance and fit 2 with a 25% chance; fit 3 is kept.
            boolean removeTeam = checkedTeams1.get(k).getTeamId() == userTeamId ||
                    squadCount == 23 && prob1 < 0.45 ||
                    squadCount == 24 && prob1 < 0.55 ||
                    squadCount == 25 && prob1 < 0.8 ||
                    squadCount > 25;

            int fit = getFitLevel(player.getPositionGroup(),
                    player.getPositionVariant(),
                    formations.get(checkedTeams1.get(k).getTeamId()).getId(),
                    checkedTeams1.get(k).getTeamId());

            removeTeam = fit == 0 ||
                    fit == 1 && prob3 < 0.66 ||
                    fit == 2 && prob3 < 0.25 ||
                    removeTeam;

            if (!removeTeam) checkedTeams2.add(checkedTeams1.get(k));
        }

        if (!checkedTeams2.isEmpty()) {

            checkedTeams1.clear();

        }else {

            checkedTeams2.addAll(checkedTeams1);
            checkedTeams1.clear();

        }

        // For players above 3 stars, one draw x serves every club, so all clubs of the same tier
        // pass or fail together. Tiers 1 and 2, and 3.5-star players, are never dropped here.
        // Example: a 5-star player with x = 0.4 drops clubs of tiers 5 and 4 but keeps tier 3.
        if (player.getStars() > (double)3) {

            x = Math.random();

            for (int k = 0; k < checkedTeams2.size(); ++k) {

                boolean removeTeam = player.getStars() == (double)5 && (double)checkedTeams2.get(k).getTier() == 5 && x < 0.9 ||
                        player.getStars() == (double)5 && (double)checkedTeams2.get(k).getTier() == 4 && x < 0.5 ||
                        player.getStars() == (double)5 && (double)checkedTeams2.get(k).getTier() == 3 && x < 0.3 ||
                        player.getStars() == 4.5 && (double)checkedTeams2.get(k).getTier() == 5 && x < 0.85 ||
                        player.getStars() == 4.5 && (double)checkedTeams2.get(k).getTier() == 4 && x < 0.45 ||
                        player.getStars() == 4.5 && (double)checkedTeams2.get(k).getTier() == 3 && x < 0.2 ||
                        player.getStars() == (double)4 && (double)checkedTeams2.get(k).getTier() == 5 && x < 0.75 ||
                        player.getStars() == (double)4 && (double)checkedTeams2.get(k).getTier() == 4 && x < 0.4 ||
                        player.getStars() == (double)4 && (double)checkedTeams2.get(k).getTier() == 3 && x < 0.1;

                if (!removeTeam) checkedTeams1.add(checkedTeams2.get(k));
            }

        }

        // Fallback again: an empty result restores the clubs that entered this filter.
        if (!checkedTeams1.isEmpty()) {

            checkedTeams2.clear();

        }else {

            checkedTeams1.addAll(checkedTeams2);
            checkedTeams2.clear();

        }

        // One shared draw for low-rated players. 1-star players are always dropped by tier 1
        // clubs, and by tiers 2 and 3 with a 90% and 50% chance. Ratings up to 3 use smaller
        // chances on tiers 1 and 2. Players rated above 3 pass untouched.
        x = Math.random();

        for (int k = 0; k < checkedTeams1.size(); ++k) {

            boolean removeTeam = player.getStars() == (double)1 && ((double)checkedTeams1.get(k).getTier() == 1 ||
                    (double)checkedTeams1.get(k).getTier() == 2 && x < 0.90 ||
                    (double)checkedTeams1.get(k).getTier() == 3 && x < 0.50) ||
                    player.getStars() == 1.5 && ((double)checkedTeams1.get(k).getTier() == 1 && x < 0.95 ||
                            (double)checkedTeams1.get(k).getTier() == 2 && x < 0.85 ||
                            (double)checkedTeams1.get(k).getTier() == 3 && x < 0.3) ||
                    player.getStars() == (double)2 && ((double)checkedTeams1.get(k).getTier() == 1 && x < 0.90 ||
                            (double)checkedTeams1.get(k).getTier() == 2 && x < 0.75) ||
                    player.getStars() == 2.5 && ((double)checkedTeams1.get(k).getTier() == 1 && x < 0.85 ||
                            (double)checkedTeams1.get(k).getTier() == 2 && x < 0.55) ||
                    player.getStars() == (double)3 && ((double)checkedTeams1.get(k).getTier() == 1 && x < 0.6 ||
                            (double)checkedTeams1.get(k).getTier() == 2 && x < 0.3);

            if (!removeTeam) checkedTeams2.add(checkedTeams1.get(k));
        }

        if (!checkedTeams2.isEmpty()) {

            checkedTeams1.clear();

        }else {

            checkedTeams2.addAll(checkedTeams1);
            checkedTeams1.clear();

        }

        // Each surviving club gets one offer, priced from its fit, its balance and how the player
        // compares with its squad.
        for (int k = 0; k < checkedTeams2.size(); ++k) {

            int fit = getFitLevel(player.getPositionGroup(),
                    player.getPositionVariant(),
                    formations.get(checkedTeams2.get(k).getTeamId()).getId(),
                    checkedTeams2.get(k).getTeamId());

            int salary = 60;
            int feePercentage;

            // Base fee percentage from fit: fit 2 gives 20 or 40, fit 3 gives 40 or 60, and fit 0
            // or 1 gives 0 or 20, each at even odds.
            if (fit > 1) {

                if (fit == 2)
                    feePercentage = Math.random() < 0.5 ? 20 : 40;
                else if (fit == 3)
                    feePercentage = Math.random() < 0.5 ? 40 : 60;
                else
                    feePercentage = 0;

            }else {

                feePercentage = Math.random() > 0.5 ? 20 : 0;

            }

            // This provisional fee only feeds the balance test below; the fee is recomputed after
            // the percentage is adjusted.
            long transferFee = Math.round((double) player.getMarketValue() * feePercentage / 100.0);
            double transferBalance = (double)teamBalances.get(checkedTeams2.get(k).getTeamId()) - (double)transferFee;

            // Clubs with room after the fee raise the percentage by up to 60 points, and clubs in
            // deficit lower it; the result is then clamped to 0 to 100. Example: base 40 with
            // 900,000 left gives 80; base 20 with -1,000,000 gives -20, clamped to 0.
            if (transferBalance > 1200000)
                feePercentage += 60;
            else if (transferBalance > 800000)
                feePercentage += 40;
            else if (transferBalance > 400000)
                feePercentage += 20;
            else if (transferBalance < -1200000)
                feePercentage -= 60;
            else if (transferBalance < -800000)
                feePercentage -= 40;
            else if (transferBalance < -200000)
                feePercentage -= 20;

            feePercentage = feePercentage > 100 ? 100 : (feePercentage < 0 ? 0 : feePercentage);

            // The wage share compares the player's overall with the club's average for his
            // position. Below 0.85 gives 0, then 20, 40 and 50. Ratios from 1.025 up to 1.085 keep
            // the default of 60. Below 1.15 gives 80, and higher gives 100.
            double a = db1.getAverageOverall(checkedTeams2.get(k).getTeamId(),
                    player.getPositionGroup(),
                    player.getPositionVariant());

            if ((player.getOverall()/ a) < 0.85)
                salary = 0;
            else if ((player.getOverall()/a) < 0.925)
                salary = 20;
            else if ((player.getOverall()/a) < 0.975)
                salary = 40;
            else if ((player.getOverall()/a) < 1.025)
                salary = 50;
            else if (!((player.getOverall()/a) < 1.085))
                salary = (player.getOverall()/a) < 1.15 ? 80 : 100;

            // The wage is value divided by 26, then by 10, times the share, rounded to thousands.
            // Example: value 5,200,000 at 50% gives 200,000, then 20,000, then 10,000.
            long wages = Math.round(player.getValue() / 26.0 / 10.0 * salary / 100.0 / 1000.0) * 1000L;
            transferFee = Math.round((double) player.getMarketValue() * feePercentage / 100.0);

            // Each offer records the player's squad slot, his current club, the offering club, the
            // wage and the fee.
            offers.add(new LoanContract(player.getSquadSlot(), player.getShirtNumber(),
                    checkedTeams2.get(k).getTeamId(), (int)wages, (int)transferFee));

        }

        db1.close();

        // Shuffling before truncation makes the five kept offers a random subset rather than the
        // first clubs in the list.
        Collections.shuffle(offers);

        if (offers.size() > 5)
            offers.subList(5, offers.size()).clear();

        return offers;

    }

    /**
     * Copies the current game state into save slot idseason. Player, club, manager, transfer and
     * loan tables go to SaveGameDatabase. The injury-store map, the day, pending offers and both
     * contract lists then go to their own stores, and each store deletes the slot's old rows
     * before writing. The queries use the season field, not idseason.
     */
    public void saveSeasonState(Context context, int idseason, int day) {

        GameDatabase db = new GameDatabase(context);
        ArrayList players = db.getAllPlayers2();
        // The local teams shadows the field and holds every club as stored, not the filtered
        // in-memory list.
        ArrayList teams = db.loadAllTeams();
        ArrayList managers = db.getManagers();
        ArrayList exportedPlayers = db.getTransfersBySeason(season);
        ArrayList seasonPlayers = db.getPlayerHistoryBySeason(season);
        ArrayList loans = db.getLoanContracts();
        db.close();

        SaveGameDatabase db2 = new SaveGameDatabase(context);

        db2.replaceSeason(players, teams, managers, exportedPlayers,
                seasonPlayers, loans, season, idseason);
        db2.close();

        ContractDao db3 = new ContractDao(context);
        ArrayList offers = db3.getPendingOffers();
        db3.close();

        DatabaseHelper db4 = new DatabaseHelper(context);
        ArrayList contracts = db4.getContracts();
        ArrayList transferListPlayers = db4.getReleasedContracts();
        db4.close();

        InjuryStore injuryStore = new InjuryStore(context);
        HashMap<Integer, Integer> loanedPlayers = injuryStore.loadInjuries();
        injuryStore.close();

        StandingsDatabase db5 = new StandingsDatabase(context);

        db5.deleteLineup(idseason);
        db5.saveLineup(loanedPlayers, idseason);
        db5.close();

        MatchDatabase db6 = new MatchDatabase(context);
        db6.updateDay(day, idseason);
        db6.close();

        NegotiationDatabase db7 = new NegotiationDatabase(context);
        db7.deleteOffersBySave(idseason);
        db7.saveOffers(offers, idseason);
        db7.close();

        NegotiationLog db8 = new NegotiationLog(context);
        db8.clearTransfers(idseason);
        // Both contract lists go into the same slot, told apart by the flag 0 or 1.
        db8.saveTransfers(contracts, 0, idseason);
        db8.saveTransfers(transferListPlayers, 1, idseason);
        db8.close();

    }

    /**
     * For each listed player, runs the same club filters as generateTransferOffers, prices a fee
     * and wage for every survivor, and signs the best one. A contract row is written either way:
     * to the best club with its fee and wage, or with club 0 and flag 1 when no offer scored above
     * zero. Counts move between clubs immediately, so later players in the loop see the changed
     * squads.
     */
    public void sellTransferListedPlayers() {

        double temp, transferBalance, accountBalance, x, y, z;

        DatabaseHelper db = new DatabaseHelper(context);
        GameDatabase db1 = new GameDatabase(context);

        for (int k = 0; k < transferListedPlayers.size(); ++k) {

            ArrayList<ClubValuation> offeringTeams = new ArrayList<>();
            ArrayList<Integer> salaries = new ArrayList<>();
            ArrayList<Integer> transferFees = new ArrayList<>();

            // A fresh copy per player, so filtering for one player never narrows the candidates
            // for the next.
            ArrayList<ClubValuation> checkedTeams1 = new ArrayList<>(teams);

            Iterator<ClubValuation> iterator = checkedTeams1.iterator();

            while (iterator.hasNext()) {

                ClubValuation item = iterator.next();

                if (item.getTeamId() == transferListedPlayers.get(k).getShirtNumber()) {
                    iterator.remove();
                    break;
                }

            }

            ArrayList<ClubValuation> checkedTeams2 = new ArrayList<>(checkedTeams1);
            checkedTeams1.clear();

            for (int i = 0; i < checkedTeams2.size(); ++i) {

                // Same affordability drop rules as generateTransferOffers, using this player's
                // market value and the 26-fold projection.
                transferBalance = (double)teamBalances.get(checkedTeams2.get(i).getTeamId()) - (double)transferListedPlayers.get(k).getMarketValue();
                accountBalance = (double)checkedTeams2.get(i).getCash() + transferBalance * 26;

                temp = Math.random();

                boolean removeTeam = transferBalance < -1000000 ||
                        transferBalance < -500000 && temp < 0.75 ||
                        transferBalance < 0 && temp < 0.5;

                removeTeam = accountBalance < 0 || removeTeam;

                if (!removeTeam) checkedTeams1.add(checkedTeams2.get(i));

            }

            if (!checkedTeams1.isEmpty()) {

                checkedTeams2.clear();

            }else {

                checkedTeams1.addAll(checkedTeams2);
                checkedTeams2.clear();

            }

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                x = Math.random();
                y = Math.random();

                // Same squad-size and fit drop chances as generateTransferOffers. x and y are
                // drawn anew for every club.
                int squadCount = (int) squadSize.get(checkedTeams1.get(i).getTeamId());

                boolean removeTeam = checkedTeams1.get(i).getTeamId() == userTeamId ||
                        squadCount == 23 && x < 0.45 ||
                        squadCount == 24 && x < 0.55 ||
                        squadCount == 25 && x < 0.8 ||
                        squadCount > 25;

                int fit = getFitLevel(transferListedPlayers.get(k).getPositionGroup(),
                        transferListedPlayers.get(k).getPositionVariant(),
                        formations.get(checkedTeams1.get(i).getTeamId()).getId(),
                        checkedTeams1.get(i).getTeamId());

                removeTeam = fit == 0 ||
                        fit == 1 && y < 0.66 ||
                        fit == 2 && y < 0.25 ||
                        removeTeam;

                if (!removeTeam)
                    checkedTeams2.add(checkedTeams1.get(i));

            }

            if (!checkedTeams2.isEmpty()) {

                checkedTeams1.clear();

            }else {

                checkedTeams2.addAll(checkedTeams1);
                checkedTeams1.clear();

            }

            // For players above 3 stars, one draw is shared by all clubs, so a whole tier passes
            // or drops together.
            if (transferListedPlayers.get(k).getStars() > (double)3) {

                x = Math.random();

                for (int i = 0; i < checkedTeams2.size(); ++i) {

                    boolean removeTeam = transferListedPlayers.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.9 ||
                            transferListedPlayers.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.5 ||
                            transferListedPlayers.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.3 ||
                            transferListedPlayers.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.85 ||
                            transferListedPlayers.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.45 ||
                            transferListedPlayers.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.2 ||
                            transferListedPlayers.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.75 ||
                            transferListedPlayers.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.4 ||
                            transferListedPlayers.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.1;

                    if (!removeTeam) checkedTeams1.add(checkedTeams2.get(i));

                }

            }

            if (!checkedTeams1.isEmpty()) {

                checkedTeams2.clear();

            }else {

                checkedTeams1.addAll(checkedTeams2);
                checkedTeams2.clear();

            }

            // Same low-rating tier filter, again with one draw for every club.
            x = Math.random();

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                boolean removeTeam = transferListedPlayers.get(k).getStars() == (double)1 && ((double)checkedTeams1.get(i).getTier() == 1 || ((double)checkedTeams1.get(i).getTier() == 2 && x < 0.9) || ((double)checkedTeams1.get(i).getTier() == 3 && x < 0.5)) ||
                        transferListedPlayers.get(k).getStars() == 1.5 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.95 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.85 || (double)checkedTeams1.get(i).getTier() == 3 && x < 0.3) ||
                        transferListedPlayers.get(k).getStars() == (double)2 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.9 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.75) ||
                        transferListedPlayers.get(k).getStars() == 2.5 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.85 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.55) ||
                        transferListedPlayers.get(k).getStars() == (double)3 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.6 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.3);

                if (!removeTeam) checkedTeams2.add(checkedTeams1.get(i));

            }

            if (!checkedTeams2.isEmpty()) {

                checkedTeams1.clear();

            }else {

                checkedTeams2.addAll(checkedTeams1);
                checkedTeams1.clear();

            }

            // Fee percentage and its balance adjustment follow the same rules as
            // generateTransferOffers.
            for (int i = 0; i < checkedTeams2.size(); ++i) {

                int fit = getFitLevel((transferListedPlayers.get(k)).getPositionGroup(),
                        (transferListedPlayers.get(k)).getPositionVariant(),
                        formations.get(checkedTeams2.get(i).getTeamId()).getId(),
                        checkedTeams2.get(i).getTeamId());

                int feePercentage;

                if (fit > 1) {

                    if (fit == 2)
                        feePercentage = Math.random() < 0.5 ? 20 : 40;
                    else if (fit == 3)
                        feePercentage = Math.random() < 0.5 ? 40 : 60;
                    else
                        feePercentage = 0;

                }else {

                    feePercentage = Math.random() > 0.5 ? 20 : 0;

                }

                long transferFee = Math.round((double) transferListedPlayers.get(k).getMarketValue() * feePercentage / 100.0);

                transferBalance = (double)teamBalances.get(checkedTeams2.get(i).getTeamId()) - (double)transferFee;

                if (transferBalance > 1200000)
                    feePercentage += 60;
                else if (transferBalance > 800000)
                    feePercentage += 40;
                else if (transferBalance > 400000)
                    feePercentage += 20;
                else if (transferBalance < -1200000)
                    feePercentage -= 60;
                else if (transferBalance < -800000)
                    feePercentage -= 40;
                else if (transferBalance < -200000)
                    feePercentage -= 20;

                // The wage share starts at 100, and each overall-ratio band lowers it: below 0.85
                // gives 0, then 20, 40, 50, 60 and 80, and 1.15 or more keeps 100.
                int salary = 100;

                feePercentage = feePercentage > 100 ? 100 : (feePercentage < 0 ? 0 : feePercentage);

                double a = db1.getAverageOverall(checkedTeams2.get(i).getTeamId(),
                        transferListedPlayers.get(k).getPositionGroup(),
                        transferListedPlayers.get(k).getPositionVariant());

                if (transferListedPlayers.get(k).getOverall()/a < 0.85)
                    salary = 0;
                else if (transferListedPlayers.get(k).getOverall()/a < 0.925)
                    salary = 20;
                else if (transferListedPlayers.get(k).getOverall()/a < 0.975)
                    salary = 40;
                else if (transferListedPlayers.get(k).getOverall()/a < 1.025)
                    salary = 50;
                else if (transferListedPlayers.get(k).getOverall()/a < 1.085)
                    salary = 60;
                else if (transferListedPlayers.get(k).getOverall()/a < 1.15)
                    salary = 80;

                long wages = Math.round(transferListedPlayers.get(k).getValue() / 26.0 / 10.0 * salary / 100.0 / 1000.0) * 1000L;

                transferFee = Math.round((double) transferListedPlayers.get(k).getMarketValue() * feePercentage / 100.0);

                offeringTeams.add(checkedTeams2.get(i));
                transferFees.add((int)transferFee);
                salaries.add((int)wages);

            }

            // Picks the offer with the highest market value × stored fee / 100 + wage. z starts at
            // 0 and the comparison is strict, so when every score is 0, or there are no offers,
            // bestOffer stays -1.
            int bestOffer = -1;
            z = 0;

            for (int i = 0; i < offeringTeams.size(); i++) {

                y = (double)transferListedPlayers.get(k).getMarketValue() * transferFees.get(i) / 100.0 + salaries.get(i);

                if (y > z) {

                    bestOffer = i;
                    z = y;

                }

            }

            if(bestOffer > -1){

                // Any buyer id of 0 or more passes. squadSize and the count for the player's group
                // and variant move by one from seller to buyer before the contract is inserted.
                if (offeringTeams.get(bestOffer).getTeamId() > -1) {

                    int buyingTeamId = offeringTeams.get(bestOffer).getTeamId();
                    int sellingTeamId = transferListedPlayers.get(k).getShirtNumber();

                    int buyerSquadSize = (int) squadSize.get(buyingTeamId);
                    int sellerSquadSize = (int) squadSize.get(sellingTeamId);

                    squadSize.put(buyingTeamId, buyerSquadSize + 1);
                    squadSize.put(sellingTeamId, sellerSquadSize - 1);

                    if (transferListedPlayers.get(k).getPositionGroup() == 0) {

                        int buyerCount = (int) goalkeeperCount.get(buyingTeamId);
                        int sellerCount = (int) goalkeeperCount.get(sellingTeamId);

                        goalkeeperCount.put(buyingTeamId, buyerCount + 1);
                        goalkeeperCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 1 &&
                            transferListedPlayers.get(k).getPositionVariant() == 0) {

                        int buyerCount = (int) defenderCentreCount.get(buyingTeamId);
                        int sellerCount = (int) defenderCentreCount.get(sellingTeamId);

                        defenderCentreCount.put(buyingTeamId, buyerCount + 1);
                        defenderCentreCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 1 &&
                            transferListedPlayers.get(k).getPositionVariant() == 1) {

                        int buyerCount = (int) defenderWideCount.get(buyingTeamId);
                        int sellerCount = (int) defenderWideCount.get(sellingTeamId);

                        defenderWideCount.put(buyingTeamId, buyerCount + 1);
                        defenderWideCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 2 &&
                            transferListedPlayers.get(k).getPositionVariant() == 0) {

                        int buyerCount = (int) midfielderCentreCount.get(buyingTeamId);
                        int sellerCount = (int) midfielderCentreCount.get(sellingTeamId);

                        midfielderCentreCount.put(buyingTeamId, buyerCount + 1);
                        midfielderCentreCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 2 &&
                            transferListedPlayers.get(k).getPositionVariant() == 1) {

                        int buyerCount = (int) midfielderWideCount.get(buyingTeamId);
                        int sellerCount = (int) midfielderWideCount.get(sellingTeamId);

                        midfielderWideCount.put(buyingTeamId, buyerCount + 1);
                        midfielderWideCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 3 &&
                            transferListedPlayers.get(k).getPositionVariant() == 0) {

                        int buyerCount = (int) forwardCentreCount.get(buyingTeamId);
                        int sellerCount = (int) forwardCentreCount.get(sellingTeamId);

                        forwardCentreCount.put(buyingTeamId, buyerCount + 1);
                        forwardCentreCount.put(sellingTeamId, sellerCount - 1);

                    } else if (transferListedPlayers.get(k).getPositionGroup() == 3 &&
                            transferListedPlayers.get(k).getPositionVariant() == 1) {

                        int buyerCount = (int) forwardWideCount.get(buyingTeamId);
                        int sellerCount = (int) forwardWideCount.get(sellingTeamId);

                        forwardWideCount.put(buyingTeamId, buyerCount + 1);
                        forwardWideCount.put(sellingTeamId, sellerCount - 1);

                    }

                    db.insertContract(transferListedPlayers.get(k).getSquadSlot(), offeringTeams.get(bestOffer).getTeamId(),
                            transferListedPlayers.get(k).getShirtNumber(), (int) transferFees.get(bestOffer), 0,
                            (int) salaries.get(bestOffer));

                }

            } else {

                // No positive offer: the row is stored with club 0, fee 0 and flag 1.
                db.insertContract(transferListedPlayers.get(k).getSquadSlot(), 0,
                        transferListedPlayers.get(k).getShirtNumber(), 0, 1, 0);

            }

            salaries.clear();
            offeringTeams.clear();
            transferFees.clear();

        }

        db.close();

        db1.close();

    }

    /**
     * For each player from selectPlayersToSell, computes the asking bid and filters the other
     * clubs by the bid's premium, affordability, squadSizeWithLoans count, fit, stars and tier, then derives
     * each survivor's bid. Up to five bids are kept and the highest wins. An exchange player is
     * added when the best bid falls more than 3,000,000 short and a fitting one exists. Otherwise
     * the offer is accepted at or above the asking price, or stored with buyer 0 and flag 1.
     */
    public void runTransferBids() {

        double temp, transferBalance, accountBalance, weeklyTransferImpact, seasonTransferImpact,
                x, y, prob3, prob4, oppTransfersOverheatRatio, z;

        ContractDao db = new ContractDao(context);
        GameDatabase db1 = new GameDatabase(context);

        // Average overall per club, used below to score how the player compares with each bidder's
        // squad.
        HashMap<Integer, Integer> teamAverage = db1.getTeamAverageOverall();

        // Shared across the outer loop and cleared at its end, so each player starts with no bids.
        ArrayList<Integer> bids = new ArrayList<>();
        ArrayList<ClubValuation> bidTeams = new ArrayList<>();

        for (int k = 0; k < playersToSell.size(); ++k) {

            ArrayList<ClubValuation> checkedTeams1 = new ArrayList<>(teams);
            ArrayList<ClubValuation> checkedTeams2 = new ArrayList<>();
            HashMap<Integer, Integer> salaries = new HashMap<>();

            // League rank of the selling club, which stays 1 when the club is not found in teams.
            // The seller is removed from the candidates.
            int level = 1;
            int candidateSquadSize;
            int idteam = playersToSell.get(k).getShirtNumber();

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                if(checkedTeams1.get(i).getTeamId() == idteam){

                    level = checkedTeams1.get(i).getLeagueRank();
                    checkedTeams1.remove(i);
                    break;

                }

            }

            // The asking price for this player, reused by every stage below.
            int bid = calculateBid(playersToSell.get(k));

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                if (checkedTeams1.get(i).getTeamId() == playersToSell.get(k).getShirtNumber())
                    continue;

                x = Math.random();

                // y is the bid's premium over value, and the chance of dropping a club rises with
                // it. Example: bid 3,000,000 for value 2,000,000 gives y = 0.5, so each club drops
                // with a chance of 0.15 + 0.25 = 0.4. Below a 10% premium the chance is 2y, which
                // is zero when the bid does not exceed the value.
                y = (double)bid / (double)playersToSell.get(k).getValue() - 1;

                boolean removeTeam;

                if (y < 0.1)
                    removeTeam = x < y*2;
                else if (y < 0.7)
                    removeTeam = x < 0.15 + y * 0.5;
                else if (y < 1.3)
                    removeTeam = x < 0.29 + y * 0.3;
                else if (y < 1.6)
                    removeTeam = x < 0.42 + y * 0.15;
                else if (y < 2.0)
                    removeTeam = x < 0.52 + y * 0.15;
                else if (y < 2.5)
                    removeTeam = x < 0.67 + y * 0.1;
                else if (y >= 2.5)
                    removeTeam = x < 0.7 + y * 0.1;
                else
                    removeTeam = false;

                if (!removeTeam)
                    checkedTeams2.add(checkedTeams1.get(i));

            }

            if (!checkedTeams2.isEmpty()) {

                checkedTeams1.clear();

            }else {

                checkedTeams2.addAll(checkedTeams1);
                checkedTeams1.clear();

            }

            for (int i = 0; i < checkedTeams2.size(); ++i) {

                // A seasonal figure from getValueForSeason for the seller's and buyer's ranks. It
                // is stored per club as a cost and subtracted from the balance here and in the bid
                // stage.
                y = playersToSell.get(k).getValueForSeason(level, checkedTeams2.get(i).getLeagueRank());
                salaries.put(checkedTeams2.get(i).getTeamId(), (int)y);

                transferBalance = (double)teamBalances.get(checkedTeams2.get(i).getTeamId()) - salaries.get(checkedTeams2.get(i).getTeamId());
                accountBalance = (double)checkedTeams2.get(i).getCash() + transferBalance * 26;

                // weeklyTransferImpact projects 26 periods of balance minus the cost onto cash,
                // minus the bid; seasonTransferImpact uses 52 periods. Clubs negative over the
                // season drop always when the 26-period figure is below the player's value, and
                // otherwise with a 75% chance. Clubs positive over the season drop with a 50%
                // chance when the 26-period figure is below value.
                weeklyTransferImpact = accountBalance - bid;
                seasonTransferImpact = (double)checkedTeams2.get(i).getCash() + transferBalance * 52 - bid;

                x = Math.random();

                boolean removeTeam = weeklyTransferImpact < playersToSell.get(k).getValue() && seasonTransferImpact < 0 ||
                        weeklyTransferImpact > -playersToSell.get(k).getValue() && seasonTransferImpact < 0 && x < 0.75 ||
                        weeklyTransferImpact > 0 && seasonTransferImpact < 0 && x < 0.5 ||
                        weeklyTransferImpact < playersToSell.get(k).getValue() && seasonTransferImpact > 0 && x < 0.5;

                if (!removeTeam)
                    checkedTeams1.add(checkedTeams2.get(i));

            }

            if (!checkedTeams1.isEmpty()) {

                checkedTeams2.clear();

            }else {

                checkedTeams1.addAll(checkedTeams2);
                checkedTeams2.clear();

            }

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                x = Math.random();
                y = Math.random();

                // squadSizeWithLoans filter: the user's club always drops, counts 23, 24 and 25 drop with a
                // 55%, 65% and 80% chance, and above 25 always. Fit then adds a drop chance of
                // 85%, 50% or 15% for fit 0, 1 or 2; fit 3 adds none.
                candidateSquadSize = (int)squadSizeWithLoans.get(checkedTeams1.get(i).getTeamId());

                boolean removeTeam = checkedTeams1.get(i).getTeamId() == userTeamId ||
                        candidateSquadSize == 23 && x < 0.55 ||
                        candidateSquadSize == 24 && x < 0.65 ||
                        candidateSquadSize == 25 && x < 0.8 ||
                        candidateSquadSize > 25;

                int fit = getFitLevel(playersToSell.get(k).getPositionGroup(),
                        playersToSell.get(k).getPositionVariant(),
                        formations.get(checkedTeams1.get(i).getTeamId()).getId(),
                        checkedTeams1.get(i).getTeamId());

                if (fit == 0)
                    removeTeam = y < 0.85 || removeTeam;
                else if (fit == 1)
                    removeTeam = y < 0.5 || removeTeam;
                else if (fit == 2)
                    removeTeam = y < 0.15 || removeTeam;

                if (!removeTeam)
                    checkedTeams2.add(checkedTeams1.get(i));

            }

            if (!checkedTeams2.isEmpty()) {

                checkedTeams1.clear();

            }else {

                checkedTeams2.addAll(checkedTeams1);
                checkedTeams1.clear();

            }

            // Stricter than the offer filters: 5-star players drop tiers 5, 4 and 3 with chances
            // 0.9, 0.8 and 0.5, and 3.5-star players also drop tiers 5 and 4 with chances 0.45 and
            // 0.2. One draw serves every club.
            if (playersToSell.get(k).getStars() > (double)3) {

                x = Math.random();

                for (int i = 0; i < checkedTeams2.size(); ++i) {

                    boolean removeTeam = playersToSell.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.9 ||
                            playersToSell.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.8 ||
                            playersToSell.get(k).getStars() == (double)5 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.5 ||
                            playersToSell.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.85 ||
                            playersToSell.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.65 ||
                            playersToSell.get(k).getStars() == 4.5 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.4 ||
                            playersToSell.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.75 ||
                            playersToSell.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.6 ||
                            playersToSell.get(k).getStars() == (double)4 && (double)checkedTeams2.get(i).getTier() == 3 && x < 0.3 ||
                            playersToSell.get(k).getStars() == 3.5 && (double)checkedTeams2.get(i).getTier() == 5 && x < 0.45 ||
                            playersToSell.get(k).getStars() == 3.5 && (double)checkedTeams2.get(i).getTier() == 4 && x < 0.2;

                    if (!removeTeam) checkedTeams1.add(checkedTeams2.get(i));

                }

            }

            if (!checkedTeams1.isEmpty()) {

                checkedTeams2.clear();

            }else {

                checkedTeams1.addAll(checkedTeams2);
                checkedTeams2.clear();

            }

            // Same low-rating tier filter as the other market methods, with one shared draw.
            x = Math.random();

            for (int i = 0; i < checkedTeams1.size(); ++i) {

                boolean removeTeam = playersToSell.get(k).getStars() == (double)1 && ((double)checkedTeams1.get(i).getTier() == 1 || ((double)checkedTeams1.get(i).getTier() == 2 && x < 0.9) || ((double)checkedTeams1.get(i).getTier() == 3 && x < 0.5)) ||
                        playersToSell.get(k).getStars() == 1.5 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.95 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.85 || (double)checkedTeams1.get(i).getTier() == 3 && x < 0.3) ||
                        playersToSell.get(k).getStars() == (double)2 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.9 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.75) ||
                        playersToSell.get(k).getStars() == 2.5 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.85 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.55) ||
                        playersToSell.get(k).getStars() == (double)3 && ((double)checkedTeams1.get(i).getTier() == 1 && x < 0.6 || (double)checkedTeams1.get(i).getTier() == 2 && x < 0.3);

                if (!removeTeam) checkedTeams2.add(checkedTeams1.get(i));

            }

            if (!checkedTeams2.isEmpty()) {

                checkedTeams1.clear();

            }else {

                checkedTeams2.addAll(checkedTeams1);
                checkedTeams1.clear();

            }

            for (int i = 0; i < checkedTeams2.size(); ++i) {

                // Each club's bid is a ratio times the asking bid. The ratio is a balance band
                // from prob3, plus an overall-ratio band from prob4, plus prob4 / 10.
                double balance = (double)teamBalances.get(checkedTeams2.get(i).getTeamId());

                z = Math.random() / 5.0;

                // prob relative to temp balance
                x = balance - salaries.get(checkedTeams2.get(i).getTeamId());
                // The balance after the seasonal cost is scaled as 26 × x / 50,000,000. Example: x
                // = 100,000 gives 0.052, which falls in the 0.03 to 0.06 band, worth 0.35.
                prob3 = (x * 26.0) / 50000000.0;

                // prob relative to player quality
                prob4 = playersToSell.get(k).getOverall() /
                        teamAverage.get(checkedTeams2.get(i).getTeamId());

                int fit = getFitLevel(playersToSell.get(k).getPositionGroup(),
                        playersToSell.get(k).getPositionVariant(),
                        formations.get(checkedTeams2.get(i).getTeamId()).getId(),
                        checkedTeams2.get(i).getTeamId());

                double d;

                if (prob3 < -0.12) d = 0;
                else if (prob3 >= -0.12 && prob3 < -0.05) d = 0.2;
                else if (prob3 >= -0.05 && prob3 < 0) d = 0.25;
                else if (prob3 >= 0 && prob3 < 0.03) d = 0.3;
                else if (prob3 >= 0.03 && prob3 < 0.06) d = 0.35;
                else if (prob3 >= 0.06 && prob3 < 0.1) d = 0.4;
                else if (prob3 >= 0.1 && prob3 < 0.15) d = 0.45;
                else if (prob3 >= 0.15 && prob3 < 0.25) d = 0.5;
                else if (prob3 >= 0.25 && prob3 < 0.35) d = 0.55;
                else if (prob3 >= 0.35 && prob3 < 0.5) d = 0.6;
                else if (prob3 >= 0.5) d = 0.65;
                else d = 0;

                // Clubs with cash above 350,000,000 take the top balance band of 0.65 whatever
                // their balance.
                if (checkedTeams2.get(i).getCash() > 350000000)
                    d = 0.65;

                prob3 = d;

                // The player-to-squad ratio band peaks at 0.55 for 1.05 to 1.08 and falls back for
                // clearly stronger players.
                if (prob4 < 0.6) d = 0.1;
                else if (prob4 >= 0.6 && prob4 < 0.8) d = 0.2;
                else if (prob4 >= 0.8 && prob4 < 0.9) d = 0.25;
                else if (prob4 >= 0.9 && prob4 < 0.93) d = 0.35;
                else if (prob4 >= 0.93 && prob4 < 0.96) d = 0.4;
                else if (prob4 >= 0.96 && prob4 < 1.0) d = 0.45;
                else if (prob4 >= 1.0 && prob4 < 1.05) d = 0.5;
                else if (prob4 >= 1.05 && prob4 < 1.08) d = 0.55;
                else if (prob4 >= 1.08 && prob4 < 1.1) d = 0.45;
                else if (prob4 >= 1.1 && prob4 < 1.2) d = 0.35;
                else if (prob4 >= 1.2) d = 0.3;
                else d = 0;

                // Example: balance band 0.35 and prob4 = 1.0, which is band 0.5, give 0.5 + 0.35 +
                // 0.1 = 0.95. With fit 3 that becomes 1.1875, so the club offers about 119% of the
                // asking bid before the caps.
                oppTransfersOverheatRatio = d + prob3 + prob4/10.0;

                if (fit == 1) oppTransfersOverheatRatio *= 0.95;
                else if (fit == 2) oppTransfersOverheatRatio *= 1.1;
                else if (fit == 3) oppTransfersOverheatRatio *= 1.25;

                // The squadSizeWithLoans count scales the ratio: below 19 by 1.05, exactly 19 by 1.02, 24 by
                // 0.95 and 25 by 0.85. A count of 26 or more sets the ratio to 0, so the bid
                // becomes 0.
                x = (int)squadSizeWithLoans.get(checkedTeams2.get(i).getTeamId());

                if (x < 19) oppTransfersOverheatRatio *= 1.05;
                if (x == 19) oppTransfersOverheatRatio *= 1.02;
                if (x == 24) oppTransfersOverheatRatio *= 0.95;
                if (x == 25) oppTransfersOverheatRatio *= 0.85;
                if (x >= 26) oppTransfersOverheatRatio = 0;

                // Clubs with cash above 500,000,000 and a count under 21 add 0.075, even after the
                // scaling above.
                if (checkedTeams2.get(i).getCash() > 500000000 &&
                        (int)squadSizeWithLoans.get(checkedTeams2.get(i).getTeamId()) < 21)
                    oppTransfersOverheatRatio += 0.075;

                int teamBid = (int)Math.round(oppTransfersOverheatRatio * (double)bid);

                // Caps: a bid above 82% of cash becomes half the cash times 1 + z, with z below
                // 0.2. A bid above 120% of the asking bid is redrawn at 100% to 125% of it. The
                // result is then rounded to thousands.
                if (teamBid > checkedTeams2.get(i).getCash() * 0.82)
                    teamBid = (int)Math.round(checkedTeams2.get(i).getCash() * 0.5 * (z + 1));

                if (teamBid > (double)bid * 1.2)
                    teamBid = (int)Math.round((double)bid * (Math.random()/4 + 1));

                teamBid = (int)Math.round((double)teamBid/1000)*1000;

                // Zero bids pass this test, so a club whose ratio was zeroed still takes a bid
                // slot.
                if (teamBid >= 0) {

                    bids.add(teamBid);
                    bidTeams.add(checkedTeams2.get(i));

                }

            }

            if (!bids.isEmpty() && bids.size() == bidTeams.size()) {

                // Trims to five by repeatedly removing the entry at whichever index drew the
                // largest random number, which is a uniform random removal. bids and bidTeams lose
                // the same index, so they stay aligned.
                if (bids.size() > 5) {

                    while (bids.size() > 5) {

                        double max = 0;
                        int index = 0;

                        for (int i = 0; i < bids.size(); ++i) {

                            temp = Math.random();

                            if (temp > max) {

                                max = temp;
                                index = i;

                            }

                        }

                        bids.remove(index);
                        bidTeams.remove(index);

                    }

                }

                // Keeps only the highest bid. Ties go to the earliest entry because the comparison
                // is strict.
                if (bids.size() > 1) {

                    int elem = bids.get(0);
                    ClubValuation record = bidTeams.get(0);

                    for (int i = 0; i < bids.size(); ++i) {

                        if (bids.get(i) > elem) {

                            elem = bids.get(i);
                            record = bidTeams.get(i);

                        }

                    }

                    bids.clear();
                    bidTeams.clear();

                    bids.add(elem);
                    bidTeams.add(record);

                }

                ArrayList<Player> candidates = new ArrayList<>();
                // Counts the bidding club's players by group, with anything other than 0, 1 or 2
                // counted as group 3, to find where it has spare players.
                ArrayList squad = db1.getTeamPlayersNotOnLoan(bidTeams.get(0).getTeamId());

                int p1 = 0;
                int p2 = 0;
                int p3 = 0;
                int p4 = 0;

                for (int i = 0; i < squad.size(); ++i) {

                    if (((Player)squad.get(i)).getPositionGroup() == 0) p1++;
                    else if (((Player)squad.get(i)).getPositionGroup() == 1) p2++;
                    else if (((Player)squad.get(i)).getPositionGroup() == 2) p3++;
                    else p4++;

                }

                // Best bid short by more than 3,000,000: the bidder's squad is searched for an
                // extra player valued in [rem, 1.25 × rem). He must be neither reserved nor in
                // injuredPlayerIds, and his group must exceed 2 goalkeepers, 5 defenders, 5
                // midfielders or 3 forwards. Example: asking 10,000,000 and a bid of 6,000,000
                // give rem 4,000,000, so values from 4,000,000 up to 5,000,000 qualify.
                if ((int)bids.get(0) < bid - 3000000) {

                    int rem = bid - (int)bids.get(0);

                    for (int k1 = 0; k1 < squad.size(); ++k1) {

                        boolean playerUnavailable = false;

                        for (int k2 = 0; k2 < reservedPlayerIds.size(); ++k2) {

                            if ((int) reservedPlayerIds.get(k2) == ((Player) squad.get(k1)).getSquadSlot())
                                playerUnavailable = true;

                        }

                        for (int k2 = 0; k2 < injuredPlayerIds.size(); ++k2) {

                            if ((int) injuredPlayerIds.get(k2) == ((Player) squad.get(k1)).getSquadSlot())
                                playerUnavailable = true;

                        }

                        if (!playerUnavailable) {

                            if (((Player) squad.get(k1)).getPositionGroup() == 0 && p1 > 2) {

                                if (((Player) squad.get(k1)).getValue() >= rem
                                        && ((Player) squad.get(k1)).getValue() < 1.25 * rem)
                                    candidates.add((Player) squad.get(k1));

                            } else if (((Player) squad.get(k1)).getPositionGroup() == 1 && p2 > 5) {

                                if (((Player) squad.get(k1)).getValue() >= rem
                                        && ((Player) squad.get(k1)).getValue() < 1.25 * rem)
                                    candidates.add((Player) squad.get(k1));

                            } else if (((Player) squad.get(k1)).getPositionGroup() == 2 && p3 > 5) {

                                if (((Player) squad.get(k1)).getValue() >= rem
                                        && ((Player) squad.get(k1)).getValue() < 1.25 * rem)
                                    candidates.add((Player) squad.get(k1));

                            } else {

                                if ((((Player) squad.get(k1)).getPositionGroup() == 3 && p4 > 3) &&
                                        (((Player) squad.get(k1)).getValue() >= rem
                                                && ((Player) squad.get(k1)).getValue() < 1.25 * rem))
                                    candidates.add((Player) squad.get(k1));

                            }

                        }

                    }

                    // One random candidate is kept.
                    Collections.shuffle(candidates);

                    while (candidates.size() > 1)
                        candidates.remove(0);

                }else {

                    // Otherwise, a bid from 90% of the asking price up to just under it is raised
                    // to the asking price when the club's cash exceeds 1.25 times the asking bid.
                    if ((int)bids.get(0) > 0.9 * bid &&
                            (int)bids.get(0) < bid &&
                            (double)bidTeams.get(0).getCash() > 1.25 * bid)

                        bids.set(0, bid);

                }

                double balance = (double)teamBalances.get(bidTeams.get(0).getTeamId());

                int fit = getFitLevel(playersToSell.get(k).getPositionGroup(),
                        playersToSell.get(k).getPositionVariant(),
                        formations.get(bidTeams.get(0).getTeamId()).getId(),
                        bidTeams.get(0).getTeamId());

                // Fee and wage come from the Player helpers, given the ranks, fit, the bid's
                // premium over value and the balance. When the fee does not exceed the wage, the
                // fee becomes 0.
                int transferFee = playersToSell.get(k).getValueForSeason(level,
                        bidTeams.get(0).getLeagueRank());

                int salary = playersToSell.get(k).computeWage(transferFee, fit, bid - playersToSell.get(k).getValue(), balance);

                if (transferFee > salary)
                    transferFee = playersToSell.get(k).computeTransferFee(transferFee, salary);
                else
                    transferFee = 0;

                // With an exchange player the offer is recorded whatever the bid level. The sold
                // player's position count moves to the buyer and the exchange player's count moves
                // back. squadSize and squadSizeWithLoans are not changed on this path.
                if (!candidates.isEmpty()) {

                    int buyingTeamId = bidTeams.get(0).getTeamId();
                    int sellingTeamId = playersToSell.get(k).getShirtNumber();

                    if (playersToSell.get(k).getPositionGroup() == 0) {

                        int buyerSquadSize = (int)goalkeeperCount.get(buyingTeamId);
                        int sellerSquadSize = (int)goalkeeperCount.get(sellingTeamId);

                        goalkeeperCount.put(buyingTeamId, buyerSquadSize + 1);
                        goalkeeperCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 1 && playersToSell.get(k).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)defenderCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)defenderCentreCount.get(sellingTeamId);

                        defenderCentreCount.put(buyingTeamId, buyerSquadSize + 1);
                        defenderCentreCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 1 && playersToSell.get(k).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)defenderWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)defenderWideCount.get(sellingTeamId);

                        defenderWideCount.put(buyingTeamId, buyerSquadSize + 1);
                        defenderWideCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 2 && playersToSell.get(k).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)midfielderCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)midfielderCentreCount.get(sellingTeamId);

                        midfielderCentreCount.put(buyingTeamId, buyerSquadSize + 1);
                        midfielderCentreCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 2 && playersToSell.get(k).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)midfielderWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)midfielderWideCount.get(sellingTeamId);

                        midfielderWideCount.put(buyingTeamId, buyerSquadSize + 1);
                        midfielderWideCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 3 && playersToSell.get(k).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)forwardCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)forwardCentreCount.get(sellingTeamId);

                        forwardCentreCount.put(buyingTeamId, buyerSquadSize + 1);
                        forwardCentreCount.put(sellingTeamId, sellerSquadSize - 1);

                    } else if (playersToSell.get(k).getPositionGroup() == 3 && playersToSell.get(k).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)forwardWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)forwardWideCount.get(sellingTeamId);

                        forwardWideCount.put(buyingTeamId, buyerSquadSize + 1);
                        forwardWideCount.put(sellingTeamId, sellerSquadSize - 1);

                    }

                    // the player offered in exchange moves the other way
                    if (candidates.get(0).getPositionGroup() == 0) {

                        int buyerSquadSize = (int)goalkeeperCount.get(buyingTeamId);
                        int sellerSquadSize = (int)goalkeeperCount.get(sellingTeamId);

                        goalkeeperCount.put(buyingTeamId, buyerSquadSize - 1);
                        goalkeeperCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 1 && candidates.get(0).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)defenderCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)defenderCentreCount.get(sellingTeamId);

                        defenderCentreCount.put(buyingTeamId, buyerSquadSize - 1);
                        defenderCentreCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 1 && candidates.get(0).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)defenderWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)defenderWideCount.get(sellingTeamId);

                        defenderWideCount.put(buyingTeamId, buyerSquadSize - 1);
                        defenderWideCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 2 && candidates.get(0).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)midfielderCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)midfielderCentreCount.get(sellingTeamId);

                        midfielderCentreCount.put(buyingTeamId, buyerSquadSize - 1);
                        midfielderCentreCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 2 && candidates.get(0).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)midfielderWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)midfielderWideCount.get(sellingTeamId);

                        midfielderWideCount.put(buyingTeamId, buyerSquadSize - 1);
                        midfielderWideCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 3 && candidates.get(0).getPositionVariant() == 0) {

                        int buyerSquadSize = (int)forwardCentreCount.get(buyingTeamId);
                        int sellerSquadSize = (int)forwardCentreCount.get(sellingTeamId);

                        forwardCentreCount.put(buyingTeamId, buyerSquadSize - 1);
                        forwardCentreCount.put(sellingTeamId, sellerSquadSize + 1);

                    } else if (candidates.get(0).getPositionGroup() == 3 && candidates.get(0).getPositionVariant() == 1) {

                        int buyerSquadSize = (int)forwardWideCount.get(buyingTeamId);
                        int sellerSquadSize = (int)forwardWideCount.get(sellingTeamId);

                        forwardWideCount.put(buyingTeamId, buyerSquadSize - 1);
                        forwardWideCount.put(sellingTeamId, sellerSquadSize + 1);

                    }

                    // Reserving the exchange player keeps him out of later exchange searches and
                    // out of buildTransferList.
                    reservedPlayerIds.add(candidates.get(0).getSquadSlot());

                    db.insertOffer(playersToSell.get(k).getSquadSlot(),
                            bidTeams.get(0).getTeamId(), (int)bids.get(0),
                            playersToSell.get(k).getShirtNumber(), 0, bid,
                            salary, candidates.get(0).getSquadSlot(),
                            playersToSell.get(k).getValue(), 0,
                            candidates.get(0).getWage(), candidates.get(0).getValue());

                    // The ClubValuation is shared with teams, so later players in this loop see the
                    // lower cash. The database copy is updated as well.
                    bidTeams.get(0).setCash(bidTeams.get(0).getCash() - (int)bids.get(0));

                    db1.setTeamCash(bidTeams.get(0).getCash(), bidTeams.get(0).getTeamId());

                } else {

                    // Without an exchange player, only a bid at or above the asking price counts.
                    // squadSize, squadSizeWithLoans and the position count then move by one from seller to
                    // buyer.
                    if ((int)bids.get(0) >= bid) {

                        int buyingTeamId = bidTeams.get(0).getTeamId();
                        int sellingTeamId = playersToSell.get(k).getShirtNumber();

                        int buyerSquadSize = (int)squadSize.get(buyingTeamId);
                        int sellerSquadSize = (int)squadSize.get(sellingTeamId);

                        int buyerSquadSizeWithLoans = (int)squadSizeWithLoans.get(buyingTeamId);
                        int sellerSquadSizeWithLoans = (int)squadSizeWithLoans.get(sellingTeamId);

                        squadSize.put(buyingTeamId, buyerSquadSize + 1);
                        squadSize.put(sellingTeamId, sellerSquadSize - 1);

                        squadSizeWithLoans.put(buyingTeamId, buyerSquadSizeWithLoans + 1);
                        squadSizeWithLoans.put(sellingTeamId, sellerSquadSizeWithLoans - 1);

                        if (playersToSell.get(k).getPositionGroup() == 0) {

                            int buyerCount = (int)goalkeeperCount.get(buyingTeamId);
                            int sellerCount = (int)goalkeeperCount.get(sellingTeamId);

                            goalkeeperCount.put(buyingTeamId, buyerCount + 1);
                            goalkeeperCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 1 && playersToSell.get(k).getPositionVariant() == 0) {

                            int buyerCount = (int)defenderCentreCount.get(buyingTeamId);
                            int sellerCount = (int)defenderCentreCount.get(sellingTeamId);

                            defenderCentreCount.put(buyingTeamId, buyerCount + 1);
                            defenderCentreCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 1 && playersToSell.get(k).getPositionVariant() == 1) {

                            int buyerCount = (int)defenderWideCount.get(buyingTeamId);
                            int sellerCount = (int)defenderWideCount.get(sellingTeamId);

                            defenderWideCount.put(buyingTeamId, buyerCount + 1);
                            defenderWideCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 2 && playersToSell.get(k).getPositionVariant() == 0) {

                            int buyerCount = (int)midfielderCentreCount.get(buyingTeamId);
                            int sellerCount = (int)midfielderCentreCount.get(sellingTeamId);

                            midfielderCentreCount.put(buyingTeamId, buyerCount + 1);
                            midfielderCentreCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 2 && playersToSell.get(k).getPositionVariant() == 1) {

                            int buyerCount = (int)midfielderWideCount.get(buyingTeamId);
                            int sellerCount = (int)midfielderWideCount.get(sellingTeamId);

                            midfielderWideCount.put(buyingTeamId, buyerCount + 1);
                            midfielderWideCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 3 && playersToSell.get(k).getPositionVariant() == 0) {

                            int buyerCount = (int)forwardCentreCount.get(buyingTeamId);
                            int sellerCount = (int)forwardCentreCount.get(sellingTeamId);

                            forwardCentreCount.put(buyingTeamId, buyerCount + 1);
                            forwardCentreCount.put(sellingTeamId, sellerCount - 1);

                        } else if (playersToSell.get(k).getPositionGroup() == 3 && playersToSell.get(k).getPositionVariant() == 1) {

                            int buyerCount = (int)forwardWideCount.get(buyingTeamId);
                            int sellerCount = (int)forwardWideCount.get(sellingTeamId);

                            forwardWideCount.put(buyingTeamId, buyerCount + 1);
                            forwardWideCount.put(sellingTeamId, sellerCount - 1);

                        }

                        db.insertOffer(playersToSell.get(k).getSquadSlot(),
                                bidTeams.get(0).getTeamId(),
                                (int)bids.get(0), playersToSell.get(k).getShirtNumber(),
                                0, bid, salary, 0,
                                playersToSell.get(k).getValue(), 0,
                                0, 0);

                        bidTeams.get(0).setCash(bidTeams.get(0).getCash() - (int)bids.get(0));

                        db1.setTeamCash(bidTeams.get(0).getCash(), bidTeams.get(0).getTeamId());

                    }else {

                        // Rejected sale: stored with buyer 0, bid 0 and flag 1, keeping the asking
                        // bid and the value on record.
                        db.insertOffer(playersToSell.get(k).getSquadSlot(),
                                0, 0, playersToSell.get(k).getShirtNumber(), 1, bid,
                                0, 0, playersToSell.get(k).getValue(), 0,
                                0, 0);

                    }

                }

            }

            // Cleared per player, so a player with no bids never inherits bids from the previous
            // one.
            bids.clear();
            bidTeams.clear();

        }

        db1.close();

        db.close();

    }

    /**
     * Decides which clubs put a player up for sale this pass. The chance grows as teamBalances
     * falls below 1,350,000: prob2 = max(0, −tanh((balance − 1,350,000) / 1,350,000) × 0.35),
     * compared with x drawn uniformly from [0, 0.5). Example: balance 0 gives tanh(−1) ≈ −0.762,
     * so prob2 ≈ 0.267, about a 53% chance. Balances at or above 1,350,000 never sell.
     */
    public void selectPlayersToSell(){

        double indexBankruptcy, prob2, x;

        playersToSell.clear();

        for (int k = 0; k < teams.size(); ++k) {

            x = Math.random() / 2.0;

            if (teams.get(k).getTeamId() != userTeamId) {

                indexBankruptcy = (double)teamBalances.get(teams.get(k).getTeamId()) - 1500000 * 0.9;

                prob2 = Math.max(0, -Math.tanh(indexBankruptcy / (1500000 * 0.9)) * 0.35);

                Log.d("transferCentre_CPUputToSell", "team: " + teams.get(k).getName() + ": indexBankruptcy: " + indexBankruptcy + " :   prob: " + prob2);

                if (x < prob2) {

                    // A club needs a squadSizeWithLoans count above 18. The chosen player is reserved, so
                    // buildTransferList cannot list him too.
                    if ((int) squadSizeWithLoans.get(teams.get(k).getTeamId()) > 18) {

                        Player player = pickPlayerToSell(teams.get(k).getTeamId());

                        if (player != null) {

                            reservedPlayerIds.add(player.getSquadSlot());

                            playersToSell.add(player);

                        }

                    }

                }

            }

        }

    }

    /**
     * Fills the shared count maps from GameDatabase, then lowers squadSize and squadSizeWithLoans for
     * the extra sellers and buyers held in ContractDao. Finally it sets teamBalances for
     * every club in teams. Every selling and bidding method depends on this having run.
     */
    public void loadState(Context context) {

        ContractDao db1 = new ContractDao(context);
        ArrayList playerToSell = db1.getExtraPlayerSellers();
        ArrayList playerToBuy = db1.getExtraPlayerBuyers();
        db1.close();

        GameDatabase db2 = new GameDatabase(context);
        goalkeeperCount = db2.countGoalkeepersByTeam();
        defenderCentreCount = db2.countPlayersPosition1ByTeam();
        defenderWideCount = db2.getDoubleRoleCountByTeam();
        midfielderCentreCount = db2.countPlayersPosition2ByTeam();
        midfielderWideCount = db2.countPlayersByTeam();
        forwardCentreCount = db2.getPositionCountByTeam();
        forwardWideCount = db2.getPlayerCountsByTeam();
        squadSize = db2.countPlayersPerTeam();
        squadSizeWithLoans = db2.countPlayersWithLoans();
        db2.close();

        // Each extra seller record lowers squadSize and squadSizeWithLoans by one for its getDraws() club. A
        // club missing from either map throws on unboxing.
        for (int k = 0; k < playerToSell.size(); ++k) {

            int s1 = (int)squadSize.get(((PlayerContract)playerToSell.get(k)).getDraws());
            int s2 = (int)squadSizeWithLoans.get(((PlayerContract)playerToSell.get(k)).getDraws());

            squadSize.put(((PlayerContract)playerToSell.get(k)).getDraws(), s1 - 1);
            squadSizeWithLoans.put(((PlayerContract)playerToSell.get(k)).getDraws(), s2 - 1);

        }

        // Each extra buyer record lowers the same counts for its getBuyerTeamId() club; both loops
        // subtract.
        for (int k = 0; k < playerToBuy.size(); ++k) {

            int s1 = (int)squadSize.get(((PlayerContract)playerToBuy.get(k)).getBuyerTeamId());
            int s2 = (int)squadSizeWithLoans.get(((PlayerContract)playerToBuy.get(k)).getBuyerTeamId());

            squadSize.put(((PlayerContract)playerToBuy.get(k)).getBuyerTeamId(), s1 - 1);
            squadSizeWithLoans.put(((PlayerContract)playerToBuy.get(k)).getBuyerTeamId(), s2 - 1);

        }

        double amount;

        // Balances are set only for clubs in teams, which excludes the user's club.
        for (int k = 0; k < teams.size(); ++k) {

            amount = teams.get(k).calculateTeamValue(context);
            teamBalances.put(teams.get(k).getTeamId(), amount);

        }

    }

}
