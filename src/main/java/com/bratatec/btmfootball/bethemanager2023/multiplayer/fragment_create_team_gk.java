/*
 * Shows a custom multiplayer team's goalkeepers in a list and lets the user discard one and pick a
 * replacement in MarketForCustomTeam. The keeper list comes in through the fragment arguments, is
 * rebuilt in onCreate and shared by reference with the adapter. The adapter's button calls
 * onDiscardAndReplace, which checks coins and squad size and then starts the market for a result.
 * The result handler swaps the returned player into that same list, redraws it and reads the coin
 * balance from the server again.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;
import com.bratatec.btmfootball.bethemanager2023.StyleIds;

import java.util.ArrayList;
import java.util.List;

public class fragment_create_team_gk extends Fragment implements fragment_create_team_gkAdapter.OnDiscardAndReplaceListener {

    private static final String ARG_GOALKEEPERS = "arg_goalkeepers";
    private List<Player_multiplayer> goalkeepers;
    /**
     * Coin balance last read from the server; it is 0 on a new fragment until the first fetch
     * succeeds, and a failed fetch keeps the old value.
     */
    private int coins;
    private fragment_create_team_gkAdapter adapter;

    private boolean isDataLoaded = false; // Track if data is loaded

    /**
     * Created as a field initializer so it is registered before the fragment is created, as
     * AndroidX requires for registerForActivityResult; both launch paths in onDiscardAndReplace
     * use it.
     */
    private final ActivityResultLauncher<Intent> replacePlayerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Log.d("SWAP", "Activity result received");
                        Intent data = result.getData();
                        if (data != null) {
                            // A missing extra reads as 0, which the check below treats as no swap,
                            // so a result without both ids changes nothing.
                            int swappedPlayerId = data.getIntExtra("swappedPlayerId", 0);
                            int newPlayerId = data.getIntExtra("newPlayerId", 0);
                            if (newPlayerId > 0 && swappedPlayerId > 0) { // Ensure non-zero IDs
                                replacePlayer(swappedPlayerId, newPlayerId);
                                fetchCoinsFromServer(); // Refresh coins
                            }
                        }
                    } else {
                        Log.d("SWAP", "Activity result not OK. ResultCode: " + result.getResultCode());
                    }
                }
            });


    /**
     * Asynchronous: it returns at once and coins changes only when onSuccess runs later, so a
     * check made right after the call still sees the old balance. With no signed-in user it only
     * shows a toast.
     */
    private void fetchCoinsFromServer() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            new CoinManager().getUserCoins(uid, new CoinManager.OnCoinFetchListener() {
                @Override
                public void onSuccess(int fetchedCoins) {
                    coins = fetchedCoins; // Update coins
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.e("Dialog_pickTeam", "Failed to fetch coins: " + errorMessage);
                }

            });
        } else {
            showCustomToast(getString(ResourceIds3.user_not_logged_in));
        }
    }

    /**
     * Returns quietly when the fragment is detached; it relies on onCreateView having built the
     * adapter, which holds when onResume calls it.
     */
    private void loadGoalkeepers() {
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            adapter.updateData(goalkeepers); // Refresh the adapter with the current list
            isDataLoaded = true;
        });
    }

    public static fragment_create_team_gk newInstance(List<Player_multiplayer> goalkeepers) {
        fragment_create_team_gk fragment = new fragment_create_team_gk();
        Bundle args = new Bundle();

        // putSerializable needs a Serializable value, and a fresh ArrayList is one whatever List
        // type the caller passed.
        args.putSerializable(ARG_GOALKEEPERS, new ArrayList<>(goalkeepers));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goalkeepers = new ArrayList<>();

        if (getArguments() != null) {
            Object listObj = getArguments().getSerializable(ARG_GOALKEEPERS);
            // Entries are checked one by one and anything that is not a Player_multiplayer is
            // dropped; missing or malformed arguments leave an empty list.
            if (listObj instanceof ArrayList<?>) {
                for (Object obj : (ArrayList<?>) listObj) {
                    if (obj instanceof Player_multiplayer) {
                        goalkeepers.add((Player_multiplayer) obj);
                    }
                }
            }
        }
        fetchCoinsFromServer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_create_team_gk, container, false);
        RecyclerView rvGoalkeepers = view.findViewById(ResourceIds2.recyclerView_goalkeepers);
        rvGoalkeepers.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the same list object this fragment edits, so the in-place set in
        // replacePlayer is what the rows show.
        adapter = new fragment_create_team_gkAdapter(getContext(), goalkeepers, this);
        rvGoalkeepers.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDiscardAndReplace(Player_multiplayer player) {
        // Coins plus this keeper's buy clause must reach 50. With 30 coins and a clause of 25 the
        // sum is 55 and the swap goes ahead; with a clause of 15 it is 45 and only the
        // not-enough-coins toast appears.
        if ((coins + player.getBuy_clause_btmcoins()) >= 50) {
            // With three or more keepers the market opens at once. With two or fewer the user
            // confirms first, and the confirm button starts the same intent.
            if (goalkeepers.size() > 2) {
                // Directly launch MarketForCustomTeam
                Intent intent = new Intent(getActivity(), MarketForCustomTeam.class);
                // The market receives the keeper's id and buy clause under these keys.
                // replacePlayer later matches swappedPlayerId from the result against the ids in
                // the list.
                intent.putExtra("id_jog", player.getId_jog());
                intent.putExtra("discard_coins", player.getBuy_clause_btmcoins());
                intent.putExtra("team_name", requireActivity().getIntent().getStringExtra("team_name"));
                try {
                    replacePlayerLauncher.launch(intent);
                    Log.d("onDiscardAndReplace", "replacePlayerLauncher.launch called");
                } catch (Exception e) {
                    Log.e("onDiscardAndReplace", "Error launching MarketForCustomTeam", e);
                }
            } else {
                // Show a confirmation dialog when there are too few goalkeepers
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleIds.dialog_theme);
                builder.setTitle(getString(ResourceIds3.cannot_discard_title))
                        .setMessage(getString(ResourceIds3.cannot_discard_message, player.getName()))
                        .setPositiveButton(getString(ResourceIds3.dialog_positive), (dialog, id) -> {
                            // Launch MarketForCustomTeam
                            Intent intent = new Intent(getActivity(), MarketForCustomTeam.class);
                            intent.putExtra("id_jog", player.getId_jog());
                            intent.putExtra("discard_coins", player.getBuy_clause_btmcoins());
                            intent.putExtra("team_name", requireActivity().getIntent().getStringExtra("team_name"));
                            try {
                                replacePlayerLauncher.launch(intent);
                                Log.d("onDiscardAndReplace", "replacePlayerLauncher.launch called");
                            } catch (Exception e) {
                                Log.e("onDiscardAndReplace", "Error launching MarketForCustomTeam", e);
                            }
                        })
                        .setNeutralButton(getString(ResourceIds3.dialog_close), (dialog, id) -> {dialog.dismiss();});

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            showCustomToast(getString(ResourceIds3.not_enough_coins));
        }

    }


    /**
     * Loads the new player from the local database and closes it before touching the list. The
     * first keeper whose id equals swappedPlayerId is replaced at the same index, so the order
     * stays the same. If no id matches, the list is unchanged but still redrawn.
     */
    private void replacePlayer(int swappedPlayerId, int newPlayerId) {
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(getContext());
        Player_multiplayer newPlayer = db.getPlayer(newPlayerId);
        db.close();

        newPlayer.setToDiscard_clause_btmcoins();
        // Update the goalkeepers list
        for (int i = 0; i < goalkeepers.size(); i++) {
            if (goalkeepers.get(i).getId_jog() == swappedPlayerId) {
                goalkeepers.set(i, newPlayer);
                break;
            }
        }

        adapter.updateData(goalkeepers); // This ensures the adapter's data is refreshed

        fetchCoinsFromServer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list goes to the adapter only on the first resume, because replacePlayer pushes its
        // own changes afterwards.
        if (!isDataLoaded) {
            loadGoalkeepers();
        }
        // Fires on every resume, after the list has been handed to the adapter.
        if (onFragmentReadyListener != null) {
            onFragmentReadyListener.onFragmentReady();
        }
    }

    private Interface_fragment_create_team_gk onFragmentReadyListener;

    public void setOnFragmentReadyListener(Interface_fragment_create_team_gk listener) {
        this.onFragmentReadyListener = listener;
    }

    /**
     * Custom-layout toast with the message and a fixed icon, placed at the top centre 100 pixels
     * down; the offset and padding are in pixels, not dp.
     */
    public void showCustomToast(String message) {
        // Inflate the layout
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.custom_toast, null);

        // Find the TextView and set the message
        TextView text = layout.findViewById(ResourceIds2.toast_text);
        text.setText(message);

        ImageView imageView = layout.findViewById(ResourceIds2.toast_image);
        imageView.setImageResource(DrawableIds.toast_icon);

        // Create and configure the Toast
        Toast toast = new Toast(getContext());
        toast.setGravity(android.view.Gravity.TOP|android.view.Gravity.CENTER_HORIZONTAL, 0, 100);
        layout.setPadding(24, 16, 24, 16);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
