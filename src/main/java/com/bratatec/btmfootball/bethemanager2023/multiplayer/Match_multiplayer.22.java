package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class Match_multiplayer {
    private boolean isYellowCardHome, isRedCardHome, isYellowCardAway, isRedCardAway;
    private final ArrayList<Integer> playersIDyellowcard_home, playersIDredcard_home, playersIDyellowcard_away, playersIDredcard_away;
    private boolean penalty;
    private final HashMap<Integer, Player_multiplayer> actualLineup_home, actualLineup_away;
    private boolean homeHasTheBall;

    /**
     * Runs only when a penalty was given. The card falls on the defending side: away when
     * homeHasTheBall, home otherwise. Half of penalties get a card decision, and of those 80% are
     * straight reds. That makes 40% straight reds and 10% that go through the yellow check.
     */
    public void penaltyDiscipline() {

        int index, edad = 0;
        double cardo = 2;

        // check if a penalty was awarded
        if (penalty) {

            // The player looked up is from the team without the ball, so the lineups and card
            // lists swap between the two branches.
            if (homeHasTheBall) {

                // dictamen de penalti a favor del equipo local
                if (Math.random() > 0.5) {

                    // check who will defended.
                    index = setPlayerWhoWillDefend_assist();

                    // 20% chance of a possible yellow card, otherwise a straight red card
                    if (Math.random() > 0.8) {

                        // Possible yellow card
                        for (int i = 0; i < playersIDyellowcard_away.size(); i++) {
                            if (playersIDyellowcard_away.get(i) == actualLineup_away.get(index).getId_jog()) {
                                // el jugador defensor ya ha sido amonestado. Proceso de expulsión.
                                edad = 1;
                                break;
                            }
                        }
                        // comprobación del estado de amonestación del jugador en cuestión
                        cardo = (edad == 0) ? 1 : 2;
                        // With no earlier yellow, cardo is 1 and Math.random() < 1 always holds,
                        // so the yellow is certain. A defender already on a yellow has cardo 2,
                        // giving a 50% chance of a second yellow and dismissal.
                        if (Math.random() < (1 / cardo)) {
                            actualLineup_away.get(index).addRating(-1.3);
                            isYellowCardAway = true;
                            playersIDyellowcard_away.add(actualLineup_away.get(index).getId_jog());
                            if (edad != 0) {
                                // el jugador amonestado es expulsado tras recibir la segunda amarilla
                                playersIDredcard_away.add(actualLineup_away.get(index).getId_jog());
                                isRedCardAway = true;
                                // The false flag marks the away side and the dismissed player's
                                // id, so set-piece duties can be checked after the red card.
                                checkSetPieces(false, actualLineup_away.get(index).getId_jog());
                                // A second-yellow dismissal ends the method here. A first yellow
                                // falls through with no set-piece check.
                                return;
                            }
                        }
                    } else {
                        // Straight red card
                        actualLineup_away.get(index).addRating(-2.8);
                        isRedCardAway = true;
                        playersIDredcard_away.add(actualLineup_away.get(index).getId_jog());
                        checkSetPieces(false, actualLineup_away.get(index).getId_jog());
                    }
                }
            } else {

                // penalti a favor del equipo visitante
                if (Math.random() > 0.5) {

                    // check who will defended.
                    index = setPlayerWhoWillDefend_assist();

                    // 20% chance of a possible yellow card, otherwise a straight red card
                    if (Math.random() > 0.8) {
                        for (int i = 0; i < playersIDyellowcard_home.size(); i++) {
                            if (playersIDyellowcard_home.get(i) == actualLineup_home.get(index).getId_jog()) {
                                // el jugador defensor ya ha sido amonestado. Proceso de expulsión.
                                edad = 1;
                                break;
                            }
                        }
                        // comprobación del estado de amonestación del jugador en cuestión
                        cardo = (edad == 0) ? 1 : 2;
                        if (Math.random() < (1 / cardo)) {
                            actualLineup_home.get(index).addRating(-1.3);
                            isYellowCardHome = true;
                            playersIDyellowcard_home.add(actualLineup_home.get(index).getId_jog());
                            if (edad != 0) {
                                // el jugador amonestado es expulsado tras recibir la segunda amarilla
                                playersIDredcard_home.add(actualLineup_home.get(index).getId_jog());
                                isRedCardHome = true;
                                // The true flag marks the home side, mirroring the away branch.
                                checkSetPieces(true, actualLineup_home.get(index).getId_jog());
                                return;
                            }
                        }
                    } else {
                        // Straight red card
                        actualLineup_home.get(index).addRating(-2.8);
                        isRedCardHome = true;
                        playersIDredcard_home.add(actualLineup_home.get(index).getId_jog());
                        checkSetPieces(true, actualLineup_home.get(index).getId_jog());
                    }
                }
            }
        }
    }

}
