/*
 * Holds the state of a multiplayer match between two teams and derives numbers from it: the
 * computer side's substitution choice, a crowd figure, and multipliers scaled by ball position,
 * defensive line and defensive style. The lineup maps and bench lists feed CPUsubs, together with
 * the red-card and brought-on ID lists. CPUsubs either picks one lineup key and passes it to
 * gettingSub or clears isCPUChanging. The three factor methods read the shared ball position, pass
 * flags and per-team defensive settings, and they return 1 when no rule applies.
 * attendanceCalculus reads stadium and rank data through SQLHandler_Database_multiplayer and
 * closes it before doing its arithmetic.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {
    /**
     * Bench players; CPUsubs counts them by position id and averages their overall_real.
     */
    private final ArrayList<Player_multiplayer> subs_away;
    private final ArrayList<Player_multiplayer> subs_home;
    /**
     * Defensive line values; a value of 50 makes the base of every factor formula exactly 1, for
     * example 0.75 + 50 / 200.0 and 0.875 + 50 / 400.0.
     */
    private int id_defensive_line_home;
    private int id_defensive_line_away;
    /**
     * Defensive style values; only 0 and 2 change calculateFactorDefensiveStyle, and any other
     * value leaves it at 1.
     */
    private int id_defensiveStyle_home;
    private int id_defensiveStyle_away;
    /**
     * Keyed by lineup slot; CPUsubs passes the key, not the player ID, to gettingSub, and a key of
     * 0 counts as no selection.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away;
    /**
     * Ball position, read in bands of five: 21 and above and 16 to 20 on the home side of the
     * checks mirror 5 and below and 6 to 10 on the away side.
     */
    private int pos_WhereIsTheBall;
    private boolean isPossessionChanged;
    /**
     * The danger factor applies only while this is set; isLongPass then raises the exponents.
     */
    private boolean moveByPass;
    private boolean isLongPass;
    private int id_home;
    private int id_away;
    /**
     * Player IDs sent off; every selection pass in CPUsubs skips these players.
     */
    private final ArrayList<Integer> playersIDredcard_home;
    private final ArrayList<Integer> playersIDredcard_away;
    /**
     * Players already brought on; the fallback passes in CPUsubs skip them, but the first
     * weakest-player pass does not.
     */
    private final ArrayList<Integer> idSubsHomeIn;
    private final ArrayList<Integer> idSubsAwayIn;
    /**
     * CPUsubs sets this to false when it ends without a choice.
     */
    private boolean isCPUChanging;

    /**
     * Picks one player to take off for the home or away side and hands the choice to gettingSub.
     * It first tries the weakest eligible player if he is clearly below the team and the bench is
     * clearly better. Otherwise it chooses by aux: for -2 to 0 the weakest of positions 1 and 2,
     * for 1 and 2 the weakest of positions 2 and 3, and beyond that the strongest tiring player.
     * Only lineup players whose position id has at least one bench player count.
     */
    private void CPUsubs(boolean isHome, int aux, int minute){
        // Lineup key and position of the chosen player; if either stays 0, no substitution is
        // made.
        int idSelectedPlayerOut = 0; int posSelectedPlayerOut = 0;
        // best_overall starts at 0, so the fitness pass needs a positive overall; worst_overall_id
        // keeps a player ID, not a map key, for the second lookup.
        double best_overall = 0; double worst_overall_id = 0; double stat_selectedPlayerOut;

        // Bench counters for position ids 3, 2 and 1; a lineup player is eligible only while the
        // counter for his position is positive.
        int casa = 0; int fora = 0; int defesas = 0;

        // Becomes 1 as soon as any pass chooses a player; the aux-based passes run only while it
        // is still 0.
        int var = 0;

        if(isHome){
            for (int i = 0; i < subs_home.size(); i++) {
                // Bench players with a position id outside 1 to 3 add to no counter.
                if (subs_home.get(i).getPosicao_id() == 1) {
                    defesas ++;
                } else if (subs_home.get(i).getPosicao_id() == 2) {
                    fora ++;
                } else if (subs_home.get(i).getPosicao_id() == 3) {
                    casa ++;
                }
            }

            // total overall and weakest player of the lineup, only positions covered by the bench,
            // red-carded players excluded
            double overall = 0; double numPlayers = 0;
            // Starts far above any overall, so the first eligible player sets the minimum.
            stat_selectedPlayerOut = 9000;
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                boolean selectedPlayerOutNotInActualLineup = true;
                for (int k = 0; k < playersIDredcard_home.size(); k++) {
                    if (playersIDredcard_home.get(k) == entry.getValue().getId_jog()) {
                        selectedPlayerOutNotInActualLineup = false;
                    }
                }
                // Sums and counts only eligible players, so the team average and the weakest
                // player come from the same set.
                if(selectedPlayerOutNotInActualLineup && entry.getValue().getPosicao_id() > 0 && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                    overall += entry.getValue().getOverall_real();
                    numPlayers += 1;
                    if(entry.getValue().getOverall_real() < stat_selectedPlayerOut){
                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                        worst_overall_id = entry.getValue().getId_jog();
                    }
                }
            }
            double auxoverall = 0; double numSubs = 0;
            // Bench average uses every bench player with a position id above 0.
            for (int h = 0; h < subs_home.size(); h++) {
                if(subs_home.get(h).getPosicao_id() > 0) {
                    auxoverall += subs_home.get(h).getOverall_real();
                    numSubs += 1;
                }
            }
            // weakest player clearly below the team average and the bench clearly better than him
            if (stat_selectedPlayerOut / (overall / numPlayers) < 0.84 && auxoverall / numSubs / stat_selectedPlayerOut > 1.2) {
                // Second scan recovers the map key and position of the player whose ID matched the
                // weakest one.
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                    boolean selectedPlayerOutNotInActualLineup = true;
                    for (int k = 0; k < playersIDredcard_home.size(); k++) {
                        if (playersIDredcard_home.get(k) == entry.getValue().getId_jog()) {
                            selectedPlayerOutNotInActualLineup = false;
                        }
                    }
                    if(selectedPlayerOutNotInActualLineup) {
                        if (entry.getValue().getId_jog() == worst_overall_id) {
                            idSelectedPlayerOut = entry.getKey();
                            posSelectedPlayerOut = entry.getValue().getPosicao_id();
                            var = 1;
                        }
                    }
                }
            }
            if (var == 0) {
                // aux from -2 to 2 chooses by position; any other aux uses the fitness pass.
                if(aux > -3 && aux < 3) {
                    // aux of 0 or below looks only at positions 1 and 2 (posicao_id < 3).
                    if (aux <= 0) {
                        // Sentinel above any overall; the strict < keeps the first minimum met in
                        // HashMap order, which is not specified.
                        stat_selectedPlayerOut = 999;
                        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                            boolean selectedPlayerOutNotInActualLineup = true;
                            for (int k = 0; k < playersIDredcard_home.size(); k++) {
                                if (playersIDredcard_home.get(k) == entry.getValue().getId_jog()) {
                                    selectedPlayerOutNotInActualLineup = false;
                                }
                            }
                            if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                                if (entry.getValue().getPosicao_id() < 3) {
                                    boolean dont = false;
                                    // A player already brought on cannot be taken off again in
                                    // this pass.
                                    for(int j=0; j<idSubsHomeIn.size(); j++) {
                                        if (entry.getValue().getId_jog() == idSubsHomeIn.get(j)) {
                                            dont = true;
                                        }
                                    }
                                    if (entry.getValue().getOverall_real() < stat_selectedPlayerOut && !dont) {
                                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                                        idSelectedPlayerOut = entry.getKey();
                                        posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                        var = 1;
                                    }
                                }
                            }
                        }
                    } else {
                        // aux of 1 or 2 looks only at positions 2 and 3 (posicao_id > 1).
                        stat_selectedPlayerOut = 999;
                        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                            boolean selectedPlayerOutNotInActualLineup = true;
                            for (int k = 0; k < playersIDredcard_home.size(); k++) {
                                if (playersIDredcard_home.get(k) == entry.getValue().getId_jog()) {
                                    selectedPlayerOutNotInActualLineup = false;
                                }
                            }
                            if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                                if (entry.getValue().getPosicao_id() > 1) {
                                    boolean dont = false;
                                    for(int j=0; j<idSubsHomeIn.size(); j++) {
                                        if (entry.getValue().getId_jog() == idSubsHomeIn.get(j)) {
                                            dont = true;
                                        }
                                    }
                                    if (entry.getValue().getOverall_real() < stat_selectedPlayerOut && !dont) {
                                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                                        idSelectedPlayerOut = entry.getKey();
                                        posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                        var = 1;
                                    }
                                }
                            }
                        }
                    }
                }else {
                    // For aux of 3 or more, or -3 or less, takes the highest overall among players
                    // with fitness below 97; a player at 97 or above is never picked here.
                    for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                        boolean selectedPlayerOutNotInActualLineup = true;
                        for (int k = 0; k < playersIDredcard_home.size(); k++) {
                            if (playersIDredcard_home.get(k) == entry.getValue().getId_jog()) {
                                selectedPlayerOutNotInActualLineup = false;
                            }
                        }
                        if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                            if (entry.getValue().getFitness() < 97) {
                                boolean dont = false;
                                for(int j=0; j<idSubsHomeIn.size(); j++) {
                                    if (entry.getValue().getId_jog() == idSubsHomeIn.get(j)) {
                                        dont = true;
                                    }
                                }
                                // The strict > means ties keep the first player found, and a
                                // player with overall 0 is never chosen.
                                if (entry.getValue().getOverall_real() > best_overall && !dont) {
                                    best_overall = entry.getValue().getOverall_real();
                                    idSelectedPlayerOut = entry.getKey();
                                    posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                    var = 1;
                                }
                            }
                        }
                    }
                }
            }

        }else{

            // Same steps as the home branch, using the away bench, lineup, red-card and brought-on
            // lists.
            for (int i = 0; i < subs_away.size(); i++) {
                if (subs_away.get(i).getPosicao_id() == 1) {
                    defesas ++;
                } else if (subs_away.get(i).getPosicao_id() == 2) {
                    fora ++;
                } else if (subs_away.get(i).getPosicao_id() == 3) {
                    casa ++;
                }
            }

            // total overall and weakest player of the lineup, only positions covered by the bench
            double overall = 0; double numPlayers = 0;
            stat_selectedPlayerOut = 9000;
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                boolean selectedPlayerOutNotInActualLineup = true;
                for (int k = 0; k < playersIDredcard_away.size(); k++) {
                    if (playersIDredcard_away.get(k) == entry.getValue().getId_jog()) {
                        selectedPlayerOutNotInActualLineup = false;
                    }
                }
                if(selectedPlayerOutNotInActualLineup && entry.getValue().getPosicao_id() > 0 && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                    overall += entry.getValue().getOverall_real();
                    numPlayers += 1;

                    if(entry.getValue().getOverall_real() < stat_selectedPlayerOut){
                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                        worst_overall_id = entry.getValue().getId_jog();
                    }
                }
            }
            double auxoverall = 0; double numSubs = 0;
            for (int h = 0; h < subs_away.size(); h++) {
                if(subs_away.get(h).getPosicao_id() > 0) {
                    auxoverall += subs_away.get(h).getOverall_real();
                    numSubs += 1;
                }
            }

            // Same thresholds as the home side: weakest below 84% of the team average and bench
            // average more than 1.2 times his overall.
            if (stat_selectedPlayerOut / (overall / numPlayers) < 0.84 && auxoverall / numSubs / stat_selectedPlayerOut > 1.2) {
                for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                    boolean selectedPlayerOutNotInActualLineup = true;
                    for (int k = 0; k < playersIDredcard_away.size(); k++) {
                        if (playersIDredcard_away.get(k) == entry.getValue().getId_jog()) {
                            selectedPlayerOutNotInActualLineup = false;
                        }
                    }
                    if(selectedPlayerOutNotInActualLineup) {
                        if (entry.getValue().getId_jog() == worst_overall_id) {
                            idSelectedPlayerOut = entry.getKey();
                            posSelectedPlayerOut = entry.getValue().getPosicao_id();
                            var = 1;
                        }
                    }
                }
            }
            if (var == 0) {
                // Same aux split as the home branch: -2 to 0, 1 to 2, then everything else.
                if(aux > -3 && aux < 3) {
                    if (aux <= 0) {
                        stat_selectedPlayerOut = 999;
                        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                            boolean selectedPlayerOutNotInActualLineup = true;
                            for (int k = 0; k < playersIDredcard_away.size(); k++) {
                                if (playersIDredcard_away.get(k) == entry.getValue().getId_jog()) {
                                    selectedPlayerOutNotInActualLineup = false;
                                }
                            }
                            if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                                if (entry.getValue().getPosicao_id() < 3) {
                                    boolean dont = false;
                                    for (int j = 0; j < idSubsAwayIn.size(); j++) {
                                        if (entry.getValue().getId_jog() == idSubsAwayIn.get(j)) {
                                            dont = true;
                                        }
                                    }
                                    if (entry.getValue().getOverall_real() < stat_selectedPlayerOut && !dont) {
                                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                                        idSelectedPlayerOut = entry.getKey();
                                        posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                        var = 1;
                                    }
                                }
                            }
                        }
                    } else {
                        stat_selectedPlayerOut = 999;
                        for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                            boolean selectedPlayerOutNotInActualLineup = true;
                            for (int k = 0; k < playersIDredcard_away.size(); k++) {
                                if (playersIDredcard_away.get(k) == entry.getValue().getId_jog()) {
                                    selectedPlayerOutNotInActualLineup = false;
                                }
                            }
                            if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                                if (entry.getValue().getPosicao_id() > 1) {
                                    boolean dont = false;
                                    for(int j=0; j<idSubsAwayIn.size(); j++) {
                                        if (entry.getValue().getId_jog() == idSubsAwayIn.get(j)) {
                                            dont = true;
                                        }
                                    }
                                    if (entry.getValue().getOverall_real() < stat_selectedPlayerOut && !dont) {
                                        stat_selectedPlayerOut = entry.getValue().getOverall_real();
                                        idSelectedPlayerOut = entry.getKey();
                                        posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                        var = 1;
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Fitness pass for the away side, same 97 limit and same rule for ties.
                    for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                        boolean selectedPlayerOutNotInActualLineup = true;
                        for (int k = 0; k < playersIDredcard_away.size(); k++) {
                            if (playersIDredcard_away.get(k) == entry.getValue().getId_jog()) {
                                selectedPlayerOutNotInActualLineup = false;
                            }
                        }
                        if (selectedPlayerOutNotInActualLineup && ((entry.getValue().getPosicao_id() == 1 && defesas > 0) || (entry.getValue().getPosicao_id() == 2 && fora > 0) || (entry.getValue().getPosicao_id() == 3 && casa > 0))) {
                            if (entry.getValue().getFitness() < 97) {
                                boolean dont = false;
                                for(int j=0; j<idSubsAwayIn.size(); j++) {
                                    if (entry.getValue().getId_jog() == idSubsAwayIn.get(j)) {
                                        dont = true;
                                    }
                                }
                                if(entry.getValue().getOverall_real() > best_overall && !dont){
                                    best_overall = entry.getValue().getOverall_real();
                                    idSelectedPlayerOut = entry.getKey();
                                    posSelectedPlayerOut = entry.getValue().getPosicao_id();
                                    var = 1;
                                }
                            }
                        }
                    }
                }
            }

        }

        // Hands over only when a pass set var and both the key and the position are nonzero;
        // gettingSub also receives aux.
        if(var != 1 || idSelectedPlayerOut == 0 || posSelectedPlayerOut == 0){
            isCPUChanging = false;
        } else {
            gettingSub(isHome, idSelectedPlayerOut, aux);
        }
    }


    /**
     * Estimates the crowd for the home team's match: the home average attendance raised by a
     * random amount and by the visitor's rank, capped at stadium capacity.
     */
    private int attendanceCalculus(Context context) {
        SQLHandler_Database_multiplayer sqlHandler = new SQLHandler_Database_multiplayer(context);
        int capacidade_estadio = sqlHandler.getStadiumCapacityByID(id_home);
        int media_espectadores_casa = sqlHandler.getStadiumAVGattendanceByID(id_home);
        int classificacao_visitante = sqlHandler.getTeamRankByID(id_away);
        // All three values are read before the handler is closed, and the rest needs no database.
        sqlHandler.close();

        // Math.random() is in [0, 1), so the factor runs from 1.0 up to below 1.2; an average of
        // 20000 gives 20000 to 23999 before truncation.
        int n = (int) (media_espectadores_casa * (1 + Math.random() / 5));

        // Ranks 1 to 14 multiply by 1.35, 15 to 28 by 1.15, 29 to 42 by 1.08, and 43 or more leave
        // n unchanged. The compound *= casts back to int and truncates, so 22000 at rank 10 gives
        // 29700.
        if (classificacao_visitante < 15) {
            n *= 1.35;
        } else if (classificacao_visitante < 29) {
            n *= 1.15;
        } else if (classificacao_visitante < 43) {
            n *= 1.08;
        }

        // Continuing the example, a capacity of 25000 cuts 29700 to 25000.
        n = Math.min(n, capacidade_estadio);

        return n;
    }

    /**
     * Multiplier for passes into the last two bands of the attacking side, based on the defending
     * team's line. Without a pass, or with the ball outside those bands, it returns 1.
     */
    private double calculateFactorDefensiveLine_danger() {
        if (moveByPass) {
            // Long passes use exponents 3.5 and 3, short passes 2 and 1.5, so the same line moves
            // the factor further on long passes.
            if (isLongPass) {
                if (isHomeHasTheBall()) {
                    if (pos_WhereIsTheBall >= 21) {
                        return Math.pow(0.75 + id_defensive_line_away / 200.0, 3.5);
                    } else if (pos_WhereIsTheBall < 21 && pos_WhereIsTheBall >= 16) {
                        return Math.pow(0.875 + id_defensive_line_away / 400.0, 3);
                    }
                } else {
                    // The away side with the ball is checked against the low end of the pitch and
                    // the home team's line.
                    if (pos_WhereIsTheBall <= 5) {
                        return Math.pow(0.75 + id_defensive_line_home / 200.0, 3.5);
                    } else if (pos_WhereIsTheBall > 5 && pos_WhereIsTheBall <= 10) {
                        return Math.pow(0.875 + id_defensive_line_home / 400.0, 3);
                    }
                }
            } else {
                if (isHomeHasTheBall()) {
                    if (pos_WhereIsTheBall >= 21) {
                        return Math.pow(0.75 + id_defensive_line_away / 200.0, 2);
                    } else if (pos_WhereIsTheBall < 21 && pos_WhereIsTheBall >= 16) {
                        return Math.pow(0.875 + id_defensive_line_away / 400.0, 1.5);
                    }
                } else {
                    if (pos_WhereIsTheBall <= 5) {
                        return Math.pow(0.75 + id_defensive_line_home / 200.0, 2);
                    } else if (pos_WhereIsTheBall > 5 && pos_WhereIsTheBall <= 10) {
                        return Math.pow(0.875 + id_defensive_line_home / 400.0, 1.5);
                    }
                }
            }
        }
        // Reached for any band outside the two checked ones and whenever moveByPass is false.
        return 1;
    }

    /**
     * Multiplier for possession in every band, from the defending team's line. Near the defender's
     * goal a high line raises it, in the middle band it is 1, and near the attacker's own goal the
     * line term is inverted with (100 - line).
     */
    private double calculateFactorDefensiveLine_possession() {
        if (isHomeHasTheBall()) {
            if (pos_WhereIsTheBall >= 21) {
                return Math.pow(0.75 + id_defensive_line_away / 200.0, 3);
            } else if (pos_WhereIsTheBall < 21 && pos_WhereIsTheBall >= 16) {
                return Math.pow(0.875 + id_defensive_line_away / 400.0, 2.5);
            } else if (pos_WhereIsTheBall < 16 && pos_WhereIsTheBall >= 11) {
                // The middle band 11 to 15 is neutral for either side.
                return 1;
            } else if (pos_WhereIsTheBall < 11 && pos_WhereIsTheBall >= 6) {
                return Math.pow(0.875 + ((100 - id_defensive_line_away) / 400.0), 1.5);
            } else {
                return Math.pow(0.75 + ((100 - id_defensive_line_away) / 200.0), 1);
            }
        } else {
            // Mirror of the home branch using the home team's line, with the bands counted from
            // the low end.
            if (pos_WhereIsTheBall <= 5) {
                return Math.pow(0.75 + id_defensive_line_home / 200.0, 3);
            } else if (pos_WhereIsTheBall > 5 && pos_WhereIsTheBall <= 10) {
                return Math.pow(0.875 + id_defensive_line_home / 400.0, 2.5);
            } else if (pos_WhereIsTheBall > 10 && pos_WhereIsTheBall <= 15) {
                return 1;
            } else if (pos_WhereIsTheBall > 15 && pos_WhereIsTheBall <= 20) {
                return Math.pow(0.875 + ((100 - id_defensive_line_home) / 400.0), 1.5);
            } else {
                return Math.pow(0.75 + ((100 - id_defensive_line_home) / 200.0), 1);
            }
        }
    }

    /**
     * Multiplier from the defending team's style, meaning the side without the ball. Style 0 gives
     * 0.75 when possession has just changed and 1.1 otherwise, and style 2 gives 1.25 and 0.9, so
     * the two styles pull in opposite directions in each case.
     */
    private double calculateFactorDefensiveStyle() {
        if (isPossessionChanged) {
            if (isHomeHasTheBall()) {
                if (id_defensiveStyle_away == 0) return 0.75;
                else if (id_defensiveStyle_away == 2) return 1.25;
            } else {
                if (id_defensiveStyle_home == 0) return 0.75;
                else if (id_defensiveStyle_home == 2) return 1.25;
            }
        } else {
            if (isHomeHasTheBall()) {
                if (id_defensiveStyle_away == 0) return 1.1;
                else if (id_defensiveStyle_away == 2) return 0.9;
            } else {
                if (id_defensiveStyle_home == 0) return 1.1;
                else if (id_defensiveStyle_home == 2) return 0.9;
            }
        }
        // Any other style value, on either branch, gives a neutral 1.
        return 1;
    }
}
