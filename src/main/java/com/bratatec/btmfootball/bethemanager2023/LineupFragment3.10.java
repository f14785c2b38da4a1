/*
 * Builds the in-match lineup screen for one of two sides. onCreate copies formation ids, per-slot
 * player id maps, rating maps, card maps and substitution lists out of the fragment arguments.
 * onCreateView loads team names and counts, binds every view and fills the pitch for the side
 * chosen by isHome. Players come from GameDatabaseHelper, are filtered through mapSlotsByFormation
 * and get a confidence value from the matching rating map before the position views are drawn.
 * Selecting a tab rebuilds the same state for the other side, keeping the formation buttons locked
 * until delayed main-thread callbacks have run.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Fragment that is its own click, long-click and drag listener; the shown code registers it as the
 * click listener of sixteen action buttons, while the two formation buttons get separate lambdas.
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    private TextView nameLabelTop;
    private TextView nameLabelLeft;
    private Button confirmButtonC;
    private Button cancelButtonD;
    private TextView defenderLabel;
    private TextView infoLabelF;
    private TextView infoLabelG;
    /**
     * Filled in onCreate from the "yellowcards" argument; awayLineup below is filled from
     * "redcards".
     */
    private HashMap homeLineup;
    private Button homeButtonH;
    private HashMap awayLineup;
    private Button awayButtonI;
    private TextView benchLabelJ;
    private TextView benchLabelJ0;
    /**
     * Set from MatchSubsDbHelper.getHomeSubCount and shown in benchLabelJ when mode is 0;
     * columnCount comes from getAwaySubCount and is shown when mode is 1.
     */
    private int dragIndex;
    private TextView stat3Label;
    private int columnCount;
    private TextView footerText;
    private Button centreMidButton;
    private Button cancelButton;
    private int goalsHomeCount;
    private TextView hintText;
    private int goalsAwayCount;
    private TextView lineupRow1Layout;
    protected TextView headerLabelQ;
    private TextView row4Label;
    /**
     * Read from the "isHome" argument, true when absent or when there are no arguments; it picks
     * formationId, advanceState, the first selected tab and mode.
     */
    private boolean isHome;
    private Button actionButtonR;
    private int selectedPlayerId;
    private Button actionButtonS;
    private int selectedTeamId;
    private TextView forwardLabel;
    private LineupListener callback;
    private TextView roleLabelLeft;
    protected LinearLayout benchLayout;
    private TextView roleLabelRight;
    protected CardView pitchCard;
    private Button actionButtonW;
    private CustomPositionView slot1View;
    private Button actionButtonX;
    private CustomPositionView slot2View;
    private TextView hintTwoText;
    private CustomPositionView slot3View;
    private TextView hintThreeText;
    private CustomPositionView slot4View;
    private TextView hintFourText;
    private ArrayList subsIdList;
    private CustomPositionView slot5View;
    private Button actionButtonB1;
    /**
     * Points at homeSquad or awaySquad itself rather than a copy, so changes made through it land
     * in that side's state object.
     */
    private Formation advanceState;
    private CustomPositionView slot6View;
    private Button actionButtonC1;
    /**
     * One-based formation id: positionLabels is indexed with formationId - 1, so the header lookup
     * needs a value from 1 to 11.
     */
    private int formationId;
    private CustomPositionView slot7View;
    private TextView attackingMidLabel;
    private CustomPositionView slot8View;
    private TextView attackingMidLabelTwo;
    private CustomPositionView slot9View;
    private TextView errorText;
    private CustomPositionView slot10View;
    private Button actionButtonG1;
    private CustomPositionView slot11View;
    private Button actionButtonH1;
    private CustomPositionView slot12View;
    private TextView budgetText;
    private CustomPositionView slot13View;
    private TextView hintLabel;
    private CustomPositionView slot14View;
    private TextView noteText;
    private CustomPositionView slot15View;
    private int row1Index;
    private CustomPositionView slot16View;
    private CustomPositionView slot17View;
    protected RelativeLayout pitchLayout;
    protected LinearLayout leftPanel;
    /**
     * 0 when the home tab is selected at start, 1 for the away tab; it decides which maps and
     * lists fill the pitch on first display.
     */
    private int mode;
    protected LinearLayout centerPanel;
    protected LinearLayout lineupRow3Layout;
    protected LinearLayout fieldContainer;
    protected LinearLayout bottomLayout;
    protected LinearLayout lineupRow6Layout;
    protected SwitchCompat positionsSwitch;
    protected LinearLayout lineupRow7Layout;
    protected LinearLayout lineupRow8Layout;
    private Button centreBackButton;
    private Button goalkeeperButton;
    private TextView goalkeeperLabel;
    /**
     * Created with the fragment, so both exist whatever the arguments hold; with no arguments they
     * keep their initial values.
     */
    private Formation homeSquad = new Formation();
    private Formation awaySquad = new Formation();
    private boolean animationsEnabled = true;
    /**
     * Both stay 0 until the global layout listener sees the pitch with positive width and height.
     */
    float pitchWidth = 0.0F;
    float pitchHeight = 0.0F;
    /**
     * Formation names in id order, filled in onCreateView; id 3 maps to index 2, which is "4-3-3".
     */
    private final ArrayList positionLabels = new ArrayList<>();
    /**
     * Slot-to-Player map for the side on screen, loaded from the database and then replaced by the
     * result of mapSlotsByFormation.
     */
    private HashMap currentSlotMap = new HashMap<>();
    private ArrayList substitutes = new ArrayList<>();
    /**
     * Per-slot player ids for the home side from "LineUpHomeID"; altSlotIds holds the away side
     * from "LineUpAwayID".
     */
    private HashMap playersBySlot = new HashMap<>();
    private HashMap altSlotIds = new HashMap<>();
    /**
     * Rating maps keyed by squad slot with Double values, from "LineUpHomeRating" and
     * "LineUpAwayRating"; the fill loops copy these values into each player's confidence.
     */
    private HashMap altSlotValues = new HashMap<>();
    private HashMap benchMap = new HashMap<>();
    private ArrayList homeIdList = new ArrayList<>();
    private ArrayList awayIdList = new ArrayList<>();
    private ArrayList homeBenchList = new ArrayList<>();
    private ArrayList awayBenchList = new ArrayList<>();
    private String formationName = "";
    private String seasonId = "";
    /**
     * Formations loaded from PositionSaver; onCreateView puts the live squad object in place of
     * each stored entry with the same formation id.
     */
    private ArrayList slotHistory = new ArrayList<>();

    /**
     * Receives the full lineup state of both sides in one call: formation ids, id maps, positions,
     * names, ids, both card maps and the chosen substitutes.
     */
    public interface LineupListener {
        void onLineupChanged(boolean isHome, int homeFormation, int awayFormation, HashMap idsHome, HashMap idsAway, ArrayList posInHome, ArrayList posInAway, ArrayList nameHome, ArrayList nameAway, ArrayList idHome, ArrayList idAway,
        HashMap yCards, HashMap rCards, ArrayList idSubsChosen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its initial value; with arguments, a missing list
        // key leaves the matching field null instead of its initial empty list, because
        // Bundle.getIntegerArrayList and getStringArrayList return null for an absent key.
        if (getArguments() != null) {
            // A missing formation key yields 0, while the label lookup in onCreateView expects 1
            // to 11.
            int formationNowHomeId = getArguments().getInt("formation_now_home_id", 0);
            int formationNowAwayId = getArguments().getInt("formation_now_away_id", 0);

            selectedPlayerId = getArguments().getInt("id_home", 0);
            selectedTeamId = getArguments().getInt("id_away", 0);

            ArrayList<Integer> homeFormationArray = getArguments().getIntegerArrayList("formation_now_home_array");
            ArrayList<Integer> awayFormationArray = getArguments().getIntegerArrayList("formation_now_away_array");

            homeSquad.setFormationId(formationNowHomeId);
            awaySquad.setFormationId(formationNowAwayId);

            homeSquad.setIdList(homeFormationArray);
            awaySquad.setIdList(awayFormationArray);

            // Each getSerializable result is cast to a raw HashMap; a value of another type under
            // these keys throws ClassCastException here.
            playersBySlot = (HashMap) getArguments().getSerializable("LineUpHomeID");
            altSlotIds = (HashMap) getArguments().getSerializable("LineUpAwayID");

            altSlotValues = (HashMap) getArguments().getSerializable("LineUpHomeRating");
            benchMap = (HashMap) getArguments().getSerializable("LineUpAwayRating");

            homeLineup = (HashMap) getArguments().getSerializable("yellowcards");
            awayLineup = (HashMap) getArguments().getSerializable("redcards");

            isHome = getArguments().getBoolean("isHome", true);

            // Substitution lists for both sides; the home one is loaded in mode 0 and the away one
            // in mode 1.
            homeIdList = getArguments().getIntegerArrayList("indexSubsChosenHome");
            awayIdList = getArguments().getIntegerArrayList("indexSubsChosenAway");

            homeBenchList = getArguments().getStringArrayList("nameSubsIn");
            awayBenchList = getArguments().getStringArrayList("nameSubsOut");

            goalsHomeCount = getArguments().getInt("goalsH", 0);
            goalsAwayCount = getArguments().getInt("goalsA", 0);

            subsIdList = getArguments().getIntegerArrayList("id_subs_in");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Formatter with no fraction digits for the counts, so 12 prints as "12"; large values get
        // the locale's grouping separators.
        NumberFormat nfRowsA = NumberFormat.getInstance();
        nfRowsA.setMaximumFractionDigits(0);
        nfRowsA.setMinimumFractionDigits(0);

        // Reads both tab titles and both counts, then closes the helper before any view is
        // inflated.
        MatchSubsDbHelper matchSubsDbHelper = new MatchSubsDbHelper(getContextNullSafety());

        formationName = matchSubsDbHelper.getHomeTeamName();
        seasonId = matchSubsDbHelper.getAwayTeamName();

        dragIndex = matchSubsDbHelper.getHomeSubCount();
        columnCount = matchSubsDbHelper.getAwaySubCount();

        matchSubsDbHelper.close();

        // Every findViewById below assumes the inflated layout contains these ids; a missing one
        // leaves its field null and the later setTypeface or setOnClickListener call throws.
        View view = inflater.inflate(LayoutIds.lineupFragment, container, false);


        pitchCard = view.findViewById(ResourceIds2.pitchCard);
        benchLayout = (LinearLayout) view.findViewById(ResourceIds2.benchLayout);
        Button btnPrev = view.findViewById(ResourceIds2.btnPrev);
        Button btnNext = view.findViewById(ResourceIds2.btnNext);
        headerLabelQ = (TextView) view.findViewById(ResourceIds2.headerLabelQ);
        positionsSwitch = view.findViewById(ResourceIds2.positionsSwitch);
        benchLabelJ = (TextView) view.findViewById(ResourceIds2.benchLabelJ);
        slot1View = (CustomPositionView) view.findViewById(ResourceIds2.slot1View);
        slot2View = (CustomPositionView) view.findViewById(ResourceIds2.slot2View);
        slot3View = (CustomPositionView) view.findViewById(ResourceIds2.slot3View);
        slot4View = (CustomPositionView) view.findViewById(ResourceIds2.slot4View);
        slot5View = (CustomPositionView) view.findViewById(ResourceIds2.slot5View);
        slot6View = (CustomPositionView) view.findViewById(ResourceIds2.slot6View);
        slot7View = (CustomPositionView) view.findViewById(ResourceIds2.slot7View);
        slot8View = (CustomPositionView) view.findViewById(ResourceIds2.slot8View);
        slot9View = (CustomPositionView) view.findViewById(ResourceIds2.slot9View);
        slot10View = (CustomPositionView) view.findViewById(ResourceIds2.slot10View);
        slot11View = (CustomPositionView) view.findViewById(ResourceIds2.slot11View);
        slot12View = (CustomPositionView) view.findViewById(ResourceIds2.slot12View);
        slot13View = (CustomPositionView) view.findViewById(ResourceIds2.slot13View);
        slot14View = (CustomPositionView) view.findViewById(ResourceIds2.slot14View);
        slot15View = (CustomPositionView) view.findViewById(ResourceIds2.slot15View);
        slot16View = (CustomPositionView) view.findViewById(ResourceIds2.slot16View);
        slot17View = (CustomPositionView) view.findViewById(ResourceIds2.slot17View);
        pitchLayout = (RelativeLayout) view.findViewById(ResourceIds2.pitchLayout);
        leftPanel = (LinearLayout) view.findViewById(ResourceIds2.leftPanel);
        centerPanel = (LinearLayout) view.findViewById(ResourceIds2.centerPanel);
        lineupRow3Layout = (LinearLayout) view.findViewById(ResourceIds2.lineupRow3Layout);
        fieldContainer = (LinearLayout) view.findViewById(ResourceIds2.fieldContainer);
        bottomLayout = (LinearLayout) view.findViewById(ResourceIds2.bottomLayout);
        lineupRow6Layout = (LinearLayout) view.findViewById(ResourceIds2.lineupRow6Layout);
        lineupRow7Layout = (LinearLayout) view.findViewById(ResourceIds2.lineupRow7Layout);
        lineupRow8Layout = (LinearLayout) view.findViewById(ResourceIds2.lineupRow8Layout);
        centreBackButton = (Button) view.findViewById(ResourceIds2.centreBackButton);
        goalkeeperButton = (Button) view.findViewById(ResourceIds2.goalkeeperButton);
        goalkeeperLabel = (TextView) view.findViewById(ResourceIds2.goalkeeperLabel);
        nameLabelTop = (TextView) view.findViewById(ResourceIds2.nameLabelTop);
        nameLabelLeft = (TextView) view.findViewById(ResourceIds2.nameLabelLeft);
        confirmButtonC = (Button) view.findViewById(ResourceIds2.confirmButtonC);
        cancelButtonD = (Button) view.findViewById(ResourceIds2.cancelButtonD);
        defenderLabel = (TextView) view.findViewById(ResourceIds2.defenderLabel);
        infoLabelF = (TextView) view.findViewById(ResourceIds2.infoLabelF);
        infoLabelG = (TextView) view.findViewById(ResourceIds2.infoLabelG);
        homeButtonH = (Button) view.findViewById(ResourceIds2.homeButtonH);
        awayButtonI = (Button) view.findViewById(ResourceIds2.awayButtonI);
        benchLabelJ0 = (TextView) view.findViewById(ResourceIds2.benchLabelJ0);
        stat3Label = (TextView) view.findViewById(ResourceIds2.stat3Label);
        footerText = (TextView) view.findViewById(ResourceIds2.footerText);
        centreMidButton = (Button) view.findViewById(ResourceIds2.centreMidButton);
        cancelButton = (Button) view.findViewById(ResourceIds2.cancelButton);
        hintText = (TextView) view.findViewById(ResourceIds2.hintText);
        lineupRow1Layout = (TextView) view.findViewById(ResourceIds2.lineupRow1Layout);
        row4Label = (TextView) view.findViewById(ResourceIds2.row4Label);
        actionButtonR = (Button) view.findViewById(ResourceIds2.actionButtonR);
        actionButtonS = (Button) view.findViewById(ResourceIds2.actionButtonS);
        forwardLabel = (TextView) view.findViewById(ResourceIds2.forwardLabel);
        roleLabelLeft = (TextView) view.findViewById(ResourceIds2.roleLabelLeft);
        roleLabelRight = (TextView) view.findViewById(ResourceIds2.roleLabelRight);
        actionButtonW = (Button) view.findViewById(ResourceIds2.actionButtonW);
        actionButtonX = (Button) view.findViewById(ResourceIds2.actionButtonX);
        hintTwoText = (TextView) view.findViewById(ResourceIds2.hintTwoText);
        hintThreeText = (TextView) view.findViewById(ResourceIds2.hintThreeText);
        hintFourText = (TextView) view.findViewById(ResourceIds2.hintFourText);
        actionButtonB1 = (Button) view.findViewById(ResourceIds2.actionButtonB1);
        actionButtonC1 = (Button) view.findViewById(ResourceIds2.actionButtonC1);
        attackingMidLabel = (TextView) view.findViewById(ResourceIds2.attackingMidLabel);
        attackingMidLabelTwo = (TextView) view.findViewById(ResourceIds2.attackingMidLabelTwo);
        errorText = (TextView) view.findViewById(ResourceIds2.errorText);
        actionButtonG1 = (Button) view.findViewById(ResourceIds2.actionButtonG1);
        actionButtonH1 = (Button) view.findViewById(ResourceIds2.actionButtonH1);
        budgetText = (TextView) view.findViewById(ResourceIds2.budgetText);
        hintLabel = (TextView) view.findViewById(ResourceIds2.hintLabel);
        noteText = (TextView) view.findViewById(ResourceIds2.noteText);
        // One typeface loaded once and shared by the two formation buttons and the sixteen action
        // buttons.
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.buttonFont);
        btnPrev.setTypeface(typeface);
        btnNext.setTypeface(typeface);
        centreBackButton.setTypeface(typeface);
        goalkeeperButton.setTypeface(typeface);
        confirmButtonC.setTypeface(typeface);
        cancelButtonD.setTypeface(typeface);
        homeButtonH.setTypeface(typeface);
        awayButtonI.setTypeface(typeface);
        centreMidButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        actionButtonR.setTypeface(typeface);
        actionButtonS.setTypeface(typeface);
        actionButtonW.setTypeface(typeface);
        actionButtonX.setTypeface(typeface);
        actionButtonB1.setTypeface(typeface);
        actionButtonC1.setTypeface(typeface);
        actionButtonG1.setTypeface(typeface);
        actionButtonH1.setTypeface(typeface);
        // Clicks on these sixteen buttons all go to this fragment's onClick.
        centreBackButton.setOnClickListener(this);
        goalkeeperButton.setOnClickListener(this);
        confirmButtonC.setOnClickListener(this);
        cancelButtonD.setOnClickListener(this);
        homeButtonH.setOnClickListener(this);
        awayButtonI.setOnClickListener(this);
        centreMidButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        actionButtonR.setOnClickListener(this);
        actionButtonS.setOnClickListener(this);
        actionButtonW.setOnClickListener(this);
        actionButtonX.setOnClickListener(this);
        actionButtonB1.setOnClickListener(this);
        actionButtonC1.setOnClickListener(this);
        actionButtonG1.setOnClickListener(this);
        actionButtonH1.setOnClickListener(this);
        // The buttons split into two sets, one sharing the previous-button text and one sharing
        // the next-button text.
        btnPrev.setText(ResourceIds3.prevButtonText);
        centreBackButton.setText(ResourceIds3.prevButtonText);
        confirmButtonC.setText(ResourceIds3.prevButtonText);
        homeButtonH.setText(ResourceIds3.prevButtonText);
        centreMidButton.setText(ResourceIds3.prevButtonText);
        actionButtonR.setText(ResourceIds3.prevButtonText);
        actionButtonW.setText(ResourceIds3.prevButtonText);
        actionButtonB1.setText(ResourceIds3.prevButtonText);
        actionButtonG1.setText(ResourceIds3.prevButtonText);

        btnNext.setText(ResourceIds3.nextButtonText);
        goalkeeperButton.setText(ResourceIds3.nextButtonText);
        cancelButtonD.setText(ResourceIds3.nextButtonText);
        awayButtonI.setText(ResourceIds3.nextButtonText);
        cancelButton.setText(ResourceIds3.nextButtonText);
        actionButtonS.setText(ResourceIds3.nextButtonText);
        actionButtonX.setText(ResourceIds3.nextButtonText);
        actionButtonC1.setText(ResourceIds3.nextButtonText);
        actionButtonH1.setText(ResourceIds3.nextButtonText);

        // The order defines formation ids: the entry at index i belongs to id i + 1, so adding or
        // reordering entries changes the name every stored id displays.
        positionLabels.add("4-4-2");
        positionLabels.add("4-4-2 (2)");
        positionLabels.add("4-3-3");
        positionLabels.add("4-5-1");
        positionLabels.add("5-4-1");
        positionLabels.add("5-4-1 (2)");
        positionLabels.add("5-3-2");
        positionLabels.add("3-5-2");
        positionLabels.add("3-4-3");
        positionLabels.add("3-4-3 (2)");
        positionLabels.add("4-2-4");

        // Set before the listener is attached, so this initial value does not reach
        // onAdvancedSwitchChanged.
        positionsSwitch.setChecked(false);
        // Captured reference used by the lambdas and anonymous classes below, where this would
        // refer to the inner object instead.
        LineupFragment3 lineup = this;
        positionsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> lineup.onAdvancedSwitchChanged(buttonView, isChecked));

        // Both formation buttons are handed to each handler so it can reach the pair.
        btnNext.setOnClickListener(v -> lineup.goToNextFormation(btnNext, btnPrev, v));

        btnPrev.setOnClickListener(v -> lineup.goToPreviousFormation(btnNext, btnPrev, v));

        // Wait until the pitch is measured before placing the positions
        pitchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layout passes can report zero sizes; only the first pass with both sizes
                // positive stores them, removes the listener so later passes do not repeat
                // placement, then recenters positions and sets up drag and drop.
                if (pitchLayout.getHeight() > 0 && pitchLayout.getWidth() > 0) {
                    pitchWidth = pitchLayout.getWidth();
                    pitchHeight = pitchLayout.getHeight();
                    pitchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    recenterPositions(lineup);
                    callDragDropSetup(lineup);
                }
            }
        });

        // Picks the formation id of the side being shown; for example isHome false with an away
        // formation id of 8 shows "3-5-2" in the header.
        if(isHome)
            formationId = homeSquad.getFormationId();
        else
            formationId = awaySquad.getFormationId();

        // The same choice sets advanceState, so it and formationId always describe the same side
        // at this point.
        if(isHome)
            advanceState = homeSquad;
        else
            advanceState = awaySquad;

        // Id 1 shows "4-4-2"; any id outside 1 to 11 makes get throw IndexOutOfBoundsException.
        headerLabelQ.setText((CharSequence) positionLabels.get(formationId -1));

        giveIdToPos();

        // Loads saved formations and closes the saver right away.
        PositionSaver positionSaver = new PositionSaver(getContextNullSafety());
        slotHistory = positionSaver.loadFormations();
        positionSaver.close();

        // Replace the stored formation of the current side with the one in play
        for (int i = 0; i < slotHistory.size(); i++) {

            // Every loaded entry whose id matches the side's current formation is replaced by
            // homeSquad or awaySquad itself, so edits to that object appear in the list; entries
            // for other ids stay as loaded, and with no match the list is unchanged.
            if(isHome) {
                if(((Formation) slotHistory.get(i)).getFormationId() == homeSquad.getFormationId()) {
                    slotHistory.set(i, homeSquad);
                }
            } else if(((Formation) slotHistory.get(i)).getFormationId() == awaySquad.getFormationId()) {
                slotHistory.set(i, awaySquad);
            }
        }

        // Setup TabLayout
        TabLayout tabs = view.findViewById(ResourceIds2.tabs);

        // Tab 0 is titled with the value from getHomeTeamName and tab 1 with the value from
        // getAwayTeamName.
        tabs.addTab(tabs.newTab().setText(formationName));
        tabs.addTab(tabs.newTab().setText(seasonId));

        // Tab index and mode both follow isHome: 0 for home, 1 for away.
        if(isHome) {
            tabs.selectTab(tabs.getTabAt(0));
            mode = 0;
        } else {
            tabs.selectTab(tabs.getTabAt(1));
            mode = 1;
        }

        // The anonymous object passed to tabs.h supplies the tab callbacks; only onTabSelected
        // does work, rebuilding the pitch for the chosen tab.
        tabs.h(new TabLayout.c_2() {

            // Runs 30 ms after a rebuild: re-applies the advanced-role enabling and recenters the
            // positions.
            private void refreshPositionsA() {
                callEnableOrDisableAdvancedRoles(lineup);
                recenterPositions(lineup);
            }

            // Runs 280 ms after a rebuild: calls triggerAdvancedPosition, then unlocks the two
            // formation buttons that onTabSelected locked.
            private void enableButtonsA(Button btnNext, Button btnPrev) {
                triggerAdvancedPosition(lineup);

                btnNext.setClickable(true);
                btnPrev.setClickable(true);
            }

            // Same steps as refreshPositionsA, scheduled by the away path.
            private void refreshPositionsB() {
                callEnableOrDisableAdvancedRoles(lineup);
                recenterPositions(lineup);
            }

            // Same steps as enableButtonsA, scheduled by the away path.
            private void enableButtonsB(Button btnNext, Button btnPrev) {
                triggerAdvancedPosition(lineup);

                btnNext.setClickable(true);
                btnPrev.setClickable(true);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Disable buttons initially
                btnNext.setClickable(false);
                // Both formation buttons stay unclickable from here until enableButtonsA or
                // enableButtonsB runs 280 ms later.
                btnPrev.setClickable(false);

                // Passes the tab index, 0 or 1, on to the fragment.
                changeFormationSelected(lineup, tab.getPosition());

                // Action buttons are enabled and the bench shown when getPlayerIndex returns 0 and
                // getIsHome is true, or a nonzero index meets getIsHome false; the two other
                // combinations disable them and hide the bench. Each isExpanded check makes the
                // transition run only when visibility actually flips.
                if (getPlayerIndex(lineup) == 0) {

                    if (getIsHome(lineup)) {
                        runSetClickableButtons(lineup, true);
                        if(!isExpanded(lineup)) {
                            // beginDelayedTransition must precede the visibility change so the
                            // resize inside pitchCard is animated.
                            TransitionManager.beginDelayedTransition(pitchCard, new AutoTransition());
                            benchLayout.setVisibility(View.VISIBLE);
                            setExpanded(lineup, true);
                        }
                    } else {
                        runSetClickableButtons(lineup, false);
                        if(isExpanded(lineup)) {
                            TransitionManager.beginDelayedTransition(pitchCard, new AutoTransition());
                            benchLayout.setVisibility(View.GONE);
                            setExpanded(lineup, false);
                        }
                    }
                } else if (!getIsHome(lineup)) {
                    runSetClickableButtons(lineup, true);
                    if(!isExpanded(lineup)) {
                        TransitionManager.beginDelayedTransition(pitchCard, new AutoTransition());
                        benchLayout.setVisibility(View.VISIBLE);
                        setExpanded(lineup, true);
                    }
                } else {
                    runSetClickableButtons(lineup, false);
                    if(isExpanded(lineup)) {
                        TransitionManager.beginDelayedTransition(pitchCard, new AutoTransition());
                        benchLayout.setVisibility(View.GONE);
                        setExpanded(lineup, false);
                    }
                }

                // Called on every tab selection before the chosen side's data is loaded.
                runPositionsToCenter(lineup);

                // Formatter without fraction digits
                NumberFormat nfRows = NumberFormat.getInstance();
                nfRows.setMaximumFractionDigits(0);
                nfRows.setMinimumFractionDigits(0);

                // The index-0 path uses the home data: getRowCount, getLeftGroup, getPositionMap,
                // getSlotList and the ratings from getBenchMap; the code after the return uses the
                // away counterparts.
                if (getPlayerIndex(lineup) == 0) {
                    getTitleText(lineup).setText(nfRows.format(getRowCount(lineup)));
                    // Opened for the two player loads and closed before any view is updated.
                    GameDatabaseHelper dbHelper = new GameDatabaseHelper(lineup.getContextNullSafety());

                    setFormationSettings(lineup, getLeftGroup(lineup));
                    setFormationId(lineup, getSlotGroup(lineup).getFormationId());

                    setPositionCards(lineup, dbHelper.loadPlayersById(getPositionMap(lineup)));
                    setSubstituteList(lineup, dbHelper.getPlayersByIds(getSlotList(lineup)));

                    dbHelper.close();

                    // The filtered map replaces the loaded one before ratings are applied, so only
                    // players kept by filterPositionMap receive a confidence.
                    setPositionCards(lineup, filterPositionMap(lineup, getPositionCards(lineup)));

                    // Each on-pitch player takes the rating stored under his squad slot; a player
                    // with squad slot 4 gets the Double under key 4, and one with no matching key
                    // keeps his current confidence. The scan costs players times ratings
                    // comparisons.
                    for (Map.Entry fieldEntry : (Set<Map.Entry>) getPositionCards(lineup).entrySet()) {
                        for (Map.Entry benchEntry : (Set<Map.Entry>) getBenchMap(lineup).entrySet()) {
                            if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                                ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                            }
                        }
                    }

                    // Same one-based convention as positionLabels: getDragIndex of 1 shows the
                    // first name.
                    headerLabelQ.setText((CharSequence) getFormationLabels(lineup).get(getDragIndex(lineup) -1));

                    // The redraw sequence runs only after the player map, substitute list and
                    // formation id have been replaced above.
                    runGiveIdToPos(lineup);
                    runPaintBadges(lineup);
                    callFillPositions(lineup);
                    runSetCardsOnViews(lineup);
                    callEnableOrDisableAdvancedRoles(lineup);
                    callDragDropSetup(lineup);
                    runSetVisibleSubs(lineup);

                    // Both handlers post to the main thread; the 30 ms refresh is scheduled before
                    // the 280 ms unlock, so the refresh runs before another formation change can
                    // start.
                    Handler handler = new Handler(Looper.getMainLooper());
                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> refreshPositionsA(), 30L);

                    // Re-enable button clicks
                    handler2.postDelayed(() -> enableButtonsA(btnNext, btnPrev), 280L);
                    // Stops the home rebuild from falling through into the away rebuild below.
                    return;
                }

                // Away path: getAltRowCount, getRightGroup, getShirtMap and getMoveList replace
                // their home counterparts.
                getTitleText(lineup).setText(nfRows.format(getAltRowCount(lineup)));
                GameDatabaseHelper dbHelper = new GameDatabaseHelper(lineup.getContextNullSafety());

                setFormationSettings(lineup, getRightGroup(lineup));

                setFormationId(lineup, getSlotGroup(lineup).getFormationId());

                setPositionCards(lineup, dbHelper.loadPlayersById(getShirtMap(lineup)));
                setSubstituteList(lineup, dbHelper.getPlayersByIds(getMoveList(lineup)));

                dbHelper.close();

                setPositionCards(lineup, filterPositionMap(lineup, getPositionCards(lineup)));

                for (Map.Entry fieldEntry : (Set<Map.Entry>) getPositionCards(lineup).entrySet()) {
                    // Same slot-matching rule as the home path, using the ratings from
                    // getAwayRatingMap.
                    for (Map.Entry benchEntry : (Set<Map.Entry>) getAwayRatingMap(lineup).entrySet()) {
                        if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                            ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                        }
                    }
                }

                // Header is set after the formation id above has been replaced.
                headerLabelQ.setText((CharSequence) getFormationLabels(lineup).get(getDragIndex(lineup) -1));

                runGiveIdToPos(lineup);
                runPaintBadges(lineup);
                callFillPositions(lineup);
                runSetCardsOnViews(lineup);
                callEnableOrDisableAdvancedRoles(lineup);
                callDragDropSetup(lineup);
                runSetVisibleSubs(lineup);

                // Same 30 ms refresh and 280 ms unlock as the home path.
                Handler handler = new Handler(Looper.getMainLooper());
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> refreshPositionsB(), 30L);

                // Re-enable button clicks
                handler2.postDelayed(() -> enableButtonsB(btnNext, btnPrev), 280L);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {}
        });

        // First fill without waiting for a tab event: mode 0 uses playersBySlot, homeIdList,
        // altSlotValues and dragIndex; mode 1 uses altSlotIds, awayIdList, benchMap and
        // columnCount.
        if (mode == 0) {

            benchLabelJ.setText(nfRowsA.format(dragIndex));

            GameDatabaseHelper dbHelper = new GameDatabaseHelper(getContextNullSafety());
            // Helper is closed as soon as the field map and substitutes are loaded.
            currentSlotMap = dbHelper.loadPlayersById(playersBySlot);
            substitutes = dbHelper.getPlayersByIds(homeIdList);

            dbHelper.close();

            // Formation mapping comes before the rating loop, so ratings go only to players it
            // keeps.
            currentSlotMap = mapSlotsByFormation(currentSlotMap);

            // A field player whose squad slot equals a rating key takes that Double as confidence;
            // unmatched players are left unchanged.
            for (Map.Entry fieldEntry : (Set<Map.Entry>) currentSlotMap.entrySet()) {
                for (Map.Entry benchEntry : (Set<Map.Entry>) altSlotValues.entrySet()) {
                    if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                        ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                    }
                }
            }

            // Uses the formationId chosen from isHome above, with the same 1 to 11 range.
            headerLabelQ.setText((CharSequence) positionLabels.get(formationId -1));

            paintBadges();
            setVisibleSubs();

        } else {
            // Away side: the count from getAwaySubCount goes into benchLabelJ.
            benchLabelJ.setText(nfRowsA.format(columnCount));

            GameDatabaseHelper dbHelper = new GameDatabaseHelper(getContextNullSafety());
            currentSlotMap = dbHelper.loadPlayersById(altSlotIds);
            substitutes = dbHelper.getPlayersByIds(awayIdList);

            dbHelper.close();

            // Same formation mapping as the home branch, before the ratings are copied.
            currentSlotMap = mapSlotsByFormation(currentSlotMap);

            // Confidence comes from benchMap, the away ratings, under the same slot rule.
            for (Map.Entry fieldEntry : (Set<Map.Entry>) currentSlotMap.entrySet()) {
                for (Map.Entry benchEntry : (Set<Map.Entry>) benchMap.entrySet()) {
                    if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                        ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                    }
                }
            }

            headerLabelQ.setText((CharSequence) positionLabels.get(formationId -1));

            paintBadges();
            setVisibleSubs();

        }

        // Runs for both modes once currentSlotMap and substitutes are set.
        fillPositions();
        setCardsOnViews();
        setAdvancedPositions();
        // changeToAdvancedPosition runs on the main thread 300 ms later, after this method has
        // already returned the view.
        new Handler(Looper.getMainLooper()).postDelayed(() -> lineup.changeToAdvancedPosition(), 300L);

        // Pitch placement itself still waits for the global layout listener registered above.
        return view;
    }
}
