package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

/**
 * Formation screen of the multiplayer tactics fragment: formation ids, position setup,
 * team loading and the formation navigation handlers.
 */
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    private int formation_id = 1;
    private ArrayList<Integer> lineupArray = new ArrayList<>();
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();
    private ArrayList<Formation_multiplayer> formations = new ArrayList<>();
    private final ArrayList<String> formations_name = new ArrayList<>();
    private Formation_multiplayer actual_formation = new Formation_multiplayer();

    protected RecyclerView recyclerView;
    private RecyclerView_advancedRolesAdapter adapter;

    private OnChangeFormationListener mListener;

    protected TextView formationName_label;

    CompletableFuture<Void> loadDBFuture = new CompletableFuture<>();
    private int pos_1_id;

    private MaterialButton bt_next;
    private MaterialButton bt_back;
    private int pos_2_id;
    private int pos_3_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;
    private int pos_11_id;
    private int pos_12_id;
    private int pos_13_id;

    private int team_id;

    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;
    private CustomPositionView_multiplayer pos_11;
    private CustomPositionView_multiplayer pos_12;
    private CustomPositionView_multiplayer pos_13;
    private CustomPositionView_multiplayer pos_14;
    private CustomPositionView_multiplayer pos_15;
    private CustomPositionView_multiplayer pos_16;
    private CustomPositionView_multiplayer pos_17;
    private int pos_14_id;
    private int pos_15_id;
    private int pos_16_id;
    private int pos_17_id;


    protected SwitchCompat switch_stats;
    private int badgeType;
    private String colorStringP;
    private String colorStringS;


    /**
     * Maps the ten outfield slots to pitch position ids for the current formation_id. Slots 11..17
     * are always reset to 0. An id outside 1..11 leaves slots 1..10 as they were.
     */
    private void giveIdToPos( ){
        pos_11_id = 0;
        pos_12_id = 0;
        pos_13_id = 0;
        pos_14_id = 0;
        pos_15_id = 0;
        pos_16_id = 0;
        pos_17_id = 0;
        if(formation_id == 1) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 2) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 16;
            pos_7_id = 9;
            pos_8_id = 17;
            pos_9_id = 12;
            pos_10_id = 14;
        } else if(formation_id == 3) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 4) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;

        } else if(formation_id == 5) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 6;
            pos_7_id = 7;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;

        } else if(formation_id == 6) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 16;
            pos_8_id = 17;
            pos_9_id = 9;
            pos_10_id = 13;

        } else if(formation_id == 7) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 8) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;

        } else if(formation_id == 9) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 10;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 10) {
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            // Formation 10 uses the two-digit ids 71, 72, 91 and 92 in place of single ids 7 and
            // 9, giving two slots each at those places.
            pos_4_id = 71;
            pos_5_id = 72;
            pos_6_id = 91;
            pos_7_id = 92;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;

        } else if(formation_id == 11) {
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 11;
            pos_8_id = 12;
            pos_9_id = 14;
            pos_10_id = 15;

        }

    }

    String collectionPrefix = "";
    private void loadTeamDetails(DocumentSnapshot document) {
        Log.d("load flow", "loadTeamDetails");

        colorStringP = document.getString("colorPrimary");
        colorStringS = document.getString("colorSecondary");

        Long badge = document.getLong("badge");
        // A missing badge field falls back to badge type 0.
        badgeType = (badge != null) ? badge.intValue() : 0;
    }

    /**
     * Only the first matching document is used when several exist. An empty result fails the
     * future, and loadDB passes that failure on.
     */
    private void onCustomTeamLoaded(CompletableFuture<Void> future, QuerySnapshot queryDocumentSnapshots) {
        if (!queryDocumentSnapshots.isEmpty()) {
            Log.d("load flow", "Assumindo que o usuário tem apenas uma equipe concluída");
            DocumentSnapshot customTeam = queryDocumentSnapshots.getDocuments().get(0);
            loadTeamDetails(customTeam);

            future.complete(null);
        } else {
            Log.d("load flow", "No concluded custom team found or multiple teams found");
            // Complete exceptionally if no teams were found
            future.completeExceptionally(new Exception("No concluded custom team found"));
        }
    }

    /**
     * Reads the switch state directly and ignores the callback argument, then shows or hides stats
     * on all 17 position views alike.
     */
    private void onStatsSwitchChanged(CompoundButton compoundButton, boolean b) {
        if (switch_stats.isChecked()) {
            pos_1.showStats();
            pos_2.showStats();
            pos_3.showStats();
            pos_4.showStats();
            pos_5.showStats();
            pos_6.showStats();
            pos_7.showStats();
            pos_8.showStats();
            pos_9.showStats();
            pos_10.showStats();
            pos_11.showStats();
            pos_12.showStats();
            pos_13.showStats();
            pos_14.showStats();
            pos_15.showStats();
            pos_16.showStats();
            pos_17.showStats();

        } else {
            pos_1.hideStats();
            pos_2.hideStats();
            pos_3.hideStats();
            pos_4.hideStats();
            pos_5.hideStats();
            pos_6.hideStats();
            pos_7.hideStats();
            pos_8.hideStats();
            pos_9.hideStats();
            pos_10.hideStats();
            pos_11.hideStats();
            pos_12.hideStats();
            pos_13.hideStats();
            pos_14.hideStats();
            pos_15.hideStats();
            pos_16.hideStats();
            pos_17.hideStats();

        }
    }

    /**
     * First stage after a forward change, 250 ms after the click. The list is refreshed before the
     * positions are shown with true.
     */
    private void refreshAndShowPositions() {
        refreshRecyclerView();
        changePositions(true);

    }

    /*********************    POPULATE FORMATION    ****************************/

    private void createAdapter() {
        if (!isAdded() || getView() == null) {
            return;
        }

        try {
            Context context = getContext();
            if (context == null) {
                Log.e("AdapterCreation", "Context is null");
                return;
            }

            adapter = new RecyclerView_advancedRolesAdapter(
                    context,
                    formation_id,
                    actual_formation,
                    lineup
            );

            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }

            // doAction runs after setAdapter but before the listener is attached, so any role
            // change it triggers is not reported back here.
            doAction();
            if (adapter != null) {
                adapter.setOnAdvancedRoleChangeListener(this);
            }


        } catch (Exception e) {
            Log.e("AdapterCreation", "Error creating adapter", e);
        }
    }

    // Creates the adapter on the UI thread while the activity is still alive
    private void createAdapterOnUiThread() {
        // Guards runOnUiThread against a detached fragment or a finishing or destroyed activity,
        // because getActivity() would be null or stale there.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return; // Prevent operations when activity is in a bad state
        }

        getActivity().runOnUiThread(this::createAdapter);
    }

    /**
     * Second stage after a forward change, run 500 ms later. It re-enables the buttons disabled in
     * onNextFormationClick, so it must always be posted after them or the buttons stay
     * unclickable.
     */
    private void finishAdvancedChangeForward() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
        // adapter is set only in createAdapter; if that returned early or failed, this call
        // throws.
        adapter.notifyDataSetChanged();
    }

    // Listener code for moving forward in the formation
    private void onNextFormationClick(View v) {
        // Disable both buttons to prevent multiple clicks
        bt_next.setClickable(false);
        bt_back.setClickable(false);

        // Reset positions before changing the formation
        returnAdvancedPositionsToCenter();

        // Move to the next formation in the list (cyclically)
        formation_id++;
        // Wraps forward past the last formation: 11 + 1 becomes 1.
        if (formation_id > 11) {
            formation_id = 1;
        }


        // formation_id runs 1..11 and formations is indexed from 0, so id 11 reads index 10. This
        // assumes getFormations returned at least 11 entries in formation-id order.
        actual_formation = formations.get(formation_id - 1);

        // Update the UI with the new formation name
        formationName_label.setText(formations_name.get(formation_id - 1));

        // Persist the new formation to the database
        SQLHandler_formations_multiplayer dba_formations = new SQLHandler_formations_multiplayer(getContext());
        // Each change writes the formation straight away with a short-lived handler, so the stored
        // formation follows every click, not only the last one.
        dba_formations.setFormation(team_id, actual_formation);
        dba_formations.close();

        // Notify other components of the formation change
        mListener.OnChangeFormation(formation_id, actual_formation.getArrayFormation(), lineupArray);


        // Two main-looper handlers post the two stages at 250 ms and 500 ms, so the positions are
        // redrawn before the advanced roles are applied and the buttons come back.
        Handler handler = new Handler(Looper.getMainLooper());
        Handler handler2 = new Handler(Looper.getMainLooper());
        // Change the positions with a slight delay
        handler.postDelayed(this::refreshAndShowPositions, 250);


        // Enable the buttons again after the positions have been set
        handler2.postDelayed(this::finishAdvancedChangeForward, 500);
    }

    /**
     * First stage after a backward change, 250 ms after the click. The order is the reverse of
     * refreshAndShowPositions: positions are reset with false before the list is refreshed.
     */
    private void resetPositionsAfterChange() {
        // Change the positions back to normal
        changePositions(false);
        // Refresh the recycler view with the new positions
        refreshRecyclerView();
    }

    /**
     * Second stage after a backward change. It mirrors finishAdvancedChangeForward and re-enables
     * both buttons.
     */
    private void finishAdvancedChangeBackward() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
        adapter.notifyDataSetChanged();
    }

    // Listener code for moving backward in the formation
    private void onBackFormationClick(View v) {
        // Disable both buttons to prevent multiple clicks
        bt_next.setClickable(false);
        bt_back.setClickable(false);

        // Reset positions if previously changed
        returnAdvancedPositionsToCenter();

        // Move to the previous formation in the list (cyclically)
        formation_id--;
        // Wraps backward before the first formation: 1 - 1 becomes 11.
        if (formation_id < 1) {
            formation_id = 11;
        }

        // Retrieve the new formation based on updated formation_id
        actual_formation = formations.get(formation_id - 1);

        // Update the UI with the new formation name
        formationName_label.setText(formations_name.get(formation_id - 1));

        // Persist the new formation to the database
        SQLHandler_formations_multiplayer dba_formations = new SQLHandler_formations_multiplayer(getContext());
        dba_formations.setFormation(team_id, actual_formation);
        dba_formations.close();

        // Notify other components of the formation change
        mListener.OnChangeFormation(formation_id, actual_formation.getArrayFormation(), lineupArray);

        // Change the positions with a slight delay
        Handler handler = new Handler(Looper.getMainLooper());
        // Change the positions back to normal
        handler.postDelayed(this::resetPositionsAfterChange, 250);

        // Enable the buttons again after the positions have been set
        handler.postDelayed(this::finishAdvancedChangeBackward, 500);
    }

    private void completeLoadDb() {
        loadDBFuture.complete(null); // Complete the future
    }

    /**
     * exceptionally needs a Function that returns Void, hence the explicit null.
     */
    private Void failLoadDb(Throwable ex) {
        loadDBFuture.completeExceptionally(ex); // Fail the future on error
        return null; // Return null to match the expected type of Function
    }

    // Helper method to start loading the database
    private void startLoadDb() {
        loadDB()
                .thenRun(this::completeLoadDb)
                .exceptionally(this::failLoadDb);
    }

    // Separate method to handle custom team data loading
    private CompletableFuture<Void> loadCustomTeamData() {
        Log.d("load flow", "loadCustomTeamData");


        CompletableFuture<Void> future = new CompletableFuture<>();
        // getCurrentUser() is null when nobody is signed in, and then this line throws before any
        // listener is attached.
        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // The path is users/{uid}/custom_teams with prefix "" by default, filtered to concluded
        // teams only.
        firestore.collection((collectionPrefix + "users"))
                .document(userId)
                .collection("custom_teams")
                .whereEqualTo("is_concluded", Boolean.TRUE)
                .get()
                .addOnSuccessListener(queryDocumentSnapshots -> {
                    onCustomTeamLoaded(future, queryDocumentSnapshots);
                })
                .addOnFailureListener(e -> {
                    Log.e("LoadCustomTeam", "Error loading custom team data", e);
                    future.completeExceptionally(e);
                });

        return future;
    }

    // Loads the formations, the lineup and the team's badge and colors
    private CompletableFuture<Void> loadDB() {
        CompletableFuture<Void> future = new CompletableFuture<>();
        giveIdToPos();

        // Keys are 1-based slot numbers. For example, lineupArray [5, 8] gives {1=5, 2=8}.
        HashMap<Integer, Integer> lineupID_pos = new HashMap<>();
        for (int i = 0; i < lineupArray.size(); i++) {
            lineupID_pos.put(i + 1, lineupArray.get(i));
        }

        SQLHandler_formations_user_multiplayer dba_formations = new SQLHandler_formations_user_multiplayer(getContext());
        formations = dba_formations.getFormations();
        dba_formations.close();

        // Replaces the stored copy with the in-memory actual_formation that has the same id, so
        // both references point at one object. Only the first match is replaced.
        for (int i = 0; i < formations.size(); i++) {
            if (actual_formation.getId() == formations.get(i).getId()) {
                formations.set(i, actual_formation);
                break;
            }
        }

        Log.d("load flow", "team_id:" + team_id);
        SQLHandler_Database_multiplayer db = new SQLHandler_Database_multiplayer(getContext());
        lineup = db.getLineup11PlayerHashFormation(lineupID_pos);

        // Handling custom team loading
        if (team_id < -1000) {
            loadCustomTeamData()
                    .thenRun(() -> {
                        // Runs on completion of the Firestore future, so it may run off the UI
                        // thread.
                        db.close();
                        future.complete(null);
                    })
                    .exceptionally(e -> {
                        db.close();
                        future.completeExceptionally(e);
                        return null;
                    });
        } else {
            // Proceed synchronously for non-custom teams
            badgeType = db.getTeamBadgeByID(team_id);
            colorStringP = db.getColorPrincipal(team_id);
            colorStringS = db.getColorSecundary(team_id);
            db.close();
            future.complete(null);
        }

        return future;
    }

}
