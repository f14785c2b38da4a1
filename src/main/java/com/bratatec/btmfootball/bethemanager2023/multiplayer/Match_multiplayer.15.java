/*
 * Picks at random which lineup slot of the side without the ball is sent to contest play, with the
 * odds shaped by where the ball is. homeHasTheBall decides which lineup map and which red-card
 * list are read. Each slot with a positive key whose player is not sent off draws Math.random()
 * times a weight. That weight comes from the ball position and the slot key. The slot with the
 * largest draw wins and its map key is returned, or -1 when no slot draws anything. The fields are
 * only read here, so they must already hold the current lineups, red cards, ball position and
 * possession before the call.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the per-match state the selection reads. There are two lineups keyed by slot number, two
 * red-card lists of player ids, the ball position and which side has possession. The branches
 * below give weights for ball positions 1 through 25 only.
 */
public class Match_multiplayer {

    /**
     * Ids of home players sent off. This list is checked against getId_jog() of each home lineup
     * entry, and only when away has the ball and home is defending.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    /**
     * Ids of away players sent off. This list is checked against getId_jog() of each away lineup
     * entry, and only when home has the ball and away is defending.
     */
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    /**
     * Ball position. Each value from 1 to 25 has a weight table for either defending side. Any
     * other value matches no branch, so no slot draws and the method returns -1.
     */
    private int pos_WhereIsTheBall;
    /**
     * Home lineup keyed by slot number. The key, not the player id, is what the method returns.
     * Keys must be above zero to be considered. A null player stored here would throw a
     * NullPointerException at getId_jog() before the key test is reached.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    /**
     * Away lineup keyed by slot number. It is read the same way as the home map when home has the
     * ball: positive keys only, and each value must be non-null because getId_jog() is called on
     * it first.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    /**
     * True means the away lineup and away red cards are scanned. False means the home lineup and
     * home red cards are scanned.
     */
    private boolean homeHasTheBall;

    /* Escolher a posicao do jogador da equipa sem bola que vai defender; devolve -1 se nenhum for escolhido */
    private int setPlayerWhoWillDefend_assist() {
        // Stays -1 unless some eligible slot draws a value strictly above the running best, which
        // starts at 0.0. With an empty lineup, every player sent off, every key at or below zero,
        // or a ball position outside 1 to 25, nothing draws and -1 comes back.
        int id_player_or_assister = -1;
        //-------------------------------------------------------------HOME HAS THE BALL--------------------------------------------------
        if (homeHasTheBall) {
            /* VERIFICAR SE O JOGADOR ESTA APTO A JOGAR COM BASE NO CARTAO VERMELHO */
            double assist1 = 0.0;
            // Away defends in this loop. The winner is the largest weighted draw, so the result
            // does not depend on HashMap iteration order. The one exception is an exact tie: the
            // comparison is strict, so the slot visited first keeps the lead.
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_away.entrySet()) {
                // Reset for every entry, so one player's red card never carries over to the next
                // slot.
                boolean playerIsAbleToPlay = true;
                // Scans the whole red-card list with no early exit. One match is enough, and an id
                // listed twice has the same effect as once. An empty list leaves every player able
                // to play.
                for (int i = 0; i < playersIDredcard_away.size(); i++) {
                    // Matches on the player id held in the map value, not on the slot key. A
                    // sent-off player is excluded whichever slot he is stored under.
                    if (playersIDredcard_away.get(i) == entry.getValue().getId_jog()) {
                        playerIsAbleToPlay = false;
                    }
                }
                // Slots keyed zero or below never take part, even when their player has no red
                // card. The red-card scan above still runs for them, so a null player under such a
                // key still throws.
                if (entry.getKey() > 0) {
                    // Only players not found in the away red-card list reach the weighted draw.
                    // Each draw is uniform on zero up to the weight picked by the ball position
                    // below.
                    if (playerIsAbleToPlay) {
                        // cada posicao recebe um valor aleatorio pesado conforme a posicao da bola; fica o maior
                        if (pos_WhereIsTheBall == 1) {
                            // Ball at 1 with home attacking. Weights: slot 15 gets 1.5; 14, 9 and
                            // 10 get 1.3; 8 and 17 get 1.15; 1, 2, 6 and 11 get 0.5; unnamed slots
                            // get 1.0. Against a single 1.0 slot, a slot weighted a above 1 wins
                            // with probability 1 − 1/(2a). For slot 15 that is 2/3.
                            if (entry.getKey() == 15) {
                                // Uniform on zero up to 1.5. One time in three the draw lands
                                // above 1.0, and then no slot weighted 1.0 or less can beat it.
                                double test1 = Math.random() * 1.5;
                                // The best starts at 0.0 and the test is strict, so a draw of
                                // exactly 0.0 never wins. In that rare case even a lone eligible
                                // slot leaves the result at -1.
                                if (test1 > assist1) {
                                    // Worked example with ball at 1 and eligible away slots 15, 3
                                    // and 11. Base draws 0.5, 0.8 and 0.9 become 0.75, 0.8 and
                                    // 0.45. The best goes 0.0 → 0.75 (slot 15) → 0.8 (slot 3), and
                                    // 0.45 does not beat it, so 3 is returned.
                                    assist1 = test1;
                                    // Records the map key, that is the slot number, not the
                                    // player's getId_jog() value.
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 14 || entry.getKey() == 9 || entry.getKey() == 10) {
                                // A 1.3 weight beats a single 1.0 slot with probability 1 − 1/2.6,
                                // about 0.62.
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 17) {
                                // A 1.15 weight beats a single 1.0 slot with probability 1 −
                                // 1/2.3, about 0.57.
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 2 || entry.getKey() == 6 || entry.getKey() == 11) {
                                // Slots 1, 2, 6 and 11 draw below 0.5. They win only when every
                                // other eligible slot also draws below their value. Against one
                                // 1.0 slot the chance is 0.5 × 0.5 = 0.25.
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                // Slots not named in this chain at ball position 1 draw plain
                                // Math.random() in [0, 1). These are 3, 4, 5, 7, 12, 13 and 16,
                                // and any key above 17.
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 5) {
                            // Ball at 5. Weights: slot 11 gets 1.5; 12, 7 and 6 get 1.3; 8 and 17
                            // get 1.15; 5, 4, 10 and 15 get 0.5; the rest get 1.0. The
                            // home-defence branch uses this same table when the ball is at 21. In
                            // general, its table at position p is this side's table at 26 − p.
                            if (entry.getKey() == 11) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 12 || entry.getKey() == 7 || entry.getKey() == 6) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 17) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 5 || entry.getKey() == 4 || entry.getKey() == 10 || entry.getKey() == 15) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 6) {
                            // Ball at 6. Weights: slots 10 and 15 get 1.5; 17 and 9 get 1.3; 8
                            // gets 1.15; 11, 1 and 6 get 0.5; the rest get 1.0. The mirrored table
                            // is used when home defends with the ball at 20.
                            if (entry.getKey() == 10 || entry.getKey() == 15) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 1 || entry.getKey() == 6) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 11) {
                            // Ball at 11. Weights: slot 10 gets 1.5; 5 and 9 get 1.3; 8, 16 and 4
                            // get 1.15; 11, 1 and 6 get 0.5; the rest get 1.0. The home-defence
                            // branch repeats this table at ball position 15.
                            if (entry.getKey() == 10) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 5 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 16 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 1 || entry.getKey() == 6) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 10) {
                            // Ball at 10. Weights: slots 6 and 11 get 1.5; 17 and 7 get 1.3; 8
                            // gets 1.15; 15, 5 and 10 get 0.5; the rest get 1.0. The home-defence
                            // branch repeats this table at ball position 16.
                            if (entry.getKey() == 6 || entry.getKey() == 11) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 7) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 5 || entry.getKey() == 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 15) {
                            // Ball at 15. Weights: slot 6 gets 1.5; 1 and 7 get 1.3; 8, 16 and 2
                            // get 1.15; 15, 5 and 10 get 0.5; the rest get 1.0. The home-defence
                            // branch repeats this table at ball position 11.
                            if (entry.getKey() == 6) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 7) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 16 || entry.getKey() == 2) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 5 || entry.getKey() == 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 16) {
                            // Ball at 16. This table starts the positions whose top weight is 1.6
                            // rather than 1.5. Slots 10 and 5 get 1.6; 9, 4, 16 and 3 get 1.3; 7,
                            // 2 and 8 get 1.15; 11, 12, 13 and 1 get 0.5; the rest get 1.0. The
                            // home-defence branch repeats this table at position 10.
                            if (entry.getKey() == 10 || entry.getKey() == 5) {
                                // A 1.6 weight beats a single 1.0 slot with probability 1 − 1/3.2
                                // = 0.6875. It exceeds every draw weighted 1.0 or less three times
                                // in eight, since 0.6 / 1.6 = 0.375.
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 9 || entry.getKey() == 4 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 1) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 21) {
                            // Ball at 21. Weights: slots 10 and 5 get 1.6; 4, 16 and 3 get 1.3; 7,
                            // 2, 8 and 9 get 1.15; 11 to 14 get 0.5; the rest get 1.0. Slot 9 sits
                            // one group lower than at position 16. The home-defence branch repeats
                            // this table at position 5.
                            if (entry.getKey() == 10 || entry.getKey() == 5) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 4 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 20) {
                            // Ball at 20. Weights: slots 6 and 1 get 1.6; 7, 2, 16 and 3 get 1.3;
                            // 9, 4 and 8 get 1.15; 11, 12, 13 and 5 get 0.5; the rest get 1.0. The
                            // home-defence branch repeats this table at position 6.
                            if (entry.getKey() == 6 || entry.getKey() == 1) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 9 || entry.getKey() == 4 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 5) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 25) {
                            // Ball at 25. Weights: slots 6 and 1 get 1.6; 2, 16 and 3 get 1.3; 7,
                            // 4, 8 and 9 get 1.15; 15, 12, 13 and 14 get 0.5; the rest get 1.0.
                            // The home-defence branch repeats this table at position 1.
                            if (entry.getKey() == 6 || entry.getKey() == 1) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 2 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 4 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4) {
                            // Ball at 2, 3 or 4; the three values share one table. Weights: slots
                            // 12, 13 and 14 get 1.5; 17, 11 and 15 get 1.3; 7, 9 and 8 get 1.15; 1
                            // to 5 and 16 get 0.5; slots 6, 10 and any key above 17 get 1.0. The
                            // home-defence branch repeats this table at 22 to 24.
                            if (entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 11 || entry.getKey() == 15) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 9 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4 || entry.getKey() == 5 || entry.getKey() == 16) {
                                // Six slots share the lowest weight here. If only those six were
                                // eligible, the winner would still be the largest of six draws
                                // below 0.5, so a slot is still returned.
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 7 || pos_WhereIsTheBall == 8 || pos_WhereIsTheBall == 9) {
                            // Ball at 7, 8 or 9. Weights: slots 7, 8 and 9 get 1.5; 17, 12, 14 and
                            // 13 get 1.3; 16 gets 1.15; 1 and 5 get 0.5. Slots 2, 3, 4, 6, 10, 11
                            // and 15 fall to 1.0. The home-defence branch repeats this table at 17
                            // to 19.
                            if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 12 || entry.getKey() == 14 || entry.getKey() == 13) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 16) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 12 || pos_WhereIsTheBall == 13 || pos_WhereIsTheBall == 14) {
                            // Ball at 12, 13 or 14. Weights: slots 7, 8 and 9 get 1.5; 16 and 17
                            // get 1.3; 6 and 10 get 1.15; 11 to 15 get 0.5; slots 1 to 5 get 1.0.
                            // Because 26 − 12..14 maps back onto 14..12, this is the one range
                            // whose table is the same for both defending sides.
                            if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 16 || entry.getKey() == 17) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 6 || entry.getKey() == 10) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14 || entry.getKey() == 15) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 17 || pos_WhereIsTheBall == 18 || pos_WhereIsTheBall == 19) {
                            // Ball at 17, 18 or 19. Weights: slots 2, 3 and 4 get 1.5; 1, 5 and 16
                            // get 1.3; 7, 8 and 9 get 1.15; 11 to 15 get 0.5. Slots 6, 10 and 17
                            // fall to 1.0. The home-defence branch repeats this table at 7 to 9.
                            if (entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5 || entry.getKey() == 16) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14 || entry.getKey() == 15) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24) {
                            // Ball at 22, 23 or 24. Weights: slots 2, 3 and 4 get 1.5; 1, 5 and 16
                            // get 1.25, the only use of 1.25 in the tables; every other key above
                            // 10 gets 0.5; slots 6 to 10 get 1.0. The home-defence branch repeats
                            // this table at 2 to 4.
                            if (entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5 || entry.getKey() == 16) {
                                // A 1.25 weight beats a single 1.0 slot with probability 1 − 1/2.5
                                // = 0.6.
                                double test1 = Math.random() * 1.25;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() > 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                // Only slots 6 to 10 reach this default at positions 22 to 24.
                                // Keys 1 to 5 and 16 are named earlier, and everything above 10 is
                                // taken by the range test.
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        }
                    }
                }
            }

            //-------------------------------------------------------------AWAY HAS THE BALL--------------------------------------------------
        } else {
            /* VERIFICAR SE O JOGADOR ESTA APTO A JOGAR COM BASE NO CARTAO VERMELHO */
            double assist1 = 0.0;
            // Home defends in this loop. The filtering and the keep-the-largest draw match the
            // away loop above. Only the map, the red-card list and the ball-position tables
            // differ.
            for (Map.Entry<Integer, Player_multiplayer> entry : actualLineup_home.entrySet()) {
                boolean playerIsAbleToPlay = true;
                // Whole-list scan of the home red cards with no early exit. An empty list leaves
                // every home player eligible.
                for (int i = 0; i < playersIDredcard_home.size(); i++) {
                    // Matches on the home player's id, so the exclusion follows the player
                    // whichever slot key holds him.
                    if (playersIDredcard_home.get(i) == entry.getValue().getId_jog()) {
                        playerIsAbleToPlay = false;
                    }
                }
                // The same rule as the away loop: keys zero or below are skipped even when the
                // player has no red card.
                if (entry.getKey() > 0) {
                    // Eligible home slots draw against weights chosen by ball position. Each table
                    // below is the one the away loop uses at 26 minus that position.
                    if (playerIsAbleToPlay) {
                        // mesmos pesos do lado contrario, com as posicoes da bola espelhadas
                        if (pos_WhereIsTheBall == 25) {
                            // Ball at 25, mirroring away-defence position 1. Weights: slot 15 gets
                            // 1.5; 14, 9 and 10 get 1.3; 8 and 17 get 1.15; 1, 2, 6 and 11 get
                            // 0.5; the rest get 1.0. The slot keys are the same in both mirrors;
                            // only the ball position is reflected.
                            if (entry.getKey() == 15) {
                                double test1 = Math.random() * 1.5;
                                // Strict comparison again: a tie with the current best keeps the
                                // earlier slot, and an exact 0.0 draw never replaces the initial
                                // -1.
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 14 || entry.getKey() == 9 || entry.getKey() == 10) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 17) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 2 || entry.getKey() == 6 || entry.getKey() == 11) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 21) {
                            // Ball at 21, mirroring away-defence position 5. Weights: slot 11 gets
                            // 1.5; 12, 7 and 6 get 1.3; 8 and 17 get 1.15; 5, 4, 10 and 15 get
                            // 0.5; the rest get 1.0.
                            if (entry.getKey() == 11) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 12 || entry.getKey() == 7 || entry.getKey() == 6) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 17) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 5 || entry.getKey() == 4 || entry.getKey() == 10 || entry.getKey() == 15) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 20) {
                            // Ball at 20, mirroring away-defence position 6. Weights: slots 10 and
                            // 15 get 1.5; 17 and 9 get 1.3; 8 gets 1.15; 11, 1 and 6 get 0.5; the
                            // rest get 1.0.
                            if (entry.getKey() == 10 || entry.getKey() == 15) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 1 || entry.getKey() == 6) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 15) {
                            // Ball at 15, mirroring away-defence position 11. Weights: slot 10
                            // gets 1.5; 5 and 9 get 1.3; 8, 16 and 4 get 1.15; 11, 1 and 6 get
                            // 0.5; the rest get 1.0.
                            if (entry.getKey() == 10) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 5 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 16 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 1 || entry.getKey() == 6) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 16) {
                            // Ball at 16, mirroring away-defence position 10. Weights: slots 6 and
                            // 11 get 1.5; 17 and 7 get 1.3; 8 gets 1.15; 15, 5 and 10 get 0.5; the
                            // rest get 1.0.
                            if (entry.getKey() == 6 || entry.getKey() == 11) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 7) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 5 || entry.getKey() == 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 11) {
                            // Ball at 11, mirroring away-defence position 15. Weights: slot 6 gets
                            // 1.5; 1 and 7 get 1.3; 8, 16 and 2 get 1.15; 15, 5 and 10 get 0.5;
                            // the rest get 1.0.
                            if (entry.getKey() == 6) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 7) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 8 || entry.getKey() == 16 || entry.getKey() == 2) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 5 || entry.getKey() == 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 10) {
                            // Ball at 10, mirroring away-defence position 16. Weights: slots 10
                            // and 5 get 1.6; 9, 4, 16 and 3 get 1.3; 7, 2 and 8 get 1.15; 11, 12,
                            // 13 and 1 get 0.5; the rest get 1.0.
                            if (entry.getKey() == 10 || entry.getKey() == 5) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 9 || entry.getKey() == 4 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 1) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 5) {
                            // Ball at 5, mirroring away-defence position 21. Weights: slots 10 and
                            // 5 get 1.6; 4, 16 and 3 get 1.3; 7, 2, 8 and 9 get 1.15; 11 to 14 get
                            // 0.5; the rest get 1.0.
                            if (entry.getKey() == 10 || entry.getKey() == 5) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 4 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 6) {
                            // Ball at 6, mirroring away-defence position 20. Weights: slots 6 and
                            // 1 get 1.6; 7, 2, 16 and 3 get 1.3; 9, 4 and 8 get 1.15; 11, 12, 13
                            // and 5 get 0.5; the rest get 1.0.
                            if (entry.getKey() == 6 || entry.getKey() == 1) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 2 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 9 || entry.getKey() == 4 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 5) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 1) {
                            // Ball at 1, mirroring away-defence position 25. Weights: slots 6 and
                            // 1 get 1.6; 2, 16 and 3 get 1.3; 7, 4, 8 and 9 get 1.15; 15, 12, 13
                            // and 14 get 0.5; the rest get 1.0.
                            if (entry.getKey() == 6 || entry.getKey() == 1) {
                                double test1 = Math.random() * 1.6;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 2 || entry.getKey() == 16 || entry.getKey() == 3) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 4 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 15 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4) {
                            // Ball at 2, 3 or 4, mirroring away-defence positions 22 to 24.
                            // Weights: slots 2, 3 and 4 get 1.5; 1, 5 and 16 get 1.25; other keys
                            // above 10 get 0.5; slots 6 to 10 get 1.0.
                            if (entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5 || entry.getKey() == 16) {
                                double test1 = Math.random() * 1.25;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() > 10) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 7 || pos_WhereIsTheBall == 8 || pos_WhereIsTheBall == 9) {
                            // Ball at 7, 8 or 9, mirroring away-defence positions 17 to 19.
                            // Weights: slots 2, 3 and 4 get 1.5; 1, 5 and 16 get 1.3; 7, 8 and 9
                            // get 1.15; 11 to 15 get 0.5; slots 6, 10 and 17 get 1.0.
                            if (entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5 || entry.getKey() == 16) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 15 || entry.getKey() == 13 || entry.getKey() == 14 || entry.getKey() == 12) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 12 || pos_WhereIsTheBall == 13 || pos_WhereIsTheBall == 14) {
                            // Ball at 12, 13 or 14. This is the self-mirrored middle range, with
                            // the same table as in the away loop. Weights: slots 7, 8 and 9 get
                            // 1.5; 16 and 17 get 1.3; 6 and 10 get 1.15; 11 to 15 get 0.5; slots 1
                            // to 5 get 1.0.
                            if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 16 || entry.getKey() == 17) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 6 || entry.getKey() == 10) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 11 || entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14 || entry.getKey() == 15) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 17 || pos_WhereIsTheBall == 18 || pos_WhereIsTheBall == 19) {
                            // Ball at 17, 18 or 19, mirroring away-defence positions 7 to 9.
                            // Weights: slots 7, 8 and 9 get 1.5; 17, 12, 14 and 13 get 1.3; 16
                            // gets 1.15; 1 and 5 get 0.5; slots 2, 3, 4, 6, 10, 11 and 15 get 1.0.
                            if (entry.getKey() == 7 || entry.getKey() == 8 || entry.getKey() == 9) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 12 || entry.getKey() == 14 || entry.getKey() == 13) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 16) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 5) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        } else if (pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24) {
                            // Ball at 22, 23 or 24, mirroring away-defence positions 2 to 4.
                            // Weights: slots 12, 13 and 14 get 1.5; 17, 11 and 15 get 1.3; 7, 9
                            // and 8 get 1.15; 1 to 5 and 16 get 0.5; slots 6 and 10 get 1.0.
                            if (entry.getKey() == 12 || entry.getKey() == 13 || entry.getKey() == 14) {
                                double test1 = Math.random() * 1.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 17 || entry.getKey() == 11 || entry.getKey() == 15) {
                                double test1 = Math.random() * 1.3;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 7 || entry.getKey() == 9 || entry.getKey() == 8) {
                                double test1 = Math.random() * 1.15;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else if (entry.getKey() == 1 || entry.getKey() == 2 || entry.getKey() == 3 || entry.getKey() == 4 || entry.getKey() == 5 || entry.getKey() == 16) {
                                double test1 = Math.random() * 0.5;
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            } else {
                                // At positions 22 to 24, only slots 6 and 10, plus any key above
                                // 17, reach this plain draw in [0, 1).
                                double test1 = Math.random();
                                if (test1 > assist1) {
                                    assist1 = test1;
                                    id_player_or_assister = entry.getKey();
                                }
                            }
                        }
                    }
                }
            }
        }
        // The value is either a positive key of the defending side's lineup or -1. It only
        // identifies a player when looked up in the map that homeHasTheBall selected for this
        // call. Possession must therefore not change between the call and the lookup.
        return id_player_or_assister;
    }
}
