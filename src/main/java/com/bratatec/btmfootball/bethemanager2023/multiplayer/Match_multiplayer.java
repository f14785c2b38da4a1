package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State held for a multiplayer match (identifiers, lineups, substitutions, injuries,
 * cards, statistics and ratings). The constructor sets the initial values of that state.
 */
public class Match_multiplayer {
    private int id_home, id_away;
    private Formation_multiplayer formation_now_home, formation_now_away;
    private int soma_pace_home_now, soma_pace_away_now;
    private int soma_physical_home_now, soma_physical_away_now;
    private int soma_skill_home_now, soma_skill_away_now;
    private int soma_defence_home_now, soma_defence_away_now;
    private int soma_passing_home_now, soma_passing_away_now;
    private int soma_attack_home_now, soma_attack_away_now;
    private double soma_fitness_home_now, soma_fitness_away_now;
    private String attackerPlayer;
    private String name_home, name_away, shortname_home, shortname_away;
    private boolean isCPUChanging;
    private int nSubs_home, nSubs_away;

    /**
     * These maps are final and start empty. They are filled or cleared in place and never
     * replaced, so any reference to them held elsewhere stays valid.
     */
    private final HashMap<Integer, Double> possession_attack_home = new HashMap<>();
    private final HashMap<Integer, Double> possession_defend_home = new HashMap<>();
    private final HashMap<Integer, Double> possession_attack_away = new HashMap<>();
    private final HashMap<Integer, Double> possession_defend_away = new HashMap<>();
    private final HashMap<Integer, Double> danger_attack_home = new HashMap<>();
    private final HashMap<Integer, Double> danger_defend_home = new HashMap<>();
    private final HashMap<Integer, Double> danger_attack_away = new HashMap<>();
    private final HashMap<Integer, Double> danger_defend_away = new HashMap<>();

    private int id_tackling_home, id_tackling_away;
    private int id_passingStyle_home, id_passingStyle_away;
    private int id_playingStyle_home, id_playingStyle_away;
    private int id_shooting_home, id_shooting_away;
    private int id_defensive_line_home, id_defensive_line_away;
    private int id_defensiveStyle_home, id_defensiveStyle_away;
    private boolean isCorner;

    private int numATK_home, numMED_home, numDEF_home;
    private int numATK_away, numMED_away, numDEF_away;
    private int id_captain_home, id_captain_away;
    private int id_playmaker_home, id_playmaker_away;
    private int id_setPieceTaker_pen_home, id_setPieceTaker_fk_home, id_setPieceTaker_corner_home;
    private int id_setPieceTaker_pen_away, id_setPieceTaker_fk_away, id_setPieceTaker_corner_away;

    private boolean id_exploreflanks_home, id_exploreflanks_away;
    private boolean offsidetrap_home, offsidetrap_away;

    private boolean big_danger;
    private boolean minor_danger;
    private boolean defenderPlayerSucess;
    private String defenderPlayer;
    private int defenderPlayer_defence;
    private int lastAssister_skill;

    private boolean isInjury_home, isInjury_away;
    /**
     * The substitution and injury lists are final and start empty, so a size of 0 means nothing
     * has been recorded yet for that side.
     */
    private final ArrayList<Integer> idSubsHomeIn = new ArrayList<>();
    private final ArrayList<Integer> idSubsAwayIn = new ArrayList<>();
    private final ArrayList<Integer> fitnessInjuryLostHome = new ArrayList<>();
    private final ArrayList<Integer> fitnessInjuryLostAway = new ArrayList<>();

    private int index_whoHastheBall;
    private boolean penalties, extratime;
    /**
     * Scorer, conceder and assist lists hold player ids. Nothing here stops the same id from
     * appearing more than once, so one entry per event is the only meaning a count can have.
     */
    private final ArrayList<Integer> playersIDwhoScored_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoScored_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_away = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so the constructor's later assignment of
     * 0 gives the same value.
     */
    private int penaltiesHome = 0;
    private int penaltiesAway = 0;
    private boolean isGoalOffside;
    private boolean isLongPass;
    private boolean moveByPass;
    private int cornerHome = 0;
    private int cornerAway = 0;

    private boolean isYellowCardHome = false;
    private boolean isRedCardHome = false;
    private boolean isYellowCardAway = false;
    private boolean isRedCardAway = false;
    private final ArrayList<Integer> playersIDyellowcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDyellowcard_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayIn = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayOut = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeIn = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeOut = new ArrayList<>();
    private final ArrayList<String> nameInjuryPlayerHome = new ArrayList<>();
    private final ArrayList<String> nameInjuryPlayerAway = new ArrayList<>();
    private int home_goals, away_goals;
    private int attendance;

    private String lastScorer;
    private int typeOfPass_where;
    private int typeOfPass_length;
    private boolean chanceMissed;
    private boolean goal;
    private boolean freekick;
    private boolean penalty;
    private boolean isOffside;

    private int numPlaysInMinute;

    private String lastAssister;
    private int lastAssister_id;

    private int pos_WhereIsTheBall;
    private int fromWhereToPass;
    private int ToWhereToPass;
    /**
     * These are boxed Boolean fields, so they would start as null; the constructor sets every one
     * to false so that unboxing them in a condition cannot throw a NullPointerException.
     */
    private Boolean pos_1_active_home, pos_2_active_home, pos_3_active_home, pos_4_active_home, pos_5_active_home, pos_6_active_home, pos_7_active_home, pos_8_active_home, pos_9_active_home, pos_10_active_home, pos_11_active_home, pos_12_active_home, pos_13_active_home, pos_14_active_home, pos_15_active_home, pos_16_active_home, pos_17_active_home, pos_dm1_active_home, pos_dm2_active_home, pos_am1_active_home, pos_am2_active_home;
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    private final ArrayList<Player_multiplayer> subs_home = new ArrayList<>();
    /**
     * The away flags are boxed Booleans like the home ones, and the constructor sets each to false
     * for the same reason.
     */
    private Boolean pos_1_active_away, pos_2_active_away, pos_3_active_away, pos_4_active_away, pos_5_active_away, pos_6_active_away, pos_7_active_away, pos_8_active_away, pos_9_active_away, pos_10_active_away, pos_11_active_away, pos_12_active_away, pos_13_active_away, pos_14_active_away, pos_15_active_away, pos_16_active_away, pos_17_active_away, pos_dm1_active_away, pos_dm2_active_away, pos_am1_active_away, pos_am2_active_away;
    private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    private final ArrayList<Player_multiplayer> subs_away = new ArrayList<>();
    private boolean homeHasTheBall;
    private boolean isPossessionChanged;
    private boolean isShotMissedNow;
    private int possHome, possAway;
    private int possHome_att, possAway_att;
    private int tacklesHome_total, tacklesAway_total;
    private int passesHome_total, passesAway_total;
    private int accuratePassesHome_total, accuratePassesAway_total;
    private int driblesHome_total, driblesAway_total;
    private int accurateDriblesHome_total, accurateDriblesAway_total;
    private int foulsHome_total, foulsAway_total;
    private int numPlaysInMatch;
    private int nAttackingPlays_home, nAttackingPlays_away;
    private int nChances_home, nChances_away;
    /**
     * The name and rating lists are separate, so they are only meaningful while an index in one
     * matches the same index in the other.
     */
    private final ArrayList<String> homeNamesArray = new ArrayList<>();
    private final ArrayList<String> awayNamesArray = new ArrayList<>();
    private final ArrayList<Double> homeRatingsArray = new ArrayList<>();
    private final ArrayList<Double> awayRatingsArray = new ArrayList<>();

    /**
     * Sets the starting state of a match. Only some fields are assigned here. The team ids,
     * formations, player counts per line, captain, playmaker and set-piece taker ids, the
     * ball-holder index and the pass type fields keep Java's defaults (0 or null) until something
     * else sets them. Any code that reads a formation before it is assigned gets null.
     */
    public Match_multiplayer(){
        isCorner = false;

        big_danger = false;
        minor_danger = false;
        penalties = false;
        extratime = false;
        // Name fields start as empty strings rather than null, so string operations on them do not
        // throw before a player or team is set.
        defenderPlayer = "";

        // Defender defence and assister skill start at 50 instead of 0, so a calculation that
        // reads them before any play has set them gets a mid value rather than zero.
        defenderPlayer_defence = 50;
        defenderPlayerSucess = false;
        attackerPlayer = "";
        lastAssister_skill = 50;
        name_home = "";
        name_away = "";
        shortname_home = "";
        shortname_away = "";
        isInjury_home = false;
        isInjury_away = false;
        // Each side starts with 5 substitutions available.
        nSubs_home = 5;
        nSubs_away = 5;
        isCPUChanging = false;

        penaltiesHome = 0;
        penaltiesAway = 0;
        isGoalOffside = false;
        isLongPass = false;
        // moveByPass starts true while isLongPass starts false, so the first movement counts as a
        // pass that is not long.
        moveByPass = true;
        cornerHome = 0;
        cornerAway = 0;
        isYellowCardHome = false;
        isRedCardHome = false;
        isYellowCardAway = false;
        isRedCardAway = false;
        home_goals = 0;
        away_goals = 0;
        attendance = 0;
        lastScorer = "";
        chanceMissed = false;
        goal = false;
        freekick = false;
        penalty = false;
        isOffside = false;
        numPlaysInMinute = 0;
        lastAssister = "";
        lastAssister_id = 0;
        // The ball position and both pass endpoints start at the same value, so the first play
        // begins with no pass displacement.
        pos_WhereIsTheBall = 8;
        fromWhereToPass = 8;
        ToWhereToPass = 8;
        pos_1_active_home = false;
        pos_2_active_home = false;
        pos_3_active_home = false;
        pos_4_active_home = false;
        pos_5_active_home = false;
        pos_6_active_home = false;
        pos_7_active_home = false;
        pos_8_active_home = false;
        pos_9_active_home = false;
        pos_10_active_home = false;
        pos_11_active_home = false;
        pos_12_active_home = false;
        pos_13_active_home = false;
        pos_14_active_home = false;
        pos_15_active_home = false;
        pos_16_active_home = false;
        pos_17_active_home = false;

        pos_dm1_active_home = false;
        pos_dm2_active_home = false;

        pos_am1_active_home = false;
        pos_am2_active_home = false;

        // The home style settings start at 50, while tackling and defensive style start at 1. Code
        // that reads these values must accept those starting values as well as any value set
        // later.
        id_playingStyle_home = 50;
        id_passingStyle_home = 50;
        id_tackling_home = 1;
        id_defensive_line_home = 50;
        id_defensiveStyle_home = 1;
        id_shooting_home = 50;
        id_exploreflanks_home = false;
        offsidetrap_home = false;

        pos_1_active_away = false;
        pos_2_active_away = false;
        pos_3_active_away = false;
        pos_4_active_away = false;
        pos_5_active_away = false;
        pos_6_active_away = false;
        pos_7_active_away = false;
        pos_8_active_away = false;
        pos_9_active_away = false;
        pos_10_active_away = false;
        pos_11_active_away = false;
        pos_12_active_away = false;
        pos_13_active_away = false;
        pos_14_active_away = false;
        pos_15_active_away = false;
        pos_16_active_away = false;
        pos_17_active_away = false;

        pos_dm1_active_away = false;
        pos_dm2_active_away = false;

        pos_am1_active_away = false;
        pos_am2_active_away = false;

        // The away side gets the same starting style values as the home side, so neither side has
        // a tactical edge before settings are applied.
        id_playingStyle_away = 50;
        id_passingStyle_away = 50;
        id_tackling_away = 1;
        id_shooting_away = 50;
        id_defensive_line_away = 50;
        id_defensiveStyle_away = 1;
        id_exploreflanks_away = false;
        offsidetrap_away = false;

        // The running attribute sums start at 0. A ratio that divides by one of them before it is
        // filled would divide by zero. For the double fitness sums this gives Infinity or NaN
        // rather than an exception.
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
        soma_fitness_home_now = 0;
        soma_fitness_away_now = 0;
        // The home side is set to start with the ball.
        homeHasTheBall = true;
        isPossessionChanged = false;
        isShotMissedNow = false;
        numPlaysInMatch = 0;
        nAttackingPlays_home = 0;
        nAttackingPlays_away = 0;
        nChances_home = 0;
        nChances_away = 0;
        // Possession and other statistic counters start at 0. A percentage built from possHome and
        // possAway has a zero denominator until at least one of them is counted.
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
    }


}
