/*
 * Holds the state of one multiplayer match: team identities and tactics, lineups keyed by field
 * position, per-position active flags, live ball and play details, and running statistics such as
 * goals, cards, passes and possession. The shown members only read this state. The two rating
 * methods rebuild a list from a lineup map and its flags. The ForScreen getters return that same
 * list without rebuilding it, so a rating method must run first or they return an empty list. List
 * getters hand out the internal lists themselves, so anything a caller adds or removes changes the
 * match record for every other reader.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class has no explicit constructor, so every field starts from its declared initializer or
 * from the Java default.
 */
public class Match_multiplayer {
    // Player IDs of scorers, assisters and cards, and names of subs and injured players
    private final ArrayList<Integer> playersIDwhoScored_home = new ArrayList<>();
    /**
     * Scorer, conceder, assist and card lists are created empty here and are never replaced, so
     * their getters never return null.
     */
    private final ArrayList<Integer> playersIDwhoConceded_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoScored_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDwhoConceded_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDassists_away = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayOut = new ArrayList<>();
    private final ArrayList<String> nameSubsAwayIn = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeOut = new ArrayList<>();
    private final ArrayList<String> nameSubsHomeIn = new ArrayList<>();
    private final ArrayList<String> nameInjuryPlayerHome = new ArrayList<>();
    private final ArrayList<String> nameInjuryPlayerAway = new ArrayList<>();
    private final ArrayList<Integer> playersIDyellowcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();
    private final ArrayList<Integer> playersIDyellowcard_away = new ArrayList<>();
    private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();

    private String name_home;
    private String name_away;
    private int penaltiesHome;
    private int penaltiesAway;
    private int cornerHome;
    private int cornerAway;

    /**
     * Fitness losses are stored as Integer values per team, separately from the injured players'
     * names.
     */
    private final ArrayList<Integer> fitnessInjuryLostHome = new ArrayList<>();
    private final ArrayList<Integer> fitnessInjuryLostAway = new ArrayList<>();
    /**
     * Primitive counters such as this one start at 0 and the String fields at null, since none of
     * them has an initializer.
     */
    private int home_goals;
    private String lastScorer;
    private int numPlaysInMinute;  private String lastAssister;
    private int lastAssister_id;
    private int pos_WhereIsTheBall;
    private int fromWhereToPass;
    // Active-position flags per team
    private Boolean pos_1_active_home;
    /**
     * The position flags are boxed Boolean, so each starts as null. The rating methods unbox them
     * inside if-tests, which throws NullPointerException for any flag still null when they run.
     */
    private Boolean pos_2_active_home;  private Boolean pos_3_active_home;  private Boolean pos_4_active_home;  private Boolean pos_5_active_home;
    private Boolean pos_6_active_home;
    private Boolean pos_7_active_home;  private Boolean pos_8_active_home;  private Boolean pos_9_active_home;  private Boolean pos_10_active_home;
    private Boolean pos_11_active_home;  private Boolean pos_12_active_home;
    private Boolean pos_13_active_home;  private Boolean pos_14_active_home;  private Boolean pos_15_active_home;
    private Boolean pos_16_active_home;
    private Boolean pos_17_active_home;
    /**
     * The dm1 and dm2 flags guard lineup keys 71 and 72, not a key numbered after 17.
     */
    private Boolean pos_dm1_active_home;
    private Boolean pos_dm2_active_home;
    /**
     * The am1 and am2 flags guard lineup keys 91 and 92 in the rating methods.
     */
    private int id_playingStyle_home;  private Boolean pos_am1_active_home;  private Boolean pos_am2_active_home;
    private boolean id_exploreflanks_home;
    private int id_defensiveStyle_home;  private boolean offsidetrap_home;
    private int id_passingStyle_home;  private int id_defensive_line_home;  private int id_tackling_home;
    // Lineups keyed by field position
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();
    /**
     * Away flags follow the same rule as the home ones: getAwayRatingsArray reads each of them, so
     * all must be non-null before it runs.
     */
    private Boolean pos_1_active_away;  private Boolean pos_2_active_away;
    private Boolean pos_3_active_away;
    private int id_shooting_home;  private Boolean pos_4_active_away;  private Boolean pos_5_active_away;
    private Boolean pos_6_active_away;
    private int id_defensive_line_away;
    private int id_defensiveStyle_away;
    private Boolean pos_7_active_away;  private Boolean pos_8_active_away;  private Boolean pos_9_active_away;  private Boolean pos_10_active_away;
    private Boolean pos_11_active_away;  private Boolean pos_12_active_away;  private Boolean pos_13_active_away;  private Boolean pos_14_active_away;  private Boolean pos_15_active_away;  private Boolean pos_16_active_away;  private Boolean pos_17_active_away;
    private Boolean pos_dm1_active_away;  private Boolean pos_dm2_active_away;
    private Boolean pos_am1_active_away;  private Boolean pos_am2_active_away;
    private int id_playingStyle_away;
    private int id_passingStyle_away;
    private int id_tackling_away;
    private int id_shooting_away;  private boolean id_exploreflanks_away;
    /**
     * Keyed like the home lineup: 0 through 17 plus 71, 72, 91 and 92. Key 0 is read without any
     * flag check, so it must always hold a player when ratings are built.
     */
    private boolean offsidetrap_away;  private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    private int possHome;  private int possAway;
    private int possHome_att;  private int possAway_att;
    private int passesHome_total;
    private int passesAway_total;
    private int driblesHome_total;
    private int driblesAway_total;
    private int foulsHome_total;
    private int foulsAway_total;
    private final ArrayList<String> homeNamesArray = new ArrayList<>();
    /**
     * Reused buffer: getHomeRatingsArray clears and refills this same instance, so a list a caller
     * kept from an earlier call changes on the next rebuild.
     */
    private final ArrayList<Double> homeRatingsArray = new ArrayList<>();
    /**
     * Away counterpart of the buffer above, refilled in place by getAwayRatingsArray.
     */
    private final ArrayList<Double> awayRatingsArray = new ArrayList<>();
    private int id_home;
    private int id_captain_home;
    private Formation_multiplayer formation_now_home;
    private Formation_multiplayer formation_now_away;
    private int id_captain_away;
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_corner_home;
    private int id_setPieceTaker_fk_home;
    private int id_playmaker_home;
    private int id_setPieceTaker_pen_away;
    private int id_setPieceTaker_corner_away;
    private int id_playmaker_away;
    private int id_setPieceTaker_fk_away;
    private int id_away;

    private String defenderPlayer;
    private int defenderPlayer_defence;
    private int numPlaysInMatch;
    private int away_goals;
    private String shortname_home;
    private String shortname_away;
    /**
     * No initializer, so getSubs_home returns null until something assigns this list.
     */
    private ArrayList<Player_multiplayer> subs_home;
    private ArrayList<Player_multiplayer> subs_away;
    private int tacklesHome_total;
    private int tacklesAway_total;
    private int ToWhereToPass;
    private String attackerPlayer;
    private int lastAssister_skill;
    private int nAttackingPlays_home;
    private int nAttackingPlays_away;
    private int nChances_home;
    private int nChances_away;
    private int nSubs_home;
    private int nSubs_away;
    private boolean isCPUChanging;

    // Collects the ratings of position 0 and of every active position, in display order
    public ArrayList<Double> getAwayRatingsArray() {
        // Clearing first keeps entries from a previous call from piling up, because the same list
        // object is refilled each time.
        awayRatingsArray.clear();
        // Key 0 is added unconditionally. If the map has no key 0, get returns null and getRating
        // throws NullPointerException.
        awayRatingsArray.add(actualLineup_away.get(0).getRating());

        // A true flag whose key is missing from the map also ends in NullPointerException, so each
        // flag and its map entry must be set together.
        if(pos_1_active_away) awayRatingsArray.add(actualLineup_away.get(1).getRating());
        if(pos_2_active_away) awayRatingsArray.add(actualLineup_away.get(2).getRating());
        if(pos_3_active_away) awayRatingsArray.add(actualLineup_away.get(3).getRating());
        if(pos_4_active_away) awayRatingsArray.add(actualLineup_away.get(4).getRating());
        if(pos_5_active_away) awayRatingsArray.add(actualLineup_away.get(5).getRating());

        // Keys 16, 71, 72, 91 and 92 come right after key 5 and before key 6, so the list is not
        // in numeric key order.
        if(pos_16_active_away) awayRatingsArray.add(actualLineup_away.get(16).getRating());
        if(pos_dm1_active_away) awayRatingsArray.add(actualLineup_away.get(71).getRating());
        if(pos_dm2_active_away) awayRatingsArray.add(actualLineup_away.get(72).getRating());
        if(pos_am1_active_away) awayRatingsArray.add(actualLineup_away.get(91).getRating());
        if(pos_am2_active_away) awayRatingsArray.add(actualLineup_away.get(92).getRating());

        // Example: with flags 1–4, 6–9, 11 and 12 true and all others false, the list holds 11
        // ratings in key order 0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12.
        if(pos_6_active_away) awayRatingsArray.add(actualLineup_away.get(6).getRating());
        if(pos_7_active_away) awayRatingsArray.add(actualLineup_away.get(7).getRating());
        if(pos_8_active_away) awayRatingsArray.add(actualLineup_away.get(8).getRating());
        if(pos_9_active_away) awayRatingsArray.add(actualLineup_away.get(9).getRating());
        if(pos_10_active_away) awayRatingsArray.add(actualLineup_away.get(10).getRating());

        // Key 17 is placed between key 10 and key 11.
        if(pos_17_active_away) awayRatingsArray.add(actualLineup_away.get(17).getRating());

        if(pos_11_active_away) awayRatingsArray.add(actualLineup_away.get(11).getRating());
        if(pos_12_active_away) awayRatingsArray.add(actualLineup_away.get(12).getRating());
        if(pos_13_active_away) awayRatingsArray.add(actualLineup_away.get(13).getRating());
        if(pos_14_active_away) awayRatingsArray.add(actualLineup_away.get(14).getRating());
        if(pos_15_active_away) awayRatingsArray.add(actualLineup_away.get(15).getRating());

        // The internal list is returned rather than a copy. Its size is 1 plus the number of true
        // flags.
        return awayRatingsArray;
    }

    /**
     * Returns the list as last built by getAwayRatingsArray without reading the lineup. Before the
     * first rebuild it is empty, and after lineup or flag changes it is stale until the next
     * rebuild.
     */
    public ArrayList<Double> getAwayRatingsArrayForScreen() {
        return awayRatingsArray;
    }

    public int getAway_goals() {
        return away_goals;
    }

    public int getCornerAway() {
        return cornerAway;
    }

    public int getCornerHome() {
        return cornerHome;
    }

    public String getDefenderPlayer() {
        return defenderPlayer;
    }

    public int getDefenderPlayer_defence() {
        return defenderPlayer_defence;
    }

    public int getDriblesAway_total() {
        return driblesAway_total;
    }

    public int getDriblesHome_total() {
        return driblesHome_total;
    }

    public boolean getExploreflanks_away() {
        return id_exploreflanks_away;
    }

    public boolean getExploreflanks_home() {
        return id_exploreflanks_home;
    }

    /**
     * Live internal list, never null. Edits made through it are visible to every other reader of
     * this match.
     */
    public ArrayList<Integer> getFitnessInjuryLostAway() {
        return fitnessInjuryLostAway;
    }

    public ArrayList<Integer> getFitnessInjuryLostHome() {
        return fitnessInjuryLostHome;
    }

    /**
     * No initializer here, so this is null until a formation is assigned.
     */
    public Formation_multiplayer getFormation_now_away() {
        return formation_now_away;
    }

    public Formation_multiplayer getFormation_now_home() {
        return formation_now_home;
    }

    public int getFoulsAway_total() {
        return foulsAway_total;
    }

    public int getFoulsHome_total() {
        return foulsHome_total;
    }

    public int getFromWhereToPass() {
        return fromWhereToPass;
    }

    public ArrayList<String> getHomeNamesArray() {
        return homeNamesArray;
    }

    // Collects the ratings of position 0 and of every active position, in display order
    public ArrayList<Double> getHomeRatingsArray() {
        // Same reset-then-refill pattern as the away method, applied to the home lineup and the
        // home flags.
        homeRatingsArray.clear();
        // Key 0 always contributes the first rating, even when every flag is false. In that case
        // the result has exactly one entry.
        homeRatingsArray.add(actualLineup_home.get(0).getRating());

        // Each true flag costs one map lookup. A true flag with no player under its key throws
        // NullPointerException on getRating.
        if(pos_1_active_home) homeRatingsArray.add(actualLineup_home.get(1).getRating());
        if(pos_2_active_home) homeRatingsArray.add(actualLineup_home.get(2).getRating());
        if(pos_3_active_home) homeRatingsArray.add(actualLineup_home.get(3).getRating());
        if(pos_4_active_home) homeRatingsArray.add(actualLineup_home.get(4).getRating());
        if(pos_5_active_home) homeRatingsArray.add(actualLineup_home.get(5).getRating());

        // Same ordering as the away list: 16, then 71, 72, 91, 92, then the 6–10 block. This keeps
        // home and away lists aligned when the same flags are set.
        if(pos_16_active_home) homeRatingsArray.add(actualLineup_home.get(16).getRating());
        if(pos_dm1_active_home) homeRatingsArray.add(actualLineup_home.get(71).getRating());
        if(pos_dm2_active_home) homeRatingsArray.add(actualLineup_home.get(72).getRating());
        if(pos_am1_active_home) homeRatingsArray.add(actualLineup_home.get(91).getRating());
        if(pos_am2_active_home) homeRatingsArray.add(actualLineup_home.get(92).getRating());

        if(pos_6_active_home) homeRatingsArray.add(actualLineup_home.get(6).getRating());
        if(pos_7_active_home) homeRatingsArray.add(actualLineup_home.get(7).getRating());
        if(pos_8_active_home) homeRatingsArray.add(actualLineup_home.get(8).getRating());
        if(pos_9_active_home) homeRatingsArray.add(actualLineup_home.get(9).getRating());
        if(pos_10_active_home) homeRatingsArray.add(actualLineup_home.get(10).getRating());

        // Key 17 sits between key 10 and the 11–15 block, matching the away order.
        if(pos_17_active_home) homeRatingsArray.add(actualLineup_home.get(17).getRating());

        if(pos_11_active_home) homeRatingsArray.add(actualLineup_home.get(11).getRating());
        if(pos_12_active_home) homeRatingsArray.add(actualLineup_home.get(12).getRating());
        if(pos_13_active_home) homeRatingsArray.add(actualLineup_home.get(13).getRating());
        if(pos_14_active_home) homeRatingsArray.add(actualLineup_home.get(14).getRating());
        if(pos_15_active_home) homeRatingsArray.add(actualLineup_home.get(15).getRating());


        // Callers receive the shared buffer, so holding this reference across a later rebuild
        // shows the new contents.
        return homeRatingsArray;
    }

    /**
     * Does not rebuild. It reflects getHomeRatingsArray's last run, or an empty list if that
     * method has not run yet.
     */
    public ArrayList<Double> getHomeRatingsArrayForScreen() {
        return homeRatingsArray;
    }

    public int getHome_goals() {
        return home_goals;
    }

    public int getId_away() {
        return id_away;
    }

    public int getId_captain_away() {
        return id_captain_away;
    }

    public int getId_captain_home() {
        return id_captain_home;
    }

    public int getId_defensiveStyle_away() {
        return id_defensiveStyle_away;
    }

    public int getId_defensiveStyle_home() {
        return id_defensiveStyle_home;
    }

    public int getId_defensive_line_away() {
        return id_defensive_line_away;
    }

    public int getId_defensive_line_home() {
        return id_defensive_line_home;
    }

    public int getId_home() {
        return id_home;
    }

    public int getId_passingStyle_away() {
        return id_passingStyle_away;
    }

    public int getId_passingStyle_home() {
        return id_passingStyle_home;
    }

    public int getId_playingStyle_away() {
        return id_playingStyle_away;
    }

    public int getId_playingStyle_home() {
        return id_playingStyle_home;
    }

    public int getId_playmaker_away() {
        return id_playmaker_away;
    }

    public int getId_playmaker_home() {
        return id_playmaker_home;
    }

    public int getId_setPieceTaker_corner_away() {
        return id_setPieceTaker_corner_away;
    }

    public int getId_setPieceTaker_corner_home() {
        return id_setPieceTaker_corner_home;
    }

    public int getId_setPieceTaker_fk_away() {
        return id_setPieceTaker_fk_away;
    }

    public int getId_setPieceTaker_fk_home() {
        return id_setPieceTaker_fk_home;
    }

    public int getId_setPieceTaker_pen_away() {
        return id_setPieceTaker_pen_away;
    }

    public int getId_setPieceTaker_pen_home() {
        return id_setPieceTaker_pen_home;
    }

    public int getId_shooting_away() {
        return id_shooting_away;
    }

    public int getId_shooting_home() {
        return id_shooting_home;
    }

    public int getId_tackling_away() {
        return id_tackling_away;
    }

    public int getId_tackling_home() {
        return id_tackling_home;
    }

    public String getLastAssister() {
        return lastAssister;
    }

    public int getLastAssister_id() {
        return lastAssister_id;
    }

    public String getLastScorer() {
        return lastScorer;
    }

    /**
     * Injured names are kept as Strings, while fitness losses are kept in a separate Integer list.
     * Nothing in these getters ties the two together.
     */
    public ArrayList<String> getNameInjuryPlayerAway() {
        return nameInjuryPlayerAway;
    }

    public ArrayList<String> getNameInjuryPlayerHome() {
        return nameInjuryPlayerHome;
    }

    public ArrayList<String> getNameSubsAwayIn() {
        return nameSubsAwayIn;
    }

    public ArrayList<String> getNameSubsAwayOut() {
        return nameSubsAwayOut;
    }

    public ArrayList<String> getNameSubsHomeIn() {
        return nameSubsHomeIn;
    }

    public ArrayList<String> getNameSubsHomeOut() {
        return nameSubsHomeOut;
    }

    public String getName_away() {
        return name_away;
    }

    public String getName_home() {
        return name_home;
    }

    public int getNumPlaysInMatch() {
        return numPlaysInMatch;
    }

    public int getNumPlaysInMinute() {
        return numPlaysInMinute;
    }

    public boolean getOffsidetrap_away() {
        return offsidetrap_away;
    }

    public boolean getOffsidetrap_home() {
        return offsidetrap_home;
    }

    public int getPassesAway_total() {
        return passesAway_total;
    }

    public int getPassesHome_total() {
        return passesHome_total;
    }

    public int getPenaltiesAway() {
        return penaltiesAway;
    }

    public int getPenaltiesHome() {
        return penaltiesHome;
    }

    /**
     * Assist IDs live in their own list, separate from the scorer list.
     */
    public ArrayList<Integer> getPlayersIDassists_away() {
        return playersIDassists_away;
    }

    public ArrayList<Integer> getPlayersIDassists_home() {
        return playersIDassists_home;
    }

    /**
     * Red-card IDs are kept apart from yellow-card IDs. Both lists start empty and are the same
     * instances for the life of the object.
     */
    public ArrayList<Integer> getPlayersIDredcard_away() {
        return playersIDredcard_away;
    }

    public ArrayList<Integer> getPlayersIDredcard_home() {
        return playersIDredcard_home;
    }

    public ArrayList<Integer> getPlayersIDwhoConceded_away() {
        return playersIDwhoConceded_away;
    }

    public ArrayList<Integer> getPlayersIDwhoConceded_home() {
        return playersIDwhoConceded_home;
    }

    public ArrayList<Integer> getPlayersIDwhoScored_away() {
        return playersIDwhoScored_away;
    }

    public ArrayList<Integer> getPlayersIDwhoScored_home() {
        return playersIDwhoScored_home;
    }

    public ArrayList<Integer> getPlayersIDyellowcard_away() {
        return playersIDyellowcard_away;
    }

    public ArrayList<Integer> getPlayersIDyellowcard_home() {
        return playersIDyellowcard_home;
    }

    public int getPos_WhereIsTheBall() {
        return pos_WhereIsTheBall;
    }

    public int getPossAway() {
        return possAway;
    }

    public int getPossAway_att() {
        return possAway_att;
    }

    public int getPossHome() {
        return possHome;
    }

    public int getPossHome_att() {
        return possHome_att;
    }

    public String getShortname_away() {
        return shortname_away;
    }

    public String getShortname_home() {
        return shortname_home;
    }

    /**
     * May return null, because subs_away has no initializer.
     */
    public ArrayList<Player_multiplayer> getSubs_away() {
        return subs_away;
    }

    public ArrayList<Player_multiplayer> getSubs_home() {
        return subs_home;
    }

    public int getTacklesAway_total() {
        return tacklesAway_total;
    }

    public int getTacklesHome_total() {
        return tacklesHome_total;
    }

    public int getToWhereToPass() {
        return ToWhereToPass;
    }

    public String getattackerPlayer() {
        return attackerPlayer;
    }

    public int getlastAssister_skill() {
        return lastAssister_skill;
    }

    public int getnAttackingPlays_away() {
        return nAttackingPlays_away;
    }

    public int getnAttackingPlays_home() {
        return nAttackingPlays_home;
    }

    public int getnChances_away() {
        return nChances_away;
    }

    public int getnChances_home() {
        return nChances_home;
    }

    public int getnSubs_away() {
        return nSubs_away;
    }

    public int getnSubs_home() {
        return nSubs_home;
    }

    /**
     * Defaults to false, since the field has no initializer.
     */
    public boolean isCPUChanging() {
        return isCPUChanging;
    }


}
