/*
 * Shows a player search screen that lists players, lets the user narrow them with six range
 * sliders and position, value and nation spinners, and opens a player's profile when a row is
 * tapped. onCreateView loads every player and the season from the game databases, sorts the list
 * by position group and name, and wires the widgets, whose listeners copy each selection into the
 * *_selected and *_idx fields. onViewCreated then builds players_available from that all_players
 * list on a background executor and waits for it, so it depends on onCreateView having filled
 * all_players first. On search, the switch chooses between filtering players_available in memory
 * with filterPlayers and running GameDatabase.searchPlayers with the same fields. The sorted
 * result then goes into a new list adapter.
 */
package com.bratatec.btmfootball.bethemanager2023;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.RangeSlider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Registered as the click listener of the search button only, so onClick reacts to that one view
 * and ignores any other.
 */
public class PlayerSearchFragment extends Fragment implements View.OnClickListener {

    private ListView results_list;
    /**
     * Replaced by a new adapter on each search; openPlayerProfile reads rows from whichever
     * adapter is current, so a tapped position always refers to the list on screen.
     */
    private PlayerArrayAdapter player_list_adapter=null;
    /**
     * Filled from getAllPlayers2 in onCreateView and read by loadAvailablePlayers; a search with
     * the switch off points this field at the database search result instead.
     */
    private ArrayList<Player> all_players = new ArrayList<Player>();
    /**
     * Season number read in onCreateView; it is handed to every adapter and hides the subtitle
     * before season 2.
     */
    private int season;
    protected CardView filter_card;
    protected LinearLayout filter_panel, host_layout;
    protected View hostView;
    protected RangeSlider age_slider, rating_slider, potential_slider, wage_slider, value_slider, contract_slider;
    protected Spinner position_spinner, min_value_spinner, max_value_spinner, nation_spinner;
    private SwitchCompat btnSwitch;
    protected Button search_button;
    protected ImageButton toggle_button;
    protected TextView age_min, age_max, rating_min, rating_max, potential_min, potential_max, wage_min, wage_max, value_min, value_max, contract_min, contract_max, toggle_text, label_1, label_2, label_3, label_4, label_5, label_6;
    private Context context;
    /**
     * Subset of all_players built by loadAvailablePlayers; the in-memory search filters only this
     * list, so it is empty whenever canAddPlayers returned false.
     */
    private final ArrayList<Player> players_available = new ArrayList<>();
    /**
     * Nation spinner entries; the position of each name must match the index that
     * getNationalityName maps back to that name.
     */
    private final List<String> players = new ArrayList<>();
    /**
     * Rounded slider selections passed to both search paths; the 20 and 100 start values are what
     * the range text views show until a slider moves.
     */
    private int age_min_selected = 20, age_max_selected = 100, rating_min_selected = 20, rating_max_selected = 100, potential_min_selected = 20, potential_max_selected = 100, wage_min_selected = 20, wage_max_selected = 100, value_min_selected = 20, value_max_selected = 100;
    /**
     * Spinner indexes; max index 13 is the last max entry, which convertMaxValueToNumeric turns
     * into 250,000,000, while position and nation index 0 mean outfield players and all nations.
     */
    private int player_min_value_idx = 0, player_max_value_idx = 13, position_idx = 0, contract_min_selected = 20, contract_max_selected = 100, nation_idx = 0;

    /**
     * Needs no arguments, since onCreateView reads all of its data from the databases.
     */
    public static PlayerSearchFragment newInstance() {
        return new PlayerSearchFragment();
    }

    /**
     * The stored context feeds the database helpers and toasts used later in onClick and
     * loadAvailablePlayers, which run only after attachment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Both branches produce a list, sort it by position group and name, show it in a fresh adapter
     * and toast the number of players found.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        // Search button
        if (v == search_button) {
            ArrayList<Player> available;
            // Switch on filters the preloaded players_available in memory; switch off queries the
            // database, passing the same selections and spinner indexes.
            if(btnSwitch.isChecked()) {
                available = filterPlayers(position_idx, age_min_selected, age_max_selected, rating_min_selected, rating_max_selected, potential_min_selected, potential_max_selected, wage_min_selected, wage_max_selected, value_min_selected, value_max_selected, contract_min_selected, contract_max_selected, player_min_value_idx, player_max_value_idx, nation_idx);


                // Orders players by ascending position group through integer subtraction of the
                // two group numbers.
                Comparator<Player> comparator_position = (pa, pb) -> pa.getPositionGroup() - pb.getPositionGroup();
                // Compares names only when both players share a position group and reports players
                // of different groups as equal.
                Comparator<Player> comparator_name = (pa, pb) -> {
                    int groupA = pa.getPositionGroup();
                    int groupB = pb.getPositionGroup();

                    String namea = pa.getName();
                    String nameb = pb.getName();

                    if (groupA == groupB) {
                        return namea.compareTo(nameb);
                    } else {
                        return 0;
                    }
                };
                // The group sort runs first and the name sort second; ArrayList.sort is stable, so
                // pairs the second comparator calls equal keep the order the first pass gave them.
                available.sort(comparator_position);
                available.sort(comparator_name);

                // A new adapter is built for every search instead of changing the old one, and
                // notifyDataSetChanged then redraws the list.
                player_list_adapter = new PlayerArrayAdapter(getActivity(), available, season);
                results_list.setAdapter(player_list_adapter);
                player_list_adapter.notifyDataSetChanged();

                // The count is passed as a string argument into the players_found format resource.
                Toast.makeText(context, getString(R.string.players_found, String.valueOf(available.size())), Toast.LENGTH_SHORT).show();
            } else {

                // The helper is opened, queried and closed before any sorting, so no database
                // handle stays open while the list is built.
                GameDatabase db3 = new GameDatabase(context);
                // Clearing empties the list the previous adapter was showing before the field is
                // pointed at the new query result; players_available is left untouched.
                all_players.clear();
                all_players = db3.searchPlayers(position_idx, age_min_selected, age_max_selected, rating_min_selected, rating_max_selected, potential_min_selected, potential_max_selected, wage_min_selected, wage_max_selected, value_min_selected, value_max_selected, contract_min_selected, contract_max_selected, player_min_value_idx, player_max_value_idx, nation_idx);
                db3.close();

                Comparator<Player> comparator_position = (pa, pb) -> pa.getPositionGroup() - pb.getPositionGroup();
                Comparator<Player> comparator_name = (pa, pb) -> {
                    int groupA = pa.getPositionGroup();
                    int groupB = pb.getPositionGroup();

                    String namea = pa.getName();
                    String nameb = pb.getName();

                    if (groupA == groupB) {
                        return namea.compareTo(nameb);
                    } else {
                        return 0;
                    }
                };
                // Same two-pass ordering as the in-memory branch: position group first, then names
                // inside each group.
                all_players.sort(comparator_position);
                all_players.sort(comparator_name);

                // The adapter wraps all_players itself, so the next database search that clears
                // this list also empties what this adapter shows.
                player_list_adapter = new PlayerArrayAdapter(getActivity(), all_players, season);
                results_list.setAdapter(player_list_adapter);
                player_list_adapter.notifyDataSetChanged();

                Toast.makeText(context, getString(R.string.players_found, String.valueOf(all_players.size())), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Populates the `players` list with the nation spinner entries, starting with the entry for no nation filter.
     */
    private void populateNations(){
        // Index 0 holds the all-nations entry, which filterPlayers reads as no nation filter; the
        // names that follow take indexes 1 to 27 in this order, for example 8 for England and 27
        // for Uruguay. Each call appends, so the list must start empty.
        players.add(getString(R.string.all_nations));
        players.add("Argentina");
        players.add("Austria");
        players.add("Belgium");
        players.add("Brazil");
        players.add("Colombia");
        players.add("Croatia");
        players.add("Denmark");
        players.add("England");
        players.add("France");
        players.add("Germany");
        players.add("Greece");
        players.add("Italy");
        players.add("Ivory Coast");
        players.add("Morocco");
        players.add("Netherlands");
        players.add("Nigeria");
        players.add("Poland");
        players.add("Portugal");
        players.add("Russia");
        players.add("Scotland");
        players.add("Serbia");
        players.add("Spain");
        players.add("Switzerland");
        players.add("Turkey");
        players.add("Ukraine");
        players.add("United States of America");
        players.add("Uruguay");
    }

    /**
     * Loads available players based on the game state and the squad sizes of their teams.
     * This method filters players from a list of all players and places available players into a designated list.
     */
    private void loadAvailablePlayers() {

        // Determine if we can add new players
        clearAvailablePlayers();
        // The list is cleared first, so outside the allowed week and day it stays empty and an
        // in-memory search finds nobody.
        boolean canAddPlayers = canAddPlayers();

        if (canAddPlayers) {
            // Initialize databases
            GameDatabase gameDb = new GameDatabase(context);
            // Five per-team counts are read; processAvailablePlayers uses the first four as counts
            // for position groups 0, 1, 2 and 3 in that order and the fifth as the team's total
            // squad size, each looked up with a player's getShirtNumber() value.
            HashMap<Integer, Integer> goalkeepers = gameDb.countGoalkeepersByTeam();
            HashMap<Integer, Integer> defenders = gameDb.getPosition1CountByTeam();
            HashMap<Integer, Integer> midfielders = gameDb.countGoalkeepersByTeam2();
            HashMap<Integer, Integer> attackers = gameDb.getPositionCounts();
            HashMap<Integer, Integer> team_players = gameDb.countPlayersPerTeam();
            // The game database is closed before the contract queries, since the counts are only
            // changed in memory from here on.
            gameDb.close();

            ContractDao contractDao = new ContractDao(context);
            // Two contract lists: one whose getPlayerId values are matched against squad slots,
            // and one whose getOtherPlayerId values are also used for counting.
            ArrayList<PlayerContract> players_for_sale = contractDao.getDistinctPlayerSellers();
            ArrayList<PlayerContract> free_players = contractDao.getExtraPlayerSellers();
            contractDao.close();

            // Process player filtering
            processAvailablePlayers(players_for_sale, free_players, goalkeepers, defenders, midfielders, attackers, team_players);
        }

        // Log the size of available players
        System.out.println("players_available.size(): " + players_available.size());
    }

    /**
     * Determines if new players can be added based on the current week and day.
     */
    private boolean canAddPlayers() {
        // Reads the current week and day; for example week 14 day 9 returns true, while week 14
        // day 10 or week 2 day 1 returns false.
        SeasonDatabase seasonDb = new SeasonDatabase(context);
        int week = seasonDb.getWeek();
        int day = seasonDb.getDay();
        seasonDb.close();

        // Only in week 1 or 14 and with a day below 10
        return (week == 1 || week == 14) && day < 10;
    }

    /**
     * Clears the available players list to prepare for adding new players.
     */
    private void clearAvailablePlayers() {
        // Empties the shared result list so a repeated load does not add the same players twice.
        players_available.clear();
    }

    /**
     * Processes available players by filtering out those who are already transferred or listed for sale.
     */
    private void processAvailablePlayers(ArrayList<PlayerContract> players_for_sale,
                                         ArrayList<PlayerContract> free_players,
                                         HashMap<Integer, Integer> goalkeepers,
                                         HashMap<Integer, Integer> defenders,
                                         HashMap<Integer, Integer> midfielders,
                                         HashMap<Integer, Integer> attackers,
                                         HashMap<Integer, Integer> team_players) {

        // Adjust the count of players from the for-sale list
        for (PlayerContract sale : players_for_sale) {
            // Every player listed in the first contract list is taken off its team's counts before
            // eligibility is judged, so a team's squad is measured without the players it is
            // already letting go.
            adjustPlayerCount(sale.getPlayerId(), goalkeepers, defenders, midfielders, attackers, team_players);
        }

        // Adjust the count of players from the free players list
        for (PlayerContract freePlayer : free_players) {
            // Only a positive getOtherPlayerId is counted; zero or a negative value adjusts
            // nothing for that contract.
            if (freePlayer.getOtherPlayerId() > 0) {
                adjustPlayerCount(freePlayer.getOtherPlayerId(), goalkeepers, defenders, midfielders, attackers, team_players);
            }
        }

        // Filter and add eligible players to the available list
        for (Player player : all_players) {
            // Eligibility reads the counts as adjusted by both loops above, so the two loops must
            // run before this one.
            if (isPlayerEligible(player, players_for_sale, free_players, goalkeepers, defenders, midfielders, attackers, team_players)) {
                players_available.add(player);
            }
        }
    }

    /**
     * Adjusts the player count based on the player ID and their position.
     */
    private void adjustPlayerCount(int playerId, HashMap<Integer, Integer> goalkeepers,
                                   HashMap<Integer, Integer> defenders,
                                   HashMap<Integer, Integer> midfielders,
                                   HashMap<Integer, Integer> attackers,
                                   HashMap<Integer, Integer> team_players) {

        // Find the player by ID
        for (Player player : all_players) {
            // getSquadSlot() serves as the player id here; the loop does not stop at a match, so
            // every player with that slot is counted off. Each looked-up team key must exist in
            // the maps, because the stored count is unboxed for the subtraction.
            if (playerId == player.getSquadSlot()) {
                // Decrement the team player count
                team_players.put(player.getShirtNumber(), team_players.get(player.getShirtNumber()) - 1);

                // Adjust the count based on the player's position group
                if (player.getPositionGroup() == 0) {
                    // Position groups 0 to 3 each reduce their own count; a player in any other
                    // group only lowers the team total.
                    goalkeepers.put(player.getShirtNumber(), goalkeepers.get(player.getShirtNumber()) - 1);
                } else if (player.getPositionGroup() == 1) {
                    defenders.put(player.getShirtNumber(), defenders.get(player.getShirtNumber()) - 1);
                } else if (player.getPositionGroup() == 2) {
                    midfielders.put(player.getShirtNumber(), midfielders.get(player.getShirtNumber()) - 1);
                } else if (player.getPositionGroup() == 3) {
                    attackers.put(player.getShirtNumber(), attackers.get(player.getShirtNumber()) - 1);
                }
            }
        }
    }

    /**
     * Checks if a player is eligible to be added to the available list.
     */
    private boolean isPlayerEligible(Player player, ArrayList<PlayerContract> players_for_sale,
                                     ArrayList<PlayerContract> free_players,
                                     HashMap<Integer, Integer> goalkeepers,
                                     HashMap<Integer, Integer> defenders,
                                     HashMap<Integer, Integer> midfielders,
                                     HashMap<Integer, Integer> attackers,
                                     HashMap<Integer, Integer> team_players) {

        // A player whose squad slot appears in either contract list is excluded before the squad
        // counts are checked.
        boolean isAlreadyTransferred = false;

        // Check if the player is already transferred or for sale
        for (PlayerContract sale : players_for_sale) {
            if (sale.getPlayerId() == player.getSquadSlot()) {
                isAlreadyTransferred = true;
                break;
            }
        }

        for (PlayerContract freePlayer : free_players) {
            // Exclusion compares getPlayerId of the second list, while the count adjustment above
            // used its getOtherPlayerId.
            if (freePlayer.getPlayerId() == player.getSquadSlot()) {
                isAlreadyTransferred = true;
                break;
            }
        }

        // Excluded players return false at once, so none of the map lookups below run for them.
        if (isAlreadyTransferred) {
            return false; // Player is already transferred or for sale
        }

        // Check team player count and position group requirements
        if (team_players.get(player.getShirtNumber()) > 18) {
            // A player qualifies only when his team keeps more than 18 players and his group more
            // than 2 goalkeepers, 5 defenders, 5 midfielders or 3 attackers. For example, 20
            // players with 3 goalkeepers, one keeper listed for sale, gives 19 and 2, so another
            // keeper of that team fails because 2 is not above 2.
            if (player.getPositionGroup() == 0 && goalkeepers.get(player.getShirtNumber()) > 2) {
                return true; // Eligible goalkeeper
            } else if (player.getPositionGroup() == 1 && defenders.get(player.getShirtNumber()) > 5) {
                return true; // Eligible defender
            } else if (player.getPositionGroup() == 2 && midfielders.get(player.getShirtNumber()) > 5) {
                return true; // Eligible midfielder
            } else if (player.getPositionGroup() == 3 && attackers.get(player.getShirtNumber()) > 3) {
                return true; // Eligible attacker
            }
        }

        // Reached when the team has 18 or fewer players, the group count is at or below its limit,
        // or the position group lies outside 0 to 3.
        return false; // Player is not eligible
    }

    // Filters players based on various criteria such as position, attributes, nationality, and value.
    private ArrayList<Player> filterPlayers(int position,
                                             int minAge,
                                             int maxAge,
                                             int minRating,
                                             int maxRating,
                                             int minPotential,
                                             int maxPotential,
                                             int minWage,
                                             int maxWage,
                                             int minValue,
                                             int maxValue,
                                             int minContract,
                                             int maxContract,
                                             int playerMinValue,
                                             int playerMaxValue,
                                             int nationality) {

        // The result is a new list, so the filter never removes anything from players_available.
        ArrayList<Player> newPlayersList = new ArrayList<>();

        // Convert the selected value spinner indices to amounts
        playerMinValue = convertValueToNumeric(playerMinValue);
        // The minimum and maximum index use separate tables, so the same index gives a higher
        // upper bound than lower bound; index 3 on both spinners yields 10,000,000 to 12,500,000.
        playerMaxValue = convertMaxValueToNumeric(playerMaxValue);

        // Filter players based on the selected criteria
        for (int a = 0; a < players_available.size(); a++) {
            // Nation index 0 applies no nation test; any other index also requires getSummary() to
            // equal the name from getNationalityName.
            if (nationality == 0) { // If no specific nation is selected
                // Position index 0 keeps every group above 0; the age, rating, potential, wage,
                // contract and value ranges bound pace, shooting, passing, dribbling, physique and
                // defending, and every bound is inclusive.
                if (position == 0) { // Any position except Goalkeeper
                    if (players_available.get(a).getPositionGroup() > 0 // Field players only
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        newPlayersList.add(players_available.get(a));
                    }
                } else if (position == 1) { // Goalkeeper position
                    // Goalkeepers are tested only on diving, handling and positioning against the
                    // first three ranges plus value; the wage, value and contract sliders are
                    // ignored for them.
                    if (players_available.get(a).getPositionGroup() == 0 // Only Goalkeeper position players
                            && players_available.get(a).getDiving() >= minAge && players_available.get(a).getDiving() <= maxAge
                            && players_available.get(a).getHandling() >= minRating && players_available.get(a).getHandling() <= maxRating
                            && players_available.get(a).getPositioning() >= minPotential && players_available.get(a).getPositioning() <= maxPotential
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        newPlayersList.add(players_available.get(a));
                    }
                } else if (position == 2) { // Defender position
                    // Index 2 keeps position group 1 and applies the same six attribute ranges as
                    // the outfield case.
                    if (players_available.get(a).getPositionGroup() == 1 // Only Defender position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        newPlayersList.add(players_available.get(a));
                    }
                } else if (position == 3) { // Midfielder position
                    // Index 3 keeps position group 2 with the same ranges; only the line breaks
                    // differ from the other branches.
                    if (players_available.get(a).getPositionGroup() == 2 // Only Midfielder position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue
                            && players_available.get(a).getDefending() <= maxValue && players_available.get(a).getValue() >= playerMinValue
                            && players_available.get(a).getValue() <= playerMaxValue) {
                        newPlayersList.add(players_available.get(a));
                    }
                } else { // Forward position
                    // Any index other than 0 to 3 lands here and keeps position group 3.
                    if (players_available.get(a).getPositionGroup() == 3 // Only Forward position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue) {
                        // The upper value bound is checked in a nested test here, which gives the
                        // same result as joining it to the condition above.
                        if (players_available.get(a).getValue() <= playerMaxValue) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                }
            } else { // If a specific nation is selected
                // The nation name is rebuilt for every player inside the loop, using the index
                // chosen on the spinner.
                String selectedNation = getNationalityName(nationality);

                if (position == 0) { // Any position except Goalkeeper for the selected nationality
                    // Identical range tests to the no-nation outfield case, with the nation check
                    // done afterwards.
                    if (players_available.get(a).getPositionGroup() > 0 // Field players only
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        // The match is exact and case-sensitive, so getSummary() must hold the
                        // same spelling as the spinner entry.
                        if (players_available.get(a).getSummary().equals(selectedNation)) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                } else if (position == 1) { // Goalkeeper position for the selected nationality
                    // Goalkeeper test for a chosen nation, using the same three attributes and
                    // value bounds as before.
                    if (players_available.get(a).getPositionGroup() == 0 // Only Goalkeeper position players
                            && players_available.get(a).getDiving() >= minAge && players_available.get(a).getDiving() <= maxAge
                            && players_available.get(a).getHandling() >= minRating && players_available.get(a).getHandling() <= maxRating
                            && players_available.get(a).getPositioning() >= minPotential && players_available.get(a).getPositioning() <= maxPotential
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        if (players_available.get(a).getSummary().equals(selectedNation)) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                } else if (position == 2) { // Defender position for the selected nationality
                    // Defender test for a chosen nation, identical to the unfiltered defender
                    // branch.
                    if (players_available.get(a).getPositionGroup() == 1 // Only Defender position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        if (players_available.get(a).getSummary().equals(selectedNation)) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                } else if (position == 3) { // Midfielder position for the selected nationality
                    // Midfielder test for a chosen nation, identical to the unfiltered midfielder
                    // branch.
                    if (players_available.get(a).getPositionGroup() == 2 // Only Midfielder position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue
                            && players_available.get(a).getDefending() <= maxValue && players_available.get(a).getValue() >= playerMinValue
                            && players_available.get(a).getValue() <= playerMaxValue) {
                        if (players_available.get(a).getSummary().equals(selectedNation)) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                } else { // Forward position for the selected nationality
                    // Forward test for a chosen nation; here the upper value bound is part of the
                    // main condition.
                    if (players_available.get(a).getPositionGroup() == 3 // Only Forward position players
                            && players_available.get(a).getPace() >= minAge && players_available.get(a).getPace() <= maxAge
                            && players_available.get(a).getShooting() >= minRating && players_available.get(a).getShooting() <= maxRating
                            && players_available.get(a).getPassing() >= minPotential && players_available.get(a).getPassing() <= maxPotential
                            && players_available.get(a).getDribbling() >= minWage && players_available.get(a).getDribbling() <= maxWage
                            && players_available.get(a).getPhysique() >= minContract && players_available.get(a).getPhysique() <= maxContract
                            && players_available.get(a).getDefending() >= minValue && players_available.get(a).getDefending() <= maxValue
                            && players_available.get(a).getValue() >= playerMinValue && players_available.get(a).getValue() <= playerMaxValue) {
                        if (players_available.get(a).getSummary().equals(selectedNation)) {
                            newPlayersList.add(players_available.get(a));
                        }
                    }
                }
            }
        }

        // Prints the size of the filtered result, not of players_available.
        System.out.println("players_available.size(): " + newPlayersList.size());

        // Returned in players_available order; onClick sorts it afterwards.
        return newPlayersList;
    }

    // Converts the minimum value spinner index to an amount
    private int convertValueToNumeric(int value) {
        // Index 0 finds no match and falls through to return 0, so the lowest minimum admits every
        // value; index 5 gives 15,000,000, matching the 15.0M label.
        if (value == 1) {
            return 2500000;
        } else if (value == 2) {
            return 5000000;
        } else if (value == 3) {
            return 10000000;
        } else if (value == 4) {
            return 12500000;
        } else if (value == 5) {
            return 15000000;
        } else if (value == 6) {
            return 17500000;
        } else if (value == 7) {
            return 20000000;
        } else if (value == 8) {
            return 25000000;
        } else if (value == 9) {
            return 30000000;
        } else if (value == 10) {
            return 40000000;
        } else if (value == 11) {
            return 50000000;
        } else if (value == 12) {
            return 75000000;
        } else if (value == 13) {
            return 100000000;
        }
        // Index 0 is the only spinner index that reaches this line, and it returns 0.
        return value; // Other indices are used unchanged
    }

    // Converts the maximum value spinner index to an amount
    private int convertMaxValueToNumeric(int value) {
        // Shifted one step from the minimum table, so index i returns the amount of minimum index
        // i + 1; index 13, the MAX entry, returns 250,000,000.
        if (value == 0) {
            return 2500000;
        } else if (value == 1) {
            return 5000000;
        } else if (value == 2) {
            return 10000000;
        } else if (value == 3) {
            return 12500000;
        } else if (value == 4) {
            return 15000000;
        } else if (value == 5) {
            return 17500000;
        } else if (value == 6) {
            return 20000000;
        } else if (value == 7) {
            return 25000000;
        } else if (value == 8) {
            return 30000000;
        } else if (value == 9) {
            return 40000000;
        } else if (value == 10) {
            return 50000000;
        } else if (value == 11) {
            return 75000000;
        } else if (value == 12) {
            return 100000000;
        } else if (value == 13) {
            return 250000000;
        }
        // Indexes 0 to 13 cover every entry of the max spinner, so only values outside that range
        // reach this line.
        return value; // Other indices are used unchanged
    }

    // Returns the nationality name based on the selected index
    private String getNationalityName(int nationalityIndex) {
        // Indexes 1 to 26 name a nation in the same order as populateNations; index 0 is never
        // passed here because filterPlayers handles it separately.
        if (nationalityIndex == 1) {
            return "Argentina";
        } else if (nationalityIndex == 2) {
            return "Austria";
        } else if (nationalityIndex == 3) {
            return "Belgium";
        } else if (nationalityIndex == 4) {
            return "Brazil";
        } else if (nationalityIndex == 5) {
            return "Colombia";
        } else if (nationalityIndex == 6) {
            return "Croatia";
        } else if (nationalityIndex == 7) {
            return "Denmark";
        } else if (nationalityIndex == 8) {
            return "England";
        } else if (nationalityIndex == 9) {
            return "France";
        } else if (nationalityIndex == 10) {
            return "Germany";
        } else if (nationalityIndex == 11) {
            return "Greece";
        } else if (nationalityIndex == 12) {
            return "Italy";
        } else if (nationalityIndex == 13) {
            return "Ivory Coast";
        } else if (nationalityIndex == 14) {
            return "Morocco";
        } else if (nationalityIndex == 15) {
            return "Netherlands";
        } else if (nationalityIndex == 16) {
            return "Nigeria";
        } else if (nationalityIndex == 17) {
            return "Poland";
        } else if (nationalityIndex == 18) {
            return "Portugal";
        } else if (nationalityIndex == 19) {
            return "Russia";
        } else if (nationalityIndex == 20) {
            return "Scotland";
        } else if (nationalityIndex == 21) {
            return "Serbia";
        } else if (nationalityIndex == 22) {
            return "Spain";
        } else if (nationalityIndex == 23) {
            return "Switzerland";
        } else if (nationalityIndex == 24) {
            return "Turkey";
        } else if (nationalityIndex == 25) {
            return "Ukraine";
        } else if (nationalityIndex == 26) {
            return "United States of America";
        } else {
            // Index 27, the last spinner entry, lands here, as would any other index not matched
            // above.
            return "Uruguay"; // Default case
        }
    }


    // Opens the profile of the selected player
    private void openPlayerProfile(@NonNull AdapterView<?> parent, @NonNull View view, int position, long id) {
        // The tapped row's squad slot is sent as the player_id extra, the same value used as the
        // player id in the eligibility code above.
        Intent intent = new Intent(getActivity(), PlayerProfile.class);
        int player_id_ = player_list_adapter.getItem(position).getSquadSlot();
        intent.putExtra("player_id", player_id_);
        startActivity(intent);
    }

    // Updates the display for the age slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updateAgeRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Rounds both thumbs to whole numbers, shows them without decimals and stores them; for
        // example thumbs at 22.6 and 30.4 become 23 and 30.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        // The first list entry is the lower thumb and the second the upper one.
        age_min.setText(formatter.format(Math.round(values.get(0))));
        age_max.setText(formatter.format(Math.round(values.get(1))));
        // These two fields bound pace for outfield searches and diving for goalkeepers.
        age_min_selected = Math.round(values.get(0));
        age_max_selected = Math.round(values.get(1));
    }

    // Updates the display for the rating slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updateRatingRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Same rounding as the age slider; the stored pair bounds shooting for outfield players
        // and handling for goalkeepers.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        rating_min.setText(formatter.format(Math.round(values.get(0))));
        rating_max.setText(formatter.format(Math.round(values.get(1))));
        rating_min_selected = Math.round(values.get(0));
        rating_max_selected = Math.round(values.get(1));
    }

    // Updates the display for the potential slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updatePotentialRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Same rounding; the stored pair bounds passing for outfield players and positioning for
        // goalkeepers.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        potential_min.setText(formatter.format(Math.round(values.get(0))));
        potential_max.setText(formatter.format(Math.round(values.get(1))));
        potential_min_selected = Math.round(values.get(0));
        potential_max_selected = Math.round(values.get(1));
    }

    // Updates the display for the wage slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updateSalaryRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Same rounding; the stored pair bounds dribbling in the in-memory filter and is not used
        // for goalkeepers.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        wage_min.setText(formatter.format(Math.round(values.get(0))));
        wage_max.setText(formatter.format(Math.round(values.get(1))));
        wage_min_selected = Math.round(values.get(0));
        wage_max_selected = Math.round(values.get(1));
    }

    // Updates the display for the value slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updateValueRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Same rounding; the stored pair bounds defending in the in-memory filter, separate from
        // the value spinners.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        value_min.setText(formatter.format(Math.round(values.get(0))));
        value_max.setText(formatter.format(Math.round(values.get(1))));
        value_min_selected = Math.round(values.get(0));
        value_max_selected = Math.round(values.get(1));
    }

    // Updates the display for the contract slider when its value changes
    @SuppressLint("SetTextI18n")
    private void updateContractRange(@NonNull RangeSlider rangeSlider, float value, boolean fromUser) {
        // Same rounding; the stored pair bounds physique in the in-memory filter.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        List<Float> values = rangeSlider.getValues();
        contract_min.setText(formatter.format(Math.round(values.get(0))));
        contract_max.setText(formatter.format(Math.round(values.get(1))));
        contract_min_selected = Math.round(values.get(0));
        contract_max_selected = Math.round(values.get(1));
    }

    // Hides the host layout from view
    private void hideHostLayout() {
        // Resets the switch to the database search and hides the activity's host layout that
        // onCreateView made visible.
        btnSwitch.setChecked(false);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        host_layout.setVisibility(View.INVISIBLE);
    }

    private void updateUI() {
        // Skips the update when the fragment is detached, has no view or its activity is
        // finishing, so hideHostLayout only runs on a live screen.
        if (!isAdded() || getView() == null || requireActivity().isFinishing()) {
            return;
        }

        // Posting to the main looper defers the change until the current lifecycle callback has
        // returned.
        new Handler(Looper.getMainLooper()).post(this::hideHostLayout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onCreateView has already run at this point, so all_players is loaded before
        // loadAvailablePlayers reads it.
        super.onViewCreated(view, savedInstanceState);
        // Load the available players in the background
        Future<?> future = AppClass.getBackgroundExecutor().submit(this::loadAvailablePlayers);

        // Wait until the loading is complete
        try {
            // get() blocks this thread until the load finishes; a failure or interrupt is dropped,
            // leaving players_available with whatever the task added.
            future.get();
        } catch (ExecutionException | InterruptedException e) {
        }

        // Runs after the load, so the host layout is hidden only after players_available is ready.
        updateUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Integer formatter for the twelve range text views.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_players_search, container, false);

        // The host view belongs to the activity, not this layout; host_layout is assigned only
        // when it is a LinearLayout, and hideHostLayout later uses that field.
        hostView = getActivity().findViewById(R.id.rl_host);
        if (hostView instanceof LinearLayout) {
            host_layout = (LinearLayout) hostView;
            host_layout.setVisibility(View.VISIBLE);
        }
        TextView textView = rootView.findViewById(R.id.subtitle);
        filter_card = rootView.findViewById(R.id.card_filter);
        toggle_button = rootView.findViewById(R.id.bt_filter);
        filter_panel = rootView.findViewById(R.id.ll_filter_panel);
        btnSwitch = rootView.findViewById(R.id.btn_switch);
        toggle_text = rootView.findViewById(R.id.tv_btn_switch);

        // This is the only view given this fragment as its click listener.
        search_button = rootView.findViewById(R.id.search_button);
        search_button.setOnClickListener(this);

        results_list = rootView.findViewById(R.id.results_list);
        age_slider = rootView.findViewById(R.id.age_range_slider);
        rating_slider = rootView.findViewById(R.id.rating_range_slider);
        potential_slider = rootView.findViewById(R.id.potential_range_slider);
        wage_slider = rootView.findViewById(R.id.salary_range_slider);
        value_slider = rootView.findViewById(R.id.value_range_slider);
        contract_slider = rootView.findViewById(R.id.contract_range_slider);

        position_spinner = rootView.findViewById(R.id.position_spinner);
        // Padding set here is replaced by the later calls before each spinner gets its adapter.
        position_spinner.setPadding(10, 0, 10, 0);
        min_value_spinner = rootView.findViewById(R.id.value_spinner_min);
        min_value_spinner.setPadding(15, 0, 5, 0);
        max_value_spinner = rootView.findViewById(R.id.value_spinner_max);
        max_value_spinner.setPadding(15, 0, 5, 0);
        nation_spinner = rootView.findViewById(R.id.nation_spinner);
        nation_spinner.setPadding(15, 0, 5, 0);

        age_min = rootView.findViewById(R.id.age_min);
        age_max = rootView.findViewById(R.id.age_max);
        rating_min = rootView.findViewById(R.id.rating_min);
        rating_max = rootView.findViewById(R.id.rating_max);
        potential_min = rootView.findViewById(R.id.potential_min);
        potential_max = rootView.findViewById(R.id.potential_max);
        wage_min = rootView.findViewById(R.id.salary_min);
        wage_max = rootView.findViewById(R.id.salary_max);
        value_min = rootView.findViewById(R.id.value_min);
        value_max = rootView.findViewById(R.id.value_max);
        contract_min = rootView.findViewById(R.id.contract_min);
        contract_max = rootView.findViewById(R.id.contract_max);

        label_1 = rootView.findViewById(R.id.label_1);
        label_2 = rootView.findViewById(R.id.label_2);
        label_3 = rootView.findViewById(R.id.label_3);
        label_4 = rootView.findViewById(R.id.label_4);
        label_5 = rootView.findViewById(R.id.label_5);
        label_6 = rootView.findViewById(R.id.label_6);

        // Shows the field defaults, so the text views read 20 and 100 until a slider listener
        // overwrites them.
        age_min.setText(formatter.format(age_min_selected));
        age_max.setText(formatter.format(age_max_selected));
        rating_min.setText(formatter.format(rating_min_selected));
        rating_max.setText(formatter.format(rating_max_selected));
        potential_min.setText(formatter.format(potential_min_selected));
        potential_max.setText(formatter.format(potential_max_selected));
        wage_min.setText(formatter.format(wage_min_selected));
        wage_max.setText(formatter.format(wage_max_selected));
        value_min.setText(formatter.format(value_min_selected));
        value_max.setText(formatter.format(value_max_selected));
        contract_min.setText(formatter.format(contract_min_selected));
        contract_max.setText(formatter.format(contract_max_selected));

        // Starts every new view on the database search path.
        btnSwitch.setChecked(false);

        // Tints the filter icon with the darkMode colour, drawn over the image with SRC_ATOP.
        toggle_button.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.darkMode), PorterDuff.Mode.SRC_ATOP);

        // Toggles the filter panel between GONE and VISIBLE with an animated transition on the
        // card, swapping the arrow icon and the show or hide text to match.
        toggle_button.setOnClickListener(v -> {
            if (filter_panel.getVisibility() == View.VISIBLE) {
                TransitionManager.beginDelayedTransition(filter_card, new AutoTransition());
                filter_panel.setVisibility(View.GONE);
                toggle_button.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                toggle_text.setText(getResources().getString(R.string.show_filters));
            } else {
                TransitionManager.beginDelayedTransition(filter_card, new AutoTransition());
                filter_panel.setVisibility(View.VISIBLE);
                toggle_button.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                toggle_text.setText(getResources().getString(R.string.hide_filters));
            }
        });

        // The panel starts expanded, with the up arrow and the hide-filters text.
        TransitionManager.beginDelayedTransition(filter_card, new AutoTransition());
        filter_panel.setVisibility(View.VISIBLE);
        toggle_button.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
        toggle_text.setText(getResources().getString(R.string.hide_filters));

        GameDatabase gdatabase = new GameDatabase(getActivity());

        // Loaded here on the main thread; onViewCreated's background load depends on this list.
        all_players = gdatabase.getAllPlayers2();
        gdatabase.close();

        SeasonDatabase gdao = new SeasonDatabase(getActivity());
        // The season sets what the adapters show and whether the subtitle is displayed.
        season = gdao.getSeason();
        gdao.close();

        // The subtitle is shown only from the second season on.
        if(season < 2) {
            textView.setVisibility(View.GONE);
        }

        // Same two-pass position group and name ordering as in onClick.
        Comparator<Player> comparator1 = (p1, p2) -> p1.getPositionGroup() - p2.getPositionGroup();
        Comparator<Player> comparator2 = (p1, p2) -> {
            int groupA = p1.getPositionGroup();
            int groupB = p2.getPositionGroup();

            String namea = p1.getName();
            String nameb = p2.getName();

            if (groupA == groupB) {
                return namea.compareTo(nameb);
            } else {
                return 0;
            }
        };
        all_players.sort(comparator1);
        all_players.sort(comparator2);

        // The initial list shows every player before any search runs.
        player_list_adapter = new PlayerArrayAdapter(getActivity(), all_players, season);
        results_list.setAdapter(player_list_adapter);
        // Row taps open the player's profile through the adapter that is current at tap time.
        results_list.setOnItemClickListener(this::openPlayerProfile);

        // One decimal digit, so labels read like 2.5M and 10.0M, with the locale's decimal
        // separator.
        NumberFormat number_format = NumberFormat.getInstance();
        number_format.setMaximumFractionDigits(1);
        number_format.setMinimumFractionDigits(1);

        // Label order fixes the meaning of position_idx: 0 outfield, 1 goalkeepers, 2 defenders, 3
        // midfielders, 4 forwards.
        List<String> positionLabels = new LinkedList<>(Arrays.asList(getString(R.string.outfield_players), getString(R.string.goalkeepers), getString(R.string.defenders), getString(R.string.midfielders), getString(R.string.forwards)));
        List<String> minValueLabels = new ArrayList<>();

        // Fourteen minimum labels at indexes 0 to 13, matching convertValueToNumeric, with 0.0M
        // meaning no lower bound.
        minValueLabels.add(number_format.format(0.0) + "M");
        minValueLabels.add(number_format.format(2.5) + "M");
        minValueLabels.add(number_format.format(5.0) + "M");
        minValueLabels.add(number_format.format(10.0) + "M");
        minValueLabels.add(number_format.format(12.5) + "M");
        minValueLabels.add(number_format.format(15.0) + "M");
        minValueLabels.add(number_format.format(17.5) + "M");
        minValueLabels.add(number_format.format(20.0) + "M");
        minValueLabels.add(number_format.format(25.0) + "M");
        minValueLabels.add(number_format.format(30.0) + "M");
        minValueLabels.add(number_format.format(40.0) + "M");
        minValueLabels.add(number_format.format(50.0) + "M");
        minValueLabels.add(number_format.format(75.0) + "M");
        minValueLabels.add(number_format.format(100.0) + "M");

        List<String> maxValueLabels = new ArrayList<>();

        // Fourteen maximum labels at indexes 0 to 13, matching convertMaxValueToNumeric.
        maxValueLabels.add(number_format.format(2.5) + "M");
        maxValueLabels.add(number_format.format(5.0) + "M");
        maxValueLabels.add(number_format.format(10.0) + "M");
        maxValueLabels.add(number_format.format(12.5) + "M");
        maxValueLabels.add(number_format.format(15.0) + "M");
        maxValueLabels.add(number_format.format(17.5) + "M");
        maxValueLabels.add(number_format.format(20.0) + "M");
        maxValueLabels.add(number_format.format(25.0) + "M");
        maxValueLabels.add(number_format.format(30.0) + "M");
        maxValueLabels.add(number_format.format(40.0) + "M");
        maxValueLabels.add(number_format.format(50.0) + "M");
        maxValueLabels.add(number_format.format(75.0) + "M");
        maxValueLabels.add(number_format.format(100.0) + "M");
        // MAX at index 13 stands for the 250,000,000 upper bound.
        maxValueLabels.add("MAX");

        // Must run before the nation adapter below is created from the same list.
        populateNations();

        position_spinner.setPadding(10, 0, 10, 0);
        // Each spinner shares the same item and dropdown layouts.
        ArrayAdapter<String> position_adapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_body_tight, positionLabels);
        position_adapter.setDropDownViewResource(R.layout.spinner_body_dropdown);
        position_spinner.setAdapter(position_adapter);

        min_value_spinner.setPadding(10, 0, 10, 0);
        ArrayAdapter<String> min_value_adapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_body_tight, minValueLabels);
        min_value_adapter.setDropDownViewResource(R.layout.spinner_body_dropdown);
        min_value_spinner.setAdapter(min_value_adapter);

        max_value_spinner.setPadding(10, 0, 10, 0);
        ArrayAdapter<String> max_value_adapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_body_tight, maxValueLabels);
        max_value_adapter.setDropDownViewResource(R.layout.spinner_body_dropdown);
        max_value_spinner.setAdapter(max_value_adapter);

        nation_spinner.setPadding(10, 0, 10, 0);
        ArrayAdapter<String> nation_adapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_body_tight, players);
        nation_adapter.setDropDownViewResource(R.layout.spinner_body_dropdown);
        nation_spinner.setAdapter(nation_adapter);

        // Shows MAX at start so the default value range is 0 to 250,000,000.
        max_value_spinner.setSelection(player_max_value_idx);

        // Each slider writes its own pair of *_selected fields, which the next search reads.
        age_slider.addOnChangeListener((slider, value, fromUser) -> updateAgeRange(slider, value, fromUser));
        rating_slider.addOnChangeListener((slider, value, fromUser) -> updateRatingRange(slider, value, fromUser));
        potential_slider.addOnChangeListener((slider, value, fromUser) -> updatePotentialRange(slider, value, fromUser));
        wage_slider.addOnChangeListener((slider, value, fromUser) -> updateSalaryRange(slider, value, fromUser));
        value_slider.addOnChangeListener((slider, value, fromUser) -> updateValueRange(slider, value, fromUser));
        contract_slider.addOnChangeListener((slider, value, fromUser) -> updateContractRange(slider, value, fromUser));

        min_value_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps min index at or below max index; picking min 8 while max is 5 moves max to
                // 8, and the max listener it triggers then sees equal indexes and changes nothing
                // more.
                player_min_value_idx = position;
                if (player_min_value_idx > player_max_value_idx) {
                    player_max_value_idx = player_min_value_idx;
                    max_value_spinner.setSelection(player_min_value_idx);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        max_value_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the min listener: a max below the min pulls the min down to the same
                // index.
                player_max_value_idx = position;
                if (player_max_value_idx < player_min_value_idx) {
                    player_min_value_idx = player_max_value_idx;
                    min_value_spinner.setSelection(player_max_value_idx);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        nation_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the all-nations entry; any other index selects a nation by name in
                // filterPlayers.
                nation_idx = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        position_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Goalkeepers (index 1) relabel the first three ranges as diving, handling and
                // positioning and mark the other three not applicable, matching the goalkeeper
                // branch of filterPlayers.
                position_idx = position;
                if (position == 1) {
                    label_1.setText(getResources().getString(R.string.diving));
                    label_2.setText(getResources().getString(R.string.handling));
                    label_3.setText(getResources().getString(R.string.positioning));
                    label_4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gk_attr1));
                    label_5.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gk_attr1));
                    label_6.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gk_attr1));
                    label_4.setText(getResources().getString(R.string.not_applicable));
                    label_5.setText(getResources().getString(R.string.not_applicable));
                    label_6.setText(getResources().getString(R.string.not_applicable));
                } else {
                    // Every other position restores the six outfield attribute labels and their
                    // normal colour.
                    label_1.setText(getResources().getString(R.string.pace));
                    label_2.setText(getResources().getString(R.string.shooting));
                    label_3.setText(getResources().getString(R.string.passing));
                    label_4.setTextColor(ContextCompat.getColor(requireActivity(), R.color.entrycard_title));
                    label_5.setTextColor(ContextCompat.getColor(requireActivity(), R.color.entrycard_title));
                    label_6.setTextColor(ContextCompat.getColor(requireActivity(), R.color.entrycard_title));
                    label_4.setText(getResources().getString(R.string.dribbling));
                    label_5.setText(getResources().getString(R.string.defending));
                    label_6.setText(getResources().getString(R.string.physique));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The spinner listeners and slider callbacks keep writing into this fragment's fields for
        // as long as the view lives.
        return rootView;
    }

}
