/*
 * Holds the running state of a two-team match simulation and moves the ball one play at a time
 * over numbered squares. The home side attacks toward square 25 and the away side toward square 1.
 * runPossession clears the per-play flags, hands the play to possessionTeam, then credits
 * possession to whichever side holds the ball. posToRun picks the next square for a run and shifts
 * the pass-marker history. refreshFormationStrengh rebuilds both sides' strength maps and line
 * counts from the active-position flags and lineups, so those must be set first; the two reset
 * methods give the ball to the other side at a restart square.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class Match_multiplayer {

    /**
     * Flags for which position groups of the home formation are in use; refreshFormationStrengh
     * unboxes each one in an if, so every flag must be non-null before that call or a
     * NullPointerException is thrown.
     */
    private Boolean pos_1_active_home, pos_2_active_home, pos_3_active_home, pos_6_active_home,
            pos_7_active_home, pos_8_active_home, pos_11_active_home, pos_12_active_home,
            pos_13_active_home, pos_16_active_home, pos_dm1_active_home;
    private int id_playingStyle_home, id_passingStyle_home,id_tackling_home,id_defensive_line_home;
    private int id_defensiveStyle_home;
    private int id_shooting_home;
    /**
     * Home players keyed by slot number; refreshFormationStrengh reads slots 1 to 17 and 71, 72,
     * 91 and 92, depending on which flags are set.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    private boolean id_exploreflanks_home;


    /**
     * Away counterparts of the home flags, with the same non-null requirement before
     * refreshFormationStrengh runs.
     */
    private Boolean pos_1_active_away, pos_2_active_away, pos_3_active_away, pos_6_active_away,
            pos_7_active_away, pos_8_active_away, pos_11_active_away, pos_12_active_away,
            pos_13_active_away, pos_16_active_away, pos_dm1_active_away;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    private int id_playingStyle_away, id_passingStyle_away,id_tackling_away,id_shooting_away;
    private int id_defensive_line_away;
    private int id_defensiveStyle_away;
    private boolean id_exploreflanks_away;

    /**
     * All eight strength maps are reset by refreshFormationStrengh, which writes 30000 under keys
     * 1 to 15 in each before the active slots are filled.
     */
    private final HashMap<Integer, Double> possession_attack_home;
    private final HashMap<Integer, Double> possession_defend_home;
    private final HashMap<Integer, Double> possession_attack_away;
    private final HashMap<Integer, Double> possession_defend_away;
    private final HashMap<Integer, Double> danger_attack_home;
    private final HashMap<Integer, Double> danger_defend_home;
    private final HashMap<Integer, Double> danger_attack_away;
    private final HashMap<Integer, Double> danger_defend_away;

    /**
     * Sets the direction posToRun moves the ball and which side's counters runPossession and the
     * reset methods increase.
     */
    private boolean homeHasTheBall;
    private boolean isPossessionChanged;
    private boolean goal;
    private boolean isLongPass;
    private boolean isOffside;
    private boolean freekick, penalty;
    private boolean isCorner, big_danger, minor_danger;
    private boolean moveByPass;
    private boolean isGoalOffside;
    private boolean isCPUChanging;

    private String name_home, name_away;

    private int fromWhereToPass; // player position on field
    private int ToWhereToPass; // player position on field
    /**
     * Current ball square; posToRun handles values 1 to 25 and sends anything else to its default
     * branch.
     */
    private int pos_WhereIsTheBall;
    /**
     * Counts plays; resetAfterGoal adds one for each restart after a goal.
     */
    private int numPlaysInMatch;
    /**
     * possHome_att and possAway_att count only possessions held inside the opponent's end squares,
     * as defined in runPossession.
     */
    private int home_goals, away_goals, cornerHome, cornerAway, possHome, possAway, possHome_att, possAway_att, attendance;
    private int accuratePassesHome_total, accuratePassesAway_total;
    private int driblesHome_total, driblesAway_total, accurateDriblesHome_total, accurateDriblesAway_total;
    private int foulsHome_total, foulsAway_total;

    private int id_captain_home, id_setPieceTaker_corner_home, id_setPieceTaker_fk_home,
            id_setPieceTaker_pen_home, id_playmaker_home;

    private int id_captain_away, id_setPieceTaker_corner_away, id_setPieceTaker_fk_away,
            id_setPieceTaker_pen_away, id_playmaker_away;

    /**
     * Players per line, recounted from zero on every refreshFormationStrengh call.
     */
    private int numDEF_home, numMED_home, numATK_home,numDEF_away, numMED_away, numATK_away;

    private Formation_multiplayer formation_now_home, formation_now_away;


    /**
     * Picks the square the ball carrier runs to next, from the ball's square and the side in
     * possession. The result is either fixed or one of three squares. It records the move as a run
     * rather than a pass by clearing moveByPass and isLongPass, and it leaves pos_WhereIsTheBall
     * for the caller to change.
     */
    public int posToRun() {

        // One draw serves every three-way branch: below 0.33 gives the first square, below 0.67
        // the second, otherwise the third, so each comes up about a third of the time.
        double ran = Math.random();
        int pos;

        // Home moves the ball toward higher numbers; for example, ball on 3 with ran 0.5 fails the
        // first test and passes the second, giving 7.
        if (homeHasTheBall) {
            switch (pos_WhereIsTheBall) {
                case 1:
                    pos = 6;
                    break;
                case 2:
                case 3:
                case 4:
                    if (ran < 0.33) {
                        pos = 6;
                    } else if (ran < 0.67) {
                        pos = 7;
                    } else {
                        pos = 8;
                    }
                    break;
                case 5:
                    pos = 10;
                    break;
                case 6:
                    pos = 11;
                    break;
                case 7:
                // Ball on 7, 8 or 9 goes to 12, 13 or 14; for example, ball on 8 with ran 0.9
                // lands on 14.
                case 8:
                case 9:
                    if (ran < 0.33) {
                        pos = 12;
                    } else if (ran < 0.67) {
                        pos = 13;
                    } else {
                        pos = 14;
                    }
                    break;
                case 10:
                    pos = 15;
                    break;
                case 11:
                    pos = 16;
                    break;
                case 12:
                case 13:
                case 14:
                    if (ran < 0.33) {
                        pos = 17;
                    } else if (ran < 0.67) {
                        pos = 18;
                    } else {
                        pos = 19;
                    }
                    break;
                case 15:
                    pos = 20;
                    break;
                case 16:
                    pos = 21;
                    break;
                case 17:
                case 18:
                case 19:
                    if (ran < 0.33) {
                        pos = 22;
                    } else if (ran < 0.67) {
                        pos = 23;
                    } else {
                        pos = 24;
                    }
                    break;
                // Square 21 maps to itself, and squares 22 to 24 choose among themselves, so near
                // square 25 the home side moves sideways rather than forward.
                case 21:
                    pos = 21;
                    break;
                case 22:
                case 23:
                case 24:
                    if (ran < 0.33) {
                        pos = 22;
                    } else if (ran < 0.67) {
                        pos = 23;
                    } else {
                        pos = 24;
                    }
                    break;
                // Squares 20 and 25, and any value outside 1 to 25, all send the home side to 25.
                case 20:
                case 25:
                default:
                    pos = 25;
                    break;
            }
        } else {
            // Away mirrors home toward lower numbers; for example, ball on 23 with ran 0.2 passes
            // the first test and gives 16.
            switch (pos_WhereIsTheBall) {
                case 25:
                    pos = 20;
                    break;
                case 24:
                case 23:
                case 22:
                    if (ran < 0.33) {
                        pos = 16;
                    } else if (ran < 0.67) {
                        pos = 17;
                    } else {
                        pos = 18;
                    }
                    break;
                case 21:
                    pos = 16;
                    break;
                case 20:
                    pos = 15;
                    break;
                case 19:
                case 18:
                case 17:
                    // Ball on 17, 18 or 19 goes to 12, 13 or 14; for example, ball on 18 with ran
                    // 0.7 lands on 14.
                    if (ran < 0.33) {
                        pos = 12;
                    } else if (ran < 0.67) {
                        pos = 13;
                    } else {
                        pos = 14;
                    }
                    break;
                case 16:
                    pos = 11;
                    break;
                case 15:
                    pos = 10;
                    break;
                case 14:
                case 13:
                case 12:
                    if (ran < 0.33) {
                        pos = 7;
                    } else if (ran < 0.67) {
                        pos = 8;
                    } else {
                        pos = 9;
                    }
                    break;
                case 11:
                    pos = 6;
                    break;
                case 10:
                    pos = 5;
                    break;
                case 9:
                case 8:
                case 7:
                    if (ran < 0.33) {
                        pos = 2;
                    } else if (ran < 0.67) {
                        pos = 3;
                    } else {
                        pos = 4;
                    }
                    break;
                case 6:
                    pos = 1;
                    break;
                // Square 5 maps to itself, and squares 2 to 4 choose among themselves, the mirror
                // of home's squares 21 to 24.
                case 5:
                    pos = 5;
                    break;
                case 4:
                case 3:
                case 2:
                    if (ran < 0.33) {
                        pos = 2;
                    } else if (ran < 0.67) {
                        pos = 3;
                    } else {
                        pos = 4;
                    }
                    break;
                // Square 1, and any value outside 1 to 25, send the away side to 1.
                case 1:
                default:
                    pos = 1;
                    break;
            }
        }

        // The old target has to move into fromWhereToPass before it is overwritten; if
        // ToWhereToPass was 3 and pos is 7, the markers become from 3 to 7.
        this.fromWhereToPass = this.ToWhereToPass;
        this.ToWhereToPass = pos;
        this.moveByPass = false;
        this.isLongPass = false;

        return pos;

    }


    public void refreshAfterChanging(HashMap<Integer, Player_multiplayer> actualLineup_home,
                                     ArrayList<Player_multiplayer> substitutes_home) {

        setPositionsActive();

        makeSomaAttributes();
    }
    /**
     * Rebuilds both sides' strength maps and their defender, midfielder and attacker counts. Each
     * side starts from zero counts and 30000 under keys 1 to 15. Each active flag then writes its
     * slots through setStrenghAttributesHome or setStrenghAttributesAway and adds to one line
     * count.
     */
    public void refreshFormationStrengh() {

        this.numDEF_home = 0;
        this.numMED_home = 0;
        this.numATK_home = 0;
        // Fill value stored under keys 1 to 15 of every map before any active slot is written.
        final double bigNumber = 30000;
        for (int i = 1; i <= 15; i++) {
            this.possession_attack_home.put(i,bigNumber);
            this.possession_defend_home.put(i,bigNumber);
            this.danger_attack_home.put(i,bigNumber);
            this.danger_defend_home.put(i,bigNumber);
        }
        // Flags 1, 2, 6, 7, 11, 12 and 16 each cover two slots and add two to a count; flags 3, 8
        // and 13 cover one slot and add one. With pos_1, pos_2 and pos_3 active, numDEF_home ends
        // at 2 + 2 + 1 = 5.
        if (pos_1_active_home) {
            setStrenghAttributesHome(1, this.actualLineup_home.get(1));
            setStrenghAttributesHome(5, this.actualLineup_home.get(5));
            this.numDEF_home += 2;
        }
        if (pos_2_active_home) {
            setStrenghAttributesHome(2, this.actualLineup_home.get(2));
            setStrenghAttributesHome(4, this.actualLineup_home.get(4));
            this.numDEF_home += 2;
        }
        if (pos_3_active_home) {
            setStrenghAttributesHome(3, this.actualLineup_home.get(3));
            this.numDEF_home += 1;
        }
        if (pos_6_active_home) {
            setStrenghAttributesHome(6, this.actualLineup_home.get(6));
            setStrenghAttributesHome(10, this.actualLineup_home.get(10));
            this.numMED_home += 2;
        }
        if (pos_7_active_home) {
            setStrenghAttributesHome(7, this.actualLineup_home.get(7));
            setStrenghAttributesHome(9, this.actualLineup_home.get(9));
            this.numMED_home += 2;
        }

        if (pos_8_active_home) {
            setStrenghAttributesHome(8, this.actualLineup_home.get(8));
            this.numMED_home += 1;

        }
        if (pos_11_active_home) {
            setStrenghAttributesHome(11, this.actualLineup_home.get(11));
            setStrenghAttributesHome(15, this.actualLineup_home.get(15));
            this.numATK_home += 2;
        }
        if (pos_12_active_home) {
            setStrenghAttributesHome(12, this.actualLineup_home.get(12));
            setStrenghAttributesHome(14, this.actualLineup_home.get(14));
            this.numATK_home += 2;
        }
        if (pos_13_active_home) {
            setStrenghAttributesHome(13, this.actualLineup_home.get(13));
            this.numATK_home += 1;
        }

        // Slots 16 and 17 count toward midfield, not attack, even though they follow the attacking
        // slots.
        if (pos_16_active_home) {
            setStrenghAttributesHome(16, this.actualLineup_home.get(16));
            setStrenghAttributesHome(17, this.actualLineup_home.get(17));
            this.numMED_home += 2;
        }
        // dm1 covers four slots and adds four midfielders; with pos_6, pos_7 and pos_dm1 active,
        // numMED_home is 2 + 2 + 4 = 8.
        if (pos_dm1_active_home) {
            setStrenghAttributesHome(71, this.actualLineup_home.get(71));
            setStrenghAttributesHome(72, this.actualLineup_home.get(72));
            setStrenghAttributesHome(91, this.actualLineup_home.get(91));
            setStrenghAttributesHome(92, this.actualLineup_home.get(92));
            this.numMED_home += 4;
        }

        // The away side is rebuilt the same way with its own maps, lineup and counts.
        this.numDEF_away = 0;
        this.numMED_away = 0;
        this.numATK_away = 0;
        for (int i = 1; i <= 15; i++) {
            this.possession_attack_away.put(i,bigNumber);
            this.possession_defend_away.put(i,bigNumber);
            this.danger_attack_away.put(i,bigNumber);
            this.danger_defend_away.put(i,bigNumber);
        }

        if (pos_1_active_away) {
            setStrenghAttributesAway(1, this.actualLineup_away.get(1));
            setStrenghAttributesAway(5, this.actualLineup_away.get(5));
            this.numDEF_away += 2;
        }
        if (pos_2_active_away) {
            setStrenghAttributesAway(2, this.actualLineup_away.get(2));
            setStrenghAttributesAway(4, this.actualLineup_away.get(4));
            this.numDEF_away += 2;
        }
        if (pos_3_active_away) {
            setStrenghAttributesAway(3, this.actualLineup_away.get(3));
            this.numDEF_away += 1;
        }
        if (pos_6_active_away) {
            setStrenghAttributesAway(6, this.actualLineup_away.get(6));
            setStrenghAttributesAway(10, this.actualLineup_away.get(10));
            this.numMED_away += 2;
        }
        if (pos_7_active_away) {
            setStrenghAttributesAway(7, this.actualLineup_away.get(7));
            setStrenghAttributesAway(9, this.actualLineup_away.get(9));
            this.numMED_away += 2;
        }

        if (pos_8_active_away) {
            setStrenghAttributesAway(8, this.actualLineup_away.get(8));
            this.numMED_away += 1;

        }
        if (pos_11_active_away) {
            setStrenghAttributesAway(11, this.actualLineup_away.get(11));
            setStrenghAttributesAway(15, this.actualLineup_away.get(15));
            this.numATK_away += 2;
        }
        if (pos_12_active_away) {
            setStrenghAttributesAway(12, this.actualLineup_away.get(12));
            setStrenghAttributesAway(14, this.actualLineup_away.get(14));
            this.numATK_away += 2;
        }
        if (pos_13_active_away) {
            setStrenghAttributesAway(13, this.actualLineup_away.get(13));
            this.numATK_away += 1;
        }

        if (pos_16_active_away) {
            setStrenghAttributesAway(16, this.actualLineup_away.get(16));
            setStrenghAttributesAway(17, this.actualLineup_away.get(17));
            this.numMED_away += 2;
        }
        if (pos_dm1_active_away) {
            setStrenghAttributesAway(71, this.actualLineup_away.get(71));
            setStrenghAttributesAway(72, this.actualLineup_away.get(72));
            setStrenghAttributesAway(91, this.actualLineup_away.get(91));
            setStrenghAttributesAway(92, this.actualLineup_away.get(92));
            this.numMED_away += 4;
        }

        // These four run only after every standard slot of both sides has been written.
        setStrenghAttributesHomeSpecial8();
        setStrenghAttributesAwaySpecial8();
        setStrenghAttributesSpecial3_home();
        setStrenghAttributesSpecial3_away();
    }

    /**
     * Restart after a goal: the ball passes to the other side, both pass markers go to 13 and the
     * play counter rises. The side now in possession starts on its restart square, 3 for home or
     * 23 for away, and that restart counts as one possession.
     */
    public void resetAfterGoal() {

        this.homeHasTheBall = !this.homeHasTheBall;
        this.isPossessionChanged = true;
        this.fromWhereToPass = 13;
        this.ToWhereToPass = 13;
        this.numPlaysInMatch++;
        if (this.homeHasTheBall) {
            this.pos_WhereIsTheBall = 3;
            this.possHome += 1;
        } else {
            this.pos_WhereIsTheBall = 23;
            this.possAway += 1;
        }
    }

    /**
     * Restart after a goal ruled offside: possession flips and isGoalOffside is set. Unlike
     * resetAfterGoal, it leaves numPlaysInMatch alone and puts both pass markers on the restart
     * square instead of 13.
     */
    public void resetAfterGoalOffside() {

        this.isGoalOffside = true;
        this.homeHasTheBall = !this.homeHasTheBall;
        this.isPossessionChanged = true;
        // Runs after the flip but before pos_WhereIsTheBall and the pass markers move, so it sees
        // the new side in possession while the ball square is still the old one.
        this.setPlayerWhoHasTheBall();
        if (this.homeHasTheBall) {
            this.possHome += 1;
            this.pos_WhereIsTheBall = 3;
            this.ToWhereToPass = 3;
            this.fromWhereToPass = 3;

        } else {
            this.possAway += 1;
            this.pos_WhereIsTheBall = 23;
            this.ToWhereToPass = 23;
            this.fromWhereToPass = 23;
        }
    }

    /**
     * Plays one possession. The defensive factor is computed first and passed to possessionTeam.
     * goal, isPossessionChanged, penalty and freekick are cleared beforehand so results from the
     * previous play do not carry over. Possession is then credited to whichever side holds the
     * ball once possessionTeam returns.
     */
    public void runPossession() {

        double minute_factor = calculateFactorDefensiveStyle();

        this.goal = false;
        this.isPossessionChanged = false;
        this.penalty = false;
        // Corner, danger and offside flags are not cleared in this step.
        this.freekick = false;

        possessionTeam(minute_factor);

        // Home possessions on squares 21 to 25 and away possessions on 1 to 5 also count as
        // attacking; home holding on 22 adds to possHome and possHome_att, but on 20 it adds only
        // to possHome.
        if (this.homeHasTheBall) {
            this.possHome += 1;
            if (this.pos_WhereIsTheBall > 20) {
                this.possHome_att += 1;
            }
        } else {
            this.possAway += 1;
            if (this.pos_WhereIsTheBall <= 5) {
                this.possAway_att += 1;
            }

        }
    }

    public void setAccurateDriblesAway_total(int accurateDriblesAway_total) {
        this.accurateDriblesAway_total = accurateDriblesAway_total;
    }

    public void setAccurateDriblesHome_total(int accurateDriblesHome_total) {
        this.accurateDriblesHome_total = accurateDriblesHome_total;
    }

    public void setAccuratePassesAway_total(int accuratePassesAway_total) {
        this.accuratePassesAway_total = accuratePassesAway_total;
    }

    public void setAccuratePassesHome_total(int accuratePassesHome_total) {
        this.accuratePassesHome_total = accuratePassesHome_total;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public void setAway_goals(int away_goals) {
        this.away_goals = away_goals;
    }

    /**
     * Can only set the flag to true; there is no parameter to clear it.
     */
    public void setBig_dangerTrue() {
        this.big_danger = true;
    }

    public void setCPUChanging(boolean CPUChanging) {
        this.isCPUChanging = CPUChanging;
    }

    public void setCornerAway(int cornerAway) {
        this.cornerAway = cornerAway;
    }

    public void setCornerHome(int cornerHome) {
        this.cornerHome = cornerHome;
    }

    /**
     * Same as setBig_dangerTrue: it sets the flag true and cannot clear it.
     */
    public void setCornerTrue() {
        this.isCorner = true;
    }

    /**
     * Writes the same field as setId_defensiveStyle_away, so whichever of the two is called later
     * wins.
     */
    public void setDefensive_now_away(int defensive_now_away) {
        this.id_defensiveStyle_away = defensive_now_away;
    }

    /**
     * Writes the same field as setId_defensiveStyle_home, so whichever of the two is called later
     * wins.
     */
    public void setDefensive_now_home(int defensive_now_home) {
        this.id_defensiveStyle_home = defensive_now_home;
    }

    public void setDriblesAway_total(int driblesAway_total) {
        this.driblesAway_total = driblesAway_total;
    }

    public void setDriblesHome_total(int driblesHome_total) {
        this.driblesHome_total = driblesHome_total;
    }

    public void setExploreflanks_away(boolean exploreflanks_away) {
        this.id_exploreflanks_away = exploreflanks_away;
    }

    public void setExploreflanks_home(boolean exploreflanks_home) {
        this.id_exploreflanks_home = exploreflanks_home;
    }

    public void setFormation_now_away(Formation_multiplayer formation_now_away) {
        this.formation_now_away = formation_now_away;
    }

    public void setFormation_now_home(Formation_multiplayer formation_now_home) {
        this.formation_now_home = formation_now_home;
    }

    public void setFoulsAway_total(int foulsAway_total) {
        this.foulsAway_total = foulsAway_total;
    }

    public void setFoulsHome_total(int foulsHome_total) {
        this.foulsHome_total = foulsHome_total;
    }

    public void setFreekick(boolean freekick) {
        this.freekick = freekick;
    }

    /**
     * posToRun overwrites this with the previous target on its next call.
     */
    public void setFromWhereToPass(int fromWhereToPass) {
        this.fromWhereToPass = fromWhereToPass;
    }

    public void setGoal(boolean goal) {
        this.goal = goal;
    }

    public void setGoalOffside(boolean goalOffside) {
        this.isGoalOffside = goalOffside;
    }

    /**
     * Changing this reverses posToRun's direction and switches which counters runPossession
     * increases.
     */
    public void setHomeHasTheBall(boolean homeHasTheBall) {
        this.homeHasTheBall = homeHasTheBall;
    }

    public void setHome_goals(int home_goals) {
        this.home_goals = home_goals;
    }

    public void setId_captain_away(int id_captain_away) {
        this.id_captain_away = id_captain_away;
    }

    public void setId_captain_home(int id_captain_home) {
        this.id_captain_home = id_captain_home;
    }

    public void setId_defensiveStyle_away(int id_defensiveStyle_away) {
        this.id_defensiveStyle_away = id_defensiveStyle_away;
    }

    public void setId_defensiveStyle_home(int id_defensiveStyle_home) {
        this.id_defensiveStyle_home = id_defensiveStyle_home;
    }

    public void setId_defensive_line_away(int id_defensive_line_away) {
        this.id_defensive_line_away = id_defensive_line_away;
    }

    public void setId_defensive_line_home(int id_defensive_line_home) {
        this.id_defensive_line_home = id_defensive_line_home;
    }

    public void setId_passingStyle_away(int id_passingStyle_away) {
        this.id_passingStyle_away = id_passingStyle_away;
    }

    public void setId_passingStyle_home(int id_passingStyle_home) {
        this.id_passingStyle_home = id_passingStyle_home;
    }

    public void setId_playingStyle_away(int id_playingStyle_away) {
        this.id_playingStyle_away = id_playingStyle_away;
    }

    public void setId_playingStyle_home(int id_playingStyle_home) {
        this.id_playingStyle_home = id_playingStyle_home;
    }

    public void setId_playmaker_away(int id_playmaker_away) {
        this.id_playmaker_away = id_playmaker_away;
    }

    public void setId_playmaker_home(int id_playmaker_home) {
        this.id_playmaker_home = id_playmaker_home;
    }


    public void setId_setPieceTaker_corner_away(int id_setPieceTaker_corner_away) {
        this.id_setPieceTaker_corner_away = id_setPieceTaker_corner_away;
    }

    public void setId_setPieceTaker_corner_home(int id_setPieceTaker_corner_home) {
        this.id_setPieceTaker_corner_home = id_setPieceTaker_corner_home;
    }

    public void setId_setPieceTaker_fk_away(int id_setPieceTaker_fk_away) {
        this.id_setPieceTaker_fk_away = id_setPieceTaker_fk_away;
    }

    public void setId_setPieceTaker_fk_home(int id_setPieceTaker_fk_home) {
        this.id_setPieceTaker_fk_home = id_setPieceTaker_fk_home;
    }

    public void setId_setPieceTaker_pen_away(int id_setPieceTaker_pen_away) {
        this.id_setPieceTaker_pen_away = id_setPieceTaker_pen_away;
    }

    public void setId_setPieceTaker_pen_home(int id_setPieceTaker_pen_home) {
        this.id_setPieceTaker_pen_home = id_setPieceTaker_pen_home;
    }

    public void setId_shooting_away(int id_shooting_away) {
        this.id_shooting_away = id_shooting_away;
    }

    public void setId_shooting_home(int id_shooting_home) {
        this.id_shooting_home = id_shooting_home;
    }

    public void setId_tackling_away(int id_tackling_away) {
        this.id_tackling_away = id_tackling_away;
    }

    public void setId_tackling_home(int id_tackling_home) {
        this.id_tackling_home = id_tackling_home;
    }

    public void setIsOffside(boolean isOffside) {
        this.isOffside = isOffside;
    }

    public void setMinor_dangerTrue() {
        this.minor_danger = true;
    }

    /**
     * posToRun sets this back to false on every run.
     */
    public void setMoveByPass(boolean moveByPass) {
        this.moveByPass = moveByPass;
    }

    public void setName_away(String name_away) {
        this.name_away = name_away;
    }

    public void setName_home(String name_home) {
        this.name_home = name_home;
    }

    /**
     * resetAfterGoal increments this field, so a value set here is the base for later restarts.
     */
    public void setNumPlaysInMatch(int numPlaysInMatch) {
        this.numPlaysInMatch = numPlaysInMatch;
    }

}
