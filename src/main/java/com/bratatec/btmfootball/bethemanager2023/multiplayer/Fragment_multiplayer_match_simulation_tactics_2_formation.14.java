/*
 * Builds the formation screen of the multiplayer tactics step. It inflates the layout, looks up
 * the seventeen position views and the control groups for slots 1 and 4–10, and makes this
 * fragment the click listener for every per-slot back and next button. isHome picks which team's
 * formation and tab start active. The saved user formations are loaded, and the entry with the
 * active formation's id is swapped for the in-memory object. Both teams' lineups are rebuilt from
 * their id lists and given ratings, then the active map goes into the shared lineup field before
 * badges, subs and positions are drawn.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as click listener for the sixteen per-slot back and next buttons, so a single onClick
 * receives all of them and has to tell them apart by the view it is given.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    // Variables
    private int formation_id_chosed;
    // 0 - Home; 1 - Away
    private int tabChosen;

    /**
     * Collapsible panel inside cardView, shown with an AutoTransition when the selected tab
     * matches the user's own side and set to GONE when it does not.
     */
    protected LinearLayout hiddenView;
    protected CardView cardView;

    /**
     * Pitch container whose first non-zero measured size is copied into widthField and
     * heightField.
     */
    protected RelativeLayout RLfield;

    /**
     * Shows the active side's substitution count, formatted without fraction digits.
     */
    private TextView numSubs_label;

    private MaterialButton bt_back;
    private MaterialButton bt_next;

    /**
     * Decides which team's formation becomes formation_chosed and which tab starts selected: true
     * gives tab 0 (home), false gives tab 1 (away).
     */
    private boolean isHome;

    private String name_home;
    private String name_away;

    /**
     * Both start as fresh objects, and onCreateView reads their ids for the name lookup, so the
     * active one must carry an id from 1 to 11 by then.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();
    /**
     * Refers to the same object as formation_chosed_home or formation_chosed_away, depending on
     * isHome, so changes made through it land on that team's formation.
     */
    private Formation_multiplayer formation_chosed;


    /**
     * Player ids in lineup order; index i is sent to the database as key i + 1.
     */
    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();

    /**
     * Ratings by slot, where index k - 1 belongs to the player under key k; only keys up to 11
     * read from this list.
     */
    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();

    /**
     * Slot key to player, replaced in onCreateView by the maps the database returns.
     */
    private Map<Integer, Player_multiplayer> lineupHash_home = new HashMap<>();
    private Map<Integer, Player_multiplayer> lineupHash_away = new HashMap<>();

    /**
     * Stay 0 until the field reports both a positive width and height in the global layout
     * callback.
     */
    float widthField = 0;
    float heightField = 0;

    /**
     * Saved formations from the database, where the entry whose id equals the active side's
     * formation is replaced by that in-memory object.
     */
    private ArrayList<Formation_multiplayer> formations_user = new ArrayList<>();

    protected SwitchCompat switch_stats;


    /**
     * Seventeen position views on the pitch, looked up by id in onCreateView.
     */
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

    /**
     * Advanced views exist only for slots 1 and 4–10, the same slots that have the control groups
     * below.
     */
    protected LinearLayout advanced_view1;
    protected LinearLayout advanced_view4;
    protected LinearLayout advanced_view5;
    protected LinearLayout advanced_view6;
    protected LinearLayout advanced_view7;
    protected LinearLayout advanced_view8;
    protected LinearLayout advanced_view9;
    protected LinearLayout advanced_view10;

    protected TextView formationName_label;

    /**
     * Each slot group holds back and next buttons, a player name, a position text and a
     * different-position text.
     */
    private MaterialButton bt_back_pos1;
    private MaterialButton bt_next_pos1;
    private TextView playerName_pos1;
    private TextView playerPos_pos1;
    private TextView advanced_pos1;

    private MaterialButton bt_back_pos4;
    private MaterialButton bt_next_pos4;
    private TextView playerName_pos4;
    private TextView playerPos_pos4;
    private TextView advanced_pos4;

    private MaterialButton bt_back_pos5;
    private MaterialButton bt_next_pos5;
    private TextView playerName_pos5;
    private TextView playerPos_pos5;
    private TextView advanced_pos5;

    private MaterialButton bt_back_pos6;
    private MaterialButton bt_next_pos6;
    private TextView playerName_pos6;
    private TextView playerPos_pos6;
    private TextView advanced_pos6;

    private MaterialButton bt_back_pos7;
    private MaterialButton bt_next_pos7;
    private TextView playerName_pos7;
    private TextView playerPos_pos7;
    private TextView advanced_pos7;

    private MaterialButton bt_back_pos8;
    private MaterialButton bt_next_pos8;
    private TextView playerName_pos8;
    private TextView playerPos_pos8;
    private TextView advanced_pos8;

    private MaterialButton bt_back_pos9;
    private MaterialButton bt_next_pos9;
    private TextView playerName_pos9;
    private TextView playerPos_pos9;
    private TextView advanced_pos9;

    private MaterialButton bt_back_pos10;
    private MaterialButton bt_next_pos10;
    private TextView playerName_pos10;
    private TextView playerPos_pos10;
    private TextView advanced_pos10;

    /**
     * A formation's id minus one is its index here; eleven names are added in onCreateView, so id
     * 3 gives index 2, which is "4-3-3".
     */
    private final ArrayList<String> formations_name = new ArrayList<>();
    /**
     * Map of the side currently shown, pointing at lineupHash_home or lineupHash_away by reference
     * rather than holding a copy.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();
    /**
     * Substitution counts per side, both starting at 5 and shown in numSubs_label when their tab
     * is active.
     */
    private int nSubsHome = 5;
    private int nSubsAway = 5;

    /**
     * Inflates the layout and binds views and listeners. It resolves the active formation and
     * loads saved formations, then sets up the tabs and their switch logic. Finally it loads both
     * lineups with ratings and draws the active side. The pitch layout itself is deferred until
     * the field has been measured.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.fragment_multiplayer_match_simulation_tactics_2_formation, container, false);

        bt_back = rootView.findViewById(ResourceIds2.bt_back);
        bt_next = rootView.findViewById(ResourceIds2.bt_next);

        cardView = rootView.findViewById(ResourceIds2.card_view);
        hiddenView = rootView.findViewById(ResourceIds2.hidden_view_subs);

        formationName_label = rootView.findViewById(ResourceIds2.formation_name_sub);

        switch_stats = rootView.findViewById(ResourceIds2.switch_stats);
        numSubs_label = rootView.findViewById(ResourceIds2.numSubs_label);

        // All seventeen pitch slots are bound here, but only slots 1 and 4–10 get the extra
        // controls bound below.
        pos_1 = rootView.findViewById(ResourceIds2.player_pos_1);
        pos_2 = rootView.findViewById(ResourceIds2.player_pos_2);
        pos_3 = rootView.findViewById(ResourceIds2.player_pos_3);
        pos_4 = rootView.findViewById(ResourceIds2.player_pos_4);
        pos_5 = rootView.findViewById(ResourceIds2.player_pos_5);
        pos_6 = rootView.findViewById(ResourceIds2.player_pos_6);
        pos_7 = rootView.findViewById(ResourceIds2.player_pos_7);
        pos_8 = rootView.findViewById(ResourceIds2.player_pos_8);
        pos_9 = rootView.findViewById(ResourceIds2.player_pos_9);
        pos_10 = rootView.findViewById(ResourceIds2.player_pos_10);
        pos_11 = rootView.findViewById(ResourceIds2.player_pos_11);
        pos_12 = rootView.findViewById(ResourceIds2.player_pos_12);
        pos_13 = rootView.findViewById(ResourceIds2.player_pos_13);
        pos_14 = rootView.findViewById(ResourceIds2.player_pos_14);
        pos_15 = rootView.findViewById(ResourceIds2.player_pos_15);
        pos_16 = rootView.findViewById(ResourceIds2.player_pos_16);
        pos_17 = rootView.findViewById(ResourceIds2.player_pos_17);
        RLfield = rootView.findViewById(ResourceIds2.rl_field);

        advanced_view1 = rootView.findViewById(ResourceIds2.advanced_view1);
        advanced_view4 = rootView.findViewById(ResourceIds2.advanced_view4);
        advanced_view5 = rootView.findViewById(ResourceIds2.advanced_view5);
        advanced_view6 = rootView.findViewById(ResourceIds2.advanced_view6);
        advanced_view7 = rootView.findViewById(ResourceIds2.advanced_view7);
        advanced_view8 = rootView.findViewById(ResourceIds2.advanced_view8);
        advanced_view9 = rootView.findViewById(ResourceIds2.advanced_view9);
        advanced_view10 = rootView.findViewById(ResourceIds2.advanced_view10);

        bt_back_pos1 = rootView.findViewById(ResourceIds2.bt_back_pos1);
        bt_next_pos1 = rootView.findViewById(ResourceIds2.bt_next_pos1);
        playerName_pos1 = rootView.findViewById(ResourceIds2.player_name_pos1);
        playerPos_pos1 = rootView.findViewById(ResourceIds2.player_pos_pos1);
        advanced_pos1 = rootView.findViewById(ResourceIds2.different_pos_text1);

        bt_back_pos4 = rootView.findViewById(ResourceIds2.bt_back_pos4);
        bt_next_pos4 = rootView.findViewById(ResourceIds2.bt_next_pos4);
        playerName_pos4 = rootView.findViewById(ResourceIds2.player_name_pos4);
        playerPos_pos4 = rootView.findViewById(ResourceIds2.player_pos_pos4);
        advanced_pos4 = rootView.findViewById(ResourceIds2.different_pos_text4);

        bt_back_pos5 = rootView.findViewById(ResourceIds2.bt_back_pos5);
        bt_next_pos5 = rootView.findViewById(ResourceIds2.bt_next_pos5);
        playerName_pos5 = rootView.findViewById(ResourceIds2.player_name_pos5);
        playerPos_pos5 = rootView.findViewById(ResourceIds2.player_pos_pos5);
        advanced_pos5 = rootView.findViewById(ResourceIds2.different_pos_text5);

        bt_back_pos6 = rootView.findViewById(ResourceIds2.bt_back_pos6);
        bt_next_pos6 = rootView.findViewById(ResourceIds2.bt_next_pos6);
        playerName_pos6 = rootView.findViewById(ResourceIds2.player_name_pos6);
        playerPos_pos6 = rootView.findViewById(ResourceIds2.player_pos_pos6);
        advanced_pos6 = rootView.findViewById(ResourceIds2.different_pos_text6);

        bt_back_pos7 = rootView.findViewById(ResourceIds2.bt_back_pos7);
        bt_next_pos7 = rootView.findViewById(ResourceIds2.bt_next_pos7);
        playerName_pos7 = rootView.findViewById(ResourceIds2.player_name_pos7);
        playerPos_pos7 = rootView.findViewById(ResourceIds2.player_pos_pos7);
        advanced_pos7 = rootView.findViewById(ResourceIds2.different_pos_text7);

        bt_back_pos8 = rootView.findViewById(ResourceIds2.bt_back_pos8);
        bt_next_pos8 = rootView.findViewById(ResourceIds2.bt_next_pos8);
        playerName_pos8 = rootView.findViewById(ResourceIds2.player_name_pos8);
        playerPos_pos8 = rootView.findViewById(ResourceIds2.player_pos_pos8);
        advanced_pos8 = rootView.findViewById(ResourceIds2.different_pos_text8);

        bt_back_pos9 = rootView.findViewById(ResourceIds2.bt_back_pos9);
        bt_next_pos9 = rootView.findViewById(ResourceIds2.bt_next_pos9);
        playerName_pos9 = rootView.findViewById(ResourceIds2.player_name_pos9);
        playerPos_pos9 = rootView.findViewById(ResourceIds2.player_pos_pos9);
        advanced_pos9 = rootView.findViewById(ResourceIds2.different_pos_text9);

        bt_back_pos10 = rootView.findViewById(ResourceIds2.bt_back_pos10);
        bt_next_pos10 = rootView.findViewById(ResourceIds2.bt_next_pos10);
        playerName_pos10 = rootView.findViewById(ResourceIds2.player_name_pos10);
        playerPos_pos10 = rootView.findViewById(ResourceIds2.player_pos_pos10);
        advanced_pos10 = rootView.findViewById(ResourceIds2.different_pos_text10);

        // Sixteen buttons share this fragment as listener, two for each of the eight slots.
        bt_back_pos1.setOnClickListener(this);
        bt_next_pos1.setOnClickListener(this);

        bt_back_pos4.setOnClickListener(this);
        bt_next_pos4.setOnClickListener(this);

        bt_back_pos5.setOnClickListener(this);
        bt_next_pos5.setOnClickListener(this);

        bt_back_pos6.setOnClickListener(this);
        bt_next_pos6.setOnClickListener(this);

        bt_back_pos7.setOnClickListener(this);
        bt_next_pos7.setOnClickListener(this);

        bt_back_pos8.setOnClickListener(this);
        bt_next_pos8.setOnClickListener(this);

        bt_back_pos9.setOnClickListener(this);
        bt_next_pos9.setOnClickListener(this);

        bt_back_pos10.setOnClickListener(this);
        bt_next_pos10.setOnClickListener(this);


        // Order matters: the insertion position of each name is its formation id minus one, so
        // inserting or reordering shifts every id's label.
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

        // Unchecked before the listener is attached, so this initial state does not trigger
        // onSwitchStatsChanged.
        switch_stats.setChecked(false);
        switch_stats.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchStatsChanged(compoundButton, isChecked));

        bt_next.setOnClickListener(view1 -> onNextClicked(view1));

        bt_back.setOnClickListener(view1 -> onBackClicked(view1));

        // The field is still 0 by 0 before its first layout pass. The callback therefore ignores
        // any pass where either side is 0 and only stores the size once both are positive.
        RLfield.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (RLfield.getHeight() > 0 && RLfield.getWidth() > 0) {
                    widthField = RLfield.getWidth();
                    heightField = RLfield.getHeight();

                    // Remove the listener to avoid continuous calls
                    RLfield.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Runs once: the listener has just removed itself, and it runs only after
                    // widthField and heightField hold real values.
                    layoutPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    layoutAdvancedPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                }
            }
        });

        // Sets the id used for the label and the formation reference used by later steps together,
        // so the two always describe the same side.
        if (isHome) {
            formation_id_chosed = formation_chosed_home.getId();
            formation_chosed = formation_chosed_home;
        } else {
            formation_id_chosed = formation_chosed_away.getId();
            formation_chosed = formation_chosed_away;
        }

        // Ids are 1-based, so id 1 reads index 0; an id outside 1 to 11 makes get throw
        // IndexOutOfBoundsException.
        formationName_label.setText(formations_name.get(formation_id_chosed - 1));

        giveIdToPos();

        // The handler is closed right after getFormations, and formations_user keeps the returned
        // list.
        SQLHandler_formations_user_multiplayer formationsUser_db = new SQLHandler_formations_user_multiplayer(getContextNullSafety());
        formations_user = formationsUser_db.getFormations();
        formationsUser_db.close();

        // Matching is by id only; if no saved entry matches, the list stays as loaded, and every
        // matching entry is replaced by the same object.
        for (int a = 0; a < formations_user.size(); a++) {
            if (isHome) {
                if (formations_user.get(a).getId() == formation_chosed_home.getId())
                    formations_user.set(a, formation_chosed_home);
            } else {
                if (formations_user.get(a).getId() == formation_chosed_away.getId())
                    formations_user.set(a, formation_chosed_away);
            }
        }

        // Tab 0 is the home team and tab 1 the away team, the same numbering tabChosen uses.
        TabLayout tabLayout = rootView.findViewById(ResourceIds2.tabs);
        // Create a new Tab
        TabLayout.Tab tabHome = tabLayout.newTab().setText(name_home);
        TabLayout.Tab tabAway = tabLayout.newTab().setText(name_away);
        // Add the Tab to the TabLayout
        tabLayout.addTab(tabHome);
        tabLayout.addTab(tabAway);
        // The initial selection happens before the listener is added further down, so it does not
        // run the tab-change logic.
        if (isHome) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tabChosen = 0;
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(1));
            tabChosen = 1;
        }

        // Selector colors are applied to custom tab text so selected and unselected tabs differ in
        // color.
        ColorStateList colorStateList = getResources().getColorStateList(ColorIds.color_tab_selector, null);

        {
            // Each tab without a custom view gets a plain TextView carrying the tab's text and the
            // selector colors; tabs that already have a custom view are left unchanged.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && tab.getCustomView() == null) {
                    TextView tabView = new TextView(getContextNullSafety());
                    tab.setCustomView(tabView);
                    tabView.setTextColor(colorStateList);
                    tabView.setText(tab.getText());
                    tabView.setGravity(Gravity.NO_GRAVITY);
                }
            }
        }

        // A tab switch locks navigation and opens or closes the panel. It then refreshes the
        // count, ids and label for the new side and redraws. Layout and the finishing step are
        // delayed.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Back and next stay unclickable until the 280 ms post re-enables them, so
                // navigation cannot start in the middle of a switch.
                getBackButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(false);
                getNextButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(false);
                setTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, tab.getPosition());
                // Four cases: tab 0 with the home side shows the panel, tab 1 with the away side
                // shows it, and the two mixed cases hide it. The transition runs only when the
                // tracked visibility actually changes.
                if (getTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) == 0) {
                    if (isHomeSide(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                        setHiddenViewShown(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        if (!isHiddenViewVisible(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.VISIBLE);
                            updateHiddenState(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        }
                    } else {
                        setHiddenViewShown(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        if (isHiddenViewVisible(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.GONE);
                            updateHiddenState(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        }
                    }
                } else {
                    if (isHomeSide(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                        setHiddenViewShown(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        if (isHiddenViewVisible(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.GONE);
                            updateHiddenState(Fragment_multiplayer_match_simulation_tactics_2_formation.this, false);
                        }

                    } else {
                        setHiddenViewShown(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        if (!isHiddenViewVisible(Fragment_multiplayer_match_simulation_tactics_2_formation.this)) {
                            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
                            hiddenView.setVisibility(View.VISIBLE);
                            updateHiddenState(Fragment_multiplayer_match_simulation_tactics_2_formation.this, true);
                        }
                    }
                }

                // Positions are centered before the new side's data is filled in and laid out.
                callPositionsToCenter(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                // Zero fraction digits on both ends, so a count of 5 prints as "5".
                NumberFormat nf_out = NumberFormat.getInstance();
                nf_out.setMaximumFractionDigits(0);
                nf_out.setMinimumFractionDigits(0);

                if (getTabChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) == 0) {
                    getNumSubsLabel(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setText(nf_out.format(getNSubsHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this)));
                    // The chosen-side setters run before the fill, paint and layout calls below,
                    // which follow them in this order.
                    setLineupIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupIdHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    setFormationIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getChosenFormation(Fragment_multiplayer_match_simulation_tactics_2_formation.this).getId());
                    setLineupSize(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupSizeHome(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    // Same 1-based lookup as at creation, so the chosen id must fall within 1 to
                    // 11.
                    formationName_label.setText(getFormationNames(Fragment_multiplayer_match_simulation_tactics_2_formation.this).get(getFormationIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) - 1));
                    callFillPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callSetAdvancedPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    // Clearing comes after the fill and paint calls and before the advanced
                    // layout; the delayed post below clears and lays out again.
                    clearPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    layoutAdvancedPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    applyVisibleSubs(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    // Two main-thread posts: at 30 ms positions are cleared and laid out, and at
                    // 280 ms finishTabChange runs and the buttons are re-enabled. Posts from an
                    // earlier switch still run if the tab changes again inside 280 ms.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        clearPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        layoutPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    }, 30);

                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(() -> {
                        finishTabChange(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        getBackButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                        getNextButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                    }, 280);
                } else {
                    // Mirrors the home branch using the away count and lineup values.
                    getNumSubsLabel(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setText(nf_out.format(getNSubsAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this)));
                    setLineupIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupIdAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    setFormationIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getChosenFormation(Fragment_multiplayer_match_simulation_tactics_2_formation.this).getId());
                    setLineupSize(Fragment_multiplayer_match_simulation_tactics_2_formation.this, getLineupSizeAway(Fragment_multiplayer_match_simulation_tactics_2_formation.this));
                    formationName_label.setText(getFormationNames(Fragment_multiplayer_match_simulation_tactics_2_formation.this).get(getFormationIdChosen(Fragment_multiplayer_match_simulation_tactics_2_formation.this) - 1));
                    callFillPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callPaintBadges(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    callSetAdvancedPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    clearPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    layoutAdvancedPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    applyVisibleSubs(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        clearPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        layoutPositions(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                    }, 30);

                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(() -> {
                        finishTabChange(Fragment_multiplayer_match_simulation_tactics_2_formation.this);
                        getBackButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                        getNextButton(Fragment_multiplayer_match_simulation_tactics_2_formation.this).setClickable(true);
                    }, 280);
                }
            }

            // No handling here, so reselecting the current tab does nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Converts each list into a map with 1-based keys, so a list of 101, 205 and 330 becomes 1
        // to 101, 2 to 205 and 3 to 330.
        HashMap<Integer, Integer> lineupArray_home2 = new HashMap<>();
        HashMap<Integer, Integer> lineupArray_away2 = new HashMap<>();
        for (int i = 0; i < lineupArray_home.size(); i++) {
            lineupArray_home2.put(i + 1, lineupArray_home.get(i));
        }
        for (int i = 0; i < lineupArray_away.size(); i++) {
            lineupArray_away2.put(i + 1, lineupArray_away.get(i));
        }

        // The same query runs for both teams on one handler, which is closed once both maps are
        // returned.
        SQLHandler_Database_multiplayer players_db = new SQLHandler_Database_multiplayer(getContextNullSafety());
        lineupHash_home = players_db.getLineup11PlayerHashFormation(lineupArray_home2);
        lineupHash_away = players_db.getLineup11PlayerHashFormation(lineupArray_away2);
        players_db.close();

        // For each key k of 11 or less, the rating comes from index k - 1, so key 11 reads index
        // 10. The ratings list must reach the highest such key or get throws; higher keys keep the
        // rating they came with.
        for (Map.Entry<Integer, Player_multiplayer> entry : lineupHash_home.entrySet()) {
            if (entry.getKey() <= 11) {
                entry.getValue().setRating(ratingsArray_home.get(entry.getKey() - 1));
            }
        }
        for (Map.Entry<Integer, Player_multiplayer> entry : lineupHash_away.entrySet()) {
            if (entry.getKey() <= 11) {
                entry.getValue().setRating(ratingsArray_away.get(entry.getKey() - 1));
            }
        }

        // tabChosen was set from isHome during tab setup, so this picks the same side as the
        // initially selected tab.
        if (tabChosen == 0) {
            NumberFormat nf_out = NumberFormat.getInstance();
            nf_out.setMaximumFractionDigits(0);
            nf_out.setMinimumFractionDigits(0);
            numSubs_label.setText(nf_out.format(nSubsHome));
            // lineup now refers to the home map itself, so rating changes made above are visible
            // through it.
            lineup = lineupHash_home;
        } else {
            NumberFormat nf_out = NumberFormat.getInstance();
            nf_out.setMaximumFractionDigits(0);
            nf_out.setMinimumFractionDigits(0);
            numSubs_label.setText(nf_out.format(nSubsAway));
            lineup = lineupHash_away;
        }

        // Sets the label again from the same id resolved earlier in this method.
        formationName_label.setText(formations_name.get(formation_id_chosed - 1));
        // These drawing steps run only after lineup points at the active side's map.
        paintBadges();
        setVisibleSubs();
        fillPositions();
        setAdvancedPositions();
        // changeToAdvancedPosition runs on the main thread 300 ms later instead of inside
        // onCreateView.
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler2.postDelayed(this::changeToAdvancedPosition, 300);
        return rootView;
    }
}
