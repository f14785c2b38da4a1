/*
 * Shows a player list in a RecyclerView and lets the user swap one player for another through a
 * market screen. newInstance stores the players as a serialized ArrayList in the fragment
 * arguments. onCreate copies them into players, onCreateView hands that same list to the adapter,
 * and onResume pushes it to the adapter once through loadPlayers. A tap on a row's substitute
 * button reaches onDiscardAndReplace, which checks the coin balance and launches the market
 * activity. The launcher's result handler then replaces the player by id in the shared list and
 * refreshes coins. The coins field is written only from the asynchronous CoinManager callback, so
 * it stays 0 until the first fetch returns.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class fragment_create_team extends Fragment implements fragment_create_teamAdapter.OnDiscardAndReplaceListener {


    private static final String ARG_FIELDPLAYERS = "arg_fieldplayes";
    private List<Player_multiplayer> players;
    private fragment_create_teamAdapter adapter;

    private int coins;

    private boolean isDataLoaded = false;


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Both extras default to 0 when absent, so the
     * greater-than-zero check ignores any result that lacks either id. replacePlayer fetches coins
     * itself, so a successful swap requests the balance twice.
     */
    private final ActivityResultLauncher<Intent> replacePlayerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Log.d("SWAP", "Activity result received");
                    Intent data = result.getData();
                    if (data != null) {
                        int swappedPlayerId = data.getIntExtra("swappedPlayerId", 0); // Get the swapped player's ID
                        int newPlayerId = data.getIntExtra("newPlayerId", 0); // Get the new player's ID
                        if (newPlayerId > 0 && swappedPlayerId > 0) {
                            replacePlayer(swappedPlayerId, newPlayerId); // Update the replaced player

                            fetchCoinsFromServer();  // Fetch the coins from the server

                        }
                    }
                }
            }
    );

    /**
     * The balance arrives in a callback, so coins is not updated when this method returns. On
     * failure only a log line is written and coins keeps its previous value. With no signed-in
     * user, nothing is fetched and a toast is shown instead.
     */
    private void fetchCoinsFromServer() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            CoinManager coinManager = new CoinManager();  // Create a new CoinManager instance
            coinManager.getUserCoins(FirebaseAuth.getInstance().getCurrentUser().getUid(), new CoinManager.OnCoinFetchListener() {
                @Override
                public void onSuccess(int coins) {
                    setCoins(fragment_create_team.this, coins);  // Updating coins with the value from the server
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d("Failure", "User not logged in, cannot fetch coins");
                }
            });
        } else {

            showCustomToast(getString(ResourceIds3.user_not_logged_in));
        }
    }

    /**
     * Returns before setting isDataLoaded when the fragment is detached, so the next onResume
     * tries again. It relies on adapter already existing, which holds because onCreateView runs
     * before onResume.
     */
    private void loadPlayers() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            adapter.updateData(players); // Update the adapter
            isDataLoaded = true; // Set flag

        });
    }

    /**
     * The list is copied into a new ArrayList so the bundle holds a Serializable object that is
     * independent of later changes to the caller's list.
     */
    public static fragment_create_team newInstance(List<Player_multiplayer> players) {
        fragment_create_team fragment = new fragment_create_team();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FIELDPLAYERS, new ArrayList<>(players));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads newPlayerId from the local multiplayer database and marks it with
     * setToDiscard_clause_btmcoins. It then overwrites the first entry whose getId_jog equals
     * oldPlayerId. If no entry matches, the list stays unchanged, but the adapter is still
     * refreshed.
     */
    private void replacePlayer(int oldPlayerId, int newPlayerId) {
        // Fetch the new player from the database
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(getContext());
        Player_multiplayer newPlayer = db.getPlayer(newPlayerId);
        db.close();
        newPlayer.setToDiscard_clause_btmcoins();

        // Find the index of the old player
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getId_jog() == oldPlayerId) {
                players.set(i, newPlayer);
                break;
            }
        }

        // Update the recycler view
        adapter.updateData(players);

        fetchCoinsFromServer();  // Fetch the coins from the server

    }

    /**
     * Static setter used from the anonymous CoinManager listener to write the balance into the
     * given fragment instance.
     */
    static void setCoins(fragment_create_team instance, int coins) {
        instance.coins = coins;
    }

    /**
     * Keeps only elements that are Player_multiplayer instances, so missing or malformed arguments
     * produce an empty list instead of a crash. The first coin fetch starts here so the balance is
     * usually known before the user taps substitute.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize players as an empty list
        players = new ArrayList<>();
        // Retrieve the list of players from the arguments
        if (getArguments() != null) {
            Serializable serializedList = getArguments().getSerializable(ARG_FIELDPLAYERS);
            if (serializedList instanceof ArrayList) {
                ArrayList<?> rawList = (ArrayList<?>) serializedList;
                for (Object obj : rawList) {
                    if (obj instanceof Player_multiplayer) {
                        players.add((Player_multiplayer) obj);
                    }
                }
            }
        }

        fetchCoinsFromServer();  // Fetch the coins from the server


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.create_team_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(ResourceIds2.create_team_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Set up the adapter and attach it to the RecyclerView
        adapter = new fragment_create_teamAdapter(getContext(), players, this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * The swap is allowed when the current coins plus the player's discard value reach 50. For
     * example, 20 coins plus a discard value of 30 gives 50 and opens the market, while 20 plus 29
     * gives 49 and shows the not-enough-coins toast. The team_name extra is copied from the
     * hosting activity's intent and is null if that intent lacks it.
     */
    @Override
    public void onDiscardAndReplace(Player_multiplayer player) {
        Log.d("fragment_create_team", "onDiscardAndReplace called for player: " + player.getName());
        // Check if the user has enough coins
        if (coins + player.getBuy_clause_btmcoins() >= 50) {
            // Navigate to the market activity
            Intent intent = new Intent(getActivity(), MarketForCustomTeam.class);
            intent.putExtra("id_jog", player.getId_jog());
            intent.putExtra("discard_coins", player.getBuy_clause_btmcoins());
            intent.putExtra("team_name", requireActivity().getIntent().getStringExtra("team_name"));
            replacePlayerLauncher.launch(intent); // Launch the activity expecting a result
        } else {
            showCustomToast(getString(ResourceIds3.not_enough_coins));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded limits the adapter refresh to the first resume that finds the fragment
        // attached.
        if (!isDataLoaded) {
            loadPlayers();
        }



    }


    /**
     * Builds a short toast from a custom layout with the given text and a fixed icon, placed at
     * the top centre 100 pixels down.
     */
    public void showCustomToast(String message) {
        // Inflate the custom layout for the toast
        View layout = getLayoutInflater().inflate(LayoutIds.custom_toast, null);

        // Set the text and icon
        TextView toastText = layout.findViewById(ResourceIds2.custom_toast_text);
        toastText.setText(message);  // Set the message passed to the function

        ImageView toastIcon = layout.findViewById(ResourceIds2.custom_toast_icon);
        toastIcon.setImageResource(DrawableIds.toast_icon);

        // Create a new Toast object
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100); // Top center
        layout.setPadding(24, 16, 24, 16);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


}
