/*
 * Picks which player of the attacking side takes a shot and whether it counts, and keeps each
 * side's captain and set-piece takers pointing at players still in its lineup. Both lineups map a
 * slot number to a player, while the red-card lists hold player ids from getId_jog, so
 * whoTriedGoal filters sent-off players by id but returns the slot key. whoTriedGoal reads shared
 * state (homeHasTheBall, pos_WhereIsTheBall, id_shooting_home/away) and sets goal when an accepted
 * attempt comes from a positive slot. defineSetPiece stores player ids, not slots, in the captain
 * and taker fields, and replaces one only when its current id is absent from the lineup.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Both methods work purely on instance state and take no lineup arguments, so the lineups and
 * red-card lists must be filled before either is called.
 */
public class Match_multiplayer {
    /**
     * Ball cell; whoTriedGoal only tests it against 22–24 and 18 when home attacks and against 2–4
     * and 8 when away attacks, to grant shooting bonuses to certain slots.
     */
    private int pos_WhereIsTheBall;
    /**
     * Shooting setting per side; in the fallback branch of whoTriedGoal the values 30, 40, 60 and
     * 70 map to factors 1.03, 1.02, 0.99 and 0.98, and any other value maps to 1.
     */
    private int id_shooting_home;
    private int id_shooting_away;
    /**
     * Captain and set-piece fields hold player ids as returned by getId_jog, not lineup slot keys;
     * defineSetPiece checks them against the lineup and refreshes them.
     */
    private int id_captain_home;
    private int id_captain_away;
    private int id_setPieceTaker_pen_home;
    private int id_setPieceTaker_pen_away;
    private int id_setPieceTaker_fk_home;
    private int id_setPieceTaker_fk_away;
    private int id_setPieceTaker_corner_home;
    /**
     * Current lineups keyed by slot number; whoTriedGoal uses slots 1–5, slots 6–10 plus 16
     * upward, and slots 11 upward as the pools for the three shooter positions.
     */
    private final HashMap<Integer, Player_multiplayer> actualLineup_home = new HashMap<>();  private final HashMap<Integer, Player_multiplayer> actualLineup_away = new HashMap<>();
    /**
     * Player ids of sent-off players; whoTriedGoal skips any lineup entry whose getId_jog matches
     * one, and a duplicate id only sets the same flag twice.
     */
    private final ArrayList<Integer> playersIDredcard_home = new ArrayList<>();  private final ArrayList<Integer> playersIDredcard_away = new ArrayList<>();
    /**
     * Selects which lineup and red-card list whoTriedGoal draws from and which ball cells earn the
     * bonus.
     */
    private boolean homeHasTheBall;
    /**
     * Set to true by whoTriedGoal after an accepted attempt from a positive slot; nothing here
     * resets it.
     */
    private boolean goal;

    /**
     * Returns the slot key of the shooter when isGoal accepts the shot, otherwise -1; if no
     * candidate was picked the value is -1 either way. About three quarters of calls choose from
     * the pool for the position getPositionGoalScorer returns, by highest random draw; the rest
     * choose from every slot from 1 up with a rating-aware draw.
     */
    public int whoTriedGoal()
    {
        int local_id;
        // Best score so far; starting at 0 means a candidate whose weighted draw is 0, such as one
        // with attacking 0 in the position-2 pool, can never be chosen.
        double max_sum = 0;
        // Chosen slot as text; it stays "-1" when no candidate beats 0 or the position is not 1, 2
        // or 3.
        String ingame_id_j = "-1";
        int n_sum;
        double random;
        // Only 1, 2 and 3 are handled below; any other value leaves the main branch without a
        // candidate.
        int position = getPositionGoalScorer();
        if(Math.random() < 0.75)
        {
            if(homeHasTheBall)
            {
                if(position == 3)
                {
                    // Forward pool: every slot from 11 up gets a uniform draw and the highest
                    // wins, so this is a random pick with a bonus for slots 12–14.
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                    {
                        boolean jumpRedCard = false;
                        // Linear scan of the red-card list; a match only sets the flag, so the
                        // player is skipped while the outer loop carries on.
                        for (int i = 0; i < playersIDredcard_home.size(); i++)
                        {
                            if(playersIDredcard_home.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            if(player.getKey() >= 11)
                            {
                                local_id = player.getKey();
                                if(local_id == 13 || local_id == 12 || local_id == 14)
                                {
                                    // With the ball on cell 22, 23 or 24, slots 12–14 draw from
                                    // [0, 1.15) instead of [0, 1); a draw of 0.9 becomes 1.035 and
                                    // beats any unboosted draw.
                                    if(pos_WhereIsTheBall == 22 || pos_WhereIsTheBall == 23 || pos_WhereIsTheBall == 24)
                                    {
                                        random = Math.random()*1.15;
                                        if(random > max_sum)
                                        {
                                            max_sum = random;
                                            ingame_id_j = String.valueOf(local_id);
                                        }
                                    }else{
                                        // Ball elsewhere: slots 12–14 draw like every other
                                        // forward.
                                        random = Math.random();
                                        if(random > max_sum)
                                        {
                                            max_sum = random;
                                            ingame_id_j = String.valueOf(local_id);
                                        }
                                    }
                                }else{
                                    random = Math.random();
                                    if(random > max_sum)
                                    {
                                        max_sum = random;
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }
                            }
                        }
                    }
                }else if(position == 2)
                {
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                    {
                        boolean jumpRedCard = false;
                        for (int i = 0; i < playersIDredcard_home.size(); i++)
                        {
                            if(playersIDredcard_home.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            // Midfield pool: slots 6–10 and every slot from 16 up; the draw is
                            // multiplied by getAttacking, so stronger attackers win more often.
                            if((player.getKey() >= 6 && player.getKey() <= 10) || player.getKey() >= 16)
                            {
                                local_id = player.getKey();
                                // Slot 17 gets a 1.25 factor with the ball on cell 18: attacking
                                // 70 and draw 0.8 give 0.8×1.25×70 = 70, beating slot 8 with
                                // attacking 80 and the same draw (64).
                                if(local_id == 17 && pos_WhereIsTheBall == 18)
                                {
                                    random = Math.random()*1.25;
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        // max_sum keeps the weighted score, so later candidates
                                        // must beat the product, not the raw draw.
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }else if(local_id != 16)
                                {
                                    random = Math.random();
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }else{
                                    // Slot 16 draws from only [0, 0.25), so it seldom beats the
                                    // others.
                                    random = Math.random()*0.25;
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }
                            }
                        }
                    }
                }else if(position == 1)
                {
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                    {
                        boolean jumpRedCard = false;
                        for (int i = 0; i < playersIDredcard_home.size(); i++)
                        {
                            if(playersIDredcard_home.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            // Back pool: slots 1–5 with a plain uniform draw, so attributes play
                            // no part.
                            if(player.getKey() >= 1 && player.getKey() <= 5)
                            {
                                local_id = player.getKey();
                                random = Math.random();
                                if(random > max_sum)
                                {
                                    max_sum = random;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }
                        }
                    }
                }
            }else {
                // Away side repeats the home logic with its own lineup and red-card list; only the
                // bonus cells differ, 2–4 in place of 22–24 and 8 in place of 18.
                if(position == 3)
                {
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                    {
                        boolean jumpRedCard = false;
                        for (int i = 0; i < playersIDredcard_away.size(); i++)
                        {
                            if(playersIDredcard_away.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            if(player.getKey() >= 11)
                            {
                                local_id = player.getKey();
                                if(local_id == 13 || local_id == 12 || local_id == 14)
                                {
                                    if(pos_WhereIsTheBall == 2 || pos_WhereIsTheBall == 3 || pos_WhereIsTheBall == 4)
                                    {
                                        random = Math.random()*1.15;
                                        if(random > max_sum)
                                        {
                                            max_sum = random;
                                            ingame_id_j = String.valueOf(local_id);
                                        }
                                    }else{
                                        random = Math.random();
                                        if(random > max_sum)
                                        {
                                            max_sum = random;
                                            ingame_id_j = String.valueOf(local_id);
                                        }
                                    }
                                }else{
                                    random = Math.random();
                                    if(random > max_sum)
                                    {
                                        max_sum = random;
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }
                            }
                        }
                    }
                }else if(position == 2)
                {
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                    {
                        boolean jumpRedCard = false;
                        for (int i = 0; i < playersIDredcard_away.size(); i++)
                        {
                            if(playersIDredcard_away.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            if((player.getKey() >= 6 && player.getKey() <= 10) || player.getKey() >= 16)
                            {
                                local_id = player.getKey();
                                // Cell 8 plays the role that cell 18 plays for the home side.
                                if(local_id == 17 && pos_WhereIsTheBall == 8)
                                {
                                    random = Math.random()*1.25;
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }else if(local_id != 16)
                                {
                                    random = Math.random();
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }else{
                                    random = Math.random()*0.25;
                                    if(random*player.getValue().getAttacking() > max_sum)
                                    {
                                        max_sum = random*player.getValue().getAttacking();
                                        ingame_id_j = String.valueOf(local_id);
                                    }
                                }
                            }
                        }
                    }
                }else if(position == 1)
                {
                    for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                    {
                        boolean jumpRedCard = false;
                        for (int i = 0; i < playersIDredcard_away.size(); i++)
                        {
                            if(playersIDredcard_away.get(i) == player.getValue().getId_jog())
                            {
                                jumpRedCard = true;
                            }
                        }
                        if(!jumpRedCard)
                        {
                            if(player.getKey() >= 1 && player.getKey() <= 5)
                            {
                                local_id = player.getKey();
                                random = Math.random();
                                if(random > max_sum)
                                {
                                    max_sum = random;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // Fallback branch for the remaining quarter of calls: no position pool, and the
            // shooter's rating tilts the draw.
            if(homeHasTheBall)
            {
                max_sum = 0;
                // rating (attacking*2 + skill) of the currently chosen shooter
                n_sum = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                {
                    boolean jumpRedCard = false;
                    for (int i = 0; i < playersIDredcard_home.size(); i++)
                    {
                        if(playersIDredcard_home.get(i) == player.getValue().getId_jog())
                        {
                            jumpRedCard = true;
                        }
                    }
                    // The factor depends only on id_shooting_home, so it is the same for every
                    // player in the loop.
                    if(id_shooting_home == 30)
                    {
                        random = 1.03;
                    }else if(id_shooting_home == 40)
                    {
                        random = 1.02;
                    }else if(id_shooting_home == 60)
                    {
                        random = 0.99;
                    }else if(id_shooting_home == 70) {
                        random = 0.98;
                    }else{
                        random = 1;
                    }
                    if (!jumpRedCard)
                    {
                        // Every slot from 1 up can shoot here, across all three pools; slot 0 and
                        // negative slots are excluded.
                        if(player.getKey() >= 1)
                        {
                            local_id = player.getKey();
                            double random_2 = Math.random();
                            int player_sum = player.getValue().getAttacking()*2+player.getValue().getSkill();
                            // A player rated above the current pick must get random×random_2 past
                            // max_sum, while one rated no higher needs only the raw random_2;
                            // max_sum keeps the raw draw either way. With factor 1.03: rating 150,
                            // draw 0.5 is picked (0.515 > 0); rating 120, draw 0.6 wins on 0.6 >
                            // 0.5; rating 180, draw 0.49 loses since 0.5047 < 0.6.
                            if(player_sum > n_sum)
                            {
                                if(random*random_2 > max_sum)
                                {
                                    max_sum = random_2;
                                    // n_sum takes the new pick's rating even when it is lower, so
                                    // the bar for the factor moves down as well as up.
                                    n_sum = player_sum;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }else{
                                if(random_2 > max_sum)
                                {
                                    max_sum = random_2;
                                    n_sum = player_sum;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }
                        }
                    }
                }
            }else{
                max_sum = 0;
                // rating (attacking*2 + skill) of the currently chosen shooter
                n_sum = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                {
                    boolean jumpRedCard = false;
                    for (int i = 0; i < playersIDredcard_away.size(); i++)
                    {
                        if(playersIDredcard_away.get(i) == player.getValue().getId_jog())
                        {
                            jumpRedCard = true;
                        }
                    }
                    // Away counterpart, with the same factor table keyed on id_shooting_away.
                    if(id_shooting_away == 30)
                    {
                        random = 1.03;
                    }else if(id_shooting_away == 40)
                    {
                        random = 1.02;
                    }else if(id_shooting_away == 60)
                    {
                        random = 0.99;
                    }else if(id_shooting_away == 70)
                    {
                        random = 0.98;
                    }else{
                        random = 1;
                    }
                    if (!jumpRedCard)
                    {
                        if(player.getKey() >= 1)
                        {
                            local_id = player.getKey();
                            double random_2 = Math.random();
                            int player_sum = player.getValue().getAttacking()*2+player.getValue().getSkill();
                            if(player_sum > n_sum)
                            {
                                if(random*random_2 > max_sum)
                                {
                                    max_sum = random_2;
                                    n_sum = player_sum;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }else{
                                if(random_2 > max_sum)
                                {
                                    max_sum = random_2;
                                    n_sum = player_sum;
                                    ingame_id_j = String.valueOf(local_id);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A negative slot here means no candidate was picked; the message is printed and the flow
        // continues with -1.
        if(Integer.parseInt(ingame_id_j) < 0)
        {
            System.out.println("ERROR +"+position+": "+homeHasTheBall);
        }
        int goal_user_id = Integer.parseInt(ingame_id_j);
        // isGoal decides whether the attempt scores; a rejected shot returns -1, so the caller no
        // longer learns which slot shot.
        if(!isGoal(goal_user_id))
        {
            goal_user_id = -1;
        }else{
            // A -1 slot that isGoal accepts is returned as it is and does not set goal.
            if(goal_user_id > 0)
            {
                goal = true;
            }
        }
        return goal_user_id;
    }

    /**
     * Makes sure the captain, free-kick, penalty and corner taker ids of one side refer to players
     * in its lineup, picking the best-rated player for any that do not; the away penalty taker is
     * checked after the branch, whichever side is passed.
     */
    private void defineSetPiece(boolean home)
    {
        // Both maxima start at 0 and comparisons are strict, so a player rated 0 is never picked
        // and ties go to the first player reached in the map's iteration order.
        double max_stars = 0;
        int max_notes = 0;
        if(home)
        {
            double actual_stars;
            // an existing choice is kept while that player is still in the lineup
            boolean captain_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
            {
                // Matching is by player id, so a player moved to another slot still counts as
                // present.
                if(id_captain_home == player.getValue().getId_jog())
                {
                    captain_valid = true;
                    break;
                }
            }
            // Captain is the highest getStars among slots above 0; if every candidate has 0 stars
            // or fewer, or the lineup is empty, the old id remains.
            if(!captain_valid)
            {
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                {
                    if(player.getKey() > 0)
                    {
                        actual_stars = player.getValue().getStars();
                        if(actual_stars > max_stars)
                        {
                            id_captain_home = player.getValue().getId_jog();
                            max_stars = actual_stars;
                        }
                    }
                }
            }
            // Same keep-if-present rule for the free-kick taker.
            boolean fk_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
            {
                if(id_setPieceTaker_fk_home == player.getValue().getId_jog())
                {
                    fk_valid = true;
                    break;
                }
            }
            int n_max;
            if(!fk_valid)
            {
                // Reset so that the best rating from an earlier search does not raise the bar for
                // this one.
                max_notes = 0;
                // Unlike the captain search, this and the other taker loops filter on neither slot
                // nor the red-card list, so every lineup entry, slot 0 included, is a candidate.
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                {
                    // Free-kick rating is passing×2 + skill; passing 70 and skill 60 give 200.
                    n_max = player.getValue().getPassing()*2 + player.getValue().getSkill();
                    if(n_max > max_notes){
                        id_setPieceTaker_fk_home = player.getValue().getId_jog();
                        max_notes = n_max;
                    }
                }
            }
            boolean pen_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
            {
                if(id_setPieceTaker_pen_home == player.getValue().getId_jog())
                {
                    pen_valid = true;
                    break;
                }
            }
            if(!pen_valid)
            {
                max_notes = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                {
                    // Penalty rating is attacking×2 + skill, the same formula whoTriedGoal uses
                    // for its fallback rating; attacking 80 and skill 60 give 220.
                    n_max = player.getValue().getAttacking()*2 + player.getValue().getSkill();
                    if(n_max > max_notes){
                        id_setPieceTaker_pen_home = player.getValue().getId_jog();
                        max_notes = n_max;
                    }
                }
            }
            boolean corner_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
            {
                if(id_setPieceTaker_corner_home == player.getValue().getId_jog())
                {
                    corner_valid = true;
                    break;
                }
            }
            if(!corner_valid)
            {
                max_notes = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_home.entrySet())
                {
                    // Corner rating doubles skill too: passing 70 and skill 60 give 260, so skill
                    // weighs more here than for free kicks.
                    n_max = player.getValue().getPassing()*2 + player.getValue().getSkill()*2;
                    if(n_max > max_notes){
                        id_setPieceTaker_corner_home = player.getValue().getId_jog();
                        max_notes = n_max;
                    }
                }
            }
        }else{
            // Away branch repeats the captain, free-kick and corner selection; its penalty taker
            // is handled after the branch.
            double actual_stars;
            boolean captain_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
            {
                if(id_captain_away == player.getValue().getId_jog())
                {
                    captain_valid = true;
                    break;
                }
            }
            if(!captain_valid)
            {
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                {
                    if(player.getKey() > 0)
                    {
                        actual_stars = player.getValue().getStars();
                        if(actual_stars > max_stars)
                        {
                            id_captain_away = player.getValue().getId_jog();
                            max_stars = actual_stars;
                        }
                    }
                }
            }
            boolean fk_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
            {
                if(id_setPieceTaker_fk_away == player.getValue().getId_jog())
                {
                    fk_valid = true;
                    break;
                }
            }
            int n_max;
            if(!fk_valid)
            {
                max_notes = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                {
                    n_max = player.getValue().getPassing()*2 + player.getValue().getSkill();
                    if(n_max > max_notes){
                        id_setPieceTaker_fk_away = player.getValue().getId_jog();
                        max_notes = n_max;
                    }
                }
            }
            boolean corner_valid = false;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
            {
                if(id_setPieceTaker_corner_away == player.getValue().getId_jog())
                {
                    corner_valid = true;
                    break;
                }
            }
            if(!corner_valid)
            {
                max_notes = 0;
                for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
                {
                    n_max = player.getValue().getPassing()*2 + player.getValue().getSkill()*2;
                    if(n_max > max_notes){
                        id_setPieceTaker_corner_away = player.getValue().getId_jog();
                        max_notes = n_max;
                    }
                }
            }
        }
        // Runs for both values of home, so a home call also re-checks the away penalty taker; this
        // is the only place the away penalty taker is chosen.
        boolean valid = false;
        for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
        {
            if(id_setPieceTaker_pen_away == player.getValue().getId_jog())
            {
                valid = true;
                break;
            }
        }
        if(!valid)
        {
            int max = 0;
            int golever = 0;
            for(Map.Entry<Integer, Player_multiplayer> player : actualLineup_away.entrySet())
            {
                // Same attacking×2 + skill rating as the home penalty search; max starts at 0, so
                // an all-zero lineup leaves the old id in place.
                golever = player.getValue().getAttacking()*2 + player.getValue().getSkill();
                if(golever > max)
                {
                    id_setPieceTaker_pen_away = player.getValue().getId_jog();
                    max = golever;
                }
            }
        }
    }
}
