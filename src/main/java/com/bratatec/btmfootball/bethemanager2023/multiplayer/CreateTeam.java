/*
 * Activity that builds a random starting squad for a multiplayer custom team and stores it in
 * Firestore. In onCreate it reads every player from the local SQL handler, then on a background
 * executor picks 18 players within a 4500-coin budget, orders them into eleven starters and seven
 * substitutes in lineupArray, and returns to the UI thread to wire the position tabs and save the
 * document under users/{uid}/custom_teams/{teamId}. selectedPlayers is the shared squad: the
 * fragments, the Firestore writer and the onResume reload all read or replace it. The finish
 * button and the exit dialog's confirm button set is_concluded on that document, and onResume
 * reloads the squad from Firestore on every call after the first.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import androidx.core.view.WindowInsetsControllerCompat;

public class CreateTeam extends BaseActivity {

    /**
     * Prepended to "users" in every Firestore path in this class, so all reads and writes share
     * one root collection.
     */
    String collectionPrefix = "";
    /**
     * Taken from the "team_id" intent extra; names the custom_teams document that every Firestore
     * call in this class reads or writes.
     */
    private String teamId;
    private TextView budgetText;
    /**
     * Lets onResume skip the Firestore reload on its first call, since onCreate is already
     * generating and saving the team at that point; the first onResume sets it to false.
     */
    private boolean isActivityInitialCreate = true;
    /**
     * The current squad. It is filled on the background thread in onCreate, replaced wholesale by
     * getPlayersFirestore, filtered by position id for the tab fragments and serialized by
     * preparePlayerData.
     */
    private List<Player_multiplayer> selectedPlayers = new ArrayList<>(); // List to track selected players
    /**
     * Player ids in lineup order: indexes 0 to 10 are the starters and 11 to 17 the substitutes,
     * as written by fillLineup and turned into id_player_N keys by prepareLineupData.
     */
    private final ArrayList<Integer> lineupArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        WindowInsetsControllerCompat insets =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        insets.setAppearanceLightStatusBars(false);

        setContentView(LayoutIds.createTeam);

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("team_name");
        teamId = intent.getStringExtra("team_id");

        TextView titleText = findViewById(ViewIds.titleTextId);
        budgetText = findViewById(ViewIds.budgetTextId);
        TabLayout tabLayout = findViewById(ViewIds.tabLayoutId);
        MaterialButton createButton = findViewById(ViewIds.createButtonId);

        titleText.setText(teamName);

        new Load_db_multiplayer(this);
        SQLHandler_Database_multiplayer sqlHandlerDatabase = new SQLHandler_Database_multiplayer(this);
        // Read on the main thread and handed to generateBalancedTeam, which may shuffle this list
        // in place between attempts; the handler is closed right after the read.
        ArrayList<Player_multiplayer> allPlayers = sqlHandlerDatabase.getPlayersArray();
        sqlHandlerDatabase.close();

        // Submit the task to the ExecutorService
        AppClass.getBackgroundExecutor().submit(() -> {
            // Perform the heavy computation on a background thread
            List<Player_multiplayer> balancedTeam = generateBalancedTeam(allPlayers);
            // An empty result means every one of the 1000 attempts failed. The dialog has to be
            // shown on the UI thread, and the return skips the lineup, the tabs and the save, so
            // no document is written.
            if (balancedTeam.isEmpty()) {
                // Switch to the main thread to show the error dialog
                runOnUiThread(() -> {
                    showErrorDialog();
                });
                return;
            }

            // Runs before the clause reset: generateBalancedTeam has already used
            // getBuy_clause_btmcoins to charge the budget, and fillLineup only reads ratings and
            // ids.
            fillLineup(balancedTeam);

            for (int i = 0; i < balancedTeam.size(); i++) {
                balancedTeam.get(i).resetBuy_clause_btmcoins();
            }
            // Add selected players to the list
            selectedPlayers.addAll(balancedTeam);

            // Add tab logic after balanced team is generated
            runOnUiThread(() -> {
            // The tab listener is attached only once a team exists. Tab 0 shows goalkeepers, and
            // tabs 1 to 3 pass their index as the posicao_id to match. After the first fragment is
            // shown, the team is saved to Firestore on this same UI-thread pass.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            showGKFragment();
                            break;
                        case 1:
                            showOTHERFragment(1);
                            break;
                        case 2:
                            showOTHERFragment(2);
                            break;
                        case 3:
                            showOTHERFragment(3);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Nothing so far
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Nothing so far
                }
            });

            // Show the first tab
            if (!getSupportFragmentManager().isStateSaved()) {
                // Skipped when the activity state is already saved (for example, it went to the
                // background while the team was being generated), because committing a fragment
                // transaction after that throws IllegalStateException.
                showGKFragment();
            }

            // Save to Firestore
            saveTeamToFirestore();
            });
        });

        // Logged as soon as the background task is submitted, before the team exists.
        Log.d("selectedPlayers", "END -----------");

        // Only flips is_concluded on the stored document. Firestore's update fails when the
        // document does not exist yet, so a tap before the save completes only logs an error.
        createButton.setOnClickListener(v -> {
            // On "FINISH" button
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection(collectionPrefix + "users")
                    .document(userId)
                    .collection("custom_teams")
                    .document(teamId)
                    .update("is_concluded", true)
                    .addOnSuccessListener(aVoid -> {
                        Log.d("CreateTeam", "Team finalized successfully");
                        showCongratulationsDialog();
                    })
                    .addOnFailureListener(e -> {
                        Log.e("CreateTeam", "Error finalizing team", e);
                    });
        });

        // Back presses open exitDialog instead of finishing the activity directly.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        exitDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        android.util.Log.d("App Flow Create", "onResume()");
        // Fetch coins and update UI
        fetchCoinsFromServer();
        // Reload the team when coming back to this activity
        if (!isActivityInitialCreate) {
            // Reloads the squad from the stored document, then rebuilds the fragment for the
            // selected tab so it shows the reloaded list. The tab-to-fragment mapping is the same
            // as in onCreate's listener.
            getPlayersFirestore(() -> {
                TabLayout tabLayout = findViewById(ViewIds.tabLayoutId);
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                switch (selectedTabPosition) {
                    case 0:
                        showGKFragment();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        showOTHERFragment(selectedTabPosition);
                        break;
                }
            });
        } else {
            // Set flag to false after initial lifecycle creation in onCreate()
            isActivityInitialCreate = false;
        }
    }
    /**
     * Greedy lineup builder. For each slot, the remaining outfield players are re-sorted by that
     * slot's rating and the head of the list is taken. At least one posicao_id 0 player and ten
     * others are needed for the starters, and 18 players in total for the substitutes, or a get(0)
     * on an empty list throws.
     */
    private void fillLineup(List<Player_multiplayer> balancedTeam) {
        lineupArray.clear(); // Clear old data before creating a new one
        // Separate goalkeepers and outfield players
        List<Player_multiplayer> goalkeepers = new ArrayList<>();
        List<Player_multiplayer> outfieldPlayers = new ArrayList<>();
        for (Player_multiplayer player : balancedTeam) {
            // Only posicao_id 0 counts as a goalkeeper here; every other id goes to the outfield
            // pool.
            if (player.getPosicao_id() == 0) { // GK
                goalkeepers.add(player);
            } else {
                outfieldPlayers.add(player);
            }
        }
        // Comparators for sorting by overall descending
        Comparator<Player_multiplayer> compGK = (p1, p2) -> Double.compare(p2.getOverall_gk_real(), p1.getOverall_gk_real());
        Comparator<Player_multiplayer> compCB = (p1, p2) -> Double.compare(p2.getOverall_cb_real(), p1.getOverall_cb_real());
        Comparator<Player_multiplayer> compFB = (p1, p2) -> Double.compare(p2.getOverall_fb_real(), p1.getOverall_fb_real());
        Comparator<Player_multiplayer> compMC = (p1, p2) -> Double.compare(p2.getOverall_cm_center_real(), p1.getOverall_cm_center_real());
        Comparator<Player_multiplayer> compST = (p1, p2) -> Double.compare(p2.getOverall_st_real(), p1.getOverall_st_real());
        Comparator<Player_multiplayer> compWG = (p1, p2) -> Double.compare(p2.getOverall_wg_real(), p1.getOverall_wg_real());
        Comparator<Player_multiplayer> compOverall = (p1, p2) -> Double.compare(p2.getOverall_real(), p1.getOverall_real());
        Comparator<Player_multiplayer> compF9 = (p1, p2) -> Double.compare(p2.getOverall_f9_real(), p1.getOverall_f9_real());
        // Assigning the best players to each position in the lineup

        // Position 1: Best GK
        goalkeepers.sort(compGK);
        // Slot 1. An empty goalkeeper list makes this get(0) throw IndexOutOfBoundsException.
        Player_multiplayer bestGK = goalkeepers.get(0);
        lineupArray.add(bestGK.getId_jog());
        goalkeepers.remove(0);
        // Position 2: Best FULLBACK LEFT
        outfieldPlayers.sort(compFB);
        // Slot 2, left full-back: best fullback rating among all outfield players.
        Player_multiplayer bestFBL = outfieldPlayers.get(0);
        lineupArray.add(bestFBL.getId_jog());
        outfieldPlayers.remove(0);

        // Position 3: Best CENTER BACK
        outfieldPlayers.sort(compCB);
        // Slots 3 and 4 re-sort by centre-back rating before each pick. The second sort runs on
        // the already sorted list minus its head, so it keeps the same order.
        Player_multiplayer bestCB1 = outfieldPlayers.get(0);
        lineupArray.add(bestCB1.getId_jog());
        outfieldPlayers.remove(0);

        // Position 4: Best CENTER BACK
        outfieldPlayers.sort(compCB);
        Player_multiplayer bestCB2 = outfieldPlayers.get(0);
        lineupArray.add(bestCB2.getId_jog());
        outfieldPlayers.remove(0);

        // Position 5: Best FULLBACK RIGHT
        outfieldPlayers.sort(compFB);
        // Slot 5, right full-back: the best fullback rating among those not yet taken.
        Player_multiplayer bestFBR = outfieldPlayers.get(0);
        lineupArray.add(bestFBR.getId_jog());
        outfieldPlayers.remove(0);

        // Position 6: Best CENTER MIDFIELDER
        outfieldPlayers.sort(compMC);
        // Slot 6. The list stays sorted by centre-midfield rating after this pick, which is why
        // slots 7 and 8 take the next heads without sorting again.
        Player_multiplayer bestCM1 = outfieldPlayers.get(0);
        lineupArray.add(bestCM1.getId_jog());
        outfieldPlayers.remove(0);

        // Position 7: Second-best CENTER MIDFIELDER
        Player_multiplayer bestCM2 = outfieldPlayers.get(0);
        lineupArray.add(bestCM2.getId_jog());
        outfieldPlayers.remove(0);

        // Position 8: Third-best CENTER MIDFIELDER
        Player_multiplayer bestCM3 = outfieldPlayers.get(0);
        lineupArray.add(bestCM3.getId_jog());
        outfieldPlayers.remove(0);

        // Position 9: Best WINGER LEFT
        outfieldPlayers.sort(compWG);
        // Slots 9 and 11 both sort by winger rating, and slot 10 between them by striker rating.
        // Each winger is the best one left at that point.
        Player_multiplayer bestWGL = outfieldPlayers.get(0);
        lineupArray.add(bestWGL.getId_jog());
        outfieldPlayers.remove(0);

        // Position 10: Best STRIKER
        outfieldPlayers.sort(compST);
        Player_multiplayer bestST = outfieldPlayers.get(0);
        lineupArray.add(bestST.getId_jog());
        outfieldPlayers.remove(0);

        // Position 11: Best WINGER RIGHT
        outfieldPlayers.sort(compWG);
        Player_multiplayer bestWGR = outfieldPlayers.get(0);
        lineupArray.add(bestWGR.getId_jog());
        outfieldPlayers.remove(0);

        // Fill substitutes (positions 12-18)
        // Leftover outfieldPlayers sorted by overall
        outfieldPlayers.sort(compOverall);
        // Add best GK to the substitutes, or
        if(!goalkeepers.isEmpty()) {
            // The first substitute slot prefers a goalkeeper. With the 2-goalkeeper, 16-outfield
            // squad from generateBalancedTeam, 1 goalkeeper and 6 outfield players remain at this
            // point, so the bench is that goalkeeper followed by the 6 outfield players in overall
            // order, giving 18 ids.
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // add more substitute players by placing the next best with better Overall getOverall_real()
        else {
            // No goalkeeper left: the best remaining outfield player by overall rating takes the
            // first bench slot instead.
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // or add another best GK to the substitutes
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // GK, or
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // GK, or
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // GK, or
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // GK, or
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // Add next best to the substitutes
        if(!outfieldPlayers.isEmpty()) {
            lineupArray.add(outfieldPlayers.get(0).getId_jog());
            outfieldPlayers.remove(0);
        }
        // GK, or
        else {
            lineupArray.add(goalkeepers.get(0).getId_jog());
            goalkeepers.remove(0);
        }
        // These two counts are equal whenever every slot above found a player: 18 in and 18 ids
        // out.
        Log.d("fillLineup", "Players passed to fillLineup: " + balancedTeam.size());
        Log.d("fillLineup", "LineupArray size after fillLineup: " + lineupArray.size());
    }

    /**
     * Builds an 18-player squad whose clause prices spread the 4500 budget evenly. It retries until
     * one attempt fills every slot, at most 1000 attempts, and returns an empty list when none does.
     * Each failed attempt shuffles the caller's list in place.
     */
    public static List<Player_multiplayer> generateBalancedTeam(List<Player_multiplayer> allPlayers){
        // Reused across tries and cleared at the start of each one. Because it is also cleared
        // after a failed try, an exhausted loop returns it empty.
        List<Player_multiplayer> team = new ArrayList<>();
        Set<Integer> playerIds = new HashSet<>(); // To track already selected players
        Log.d("GenerateTeam", "Generating balanced team... allPlayers.size()" + allPlayers.size());
        // Define positions with required number of players
        Map<String, Integer> positions = new LinkedHashMap<String, Integer>() {{
                put("GK", 2);
                put("DEF_WIDE", 3);
                put("DEF_CENTRAL", 3);
                put("MID_CENTRAL", 4);
                put("MID_WIDE", 1);
                put("FWD_WIDE", 3);
                put("FWD_CENTRAL", 2);
        }};
        // Repeat team generation until it matches required size, at most 1000 times
        for (int tries = 0; tries < 1000; tries++) {
            team.clear();
            playerIds.clear();
            // Spent down as players are picked. It may end below zero, since acceptance allows up
            // to 500 coins of overspend.
            int budget = 4500; // Reset the budget for each attempt
            int totalPlayers = 18;
            int remainingPlayers = totalPlayers;
            boolean success = true;
            // Generate players for each position
            for (Map.Entry<String, Integer> entry : positions.entrySet()) {
                String position = entry.getKey();
                int positionCount = entry.getValue();
                for (int i = 0; i < positionCount; i++) {
                    boolean foundPlayer = false;
                    int attempts = 10;
                    int priceTolerance = 0; // Initial tolerance for price range

                    // Each slot gets up to 10 searches, and every miss widens the price window by
                    // 100 on each side.
                    while (attempts > 0 && !foundPlayer) {
                        // Expand price range based on tolerance
                        int expectedPrice = budget / remainingPlayers;
                        // Clamped to 1. When the budget is already negative, expectedPrice is
                        // negative and maxPrice may fall below 1, leaving an empty window until
                        // the tolerance grows.
                        int minPrice = Math.max(1, expectedPrice - 300 - priceTolerance);
                        int maxPrice = expectedPrice + 300 + priceTolerance;
                        // Select a player for the position
                        Optional<Player_multiplayer> playerOpt = selectPlayerForPosition(
                                allPlayers, position, minPrice, maxPrice, playerIds);

                        if (playerOpt.isPresent()) {
                            Player_multiplayer player = playerOpt.get();
                            team.add(player);
                            playerIds.add(player.getId_jog());
                            // Charged at the player's clause price; onCreate resets these clauses
                            // only after the whole team is chosen.
                            budget -= player.getBuy_clause_btmcoins();
                            remainingPlayers--;
                            foundPlayer = true;
                        } else {
                            // Increase tolerance and reduce attempts
                            priceTolerance += 100;
                            attempts--;
                        }
                    }
                    // One unfilled slot abandons the whole attempt, not just this position.
                    if (!foundPlayer) {
                        Log.d("GenerateTeam", "Failed to find player for position " + position + " after 10 attempts.");
                        success = false;
                        break;
                    }
                }
                if (!success) break;
            }
            // Stop when all positions were filled, the team has 18 players and the remaining budget is >= -500
            if (team.size() == totalPlayers && budget >= -500 && success) {
                break;
            } else {
                Log.d("GenerateTeam error", "team.size() " + team.size() + "     remainingBudget " + budget);
                Log.d("GenerateTeam", "Failed to generate a balanced team. Restarting team generation.");
                team.clear();
                // Shuffle players and retry
                Collections.shuffle(allPlayers);
            }
        }
        return team;
    }

    /**
     * Keeps players that are non-null, match the position, are not already picked, and have a
     * clause price inside [minPrice, maxPrice] inclusive. It then returns one of them uniformly at
     * random, or empty when none qualifies.
     */
    private static Optional<Player_multiplayer> selectPlayerForPosition(List<Player_multiplayer> allPlayers, String position, int minPrice, int maxPrice, Set<Integer> playerIds) {
        List<Player_multiplayer> filteredPlayers = allPlayers.stream()
                .filter(Objects::nonNull) // Skip null elements
                .filter(player -> matchesPosition(player, position))
                .filter(player -> !playerIds.contains(player.getId_jog()))
                .filter(player -> player.getBuy_clause_btmcoins() >= minPrice && player.getBuy_clause_btmcoins() <= maxPrice)
                .toList();

        if (filteredPlayers.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(filteredPlayers.get(new Random().nextInt(filteredPlayers.size())));
    }

    /**
     * Goalkeepers are matched on the posicao string. The other keys are matched on the pair
     * (posicao_id, posicao_id_2): ids 1, 2 and 3 select defence, midfield or attack, and a second
     * id of 0 means central and 1 means wide. Any unknown key matches no player.
     */
    private static boolean matchesPosition(Player_multiplayer player, String position) {
        switch (position) {
            case "GK":
                return player.getPosicao().equals("GK");
            case "DEF_CENTRAL":
                return player.getPosicao_id() == 1 && player.getPosicao_id_2() == 0;
            case "DEF_WIDE":
                return player.getPosicao_id() == 1 && player.getPosicao_id_2() == 1;
            case "MID_CENTRAL":
                return player.getPosicao_id() == 2 && player.getPosicao_id_2() == 0;
            case "MID_WIDE":
                return player.getPosicao_id() == 2 && player.getPosicao_id_2() == 1;
            case "FWD_CENTRAL":
                return player.getPosicao_id() == 3 && player.getPosicao_id_2() == 0;
            case "FWD_WIDE":
                return player.getPosicao_id() == 3 && player.getPosicao_id_2() == 1;
        }
        return false;
    }

    /**
     * Rebuilds selectedPlayers from the stored document and runs the callback on the UI thread.
     * That happens on success with a players array, on a failed read, or with no signed-in user. A
     * missing document or a missing players field leaves the list untouched and the callback not
     * run.
     */
    private void getPlayersFirestore(Runnable callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            String userId = user.getUid();
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            db.collection(collectionPrefix + "users")
                    .document(userId)
                    .collection("custom_teams")
                    .document(teamId)
                    .get()
                    .addOnSuccessListener(documentSnapshot -> {
                        if (documentSnapshot.exists()) {
                            // Unchecked cast: the players field is read as a list of maps, one per
                            // player entry written by preparePlayerData.
                            List<Map<String, Object>> playersData = (List<Map<String, Object>>) documentSnapshot.get("players");

                            if (playersData != null) {
                                Log.d("App Flow Create", "selectedPlayers.clear()");
                                selectedPlayers.clear(); // Clear to avoid duplication
                                // Prepare a list of player IDs
                                ArrayList<Integer> playerIds = new ArrayList<>();
                                ArrayList<Integer> clauseCoinsList = new ArrayList<>();
                                for (Map<String, Object> playerData : playersData) {
                                    // Cast Long to Integer for database query
                                    int playerId = ((Long) playerData.get("id_jog")).intValue();
                                    // Add the ID to the list
                                    playerIds.add(playerId);
                                    clauseCoinsList.add(((Long) playerData.get("clause_coins")).intValue());
                                }
                                // Query the database with a collection/array of IDs to fetch all Player objects together
                                SQLHandler_Database_multiplayer sqlHandlerDatabase = new SQLHandler_Database_multiplayer(this);
                                // The result replaces the list reference. Index i of
                                // clauseCoinsList holds the stored clause for the id at index i of
                                // playerIds.
                                selectedPlayers = sqlHandlerDatabase.getPlayersWithClauses(playerIds, clauseCoinsList);
                                sqlHandlerDatabase.close();

                                // Execute callback on the main thread
                                runOnUiThread(callback);
                            }
                        }
                    })
                    .addOnFailureListener(error -> {
                        Log.e("CreateTeam", "Error loading team data", error);
                        runOnUiThread(callback); // Ensure callback is executed even if fetching fails
                    });
        } else {
            runOnUiThread(callback); // Ensure callback is executed if user is null
        }
    }
    /**
     * Reads the team document first, then writes the full team data with set if the document is
     * absent or with update if it exists. A failed read only logs, and nothing is saved.
     */
    private void saveTeamToFirestore() {
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Check if the team already exists in Firestore
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId)
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    if (documentSnapshot.exists()) {
                        // Team exists, update it
                        updateTeamInFirestore(db, userId);
                    } else {
                        // Team does not exist, create a new document
                        createNewTeamInFirestore(db, userId);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e("CreateTeam", "Error checking team existence", e);
                });
    }
    /**
     * Firestore's set writes the complete document built by prepareTeamData.
     */
    private void createNewTeamInFirestore(FirebaseFirestore db, String userId) {
        // Prepare the player data
        List<Map<String, Object>> playersArray = preparePlayerData();
        // Prepare the team data
        Map<String, Object> teamData = prepareTeamData(playersArray);
        // Create a new document
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId)
                .set(teamData)

                .addOnSuccessListener(aVoid -> {
                    Log.d("CreateTeam", "Team created successfully");
                })
                .addOnFailureListener(e -> {
                    Log.e("CreateTeam", "Error creating team", e);
                });
    }
    /**
     * Firestore's update overwrites only the four top-level fields in teamData, so is_concluded is
     * set back to false and other fields on the document are left in place.
     */
    private void updateTeamInFirestore(FirebaseFirestore db, String userId) {
        // Prepare the player data
        List<Map<String, Object>> playersArray = preparePlayerData();
        // Prepare the team data
        Map<String, Object> teamData = prepareTeamData(playersArray);
        // Update the existing document
        db.collection(collectionPrefix + "users")
                .document(userId)
                .collection("custom_teams")
                .document(teamId)
                .update(teamData)
                .addOnSuccessListener(aVoid -> {
                    Log.d("CreateTeam", "Team updated successfully");
                })
                .addOnFailureListener(e -> {
                    Log.e("CreateTeam", "Error updating team", e);
                });
    }
    /**
     * One map per squad member. Only the id and salary come from the player; clause_coins and
     * every match counter start at 0.
     */
    private List<Map<String, Object>> preparePlayerData() {
        List<Map<String, Object>> playersArray = new ArrayList<>();
        //  Loop through selected players
        for (Player_multiplayer player : selectedPlayers) {
            Map<String, Object> playerData = new HashMap<>();
            playerData.put("id_jog", player.getId_jog());
            playerData.put("clause_coins", 0);
            playerData.put("salary_coins", player.getSalary_btmcoins());
            playerData.put("goals", 0);
            playerData.put("assists", 0);
            playerData.put("appearances", 0);
            playerData.put("sum_ratings", 0);
            playerData.put("bonus", 0);
            playersArray.add(playerData);
        }
        return playersArray;
    }
    /**
     * Keys are 1-based: lineupArray index 0 (the starting goalkeeper) becomes id_player_1, and the
     * last substitute becomes id_player_18.
     */
    private Map<String, Integer> prepareLineupData() {
        // Prepare lineup data
        Map<String, Integer> lineup = new HashMap<>();
        for (int i = 0; i < lineupArray.size(); i++) {
            lineup.put("id_player_" + (i + 1), lineupArray.get(i));
        }
        return lineup;
    }
    /**
     * Formation id 3 with pos_1 through pos_10 all set to 0.
     */
    private Map<String, Integer> prepareFormationData() {
        Map<String, Integer> formation = new HashMap<>();
        // Default formation id
        formation.put("id_formation", 3);
        for (int i = 1; i <= 10; i++) {
            formation.put("pos_" + i, 0); // Initialize all positions as empty (0)
        }
        return formation;
    }
    /**
     * Bundles the squad, lineup and formation together with is_concluded set to false; both the
     * set and the update paths write this same map.
     */
    private Map<String, Object> prepareTeamData(List<Map<String, Object>> playersArray) {
        // Prepare lineup, then formation data
        Map<String, Integer> lineup = prepareLineupData();
        Map<String, Integer> formation = prepareFormationData();
        // Prepare team data

        Map<String, Object> teamData = new HashMap<>();
        teamData.put("is_concluded", false);
        teamData.put("players", playersArray);
        teamData.put("formation", formation);
        teamData.put("lineup", lineup);

        return teamData;
    }

    /**
     * Shows the signed-in user's coin balance from CoinManager, or 0 when no user is signed in. A
     * failed fetch only logs and leaves the label unchanged.
     */
    private void fetchCoinsFromServer() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            CoinManager coinManager = new CoinManager();
            coinManager.getUserCoins(FirebaseAuth.getInstance().getCurrentUser().getUid(), new CoinManager.OnCoinFetchListener() {
                @Override
                public void onSuccess(int newBalance) {
                    updateCoinDisplay(newBalance);
                }

                @Override
                public void onFailure(String error) {
                    Log.e("Dialog_pickTeam", "Failed to fetch coins: " + error);
                }
            });
        } else {
            updateCoinDisplay(0);
        }
    }
    private void updateCoinDisplay(int coinAmount) {
        // Posted to the UI thread because the CoinManager callback may arrive on another thread.
        // The number is formatted for the default locale with no fractional digits; 12500 prints
        // as "12,500" in a US locale.
        runOnUiThread(() -> {
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            budgetText.setText(formatter.format(coinAmount));
        });
    }

    /**
     * The tab index is used directly as the posicao_id to match, so tab 2 lists players whose
     * posicao_id is 2. A fresh fragment replaces whatever the container held.
     */
    private void showOTHERFragment(int position) {
        // Filter players List for users team selected fragment_create_team(playerList)
        fragment_create_team fragment = fragment_create_team.newInstance(selectedPlayers.stream()
                .filter(player -> player.getPosicao_id() == position)
                .collect(Collectors.toList()));
        // Replace the fragment inside the container
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fragmentContainerId, fragment)
                .commit();
    }
    /**
     * Shows only posicao_id 0 players, the same test fillLineup uses for goalkeepers.
     */
    private void showGKFragment() {
        // Filter players List for users team selected fragment_create_team_gk(playerList)
        fragment_create_team_gk fragment = fragment_create_team_gk.newInstance(selectedPlayers.stream()
                .filter(player -> player.getPosicao_id() == 0)
                .collect(Collectors.toList()));
        // Replace the fragment inside the container
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.fragmentContainerId, fragment)
                .commit();
    }

    /**
     * Confirm marks the team concluded and then shows the congratulations dialog, which finishes
     * the activity. Leave finishes at once without touching the document, so a saved team keeps
     * is_concluded false.
     */
    private void exitDialog() {
        AlertDialog.Builder alert_exit = new AlertDialog.Builder(CreateTeam.this, StyleIds.alertDialogStyle);
        alert_exit.setTitle(StringIds.exitDialogTitle);
        alert_exit.setMessage(getString(StringIds.exitDialogMessage));
        alert_exit.setPositiveButton(
                getString(StringIds.exitDialogConfirm),
                (dialog, whichButton) -> {
                    String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    db.collection(collectionPrefix + "users")
                            .document(userId)
                            .collection("custom_teams")
                            .document(teamId)
                            .update("is_concluded", true)
                            .addOnSuccessListener(aVoid -> {
                                // The dialog is dismissed only after the write succeeds; a failed
                                // write just logs, and the activity stays open.
                                dialog.dismiss();
                                showCongratulationsDialog();
                            })
                            .addOnFailureListener(e -> Log.e("CreateTeam", "Error finalizing team", e));
                }
        );
        alert_exit.setNeutralButton(
                getString(StringIds.exitDialogLeave),
                (dialog, whichButton) -> {
                    dialog.dismiss();
                    finish();
                }
        );
        alert_exit.show();
    }
    private void showErrorDialog() {
        AlertDialog.Builder alert_error = new AlertDialog.Builder(CreateTeam.this, StyleIds.alertDialogStyle);
        alert_error.setTitle(getString(StringIds.errorTitle));
        alert_error.setMessage(getString(StringIds.errorMessage));
        alert_error.setPositiveButton(
                getString(StringIds.errorOk),
                (dialog, whichButton) -> {
                    dialog.dismiss();
                    finish();
                }
        );
        // Not cancelable, so the only way out is OK, which also finishes the activity because
        // there is no team to show.
        alert_error.setCancelable(false);
        alert_error.show();
    }
    private void showCongratulationsDialog() {
        AlertDialog.Builder alert_exit = new AlertDialog.Builder(CreateTeam.this, StyleIds.alertDialogStyle);
        alert_exit.setTitle(getString(StringIds.congratulationsTitle));
        alert_exit.setMessage(getString(StringIds.congratulationsMessage));
        alert_exit.setPositiveButton(
                getString(StringIds.congratulationsOk),
                (dialog, whichButton) -> {
                    dialog.dismiss();
                    finish();
                }
        );
        alert_exit.setCancelable(false);
        // Not cancelable, so closing it always goes through OK and finish().
        alert_exit.show();
    }
}
