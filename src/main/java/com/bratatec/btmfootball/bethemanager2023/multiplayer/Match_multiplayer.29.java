/*
 * Holds the full state of one simulated match between a home and an away side: tactical settings,
 * lineups keyed by position id, score, cards, injuries, substitutions, set-piece takers, and
 * per-position possession and danger weights. The constructor zeroes the counters and totals and
 * copies every tactical argument, turning the integer flags into booleans. It then builds both
 * formations, fills the lineups from the player id lists and seeds the weight maps. After that it
 * sorts the substitute lists and works out attendance, the first ball holder and the set-piece
 * takers. checkSetPieces later re-checks one side's captain and takers against the current lineup
 * and the red-card list, and elects replacements when needed.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class Match_multiplayer {

    /**
     * Home tactical settings. The constructor overwrites every one of these from its arguments, so
     * the initial 50 and 1 values never survive construction.
     */
    private int id_playingStyle_home = 50;
    private int id_playingStyle_away = 50;
    private int id_passingStyle_home = 50;
    private int id_tackling_home = 1;
    private int id_shooting_home = 50;
    private int id_defensiveStyle_home = 1;
    private int id_defensive_line_home = 50;
    /**
     * Captain and set-piece taker ids start at 0. checkSetPieces compares them with getId_jog of
     * each lineup player, so an id that matches nobody on the pitch counts as absent and starts a
     * new election.
     */
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_pen_away;
    private int id_setPieceTaker_fk_home;
    private int id_setPieceTaker_fk_away;
    private int id_setPieceTaker_corner_home;
    private int id_setPieceTaker_corner_away;
    private int id_captain_home;
    private int id_captain_away;
    private boolean isCorner = false;

    /**
     * Stored as a boolean, but the constructor receives an int; any nonzero argument becomes true.
     */
    private boolean id_exploreflanks_home = false;

    private boolean offsidetrap_home = false;

    private boolean big_danger = false;
    private boolean minor_danger = false;
    private boolean penalties = false;

    private boolean extratime = false;
    private String defenderPlayer = "";
    private int defenderPlayer_defence = 50;
    private boolean defenderPlayerSucess = false;
    private String attackerPlayer = "";

    private int lastAssister_skill = 50;
    private String name_home = "";
    private String name_away = "";
    private String shortname_home = "";
    private String shortname_away = "";
    private boolean isInjury_home = false;
    private boolean isInjury_away = false;
    private final ArrayList<String> nameInjuryPlayerHome = new ArrayList<>();

    private final ArrayList<String> nameInjuryPlayerAway = new ArrayList<>();

    /**
     * Both sides start with 5 substitutions available.
     */
    private int nSubs_home = 5;
    private int nSubs_away = 5;
    private boolean isCPUChanging = false;
    private final ArrayList<Integer> idSubsHomeIn = new ArrayList<>();
    private final ArrayList<Integer> idSubsAwayIn = new ArrayList<>();

    private final ArrayList<Integer> fitnessInjuryLostHome = new ArrayList<>();

    private final ArrayList<Integer> fitnessInjuryLostAway = new ArrayList<>();
    /**
     * Lists of player ids rather than counts, so the same id can appear once per event.
     */
    private final ArrayList<Integer> playersIDwhoScored_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_home = new ArrayList<>();

    private final ArrayList<Integer> playersIDwhoScored_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_away = new ArrayList<>();

    private final ArrayList<Integer> playersIDassists_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_away = new ArrayList<>();

    private int penaltiesHome = 0;
    private int penaltiesAway = 0;

    private boolean isGoalOffside = false;

    private boolean isLongPass = false;
    private boolean moveByPass = true;
    private int cornerHome = 0;
    private int cornerAway = 0;

    private boolean isYellowCardHome = false;
    private boolean isRedCardHome = false;

    private boolean isYellowCardAway = false;
    private boolean isRedCardAway = false;
    /**
     * checkSetPieces treats any id in playersIDredcard_home as ineligible for captaincy or set
     * pieces, even if that player is still an entry in actualLineup_home.
     */
    private final ArrayList<Integer> playersIDyellowcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDyellowcard_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayIn = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayOut = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeIn = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeOut = new ArrayList<>();
    private int home_goals = 0;
    private int away_goals = 0;
    private int attendance = 0;
    private String lastScorer = "";
    private boolean chanceMissed = false;
    private boolean goal = false;
    private boolean freekick = false;
    private boolean penalty = false;
    private boolean isOffside = false;
    private int numPlaysInMinute = 0;
    private String lastAssister = "";
    private int lastAssister_id = 0;
    /**
     * The ball position and both pass endpoints all start at the same position id, so they agree
     * when the match object is created.
     */
    private int pos_WhereIsTheBall = 8;
    private int fromWhereToPass = 8;
    private int ToWhereToPass = 8;

    /**
     * Boxed Boolean flags, all false at declaration; the constructor calls setPositionsActive
     * right after both formations are built.
     */
    private Boolean pos_1_active_home = false;
    private Boolean pos_2_active_home = false;
    private Boolean pos_3_active_home = false;
    private Boolean pos_4_active_home = false;
    private Boolean pos_5_active_home = false;
    private Boolean pos_6_active_home = false;
    private Boolean pos_7_active_home = false;
    private Boolean pos_8_active_home = false;
    private Boolean pos_9_active_home = false;
    private Boolean pos_10_active_home = false;
    private Boolean pos_11_active_home = false;
    private Boolean pos_12_active_home = false;
    private Boolean pos_13_active_home = false;
    private Boolean pos_14_active_home = false;
    private Boolean pos_15_active_home = false;
    private Boolean pos_16_active_home = false;
    private Boolean pos_17_active_home = false;
    private Boolean pos_dm1_active_home = false;
    private Boolean pos_dm2_active_home = false;
    private Boolean pos_am1_active_home = false;
    private Boolean pos_am2_active_home = false;
    /**
     * checkSetPieces walks this map's entries. HashMap iteration order is not defined by position
     * id, so the order in which candidates are met during an election is not guaranteed.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>(); //Hashmap with the id of the position and a player object


    private Boolean pos_1_active_away = false;
    private Boolean pos_2_active_away = false;
    private Boolean pos_3_active_away = false;
    private Boolean pos_4_active_away = false;
    private Boolean pos_5_active_away = false;
    private Boolean pos_6_active_away = false;
    private Boolean pos_7_active_away = false;
    private Boolean pos_8_active_away = false;
    private Boolean pos_9_active_away = false;
    private Boolean pos_10_active_away = false;
    private Boolean pos_11_active_away = false;
    private Boolean pos_12_active_away = false;
    private Boolean pos_13_active_away = false;
    private Boolean pos_14_active_away = false;
    private Boolean pos_15_active_away = false;
    private Boolean pos_16_active_away = false;
    private Boolean pos_17_active_away = false;


    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>(); //Hashmap with the id of the position and a player object

    /**
     * Sorted by the constructor on primary position id and then on secondary position id, so list
     * order follows positions and not the order of the incoming player ids.
     */
    private final ArrayList<Player_multiplayer> subs_home = new ArrayList<>();


    /**
     * Takes the two teams' ids, names and current score, the extra-time and penalties flags, both
     * player id lists, every tactical setting for each side (the flank and offside-trap settings
     * as ints), and the formation id plus formation lineup for each side. The context is passed on
     * to fillUserLineUp and attendanceCalculus.
     */
    public Match_multiplayer(Context context, int id_home, int id_away, String name_home, String name_away, String shortname_home, String shortname_away,
                             int home_goals, int away_goals, boolean extratime, boolean penalties, ArrayList<Integer> home_players, ArrayList<Integer> away_players,
                     int id_playingStyle_home, int id_playingStyle_away,int id_passingStyle_home, int id_passingStyle_away,
                     int id_defensiveStyle_home, int id_defensiveStyle_away, int id_tackling_home, int id_tackling_away,
                     int id_shooting_home, int id_shooting_away, int id_defensive_line_home, int id_defensive_line_away,
                     int id_exploreflanks_home, int id_exploreflanks_away, int offsidetrap_home, int offsidetrap_away,
                     int formation_home_id, int formation_away_id, ArrayList<Integer> lineup_home_formation, ArrayList<Integer> lineup_away_formation

    ){

        // Away-side defaults and accumulators are set here. Like the home defaults, the away
        // tactical values are overwritten from the arguments a few steps below.
        pos_dm1_active_away = false;
        pos_dm2_active_away = false;
        pos_am1_active_away = false;
        pos_am2_active_away = false;
        this.id_passingStyle_away = 50;
        this.id_tackling_away = 1;
        this.id_shooting_away = 50;
        this.id_defensive_line_away = 50;
        this.id_defensiveStyle_away = 1;
        this.id_exploreflanks_away = false;
        this.offsidetrap_away = false;
        subs_away = new ArrayList<>();
        // The summed-attribute totals start at zero so that makeSomaAttributes, called later,
        // begins from a clean base.
        soma_defence_home_now = 0;
        soma_defence_away_now = 0;
        soma_passing_home_now = 0;
        soma_passing_away_now = 0;
        soma_skill_home_now = 0;
        soma_skill_away_now = 0;
        soma_attack_home_now = 0;
        soma_attack_away_now = 0;
        soma_physical_home_now = 0;
        soma_physical_away_now = 0;
        soma_pace_home_now = 0;
        soma_pace_away_now = 0;
        soma_fitness_home_now = 0.0;
        soma_fitness_away_now = 0.0;
        // All eight weight maps are created empty here and filled for positions 1 to 15 in the
        // loop further down.
        possession_attack_home = new HashMap<>();
        possession_defend_home = new HashMap<>();
        possession_attack_away = new HashMap<>();
        possession_defend_away = new HashMap<>();
        danger_attack_home = new HashMap<>();
        danger_defend_home = new HashMap<>();
        danger_attack_away = new HashMap<>();
        danger_defend_away = new HashMap<>();
        // Possession and play counters, plus the per-team stat totals, all start at zero, with the
        // home side holding the ball.
        homeHasTheBall = true;
        isPossessionChanged = false;
        isShotMissedNow = false;
        numPlaysInMatch = 0;
        nAttackingPlays_home = 0;
        nAttackingPlays_away = 0;
        nChances_home = 0;
        nChances_away = 0;
        possHome = 0;
        possAway = 0;
        possHome_att = 0;
        possAway_att = 0;
        tacklesHome_total = 0;
        tacklesAway_total = 0;
        passesHome_total = 0;
        passesAway_total = 0;
        accuratePassesHome_total = 0;
        accuratePassesAway_total = 0;
        driblesHome_total = 0;
        driblesAway_total = 0;
        accurateDriblesHome_total = 0;
        accurateDriblesAway_total = 0;
        foulsHome_total = 0;
        foulsAway_total = 0;
        homeNamesArray = new ArrayList<>();
        awayNamesArray = new ArrayList<>();
        homeRatingsArray = new ArrayList<>();
        awayRatingsArray = new ArrayList<>();

        this.id_home = id_home; //home_team_id in matches
        this.id_away = id_away; //away_team_id in matches
        this.home_goals = home_goals;
        this.away_goals = away_goals;
        this.extratime = extratime;
        this.penalties = penalties;



        this.id_playingStyle_home = id_playingStyle_home;
        this.id_playingStyle_away = id_playingStyle_away;
        this.id_passingStyle_home = id_passingStyle_home;
        this.id_passingStyle_away = id_passingStyle_away;
        this.id_defensiveStyle_home = id_defensiveStyle_home;
        this.id_defensiveStyle_away = id_defensiveStyle_away;
        this.id_tackling_home = id_tackling_home;
        this.id_tackling_away = id_tackling_away;
        this.id_shooting_home = id_shooting_home;
        this.id_shooting_away = id_shooting_away;
        this.id_defensive_line_home = id_defensive_line_home;
        this.id_defensive_line_away = id_defensive_line_away;


        // A flag of 0 means off and any other int means on. For example, 2 and 1 both become true.
        this.id_exploreflanks_home = id_exploreflanks_home != 0;
        this.id_exploreflanks_away = id_exploreflanks_away != 0;

        this.offsidetrap_home = offsidetrap_home != 0;
        this.offsidetrap_away = offsidetrap_away != 0;

        // Both formation objects are assigned before setPositionsActive is called.
        this.formation_now_home = new Formation_multiplayer(formation_home_id, lineup_home_formation);
        this.formation_now_away = new Formation_multiplayer(formation_away_id, lineup_away_formation);
        setPositionsActive();


        this.name_home = name_home;
        this.name_away = name_away;
        this.shortname_home = shortname_home;
        this.shortname_away = shortname_away;

        // Receives the context and both player id lists. It is called after the team names are set
        // and before any weight or attribute step.
        fillUserLineUp(context, home_players, away_players);

        // default possession and danger values for positions 1 to 15
        for (int i = 1; i <= 15; i++) {

            // Every position gets the same starting weight of 30000.0 in all eight maps, so no
            // position is favoured before the simulation changes them.
            possession_attack_home.put(i, 30000.0);
            possession_attack_away.put(i, 30000.0);
            possession_defend_home.put(i, 30000.0);
            possession_defend_away.put(i, 30000.0);
            danger_attack_home.put(i, 30000.0);
            danger_attack_away.put(i, 30000.0);
            danger_defend_home.put(i, 30000.0);
            danger_defend_away.put(i, 30000.0);

        }

        // Called only after the lineups are filled and the weight maps are seeded.
        makeSomaAttributes();

        //order the array by position id and then by position id_2
        Comparator<Player_multiplayer> comparator = (ob1, ob2) -> ob1.getPosicao_id() - ob2.getPosicao_id();
        // Players with equal primary position ids are compared by their secondary id. Any pair
        // with different primary ids is ordered by primary id. This comparator runs after the plain
        // position-id sort on the same list.
        Comparator<Player_multiplayer> comparator2 = (ob1, ob2) -> {
            // Reads the primary and secondary position ids of both players. The comparison
            // subtracts them, so a negative result puts ob1 first.
            int pos_id_1_player_1 = ob1.getPosicao_id();
            int pos_id_1_player_2 = ob2.getPosicao_id();
            int pos_id_2_player_1 = ob1.getPosicao_id_2();
            int pos_id_2_player_2 = ob2.getPosicao_id_2();

            // Secondary id decides only when primary ids are equal. For example, (3,5), (3,2) and
            // (1,9) sort as (1,9), (3,2), (3,5).
            if (pos_id_1_player_1 == pos_id_1_player_2) {
                return pos_id_2_player_1 - pos_id_2_player_2;
            } else {
                return pos_id_1_player_1 - pos_id_1_player_2;
            }
        };
        // List.sort is stable, and comparator2 already orders fully by the pair (primary,
        // secondary). The second sort therefore sets the final order. Players that tie on both ids
        // keep their previous relative order, which the first sort also left unchanged.
        subs_away.sort(comparator);
        subs_away.sort(comparator2);
        subs_home.sort(comparator);
        subs_home.sort(comparator2);

        // Attendance is computed only after both lineups exist.
        attendance = attendanceCalculus(context);
        setPlayerWhoHasTheBall(); // set which player will have the ball
        defineSetPiece(); // define the players who will be set-piece takers

    }

    /**
     * Runs for one side only. It counts how many lineup entries carry the current captain,
     * free-kick, penalty and corner ids, then zeroes any count whose id is on that side's red-card
     * list. Each role whose count is zero is then re-elected from eligible lineup players. home is
     * a boxed Boolean, so passing null throws a NullPointerException when it is unboxed.
     */
    public void checkSetPieces(Boolean home){

        // Only whether a count is zero matters. A nonzero count means the current holder stays in
        // that role.
        int count_captain =0;
        int count_fk =0;
        int count_pen =0;
        int count_corner =0;
        // The captain election starts from 0 stars and needs a strictly greater value. If the
        // lineup is empty, or every eligible player has 0 stars, the captain id is left unchanged.
        double highest_stars =0;

        if (home){

            for (Map.Entry<Integer, Player_multiplayer> home_lineup :  actualLineup_home.entrySet()){

                if(home_lineup.getValue().getId_jog() == id_captain_home){
                    count_captain++;
                }
                if (home_lineup.getValue().getId_jog() == id_setPieceTaker_fk_home){
                    count_fk++;
                }
                if (home_lineup.getValue().getId_jog() == id_setPieceTaker_pen_home){
                    count_pen++;
                }
                if (home_lineup.getValue().getId_jog() == id_setPieceTaker_corner_home){
                    count_corner++;
                }
            }

            // A red card overrides presence. A sent-off player who is still an entry in the lineup
            // map is treated as gone, so the role is re-elected.
            for (int x=0; x< playersIDredcard_home.size(); x++){

                if (playersIDredcard_home.get(x)==id_captain_home){
                    count_captain = 0;
                }
                if (playersIDredcard_home.get(x)==id_setPieceTaker_fk_home){
                    count_fk = 0;
                }
                if (playersIDredcard_home.get(x)==id_setPieceTaker_pen_home){
                    count_pen = 0;
                }
                if (playersIDredcard_home.get(x)==id_setPieceTaker_corner_home){
                    count_corner = 0;
                }
            }

            if (count_captain == 0){ // if captain is not on the pitch, pick a new one

                for (Map.Entry<Integer, Player_multiplayer> home_lineup :  actualLineup_home.entrySet()){

                    // Each candidate is checked against the whole red-card list. One match is
                    // enough to bar them, and later matches change nothing.
                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_home.size(); x++){
                        if (playersIDredcard_home.get(x)== home_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){
                        // The strict comparison keeps the first player met among equal highest
                        // star values, so ties depend on HashMap iteration order.
                        if (home_lineup.getValue().getStars() > highest_stars){
                            id_captain_home = home_lineup.getValue().getId_jog();
                            highest_stars = home_lineup.getValue().getStars();
                        }
                    }
                }
            }

            if (count_fk == 0){ // if fk taker is not on the pitch, pick a new one

                // Each role keeps its own running best, starting at 0. A candidate whose score is
                // 0 or less is never chosen, and the old id then stays in place.
                int highest_calculus = 0;


                for (Map.Entry<Integer, Player_multiplayer> home_lineup :  actualLineup_home.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_home.size(); x++){
                        if (playersIDredcard_home.get(x)== home_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){
                        // The free-kick score is skill plus twice passing. For example, skill 60
                        // with passing 70 scores 200 and beats skill 80 with passing 55, which
                        // scores 190.
                        if (home_lineup.getValue().getSkill() + home_lineup.getValue().getPassing()*2 > highest_calculus){
                            id_setPieceTaker_fk_home = home_lineup.getValue().getId_jog();
                            highest_calculus = home_lineup.getValue().getSkill() + home_lineup.getValue().getPassing()*2;
                        }
                    }
                }
            }

            if (count_pen == 0){ // if pen taker is not on the pitch, pick a new one

                int highest_calculus = 0;

                for (Map.Entry<Integer, Player_multiplayer> home_lineup :  actualLineup_home.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_home.size(); x++){
                        if (playersIDredcard_home.get(x)== home_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){
                        // The penalty score is skill plus twice attacking. For example, skill 70
                        // with attacking 80 gives 230.
                        if (home_lineup.getValue().getSkill() + home_lineup.getValue().getAttacking()*2 > highest_calculus){
                            id_setPieceTaker_pen_home = home_lineup.getValue().getId_jog();
                            highest_calculus = home_lineup.getValue().getSkill() + home_lineup.getValue().getAttacking()*2;
                        }
                    }
                }
            }

            if (count_corner == 0){ // if corner taker is not on the pitch, pick a new one

                int highest_calculus = 0;


                for (Map.Entry<Integer, Player_multiplayer> home_lineup :  actualLineup_home.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_home.size(); x++){
                        if (playersIDredcard_home.get(x)== home_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){
                        // The corner score is twice the sum of skill and passing, so both count
                        // equally. The players from the free-kick example score 260 and 270 here,
                        // so the corner goes to the second one while the free kick goes to the
                        // first.
                        if (home_lineup.getValue().getSkill()*2 + home_lineup.getValue().getPassing()*2 > highest_calculus){
                            id_setPieceTaker_corner_home = home_lineup.getValue().getId_jog();
                            highest_calculus = home_lineup.getValue().getSkill()*2 + home_lineup.getValue().getPassing()*2;
                        }
                    }
                }
            }

        } else {

            // Mirrors the home branch, using the away lineup, the away role ids and
            // playersIDredcard_away, with the same scoring rules.
            for (Map.Entry<Integer, Player_multiplayer> away_lineup :  actualLineup_away.entrySet()){

                if(away_lineup.getValue().getId_jog() == id_captain_away){
                    count_captain++;
                }
                if (away_lineup.getValue().getId_jog() == id_setPieceTaker_fk_away){
                    count_fk++;
                }
                if (away_lineup.getValue().getId_jog() == id_setPieceTaker_pen_away){
                    count_pen++;
                }
                if (away_lineup.getValue().getId_jog() == id_setPieceTaker_corner_away){
                    count_corner++;
                }
            }

            // Any away role holder found on the away red-card list is treated as absent, even if
            // still present in actualLineup_away.
            for (int x=0; x< playersIDredcard_away.size(); x++){

                if (playersIDredcard_away.get(x)==id_captain_away){
                    count_captain = 0;
                }
                if (playersIDredcard_away.get(x)==id_setPieceTaker_fk_away){
                    count_fk = 0;
                }
                if (playersIDredcard_away.get(x)==id_setPieceTaker_pen_away){
                    count_pen = 0;
                }
                if (playersIDredcard_away.get(x)==id_setPieceTaker_corner_away){
                    count_corner = 0;
                }
            }

            if (count_captain == 0){ // if captain is not on the pitch, pick a new one

                for (Map.Entry<Integer, Player_multiplayer> away_lineup :  actualLineup_away.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_away.size(); x++){
                        if (playersIDredcard_away.get(x)== away_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){
                        // highest_stars is shared only within this call. The home branch and this
                        // one never both run, so the away election always starts from 0.
                        if (away_lineup.getValue().getStars() > highest_stars){
                            id_captain_away = away_lineup.getValue().getId_jog();
                            highest_stars = away_lineup.getValue().getStars();
                        }
                    }
                }
            }

            if (count_fk == 0){ // if fk taker is not on the pitch, pick a new one

                int highest_calculus = 0;

                for (Map.Entry<Integer, Player_multiplayer> away_lineup :  actualLineup_away.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_away.size(); x++){
                        if (playersIDredcard_away.get(x)== away_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){

                        // Same free-kick score as the home side. A new leader replaces the stored
                        // id right away, so the id holds the best player seen so far during the
                        // scan.
                        if (away_lineup.getValue().getSkill() + away_lineup.getValue().getPassing()*2 > highest_calculus){
                            id_setPieceTaker_fk_away = away_lineup.getValue().getId_jog();
                            highest_calculus = away_lineup.getValue().getSkill() + away_lineup.getValue().getPassing()*2;
                        }
                    }
                }
            }

            if (count_pen == 0){ // if pen taker is not on the pitch, pick a new one

                int highest_calculus = 0;

                for (Map.Entry<Integer, Player_multiplayer> away_lineup :  actualLineup_away.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_away.size(); x++){
                        if (playersIDredcard_away.get(x)== away_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){

                        // Same penalty score as the home side. A player barred by a red card is
                        // skipped before their score is compared.
                        if (away_lineup.getValue().getSkill() + away_lineup.getValue().getAttacking()*2 > highest_calculus){
                            id_setPieceTaker_pen_away = away_lineup.getValue().getId_jog();
                            highest_calculus = away_lineup.getValue().getSkill() + away_lineup.getValue().getAttacking()*2;
                        }
                    }
                }
            }

            if (count_corner == 0){ // if corner taker is not on the pitch, pick a new one

                int highest_calculus = 0;

                for (Map.Entry<Integer, Player_multiplayer> away_lineup :  actualLineup_away.entrySet()){

                    boolean can_elect = true;
                    for (int x = 0; x< playersIDredcard_away.size(); x++){
                        if (playersIDredcard_away.get(x)== away_lineup.getValue().getId_jog()){
                            can_elect = false;
                        }
                    }

                    if (can_elect){

                        // Same corner score as the home side. With no eligible player scoring
                        // above 0, id_setPieceTaker_corner_away keeps its previous value.
                        if (away_lineup.getValue().getSkill()*2 + away_lineup.getValue().getPassing()*2 > highest_calculus){
                            id_setPieceTaker_corner_away = away_lineup.getValue().getId_jog();
                            highest_calculus = away_lineup.getValue().getSkill()*2 + away_lineup.getValue().getPassing()*2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the goal flag, which starts false when the object is created.
     */
    public boolean isGoal() {
        return goal;
    }

}
