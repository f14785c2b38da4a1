/*
 * Lets the user pick and arrange a team formation on a drawn pitch as one step of a multiplayer
 * setup flow, then reports the result to the hosting activity. The team id, formation id,
 * formation array and lineup come in through the fragment arguments in onCreate, and a
 * Formation_multiplayer is built from them. onCreateView binds seventeen position views, the
 * pitch, a list and two navigation buttons. Once the pitch has a real size, it runs the static
 * runCenterToPositions and runDragDropSetup helpers on this fragment. A background task runs
 * loadDatabase in parallel, and onDatabaseLoaded is chained onto loadDBFuture.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

/**
 * Implements long-click, drag and advanced-role callbacks, so the fragment itself can be
 * registered as the listener for its own views.
 */
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

    protected ConstraintLayout RLfield;
    private MaterialButton bt_back;
    private MaterialButton bt_next;
    protected TextView formationName_label;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnChangeFormationListener mListener;
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_10;
    private CustomPositionView_multiplayer pos_11;
    private CustomPositionView_multiplayer pos_12;
    private CustomPositionView_multiplayer pos_13;
    private CustomPositionView_multiplayer pos_14;
    private CustomPositionView_multiplayer pos_15;
    private CustomPositionView_multiplayer pos_16;
    private CustomPositionView_multiplayer pos_17;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    protected RecyclerView recyclerView;
    protected SwitchCompat switch_stats;
    private int team_id;
    /**
     * A single future for each fragment instance; continuations added in onCreateView run once it
     * completes. If it has already completed, a continuation added later runs at once on the
     * calling thread.
     */
    CompletableFuture<Void> loadDBFuture = new CompletableFuture<>();
    /**
     * Both stay 0 until the first layout pass that gives the pitch a positive width and height.
     */
    float widthField = 0.0F;
    float heightField = 0.0F;
    private int formation_id = 1;
    private ArrayList<Integer> lineupArray = new ArrayList<>();
    private final ArrayList<String> formations_name = new ArrayList<>();
    private Formation_multiplayer actual_formation = new Formation_multiplayer();

    /**
     * The host receives the formation id, the formation positions and the lineup, in that order.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation(int formationId, ArrayList<Integer> formation, ArrayList<Integer> lineup);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so a host that cannot receive the formation result is caught
        // before any view is built.
        if (context instanceof OnChangeFormationListener)  mListener = (OnChangeFormationListener) context;
        else throw new RuntimeException(context + " must implement OnChangeLineupListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the defaults stay in place: formation_id 1, an empty lineup and a
        // default-constructed Formation_multiplayer.
        if (getArguments() != null) {
            team_id = getArguments().getInt("team_id");
            formation_id = getArguments().getInt("formation_id");
            ArrayList<Integer> formationArray =  getArguments().getIntegerArrayList("formationArray");
            lineupArray = getArguments().getIntegerArrayList("lineupArray");
            actual_formation = new Formation_multiplayer(formation_id,formationArray);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_multiplayer_tactics_formation,container,false);

        bt_back = view.findViewById(ResourceIds2.bt_back);
        bt_next = view.findViewById(ResourceIds2.bt_next);
        formationName_label = view.findViewById(ResourceIds2.formationName_label);
        switch_stats = view.findViewById(ResourceIds2.switch_stats);
        pos_1 = view.findViewById(ResourceIds2.pos_1);
        pos_2 = view.findViewById(ResourceIds2.pos_2);
        pos_3 = view.findViewById(ResourceIds2.pos_3);
        pos_4 = view.findViewById(ResourceIds2.pos_4);
        pos_5 = view.findViewById(ResourceIds2.pos_5);
        pos_6 = view.findViewById(ResourceIds2.pos_6);
        pos_7 = view.findViewById(ResourceIds2.pos_7);
        pos_8 = view.findViewById(ResourceIds2.pos_8);
        pos_9 = view.findViewById(ResourceIds2.pos_9);
        pos_10 = view.findViewById(ResourceIds2.pos_10);
        pos_11 = view.findViewById(ResourceIds2.pos_11);
        pos_12 = view.findViewById(ResourceIds2.pos_12);
        pos_13 = view.findViewById(ResourceIds2.pos_13);
        pos_14 = view.findViewById(ResourceIds2.pos_14);
        pos_15 = view.findViewById(ResourceIds2.pos_15);
        pos_16 = view.findViewById(ResourceIds2.pos_16);
        pos_17 = view.findViewById(ResourceIds2.pos_17);
        RLfield = view.findViewById(ResourceIds2.RLfield);
        recyclerView = view.findViewById(ResourceIds2.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);


        Typeface  typeface = ResourcesCompat.getFont(getContext(), FontIds.app_font);
        bt_back.setTypeface(typeface);
        bt_next.setTypeface(typeface);
        bt_back.setText(ResourceIds3.back);
        bt_next.setText(ResourceIds3.next);

        // The order of this list is fixed; the list is cleared and eleven names are added each
        // time the view is created.
        formations_name.clear();
        // The name for a formation comes from its index in this list, e.g. index 0 gives "4-4-2"
        // and index 10 gives "4-2-4". Reordering the entries changes which name goes with each
        // index.
        formations_name.add("4-4-2");
        formations_name.add("4-4-2 (2)");
        formations_name.add("4-3-3");
        formations_name.add("4-5-1");
        formations_name.add("5-4-1");
        formations_name.add("5-4-1 (2)");
        formations_name.add("5-3-2");
        formations_name.add("3-5-2");
        formations_name.add("3-4-3");
        formations_name.add("3-4-3 (2)");
        formations_name.add("4-2-4");

        // The stats switch always starts unchecked on a new view, whatever state it showed before.
        switch_stats.setChecked(false);
        switch_stats.setOnCheckedChangeListener((buttonView, isChecked) -> onStatsSwitchChanged(buttonView, isChecked));

        bt_next.setOnClickListener(view1 -> onNextClicked(view1));
        bt_back.setOnClickListener(view1 -> onBackClicked(view1));

        // Both buttons start non-clickable even though their listeners are already set, so taps do
        // nothing until setClickable(true) is called on them.
        bt_next.setClickable(false);
        bt_back.setClickable(false);



        // Usar OnGlobalLayoutListener para garantir que o layout foi medido
        RLfield.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout can fire before the pitch is measured. A zero width or height
                    // would place every position at the origin, so those passes are skipped and
                    // the listener stays registered.
                    if (RLfield.getHeight() > 0 && RLfield.getWidth() > 0) {

                        widthField = RLfield.getWidth();
                        heightField = RLfield.getHeight();

                        // Removing the listener here makes the setup below run once per view.
                        // Without this, every later layout pass would re-center the positions and
                        // attach the drag handling again.
                        RLfield.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The helpers receive this fragment and run only after widthField and
                        // heightField hold the measured pitch size.
                        Multiplayer_LogIn_Tactics_formation_frag.runCenterToPositions(Multiplayer_LogIn_Tactics_formation_frag.this);
                        Multiplayer_LogIn_Tactics_formation_frag.runDragDropSetup(Multiplayer_LogIn_Tactics_formation_frag.this);

                    }
                }
            }
        );

        // loadDatabase runs on the shared background executor, so onCreateView returns without
        // waiting for it. The chained onDatabaseLoaded runs only after loadDBFuture completes
        // normally.
        AppClass.getBackgroundExecutor().submit(() -> loadDatabase());

        // Sincronizar conclusão do carregamento da base de dados
        loadDBFuture.thenRun(this::onDatabaseLoaded).exceptionally(ex -> {
            // An exceptional completion is logged and turned into a null result, so the failure
            // goes no further than this log entry.
            Log.e("LoadDB", "Error loading DB", ex);
            return null;
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the detached host is no longer held by this fragment and
        // cannot receive callbacks from it.
        mListener = null;
    }

}
