/*
 * Animates the ten position views on a lineup pitch into the shape of a chosen formation, and
 * moves single views between cells of a fixed grid. Every move pairs a translationX and a
 * translationY ObjectAnimator in an AnimatorSet played together with a linear interpolator, so a
 * view travels in a straight line. All offsets are fractions of pitchWidth and pitchHeight, so
 * those two fields must hold the pitch size before any animation starts. centerToPositions reads
 * formationId and hands each slot view to a slide helper that moves it outward from the centre.
 * The animateSlot helpers instead start a view at a numbered grid cell and move it by one fixed
 * step.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.DragEvent;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Translations place a view on a grid of five columns and three rows around its laid-out spot.
 * Columns sit at -4, -2, 0, +2 and +4 tenths of pitchWidth. Rows sit at +3/9 of pitchHeight
 * (lower, since positive translationY moves down on Android), 0 and -3/9 (upper). The animateSlot
 * helpers number these cells 1 to 15, row by row from the lower row and left to right, so index 4
 * is (+2/10, +3/9) and index 13 is (0, -3/9).
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener,
        View.OnDragListener {

    /**
     * Chooses the branch in centerToPositions; only values 1 to 11 are handled, and any other
     * value leaves every slot view where it is.
     */
    private int formationId;
    private int awaySubsLeft;
    private int rowCount;
    /**
     * Width and height of the pitch used to scale every translation; with width 1000 a narrow
     * column step is 200 and a wide one 400. Both start at 0, and while they are 0 every target
     * collapses to translation (0, 0), so no view moves.
     */
    float pitchWidth = 0;
    /**
     * Vertical counterpart of pitchWidth: rows sit 3/9 of it above and below the middle, so a
     * height of 900 gives row offsets of -300, 0 and +300.
     */
    float pitchHeight = 0;
    private HashMap<Integer, Player> playersBySlot = new HashMap<>();
    private ArrayList substitutes = new ArrayList();
    private boolean dragEnabled;
    private int homeSubsLeft;
    private int dropIndex;
    private int mode;
    private int homeTeamId;
    private int awayTeamId;
    private boolean animationsEnabled = true;
    private int row8Index;

    protected LinearLayout benchLayout;
    protected TextView headerLabel;
    private TextView row7InstructionLabel;
    private Button swapButton;
    private Button messageButton;
    private Button resetButton;
    private Button row4RaiseButton;
    private Button homeButton;
    private Button row4LowerButton;
    private Button saveButton;
    private Button autoButton;
    private Button confirmButton;
    private TextView row6NameLabel;
    private TextView row6InstructionLabel;
    private TextView row4NameLabel;
    private TextView row6RoleLabel;

    protected CardView pitchCard;

    private TextView lineupRowLabel;
    /**
     * The ten views that centerToPositions spreads across the pitch. Their numbers 1 to 10 are
     * slot numbers, not the 1 to 15 grid cell indexes used by the animateSlot helpers; which cell
     * a slot lands in depends on the formation.
     */
    private CustomPositionView slot1View;
    private CustomPositionView slot2View;
    private CustomPositionView slot3View;
    private CustomPositionView slot4View;
    private CustomPositionView slot5View;
    private CustomPositionView slot6View;
    private CustomPositionView slot7View;
    private CustomPositionView slot8View;
    private CustomPositionView slot9View;
    private CustomPositionView slot10View;
    private TextView row5InstructionLabel;
    private TextView row5NameLabel;
    private TextView row5RoleLabel;
    private TextView row4InstructionLabel;
    private TextView row3RoleLabel;
    private TextView row3InstructionLabel;
    private TextView benchLabel;

    protected LinearLayout lineupRow6Layout, lineupRow7Layout;

    protected LinearLayout lineupRow5Layout;

    private TextView row1NameLabel;

    private TextView row2NameLabel;
    private int slot3Id;

    private TextView row7NameLabel;

    private TextView infoLabel;

    private TextView secondInfoLabel;

    /**
     * slot11View through slot17View show substitutes.get(0) through get(6) with sub1Index through
     * sub7Index. A card is touched only when the list is long enough, so with three substitutes
     * slot14View to slot17View keep whatever they showed before.
     */
    private CustomPositionView slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;

    private Button row1LowerButton, row1RaiseButton;

    private TextView row1InstructionLabel, row1RoleLabel;

    private Button secondActionButton, thirdActionButton;

    private Button firstActionButton;

    private TextView row8NameLabel;

    /**
     * formationId selects the transition table used by changePositions. The other nine fields are
     * current card codes: row1Index for slot1View, selectedIndex for slot2View, slot4Index for
     * slot4View, and row3Index through row8Index for slot5View through slot10View. slot3Id covers
     * slot3View separately.
     */
    private int row1Index, selectedIndex, slot4Index, row3Index, row4Index, row5Index, row6Index, row7Index;

    /**
     * Codes for the seven substitute cards. changePositions passes them through unchanged and
     * never reassigns them.
     */
    private int sub1Index, sub2Index, sub3Index, sub4Index, sub5Index, sub6Index, sub7Index;
    /**
     * slot2Index, slot3Index and slot11Index to slot17Index are the indices bound with the views
     * of the same number. slot13View is the exception and uses activeSlotIndex.
     */
    private int slot2Index;
    private int slot3Index;
    private int row2Index;
    private int slot11Index;
    private int slot12Index;

    /**
     * Bound with slot13View in commitChanges, where a slot13Index would otherwise go.
     */
    private int activeSlotIndex;

    private int slot14Index;
    private int slot15Index;
    private int slot16Index;
    private int slot17Index;

    // ids of the players that came on as substitutes
    private ArrayList subsInIds;

    private HashMap homeLineupIds = new HashMap<>();
    private HashMap awayLineupIds = new HashMap<>();

    /**
     * Both lists are sent with the callback after collectPlayerIds has run in commitChanges.
     */
    private ArrayList homeIdList = new ArrayList<>();
    private ArrayList awayIdList = new ArrayList<>();

    /**
     * In the bench-to-pitch branch this list receives the entering player's name and subsOutNames
     * receives the leaving player's name. The pitch-to-bench branch adds them the other way round.
     */
    private ArrayList subsInNames = new ArrayList<>();

    private ArrayList subsOutNames = new ArrayList<>();
    /**
     * Chooses which counter checkIfsubValid reads: homeSubsLeft when true, awaySubsLeft when false.
     */
    private boolean isHomeSide;
    private HashMap yellowCards;
    private HashMap redCards;
    /**
     * Set true only by the two substitution branches of commitChanges and never reset in this
     * code, so once true it stays true in every later callback.
     */
    boolean hasChanges = false;
    private Button selectStyleButton;
    private TextView subsLeftLabel;

    /**
     * Stored with both remaining-substitution counters by MatchSubsDbHelper after each
     * substitution.
     */
    private String homeTeamName = "";
    private String awayTeamName = "";

    /**
     * Field copies of the drag endpoints. commitChanges takes parameters of the same names and
     * clears these fields to 0 when it finishes; each drop also clears dropTargetIndex, as the drop
     * target gets no exit.
     */
    private int dragSourceIndex = 0, dropTargetIndex = 0;
    /**
     * Read together with mode to pick the display; on its own it does not decide which branch
     * runs.
     */
    private boolean advancedEnabled;
    private Button cancelButtonTwo, actionButtonOne, actionButtonTwo, actionButtonThree, actionButtonFour, awayButton, actionButtonFive, actionButtonSix, actionButtonSeven, actionButtonEight;
    private TextView row7RoleLabel;

    private TextView formationText;

    private Button secondaryActionButton;
    private Button primaryActionButton;

    /**
     * The first ten cards show the starters held in playersBySlot: slot1View is key 2 and
     * slot10View is key 11. slot11View is the first bench card.
     */
    private CustomPositionView slot1Card,slot2Card,slot3Card,slot4Card,slot5Card,slot6Card,slot7Card,slot8Card,slot9Card,slot10Card,slot11Card;
    /**
     * With slot11View, these bench cards take substitutes entries 0 to 6 in order, and a card
     * beyond the list's size is left untouched.
     */
    private CustomPositionView slot12Card,slot13Card,slot14Card,slot15Card,slot16Card,slot17Card;
    private TextView row8InstructionLabel;
    protected SwitchCompat positionsSwitch;
    /**
     * Squad slot to confidence for mode 0, keyed by whatever getSquadSlot returns. If two of the
     * eleven players share a squad slot, the later put replaces the earlier one. The map then has
     * fewer than eleven entries and keeps the confidence of the player with the higher
     * playersBySlot key.
     */
    private HashMap homeRatings = new HashMap();
    /**
     * Counterpart of homeRatings for the non-zero mode. It is built from the same eleven players and
     * loses an entry in the same way when two players share a squad slot.
     */
    private HashMap awayRatings = new HashMap();
    protected LinearLayout lineupRow2Layout, lineupRow1Layout, lineupRow3Layout;
    protected RelativeLayout pitchLayout;
    private boolean isHomeSelected;
    /**
     * Must hold at least 11 entries, because the formation steppers read index formationId-1 for
     * ids up to 11.
     */
    private final ArrayList positionLabels = new ArrayList();
    private boolean draggedSlot10 = false;
    /**
     * Whether the bench row (benchLayout) is shown; the tab listener opens it on the own side.
     */
    private boolean isExpanded = true;
    /**
     * One flag per position 1 to 17 except 10 (declared above); markDragged sets them and onDrag
     * clears the source flag when the drag ends.
     */
    private boolean draggedSlot1 = false, draggedSlot2 = false, draggedSlot3 = false, draggedSlot4 = false, draggedSlot5 = false,
            draggedSlot6 = false, draggedSlot7 = false, draggedSlot8 = false, draggedSlot9 = false,
            draggedSlot11 = false, draggedSlot12 = false, draggedSlot13 = false, draggedSlot14 = false, draggedSlot15 = false,
            draggedSlot16 = false, draggedSlot17 = false;
    private Context context;

    // Rows of the player slots 2, 5, 6, 7, 8, 9, 10 and 11
    protected LinearLayout lineupRow4Layout, lineupRow8Layout;
    /**
     * setAdvancedPositions only styles slot 2's controls. The button at the reached end of the
     * range gets alpha 0.35f and is made unclickable, and the other gets alpha 1 and is clickable.
     */
    private Button slot2MinusButton, slot2PlusButton;

    /**
     * Views of slot 5: slot5NameLabel shows the name, row2RoleLabel the role title and row2InstructionLabel the
     * instruction text.
     */
    private TextView slot5NameLabel, row2RoleLabel, row2InstructionLabel;
    /**
     * Slot 5 controls. In formations 8 and 9 the slot has three states, so at 0 both of these
     * buttons are left enabled.
     */
    private Button slot5MinusButton, slot5PlusButton;

    /**
     * Views of slot 6: slot6NameLabel shows the name, row3RoleLabel the role title and row3InstructionLabel the
     * instruction text.
     */
    private TextView slot6NameLabel;
    private Button slot6MinusButton, slot6PlusButton;

    /**
     * Views of slot 7. row4RoleLabel is a TextView and receives slot 7's role title; row4InstructionLabel
     * receives its instruction text.
     */
    private TextView slot7NameLabel, row4RoleLabel;
    /**
     * Slot 7 controls. The slot has three states in formations 1, 3, 4, 7, 8, 9 and 11, and two
     * states (0 and 1) in formation 5.
     */
    private Button slot7MinusButton, slot7PlusButton;

    /**
     * Views of slot 8: slot8NameLabel shows the name, row5RoleLabel the role title and
     * row5InstructionLabel the instruction text.
     */
    private TextView slot8NameLabel;
    private Button slot8MinusButton, slot8PlusButton;

    /**
     * Views of slot 9: slot9NameLabel shows the name, slot9RoleLabel the role title and
     * row6InstructionLabel the instruction text.
     */
    private TextView slot9NameLabel, slot9RoleLabel;
    private Button slot9MinusButton, slot9PlusButton;

    /**
     * Views of slot 10. row7NameLabel receives the player's name, row7RoleLabel the role title,
     * and row7InstructionLabel the instruction text.
     */
    private TextView slot10InstructionLabel;
    private Button slot10MinusButton, slot10PlusButton;

    /**
     * Views of slot 11: slot11NameLabel shows the name, slot11RoleLabel the role title and
     * slot11InstructionLabel the instruction text.
     */
    private TextView slot11NameLabel, slot11RoleLabel, slot11InstructionLabel;
    private Button slot11MinusButton, slot11PlusButton;
    private TextView row8RoleLabel;
    private TextView row2Label;

    /**
     * Lowering and raising buttons in pairs: row1LowerButton and row1RaiseButton for row 1, and
     * so on to row8LowerButton and row8RaiseButton for row 8. Each handler disables the button that reached an end and re-enables its
     * partner, so a row can never step past its last value.
     */
    private Button row5MinusButton, row2PlusButton, row5PlusButton, row6PlusButton, row6MinusButton, row7MinusButton, row7PlusButton, row8MinusButton, row8PlusButton, row2MinusButton, row3PlusButton, row3MinusButton;
    /**
     * Decides whether advanceState replaces homeSquad or awaySquad after a tap.
     */
    private boolean isHome;
    private Button row2LowerButton;
    private Button row2RaiseButton;
    private Button row3LowerButton;
    private Button row3RaiseButton;
    private TextView subsCountLabel;
    private TextView row3NameLabel;
    private int goalsHomeCount;
    private int goalsAwayCount;
    protected TextView formationNameLabel;
    private Button row5LowerButton;
    private Button row5RaiseButton;
    private LineupListener callback;
    private Button row6LowerButton;
    private Button row6RaiseButton;
    private Button row7LowerButton;
    /**
     * Points at homeSquad or awaySquad itself rather than a copy, so changes made through it land
     * in that side's state object.
     */
    private Formation advanceState;
    private Button row7RaiseButton;
    private Button row8LowerButton;
    private Button row8RaiseButton;
    /**
     * Created with the fragment, so both exist whatever the arguments hold; with no arguments they
     * keep their initial values.
     */
    private Formation homeSquad = new Formation();
    private Formation awaySquad = new Formation();
    /**
     * Formations loaded from PositionSaver; onCreateView puts the live squad object in place of
     * each stored entry with the same formation id.
     */
    private ArrayList<Formation> slotHistory = new ArrayList<>();

    // Moves each position view from the pitch centre to its place in the selected formation.
    private void centerToPositions() {

        // Four views across the lower row at the wide and narrow columns, four across the middle
        // row the same way, and two in the upper row at the narrow columns. The centre column
        // stays empty in every row.
        if (formationId==1) {

            // The lower row order is fixed from left to right: wide, narrow, narrow, wide, giving
            // x of -4, -2, +2 and +4 tenths of pitchWidth.
            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            // Same left-to-right pattern as the lower row, but with translationY 0, so these four
            // stay level with the pitch middle.
            slideViewLeftWide(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot7View);
            slideViewRightWide(slot8View);

            // Only the two narrow upper cells are used, at (-2/10, -3/9) and (+2/10, -3/9).
            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // Same lower and upper rows as formation 1, but only slots 5 and 7 take the narrow middle
        // cells; slots 6 and 8 go to animateReturnToBench and animateShiftUp instead of a slide
        // helper.
        if (formationId==2) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftNarrow(slot5View);
            animateReturnToBench(slot6View);
            slideViewRightNarrow(slot7View);
            animateShiftUp(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // The lower row and the narrow middle cells match formation 2, and the upper row uses both
        // wide cells for slots 8 and 10. slot9View goes to animateSpreadUp, and slot6View gets no
        // call in this branch, so it keeps whatever translation it already has.
        if (formationId==3) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot7View);
            slideViewLeftUpWide(slot8View);
            animateSpreadUp(slot9View);

            slideViewRightUpWide(slot10View);


        }

        // Lower and middle rows use four views each, but the middle row is built from slots 5, 6,
        // 8 and 9. slot7View gets no call here, and slot10View goes alone to animateSpreadUp.
        if (formationId==4) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftWide(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot8View);
            slideViewRightWide(slot9View);

            animateSpreadUp(slot10View);

        }

        // From this formation on the lower row holds five views: slots 1, 2, 4 and 5 on the wide
        // and narrow columns, with slot3View handed to animateSpreadDown between them.
        if (formationId==5) {

            // The lower row is split around slot 3, so the right-hand views are slots 4 and 5 here
            // rather than 3 and 4 as in formations 1 to 4.
            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            // A full four-view middle row built from slots 6 to 9, with slot10View handed alone to
            // animateSpreadUp.
            slideViewLeftWide(slot6View);
            slideViewLeftNarrow(slot7View);
            slideViewRightNarrow(slot8View);
            slideViewRightWide(slot9View);

            animateSpreadUp(slot10View);

        }

        // Five-view lower row as in formation 5. In the middle only slots 6 and 9 take the narrow
        // cells, while slot7View and slot8View go to animateReturnToBench and animateShiftUp.
        if (formationId==6) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            slideViewLeftNarrow(slot6View);

            animateReturnToBench(slot7View);

            animateShiftUp(slot8View);

            slideViewRightNarrow(slot9View);



            animateSpreadUp(slot10View);

        }

        // Five-view lower row, narrow middle cells for slots 6 and 8, and both narrow upper cells
        // for slots 9 and 10. slot7View gets no call in this branch.
        if (formationId==7) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // The lower row holds three views: the narrow cells for slots 1 and 3, with slot2View
        // handed to animateSpreadDown between them. The middle row uses all four wide and narrow
        // cells from slots 4, 5, 7 and 8, and slot6View gets no call here.
        if (formationId==8) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftWide(slot4View);
            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot7View);
            slideViewRightWide(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);


        }

        // Three-view lower row as in formation 8, a full middle row from slots 4 to 7, and an
        // upper row of two wide cells with slot9View handed to animateSpreadUp between them.
        if (formationId==9) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftWide(slot4View);
            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot6View);
            slideViewRightWide(slot7View);


            slideViewLeftUpWide(slot8View);

            animateSpreadUp(slot9View);
            slideViewRightUpWide(slot10View);


        }

        // Same lower and upper rows as formation 9; the middle row calls only the narrow helpers,
        // slots 4 and 6 to the left and slots 5 and 7 to the right.
        if (formationId==10) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftNarrow(slot4View);
            slideViewRightNarrow(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot7View);

            slideViewLeftUpWide(slot8View);

            animateSpreadUp(slot9View);
            slideViewRightUpWide(slot10View);


        }

        // Four-view lower row, only the narrow middle cells for slots 5 and 6, and all four upper
        // cells for slots 7 to 10. Every slot view gets a slide call in this branch.
        if (formationId==11) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);
            slideViewLeftNarrow(slot5View);


            slideViewRightNarrow(slot6View);
            slideViewLeftUpWide(slot7View);
            slideViewLeftUpNarrow(slot8View);
            slideViewRightUpNarrow(slot9View);
            slideViewRightUpWide(slot10View);

        }

    }

    /**
     * Ends at the lower row's left narrow cell. The start values are explicit zeros, so the view
     * first snaps to translation (0, 0) before moving. Any offset it held from an earlier
     * formation is therefore discarded rather than animated from.
     */
    private void slideViewLeftDownNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        // With pitchWidth 1000 and pitchHeight 900 this gives (-200, 300). The float fields keep
        // the division exact, so nothing is truncated to whole pixels.
        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = pitchHeight * 3 / 9;

        // ObjectAnimator reaches the property by name, so these strings must match the View
        // setters setTranslationX and setTranslationY exactly.
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        // Playing both axes together with the same linear timing keeps the X and Y progress equal
        // at every frame, so the path is a straight diagonal.
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        // 180 ms, the same duration used by every slide helper, so all views of a formation arrive
        // together. No reference is kept, so the animation cannot be cancelled from here.
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the lower row's left wide cell: with width 1000 and height 900 that is (-400, 300).
     */
    private void slideViewLeftDownWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's right narrow cell, with negative Y because the upper row lies above
     * the middle: (200, -300) for a 1000 by 900 pitch.
     */
    private void slideViewRightUpNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Mirror of slideViewLeftDownNarrow: it ends at (+2/10 width, +3/9 height), (200, 300) for a
     * 1000 by 900 pitch.
     */
    private void slideViewRightDownNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's left narrow cell, (-200, -300) for a 1000 by 900 pitch.
     */
    private void slideViewLeftUpNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's right wide cell, (400, 0) for width 1000.
     */
    private void slideViewRightWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        // The Y animator runs from 0 to 0 but still writes translationY on every frame. A view
        // left in another row therefore snaps back to the middle row rather than keeping its
        // height.
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's right narrow cell, (200, 0) for width 1000; like the other
     * middle-row helpers, it forces translationY to 0.
     */
    private void slideViewRightNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's left wide cell, (-400, 0) for width 1000.
     */
    private void slideViewLeftWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's left narrow cell, (-200, 0) for width 1000.
     */
    private void slideViewLeftNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the lower row's right wide cell, (400, 300) for a 1000 by 900 pitch.
     */
    private void slideViewRightDownWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's left wide cell, (-400, -300) for a 1000 by 900 pitch.
     */
    private void slideViewLeftUpWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's right wide cell, (400, -300) for a 1000 by 900 pitch.
     */
    private void slideViewRightUpWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one narrow step to the left.
    private void animateSlotShift(CustomPositionView view, int index) {

        // The index picks the start cell from the 15-cell grid. An index matching no branch leaves
        // the start at (0, 0), so the view jumps to the centre and ends one narrow step left of
        // it.
        float startPositionX = 0;
        float startPositionY = 0;

        // Lower-row cells: each has Y at +3/9 of the height and differs only in its column. Cell
        // 1, the leftmost, has no branch here.
        if (index==2) {
            startPositionX = pitchWidth * -2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==3) {
            startPositionX = 0;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==4) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==5) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        // 71 is accepted as an alias with exactly the same start as cell 7.
        if (index==7 || index==71) {
            startPositionX = pitchWidth * -2 / 10;
            startPositionY = 0;
        }

        if (index==9) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==10) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = 0;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==13) {
            startPositionX = 0;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==15) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is always the start minus 2/10 of the width. For example, index 4 with width
        // 1000 and height 900 starts at (200, 300) and ends at (0, 300).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, startPositionX - pitchWidth * 2 / 10);
        // Y is pinned at its start value for the whole run, so the move is purely horizontal and
        // any earlier vertical offset is overwritten.
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one wide step to the left.
    private void animateSlotOffset(CustomPositionView view, int index) {

        // Only cells 7, 9, 12, 14 and 15 (plus the alias 72) have a start; any other index starts
        // at the centre and ends 4/10 of the width left of it.
        float startPositionX = 0;
        float startPositionY = 0;

        if (index==7) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        // 72 is treated like cell 9: it starts at the middle row's right narrow column.
        if (index==9 || index==72) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }


        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==15) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is the start minus 4/10 of the width, a two-column move. For index 15 with width
        // 1000 and height 900, the view goes from (400, -300) to (0, -300); for index 9 it goes
        // from (200, 0) to (-200, 0).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, startPositionX - pitchWidth * 4 / 10);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one narrow step to the right.
    private void animateSlotVertical(CustomPositionView view, int index) {

        // Start cells are listed for indexes 1 to 4, 6, 7, 9, 11 to 14 and the alias 92. An
        // unlisted index, such as any in the right-hand column, starts at the centre and ends 2/10
        // of the width right of it.
        float startPositionX = 0;
        float startPositionY = 0;

        if (index==1) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==2) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==3) {
            startPositionX = 0;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==4) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==6) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = 0;
        }

        if (index==7) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        // 92 is accepted alongside 9 and shares its start at the middle row's right narrow column.
        if (index==9 || index==92) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==11) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==13) {
            startPositionX = 0;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is the start plus 2/10 of the width. For example, index 11 with width 1000 and
        // height 900 moves from (-400, -300) to (-200, -300).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, pitchWidth * 2 / 10 + startPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        // At 300 ms this is the only helper here that runs longer than 180 ms, so a move started
        // together with a slide finishes after it.
        animation.setDuration(300);
        animation.start();

    }

    // Nudges the view slightly downwards within its slot.
    private void animateSlotMove(CustomPositionView view, int index) {

        // Unlike the other animateSlot helpers, this one has no fallback: an index with no branch,
        // including every lower-row cell 1 to 5, starts no animation at all.
        float endTranslationX;
        float endTranslationY;

        // Middle-row cells start at Y 0 and drop by 0.925/9 of the pitch height. With height 900
        // that is 92.5, so the view ends at Y 92.5 while X stays fixed at the cell's column.
        if (index == 6) {
            endTranslationX = -pitchWidth * 4 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            // The + 0 leaves the start unchanged. The cast is needed because 0.925 is a double
            // literal, which would otherwise make the whole expression double.
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // 71 shares cell 7's column and the same downward shift.
        if (index == 7 || index == 71) {
            endTranslationX = -pitchWidth * 2 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        if (index == 8) {
            endTranslationX = 0;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX,  endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // 72 shares cell 9's column and the same downward shift.
        if (index == 9 || index == 72) {
            endTranslationX = pitchWidth * 2 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        if (index == 10) {
            endTranslationX = pitchWidth * 4 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Upper-row cells use a smaller drop of 0.825/9 of the height. With height 900, cell 11
        // goes from (-400, -300) to (-400, -217.5).
        if (index == 11) {
            endTranslationX = -pitchWidth * 4 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Same upper-row drop as cell 11, at the left narrow column: from (-200, -300) to (-200,
        // -217.5) on a 1000 by 900 pitch.
        if (index == 12) {
            endTranslationX = -pitchWidth * 2 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // The upper row's centre column: X stays 0 while Y goes from -3/9 to -3/9 + 0.825/9 of the
        // height.
        if (index == 13) {
            endTranslationX = 0;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Right narrow column of the upper row: (200, -300) to (200, -217.5) on a 1000 by 900
        // pitch.
        if (index == 14) {
            endTranslationX = pitchWidth * 2 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Right wide column of the upper row: (400, -300) to (400, -217.5) on a 1000 by 900 pitch.
        // This is the last cell handled, so index 15 is the highest index that animates here.
        if (index == 15) {
            endTranslationX = pitchWidth * 4 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

    }

    /*
    * Repositions the ten starting lineup cards for a formation and then refreshes every card,
    * including up to seven substitutes. Each starting card has its own int position code field.
    * changePositions picks a transition table from formationId and the startedSecond flag. For each
    * card whose code equals that table's starting value, it starts an animation on the card's view
    * and then stores the new code. Only after all transitions does it pass the updated codes, with
    * each player's position group and variant from playersBySlot or substitutes, to setCardBackground
    * and then bindPlayer on the card views.
     */

    // Moves the lineup cards between position codes for the current formation, then redraws every card
    private void changePositions(Boolean startedSecond) {
        // Unboxing startedSecond throws NullPointerException if it is null. The two branches hold
        // different tables for formationId 1 to 11, and any other formationId moves nothing and
        // only redraws. Each code field is tested at most once per formation, so a card moves at
        // most one step per call. Every new code differs from the code tested, so an immediate
        // second call with the same arguments moves nothing. A card whose code doesn't match keeps
        // it, so the outcome depends on the formation the codes came from.
        if (startedSecond) {
            // The animation starts before the field is updated. In two-argument calls the second
            // argument is the card's code before the move; here slot5View at 7 is animated with 7
            // and then stored as 6.
            if (formationId == 1) {
                if (row3Index == 7) {
                    animateSlotShift(slot5View, 7);
                    row3Index = 6;
                }
                if (row4Index == 9 || row4Index == 72) {
                    animateSlotOffset(slot6View, 9);
                    row4Index = 7;
                }
                if (row5Index == 11) {
                    animateSlotMoveB(slot7View, 11);
                    row5Index = 9;
                }
                if (row6Index == 12) {
                    animateSlotMoveB(slot8View, 12);
                    row6Index = 10;
                }
                if (row7Index == 14) {
                    animateSlotOffset(slot9View, 14);
                    row7Index = 12;
                }
                if (row8Index == 15) {
                    animateSlotShift(slot10View, 15);
                    row8Index = 14;
                }
            } else if (formationId == 2) {
                if (row3Index == 6) {
                    animateSlotVertical(slot5View, 6);
                    row3Index = 7;
                }
                // Codes 16 and 17 are entered and left only through the one-argument directional
                // animations. row4Index and row5Index take 16, and row6Index takes 17. Here
                // slot6View goes from 7 to 16 and slot8View from 10 to 17, and formation 3 in this
                // branch brings them to 8 and 11.
                if (row4Index == 7) {
                    animateSlotPullCenter(slot6View);
                    row4Index = 16;
                }
                if (row6Index == 10) {
                    animateSlotPullRight(slot8View);
                    row6Index = 17;
                }
            } else if (formationId == 3) {
                if (row4Index == 16) {
                    animateReturnHome(slot6View);
                    row4Index = 8;
                }
                if (row6Index == 17) {
                    animateShiftUpLeftWide(slot8View);
                    row6Index = 11;
                }
                if (row7Index == 12) {
                    animateSlotVertical(slot9View, 12);
                    row7Index = 13;
                }
                if (row8Index == 14) {
                    animateSlotVertical(slot10View, 14);
                    row8Index = 15;
                }
            } else if (formationId == 4) {
                if (row3Index == 7) {
                    animateSlotShift(slot5View, 7);
                    row3Index = 6;
                }
                if (row4Index == 8) {
                    animateSlotShift(slot6View, 8);
                    row4Index = 7;
                }
                if (row5Index == 9) {
                    animateSlotShift(slot7View, 9);
                    row5Index = 8;
                }
                if (row6Index == 11) {
                    animateSlotMoveB(slot8View, 11);
                    row6Index = 9;
                }
                if (row7Index == 13) {
                    animateSlotMoveA(slot9View, 13);
                    row7Index = 10;
                }
                if (row8Index == 15) {
                    animateSlotOffset(slot10View, 15);
                    row8Index = 13;
                }
            } else if (formationId == 5) {
                // Formation 5 in this branch also moves slot3View and slot4View: codes 4 and 5
                // step down to 3 and 4, just as slot5View to slot7View step down from 6, 7 and 8.
                if (slot3Id == 4) {
                    animateSlotShift(slot3View, 4);
                    slot3Id = 3;
                }
                if (slot4Index == 5) {
                    animateSlotShift(slot4View, 5);
                    slot4Index = 4;
                }
                if (row3Index == 6) {
                    animateSlotMoveC(slot5View, 6);
                    row3Index = 5;
                }
                if (row4Index == 7) {
                    animateSlotShift(slot6View, 7);
                    row4Index = 6;
                }
                if (row5Index == 8) {
                    animateSlotShift(slot7View, 8);
                    row5Index = 7;
                }
            } else if (formationId == 6) {
                if (row4Index == 6) {
                    animateSlotVertical(slot6View, 6);
                    row4Index = 7;
                }
                if (row5Index == 7) {
                    animateSlotPullCenter(slot7View);
                    row5Index = 16;
                }
                if (row6Index == 9) {
                    animateShiftUpRight(slot8View);
                    row6Index = 17;
                }
                if (row7Index == 10) {
                    animateSlotShift(slot9View, 10);
                    row7Index = 9;
                }
            } else if (formationId == 7) {
                // Formation 7 picks up where formation 6 in this branch leaves off. Running 6 then
                // 7 takes slot7View from 7 to 16 to 8, and slot9View from 10 to 9 to 12.
                if (row5Index == 16) {
                    animateReturnHome(slot7View);
                    row5Index = 8;
                }
                if (row6Index == 17) {
                    animateShiftDownLeftWide(slot8View);
                    row6Index = 9;
                }
                if (row7Index == 9) {
                    animateSlotShiftSmall(slot9View, 9);
                    row7Index = 12;
                }
                if (row8Index == 13) {
                    animateSlotVertical(slot10View, 13);
                    row8Index = 14;
                }
            } else if (formationId == 8) {
                // Formation 8 here tests the first eight cards against codes 1, 2, 3, 4, 5, 7, 8
                // and 9 and raises each one. Most rise by one; slot4View and slot5View rise by
                // two, to 6 and 7. row7Index and row8Index are left alone.
                if (row1Index == 1) {
                    animateSlotVertical(slot1View, 1);
                    row1Index = 2;
                }
                if (selectedIndex == 2) {
                    animateSlotVertical(slot2View, 2);
                    selectedIndex = 3;
                }
                if (slot3Id == 3) {
                    animateSlotVertical(slot3View, 3);
                    slot3Id = 4;
                }
                if (slot4Index == 4) {
                    animateSlotShiftMid(slot4View, 4);
                    slot4Index = 6;
                }
                if (row3Index == 5) {
                    animateSlotShiftMid(slot5View, 5);
                    row3Index = 7;
                }
                if (row4Index == 7) {
                    animateSlotVertical(slot6View, 7);
                    row4Index = 8;
                }
                if (row5Index == 8) {
                    animateSlotVertical(slot7View, 8);
                    row5Index = 9;
                }
                if (row6Index == 9) {
                    animateSlotVertical(slot8View, 9);
                    row6Index = 10;
                }
            } else if (formationId == 9) {
                if (row4Index == 8) {
                    animateSlotVertical(slot6View, 8);
                    row4Index = 9;
                }
                if (row5Index == 9) {
                    animateSlotVertical(slot7View, 9);
                    row5Index = 10;
                }
                if (row6Index == 10) {
                    animateSlotShiftWide(slot8View, 10);
                    row6Index = 11;
                }
                if (row7Index == 12) {
                    animateSlotVertical(slot9View, 12);
                    row7Index = 13;
                }
                if (row8Index == 14) {
                    animateSlotVertical(slot10View, 14);
                    row8Index = 15;
                }
            } else if (formationId == 10) {
                // Codes 71, 72, 91 and 92 are set only by formation 10 in either branch, on
                // slot4Index, row3Index, row4Index and row5Index respectively. Formation 11 in
                // this branch and formation 9 in the other branch take them back down. Here
                // slot4View at 6 is animated with 6 and stored as 71.
                if (slot4Index == 6) {
                    animateSlotVertical(slot4View, 6);
                    slot4Index = 71;
                }
                if (row3Index == 7) {
                    animatePositionShift(slot5View, 7);
                    row3Index = 72;
                }
                if (row4Index == 9) {
                    animateSlotOffset(slot6View, 9);
                    row4Index = 91;
                }
                if (row5Index == 10) {
                    animateSlotShift(slot7View, 10);
                    row5Index = 92;
                }
            } else if (formationId == 11) {
                if (row1Index == 2) {
                    animateSlotShift(slot1View, 2);
                    row1Index = 1;
                }
                if (selectedIndex == 3) {
                    animateSlotShift(slot2View, 3);
                    selectedIndex = 2;
                }
                // When a card leaves one of those codes, the animation receives 7 or 9 rather than
                // the stored value. For example, slot4View holding 71 is animated with 7 and
                // stored as 5.
                if (slot4Index == 71) {
                    animateSlotMoveB(slot4View, 7);
                    slot4Index = 5;
                }
                if (row3Index == 72) {
                    animateSlotOffset(slot5View, 9);
                    row3Index = 7;
                }
                if (row4Index == 91) {
                    animatePositionShift(slot6View, 7);
                    row4Index = 9;
                }
                if (row5Index == 92) {
                    animateSlotShiftMid(slot7View, 9);
                    row5Index = 11;
                }
                if (row6Index == 11) {
                    animateSlotVertical(slot8View, 11);
                    row6Index = 12;
                }
                if (row7Index == 13) {
                    animateSlotVertical(slot9View, 13);
                    row7Index = 14;
                }
            }
        } else {
            // The second table uses the same structure with its own transitions. For example,
            // formationId 3 here takes slot5View through slot10View from 6, 7, 8, 9, 10 and 13 to
            // 7, 8, 9, 11, 13 and 15. row7Index and row8Index can both pass through 13 in one call
            // because they are separate fields.
            if (formationId == 1) {
                if (row3Index == 7) {
                    animateSlotShift(slot5View, 7);
                    row3Index = 6;
                }
                if (row4Index == 16) {
                    animateShiftUpRightSmall(slot6View);
                    row4Index = 7;
                }
                if (row6Index == 17) {
                    animateShiftDownRight(slot8View);
                    row6Index = 10;
                }
            } else if (formationId == 2) {
                if (row4Index == 8) {
                    animateShiftUpLeft(slot6View);
                    row4Index = 16;
                }
                if (row6Index == 11) {
                    animateSlotPullLeft(slot8View);
                    row6Index = 17;
                }
                if (row7Index == 13) {
                    animateSlotShift(slot9View, 13);
                    row7Index = 12;
                }
                if (row8Index == 15) {
                    animateSlotShift(slot10View, 15);
                    row8Index = 14;
                }
            } else if (formationId == 3) {
                if (row3Index == 6) {
                    animateSlotVertical(slot5View, 6);
                    row3Index = 7;
                }
                if (row4Index == 7) {
                    animateSlotVertical(slot6View, 7);
                    row4Index = 8;
                }
                if (row5Index == 8) {
                    animateSlotVertical(slot7View, 8);
                    row5Index = 9;
                }
                if (row6Index == 9) {
                    animateSlotShiftMid(slot8View, 9);
                    row6Index = 11;
                }
                if (row7Index == 10) {
                    animateSlotShiftSmall(slot9View, 10);
                    row7Index = 13;
                }
                if (row8Index == 13) {
                    animatePositionShift(slot10View, 13);
                    row8Index = 15;
                }
            } else if (formationId == 4) {
                if (slot3Id == 3) {
                    animateSlotVertical(slot3View, 3);
                    slot3Id = 4;
                }
                if (slot4Index == 4) {
                    animateSlotVertical(slot4View, 4);
                    slot4Index = 5;
                }
                if (row3Index == 5) {
                    animateSlotShiftWide(slot5View, 5);
                    row3Index = 6;
                }
                if (row4Index == 6) {
                    animateSlotVertical(slot6View, 6);
                    row4Index = 7;
                }
                if (row5Index == 7) {
                    animateSlotVertical(slot7View, 7);
                    row5Index = 8;
                }
            } else if (formationId == 5) {
                if (row4Index == 7) {
                    animateSlotShift(slot6View, 7);
                    row4Index = 6;
                }
                if (row5Index == 16) {
                    animateShiftUpRightSmall(slot7View);
                    row5Index = 7;
                }
                if (row6Index == 17) {
                    animateShiftDownLeftWide(slot8View);
                    row6Index = 9;
                }
                if (row7Index == 9) {
                    animateSlotVertical(slot9View, 9);
                    row7Index = 10;
                }
            } else if (formationId == 6) {
                if (row5Index == 8) {
                    animateShiftUpLeft(slot7View);
                    row5Index = 16;
                }
                if (row6Index == 9) {
                    animateShiftUpRight(slot8View);
                    row6Index = 17;
                }
                // slot9View drops from 12 to 9 here. Formation 7 in the other branch takes it from
                // 9 back to 12.
                if (row7Index == 12) {
                    animateSlotMoveA(slot9View, 12);
                    row7Index = 9;
                }
                if (row8Index == 14) {
                    animateSlotShift(slot10View, 14);
                    row8Index = 13;
                }
            } else if (formationId == 7) {
                if (row1Index == 2) {
                    animateSlotShift(slot1View, 2);
                    row1Index = 1;
                }
                if (selectedIndex == 3) {
                    animateSlotShift(slot2View, 3);
                    selectedIndex = 2;
                }
                if (slot3Id == 4) {
                    animateSlotShift(slot3View, 4);
                    slot3Id = 3;
                }
                if (slot4Index == 6) {
                    animateSlotMoveB(slot4View, 6);
                    slot4Index = 4;
                }
                if (row3Index == 7) {
                    animateSlotMoveB(slot5View, 7);
                    row3Index = 5;
                }
                if (row4Index == 8) {
                    animateSlotShift(slot6View, 8);
                    row4Index = 7;
                }
                if (row5Index == 9) {
                    animateSlotShift(slot7View, 9);
                    row5Index = 8;
                }
                if (row6Index == 10) {
                    animateSlotShift(slot8View, 10);
                    row6Index = 9;
                }
            } else if (formationId == 8) {
                if (row4Index == 9) {
                    animateSlotShift(slot6View, 9);
                    row4Index = 8;
                }
                if (row5Index == 10) {
                    animateSlotShift(slot7View, 10);
                    row5Index = 9;
                }
                if (row6Index == 11) {
                    animateSlotMoveC(slot8View, 11);
                    row6Index = 10;
                }
                if (row7Index == 13) {
                    animateSlotShift(slot9View, 13);
                    row7Index = 12;
                }
                if (row8Index == 15) {
                    animateSlotShift(slot10View, 15);
                    row8Index = 14;
                }
            } else if (formationId == 9) {
                // Formation 9 in this branch maps 71, 72, 91 and 92 back to 6, 7, 9 and 10. These
                // differ from the 5, 7, 9 and 11 that formation 11 in the other branch produces.
                if (slot4Index == 71) {
                    animateSlotShift(slot4View, 7);
                    slot4Index = 6;
                }
                if (row3Index == 72) {
                    animateSlotOffset(slot5View, 9);
                    row3Index = 7;
                }
                if (row4Index == 91) {
                    animatePositionShift(slot6View, 7);
                    row4Index = 9;
                }
                if (row5Index == 92) {
                    animateSlotVertical(slot7View, 9);
                    row5Index = 10;
                }
            } else if (formationId == 10) {
                // Formation 10 in this branch starts slot4View from 5 rather than 6 and also
                // raises slot1View and slot2View by one. So the four high codes can be reached
                // from either table.
                if (row1Index == 1) {
                    animateSlotVertical(slot1View, 1);
                    row1Index = 2;
                }
                if (selectedIndex == 2) {
                    animateSlotVertical(slot2View, 2);
                    selectedIndex = 3;
                }
                if (slot4Index == 5) {
                    animateSlotShiftMid(slot4View, 5);
                    slot4Index = 71;
                }
                if (row3Index == 7) {
                    animatePositionShift(slot5View, 7);
                    row3Index = 72;
                }
                if (row4Index == 9) {
                    animateSlotOffset(slot6View, 9);
                    row4Index = 91;
                }
                if (row5Index == 11) {
                    animateSlotMoveB(slot7View, 11);
                    row5Index = 92;
                }
                if (row6Index == 12) {
                    animateSlotShift(slot8View, 12);
                    row6Index = 11;
                }
                if (row7Index == 14) {
                    animateSlotShift(slot9View, 14);
                    row7Index = 13;
                }
            } else if (formationId == 11) {
                if (row3Index == 6) {
                    animateSlotVertical(slot5View, 6);
                    row3Index = 7;
                }
                if (row4Index == 7) {
                    animatePositionShift(slot6View, 7);
                    row4Index = 9;
                }
                if (row5Index == 9) {
                    animateSlotShiftMid(slot7View, 9);
                    row5Index = 11;
                }
                if (row6Index == 10) {
                    animateSlotShiftMid(slot8View, 10);
                    row6Index = 12;
                }
                if (row7Index == 12) {
                    animatePositionShift(slot9View, 12);
                    row7Index = 14;
                }
                if (row8Index == 14) {
                    animateSlotVertical(slot10View, 14);
                    row8Index = 15;
                }
            }
        }

        // Redraw every card with its current position code
        slot1View.setCardBackground(playersBySlot.get(2).getPositionGroup(), playersBySlot.get(2).getPositionVariant(), row1Index);
        // Each background call reads its player from the map before any null check. A missing key
        // among 2 to 11 therefore throws NullPointerException in this pass, at the method call on
        // the map's result.
        slot2View.setCardBackground(playersBySlot.get(3).getPositionGroup(), playersBySlot.get(3).getPositionVariant(), selectedIndex);
        slot3View.setCardBackground(playersBySlot.get(4).getPositionGroup(), playersBySlot.get(4).getPositionVariant(), slot3Id);
        slot4View.setCardBackground(playersBySlot.get(5).getPositionGroup(), playersBySlot.get(5).getPositionVariant(), slot4Index);
        slot5View.setCardBackground(playersBySlot.get(6).getPositionGroup(), playersBySlot.get(6).getPositionVariant(), row3Index);
        slot6View.setCardBackground(playersBySlot.get(7).getPositionGroup(), playersBySlot.get(7).getPositionVariant(), row4Index);
        slot7View.setCardBackground(playersBySlot.get(8).getPositionGroup(), playersBySlot.get(8).getPositionVariant(), row5Index);
        slot8View.setCardBackground(playersBySlot.get(9).getPositionGroup(), playersBySlot.get(9).getPositionVariant(), row6Index);
        slot9View.setCardBackground(playersBySlot.get(10).getPositionGroup(), playersBySlot.get(10).getPositionVariant(), row7Index);
        slot10View.setCardBackground(playersBySlot.get(11).getPositionGroup(), playersBySlot.get(11).getPositionVariant(), row8Index);
        
        // Substitute cards are redrawn only for indexes that exist. An empty list skips all seven,
        // and entries beyond the seventh are never shown. With five substitutes, slot11View to
        // slot15View are redrawn and slot16View and slot17View are left as they were.
        if (substitutes.isEmpty() == false) {
            slot11View.setCardBackground(((Player) substitutes.get(0)).getPositionGroup(), ((Player) substitutes.get(0)).getPositionVariant(), sub1Index);
        }

        if (substitutes.size() > 1) {
            slot12View.setCardBackground(((Player) substitutes.get(1)).getPositionGroup(), ((Player) substitutes.get(1)).getPositionVariant(), sub2Index);
        }

        if (substitutes.size() > 2) {
            slot13View.setCardBackground(((Player) substitutes.get(2)).getPositionGroup(), ((Player) substitutes.get(2)).getPositionVariant(), activeSlotIndex);
        }

        if (substitutes.size() > 3) {
            slot14View.setCardBackground(((Player) substitutes.get(3)).getPositionGroup(), ((Player) substitutes.get(3)).getPositionVariant(), sub4Index);
        }

        if (substitutes.size() > 4) {
            slot15View.setCardBackground(((Player) substitutes.get(4)).getPositionGroup(), ((Player) substitutes.get(4)).getPositionVariant(), sub5Index);
        }

        if (substitutes.size() > 5) {
            slot16View.setCardBackground(((Player) substitutes.get(5)).getPositionGroup(), ((Player) substitutes.get(5)).getPositionVariant(), sub6Index);
        }

        if (substitutes.size() > 6) {
            slot17View.setCardBackground(((Player) substitutes.get(6)).getPositionGroup(), ((Player) substitutes.get(6)).getPositionVariant(), sub7Index);
        }

        // Binding runs only after every background has been set, and passes each card the same
        // code it received in setCardBackground.
        slot1View.bindPlayer(Objects.requireNonNull(playersBySlot.get(2)), row1Index);
        slot2View.bindPlayer(Objects.requireNonNull(playersBySlot.get(3)), selectedIndex);
        slot3View.bindPlayer(Objects.requireNonNull(playersBySlot.get(4)), slot3Id);
        slot4View.bindPlayer(Objects.requireNonNull(playersBySlot.get(5)), slot4Index);
        slot5View.bindPlayer(Objects.requireNonNull(playersBySlot.get(6)), row3Index);
        slot6View.bindPlayer(Objects.requireNonNull(playersBySlot.get(7)), row4Index);
        slot7View.bindPlayer(Objects.requireNonNull(playersBySlot.get(8)), row5Index);
        slot8View.bindPlayer(Objects.requireNonNull(playersBySlot.get(9)), row6Index);
        slot9View.bindPlayer(Objects.requireNonNull(playersBySlot.get(10)), row7Index);
        slot10View.bindPlayer(Objects.requireNonNull(playersBySlot.get(11)), row8Index);

        // Substitute cards also get clearRating with the value of getContextNullSafety after
        // binding, which the starting cards never get. They use the same list-size checks as the
        // background pass.
        if (substitutes.isEmpty() == false) {
            slot11View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(0)), sub1Index);
            slot11View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 1) {
            slot12View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(1)), sub2Index);
            slot12View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 2) {
            slot13View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(2)), activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 3) {
            slot14View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(3)), sub4Index);
            slot14View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 4) {
            slot15View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(4)), sub5Index);
            slot15View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 5) {
            slot16View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(5)), sub6Index);
            slot16View.clearRating(getContextNullSafety());
        }
        if (substitutes.size() > 6) {
            slot17View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(6)), sub7Index);
            slot17View.clearRating(getContextNullSafety());
        }
    }

    /*
    * Shows a match lineup as position views that the user rearranges by long-press drag, and moves
    * those views on the pitch according to per-slot tactical roles. dragDropSetup attaches this
    * fragment as the long-click and drag listener. commitChanges takes a source index and a target
    * index. Indices below 11 address playersBySlot under key index+1, and indices of 11 and up
    * address substitutes at offset index-11. It rebinds both views, updates the shared maps and
    * lists, stores each substitution through the database helpers, rebuilds derived state and reports
    * everything to callback. changeToAdvancedPosition reads formationId and the roles in advanceState
    * to choose which views to animate.
     */
	
	
    /**
     * For the current formationId, each listed slot whose role is 1 is animated by animateByTactic
     * and each whose role is -1 by animateSlotMove, both with that slot's position index. Any
     * other role leaves the view where it is. Many blocks check only one role value for a slot;
     * formation 2, for example, checks role 1 for slots 1 and 4 and role -1 for slots 9 and 10.
     */
    private void changeToAdvancedPosition() {
       
        // Formation 1 passes literal indices instead of the row fields, so slot5View goes to 6 and
        // slot10View goes to 14.
        if (formationId == 1) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, 1);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, 5);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, 6);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, 6);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, 7);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, 7);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, 9);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, 9);

            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, 10);
            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, 10);
            }
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, 12);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, 14);
        }
        if (formationId ==2) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 3) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);

            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 4) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);

            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);

            }

            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);

        }
        if (formationId ==5) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) animateByTactic(slot6View, row4Index);
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Formation 6 moves only slots 1 and 5, and only when their role is 1.
        if (formationId ==6) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
        }
        if (formationId == 7) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            else if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Formations 8, 9 and 10 first call moveTo3_CB_positions. Formations 8 and 9 then handle
        // slot 4 for both role values instead of role 1 alone.
        if (formationId == 8) {
            moveTo3_CB_positions();
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            else if (advanceState.getSlot4Role() == -1) animateSlotMove(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1)
            {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1)
            {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == 1)
            {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 9) {
            moveTo3_CB_positions();
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            else if (advanceState.getSlot4Role() == -1) animateSlotMove(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1)
            {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1)
            {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 10) {
            moveTo3_CB_positions();
            // Formation 10 moves slots 4 to 7 whatever their roles, and checks a role only for
            // slot 9.
            animateSlotMove(slot4View, row2Index);
            animateSlotMove(slot5View, row3Index);
            animateByTactic(slot6View, row4Index);
            animateByTactic(slot7View, row5Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
        }
        if (formationId == 11) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == -1) animateSlotMove(slot7View, row5Index);
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);
            if (advanceState.getSlot9Role() == -1) animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Runs after the formation blocks, so for formations 3, 9 and 10 moveTo3_ATK_positions
        // receives the slot 8 and slot 10 roles once the per-slot animations have been started.
        if (formationId == 3 || formationId == 9 || formationId == 10)
            moveTo3_ATK_positions(advanceState.getSlot8Role(), advanceState.getSlot10Role());
    }

    /**
     *
     * @return whether the current side still has substitutions left
     */
    private boolean checkIfsubValid() {
        // On the home side the result is false once homeSubsLeft drops below 1. On the away side it
        // is true while awaySubsLeft is at least 1. So an away side with awaySubsLeft 0 gets false,
        // and a home side with homeSubsLeft 2 gets true whatever awaySubsLeft holds.
        if (isHome && homeSubsLeft < 1) return false;
        return isHome || !(awaySubsLeft < 1);
    }

    /**
     * Fetches both players first, then rebinds the target view with the dragged player and the
     * source view with the displaced one, then updates the data according to which side of 11 each
     * index falls. When both indices are bench indices, no map or list changes, but the views are
     * still rebound and the callback still fires.
     */
    private void commitChanges(int dragSourceIndex, int dropTargetIndex) {

        Player playerDuringDrag;
        Player playerDuringDrop;

        // Source index 3 reads playersBySlot key 4, and source index 13 reads substitutes element
        // 2.
        if ((dragSourceIndex < 11)
        ) {
            playerDuringDrag = playersBySlot.get(dragSourceIndex + 1);
        } else {
            playerDuringDrag = (Player) substitutes.get((dragSourceIndex - 11));
        }

        if ((dropTargetIndex < 11)

        ) {
            playerDuringDrop = playersBySlot.get(dropTargetIndex + 1);
        } else {
            playerDuringDrop = (Player) substitutes.get((dropTargetIndex - 11));
        }


        // Views slot1View to slot17View match indices 1 to 17. Index 0 matches no branch, so no
        // view is rebound for it.
        if (dropTargetIndex == 1) {
            slot1View.bindPlayerNamed(playerDuringDrag, row1Index);
        } else if (dropTargetIndex == 2) {
            slot2View.bindPlayerNamed(playerDuringDrag, selectedIndex);
        } else if (dropTargetIndex == 3) {
            slot3View.bindPlayerNamed(playerDuringDrag, slot3Id);
        } else if (dropTargetIndex == 4) {
            slot4View.bindPlayerNamed(playerDuringDrag, row2Index);
        } else if (dropTargetIndex == 5) {
            slot5View.bindPlayerNamed(playerDuringDrag, row3Index);
        } else if (dropTargetIndex == 6) {
            slot6View.bindPlayerNamed(playerDuringDrag, row4Index);
        } else if (dropTargetIndex == 7) {
            slot7View.bindPlayerNamed(playerDuringDrag, row5Index);
        } else if (dropTargetIndex == 8) {
            slot8View.bindPlayerNamed(playerDuringDrag, row6Index);
        } else if (dropTargetIndex == 9) {
            slot9View.bindPlayerNamed(playerDuringDrag, row7Index);
        } else if (dropTargetIndex == 10) {
            slot10View.bindPlayerNamed(playerDuringDrag, row8Index);
        } else if (dropTargetIndex == 11) {
            slot11View.bindPlayerNamed(playerDuringDrag, sub1Index);
        } else if (dropTargetIndex == 12) {
            slot12View.bindPlayerNamed(playerDuringDrag, sub2Index);
        } else if (dropTargetIndex == 13) {
            slot13View.bindPlayerNamed(playerDuringDrag, activeSlotIndex);
        } else if (dropTargetIndex == 14) {
            slot14View.bindPlayerNamed(playerDuringDrag, sub4Index);
        } else if (dropTargetIndex == 15) {
            slot15View.bindPlayerNamed(playerDuringDrag, sub5Index);
        } else if (dropTargetIndex == 16) {
            slot16View.bindPlayerNamed(playerDuringDrag, sub6Index);
        } else if (dropTargetIndex == 17) {
            slot17View.bindPlayerNamed(playerDuringDrag, sub7Index);
        }


        // Same index-to-view mapping for the source, binding the player that stood at the target
        // so the two views show the exchange.
        if (dragSourceIndex == 1) {
            slot1View.bindPlayerNamed(playerDuringDrop, row1Index);
        } else if (dragSourceIndex == 2) {
            slot2View.bindPlayerNamed(playerDuringDrop, selectedIndex);
        } else if (dragSourceIndex == 3) {
            slot3View.bindPlayerNamed(playerDuringDrop, slot3Id);
        } else if (dragSourceIndex == 4) {
            slot4View.bindPlayerNamed(playerDuringDrop, row2Index);
        } else if (dragSourceIndex == 5) {
            slot5View.bindPlayerNamed(playerDuringDrop, row3Index);
        } else if (dragSourceIndex == 6) {
            slot6View.bindPlayerNamed(playerDuringDrop, row4Index);
        } else if (dragSourceIndex == 7) {
            slot7View.bindPlayerNamed(playerDuringDrop, row5Index);
        } else if (dragSourceIndex == 8) {
            slot8View.bindPlayerNamed(playerDuringDrop, row6Index);
        } else if (dragSourceIndex == 9) {
            slot9View.bindPlayerNamed(playerDuringDrop, row7Index);
        } else if (dragSourceIndex == 10) {
            slot10View.bindPlayerNamed(playerDuringDrop, row8Index);
        } else if (dragSourceIndex == 11) {
            slot11View.bindPlayerNamed(playerDuringDrop, sub1Index);
        } else if (dragSourceIndex == 12) {
            slot12View.bindPlayerNamed(playerDuringDrop, sub2Index);
        } else if (dragSourceIndex == 13) {
            slot13View.bindPlayerNamed(playerDuringDrop, activeSlotIndex);
        } else if (dragSourceIndex == 14) {
            slot14View.bindPlayerNamed(playerDuringDrop, sub4Index);
        } else if (dragSourceIndex == 15) {
            slot15View.bindPlayerNamed(playerDuringDrop, sub5Index);
        } else if (dragSourceIndex == 16) {
            slot16View.bindPlayerNamed(playerDuringDrop, sub6Index);
        } else if (this.dragSourceIndex == 17) {
            slot17View.bindPlayerNamed(playerDuringDrop, sub7Index);
        }

        // When both indices are on the pitch, the two map entries simply exchange players. No
        // substitution is counted and hasChanges is left untouched.
        if ((dropTargetIndex < 11)
                && (dragSourceIndex < 11)
        ) {
            // swap two players on the pitch
            playersBySlot.put(dragSourceIndex + 1, playerDuringDrop);
            playersBySlot.put(dropTargetIndex + 1, playerDuringDrag);

        } else if (dropTargetIndex < 11)
        {
            // a bench player is dropped onto a pitch slot
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            subsInNames.add(playerDuringDrag.getName());
            subsOutNames.add(playerDuringDrop.getName());

            // The entering bench player takes the target key and is removed from substitutes at
            // its bench offset. The player leaving the pitch is not added back to substitutes, so
            // the bench list shrinks by one.
            playersBySlot.put(dropTargetIndex + 1, playerDuringDrag);

            substitutes.remove((dragSourceIndex - 11));
            // The entering player's squad slot is recorded in subsInIds, which goes out with
            // the callback.
            subsInIds.add(playerDuringDrag.getSquadSlot());

            hasChanges = true;

            // Fee for the player leaving the pitch: round(marketValue * injury / 100), computed in
            // double before the int cast. For example, 2000 and 5 give 100.
            int salaryFee = (int) Math.round(((double) playerDuringDrop.getMarketValue() * playerDuringDrop.getInjury()) / 100);

                // Writes the leaving player's rating, fitness, harmony (fatigue plus 0.5),
                // appearance count and morale, plus the fee under his shirt number, then closes
                // the helper.
                GameDatabase db = new GameDatabase(getContextNullSafety());
                db.addPlayerRating(playerDuringDrop.getSquadSlot(), playerDuringDrop.getConfidence());
                db.updatePlayerFitness(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFitness());
                db.updateSquadHarmony(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFatigue()+0.5); //update harmony
                db.incrementAppearances(playerDuringDrop.getSquadSlot());
                db.updatePlayerMoral(playerDuringDrop.getSquadSlot(), playerDuringDrop.getForm()); //update happiness
                db.addTeamSalaries(salaryFee, playerDuringDrop.getShirtNumber());
                db.close();

            // Charges the substitution to the counter that mode selects and shows the new count; a
            // homeSubsLeft of 3 becomes 2.
            if (mode == 0) {
                homeSubsLeft--;
                subsCountLabel.setText(formatter.format(homeSubsLeft));
            } else {
                awaySubsLeft--;
                subsCountLabel.setText(formatter.format(awaySubsLeft));

            }

            // Clears any stored substitution record before saving the formation, season and both
            // counters, so the store holds only the latest counts.
            MatchSubsDbHelper s = new MatchSubsDbHelper(getContextNullSafety());
            s.clearSubstitutions();
            s.saveSubstitutions(homeTeamName, awayTeamName, homeSubsLeft, awaySubsLeft);
            s.close();

        } else if (dragSourceIndex < 11) {
            // a pitch player is dropped onto a bench slot
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            // Pitch player dragged onto a bench slot. The bench player at the target offset is
            // removed from substitutes and his squad slot is recorded, and the two names go to the
            // bench lists in the opposite order to the branch above.
            subsOutNames.add(playerDuringDrag.getName());
            subsInNames.add(playerDuringDrop.getName());
            playersBySlot.put(dragSourceIndex + 1, playerDuringDrag);

            substitutes.remove((dropTargetIndex - 11));
            subsInIds.add(playerDuringDrop.getSquadSlot());

            //make this value true only if a substitute is made.
            hasChanges = true;

            // The fee and the database writes here use playerDuringDrop, which in this branch is
            // the bench player taken from the target slot.
            int salaryFee = (int) Math.round(((double) playerDuringDrop.getMarketValue() * playerDuringDrop.getInjury()) / 100);
            GameDatabase db = new GameDatabase(getContextNullSafety());
            db.addPlayerRating(playerDuringDrop.getSquadSlot(), playerDuringDrop.getConfidence());
            db.updatePlayerFitness(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFitness());
            db.updateSquadHarmony(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFatigue()+0.5); //update harmony
            db.incrementAppearances(playerDuringDrop.getSquadSlot());
            db.updatePlayerMoral(playerDuringDrop.getSquadSlot(), playerDuringDrop.getForm()); //update happiness
            db.addTeamSalaries(salaryFee, playerDuringDrop.getShirtNumber());

            System.out.println("bonus_app_fee: " + salaryFee);
            db.close();


            // Same counter choice as the bench-to-pitch branch: mode 0 charges homeSubsLeft, and any
            // other mode charges awaySubsLeft.
            if (mode == 0) {
                homeSubsLeft--;
                subsCountLabel.setText(formatter.format(homeSubsLeft));
            } else {
                awaySubsLeft--;
                subsCountLabel.setText(formatter.format(awaySubsLeft));

            }

            // As in the other substitution branch, the stored record is replaced with the current
            // counters.
            MatchSubsDbHelper s = new MatchSubsDbHelper(getContextNullSafety());
            s.clearSubstitutions();
            s.saveSubstitutions(homeTeamName, awayTeamName, homeSubsLeft, awaySubsLeft);
            s.close();
        }

        // These rebuilds run only after the maps and lists have been updated, so the derived state
        // and the callback reflect the new lineup.
        buildFormationMaps();
       collectPlayerIds();
       setVisibleSubs();
       setCardsOnViews();
       setAdvancedPositions();


        // Clears the field copies so the next drag starts from 0.
        this.dropTargetIndex = 0;
        this.dragSourceIndex = 0;
        // Passes the full state to the listener, including hasChanges, which stays true after any
        // substitution.
        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), homeLineupIds, awayLineupIds, homeIdList, awayIdList, homeSquad.getRoles(), awaySquad.getRoles(), subsInNames,
                subsOutNames, yellowCards, redCards,subsInIds);


    }

    /**
     * Static entry point that lets code holding a fragment reference run its private
     * dragDropSetup.
     */
    static void callDragDropSetup(LineupFragment3 fragment) {
        fragment.dragDropSetup();
    }

    /**
     * Chooses a starting offset from slotIndex, then animates translationX pitchWidth*0.4 to the
     * right over 180 ms with a linear interpolator. With pitchWidth 1000, index 6 runs from -400
     * to 0, index 7 or 91 from -200 to 200, and any unlisted index from 0 to 400. Indices 12 and
     * 13 also set translationY to -pitchHeight/3, which is -300 for a height of 900.
     */
    private void animatePositionShift(CustomPositionView targetView, int slotIndex) {
        float deltaX = 0f;
        float deltaY = 0f;

        if (slotIndex == 6) {
            deltaX = -pitchWidth * 4f / 10f;
        } else if (slotIndex == 7 || slotIndex == 91) {
            deltaX = -pitchWidth * 2f / 10f;
        } else if (slotIndex == 12) {
            deltaX = -pitchWidth * 2f / 10f;
            deltaY = -pitchHeight * 3f / 9f;
        } else if (slotIndex == 13) {
            deltaY = -pitchHeight * 3f / 9f;
        }

        AnimatorSet animatorSet = new AnimatorSet();


        ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, "translationX",
                deltaX, deltaX + pitchWidth * 4f / 10f);
        // The vertical animator starts and ends at the same value, so it only fixes the vertical
        // offset for the run.
        ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, "translationY",
                deltaY, deltaY);

        animatorSet.playTogether(animX, animY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Resets every view before attaching listeners. Pitch views 1 to 10 always get this fragment
     * as long-click and drag listener. Each bench view k from 11 to 17 is handled only if
     * substitutes has an element at k-11: a positionGroup above 0 attaches both listeners, and any
     * other value clears both with null.
     */
    private void dragDropSetup() {

        slot1View.hideOverlay();
        slot2View.hideOverlay();
        slot3View.hideOverlay();
        slot4View.hideOverlay();
        slot5View.hideOverlay();
        slot6View.hideOverlay();
        slot7View.hideOverlay();
        slot8View.hideOverlay();
        slot9View.hideOverlay();
        slot10View.hideOverlay();
        slot11View.hideOverlay();
        slot12View.hideOverlay();
        slot13View.hideOverlay();
        slot14View.hideOverlay();
        slot15View.hideOverlay();
        slot16View.hideOverlay();
        slot17View.hideOverlay();

        slot1View.setOnLongClickListener(this);
        slot1View.setOnDragListener(this);
        slot2View.setOnLongClickListener(this);
        slot2View.setOnDragListener(this);
        slot3View.setOnLongClickListener(this);
        slot3View.setOnDragListener(this);
        slot4View.setOnLongClickListener(this);
        slot4View.setOnDragListener(this);
        slot5View.setOnLongClickListener(this);
        slot5View.setOnDragListener(this);
        slot6View.setOnLongClickListener(this);
        slot6View.setOnDragListener(this);

        slot7View.setOnLongClickListener(this);
        slot7View.setOnDragListener(this);
        slot8View.setOnLongClickListener(this);
        slot8View.setOnDragListener(this);
        slot9View.setOnLongClickListener(this);
        slot9View.setOnDragListener(this);
        slot10View.setOnLongClickListener(this);
        slot10View.setOnDragListener(this);
        // bench slots are draggable only for players with a position group
        if (!substitutes.isEmpty()) {if ( ((Player) substitutes.get(0)).getPositionGroup() > 0) {
            slot11View.setOnLongClickListener(this);
            slot11View.setOnDragListener(this);
        } else {
            slot11View.setOnLongClickListener(null);
            slot11View.setOnDragListener(null);
        }}
        if (substitutes.size() > 1) {if ( ((Player) substitutes.get(1)).getPositionGroup() > 0) {
            slot12View.setOnLongClickListener(this);
            slot12View.setOnDragListener(this);
        } else {
            slot12View.setOnLongClickListener(null);
            slot12View.setOnDragListener(null);
        }}
        if (substitutes.size() > 2) {if ( ((Player) substitutes.get(2)).getPositionGroup() > 0) {
            slot13View.setOnLongClickListener(this);
            slot13View.setOnDragListener(this);
        } else {
            slot13View.setOnLongClickListener(null);
            slot13View.setOnDragListener(null);
        }}

        if (substitutes.size() > 3) {if ( ((Player) substitutes.get(3)).getPositionGroup() > 0) {
            slot14View.setOnLongClickListener(this);
            slot14View.setOnDragListener(this);
        } else {
            slot14View.setOnLongClickListener(null);
            slot14View.setOnDragListener(null);
        }}
        if (substitutes.size() > 4) {if ( ((Player) substitutes.get(4)).getPositionGroup() > 0) {
            slot15View.setOnLongClickListener(this);
            slot15View.setOnDragListener(this);
        } else {
            slot15View.setOnLongClickListener(null);
            slot15View.setOnDragListener(null);
        }}

        if (substitutes.size() > 5) {if ( ((Player) substitutes.get(5)).getPositionGroup() > 0) {
            slot16View.setOnLongClickListener(this);
            slot16View.setOnDragListener(this);
        } else {
            slot16View.setOnLongClickListener(null);
            slot16View.setOnDragListener(null);
        }}
        if (substitutes.size() > 6) {if ( ((Player) substitutes.get(6)).getPositionGroup() > 0) {
            slot17View.setOnLongClickListener(this);
            slot17View.setOnDragListener(this);
        } else {
            slot17View.setOnLongClickListener(null);
            slot17View.setOnDragListener(null);
        }}
    }

    /**
     * Static entry point that runs the fragment's enableORdisableAdvancedRoles.
     */
    static void callEnableOrDisableAdvancedRoles(LineupFragment3 fragment) {
        fragment.enableORdisableAdvancedRoles();
    }

    /*
    * Positions and labels the player slots of a lineup pitch screen. Two animation helpers slide a
    * slot's view onto its spot, with offsets taken as fractions of pitchWidth and pitchHeight. Those
    * fields must hold the measured pitch size before either helper is called; while they are 0, every
    * slot animates to offset 0 with no visible movement. enableORdisableAdvancedRoles compares
    * isHome with mode. It either writes the players stored in playersBySlot into the text
    * labels and greys out every role button, or hands control to setAdvancedPositions.
    * callFillPositions lets static code trigger fillPositions on a given instance.
     */

    /**
     * Animates a slot view on one side of the layout. Each branch fixes translationX at the slot's
     * column and slides translationY down by one step of pitchHeight * .925/9, ending on the
     * slot's row. Slot ids other than 1 and 5 to 10 start no animation.
     */
    private void animateLeftSlots(CustomPositionView view, int slotId) {
        if (slotId == 1) {
            // Column offset from the pitch centre: slots 1 and 6 sit at -0.4 of the width, so a
            // 1000 px wide pitch puts the view 400 px left of centre.
            float arrivalX = -pitchWidth * 4/10;
            // The start point is one step above the row at 3/9 of the height. With pitchHeight 900
            // the step is 92.5, so the view starts at 207.5 and ends at 300.
            float arrivalY = pitchHeight * 3/9 + (float) (-pitchHeight * .925/9);

            // Start and end values are equal, so X is set at once and held for the whole animation
            // rather than moved.
            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            // Subtracting the negative step adds it back, which is why the end value lands exactly
            // on the row offset.
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            // Both axes run together for 180 ms at constant speed.
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Slot 5 shares slot 1's row but sits at +0.4 of the width, on the opposite side.
        if (slotId == 5) {
            float arrivalX = pitchWidth * 4/10;
            float arrivalY = pitchHeight * 3/9 + (float) (-pitchHeight * .925/9);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Slots 6 to 10 form a row at zero vertical offset, spread across the columns -0.4, -0.2,
        // 0, 0.2 and 0.4 of the width. Each starts one step above that row.
        if (slotId == 6) {
            float arrivalX = -pitchWidth * 4/10;
            float arrivalY = (float) (-pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 7) {
            float arrivalX = -pitchWidth * 2/10;
            float arrivalY = (float) (-pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 8) {
            float arrivalX = 0f;
            float arrivalY = (float) (-pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 9) {
            float arrivalX = pitchWidth * 2/10;
            float arrivalY = (float) (-pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 10) {
            float arrivalX = pitchWidth * 4/10;
            float arrivalY = (float) (-pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (-pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * Chooses between plain and advanced display of the lineup. The plain branch runs when
     * isHome is true with mode 1, or false with mode 0. Every other combination hands
     * over to setAdvancedPositions.
     */
    private void enableORdisableAdvancedRoles() {
        if ((isHome && mode == 1) || (!isHome && mode == 0)) {
            // Show plain player names (or the placeholder) and dim the role buttons
            Player player2 = playersBySlot.get(2);
            // Throws NullPointerException as soon as a slot has no entry, before the labels for
            // later slots are written, so a partial map leaves the earlier labels already updated.
            Objects.requireNonNull(player2);
            // A player with id 0 marks an empty slot and shows the ResourceIds3.no_player_label text instead of a
            // name. Both the name and that text are upper-cased using the default locale.
            if (player2.getId() != 0) row1NameLabel.setText(player2.getName().toUpperCase()); else row1NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player5 = playersBySlot.get(5);
            Objects.requireNonNull(player5);
            if (player5.getId() != 0) row2NameLabel.setText(player5.getName().toUpperCase()); else row2NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player6 = playersBySlot.get(6);
            Objects.requireNonNull(player6);
            if (player6.getId() != 0) row3NameLabel.setText(player6.getName().toUpperCase()); else row3NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player7 = playersBySlot.get(7);
            Objects.requireNonNull(player7);
            if (player7.getId() != 0) row4NameLabel.setText(player7.getName().toUpperCase()); else row4NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player8 = playersBySlot.get(8);
            Objects.requireNonNull(player8);
            if (player8.getId() != 0) row5NameLabel.setText(player8.getName().toUpperCase()); else row5NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player9 = playersBySlot.get(9);
            Objects.requireNonNull(player9);
            if (player9.getId() != 0) row6NameLabel.setText(player9.getName().toUpperCase()); else row6NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player10 = playersBySlot.get(10);
            Objects.requireNonNull(player10);
            if (player10.getId() != 0) row7NameLabel.setText(player10.getName().toUpperCase()); else row7NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());
            Player player11 = playersBySlot.get(11);
            Objects.requireNonNull(player11);
            if (player11.getId() != 0) row8NameLabel.setText(player11.getName().toUpperCase()); else row8NameLabel.setText(getString(ResourceIds3.no_player_label).toUpperCase());


            // Alpha .35 plus setClickable(false) greys out and disables each role button. Every
            // button field is covered, so none stays active in the plain display.
            row1RaiseButton.setAlpha(.35f);
            row1RaiseButton.setClickable(false);

            row8RaiseButton.setAlpha(.35f);
            row8RaiseButton.setClickable(false);

            row2RaiseButton.setAlpha(.35f);
            row2RaiseButton.setClickable(false);

            row3RaiseButton.setAlpha(.35f);
            row3RaiseButton.setClickable(false);

            row4RaiseButton.setAlpha(.35f);
            row4RaiseButton.setClickable(false);

            row5RaiseButton.setAlpha(.35f);
            row5RaiseButton.setClickable(false);

            row6RaiseButton.setAlpha(.35f);
            row6RaiseButton.setClickable(false);

            row7RaiseButton.setAlpha(.35f);
            row7RaiseButton.setClickable(false);

            row8RaiseButton.setAlpha(.35f);
            row8RaiseButton.setClickable(false);

            row1LowerButton.setAlpha(.35f);
            row1LowerButton.setClickable(false);

            row2LowerButton.setAlpha(.35f);
            row2LowerButton.setClickable(false);

            row3LowerButton.setAlpha(.35f);
            row3LowerButton.setClickable(false);

            row4LowerButton.setAlpha(.35f);
            row4LowerButton.setClickable(false);

            row5LowerButton.setAlpha(.35f);
            row5LowerButton.setClickable(false);

            row6LowerButton.setAlpha(.35f);
            row6LowerButton.setClickable(false);

            row7LowerButton.setAlpha(.35f);
            row7LowerButton.setClickable(false);

            row8LowerButton.setAlpha(.35f);
            row8LowerButton.setClickable(false);

        } else {
            // Runs whenever the flag and mode disagree, or when mode is outside 0 and 1. Labels
            // and buttons are then left to setAdvancedPositions.
            setAdvancedPositions();
        }
    }

    /**
     * Static bridge that calls fillPositions on the given fragment; passing null throws
     * NullPointerException.
     */
    static void callFillPositions(LineupFragment3 fragment) {
        fragment.fillPositions();
    }

    /**
     * Mirror of animateLeftSlots with the step sign flipped: views start one step below their row
     * and slide up onto it. Handles slots 6 to 15; other ids do nothing.
     */
    private void animateRightSlots(CustomPositionView view, int slotId) {
        if (slotId == 6) {
            float arrivalX = -pitchWidth * 4/10;
            // Slots 6 to 10 use the same columns and zero row as the left helper. They start at
            // +pitchHeight * .925/9, e.g. 92.5 on a 900 px pitch, and finish at 0.
            float arrivalY = (float) (pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 7) {
            float arrivalX = -pitchWidth * 2/10;
            float arrivalY = (float) (pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 8) {
            float arrivalX = 0f;
            float arrivalY = (float) (pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 9) {
            float arrivalX = pitchWidth * 2/10;
            float arrivalY = (float) (pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 10) {
            float arrivalX = pitchWidth * 4/10;
            float arrivalY = (float) (pitchHeight * .925/9) + 0f;

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Slots 11 to 15 share a row at -3/9 of the height, 300 px above centre on a 900 px pitch.
        // Slot 11 starts 92.5 below that row, at -207.5.
        if (slotId == 11) {
            float arrivalX = -pitchWidth * 4/10;
            float arrivalY = -pitchHeight * 3/9 + (float) (pitchHeight * .925/9);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Slots 12 to 14 use a smaller step of .825/9. On a 900 px pitch they start at -217.5 and
        // travel 82.5 instead of 92.5 to reach -300.
        if (slotId == 12) {
            float arrivalX = -pitchWidth * 2/10;
            float arrivalY = -pitchHeight * 3/9 + (float) (pitchHeight * .825/9);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .825/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 13) {
            float arrivalX = 0f;
            float arrivalY = -pitchHeight * 3/9 + (float) (pitchHeight * .825/9);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .825/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotId == 14) {
            float arrivalX = pitchWidth * 2/10;
            float arrivalY = -pitchHeight * 3/9 + (float) (pitchHeight * .825/9);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .825/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Slot 15 mirrors slot 11 at +0.4 of the width and goes back to the larger .925/9 step.
        if (slotId == 15) {
            float arrivalX = pitchWidth * 4/10;
            float arrivalY = -pitchHeight * 3/9 + (float) (pitchHeight * .925/9);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", arrivalX, arrivalX);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", arrivalY, arrivalY - (float) (pitchHeight * .925/9));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveX, moveY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /*
    * Shows a lineup on pitch cards: ten starting cards filled from playersBySlot under keys 2 to 11,
    * and up to seven bench cards filled from substitutes, each tagged with a position id that depends
    * on the formation. giveIdToPos turns formationId into those ids. fillPositions then binds players
    * and backgrounds with them and finally calls setCardsOnViews, which marks each starting card with
    * a card state looked up through homeLineupIds or awayLineupIds, depending on mode. The
    * animateSlotShift methods slide one card across the pitch in fractions of pitchWidth and
    * pitchHeight. The remaining handlers toggle overlays on all seventeen cards or defer a slot
    * change.
     */
    public static LineupFragment3 newInstance() {
        return new LineupFragment3();
    }

    /**
     * Binds every card, then styles it, then applies card markers. The ten starters are mandatory:
     * a missing key in playersBySlot throws at requireNonNull before any background is set. Bench
     * cards are filled only up to substitutes.size(), so with three substitutes slot11View to
     * slot13View are bound and slot14View to slot17View keep their previous content. The ids
     * passed in come from fields that giveIdToPos sets, so that method needs to run first.
     */
    private void fillPositions(){
        slot1View.bindPlayer(Objects.requireNonNull(playersBySlot.get(2)),row1Index);
        slot2View.bindPlayer(Objects.requireNonNull(playersBySlot.get(3)),selectedIndex);
        slot3View.bindPlayer(Objects.requireNonNull(playersBySlot.get(4)),slot3Id);
        slot4View.bindPlayer(Objects.requireNonNull(playersBySlot.get(5)),row2Index);
        slot5View.bindPlayer(Objects.requireNonNull(playersBySlot.get(6)),row3Index);
        slot6View.bindPlayer(Objects.requireNonNull(playersBySlot.get(7)),row4Index);
        slot7View.bindPlayer(Objects.requireNonNull(playersBySlot.get(8)),row5Index);
        slot8View.bindPlayer(Objects.requireNonNull(playersBySlot.get(9)),row6Index);
        slot9View.bindPlayer(Objects.requireNonNull(playersBySlot.get(10)),row7Index);
        slot10View.bindPlayer(Objects.requireNonNull(playersBySlot.get(11)),row8Index);


        // Bench cards get clearRating right after bindPlayer; the ten starting cards never do.
        if (!substitutes.isEmpty()) {
            slot11View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(0)), sub1Index);
            slot11View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 1) {
            slot12View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(1)), sub2Index);
            slot12View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 2) {
            slot13View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(2)), activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 3) {
            slot14View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(3)), sub4Index);
            slot14View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 4) {
            slot15View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(4)), sub5Index);
            slot15View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 5) {
            slot16View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(5)), sub6Index);
            slot16View.clearRating(getContextNullSafety());
        }

        if (substitutes.size() > 6) {
            slot17View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(6)), sub7Index);
            slot17View.clearRating(getContextNullSafety());
        }

        // Backgrounds use the player's position group and variant plus the same id given to
        // bindPlayer, so each card's style follows the current formation. These calls skip the
        // null check because the requireNonNull calls above have already thrown for any missing
        // starter.
        slot1View.setCardBackground(
                playersBySlot.get(2).getPositionGroup(),
                playersBySlot.get(2).getPositionVariant(),
                row1Index);

        slot2View.setCardBackground(
                playersBySlot.get(3).getPositionGroup(),
                playersBySlot.get(3).getPositionVariant(),
                selectedIndex);

        slot3View.setCardBackground(
                playersBySlot.get(4).getPositionGroup(),
                playersBySlot.get(4).getPositionVariant(),
                slot3Id);

        slot4View.setCardBackground(
                playersBySlot.get(5).getPositionGroup(),
                playersBySlot.get(5).getPositionVariant(),
                row2Index);

        slot5View.setCardBackground(
                playersBySlot.get(6).getPositionGroup(),
                playersBySlot.get(6).getPositionVariant(),
                row3Index);

        slot6View.setCardBackground(
                playersBySlot.get(7).getPositionGroup(),
                playersBySlot.get(7).getPositionVariant(),
                row4Index);

        slot7View.setCardBackground(
                playersBySlot.get(8).getPositionGroup(),
                playersBySlot.get(8).getPositionVariant(),
                row5Index);

        slot8View.setCardBackground(
                playersBySlot.get(9).getPositionGroup(),
                playersBySlot.get(9).getPositionVariant(),
                row6Index);

        slot9View.setCardBackground(
                playersBySlot.get(10).getPositionGroup(),
                playersBySlot.get(10).getPositionVariant(),
                row7Index);

        slot10View.setCardBackground(
                playersBySlot.get(11).getPositionGroup(),
                playersBySlot.get(11).getPositionVariant(),
                row8Index);


        // Same size guards as the binding step, so a background is never requested for a bench
        // card that received no player.
        if (!substitutes.isEmpty()) {
            slot11View.setCardBackground(
                    ((Player)substitutes.get(0)).getPositionGroup(),
                    ((Player)substitutes.get(0)).getPositionVariant(),
                    sub1Index);
        }

        if (substitutes.size() > 1) {
            slot12View.setCardBackground(
                    ((Player)substitutes.get(1)).getPositionGroup(),
                    ((Player)substitutes.get(1)).getPositionVariant(),
                    sub2Index);
        }

        if (substitutes.size() > 2) {
            slot13View.setCardBackground(
                    ((Player)substitutes.get(2)).getPositionGroup(),
                    ((Player)substitutes.get(2)).getPositionVariant(),
                    activeSlotIndex);
        }

        if (substitutes.size() > 3) {
            slot14View.setCardBackground(
                    ((Player)substitutes.get(3)).getPositionGroup(),
                    ((Player)substitutes.get(3)).getPositionVariant(),
                    sub4Index);
        }

        if (substitutes.size() > 4) {
            slot15View.setCardBackground(
                    ((Player)substitutes.get(4)).getPositionGroup(),
                    ((Player)substitutes.get(4)).getPositionVariant(),
                    sub5Index);
        }

        if (substitutes.size() > 5) {
            slot16View.setCardBackground(
                    ((Player)substitutes.get(5)).getPositionGroup(),
                    ((Player)substitutes.get(5)).getPositionVariant(),
                    sub6Index);
        }

        if (substitutes.size() > 6) {
            slot17View.setCardBackground(
                    ((Player)substitutes.get(6)).getPositionGroup(),
                    ((Player)substitutes.get(6)).getPositionVariant(),
                    sub7Index);
        }
        // Called last, once every card already holds its player and background.
        setCardsOnViews();
    }

    /**
     * Fills the position-id fields from formationId. Bench ids are zeroed in every case, but
     * starting ids change only inside a matching branch, so an unknown formationId keeps the
     * previous formation's ids. Example: formationId 8 gives slot1View 2, slot2View 3, slot3View
     * 4, and slot4View to slot10View 6, 7, 8, 9, 10, 12, 14.
     */
    private void giveIdToPos() {
        sub1Index=0;
        sub2Index=0;
        activeSlotIndex=0;
        sub4Index=0;
        sub5Index=0;
        sub6Index=0;
        sub7Index=0;

        if(formationId==1){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;

            row2Index=5;
            row3Index=6;
            row4Index=7;
            row5Index=9;
            row6Index=10;
            row7Index=12;
            row8Index=14;
        }else if(formationId==2){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=7;
            // Formations 2 and 6 use ids 16 and 17, above the 1 to 15 range the other tables stay
            // within.
            row4Index=16;
            row5Index=9;
            row6Index=17;
            row7Index=12;
            row8Index=14;
        }else if(formationId==3){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=7;
            row4Index=8;
            row5Index=9;
            row6Index=11;
            row7Index=13;
            row8Index=15;
        }else if(formationId==4){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;
            row2Index=5;
            row3Index=6;
            row4Index=7;
            row5Index=8;
            row6Index=9;
            row7Index=10;
            row8Index=13;
        }else if(formationId==5){
            row1Index=1;
            selectedIndex=2;
            slot3Id=3;
            row2Index=4;
            row3Index=5;
            row4Index=6;
            row5Index=7;
            row6Index=9;
            row7Index=10;
            row8Index=13;
        }
        else if(formationId==6){
            row1Index=1;
            selectedIndex=2;
            slot3Id=3;
            row2Index=4;
            row3Index=5;
            row4Index=7;
            row5Index=16;
            row6Index=17;
            row7Index=9;
            row8Index=13;
        }
        else if(formationId==7) {
            row1Index = 1;
            selectedIndex = 2;
            slot3Id = 3;
            row2Index = 4;
            row3Index = 5;
            row4Index = 7;
            row5Index = 8;
            row6Index = 9;
            row7Index = 12;
            row8Index = 14;
        }else if(formationId==8) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            row2Index = 6;
            row3Index = 7;
            row4Index = 8;
            row5Index = 9;
            row6Index = 10;
            row7Index = 12;
            row8Index = 14;
        }
        else if(formationId==9) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            row2Index = 6;
            row3Index = 7;
            row4Index = 9;
            row5Index = 10;
            row6Index = 11;
            row7Index = 13;
            row8Index = 15;
        }
        else if(formationId==10) {
            row1Index = 2;
            selectedIndex = 3;
            slot3Id = 4;
            // Formation 10 alone uses the two-digit ids 71, 72, 91 and 92; animateSlotShiftMid
            // handles 92 the same way as 9.
            row2Index = 71;
            row3Index = 72;
            row4Index = 91;
            row5Index = 92;
            row6Index = 11;
            row7Index = 13;
            row8Index = 15;
        }
        else if(formationId==11){
            row1Index=1;
            selectedIndex=2;
            slot3Id=4;

            row2Index=5;
            row3Index=7;
            row4Index=9;
            row5Index=11;
            row6Index=12;
            row7Index=14;
            row8Index=15;
        }
    }

    /**
     * Moves a card 4/10 of the pitch width left and 3/9 of its height up over 180 ms at constant
     * speed. Only the start X depends on slotId: with pitchWidth 1000, slotId 10 runs 400 to 0,
     * slotId 9 runs 200 to -200, and any other id runs 0 to -400. Y always starts at 0, so the
     * card jumps there first whatever translation it had.
     */
    private void animateSlotShiftSmall(CustomPositionView card, int slotId) {
        float targetTranX = 0f;

        if (slotId == 9) {
            targetTranX = pitchWidth * 2f / 10;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 4f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        0f,          0f - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Same motion pattern with a 6/10 width leftward and 3/9 height upward shift, and a start
     * point chosen per slotId on both axes. With pitchWidth 1000 and pitchHeight 900, slotId 4
     * runs X 200 to -400 and Y 300 to 0, while slotId 11 runs X -400 to -1000 and Y -300 to -600.
     * Unlisted ids start at 0,0.
     */
    private void animateSlotShiftMid(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 4) {
            targetTranX = pitchWidth * 2f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 11) {
            targetTranX = -pitchWidth * 4f / 10;
            targetTranY = -pitchHeight * 3f / 9;
        } else if (slotId == 5) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 7) {
            targetTranX = -pitchWidth * 2f / 10;
            targetTranY = 0f;
        } else if (slotId == 9 || slotId == 92) {
            targetTranX = pitchWidth * 2f / 10;
            targetTranY = 0f;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = 0f;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 6f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
    /**
     * Shifts a card 8/10 of the width left and 3/9 of the height up; only slotId 5 and 10 get
     * non-zero starts. With pitchWidth 1000 and pitchHeight 900, slotId 5 runs X 400 to -400 and Y
     * 300 to 0, and slotId 10 runs X 400 to -400 and Y 0 to -300.
     */
    private void animateSlotShiftWide(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 5) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = pitchHeight * 3f / 9;
        } else if (slotId == 10) {
            targetTranX = pitchWidth * 4f / 10;
            targetTranY = 0f;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX - (pitchWidth * 8f / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (pitchHeight * 3f / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * A short nudge rather than a slide: X grows by 0.25/10 of the width and Y falls by 0.5/9 of
     * the height. With pitchWidth 1000 and pitchHeight 900, slotId 11 runs X -375 to -350 and
     * every other id runs 325 to 350, both with Y -250 to -300. The end points therefore mirror
     * each other at 0.35 of the width, exactly 3/9 of the height up.
     */
    private void animateSlotShiftCenter(CustomPositionView card, int slotId) {
        float targetTranX = 0f;
        float targetTranY = 0f;

        if (slotId == 11) {
            targetTranX = -pitchWidth * 4f / 10 + (float) ((pitchWidth *0.25) / 10);
            targetTranY = -pitchHeight * 3f / 9 + (float) ((pitchHeight *0.5) / 9);
        } else{
            targetTranX = pitchWidth * 4f / 10 - (float) ((pitchWidth *0.75) / 10);
            targetTranY = -pitchHeight * 3f / 9 + (float) ((pitchHeight *0.5) / 9);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(card, "translationX",
                        targetTranX, targetTranX + (float) ((pitchWidth *0.25) / 10)),
                ObjectAnimator.ofFloat(card, "translationY",
                        targetTranY, targetTranY - (float) ((pitchHeight *0.5) / 9))
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    // Collects the card state per player id (0 = none, booked count, 3 = sent off) and shows it on the pitch cards
    private void setCardsOnViews() {
        // Three passes build cardsByPlayer keyed by player id. The first puts 0 for every player
        // id in the active slot map, so players with nothing recorded still get a cleared marker.
        Integer noCard = 0;
        Integer redCard = 3;
        HashMap cardsByPlayer = new HashMap<>();
        if (mode == 0) {
            for (Map.Entry entry : (Set<Map.Entry>) homeLineupIds.entrySet()) {
                cardsByPlayer.put((Integer) entry.getValue(), noCard);
            }
            // Nested scan: an entry counts only if its key is one of the active map's player ids
            // and its value is above 0; zero or negative values leave the 0 in place. A match is
            // rewritten once for each slot entry holding that id, always with the same value.
            for (Map.Entry entry : (Set<Map.Entry>) yellowCards.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) homeLineupIds.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), (Integer) entry.getValue());
                    }
                }
            }
            // Runs after the yellowCards pass, so a player with a positive value in both maps ends
            // with 3. Example: yellowCards gives player 7 the value 1 and redCards gives it 2, so
            // cardsByPlayer ends with 7 mapped to 3.
            for (Map.Entry entry : (Set<Map.Entry>) redCards.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) homeLineupIds.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), redCard);
                    }
                }
            }
        } else {
            // Same three passes as above, driven by awayLineupIds instead of homeLineupIds.
            for (Map.Entry entry : (Set<Map.Entry>) awayLineupIds.entrySet()) {
                cardsByPlayer.put((Integer) entry.getValue(), noCard);
            }
            for (Map.Entry entry : (Set<Map.Entry>) yellowCards.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) awayLineupIds.entrySet()) {
                    if (((Integer) slotEntry.getValue()).equals(entry.getKey())
                            && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), (Integer) entry.getValue());
                    }
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) redCards.entrySet()) {
                for (Map.Entry slotEntry : (Set<Map.Entry>) awayLineupIds.entrySet()) {
                    if (Objects.equals(slotEntry.getValue(), entry.getKey()) && ((Integer) entry.getValue()).intValue() > 0) {
                        cardsByPlayer.put((Integer) entry.getKey(), redCard);
                    }
                }
            }
        }
        // Applies the map to the starting cards: each player id is compared with the Player ids
        // in playersBySlot, and the matching slot key picks the card. Keys outside 2 to 11 hit no
        // branch, and a player id absent from playersBySlot never matches, so neither gets a
        // marker.
        for (Map.Entry cardEntry : (Set<Map.Entry>) cardsByPlayer.entrySet()) {
            for (Map.Entry slotEntry : playersBySlot.entrySet()) {
                // Every playersBySlot value must be a non-null Player, because a null value would
                // throw on getId here.
                if (((Integer) cardEntry.getKey()).intValue() == ((Player) slotEntry.getValue()).getId()) {
                    int slot = ((Integer) slotEntry.getKey()).intValue();
                    if (slot == 2) {
                        slot1View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 3) {
                        slot2View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 4) {
                        slot3View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 5) {
                        slot4View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 6) {
                        slot5View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 7) {
                        slot6View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 8) {
                        slot7View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 9) {
                        slot8View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 10) {
                        slot9View.setCard((Integer) cardEntry.getValue());
                    } else if (slot == 11) {
                        slot10View.setCard((Integer) cardEntry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Runs commitChanges with the two slot ids no sooner than 200 ms later, on the main thread's
     * looper, so the change always lands on the UI thread.
     */
    private void scheduleCommitChanges(int slotId1, int slotId2, DialogInterface dialogInterface, int which) {
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                commitChanges(slotId1, slotId2), 200);
    }

    /**
     * Reads positionsSwitch.isChecked() rather than the isChecked argument, and applies one state
     * to all seventeen cards, starters and bench alike.
     */
    private void onAdvancedSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (positionsSwitch.isChecked()) {
            // ABILITA overlay su tutte le card
            slot1View.showOverlay();
            slot2View.showOverlay();
            slot3View.showOverlay();
            slot4View.showOverlay();
            slot5View.showOverlay();
            slot6View.showOverlay();
            slot7View.showOverlay();
            slot8View.showOverlay();
            slot9View.showOverlay();
            slot10View.showOverlay();

            slot11View.showOverlay();
            slot12View.showOverlay();
            slot13View.showOverlay();
            slot14View.showOverlay();
            slot15View.showOverlay();

            slot16View.showOverlay();
            slot17View.showOverlay();

        } else {
            // With the switch off, every card's overlay is hidden; there is no per-card overlay
            // state, so each toggle changes all cards together.
            slot1View.hideOverlay();
            slot2View.hideOverlay();
            slot3View.hideOverlay();
            slot4View.hideOverlay();
            slot5View.hideOverlay();
            slot6View.hideOverlay();
            slot7View.hideOverlay();
            slot8View.hideOverlay();
            slot9View.hideOverlay();
            slot10View.hideOverlay();
            slot11View.hideOverlay();
            slot12View.hideOverlay();
            slot13View.hideOverlay();
            slot14View.hideOverlay();
            slot15View.hideOverlay();
            slot16View.hideOverlay();
            slot17View.hideOverlay();
        }
    }

    /**
     * Step order is the difference between this and resetPositionsAndAdvanced: here
     * setAdvancedPositions runs before changePositions(true).
     */
    private void reapplyAdvancedAndChange() {
        setAdvancedPositions();
        changePositions(true);
    }
    /**
     * Reverses the steps of reapplyAdvancedAndChange: changePositions(false) runs first, and
     * setAdvancedPositions runs after it.
     */
    private void resetPositionsAndAdvanced() {
        changePositions(false);
        setAdvancedPositions();
    }

    /*
    * Turns the eleven players stored in playersBySlot under keys 1 to 11 into two lookups for a
    * chosen layout: one from a fixed position key to each player's squad slot, and one from squad
    * slot to that player's confidence. formationId picks the list of eleven position keys, with a
    * fallback list for any value outside 1 to 10. mode picks the target: 0 rebuilds homeLineupIds
    * and homeRatings, and any other value rebuilds awayLineupIds and awayRatings. buildFormationMaps
    * reads and rewrites these fields in place and returns nothing, so formationId, mode and all
    * eleven players must be set before it is called. The pair that mode does not select keeps
    * whatever it held before, so the two pairs can hold different layouts at once.
     */

    // Rebuilds the pitch-position and per-player maps for the current formation and mode
    private void buildFormationMaps() {
        // Every formation branch repeats the same recipe, and only the list of eleven position
        // keys differs. Player n of playersBySlot always goes to the n-th key in the listed order,
        // not in sorted order. Formation 1 uses keys 0, 1, 2, 4, 5, 6, 7, 9, 10, 12, 14, so player
        // 8 lands on key 9 and player 9 on key 10.
        if (formationId == 1){
            // mode is tested inside each formation branch rather than once up front. Every
            // formation therefore has a primary and an alternative version that differ only in
            // which pair of maps receives the result.
            if (mode == 0){

                // Clearing first removes keys left by an earlier layout. For example, after
                // formation 2 has filled keys 16 and 17, rebuilding for formation 1 without this
                // clear would leave those two entries beside the eleven new ones, giving thirteen
                // positions.
                homeLineupIds.clear();
                // Player 1 is mapped to key 0 in every branch of this method, so key 0 always
                // refers to the player stored under playersBySlot key 1.
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                // If a lookup throws here, for instance because playersBySlot has no key 2, the
                // exception leaves homeLineupIds cleared with only the entries written so far.
                // homeRatings keeps its contents from the previous call, so the two maps no longer
                // describe the same eleven players.
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(6, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(10, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                // The value map is built after the position map from the same eleven players. Each
                // squad slot stored as a value above therefore also appears as a key here,
                // provided getSquadSlot returns the same value on both calls.
                homeRatings.clear();
                // Confidence is keyed by squad slot, not by position key, so a reader goes through
                // the position map first. Position key 0 gives player 1's squad slot, and that
                // squad slot gives player 1's confidence here.
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                // Player 8 sits at position key 9 in formation 1, but its confidence is stored
                // under its squad slot; position keys never appear in this map.
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                // After this last put the mode 0 rebuild is complete. homeRatings then holds between
                // one and eleven entries, depending on how many distinct squad slots the players
                // report.
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                // The alternative branch writes exactly the same position keys into awayLineupIds.
                // For a fixed formation, the two position maps can differ only through the players
                // held in playersBySlot at the time each was built.
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(6, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(10, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                // This map can end up with fewer than eleven entries even when awayLineupIds has all
                // eleven, for the same shared-squad-slot reason as homeRatings. Pairing the two maps
                // entry for entry therefore cannot assume equal sizes.
                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 2){
            // Formation 2 uses keys 0, 1, 2, 4, 5, 7, 16, 9, 17, 12, 14. Keys 16 and 17 appear
            // only here and in formation 6, so get(16) on a position map returns null after it has
            // been rebuilt for any other layout.
            if (mode == 0){

                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                // Here the n-th player does not go to the n-th smallest key. Player 7 takes key
                // 16, player 8 takes key 9 and player 9 takes key 17, so the ascending keys 9, 16,
                // 17 hold players 8, 7, 9.
                homeLineupIds.put(16, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(17, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                // The position keys changed, but this rebuild is the same eleven puts as in
                // formation 1. Confidence is keyed by squad slot, so homeRatings does not depend on
                // formationId at all.
                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                // This key list repeats the mode 0 list above. A change to formation 2's layout
                // has to be made in both lists, or the two position maps will disagree for the
                // same formation.
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(16, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(17, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                // As with homeRatings, the content here does not depend on formationId: any formation
                // built from the same eleven players yields the same awayRatings.
                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 3){
            // Formation 3 uses keys 0, 1, 2, 4, 5, 7, 8, 9, 11, 13, 15. It shares its three
            // highest keys 11, 13, 15 with formations 9 and 10, so player 11 goes to key 15 rather
            // than 14 as in formations 1 and 2.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                // Player 7 takes key 8 here. Formations 1 and 2 do not use key 8 at all, so get(8)
                // on a position map built for either of them returns null.
                homeLineupIds.put(8, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                // Worked case of a shared squad slot: suppose players 4 and 6 both returned squad
                // slot 20. The put for player 6 would replace player 4's entry, leaving ten keys
                // with player 6's confidence under 20. homeLineupIds would still hold eleven
                // keys, two of which (4 and 7) point to 20.
                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                // Each pair is rebuilt only in its own mode, so switching mode between calls
                // leaves each pair with the layout it last received. A mode 1 call for formation 3
                // after a mode 0 call for formation 2 leaves homeLineupIds with keys 16 and 17,
                // while awayLineupIds has keys 8, 11, 13 and 15.
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(8, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());

            }
        }
        else if (formationId == 4){
            // Formation 4 uses keys 0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 13. Between 0 and 13 it leaves
            // keys 3, 11 and 12 empty.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(6, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(8, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(10, playersBySlot.get(10).getSquadSlot());
                // Player 11 is the only player whose key (13) lies above 10 in this layout, so
                // get(14) or get(15) on the position map returns null here.
                homeLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(6, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(8, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(10, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());

            }
        }
        else if (formationId == 5){
            // Formation 5 uses keys 0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 13. It fills key 3 as well as
            // key 1, so the first eight players occupy keys 0 through 7 in order.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(6, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(8).getSquadSlot());
                // The list skips key 8 here. Player 9 takes key 9 and player 10 takes key 10,
                // whereas players 1 to 8 took keys one lower than their playersBySlot keys.
                homeLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(10, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                // Only the target map differs from the mode 0 branch above; the key list 0 through
                // 7, 9, 10, 13 is repeated unchanged.
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(6, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(10, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 6){
            // Formation 6 uses keys 0, 1, 2, 3, 4, 5, 7, 16, 17, 9, 13. It is the only layout
            // besides formation 2 with keys 16 and 17, but here they go to players 8 and 9 instead
            // of players 7 and 9.
            if (mode == 0){

                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                // Ascending key order again differs from player order: keys 9, 13, 16, 17 hold
                // players 10, 11, 8, 9.
                homeLineupIds.put(16, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(17, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(16, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(17, playersBySlot.get(9).getSquadSlot());
                // The same position key holds different players across layouts. Key 9 takes player
                // 10 here, player 8 in formations 1, 2, 3 and 8, and player 9 in formations 4, 5
                // and 7. It takes player 7 in formation 9 and the fallback, and no one in
                // formation 10.
                awayLineupIds.put(9, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 7){
            // Formation 7 uses keys 0, 1, 2, 3, 4, 5, 7, 8, 9, 12, 14. It keeps formation 1's last
            // two keys 12 and 14 but uses 3 and 8 in place of 6 and 10.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(8, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(8, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 8){
            // Formation 8 drops key 1 and begins 0, 2, 3, 4, 6. Formations 8, 9 and 10 all begin
            // with keys 0, 2, 3, 4, so get(1) on a position map built for any of them returns
            // null.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                // Player 2 goes to key 2 here, while in formations 1 to 7 player 2 goes to key 1.
                // In this layout players 2, 3 and 4 have position keys equal to their
                // playersBySlot keys.
                homeLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(6, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(8, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(10, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                // Key 14 also ends the lists for formations 1, 2 and 7, so player 11 has the same
                // position key in all four layouts.
                homeLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(6, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(8, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(10, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(12, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(14, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 9){
            // Formation 9 uses keys 0, 2, 3, 4, 6, 7, 9, 10, 11, 13, 15. It shares its first six
            // keys with formation 8 and its last three with formation 3.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(6, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                // Key 8 is skipped, so every player from 7 on sits one key higher than in
                // formation 8. Player 7 moves from 8 to 9, player 8 from 9 to 10, player 9 from 10
                // to 11, player 10 from 12 to 13 and player 11 from 14 to 15.
                homeLineupIds.put(9, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(10, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(6, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(10, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else if (formationId == 10){
            // Formation 10 uses keys 0, 2, 3, 4, 71, 72, 91, 92, 11, 13, 15. The four two-digit
            // keys appear in no other branch, so a position map holds them only while it holds
            // this layout, and the clear at the start of any other rebuild removes them.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                // Players 5 to 8 take keys 71, 72, 91 and 92 in that order. Keys 5 to 10 are all
                // absent, so keys 7 and 9, which every other layout fills, return null from get
                // here.
                homeLineupIds.put(71, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(72, playersBySlot.get(6).getSquadSlot());
                homeLineupIds.put(91, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(92, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                // Player 11 takes key 15 here, as in formation 3, formation 9 and the fallback.
                homeLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(3, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(71, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(72, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(91, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(92, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(11, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(13, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
        else {
            // This branch is reached for any formationId outside 1 to 10, including the default 0
            // of a new instance, and uses keys 0, 1, 2, 4, 5, 7, 9, 11, 12, 14, 15. An unexpected
            // formationId therefore never leaves the maps untouched; it always rebuilds with this
            // layout.
            if (mode == 0){
                homeLineupIds.clear();
                homeLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                homeLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                homeLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                homeLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                homeLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                homeLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                // Player 7 takes key 9 and player 8 takes key 11, with key 10 skipped. This is the
                // only layout holding both 14 and 15, which go to players 10 and 11.
                homeLineupIds.put(9, playersBySlot.get(7).getSquadSlot());
                homeLineupIds.put(11, playersBySlot.get(8).getSquadSlot());
                homeLineupIds.put(12, playersBySlot.get(9).getSquadSlot());
                homeLineupIds.put(14, playersBySlot.get(10).getSquadSlot());
                homeLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                homeRatings.clear();
                homeRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                homeRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                homeRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                homeRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                homeRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                homeRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                homeRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                homeRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                homeRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                homeRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                homeRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }else {
                //Alternative mode
                awayLineupIds.clear();
                awayLineupIds.put(0, playersBySlot.get(1).getSquadSlot());
                awayLineupIds.put(1, playersBySlot.get(2).getSquadSlot());
                awayLineupIds.put(2, playersBySlot.get(3).getSquadSlot());
                awayLineupIds.put(4, playersBySlot.get(4).getSquadSlot());
                awayLineupIds.put(5, playersBySlot.get(5).getSquadSlot());
                awayLineupIds.put(7, playersBySlot.get(6).getSquadSlot());
                awayLineupIds.put(9, playersBySlot.get(7).getSquadSlot());
                awayLineupIds.put(11, playersBySlot.get(8).getSquadSlot());
                awayLineupIds.put(12, playersBySlot.get(9).getSquadSlot());
                awayLineupIds.put(14, playersBySlot.get(10).getSquadSlot());
                awayLineupIds.put(15, playersBySlot.get(11).getSquadSlot());

                // For a given set of players this produces the same awayRatings as every
                // numbered formation does, so the fallback differs from them only in awayLineupIds.
                awayRatings.clear();
                awayRatings.put(playersBySlot.get(1).getSquadSlot(), playersBySlot.get(1).getConfidence());
                awayRatings.put(playersBySlot.get(2).getSquadSlot(), playersBySlot.get(2).getConfidence());
                awayRatings.put(playersBySlot.get(3).getSquadSlot(), playersBySlot.get(3).getConfidence());
                awayRatings.put(playersBySlot.get(4).getSquadSlot(), playersBySlot.get(4).getConfidence());
                awayRatings.put(playersBySlot.get(5).getSquadSlot(), playersBySlot.get(5).getConfidence());
                awayRatings.put(playersBySlot.get(6).getSquadSlot(), playersBySlot.get(6).getConfidence());
                awayRatings.put(playersBySlot.get(7).getSquadSlot(), playersBySlot.get(7).getConfidence());
                awayRatings.put(playersBySlot.get(8).getSquadSlot(), playersBySlot.get(8).getConfidence());
                awayRatings.put(playersBySlot.get(9).getSquadSlot(), playersBySlot.get(9).getConfidence());
                awayRatings.put(playersBySlot.get(10).getSquadSlot(), playersBySlot.get(10).getConfidence());
                awayRatings.put(playersBySlot.get(11).getSquadSlot(), playersBySlot.get(11).getConfidence());
            }
        }
    }

    /*
    * Shows a lineup editor on a pitch: 17 slot views hold players, and a move from one slot index to
    * another goes through makeChangesOnPosition. That method checks locks, confirms or rejects a move
    * that crosses between indices below 11 and indices 11 and up, and commits any other move
    * directly. Formations cycle through ids 1 to 11, with wrap-around. Each step loads the Formation
    * saved for the new id from slotHistory, rebuilds the maps, reports everything through the
    * FormationChangeListener, and then finishes after delays of 250 and 500 ms. Slot animations are
    * sized as fractions of pitchWidth and pitchHeight, and the badges and colours are read from
    * GameDatabase.
     */

    // A move between the starting eleven and the bench is a substitution and needs confirmation.
    private void makeChangesOnPosition(int originIndex, int destinationIndex){
        boolean isSlotLocked = false;
        // True only when exactly one index is below 11 and the other is 11 or higher. For example,
        // origin 3 and destination 14 count as a substitution, while 3 to 7 does not. Lock state
        // is read only in this case, and only indices 1 to 10 have a lock to read, so index 0 and
        // bench indices never set the flag.
        if ((destinationIndex < 11 && originIndex >= 11) || (destinationIndex >= 11 && originIndex < 11)){
            if(originIndex == 1){
                isSlotLocked =  slot1View.isLocked();
            }
            else if(originIndex == 2){
                isSlotLocked =  slot2View.isLocked();
            }
            else if(originIndex == 3){
                isSlotLocked =  slot3View.isLocked();
            }
            else if(originIndex == 4){
                isSlotLocked =  slot4View.isLocked();
            }
            else if(originIndex == 5){
                 isSlotLocked =  slot5View.isLocked();
            }
            else if(originIndex == 6){
                isSlotLocked =  slot6View.isLocked();
            }
            else if(originIndex == 7){
                isSlotLocked =  slot7View.isLocked();
            }
            else if(originIndex == 8){
                isSlotLocked =  slot8View.isLocked();
            }
            else if(originIndex == 9){
                isSlotLocked =  slot9View.isLocked();
            }
            else if(originIndex == 10){
                isSlotLocked =  slot10View.isLocked();
            }

            if(destinationIndex == 1){
                isSlotLocked =  slot1View.isLocked();
            }
            else if(destinationIndex == 2){
                isSlotLocked =  slot2View.isLocked();
            }
            else if(destinationIndex == 3){
                isSlotLocked =  slot3View.isLocked();
            }
            else if(destinationIndex == 4){
                isSlotLocked =  slot4View.isLocked();
            }
            else if(destinationIndex == 5){
                isSlotLocked =  slot5View.isLocked();
            }
            else if(destinationIndex == 6){
                isSlotLocked =  slot6View.isLocked();
            }
            else if(destinationIndex == 7){
                isSlotLocked =  slot7View.isLocked();
            }
            else if(destinationIndex == 8){
                isSlotLocked =  slot8View.isLocked();
            }
            else if(destinationIndex == 9){
                isSlotLocked =  slot9View.isLocked();
            }
            else if(destinationIndex == 10){
                isSlotLocked = slot10View.isLocked();
            }
        }

        if (!isSlotLocked){
            // The crossing test is repeated here, because a non-crossing move skips both dialogs
            // and goes straight to commitChanges.
            if ((destinationIndex < 11 && originIndex >= 11) || (destinationIndex >= 11 && originIndex < 11)){
                // checkIfsubValid decides between the confirmation dialog and the
                // invalid-substitution warning. Neither branch changes the lineup on its own.
                if(checkIfsubValid()){
                    String titleOfDialog = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place);
                    String cancelText = getResources().getString(ResourceIds3.multiplayer_general_dialog_cancel_btn);
                    String confirmText = getResources().getString(ResourceIds3.multiplayer_general_dialog_confirm_btn);
                    String textMessage = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_text);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContextNullSafety());

                    builder.setTitle(titleOfDialog);
                    builder.setMessage(textMessage);

                    // Cancelling only dismisses the dialog, so the lineup stays as it was.
                    builder.setNegativeButton(cancelText, (dialog, which) -> {
                        dialog.cancel();
                    });

                    // The substitution is applied only from this positive button, with the
                    // original indices captured by the lambda.
                    builder.setPositiveButton(confirmText, (dialog, which) -> {
                        scheduleCommitChanges(originIndex, destinationIndex, dialog, which);
                    });

                    // With cancelable false, the back button and touches outside the dialog cannot
                    // dismiss it, so the user must press one of its buttons.
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
                else{
                    String titleOfDialog = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
                    String textMessage = getResources().getString(ResourceIds3.multiplayer_match_confirm_sub_place_error);
                    String cancelText = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

                    AlertDialog.Builder exceedAlertBuilder = new AlertDialog.Builder(getContextNullSafety());

                    exceedAlertBuilder.setTitle(titleOfDialog);
                    exceedAlertBuilder.setMessage(textMessage);

                    exceedAlertBuilder.setNegativeButton(cancelText, (dialog, which) -> {
                        dialog.cancel();
                    });

                    exceedAlertBuilder.setCancelable(false);

                    AlertDialog alertDialog2 = exceedAlertBuilder.create();
                    alertDialog2.show();
                }
            }
            else{
                // A move within the same group, such as slot 2 to slot 5, is committed at once
                // with no dialog.
                commitChanges(originIndex, destinationIndex);
            }
        }
        else{
            // Reached when a checked slot is locked. Nothing moves, and the user only sees a
            // warning with a close button.
            String titleOfDialog = getResources().getString(ResourceIds3.multiplayer_dialog_error_title);
            String textMessage = getResources().getString(ResourceIds3.multiplayer_player_sent_off_position_ban);
            String cancelText = getResources().getString(ResourceIds3.multiplayer_general_dialog_error_btn);

            AlertDialog.Builder exceedAlertBuilder = new AlertDialog.Builder(getContextNullSafety());

            exceedAlertBuilder.setTitle(titleOfDialog);
            exceedAlertBuilder.setMessage(textMessage);

            exceedAlertBuilder.setNegativeButton(cancelText, (dialog, which) -> {
                dialog.cancel();
            });

            exceedAlertBuilder.setCancelable(false);

            AlertDialog alertDialog2 = exceedAlertBuilder.create();
            alertDialog2.show();
        }
    }

    /**
     * Both wide slots start above the centre, at four tenths of the width to each side and three
     * ninths of the height. A parameter of 0 slides its slot inward by 0.5/10 of the width. Any
     * other value slides it inward by 0.25/10 and down by 0.5/9 of the height. With a 1000 x 900
     * pitch, slot8 goes from (-400, -300) to (-350, -300) for 0, and otherwise to (-375, -250).
     */
    private void moveTo3_ATK_positions(int leftWingDefender, int rightWingDefender){
        if (leftWingDefender == 0){
            float newX3 = -pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;

            AnimatorSet animatorSet = new AnimatorSet();
            // Both property animators are given an explicit start value, so the view first snaps
            // to the start offset and then moves linearly over 180 ms.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot8View, "translationX", newX3, (float)(pitchWidth*0.5/10.0) + newX3),
                    ObjectAnimator.ofFloat(slot8View, "translationY", newY3, newY3)

            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            float newX3 = -pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot8View, "translationX", newX3, (float)(pitchWidth*0.25/10.0) + newX3),
                    ObjectAnimator.ofFloat(slot8View, "translationY", newY3, (float)(pitchHeight*0.5/9.0) + newY3)

            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Mirror of the slot8 case: slot10 starts at +4/10 of the width and subtracts its inward
        // offset instead of adding it.
        if (rightWingDefender == 0){
            float newX3 = pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot10View, "translationX", newX3, newX3 - (float)(pitchWidth*0.5/10.0)),
                    ObjectAnimator.ofFloat(slot10View, "translationY", newY3, newY3)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            float newX3 = pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot10View, "translationX", newX3, newX3 - (float)(pitchWidth*0.25/10.0)),
                    ObjectAnimator.ofFloat(slot10View, "translationY", newY3, (float)(pitchHeight*0.5/9.0) + newY3)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * slot1 starts left of centre and below it, at -2/10 of the width and +3/9 of the height, and
     * slides outward by 0.5/10 of the width. With a 1000-wide pitch it goes from -200 to -250.
     */
    private void moveTo3_CB_positions(){
        float newX = -pitchWidth*2/10;
        float newY = pitchHeight*3/9;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(slot1View, "translationX", newX, newX - (float)(pitchWidth*0.5/10.0)),
            ObjectAnimator.ofFloat(slot1View, "translationY", newY, newY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

        // slot3 uses the mirrored values: on a 1000-wide pitch it starts at +200 and its end value
        // is +250.
        newX = 2*pitchWidth/10;
        newY = pitchHeight*3/9;

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(slot3View, "translationX", newX, (float)(pitchWidth*0.5/10.0) + newX),
            ObjectAnimator.ofFloat(slot3View, "translationY", newY, newY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    // Maps the position keys of the current formation to the slots 1 to 11.
    private HashMap mapSlotsByFormation(HashMap formationMap){
        // Each branch picks 11 of the incoming keys for slots 1 to 11. For formation 1, for
        // example, slot 8 takes key 9 and slot 10 takes key 12. A key missing from formationMap
        // puts a null value into that slot.
        HashMap slotMap = new HashMap();
        if (formationId == 1){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(6));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(10));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 2){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(16));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(17));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 3){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(8));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else if (formationId == 4){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(6));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(8));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(10));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 5){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(6));
            slotMap.put(8, formationMap.get(7));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(10));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 6){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(16));
            slotMap.put(9, formationMap.get(17));
            slotMap.put(10, formationMap.get(9));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 7){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(8));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 8){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(6));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(8));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(10));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 9){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(6));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(9));
            slotMap.put(8, formationMap.get(10));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else if (formationId == 10){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(71));
            slotMap.put(6, formationMap.get(72));
            slotMap.put(7, formationMap.get(91));
            slotMap.put(8, formationMap.get(92));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else{
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(9));
            slotMap.put(8, formationMap.get(11));
            slotMap.put(9, formationMap.get(12));
            slotMap.put(10, formationMap.get(14));
            slotMap.put(11, formationMap.get(15));
        }

        return slotMap;
    }

    private void collectPlayerIds(){
        // The target list is cleared first, so repeated calls rebuild it instead of adding
        // duplicates. Entries follow the order of substitutes, with each element cast to Player.
        if (mode == 0){
            homeIdList.clear();
            for(int i = 0; i < substitutes.size(); i++){
                homeIdList.add(((Player)substitutes.get(i)).getSquadSlot());
            }
        }
        else{
            awayIdList.clear();
            for(int i = 0; i < substitutes.size(); i++){
                awayIdList.add(((Player)substitutes.get(i)).getSquadSlot());
            }
        }
    }

    /**
     * Runs 500 ms after a forward step. It re-enables both buttons only after
     * changeToAdvancedPosition has been called.
     */
    private void finishNextStep(Button next, Button prev){
        changeToAdvancedPosition();
        next.setClickable(true);
        prev.setClickable(true);
    }

    private void goToNextFormation(Button next, Button prev, View fragment){
        // Both buttons stay unclickable until finishNextStep runs, which stops a second tap from
        // starting another step while the delayed callbacks are still pending.
        next.setClickable(false);
        prev.setClickable(false);

        returnAdvancedPositionsToCenter();
        // Wraps from 11 back to 1. For example, 11 becomes 12, is reset to 1, and the lookup below
        // then reads slotHistory index 0.
        formationId++;
        if (formationId > 11)
            formationId = 1;

        // Only the side being edited takes the Formation stored for the new id, and advanceState
        // is pointed at that same object.
        if (isHome){
            homeSquad = slotHistory.get(formationId-1);
            advanceState = homeSquad;
        }
        else{
            awaySquad = slotHistory.get(formationId-1);
            advanceState = awaySquad;
        }

        formationNameLabel.setText(((CharSequence)positionLabels.get(formationId-1)));
        // buildFormationMaps runs before the callback, so the listener receives the maps and lists
        // as they stand after that call.
        buildFormationMaps();
        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), homeLineupIds, awayLineupIds, homeIdList, awayIdList, homeSquad.getStyle(), awaySquad.getStyle(), subsInNames, subsOutNames, yellowCards, redCards, subsInIds);

        // Both delays count from this moment, so reapplyAdvancedAndChange runs at 250 ms and the
        // buttons come back at 500 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            reapplyAdvancedAndChange();
        }, 250);
        handler2.postDelayed(() -> {
            finishNextStep(next, prev);
        }, 500);
    }

    private void paintBadges(){
        if (mode == 0){
            // The database is closed before any view is touched. Every one of the 17 slots then
            // gets the same name, badge and colour values.
            GameDatabase db = new GameDatabase(getContextNullSafety());
            String teamAbbreviation = db.getTeamName(awayTeamId);
            int teamIcon = db.getTeamBadge(homeTeamId);
            String primaryColor = db.getTeamPrimaryColor(homeTeamId);
            String secondaryColor = db.getTeamSecondaryColor(homeTeamId);
            db.close();

            slot1View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot2View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot3View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot4View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot5View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot6View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot7View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot8View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot9View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot10View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot11View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot12View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot13View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot14View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot15View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot16View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot17View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
        }
        else{
            // In this branch, all four lookups use awayTeamId.
            GameDatabase db = new GameDatabase(getContextNullSafety());
            int teamIcon = db.getTeamBadge(awayTeamId);
            String teamAbbreviation = db.getTeamName(awayTeamId);
            String primaryColor = db.getTeamPrimaryColor(awayTeamId);
            String secondaryColor = db.getTeamSecondaryColor(awayTeamId);
            db.close();

            slot1View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot2View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot3View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot4View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot5View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot6View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot7View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot8View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot9View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot10View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot11View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot12View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot13View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot14View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot15View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot16View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot17View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
        }
    }

    /**
     * Sends slots 1 to 10 to the targets stored in the row and slot fields through animateToRole.
     * slot11 through slot17 are not moved here.
     */
    private void positionsToCenter(){
        animateToRole(slot1View, row1Index);
        animateToRole(slot2View, selectedIndex);
        animateToRole(slot3View, slot3Id);
        animateToRole(slot4View, row2Index);
        animateToRole(slot5View, row3Index);
        animateToRole(slot6View, row4Index);
        animateToRole(slot7View, row5Index);
        animateToRole(slot8View, row6Index);
        animateToRole(slot9View, row7Index);
        animateToRole(slot10View, row8Index);
    }

    /**
     * Runs 500 ms after a backward step. It makes the same calls as finishNextStep, re-enabling
     * both buttons after changeToAdvancedPosition.
     */
    private void finishPreviousStep(Button next, Button prev){
        changeToAdvancedPosition();
        next.setClickable(true);
        prev.setClickable(true);
    }

    private void goToPreviousFormation(Button next, Button prev, View fragment){
        next.setClickable(false);
        prev.setClickable(false);

        returnAdvancedPositionsToCenter();
        // Wraps from 1 to 11: 1 becomes 0, is reset to 11, and the lookup below then reads
        // slotHistory index 10.
        formationId--;
        if (formationId < 1)
            formationId = 11;

        if (isHome){
            homeSquad = slotHistory.get(formationId-1);
            advanceState = homeSquad;
        }
        else{
            awaySquad = slotHistory.get(formationId-1);
            advanceState = awaySquad;
        }

        formationNameLabel.setText(((CharSequence)positionLabels.get(formationId-1)));
        buildFormationMaps();

        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), homeLineupIds, awayLineupIds, homeIdList, awayIdList, homeSquad.getStyle(), awaySquad.getStyle(), subsInNames, subsOutNames, yellowCards, redCards, subsInIds);

        // A single main-looper handler posts both callbacks, at 250 ms and at 500 ms. The buttons
        // disabled above stay unclickable until the second one runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            resetPositionsAndAdvanced();
        }, 250);
        handler.postDelayed(() -> {
            finishPreviousStep(next, prev);
        }, 500);
    }

    /*
    * Renders the advanced-positions panel of a lineup screen. setAdvancedPositions reads the player
    * held in slots 2 and 5 to 11 from playersBySlot, and the stored instruction of each slot for the
    * current formation from slotHistory. It writes them into a fixed set of TextViews and paired
    * minus and plus Buttons. formationId picks one of eleven branches, and each branch decides which
    * slot rows are shown or collapsed, which role title each slot gets, and which string and button
    * state each instruction value maps to. All views must be bound and both collections filled before
    * the method runs, because every label, button and map entry it touches is used without a null
    * check.
     */

    /**
     * Rebuilds the panel from playersBySlot, formationId and slotHistory in two stages. First it
     * writes the names of all eight slots, whatever the formation. Then one formation branch sets
     * titles, row visibility and instruction controls. It only reads state and writes views, so
     * two calls in a row give the same screen. Like any Android view update, it must run on the
     * thread that owns the views.
     */
    private void setAdvancedPositions() {

        // === PLAYER NAMES OF THE SLOTS === //
        if (Objects.requireNonNull(playersBySlot.get(2)).getSquadSlot() != 0) {
            // A getSquadSlot() of 0 marks an empty slot, so any other value, negative included,
            // shows the player's name. toUpperCase() with no argument uses the default locale, so
            // the uppercased text can differ between device languages.
            row1NameLabel.setText(Objects.requireNonNull(playersBySlot.get(2)).getName().toUpperCase());
        } else {
            // The placeholder string is looked up through the label's own Context on every call,
            // so it follows the current resource configuration.
            row1NameLabel.setText(row1NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Slot 5's name is written even in formations that hide its row. The text is therefore
        // already correct when a later formation shows the row again.
        if (Objects.requireNonNull(playersBySlot.get(5)).getSquadSlot() != 0) {
            row2NameLabel.setText(Objects.requireNonNull(playersBySlot.get(5)).getName().toUpperCase());
        } else {
            row2NameLabel.setText(row2NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Slot 6 uses the same empty-slot rule. The map lookup runs twice when the slot is filled,
        // once for the test and once for the name, and both lookups go through requireNonNull.
        if (Objects.requireNonNull(playersBySlot.get(6)).getSquadSlot() != 0) {
            row3NameLabel.setText(Objects.requireNonNull(playersBySlot.get(6)).getName().toUpperCase());
        } else {
            row3NameLabel.setText(row3NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(7)).getSquadSlot() != 0) {
            row4NameLabel.setText(Objects.requireNonNull(playersBySlot.get(7)).getName().toUpperCase());
        } else {
            row4NameLabel.setText(row4NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // Slot 8 follows the same pattern. For example, a Player with getSquadSlot() of 0 in key 8
        // shows the uppercased noPlayer text in row5NameLabel.
        if (Objects.requireNonNull(playersBySlot.get(8)).getSquadSlot() != 0) {
            row5NameLabel.setText(Objects.requireNonNull(playersBySlot.get(8)).getName().toUpperCase());
        } else {
            row5NameLabel.setText(row5NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(9)).getSquadSlot() != 0) {
            row6NameLabel.setText(Objects.requireNonNull(playersBySlot.get(9)).getName().toUpperCase());
        } else {
            row6NameLabel.setText(row6NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(10)).getSquadSlot() != 0) {
            // Slot 10's name goes to row7NameLabel, while the branches below put slot 10's
            // role title into row7RoleLabel.
            row7NameLabel.setText(Objects.requireNonNull(playersBySlot.get(10)).getName().toUpperCase());
        } else {
            row7NameLabel.setText(row7NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(11)).getSquadSlot() != 0) {
            // Slot 11 is the last name written. If key 11 is missing, the NullPointerException
            // comes after the other seven names are already on screen.
            row8NameLabel.setText(Objects.requireNonNull(playersBySlot.get(11)).getName().toUpperCase());
        } else {
            row8NameLabel.setText(row8NameLabel.getContext().getString(ResourceIds3.no_player).toUpperCase());
        }

        // === ROLE TITLES, VISIBLE ROWS AND INSTRUCTIONS OF THE FORMATION === //
        // An instruction is -1, 0 or 1; a button that can't move it any further is dimmed and disabled.
        if (formationId == 1) {
            // Formation 1 shows the rows of slots 6 to 11. It does not set lineupRow1Layout or
            // lineupRow2Layout, so the visibility of the slot 2 and slot 5 rows comes from the layout
            // or from the last branch that set them.
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Most title strings in this branch are looked up through the Context of a
            // neighbouring view, not the view that receives the text. The Context is used only to
            // resolve the resource, so the text still lands on the view whose setText is called.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            // Slot 7's title goes into row4RoleLabel. Formation 1 gives slots 7 and 8 the same
            // titleMidfielder string.
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            // row7RoleLabel receives slot 10's role title. Here slots 10 and 11 both get titleForward.
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // Slot 2 has two states, 0 and 1. At 0 the Minus button is dimmed, and at 1 the Plus
            // button is. A stored -1 matches neither test, so the label and both buttons keep what
            // an earlier call gave them.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                // setAlpha(1) passes an int that widens to 1.0f, which is full opacity.
                row1RaiseButton.setAlpha(1);
                // setClickable only controls whether clicks are delivered; the 0.35f alpha is what
                // makes a button look unavailable. View.setOnClickListener makes a view clickable
                // again, so click listeners must be attached before this method runs, or a dimmed
                // button would accept clicks.
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 5 uses the same 0/1 range and strings as slot 2. For example, a stored 1 shows
            // optionAttacking in row2InstructionLabel, with Minus at alpha 1 and Plus dimmed.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            }

            // Slot 6 is two-state here, but with optionStayWide at 0 and optionCutInside at 1. A
            // stored 0 leaves Plus available and Minus dimmed.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            }

            // Slot 7 has three states. At 0 both buttons are enabled, at 1 Plus is dimmed, and at
            // -1 Minus is dimmed. Tracing 1: the label shows optionDriftLeft, Minus is at alpha 1
            // and clickable, and Plus is at 0.35f and not clickable.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 repeats slot 7's three-state scheme and strings, writing to row5InstructionLabel
            // and the slot 8 buttons.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 in formation 1 is the 0/1 pair optionStayWide and optionCutInside. A stored
            // -1 matches neither branch and leaves row6InstructionLabel unchanged.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
            }

            // Slot 10 uses the range 0 and -1. At 0 the upper end is reached, so Plus is dimmed
            // and Minus stays active. At -1 (optionRunBehind) Minus is dimmed instead. This is the
            // reverse of the 0/1 slots, where 0 dims Minus.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 mirrors slot 10: optionHoldUp at 0 with Plus dimmed, and optionRunBehind at
            // -1 with Minus dimmed.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 2) {

            // Formation 2 handles only slots 2 and 5, giving them the same titles as formation 1.
            // The titles, instructions and buttons of slots 6 to 11 are not touched and keep their
            // earlier values. Their rows are collapsed just below, so the stale text is not shown.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());

            // GONE, unlike INVISIBLE, also removes the rows' space, so the visible rows close up.
            // lineupRow1Layout and lineupRow2Layout are again not set here.
            lineupRow3Layout.setVisibility(View.GONE);
            lineupRow4Layout.setVisibility(View.GONE);
            lineupRow5Layout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.GONE);
            lineupRow7Layout.setVisibility(View.GONE);
            lineupRow8Layout.setVisibility(View.GONE);

            // The slot 2 and slot 5 logic is the same as in formation 1, but it reads index 1 of
            // slotHistory, so these values are formation 2's own and do not follow formation 1's.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 5 for formation 2: 0 shows optionBalanced and dims Minus, and 1 shows
            // optionAttacking and dims Plus.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            }

        } else if (formationId == 3) {

            // Formation 3 has the same row layout as formation 1 but different roles. Slot 6 is a
            // midfielder instead of a holding mid, slot 9 gets titleWinger and slot 11 gets
            // titleStriker. Slots 9 and 11 also switch to the 0/-1 range.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            // As in formation 1, only the rows of slots 6 to 11 are set visible, and the slot 2
            // and 5 rows keep their existing state.
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 3 uses the 0/1 range, read from slotHistory index 2.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 5 for formation 3 uses the same 0/1 balanced and attacking pair as slot 2.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            }

            // Slot 6 is three-state here, unlike its two-state form in formation 1. A stored 1
            // shows optionDriftLeft in formation 3 but optionCutInside in formation 1. Each
            // formation reads its own slotHistory entry, so the two meanings never mix.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme: 0 enables both buttons, 1 dims Plus and
            // -1 dims Minus.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 has the same three states as slot 7, shown through row5InstructionLabel.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 switches to the 0/-1 range: optionDropDeep at 0 with Plus dimmed, and
            // optionCutInside at -1 with Minus dimmed. A stored 1 matches neither test and leaves
            // the slot 9 controls as they were.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 keeps formation 1's optionHoldUp and optionRunBehind pair on the 0/-1 range.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 uses the same 0/-1 range as slot 9, with optionDropDeep and optionCutInside,
            // rather than slot 10's hold-up and run-behind strings.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 4) {

            // Formation 4 titles: slot 6 is the holding mid, slots 7, 8 and 9 are midfielders,
            // slot 10 is a wide mid and slot 11 is the forward. The titles are set before the
            // visibility calls; the order has no effect because the two groups touch different
            // views.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // This is the first branch, in code order, to set lineupRow2Layout, which makes the slot 5
            // row visible. lineupRow1Layout is still left as it was.
            lineupRow2Layout.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 4: the 0/1 range with optionBalanced and optionAttacking, read
            // from index 3.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 5 for formation 4 repeats the two-state balanced and attacking scheme.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            }

            // Slot 6 returns to formation 1's two-state optionStayWide and optionCutInside pair.
            // At 1 Plus is dimmed, and a stored -1 changes nothing.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            }

            // Slot 7 keeps its three-state drift scheme in formation 4.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 keeps the same three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 is three-state in this formation, so at 0 both buttons are enabled. In
            // formation 1 it was 0/1, and in formation 3 it was 0/-1.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 moves to the 0/1 range with optionStayWide and optionCutInside. At 0 it is
            // Minus that is dimmed, the reverse of formations 1 to 3, where 0 dimmed Plus.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == 1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
            }

            // Slot 11 stays on the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 5) {

            // Formation 5 sets no title for slot 5, whose row it hides. titleWingBack goes to slot
            // 6 through row3RoleLabel, and titleHoldingMid goes to slot 7.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // lineupRow2Layout is collapsed, so slot 5's row disappears while slots 6 to 11 are shown.
            // lineupRow1Layout is not set.
            lineupRow2Layout.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 5: the 0/1 balanced and attacking range, read from index 4.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 6 takes over the balanced and attacking pair used by slot 5 in other
            // formations: 0 dims Minus and 1 dims Plus.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            }

            // Slot 7 is two-state here (optionStayWide at 0, optionCutInside at 1), so a stored -1
            // leaves row4InstructionLabel and the slot 7 buttons unchanged.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            }

            // Slot 8 keeps the three-state drift scheme, with both buttons enabled at 0.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 is three-state with the drift strings, as in formation 4.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 is 0/1 with the stay-wide and cut-inside strings. Tracing a stored 1:
            // optionCutInside is shown, Minus is enabled and Plus is at 0.35f.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == 1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
            }

            // Slot 11 uses the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 6) {

            // Formation 6 handles only slots 2 and 6. Unlike most branches, it resolves each title
            // through the receiving view's own Context.
            row1RoleLabel.setText(row1RoleLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row3RoleLabel.setText(row3RoleLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());

            // Only slot 6's row (lineupRow3Layout) is set visible, and the rows of slots 5 and 7
            // to 11 are collapsed. lineupRow1Layout is not set, so slot 2's row keeps its earlier
            // visibility.
            lineupRow2Layout.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.GONE);
            lineupRow5Layout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.GONE);
            lineupRow7Layout.setVisibility(View.GONE);
            lineupRow8Layout.setVisibility(View.GONE);

            // Slot 2 for formation 6 uses the 0/1 balanced and attacking pair from index 5.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 6 uses the balanced and attacking pair, as in formation 5. At 1 optionAttacking
            // is shown with Plus dimmed.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            }

        } else if (formationId == 7) {

            // Formation 7 gives no slot 5 title. Slots 7, 8 and 9 are midfielders, and slots 10
            // and 11 are forwards.
            row1RoleLabel.setText(row1RoleLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row3RoleLabel.setText(row3RoleLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row4RoleLabel.setText(row4RoleLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5RoleLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6RoleLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row7RoleLabel.setText(row7RoleLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8RoleLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // This is the first branch, in code order, to set lineupRow1Layout visible. It collapses
            // lineupRow2Layout, so slots 2 and 6 to 11 are shown and slot 5 is not.
            lineupRow1Layout.setVisibility(View.VISIBLE);
            lineupRow2Layout.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 7: the 0/1 range, read from index 6.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 6 is two-state, balanced and attacking, as in formations 5 and 6.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            }

            // Slot 7 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 is three-state, the same as slot 7.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 is three-state with the drift strings, so from 0 it can move either way.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair, with Plus dimmed at 0.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 is the same 0/-1 pair as slot 10.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 8) {

            // Formation 8 hides slot 2, so row1RoleLabel is not set. Slot 5 gets titleHoldingMid,
            // slots 6 to 8 are midfielders, slot 9 is a wide mid, and slots 10 and 11 are
            // forwards.
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());

            // lineupRow1Layout is collapsed and lineupRow2Layout shown, so slots 5 to 11 are visible.
            lineupRow1Layout.setVisibility(View.GONE);
            lineupRow2Layout.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 5 is three-state here, adding optionTuckIn at -1. At 0 both buttons are
            // enabled, 1 (optionCutInside) dims Plus, and -1 dims Minus.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == -1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
            }

            // Slot 6 is three-state with the drift strings, as in formation 3.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 uses the same three strings as slot 5 in this branch. The strings are looked
            // up through row2InstructionLabel's Context but written to row6InstructionLabel, and because the Context
            // only resolves the resource, the text appears on slot 9.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                row6InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 is the same 0/-1 pair, read from index 7 like every other slot in this
            // branch.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 9) {

            // Formation 9 titles differ from formation 8 in slots 8 (titleWideMid), 9
            // (titleStriker) and 11 (titleWinger).
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_defensive_midfielder).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_attacking_midfielder).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());

            // The visibility is the same as formation 8: slot 2's row is collapsed and slots 5 to
            // 11 are shown.
            lineupRow1Layout.setVisibility(View.GONE);
            lineupRow2Layout.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 5 has the three-state stay-wide, cut-inside and tuck-in scheme, read from index
            // 8.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == -1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
            }

            // Slot 6 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
            }

            // Slot 7 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 switches to the stay-wide, cut-inside and tuck-in strings. Tracing -1:
            // optionTuckIn is shown, Minus is dimmed and Plus is clickable.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_central).toUpperCase());
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_deep).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 is the 0/-1 pair optionDropDeep and optionCutInside, with Plus dimmed at 0.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 is the 0/-1 drop-deep and cut-inside pair, the same as slot 9 in this
            // branch.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 10) {

            // Formation 10 sets titles only for slots 9 to 11. The other slots keep their earlier
            // titles, though their rows are collapsed below.
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());

            // This is the only branch that collapses both lineupRow1Layout and lineupRow2Layout. Only the rows
            // of slots 9, 10 and 11 stay visible.
            lineupRow1Layout.setVisibility(View.GONE);
            lineupRow2Layout.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.GONE);
            lineupRow4Layout.setVisibility(View.GONE);
            lineupRow5Layout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 9 is the 0/-1 drop-deep and cut-inside pair, read from index 9.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 is the 0/-1 drop-deep and cut-inside pair, with Minus dimmed at -1.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_cut_inside).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }

        } else if (formationId == 11) {

            // This is the only branch that sets all eight rows visible, so it does not depend on
            // what earlier branches left.
            lineupRow1Layout.setVisibility(View.VISIBLE);
            lineupRow2Layout.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            lineupRow4Layout.setVisibility(View.VISIBLE);
            lineupRow5Layout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Formation 11 titles: slots 6 and 7 are midfielders, slot 8 is a winger, slots 9 and
            // 10 are forwards, and slot 11 is the striker.
            row1RoleLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.role_right_back).toUpperCase());
            row2RoleLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.role_left_back).toUpperCase());
            row3RoleLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row4RoleLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.role_central_midfielder).toUpperCase());
            row5RoleLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.role_right_winger).toUpperCase());
            row6RoleLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row7RoleLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.role_striker).toUpperCase());
            row8RoleLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.role_left_winger).toUpperCase());

            // Slot 2 for formation 11 uses the 0/1 balanced and attacking pair from index 10, the
            // last entry the method reads.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row1RaiseButton.setAlpha(1);
                row1RaiseButton.setClickable(true);
                row1LowerButton.setAlpha(0.35f);
                row1LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                row1InstructionLabel.setText(row1InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row1LowerButton.setAlpha(1);
                row1LowerButton.setClickable(true);
                row1RaiseButton.setAlpha(0.35f);
                row1RaiseButton.setClickable(false);
            }

            // Slot 5 uses the same two-state balanced and attacking pair.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row2RaiseButton.setAlpha(1);
                row2RaiseButton.setClickable(true);
                row2LowerButton.setAlpha(0.35f);
                row2LowerButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                row2InstructionLabel.setText(row2InstructionLabel.getContext().getString(ResourceIds3.instruction_overlap).toUpperCase());
                row2LowerButton.setAlpha(1);
                row2LowerButton.setClickable(true);
                row2RaiseButton.setAlpha(0.35f);
                row2RaiseButton.setClickable(false);
            }

            // Slot 6 is three-state with the drift strings, so both buttons are enabled at 0.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row3LowerButton.setAlpha(1);
                row3LowerButton.setClickable(true);
                row3RaiseButton.setAlpha(0.35f);
                row3RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                row3InstructionLabel.setText(row3InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row3LowerButton.setAlpha(0.35f);
                row3LowerButton.setClickable(false);
                row3RaiseButton.setAlpha(1);
                row3RaiseButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_normal).toUpperCase());
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_push_forward).toUpperCase());
                row4LowerButton.setAlpha(1);
                row4LowerButton.setClickable(true);
                row4RaiseButton.setAlpha(0.35f);
                row4RaiseButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4InstructionLabel.setText(row4InstructionLabel.getContext().getString(ResourceIds3.instruction_hold_back).toUpperCase());
                row4LowerButton.setAlpha(0.35f);
                row4LowerButton.setClickable(false);
                row4RaiseButton.setAlpha(1);
                row4RaiseButton.setClickable(true);
            }

            // Slot 8 is two-state on 0/-1 here, with optionPressHigh at 0 and Plus dimmed. A
            // stored 1, which is valid for slot 8 in most other formations, matches neither test
            // and leaves the controls unchanged.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_come_inside).toUpperCase());
                row5RaiseButton.setAlpha(0.35f);
                row5RaiseButton.setClickable(false);
                row5LowerButton.setAlpha(1);
                row5LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                row5InstructionLabel.setText(row5InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row5LowerButton.setAlpha(0.35f);
                row5LowerButton.setClickable(false);
                row5RaiseButton.setAlpha(1);
                row5RaiseButton.setClickable(true);
            }

            // Slot 9 takes the hold-up and run-behind pair on 0/-1.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row6RaiseButton.setAlpha(0.35f);
                row6RaiseButton.setClickable(false);
                row6LowerButton.setAlpha(1);
                row6LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row6LowerButton.setAlpha(0.35f);
                row6LowerButton.setClickable(false);
                row6RaiseButton.setAlpha(1);
                row6RaiseButton.setClickable(true);
            }

            // Slot 10 also uses the hold-up and run-behind pair, like slot 9 in this branch.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_stay_up).toUpperCase());
                row7RaiseButton.setAlpha(0.35f);
                row7RaiseButton.setClickable(false);
                row7LowerButton.setAlpha(1);
                row7LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                row7InstructionLabel.setText(row7InstructionLabel.getContext().getString(ResourceIds3.instruction_drop_back).toUpperCase());
                row7LowerButton.setAlpha(0.35f);
                row7LowerButton.setClickable(false);
                row7RaiseButton.setAlpha(1);
                row7RaiseButton.setClickable(true);
            }

            // Slot 11 uses the same press-high and cut-inside pair as slot 8: 0 dims Plus and -1
            // dims Minus.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_come_inside).toUpperCase());
                row8RaiseButton.setAlpha(0.35f);
                row8RaiseButton.setClickable(false);
                row8LowerButton.setAlpha(1);
                row8LowerButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.instruction_go_wide).toUpperCase());
                row8LowerButton.setAlpha(0.35f);
                row8LowerButton.setClickable(false);
                row8RaiseButton.setAlpha(1);
                row8RaiseButton.setClickable(true);
            }
        }
    }

    /*
    * Handles taps on the lineup screen's row buttons. Each of eight formation rows has a lowering and
    * a raising button, and each tap moves that row's offset in advanceState by one. After the step, a
    * switch on formationId picks the row's label text, which of its two buttons stay live, and which
    * animation is run on the row's slot view; often the choice depends on the offset just reached. A
    * live button has alpha 1.0 and is clickable, and a disabled one has alpha 0.35 and is not. Once
    * the tap is handled, advanceState is stored as the home or away squad and the whole lineup state
    * is pushed to callback.
     */


    /**
     * The row checks are separate if statements, not an else-if chain, so every check runs on each
     * tap. The state push at the end runs even for a view that matches none of the buttons.
     */
    @Override
    public void onClick(View v) {

        // Row 1 has no formation switch, so it behaves the same in every formation. Lowering
        // disables this button and re-enables row1RaiseButton, which raises by one. The offset
        // therefore swings between two adjacent values, and each press moves it to the other one.
        if (v==row1LowerButton){
        advanceState.setRow1Offset(advanceState.getRow1Offset() - 1);
            row1InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
            row1RaiseButton.setAlpha(1.0f);
            row1RaiseButton.setClickable(true);
            row1LowerButton.setAlpha(.35f);
            row1LowerButton.setClickable(false);
            animateLeftSlots(slot1View, row1Index);
        }

        // Row 2 lowering. The offset is changed before the switch, so it changes for every
        // formationId, including ids with no case below; those ids update no label, button or
        // slot.
        if(v==row2LowerButton) {
            advanceState.setRow2Offset(advanceState.getRow2Offset()-1);

            switch (formationId) {
                // For these ids, row 2 has a single step below the raised position, so lowering
                // always lands on the standard label. It disables row2LowerButton until
                // row2RaiseButton is used again.
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    if (formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 || formationId == 11) {
                        row2InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row2RaiseButton.setAlpha(1.0f);
                        row2RaiseButton.setClickable(true);
                        row2LowerButton.setAlpha(0.35f);
                        row2LowerButton.setClickable(false);
                        animateLeftSlots(slot4View, row2Index);
                    }
                    break;
                // For ids 8 and 9, row 2 has three positions (-1, 0 and 1), so the branch depends
                // on the offset just reached. For example, starting at 1 and pressing minus gives
                // 0: the label reads inner, both buttons stay live, and animateLeftSlots runs.
                // Pressing minus again gives -1: the label reads inner_low, minus is disabled, and
                // animateSlotMove runs instead.
                case 8:
                case 9:
                    if (advanceState.getRow2Offset() == 0) {
                        row2InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row2RaiseButton.setAlpha(1.0f);
                        row2RaiseButton.setClickable(true);
                        row2LowerButton.setAlpha(1.0f);
                        row2LowerButton.setClickable(true);
                        animateLeftSlots(slot4View, row2Index);
                    } else if (advanceState.getRow2Offset() == -1) {
                        row2InstructionLabel.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                        row2RaiseButton.setAlpha(1.0f);
                        row2RaiseButton.setClickable(true);
                        row2LowerButton.setAlpha(.35f);
                        row2LowerButton.setClickable(false);
                        // Reaching the low end uses animateSlotMove, while the step back to the
                        // middle above uses animateLeftSlots.
                        animateSlotMove(slot4View, row2Index);
                    }

                    break;
            }
        }

        // Row 3 lowering: the offset changes first, then the formation decides the label and
        // animation.
        if(v==row3LowerButton) {

            advanceState.setRow3Offset(advanceState.getRow3Offset()-1);

            switch (formationId) {
                // For ids 1 and 4, row 3 is a two-state row whose lower value is labelled inner;
                // it pairs with the outer label that row3RaiseButton sets.
                case 1:
                case 4:
                    System.out.println("formation_id_chosed: " + formationId);
                    row3InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                    row3LowerButton.setAlpha(0.35f);
                    row3LowerButton.setClickable(false);
                    row3RaiseButton.setAlpha(1.0f);
                    row3RaiseButton.setClickable(true);
                    animateLeftSlots(slot5View,row3Index);
                    break;
                // For ids 5, 6 and 7, lowering returns row 3 from raised to standard and disables
                // the lowering button.
                case 5:
                case 6:
                case 7:
                    row3InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                    row3LowerButton.setAlpha(0.35f);
                    row3LowerButton.setClickable(false);
                    row3RaiseButton.setAlpha(1.0f);
                    row3RaiseButton.setClickable(true);
                    animateLeftSlots(slot5View,row3Index);
                    break;
                // Three-position row 3. Going from 1 to 0 shows standard with both buttons live
                // and runs animateLeftSlots. Going from 0 to -1 shows low, disables minus and runs
                // animateSlotMove.
                case 3:
                case 8:
                case 9:
                case 11:
                    if (advanceState.getRow3Offset() == 0) {
                        row3InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row3LowerButton.setAlpha(1.0f);
                        row3LowerButton.setClickable(true);
                        row3RaiseButton.setAlpha(1.0f);
                        row3RaiseButton.setClickable(true);
                        animateLeftSlots(slot5View,row3Index);
                    } else if (advanceState.getRow3Offset() == -1) {
                        row3InstructionLabel.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                        row3LowerButton.setAlpha(.35f);
                        row3LowerButton.setClickable(false);
                        row3RaiseButton.setAlpha(1.0f);
                        row3RaiseButton.setClickable(true);
                        animateSlotMove(slot5View,row3Index);
                    }
                    break;
            }


        }

        // Row 4 lowering is done by row4LowerButton; its raising partner is row4RaiseButton.
        if(v==row4LowerButton) {

            advanceState.setRow4Offset(advanceState.getRow4Offset()-1);

            switch (formationId) {
                case 1:
                case 3:
                case 4:
                case 11:
                case 7:
                case 8:
                case 9:
                    // Example: at 1, a tap gives 0, so the label reads standard, both buttons are
                    // live and animateLeftSlots runs. At 0, a tap gives -1, so the label reads
                    // low, row4LowerButton is disabled and animateSlotMove runs.
                    if (advanceState.getRow4Offset() == 0) {
                        row4InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row4LowerButton.setAlpha(1.0f);
                        row4LowerButton.setClickable(true);
                        row4RaiseButton.setAlpha(1.0f);
                        row4RaiseButton.setClickable(true);
                        animateLeftSlots(slot6View,row4Index);
                    } else if (advanceState.getRow4Offset() == -1) {
                        row4InstructionLabel.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                        row4LowerButton.setAlpha(.35f);
                        row4LowerButton.setClickable(false);
                        row4RaiseButton.setAlpha(1.0f);
                        row4RaiseButton.setClickable(true);
                        animateSlotMove(slot6View,row4Index);

                    }
                    break;
                // For id 5, row 4 has only two states. Lowering shows inner and disables
                // row4LowerButton until row4RaiseButton moves it back to outer.
                case 5:
                    row4InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                    row4LowerButton.setAlpha(.35f);
                    row4LowerButton.setClickable(false);
                    row4RaiseButton.setAlpha(1.0f);
                    row4RaiseButton.setClickable(true);
                    animateLeftSlots(slot6View,row4Index);
                    break;
            }

        }

        // Row 5 lowering, labelled through row5InstructionLabel.
        if(v==row5LowerButton) {

            advanceState.setRow5Offset(advanceState.getRow5Offset()-1);

            switch (formationId) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // Three-position row 5 with standard and low labels: 1 to 0 re-enables both
                    // buttons with animateLeftSlots, and 0 to -1 disables minus with
                    // animateSlotMove.
                    if (advanceState.getRow5Offset() == 0) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        animateLeftSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == -1) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                        row5LowerButton.setAlpha(.35f);
                        row5LowerButton.setClickable(false);
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        animateSlotMove(slot7View,row5Index);
                    }
                    break;
                // Same three-step pattern as above, but for ids 8 and 9 the middle and low labels
                // are inner and inner_low.
                case 8:
                case 9:
                    if (advanceState.getRow5Offset() == 0) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        animateLeftSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == -1) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                        row5LowerButton.setAlpha(.35f);
                        row5LowerButton.setClickable(false);
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        animateSlotMove(slot7View,row5Index);
                    }
                break;
                // For id 11, row 5 reaches its low end in one step, labelled outer, so minus is
                // disabled straight away and animateSlotMove runs.
                case 11:
                    row5InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row5LowerButton.setAlpha(.35f);
                    row5LowerButton.setClickable(false);
                    row5RaiseButton.setAlpha(1.0f);
                    row5RaiseButton.setClickable(true);
                    animateSlotMove(slot7View,row5Index);
                    break;
            }

        }


        // Row 6 lowering, shown in row6InstructionLabel on slot8View. The widest set of cases is here, and
        // three different animations are used depending on the formation.
        if(v==row6LowerButton) {

        advanceState.setRow6Offset(advanceState.getRow6Offset()-1);

            switch (formationId) {
                // For id 1, row 6 toggles between inner (lower) and outer (raised), with one step
                // each way.
                case 1:
                    row6InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                    row6LowerButton.setAlpha(.35f);
                    row6LowerButton.setClickable(false);
                    row6RaiseButton.setAlpha(1.0f);
                    row6RaiseButton.setClickable(true);
                    animateLeftSlots(slot8View, row6Index);
                    break;
                case 4:
                case 5:
                case 7:
                    // Three-position row 6 for ids 4, 5 and 7: 1 to 0 gives standard with both
                    // buttons live, and 0 to -1 gives low with minus disabled.
                    if (advanceState.getRow6Offset() == 0) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        animateLeftSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == -1) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_defensive).toUpperCase());
                        row6LowerButton.setAlpha(.35f);
                        row6LowerButton.setClickable(false);
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        animateSlotMove(slot8View, row6Index);
                    }

                    break;
                case 8:

                    // Id 8 follows the same three-step shape as above with inner and inner_low
                    // labels.
                    if (advanceState.getRow6Offset() == 0) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        animateLeftSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == -1) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_withdrawn).toUpperCase());
                        row6LowerButton.setAlpha(.35f);
                        row6LowerButton.setClickable(false);
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        animateSlotMove(slot8View, row6Index);
                    }
                    break;
                // For these ids, the lower end of row 6 is labelled outer and animated with
                // animateSlotMoveD. The raising side pairs with this through
                // animateSlotShiftCenter.
                case 3:
                case 10:
                case 9:
                    row6InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row6LowerButton.setAlpha(.35f);
                    row6LowerButton.setClickable(false);
                    row6RaiseButton.setAlpha(1.0f);
                    row6RaiseButton.setClickable(true);
                    animateSlotMoveD(slot8View, row6Index);
                    break;
                case 11:
                    // The string is fetched through the TextView's own context instead of the
                    // fragment's getString; the same resource id is used either way.
                    row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.position_deep).toUpperCase());
                    row6LowerButton.setAlpha(.35f);
                    row6LowerButton.setClickable(false);
                    row6RaiseButton.setAlpha(1.0f);
                    row6RaiseButton.setClickable(true);
                    animateSlotMove(slot8View, row6Index);

                    break;
            }



        }

        // Row 7 lowering, labelled in row7InstructionLabel and animated on slot9View. Every case here is a
        // single step, so minus is always disabled after one press.
        if(v==row7LowerButton) {
        advanceState.setRow7Offset(advanceState.getRow7Offset()-1);

            switch (formationId) {
                case 1:
                case 3:
                case 11:
                case 7:
                case 8:
                case 9:
                case 10:
                    // These ids label the low end wide_low and use animateSlotMove; the matching
                    // raise shows wide_high with animateRightSlots.
                    row7InstructionLabel.setText(getString(ResourceIds3.position_deep).toUpperCase());
                    row7LowerButton.setAlpha(.35f);
                    row7LowerButton.setClickable(false);
                    row7RaiseButton.setAlpha(1.0f);
                    row7RaiseButton.setClickable(true);
                    animateSlotMove(slot9View, row7Index);
                    break;
                case 5:
                case 4:
                    // For ids 4 and 5, row 7 toggles between inner (lower) and outer (raised), and
                    // lowering uses animateLeftSlots.
                    row7InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                    row7LowerButton.setAlpha(.35f);
                    row7LowerButton.setClickable(false);
                    row7RaiseButton.setAlpha(1.0f);
                    row7RaiseButton.setClickable(true);
                    animateLeftSlots(slot9View, row7Index);
                    break;


            }

        }

        // Row 8 lowering, labelled in row8InstructionLabel and animated on slot10View. Like row 7, each case
        // is one step, after which minus is disabled.
        if(v==row8LowerButton) {
        advanceState.setRow8Offset(advanceState.getRow8Offset()-1);

            switch (formationId) {
                case 1:
                case 4:
                case 5:
                case 7:
                case 8:
                    row8InstructionLabel.setText(getString(ResourceIds3.position_deep).toUpperCase());
                    row8LowerButton.setAlpha(.35f);
                    row8LowerButton.setClickable(false);
                    row8RaiseButton.setAlpha(1.0f);
                    row8RaiseButton.setClickable(true);
                    animateSlotMove(slot10View, row8Index);
                    break;
                case 3:
                case 9:
                case 10:
                    // The outer low end for these ids uses animateSlotMoveD, matching row 6's
                    // handling of the same ids.
                    row8InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row8LowerButton.setAlpha(.35f);
                    row8LowerButton.setClickable(false);
                    row8RaiseButton.setAlpha(1.0f);
                    row8RaiseButton.setClickable(true);
                    animateSlotMoveD(slot10View, row8Index);
                    break;
                case 11:
                    // Id 11 shares the outer label with the previous case but animates with
                    // animateSlotMove.
                    row8InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row8LowerButton.setAlpha(.35f);
                    row8LowerButton.setClickable(false);
                    row8RaiseButton.setAlpha(1.0f);
                    row8RaiseButton.setClickable(true);
                    animateSlotMove(slot10View, row8Index);
                    break;

            }

        }

        // Row 1 raising, the partner of row1LowerButton: it shows the raised label, disables
        // itself, re-enables lowering and runs animateByTactic on slot1View.
        if(v==row1RaiseButton) {
            advanceState.setRow1Offset(advanceState.getRow1Offset() + 1);
            row1InstructionLabel.setText(getString(ResourceIds3.position_advanced).toUpperCase());
            row1LowerButton.setAlpha(1.0f);
            row1LowerButton.setClickable(true);
            row1RaiseButton.setAlpha(.35f);
            row1RaiseButton.setClickable(false);
            animateByTactic(slot1View,row1Index);

        }

        // Row 2 raising; as with lowering, the offset changes even for ids with no case.
        if(v==row2RaiseButton) {
            advanceState.setRow2Offset(advanceState.getRow2Offset()+1);
            switch (formationId) {
                // Single-step raise to the raised label for these ids. It disables row2RaiseButton
                // until row2LowerButton brings the row back to standard.
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                    row2InstructionLabel.setText(getString(ResourceIds3.position_advanced).toUpperCase());
                    row2RaiseButton.setAlpha(.35f);
                    row2RaiseButton.setClickable(false);
                    row2LowerButton.setAlpha(1.0f);
                    row2LowerButton.setClickable(true);
                    animateByTactic(slot4View,row2Index);
                    break;
                case 8:
                case 9:
                    // Ids 8 and 9: at -1, a tap gives 0, so the label reads inner, both buttons
                    // are live and animateRightSlots runs. At 0, a tap gives 1, so the label reads
                    // outer, plus is disabled and animateByTactic runs.
                    if (advanceState.getRow2Offset() == 0) {
                        row2InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row2RaiseButton.setAlpha(1.0f);
                        row2RaiseButton.setClickable(true);
                        row2LowerButton.setAlpha(1.0f);
                        row2LowerButton.setClickable(true);
                        animateRightSlots(slot4View,row2Index);
                    } else if (advanceState.getRow2Offset() == 1) {
                        row2InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                        row2RaiseButton.setAlpha(.35f);
                        row2RaiseButton.setClickable(false);
                        row2LowerButton.setAlpha(1.0f);
                        row2LowerButton.setClickable(true);
                        animateByTactic(slot4View,row2Index);
                    }
                    break;

            }

        }

        // Row 3 raising; which label marks the top end depends on the formation.
        if(v==row3RaiseButton) {

            advanceState.setRow3Offset(advanceState.getRow3Offset()+1);
            switch (formationId) {
                // For ids 5, 6 and 7, a single step from standard to raised, undone by
                // row3LowerButton.
                case 5:
                case 7:
                case 6:
                    row3InstructionLabel.setText(getString(ResourceIds3.position_advanced).toUpperCase());
                    row3RaiseButton.setAlpha(.35f);
                    row3RaiseButton.setClickable(false);
                    row3LowerButton.setAlpha(1.0f);
                    row3LowerButton.setClickable(true);
                    animateByTactic(slot5View,row3Index);
                    break;
                // For ids 1 and 4, the raised state of the two-state row is labelled outer,
                // pairing with the inner label on lowering.
                case 1:
                case 4:
                    row3InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row3RaiseButton.setAlpha(.35f);
                    row3RaiseButton.setClickable(false);
                    row3LowerButton.setAlpha(1.0f);
                    row3LowerButton.setClickable(true);
                    animateByTactic(slot5View,row3Index);
                    break;
                case 3:
                case 10:
                case 8:
                case 9:
                    // Three-position row 3: -1 to 0 gives standard with both buttons live and
                    // animateRightSlots, and 0 to 1 gives high with plus disabled and
                    // animateByTactic.
                    if (advanceState.getRow3Offset() == 0) {
                        row3InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row3RaiseButton.setAlpha(1.0f);
                        row3RaiseButton.setClickable(true);
                        row3LowerButton.setAlpha(1.0f);
                        row3LowerButton.setClickable(true);
                        animateRightSlots(slot5View,row3Index);
                    } else if (advanceState.getRow3Offset() == 1) {
                        row3InstructionLabel.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                        row3RaiseButton.setAlpha(.35f);
                        row3RaiseButton.setClickable(false);
                        row3LowerButton.setAlpha(1.0f);
                        row3LowerButton.setClickable(true);
                        animateByTactic(slot5View,row3Index);
                    }
                    break;

            }

        }

        // row4RaiseButton raises row 4, mirroring row4LowerButton.
        if(v==row4RaiseButton) {
            advanceState.setRow4Offset(advanceState.getRow4Offset()+1);

            switch (formationId) {
                case 1:
                case 3:
                case 4:
                case 10:
                case 7:
                case 8:
                case 9:
                    // At -1, a tap gives 0, so the label reads standard, both buttons are live and
                    // animateRightSlots runs. At 0, a tap gives 1, so the label reads high,
                    // row4RaiseButton is disabled and animateByTactic runs.
                    if (advanceState.getRow4Offset() == 0) {
                        row4InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row4RaiseButton.setAlpha(1.0f);
                        row4RaiseButton.setClickable(true);
                        row4LowerButton.setAlpha(1.0f);
                        row4LowerButton.setClickable(true);
                        animateRightSlots(slot6View,row4Index);
                    } else if (advanceState.getRow4Offset() == 1) {
                        row4InstructionLabel.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                        row4RaiseButton.setAlpha(.35f);
                        row4RaiseButton.setClickable(false);
                        row4LowerButton.setAlpha(1.0f);
                        row4LowerButton.setClickable(true);
                        animateByTactic(slot6View,row4Index);
                    }
                    break;

                // For id 5, the two-state row 4 moves from inner to outer and disables
                // row4RaiseButton.
                case 5:
                    row4InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row4RaiseButton.setAlpha(.35f);
                    row4RaiseButton.setClickable(false);
                    row4LowerButton.setAlpha(1.0f);
                    row4LowerButton.setClickable(true);
                    animateByTactic(slot6View,row4Index);
                    break;

            }
        }

        // Row 5 raising, mirroring the lowering block with the right-side and tactic animations.
        if(v==row5RaiseButton) {

        advanceState.setRow5Offset(advanceState.getRow5Offset()+1);
            switch (formationId) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                case 7:
                    // Three positions: -1 to 0 shows standard and keeps both buttons live, and 0
                    // to 1 shows high and disables plus.
                    if (advanceState.getRow5Offset() == 0) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        animateRightSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == 1) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                        row5RaiseButton.setAlpha(.35f);
                        row5RaiseButton.setClickable(false);
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        animateByTactic(slot7View,row5Index);
                    }
                    break;

                // For id 9, the middle and top labels are inner and outer instead of standard and
                // high.
                case 9:
                    if (advanceState.getRow5Offset() == 0) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row5RaiseButton.setAlpha(1.0f);
                        row5RaiseButton.setClickable(true);
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        animateRightSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == 1) {
                        row5InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                        row5RaiseButton.setAlpha(.35f);
                        row5RaiseButton.setClickable(false);
                        row5LowerButton.setAlpha(1.0f);
                        row5LowerButton.setClickable(true);
                        animateByTactic(slot7View,row5Index);
                    }
                    break;

                // For id 10, row 5 reaches its top in a single step labelled outer_high and uses
                // animateRightSlots rather than animateByTactic.
                case 10:
                    row5InstructionLabel.setText(getString(ResourceIds3.position_holding).toUpperCase());
                    row5RaiseButton.setAlpha(.35f);
                    row5RaiseButton.setClickable(false);
                    row5LowerButton.setAlpha(1.0f);
                    row5LowerButton.setClickable(true);
                    animateRightSlots(slot7View,row5Index);
                    break;

            }
        }


        // Row 6 raising; each case mirrors the matching lowering case above.
        if(v==row6RaiseButton) {
        advanceState.setRow6Offset(advanceState.getRow6Offset()+1);

            switch (formationId) {
                case 1:
                    // For id 1, the second state of the inner/outer toggle, with animateByTactic.
                    row6InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row6RaiseButton.setAlpha(.35f);
                    row6RaiseButton.setClickable(false);
                    row6LowerButton.setAlpha(1.0f);
                    row6LowerButton.setClickable(true);
                    animateByTactic(slot8View, row6Index);
                    break;
                case 4:
                case 5:
                case 7:
                    // Three positions: -1 to 0 gives standard with animateRightSlots, and 0 to 1
                    // gives high with plus disabled and animateByTactic.
                    if (advanceState.getRow6Offset() == 0) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_standard).toUpperCase());
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        animateRightSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == 1) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_offensive).toUpperCase());
                        row6RaiseButton.setAlpha(.35f);
                        row6RaiseButton.setClickable(false);
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        animateByTactic(slot8View, row6Index);
                    }
                    break;
                case 8:

                    // For id 8, the middle is labelled inner and the top outer.
                    if (advanceState.getRow6Offset() == 0) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_central).toUpperCase());
                        row6RaiseButton.setAlpha(1.0f);
                        row6RaiseButton.setClickable(true);
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        animateRightSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == 1) {
                        row6InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                        row6RaiseButton.setAlpha(.35f);
                        row6RaiseButton.setClickable(false);
                        row6LowerButton.setAlpha(1.0f);
                        row6LowerButton.setClickable(true);
                        animateByTactic(slot8View, row6Index);
                    }
                    break;
                case 3:
                case 10:
                case 9:
                    // These ids raise row 6 from its outer low end to outer_wide in one step,
                    // using animateSlotShiftCenter.
                    row6InstructionLabel.setText(getString(ResourceIds3.position_forward).toUpperCase());
                    row6RaiseButton.setAlpha(.35f);
                    row6RaiseButton.setClickable(false);
                    row6LowerButton.setAlpha(1.0f);
                    row6LowerButton.setClickable(true);
                    animateSlotShiftCenter(slot8View, row6Index);
                    break;
                case 11:
                    // For id 11, the top end is wide_high, read through the TextView's context
                    // like the matching lowering label.
                    row6InstructionLabel.setText(row6InstructionLabel.getContext().getString(ResourceIds3.position_high).toUpperCase());
                    row6RaiseButton.setAlpha(.35f);
                    row6RaiseButton.setClickable(false);
                    row6LowerButton.setAlpha(1.0f);
                    row6LowerButton.setClickable(true);
                    animateRightSlots(slot8View, row6Index);
                    break;


            }

        }

        // Row 7 raising; like lowering, every case disables plus after a single press.
        if(v==row7RaiseButton) {
        advanceState.setRow7Offset(advanceState.getRow7Offset()+1);

            switch (formationId) {
                case 1:
                case 3:
                case 11:
                case 10:
                case 7:
                case 8:
                case 9:
                    // The wide_high top end for these ids pairs with the wide_low bottom set by
                    // row7LowerButton.
                    row7InstructionLabel.setText(getString(ResourceIds3.position_high).toUpperCase());
                    row7RaiseButton.setAlpha(.35f);
                    row7RaiseButton.setClickable(false);
                    row7LowerButton.setAlpha(1.0f);
                    row7LowerButton.setClickable(true);
                    animateRightSlots(slot9View, row7Index);
                    break;

                case 5:
                case 4:
                    // For ids 4 and 5, the outer state of the inner/outer toggle, animated with
                    // animateByTactic.
                    row7InstructionLabel.setText(getString(ResourceIds3.position_wide).toUpperCase());
                    row7RaiseButton.setAlpha(.35f);
                    row7RaiseButton.setClickable(false);
                    row7LowerButton.setAlpha(1.0f);
                    row7LowerButton.setClickable(true);
                    animateByTactic(slot9View, row7Index);
                    break;

            }

        }

        // Row 8 raising, the mirror of row8LowerButton on row8InstructionLabel and slot10View.
        if(v==row8RaiseButton) {

            advanceState.setRow8Offset(advanceState.getRow8Offset()+1);
            switch (formationId) {
                case 1:
                case 4:
                case 5:
                case 7:
                case 8:
                    // The wide_high top end pairs with the wide_low bottom for the same ids, using
                    // animateRightSlots.
                    row8InstructionLabel.setText(getString(ResourceIds3.position_high).toUpperCase());
                    row8RaiseButton.setAlpha(.35f);
                    row8RaiseButton.setClickable(false);
                    row8LowerButton.setAlpha(1.0f);
                    row8LowerButton.setClickable(true);
                    animateRightSlots(slot10View, row8Index);
                    break;
                case 3:
                case 9:
                case 10:
                    // For these ids, the top end outer_wide uses animateSlotShiftCenter, as row 6
                    // does for ids 3, 9 and 10.
                    row8InstructionLabel.setText(row8InstructionLabel.getContext().getString(ResourceIds3.position_forward).toUpperCase());
                    row8RaiseButton.setAlpha(.35f);
                    row8RaiseButton.setClickable(false);
                    row8LowerButton.setAlpha(1.0f);
                    row8LowerButton.setClickable(true);
                    animateSlotShiftCenter(slot10View, row8Index);
                    break;
                case 11:
                    // For id 11, the top end is outer_high with animateRightSlots.
                    row8InstructionLabel.setText(getString(ResourceIds3.position_holding).toUpperCase());
                    row8RaiseButton.setAlpha(.35f);
                    row8RaiseButton.setClickable(false);
                    row8LowerButton.setAlpha(1.0f);
                    row8LowerButton.setClickable(true);
                    animateRightSlots(slot10View, row8Index);
                    break;
            }

        }

        // This assigns the same object, not a copy, so the chosen squad keeps tracking
        // advanceState through later taps. The other squad keeps whatever it held before.
        if (isHome){
            homeSquad = advanceState;
        } else {
            awaySquad = advanceState;
        }

        // Both sides' setups and slots are sent on every tap, together with the pass-through maps
        // and lists. This keeps the listener's copy of the whole lineup in step with each
        // single-row change.
        callback.onLineupChanged(hasChanges,homeSquad.getSetup(),awaySquad.getSetup(),homeLineupIds,awayLineupIds,homeIdList,awayIdList,homeSquad.getSlots(), awaySquad.getSlots(), subsInNames, subsOutNames, yellowCards, redCards, subsInIds);


    }

    /*
    * Builds the in-match lineup screen for one of two sides. onCreate copies formation ids, per-slot
    * player id maps, rating maps, card maps and substitution lists out of the fragment arguments.
    * onCreateView loads team names and counts, binds every view and fills the pitch for the side
    * chosen by isHome. Players come from GameDatabase, are filtered through mapSlotsByFormation
    * and get a confidence value from the matching rating map before the position views are drawn.
    * Selecting a tab rebuilds the same state for the other side, keeping the formation buttons locked
    * until delayed main-thread callbacks have run.
     */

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

            homeTeamId = getArguments().getInt("id_home", 0);
            awayTeamId = getArguments().getInt("id_away", 0);

            ArrayList<Integer> homeFormationArray = getArguments().getIntegerArrayList("formation_now_home_array");
            ArrayList<Integer> awayFormationArray = getArguments().getIntegerArrayList("formation_now_away_array");

            homeSquad.setFormationId(formationNowHomeId);
            awaySquad.setFormationId(formationNowAwayId);

            homeSquad.setIdList(homeFormationArray);
            awaySquad.setIdList(awayFormationArray);

            // Each getSerializable result is cast to a raw HashMap; a value of another type under
            // these keys throws ClassCastException here.
            homeLineupIds = (HashMap) getArguments().getSerializable("LineUpHomeID");
            awayLineupIds = (HashMap) getArguments().getSerializable("LineUpAwayID");

            homeRatings = (HashMap) getArguments().getSerializable("LineUpHomeRating");
            awayRatings = (HashMap) getArguments().getSerializable("LineUpAwayRating");

            yellowCards = (HashMap) getArguments().getSerializable("yellowcards");
            redCards = (HashMap) getArguments().getSerializable("redcards");

            isHome = getArguments().getBoolean("isHome", true);

            // Substitution lists for both sides; the home one is loaded in mode 0 and the away one
            // in mode 1.
            homeIdList = getArguments().getIntegerArrayList("indexSubsChosenHome");
            awayIdList = getArguments().getIntegerArrayList("indexSubsChosenAway");

            subsInNames = getArguments().getStringArrayList("nameSubsIn");
            subsOutNames = getArguments().getStringArrayList("nameSubsOut");

            goalsHomeCount = getArguments().getInt("goalsH", 0);
            goalsAwayCount = getArguments().getInt("goalsA", 0);

            subsInIds = getArguments().getIntegerArrayList("id_subs_in");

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

        homeTeamName = matchSubsDbHelper.getHomeTeamName();
        awayTeamName = matchSubsDbHelper.getAwayTeamName();

        homeSubsLeft = matchSubsDbHelper.getHomeSubCount();
        awaySubsLeft = matchSubsDbHelper.getAwaySubCount();

        matchSubsDbHelper.close();

        // Every findViewById below assumes the inflated layout contains these ids; a missing one
        // leaves its field null and the later setTypeface or setOnClickListener call throws.
        View view = inflater.inflate(LayoutIds.lineup3MatchFormation, container, false);


        pitchCard = view.findViewById(ViewIds.cardView);
        benchLayout = (LinearLayout) view.findViewById(ResourceIds2.hidden_view_subs);
        Button btnPrev = view.findViewById(ResourceIds2.bt_back);
        Button btnNext = view.findViewById(ResourceIds2.bt_next);
        formationNameLabel = (TextView) view.findViewById(ResourceIds2.formationName_label);
        positionsSwitch = view.findViewById(ResourceIds2.switch_stats);
        subsCountLabel = (TextView) view.findViewById(ViewIds.numSubs_label);
        slot1View = (CustomPositionView) view.findViewById(ResourceIds2.pos_1);
        slot2View = (CustomPositionView) view.findViewById(ResourceIds2.pos_2);
        slot3View = (CustomPositionView) view.findViewById(ResourceIds2.pos_3);
        slot4View = (CustomPositionView) view.findViewById(ResourceIds2.pos_4);
        slot5View = (CustomPositionView) view.findViewById(ResourceIds2.pos_5);
        slot6View = (CustomPositionView) view.findViewById(ResourceIds2.pos_6);
        slot7View = (CustomPositionView) view.findViewById(ResourceIds2.pos_7);
        slot8View = (CustomPositionView) view.findViewById(ResourceIds2.pos_8);
        slot9View = (CustomPositionView) view.findViewById(ResourceIds2.pos_9);
        slot10View = (CustomPositionView) view.findViewById(ResourceIds2.pos_10);
        slot11View = (CustomPositionView) view.findViewById(ResourceIds2.pos_11);
        slot12View = (CustomPositionView) view.findViewById(ResourceIds2.pos_12);
        slot13View = (CustomPositionView) view.findViewById(ResourceIds2.pos_13);
        slot14View = (CustomPositionView) view.findViewById(ResourceIds2.pos_14);
        slot15View = (CustomPositionView) view.findViewById(ResourceIds2.pos_15);
        slot16View = (CustomPositionView) view.findViewById(ResourceIds2.pos_16);
        slot17View = (CustomPositionView) view.findViewById(ResourceIds2.pos_17);
        pitchLayout = (RelativeLayout) view.findViewById(ResourceIds2.RLfield);
        lineupRow1Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view1);
        lineupRow2Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view4);
        lineupRow3Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view5);
        lineupRow4Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view6);
        lineupRow5Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view7);
        lineupRow6Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view8);
        lineupRow7Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view9);
        lineupRow8Layout = (LinearLayout) view.findViewById(ResourceIds2.advanced_view10);
        row1LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos1);
        row1RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos1);
        row1NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos1);
        row1RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos1);
        row1InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text1);
        row2LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos4);
        row2RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos4);
        row2NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos4);
        row2RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos4);
        row2InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text4);
        row3LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos5);
        row3RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos5);
        row3NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos5);
        row3RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos5);
        row3InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text5);
        row4LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos6);
        row4RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos6);
        row4NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos6);
        row4RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos6);
        row4InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text6);
        row5LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos7);
        row5RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos7);
        row5NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos7);
        row5RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos7);
        row5InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text7);
        row6LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos8);
        row6RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos8);
        row6NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos8);
        row6RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos8);
        row6InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text8);
        row7LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos9);
        row7RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos9);
        row7NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos9);
        row7RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos9);
        row7InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text9);
        row8LowerButton = (Button) view.findViewById(ResourceIds2.bt_back_pos10);
        row8RaiseButton = (Button) view.findViewById(ResourceIds2.bt_next_pos10);
        row8NameLabel = (TextView) view.findViewById(ResourceIds2.player_name_pos10);
        row8RoleLabel = (TextView) view.findViewById(ResourceIds2.player_pos_pos10);
        row8InstructionLabel = (TextView) view.findViewById(ResourceIds2.different_pos_text10);
        // One typeface loaded once and shared by the two formation buttons and the sixteen action
        // buttons.
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(getActivity(), FontIds.primary);
        btnPrev.setTypeface(typeface);
        btnNext.setTypeface(typeface);
        row1LowerButton.setTypeface(typeface);
        row1RaiseButton.setTypeface(typeface);
        row2LowerButton.setTypeface(typeface);
        row2RaiseButton.setTypeface(typeface);
        row3LowerButton.setTypeface(typeface);
        row3RaiseButton.setTypeface(typeface);
        row4LowerButton.setTypeface(typeface);
        row4RaiseButton.setTypeface(typeface);
        row5LowerButton.setTypeface(typeface);
        row5RaiseButton.setTypeface(typeface);
        row6LowerButton.setTypeface(typeface);
        row6RaiseButton.setTypeface(typeface);
        row7LowerButton.setTypeface(typeface);
        row7RaiseButton.setTypeface(typeface);
        row8LowerButton.setTypeface(typeface);
        row8RaiseButton.setTypeface(typeface);
        // Clicks on these sixteen buttons all go to this fragment's onClick.
        row1LowerButton.setOnClickListener(this);
        row1RaiseButton.setOnClickListener(this);
        row2LowerButton.setOnClickListener(this);
        row2RaiseButton.setOnClickListener(this);
        row3LowerButton.setOnClickListener(this);
        row3RaiseButton.setOnClickListener(this);
        row4LowerButton.setOnClickListener(this);
        row4RaiseButton.setOnClickListener(this);
        row5LowerButton.setOnClickListener(this);
        row5RaiseButton.setOnClickListener(this);
        row6LowerButton.setOnClickListener(this);
        row6RaiseButton.setOnClickListener(this);
        row7LowerButton.setOnClickListener(this);
        row7RaiseButton.setOnClickListener(this);
        row8LowerButton.setOnClickListener(this);
        row8RaiseButton.setOnClickListener(this);
        // The buttons split into two sets, one sharing the previous-button text and one sharing
        // the next-button text.
        btnPrev.setText(ResourceIds3.back);
        row1LowerButton.setText(ResourceIds3.back);
        row2LowerButton.setText(ResourceIds3.back);
        row3LowerButton.setText(ResourceIds3.back);
        row4LowerButton.setText(ResourceIds3.back);
        row5LowerButton.setText(ResourceIds3.back);
        row6LowerButton.setText(ResourceIds3.back);
        row7LowerButton.setText(ResourceIds3.back);
        row8LowerButton.setText(ResourceIds3.back);

        btnNext.setText(ResourceIds3.next);
        row1RaiseButton.setText(ResourceIds3.next);
        row2RaiseButton.setText(ResourceIds3.next);
        row3RaiseButton.setText(ResourceIds3.next);
        row4RaiseButton.setText(ResourceIds3.next);
        row5RaiseButton.setText(ResourceIds3.next);
        row6RaiseButton.setText(ResourceIds3.next);
        row7RaiseButton.setText(ResourceIds3.next);
        row8RaiseButton.setText(ResourceIds3.next);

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
        formationNameLabel.setText((CharSequence) positionLabels.get(formationId -1));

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
                if(slotHistory.get(i).getFormationId() == homeSquad.getFormationId()) {
                    slotHistory.set(i, homeSquad);
                }
            } else if(slotHistory.get(i).getFormationId() == awaySquad.getFormationId()) {
                slotHistory.set(i, awaySquad);
            }
        }

        // Setup TabLayout
        TabLayout tabs = view.findViewById(ResourceIds2.tab_layout);

        // Tab 0 is titled with the value from getHomeTeamName and tab 1 with the value from
        // getAwayTeamName.
        tabs.addTab(tabs.newTab().setText(homeTeamName));
        tabs.addTab(tabs.newTab().setText(awayTeamName));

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
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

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
                    GameDatabase dbHelper = new GameDatabase(lineup.getContextNullSafety());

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
                    formationNameLabel.setText((CharSequence) getFormationLabels(lineup).get(getDragIndex(lineup) -1));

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
                GameDatabase dbHelper = new GameDatabase(lineup.getContextNullSafety());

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
                formationNameLabel.setText((CharSequence) getFormationLabels(lineup).get(getDragIndex(lineup) -1));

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

        // First fill without waiting for a tab event: mode 0 uses homeLineupIds, homeIdList,
        // homeRatings and homeSubsLeft; mode 1 uses awayLineupIds, awayIdList, awayRatings and
        // awaySubsLeft.
        if (mode == 0) {

            subsCountLabel.setText(nfRowsA.format(homeSubsLeft));

            GameDatabase dbHelper = new GameDatabase(getContextNullSafety());
            // Helper is closed as soon as the field map and substitutes are loaded.
            playersBySlot = dbHelper.loadPlayersById(homeLineupIds);
            substitutes = dbHelper.getPlayersByIds(homeIdList);

            dbHelper.close();

            // Formation mapping comes before the rating loop, so ratings go only to players it
            // keeps.
            playersBySlot = mapSlotsByFormation(playersBySlot);

            // A field player whose squad slot equals a rating key takes that Double as confidence;
            // unmatched players are left unchanged.
            for (Map.Entry fieldEntry : playersBySlot.entrySet()) {
                for (Map.Entry benchEntry : (Set<Map.Entry>) homeRatings.entrySet()) {
                    if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                        ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                    }
                }
            }

            // Uses the formationId chosen from isHome above, with the same 1 to 11 range.
            formationNameLabel.setText((CharSequence) positionLabels.get(formationId -1));

            paintBadges();
            setVisibleSubs();

        } else {
            // Away side: the count from getAwaySubCount goes into subsCountLabel.
            subsCountLabel.setText(nfRowsA.format(awaySubsLeft));

            GameDatabase dbHelper = new GameDatabase(getContextNullSafety());
            playersBySlot = dbHelper.loadPlayersById(awayLineupIds);
            substitutes = dbHelper.getPlayersByIds(awayIdList);

            dbHelper.close();

            // Same formation mapping as the home branch, before the ratings are copied.
            playersBySlot = mapSlotsByFormation(playersBySlot);

            // Confidence comes from awayRatings, the away ratings, under the same slot rule.
            for (Map.Entry fieldEntry : playersBySlot.entrySet()) {
                for (Map.Entry benchEntry : (Set<Map.Entry>) awayRatings.entrySet()) {
                    if (((Player) fieldEntry.getValue()).getSquadSlot() == ((Integer) benchEntry.getKey()).intValue()) {
                        ((Player) fieldEntry.getValue()).setConfidence((Double) benchEntry.getValue());
                    }
                }
            }

            formationNameLabel.setText((CharSequence) positionLabels.get(formationId -1));

            paintBadges();
            setVisibleSubs();

        }

        // Runs for both modes once playersBySlot and substitutes are set.
        fillPositions();
        setCardsOnViews();
        setAdvancedPositions();
        // changeToAdvancedPosition runs on the main thread 300 ms later, after this method has
        // already returned the view.
        new Handler(Looper.getMainLooper()).postDelayed(() -> lineup.changeToAdvancedPosition(), 300L);

        // Pitch placement itself still waits for the global layout listener registered above.
        return view;
    }

    // members brought over from StatsFragments (the same fragment under its second name)
    /**
     * Slides slot8View (left) and slot10View (right) onto their three-attacker spots in 180 ms
     * linear moves. Each flag only picks where the slide starts: 0 starts beside the spot on the
     * same row, and any other value starts diagonally offset. Both cases end on the same target.
     */
    private void return3_ATK_positions_to_standart(int left_ATK_flag_return, int right_ATK_flag_return) {

        // With pitchHeight 900 this row sits at -300, three ninths above the centre.
        float pitchCenterYPositionA = -3f * pitchHeight/9f;

        if (left_ATK_flag_return == 0) {
            //Lado esquerdo
            float pitchCenterXPositionA = -4f * pitchWidth/10f + (float) (0.5 * pitchWidth/10);
            // With pitchWidth 1000: from -400 + 50 = -350 to -400, so the left attacker moves 50
            // outward.
            float pitchCenterXPositionB = pitchCenterXPositionA - (float) (0.5 * pitchWidth/10);
            AnimatorSet animatorSet= new AnimatorSet();

            //Posição centro
            ObjectAnimator animatorXBack2 = ObjectAnimator.ofFloat(slot8View, View.TRANSLATION_X, pitchCenterXPositionA,pitchCenterXPositionB);
            ObjectAnimator animatorYBack2 = ObjectAnimator.ofFloat(slot8View, View.TRANSLATION_Y, pitchCenterYPositionA,pitchCenterYPositionA);
            animatorSet.playTogether(animatorXBack2, animatorYBack2);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();

        } else {
            //Lado esquerdo
            float pitchCenterXPositionA = -4f * pitchWidth/10f + (float) (0.25 * pitchWidth/10);
            // With pitchWidth 1000 and pitchHeight 900, X goes from -375 to -400. The next two
            // lines move Y from -250 to -300, ending where the flag-0 branch ends.
            float pitchCenterXPositionB = pitchCenterXPositionA - (float) (0.25 * pitchWidth/10);
            float pitchEndYLeftPositionA = -3f * pitchHeight/9f + (float) (0.5 * pitchHeight/9);
            float pitchEndYLeftPositionB = pitchEndYLeftPositionA - (float) (0.5 * pitchHeight/9);
            AnimatorSet animatorSet= new AnimatorSet();

            //Posição lado esquerdo
            ObjectAnimator animatorXBack1 = ObjectAnimator.ofFloat(slot8View, View.TRANSLATION_X, pitchCenterXPositionA,pitchCenterXPositionB);
            ObjectAnimator animatorYBack1 = ObjectAnimator.ofFloat(slot8View, View.TRANSLATION_Y, pitchEndYLeftPositionA,pitchEndYLeftPositionB);
            animatorSet.playTogether(animatorXBack1, animatorYBack1);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();

        }

        if (right_ATK_flag_return == 0) {
            //Lado direito
            float pitchCenterXPositionA = 4f * pitchWidth/10f - (float) (0.5 * pitchWidth/10);
            float pitchCenterXPositionB = pitchCenterXPositionA + (float) (0.5 * pitchWidth/10);
            AnimatorSet animatorSet= new AnimatorSet();

            //Posição centro
            ObjectAnimator animatorXBack2 = ObjectAnimator.ofFloat(slot10View, View.TRANSLATION_X, pitchCenterXPositionA,pitchCenterXPositionB);
            ObjectAnimator animatorYBack2 = ObjectAnimator.ofFloat(slot10View, View.TRANSLATION_Y, pitchCenterYPositionA,pitchCenterYPositionA);
            animatorSet.playTogether(animatorXBack2, animatorYBack2);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();

        } else {
            //Lado direito
            float pitchCenterXPositionA = 4f * pitchWidth/10f - (float) (0.75 * pitchWidth/10);
            float pitchCenterXPositionB = pitchCenterXPositionA + (float) (0.75 * pitchWidth/10);
            float pitchEndYRightPositionA = -3f * pitchHeight/9f + (float) (0.5 * pitchHeight/9);
            float pitchEndYRightPositionB = pitchEndYRightPositionA - (float) (0.5 * pitchHeight/9);
            AnimatorSet animatorSet= new AnimatorSet();

            //Posição lado direito
            ObjectAnimator animatorXBack2 = ObjectAnimator.ofFloat(slot10View, View.TRANSLATION_X, pitchCenterXPositionA,pitchCenterXPositionB);
            ObjectAnimator animatorYBack2 = ObjectAnimator.ofFloat(slot10View, View.TRANSLATION_Y, pitchEndYRightPositionA,pitchEndYRightPositionB);
            animatorSet.playTogether(animatorXBack2, animatorYBack2);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * Slides slot1View and slot3View outward onto the three-defender spots, three ninths below
     * centre, keeping their row. With pitchWidth 1000 and pitchHeight 900, slot1 goes from -250 to
     * -200 and slot3 from 250 to 200, both at Y 300.
     */
    private void return3_CB_positions_to_standart () {

        //Centro
        float pitchCenterYPositionA = 3f * pitchHeight/9f;

        //Lado esquerdo
        float pitchStartXLeftPositionA = -2f * pitchWidth/10f - (float) (0.5 * pitchWidth/10);
        float pitchStartXLeftPositionB = pitchStartXLeftPositionA + (float) (0.5 * pitchWidth/10);

        //Lado direito
        float pitchStartXRightPositionA = 2f * pitchWidth/10f + (float) (0.5 * pitchWidth/10);
        float pitchStartXRightPositionB = pitchStartXRightPositionA - (float) (0.5 * pitchWidth/10);

        // Each defender moves in its own set; slot3 gets a new one below.
        AnimatorSet animatorSet= new AnimatorSet();

        //Posição lado esquerdo
        ObjectAnimator animatorXLeft = ObjectAnimator.ofFloat(slot1View, View.TRANSLATION_X, pitchStartXLeftPositionA,pitchStartXLeftPositionB);
        ObjectAnimator animatorYLeft = ObjectAnimator.ofFloat(slot1View, View.TRANSLATION_Y, pitchCenterYPositionA,pitchCenterYPositionA);
        animatorSet.playTogether(animatorXLeft, animatorYLeft);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

        //Posição lado direito
        ObjectAnimator animatorXRight = ObjectAnimator.ofFloat(slot3View, View.TRANSLATION_X, pitchStartXRightPositionA,pitchStartXRightPositionB);
        ObjectAnimator animatorYRight = ObjectAnimator.ofFloat(slot3View, View.TRANSLATION_Y, pitchCenterYPositionA,pitchCenterYPositionA);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorXRight, animatorYRight);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Needs advanceState, formationId and every slot view in place. A shift of 0 leaves a slot
     * untouched.
     */
    private void returnAdvancedPositionsToCenter() {
        // A shift of 1 is undone with animateLeftSlots, a shift of -1 with animateRightSlots
        if (advanceState.getSlot1Shift() == 1) {
            animateLeftSlots(slot1View, row1Index);
        }

        if (advanceState.getSlot4Shift() == 1) {
            animateLeftSlots(slot4View, row2Index);
        } else if (advanceState.getSlot4Shift() == -1) {
            animateRightSlots(slot4View, row2Index);
        }

        if (advanceState.getSlot5Shift() == 1) {
            animateLeftSlots(slot5View, row3Index);
        } else if (advanceState.getSlot5Shift() == -1) {
            animateRightSlots(slot5View, row3Index);
        }

        if (advanceState.getSlot6Shift() == 1) {
            animateLeftSlots(slot6View, row4Index);
        } else if (advanceState.getSlot6Shift() == -1) {
            animateRightSlots(slot6View, row4Index);
        }

        if (advanceState.getSlot7Shift() == 1) {
            animateLeftSlots(slot7View, row5Index);
        } else if (advanceState.getSlot7Shift() == -1) {
            animateRightSlots(slot7View, row5Index);
        }

        if (advanceState.getSlot8Shift() == 1) {
            animateLeftSlots(slot8View, row6Index);
        } else if (advanceState.getSlot8Shift() == -1) {
            animateRightSlots(slot8View, row6Index);
        }

        if (advanceState.getSlot9Shift() == 1) {
            animateLeftSlots(slot9View, row7Index);
        } else if (advanceState.getSlot9Shift() == -1) {
            animateRightSlots(slot9View, row7Index);
        }

        if (advanceState.getSlot10Shift() == 1) {
            animateLeftSlots(slot10View, row8Index);
        } else if (advanceState.getSlot10Shift() == -1) {
            animateRightSlots(slot10View, row8Index);
        }

        // Formations 8, 9 and 10 also reset the wide centre-backs.
        if (formationId == 8 || formationId == 9 || formationId == 10) {
            return3_CB_positions_to_standart ();
        }

        // Formations 3, 9 and 10 pass the raw slot8 and slot10 shifts as flags. Any non-zero
        // shift, 1 or -1, takes the diagonal start. For these formations slot8View and slot10View
        // are first given the per-slot call above and then this animation.
        if (formationId == 3 || formationId == 9 || formationId == 10) {
            return3_ATK_positions_to_standart(advanceState.getSlot8Shift(), advanceState.getSlot10Shift());
        }
    }

    /**
     * Maps a position from 1 to 17 onto its flag. Calling it again for the same position changes
     * nothing.
     */
    private void markDragged(int position) {
        switch (position) {
            case 1:
                draggedSlot1 = true;
                break;
            case 2:
                draggedSlot2 = true;
                break;
            case 3:
                draggedSlot3 = true;
                break;
            case 4:
                draggedSlot4 = true;
                break;
            case 5:
                draggedSlot5 = true;
                break;
            case 6:
                draggedSlot6 = true;
                break;
            case 7:
                draggedSlot7 = true;
                break;
            case 8:
                draggedSlot8 = true;
                break;
            case 9:
                draggedSlot9 = true;
                break;
            case 10:
                draggedSlot10 = true;
                break;
            case 11:
                draggedSlot11 = true;
                break;
            case 12:
                draggedSlot12 = true;
                break;
            case 13:
                draggedSlot13 = true;
                break;
            case 14:
                draggedSlot14 = true;
                break;
            case 15:
                draggedSlot15 = true;
                break;
            case 16:
                draggedSlot16 = true;
                break;
            case 17:
                draggedSlot17 = true;
                break;
            // Zero, negative or values above 17 set no flag and only log a warning under the tag
            // "Drag".
            default:
                Log.w("Drag", "markDragged: posição inválida = " + position);
                break;
        }
    }


    // Set clickable slot buttons
    private void setClickableButtons(boolean converted) {
        // true makes the fragment the click handler for all seventeen slots; false clears every
        // handler. Both branches touch every slot field, so all must be assigned before this is
        // called or it throws a NullPointerException.
        if (converted) {
            slot1View.setOnClickListener(this);
            slot2View.setOnClickListener(this);
            slot3View.setOnClickListener(this);
            slot4View.setOnClickListener(this);
            slot5View.setOnClickListener(this);
            slot6View.setOnClickListener(this);
            slot7View.setOnClickListener(this);
            slot8View.setOnClickListener(this);
            slot9View.setOnClickListener(this);
            slot10View.setOnClickListener(this);
            slot11View.setOnClickListener(this);
            slot12View.setOnClickListener(this);
            slot13View.setOnClickListener(this);
            slot14View.setOnClickListener(this);
            slot15View.setOnClickListener(this);
            slot16View.setOnClickListener(this);
            slot17View.setOnClickListener(this);
        } else {
            slot1View.setOnClickListener(null);
            slot2View.setOnClickListener(null);
            slot3View.setOnClickListener(null);
            slot4View.setOnClickListener(null);
            slot5View.setOnClickListener(null);
            slot6View.setOnClickListener(null);
            slot7View.setOnClickListener(null);
            slot8View.setOnClickListener(null);
            slot9View.setOnClickListener(null);
            slot10View.setOnClickListener(null);
            slot11View.setOnClickListener(null);
            slot12View.setOnClickListener(null);
            slot13View.setOnClickListener(null);
            slot14View.setOnClickListener(null);
            slot15View.setOnClickListener(null);
            slot16View.setOnClickListener(null);
            slot17View.setOnClickListener(null);
        }
    }

    // Set visible substitutes slots
    private void setVisibleSubs(){
        // Chooses how many of the seven bench slots to show from the list size; sizes 1 to 7 show
        // that many slots from slot11View onward and hide the rest. Any other size, 0 or 8 and
        // above, falls to the final branch, which hides all seven and binds nothing.
        if (substitutes.size()==7){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.VISIBLE);
            slot17View.setVisibility(View.VISIBLE);

            // Each shown slot is bound to the player at the same list position and then has its
            // rating cleared, so bench slots never keep a rating from an earlier binding.
            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),sub6Index);
            slot16View.clearRating(getContextNullSafety());
            slot17View.bindPlayer((Player)substitutes.get(6),sub7Index);
            slot17View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==6){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.VISIBLE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),sub6Index);
            slot16View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==5){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),sub5Index);
            slot15View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==4){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),sub4Index);
            slot14View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==3){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==2){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),sub2Index);
            slot12View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==1){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.GONE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),sub1Index);
            slot11View.clearRating(getContextNullSafety());
        }
        else {
            // Hidden slots keep their earlier binding; only their visibility changes.
            slot11View.setVisibility(View.GONE);
            slot12View.setVisibility(View.GONE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);
        }
    }


    // Animations

    private void animateSlotMoveA(CustomPositionView view, int index){

        // Start offsets default to 0, so any index other than 12 or 13 animates from the view's
        // own layout position.
        float endX=0;
        float endY=0;

        // Example with pitchWidth 1000 and pitchHeight 900: index 12 runs X from -200 to 200 and Y
        // from -300 to 0; index 13 runs X from 0 to 400 and Y from -300 to 0.
        if (index==12){
            endX = -(pitchWidth*2)/10;
            endY = -(pitchHeight*3)/9;
        }
        else if (index==13){
            endX = 0;
            endY = -(pitchHeight*3)/9;
        }

        // Each end value is start plus a fixed shift (4 width steps right, 3 height steps down),
        // so every index moves the same distance and differs only in where it starts.
        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (endX + ((pitchWidth*4)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        // Started and not tracked or cancelled, so a second call on the same view during the 180
        // ms replaces the running translation from its own start values.
        moveToNine.start();
    }

    private void animateSlotMoveB(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Same pattern as animateSlotMoveA with a longer shift of 6 width steps. With width 1000
        // and height 900: index 6 runs X -400 to 200 with Y 0 to 0+300; indices 7 and 71 run X
        // -200 to 400; index 11 runs X -400 to 200 and Y -300 to 0; other indices start at 0,0.
        if (index==6){
            endX = -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==7 || index==71){
            endX = -(pitchWidth*2)/10;
            endY = 0;
        }
        else if (index==11){
            endX = -(pitchWidth*4)/10;
            endY = -(pitchHeight*3)/9;
        }
        else if (index==12){
            endX = -(pitchWidth*2)/10;
            endY = -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (endX + ((pitchWidth*6)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        moveToNine.start();
    }

    private void animateSlotMoveC(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Shift of 8 width steps. With width 1000 and height 900: index 6 runs X -400 to 400 and Y
        // 0 to 300; index 11 runs X -400 to 400 and Y -300 to 0; other indices run from 0,0 to
        // 800,300.
        if (index==6){
            endX = -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==11){
            endX = -(pitchWidth*4)/10;
            endY = -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (endX + ((pitchWidth*8)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        moveToNine.start();
    }

    private void vibrateIt(){
        // Reads getContext directly instead of getContextNullSafety, so nothing happens once the
        // fragment is detached.
        Context context = getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Vibrates only when the ringer is set to vibrate; normal and silent modes give no
                // feedback.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    // Phone is on vibrate mode
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // Single 150 ms pulse at the device's default strength.
                        vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
            }
        }
    }

    private void animateSlotMoveD(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Index 11 is a small nudge on the left side, every other index its mirror on the right.
        // With width 1000 and height 900, index 11 runs X from -350 to -375 and Y from -300 to
        // -250; any other index runs X from 350 to 375 with the same Y.
        if (index==11){
            endX = (-(pitchWidth*4)/10)+(float) ((pitchWidth*0.5)/10);
            endY = -(pitchHeight*3)/9;
            AnimatorSet anSet = new AnimatorSet();
            ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                    endX, endX-(float) ((pitchWidth*0.25)/10));
            ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                    endY, endY+(float) ((pitchHeight*0.5)/9));
            anSet.playTogether(moveDownX, moveDownY);
            anSet.setInterpolator(new LinearInterpolator());
            anSet.setDuration(180);
            anSet.start();
        }
        else {
            endX = (4*pitchWidth)/10-(float) ((pitchWidth*0.5)/10);
            endY = -(pitchHeight*3)/9;
            AnimatorSet anSet = new AnimatorSet();
            ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                    endX, endX+(float) ((pitchWidth*0.25)/10));
            ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                    endY, endY+(float) ((pitchHeight*0.5)/9));

            anSet.playTogether(moveDownX, moveDownY);
            anSet.setInterpolator(new LinearInterpolator());
            anSet.setDuration(180);
            anSet.start();
        }

    }


    private void animateSlotPullRight(CustomPositionView view) {
        // With width 1000 and height 900: X runs from 400 to 0 and Y from 0 to -150, so the view
        // ends at its layout X, raised by half of a 3-step height move.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                pitchWidth*4/10,
                (pitchWidth*4/10) - (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 - (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }

    private void animateSlotPullLeft(CustomPositionView view) {
        // Mirror of the right pull from higher up: X runs -400 to 0 and Y -300 to -150 with width
        // 1000 and height 900, ending at layout X, half a 3-step move above its layout Y.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -(pitchWidth*4)/10,
                -(pitchWidth*4)/10 + (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                -(pitchHeight*3)/9, -(pitchHeight*3)/9 + (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }

    private void animateSlotPullCenter(CustomPositionView view) {
        // X runs from -200 to 0 and Y from 0 to 150 with width 1000 and height 900, so the view
        // drops half a 3-step move below its layout position.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -(pitchWidth*2)/10,
                -(pitchWidth*2)/10 + (pitchWidth*2)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 + (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }

    /**
     * Tries sources in order: the fragment's context, its activity, the context stored by
     * onAttach, then the root view's context. requireContext is reached only when all of these are
     * null, and it throws IllegalStateException when the fragment is not attached. The stored
     * field can still return a context after detach.
     */
    public Context getContextNullSafety() {
        if (getContext() != null)
            return getContext();

        if (getActivity() != null)
            return getActivity();

        if (context != null)
            return context;

        if (getView() != null && getView().getContext() != null)
            return getView().getContext();

        return requireContext();
    }

    @Override
    public void onAttach(Context context) {
        // super runs first as the Fragment lifecycle requires; the context is then kept so
        // getContextNullSafety has a fallback.
        super.onAttach(context);
        this.context = context;
        // The host is accepted only if it passes this instanceof check and is then cast to
        // LineupListener; a host that fails the check makes attach throw a RuntimeException, so
        // the fragment can never run without a callback.
        if (context instanceof LineupListener) {
            this.callback = (LineupListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach callback is null, so any code that calls it later has to check for null
        // first.
        callback = null; // avoid leaking the host
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Each registered slot view receives the events of a drag, so every branch compares v's
        // tag with a slot number before touching that slot.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags carrying plain text, as built by onLongClick, are accepted; returning
                // false here means this view gets no further events for this drag.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Only the source slot hides, so the shadow looks lifted off the field:
                    // long-pressing tag "4" set draggedSlot4, so only slot4View turns invisible
                    // and other views fall through.
                    if (v.getTag().equals("1") && draggedSlot1) {
                        slot1View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("2") && draggedSlot2) {
                        slot2View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("3") && draggedSlot3) {
                        slot3View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("4") && draggedSlot4) {
                        slot4View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("5") && draggedSlot5) {
                        slot5View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("6") && draggedSlot6) {
                        slot6View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("7") && draggedSlot7) {
                        slot7View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("8") && draggedSlot8) {
                        slot8View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("9") && draggedSlot9) {
                        slot9View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("10") && draggedSlot10) {
                        slot10View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("11") && draggedSlot11) {
                        slot11View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("12") && draggedSlot12) {
                        slot12View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("13") && draggedSlot13) {
                        slot13View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("14") && draggedSlot14) {
                        slot14View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("15") && draggedSlot15) {
                        slot15View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("16") && draggedSlot16) {
                        slot16View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("17") && draggedSlot17) {
                        slot17View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    // This sits outside the tag chain, so every slot view that accepts the start
                    // calls vibrateIt, not only the source.
                    vibrateIt();
                    return true;
                }
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                // The !draggedSlotN test keeps the source from becoming its own target, so
                // hovering it leaves dropTargetIndex as it was; since a tag matches only one slot,
                // at most one of these separate ifs runs.
                if (v.getTag().equals("1") && !draggedSlot1) {
                    slot1View.scaleIn();

                    slot1View.invalidate();
                    dropTargetIndex = 1;
                }

                if (v.getTag().equals("2") && !draggedSlot2) {
                    slot2View.scaleIn();

                    slot2View.invalidate();
                    dropTargetIndex = 2;
                }

                if (v.getTag().equals("3") && !draggedSlot3) {
                    slot3View.scaleIn();

                    slot3View.invalidate();
                    dropTargetIndex = 3;
                }

                if (v.getTag().equals("4") && !draggedSlot4) {
                    slot4View.scaleIn();

                    slot4View.invalidate();
                    dropTargetIndex = 4;
                }

                if (v.getTag().equals("5") && !draggedSlot5) {
                    slot5View.scaleIn();

                    slot5View.invalidate();
                    dropTargetIndex = 5;
                }

                if (v.getTag().equals("6") && !draggedSlot6) {
                    slot6View.scaleIn();

                    slot6View.invalidate();
                    dropTargetIndex = 6;
                }
                if (v.getTag().equals("7") && !draggedSlot7) {
                    slot7View.scaleIn();

                    slot7View.invalidate();
                    dropTargetIndex = 7;
                }
                if (v.getTag().equals("8") && !draggedSlot8) {
                    slot8View.scaleIn();

                    slot8View.invalidate();
                    dropTargetIndex = 8;
                }
                if (v.getTag().equals("9") && !draggedSlot9) {
                    slot9View.scaleIn();

                    slot9View.invalidate();
                    dropTargetIndex = 9;
                }
                if (v.getTag().equals("10") && !draggedSlot10) {
                    slot10View.scaleIn();

                    slot10View.invalidate();
                    dropTargetIndex = 10;
                }
                if (v.getTag().equals("11") && !draggedSlot11) {
                    slot11View.scaleIn();

                    slot11View.invalidate();
                    dropTargetIndex = 11;
                }
                if (v.getTag().equals("12") && !draggedSlot12) {
                    slot12View.scaleIn();

                    slot12View.invalidate();
                    dropTargetIndex = 12;
                }
                if (v.getTag().equals("13") && !draggedSlot13) {
                    slot13View.scaleIn();

                    slot13View.invalidate();
                    dropTargetIndex = 13;
                }
                if (v.getTag().equals("14") && !draggedSlot14) {
                    slot14View.scaleIn();

                    slot14View.invalidate();
                    dropTargetIndex = 14;
                }
                if (v.getTag().equals("15") && !draggedSlot15) {
                    slot15View.scaleIn();

                    slot15View.invalidate();
                    dropTargetIndex = 15;
                }
                if (v.getTag().equals("16") && !draggedSlot16) {
                    slot16View.scaleIn();

                    slot16View.invalidate();
                    dropTargetIndex = 16;
                }
                if (v.getTag().equals("17") && !draggedSlot17) {
                    slot17View.scaleIn();

                    slot17View.invalidate();
                    dropTargetIndex = 17;
                }
                return true;
            // Returning true keeps this view receiving events; location is not used.
            case DragEvent.ACTION_DRAG_LOCATION:

                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                // Cleared before scaling back so a release right after leaving a slot finds 0 and
                // applies no change at the check below.
                dropTargetIndex = 0;
                if (v.getTag().equals("1")) {
                    slot1View.scaleOut();

                } else if (v.getTag().equals("2")) {
                    slot2View.scaleOut();
                } else if (v.getTag().equals("3")) {
                    slot3View.scaleOut();
                } else if (v.getTag().equals("4")) {
                    slot4View.scaleOut();
                } else if (v.getTag().equals("5")) {
                    slot5View.scaleOut();
                } else if (v.getTag().equals("6")) {
                    slot6View.scaleOut();
                } else if (v.getTag().equals("7")) {
                    slot7View.scaleOut();
                } else if (v.getTag().equals("8")) {
                    slot8View.scaleOut();
                } else if (v.getTag().equals("9")) {
                    slot9View.scaleOut();
                } else if (v.getTag().equals("10")) {
                    slot10View.scaleOut();
                } else if (v.getTag().equals("11")) {
                    slot11View.scaleOut();
                } else if (v.getTag().equals("12")) {
                    slot12View.scaleOut();
                } else if (v.getTag().equals("13")) {
                    slot13View.scaleOut();
                } else if (v.getTag().equals("14")) {
                    slot14View.scaleOut();
                } else if (v.getTag().equals("15")) {
                    slot15View.scaleOut();
                } else if (v.getTag().equals("16")) {
                    slot16View.scaleOut();
                } else if (v.getTag().equals("17")) {
                    slot17View.scaleOut();
                }
                return true;
            case DragEvent.ACTION_DROP:
                // reset and shake the drop target
                if (v.getTag().equals("1")) {
                    slot1View.scaleOut();
                    slot1View.shakeViews();
                } else if (v.getTag().equals("2")) {
                    slot2View.scaleOut();
                    slot2View.shakeViews();
                } else if (v.getTag().equals("3")) {
                    slot3View.scaleOut();
                    slot3View.shakeViews();
                } else if (v.getTag().equals("4")) {
                    slot4View.scaleOut();
                    slot4View.shakeViews();
                } else if (v.getTag().equals("5")) {
                    slot5View.scaleOut();
                    slot5View.shakeViews();
                } else if (v.getTag().equals("6")) {
                    slot6View.scaleOut();
                    slot6View.shakeViews();
                } else if (v.getTag().equals("7")) {
                    slot7View.scaleOut();
                    slot7View.shakeViews();
                } else if (v.getTag().equals("8")) {
                    slot8View.scaleOut();
                    slot8View.shakeViews();
                } else if (v.getTag().equals("9")) {
                    slot9View.scaleOut();
                    slot9View.shakeViews();
                } else if (v.getTag().equals("10")) {
                    slot10View.scaleOut();
                    slot10View.shakeViews();
                }
                // Bench targets react for any drag source when the bench is long enough to show
                // them: tag "11" to "17" needs size > slot minus 11, e.g. tag "12" with 2
                // substitutes passes 2 > 1.
                if (dragSourceIndex > 0) {
                    if (v.getTag().equals("11") && substitutes.size() > 0) {
                        slot11View.scaleOut();
                        slot11View.shakeViews();
                    } else if (v.getTag().equals("12") && substitutes.size() > 1) {
                        slot12View.scaleOut();
                        slot12View.shakeViews();
                    } else if (v.getTag().equals("13") && substitutes.size() > 2) {
                        slot13View.scaleOut();
                        slot13View.shakeViews();
                    } else if (v.getTag().equals("14") && substitutes.size() > 3) {
                        slot14View.scaleOut();
                        slot14View.shakeViews();
                    } else if (v.getTag().equals("15") && substitutes.size() > 4) {
                        slot15View.scaleOut();
                        slot15View.shakeViews();
                    } else if (v.getTag().equals("16") && substitutes.size() > 5) {
                        slot16View.scaleOut();
                        slot16View.shakeViews();
                    } else if (v.getTag().equals("17") && substitutes.size() > 6) {
                        slot17View.scaleOut();
                        slot17View.shakeViews();
                    }
                }
                // shake the dragged source
                if (draggedSlot1) {
                    slot1View.shakeViews();
                } else if (draggedSlot2) {
                    slot2View.shakeViews();
                } else if (draggedSlot3) {
                    slot3View.shakeViews();
                } else if (draggedSlot4) {
                    slot4View.shakeViews();
                } else if (draggedSlot5) {
                    slot5View.shakeViews();
                } else if (draggedSlot6) {
                    slot6View.shakeViews();
                } else if (draggedSlot7) {
                    slot7View.shakeViews();
                } else if (draggedSlot8) {
                    slot8View.shakeViews();
                } else if (draggedSlot9) {
                    slot9View.shakeViews();
                } else if (draggedSlot10) {
                    slot10View.shakeViews();
                }
                // When the drop lands on a bench slot, the bench source shakes when the size
                // exceeds its slot minus 10, checked in slot order so only the first match shakes.
                if (v.getTag().equals("11") || v.getTag().equals("12") || v.getTag().equals("13") || v.getTag().equals("14") || v.getTag().equals("15") || v.getTag().equals("16") || v.getTag().equals("17")) {
                    if (draggedSlot11 && substitutes.size() > 1) {
                        slot11View.shakeViews();
                    } else if (draggedSlot12 && substitutes.size() > 2) {
                        slot12View.shakeViews();
                    } else if (draggedSlot13 && substitutes.size() > 3) {
                        slot13View.shakeViews();
                    } else if (draggedSlot14 && substitutes.size() > 4) {
                        slot14View.shakeViews();
                    } else if (draggedSlot15 && substitutes.size() > 5) {
                        slot15View.shakeViews();
                    } else if (draggedSlot16 && substitutes.size() > 6) {
                        slot16View.shakeViews();
                    } else if (substitutes.size() > 7) {
                        slot17View.shakeViews();
                    }
                }
                // Example: dragging slot 3 onto slot 7 calls makeChangesOnPosition(3, 7); leaving
                // 7 and releasing on slot 3 itself finds dropTargetIndex 0, so nothing is changed.
                if (dragSourceIndex > 0 && dropTargetIndex > 0) {
                    makeChangesOnPosition(dragSourceIndex, dropTargetIndex);
                }
                dropTargetIndex = 0;
                vibrateIt();
                // This runs on every drop, whether or not a position change was applied.
                setAdvancedPositions();
                return true;
            // ACTION_DRAG_ENDED reaches each view that accepted the start; only the source slot's
            // view restores visibility and clears its flag, so the next long click starts with no
            // source flags left from this slot.
            case DragEvent.ACTION_DRAG_ENDED:
                if (v.getTag().equals("1") && draggedSlot1) {
                    draggedSlot1 = false;
                    slot1View.setVisibility(View.VISIBLE);
                    slot1View.invalidate();
                } else if (v.getTag().equals("2") && draggedSlot2) {
                    draggedSlot2 = false;
                    slot2View.setVisibility(View.VISIBLE);

                    slot2View.invalidate();
                } else if (v.getTag().equals("3") && draggedSlot3) {
                    draggedSlot3 = false;
                    slot3View.setVisibility(View.VISIBLE);

                    slot3View.invalidate();
                } else if (v.getTag().equals("4") && draggedSlot4) {
                    draggedSlot4 = false;
                    slot4View.setVisibility(View.VISIBLE);

                    slot4View.invalidate();
                } else if (v.getTag().equals("5") && draggedSlot5) {
                    draggedSlot5 = false;
                    slot5View.setVisibility(View.VISIBLE);

                    slot5View.invalidate();
                } else if (v.getTag().equals("6") && draggedSlot6) {
                    draggedSlot6 = false;
                    slot6View.setVisibility(View.VISIBLE);

                    slot6View.invalidate();
                } else if (v.getTag().equals("7") && draggedSlot7) {
                    draggedSlot7 = false;
                    slot7View.setVisibility(View.VISIBLE);

                    slot7View.invalidate();
                } else if (v.getTag().equals("8") && draggedSlot8) {
                    draggedSlot8 = false;
                    slot8View.setVisibility(View.VISIBLE);

                    slot8View.invalidate();
                } else if (v.getTag().equals("9") && draggedSlot9) {
                    draggedSlot9 = false;
                    slot9View.setVisibility(View.VISIBLE);

                    slot9View.invalidate();
                } else if (v.getTag().equals("10") && draggedSlot10) {
                    draggedSlot10 = false;
                    slot10View.setVisibility(View.VISIBLE);

                    slot10View.invalidate();
                } else if (v.getTag().equals("11") && draggedSlot11 && !substitutes.isEmpty()) {
                    draggedSlot11 = false;
                    slot11View.setVisibility(View.VISIBLE);

                    slot11View.invalidate();
                } else if (v.getTag().equals("12") && draggedSlot12 && substitutes.size() > 1) {
                    draggedSlot12 = false;
                    slot12View.setVisibility(View.VISIBLE);

                    slot12View.invalidate();
                } else if (v.getTag().equals("13") && draggedSlot13 && substitutes.size() > 2) {
                    draggedSlot13 = false;
                    slot13View.setVisibility(View.VISIBLE);

                    slot13View.invalidate();
                } else if (v.getTag().equals("14") && draggedSlot14 && substitutes.size() > 3) {
                    draggedSlot14 = false;
                    slot14View.setVisibility(View.VISIBLE);

                    slot14View.invalidate();
                } else if (v.getTag().equals("15") && draggedSlot15 && substitutes.size() > 4) {
                    draggedSlot15 = false;
                    slot15View.setVisibility(View.VISIBLE);

                    slot15View.invalidate();
                } else if (v.getTag().equals("16") && draggedSlot16 && substitutes.size() > 5) {
                    draggedSlot16 = false;
                    slot16View.setVisibility(View.VISIBLE);

                    slot16View.invalidate();
                } else if (v.getTag().equals("17") && draggedSlot17 && substitutes.size() > 6) {
                    draggedSlot17 = false;
                    slot17View.setVisibility(View.VISIBLE);

                    slot17View.invalidate();
                }
                return true;
            default:
                // Unrecognised actions are only logged and then fall through to return true.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                break;
        }

        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // Example: mode 1 with isHome true fails both tests, so false is returned and the
        // long click is not consumed.
        if ((mode == 0 && isHome) || (mode == 1 && !isHome)) {
            // The tag must be a numeric string; a tag that is not one makes Integer.parseInt throw
            // NumberFormatException before any drag state is set.
            int youTag = Integer.parseInt(String.valueOf(view.getTag()));
            dragSourceIndex = youTag;
            markDragged(youTag);
            // The clip text repeats the slot number, but onDrag checks only its MIME type and
            // takes the source from dragSourceIndex instead.
            ClipData dragData = ClipData.newPlainText("pos", String.valueOf(youTag));
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The view itself is passed as local state, and flags 0 keeps the drag inside this
            // app's window.
            ViewCompat.startDragAndDrop(view, dragData, shadowBuilder, view, 0);
            vibrateIt();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getContextNullSafety is called only while context is still null, so a context already
        // set is kept across repeated view creation.
        if (context == null) {
            getContextNullSafety();
        }
    }

    // position moves the other helpers do not cover (the same moves as the multiplayer formation tab)
    /**
     * Shifts the view from its standard spot for the given code by a fixed step up the field: it
     * starts at that spot and ends pitchHeight*0.925/9 higher, with X held constant. Codes 1, 5 to
     * 10, 91 and 92 are the only ones handled; any other code starts no animation.
     */
    private void animateByTactic(CustomPositionView view, int code){
        // Each branch uses a separate if rather than else if, so more than one could fire for one
        // code; the codes tested are all distinct, so at most one branch runs.
        if (code == 1){
            float translateX = -pitchWidth * 4 / 10;
            float translateY = pitchHeight * 3 / 9;
            // Negative because translationY grows downward on Android, so this moves the view up.
            // With pitchHeight = 900 the step is -92.5.
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            // X is animated from a value to itself so the view is pinned to the standard column
            // while only Y moves.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 5){
            float translateX = pitchWidth * 4 / 10;
            float translateY = pitchHeight * 3 / 9;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 6){
            float translateX = -pitchWidth * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 7 || code == 91){
            float translateX = -pitchWidth * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 8){
            float translateX = 0;
            float translateY = 0;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 9 || code == 92){
            float translateX = pitchWidth * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 10){
            float translateX = pitchWidth * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(pitchHeight * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

    }

    /**
     * Animates the view back to translation (0, 0) from the offset of the given code's standard
     * spot. Codes not listed, code 8 among them, start at (0, 0), so the animation runs but
     * nothing moves.
     */
    private void animateToRole(CustomPositionView view, int code){
        // Offsets are fractions of the field: columns in steps of pitchWidth*2/10 and rows in
        // steps of pitchHeight*3/9, with half rows at 1.5/9. With pitchWidth = 1000 and
        // pitchHeight = 900, code 1 starts at (-400, 300).
        float translateX = 0;
        float translateY = 0;
        // Positive Y is lower on screen, so codes 1 to 5 form the bottom row and codes 11 to 15
        // the top row.
        if (code == 1){
            translateX = -pitchWidth * 4 / 10;
            translateY = pitchHeight * 3 / 9;
        }
        if (code == 2){
            translateX = -pitchWidth * 2 / 10;
            translateY = pitchHeight * 3 / 9;
        }
        if (code == 3){
            translateY = pitchHeight * 3 / 9;
        }
        if (code == 4){
            translateX = pitchWidth * 2 / 10;
            translateY = pitchHeight * 3 / 9;
        }
        if (code == 5){
            translateX = pitchWidth * 4 / 10;
            translateY = pitchHeight * 3 / 9;
        }
        if (code == 6){
            translateX = -pitchWidth * 4 / 10;
        }
        if (code == 7){
            translateX = -pitchWidth * 2 / 10;
        }
        if (code == 9){
            translateX = pitchWidth * 2 / 10;
        }
        if (code == 10){
            translateX = pitchWidth * 4 / 10;
        }
        if (code == 11){
            translateX = -pitchWidth * 4 / 10;
            translateY = -pitchHeight * 3 / 9;
        }
        if (code == 12){
            translateX = -pitchWidth * 2 / 10;
            translateY = -pitchHeight * 3 / 9;
        }
        if (code == 13){
            translateY = -pitchHeight * 3 / 9;
        }
        if (code == 14){
            translateX = pitchWidth * 2 / 10;
            translateY = -pitchHeight * 3 / 9;
        }
        if (code == 15){
            translateX = pitchWidth * 4 / 10;
            translateY = -pitchHeight * 3 / 9;
        }
        // Codes 16, 17 and the 7x and 9x codes sit on half rows at plus or minus 1.5/9 of the
        // height, halfway between the middle row and the outer rows.
        if (code == 16){
            translateY = pitchHeight * 1.5f / 9;
        }
        if (code == 17){
            translateY = -pitchHeight * 1.5f / 9;
        }
        if (code == 71){
            translateX = -pitchWidth * 2 / 10;
            translateY = pitchHeight * 1.5f / 9;
        }
        if (code == 72){
            translateX = pitchWidth * 2 / 10;
            translateY = pitchHeight * 1.5f / 9;
        }
        if (code == 91){
            translateX = -pitchWidth * 2 / 10;
            translateY = -pitchHeight * 1.5f / 9;
        }
        if (code == 92){
            translateX = pitchWidth * 2 / 10;
            translateY = -pitchHeight * 1.5f / 9;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes run in one AnimatorSet so the X and Y moves start and end together. The shared
        // duration of 180 ms keeps this move in step with the other moves in this class.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", translateX, 0f),
                ObjectAnimator.ofFloat(view, "translationY", translateY, 0f)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void animateSpreadUp(CustomPositionView view){
        float translateX = 0;
        // Same offset as code 13: centre column, top row.
        float translateY = -pitchHeight * 3 / 9;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * The move*FromCenter methods are the reverse of moveToCenter: each starts at (0, 0) and ends
     * at the fixed offset for one spot. They ignore the current translation, so the view jumps to
     * (0, 0) first if it is not already there.
     */
    private void animateSpreadDown(CustomPositionView view){
        float translateX = 0;
        // Same offset as code 3 in moveToCenter: centre column, bottom row.
        float translateY = pitchHeight * 3 / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void animateReturnHome(CustomPositionView pos) {

        float x = 0F;
        float y = pitchHeight*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        // The x values are equal, so the view only moves vertically.
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x), ObjectAnimator.ofFloat(pos, "translationY", y, y-pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void animateReturnToBench(CustomPositionView view){
        float translateX = 0;
        // Same offset as code 16: a half row below the middle.
        float translateY = pitchHeight * 1.5f / 9;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0f, translateX),
                ObjectAnimator.ofFloat(view, "translationY", 0, translateY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void animateShiftDownLeftWide(CustomPositionView pos) {

        float pitchPositionY = 0F;
        float y = -pitchHeight*1.5F/9;

        float movement = pitchWidth*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionY, pitchPositionY+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * The attacking-midfield slot sits at x 0 and 1.5/9 of the height above the base row. The
     * moves below end on row 0.
     */
    private void animateShiftDownRight(CustomPositionView pos) {

        float pitchPositionAMCX = 0F;
        float y = -pitchHeight*1.5F/9;

        float movement = pitchWidth*4/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                pitchPositionAMCX, pitchPositionAMCX+movement), ObjectAnimator.ofFloat(pos, "translationY", y, y+pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * This lifts the view straight up from the base row to the attacking-midfield height without
     * moving it sideways.
     */
    private void animateShiftUp(CustomPositionView pos) {

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                0, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,-pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void animateShiftUpLeftWide(CustomPositionView pos) {

        float x = 0F;
        float y = -pitchHeight*1.5F/9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, -pitchWidth*4/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    private void animateShiftUpLeft(CustomPositionView pos) {
        // SAVE CURRENT TRANSLATION
        float x = 0F;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, 0), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F+pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void animateShiftUpRight(CustomPositionView pos) {
        // SAVE CURRENT TRANSLATION
        float x = pitchWidth*2/10;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-pitchWidth*2/10), ObjectAnimator.ofFloat(pos, "translationY", 0F,0F-pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    private void animateShiftUpRightSmall(CustomPositionView pos) {

        // The defensive-midfield spot is 1.5/9 of the height below the base row. This ends at
        // (-2/10, 0).
        float x = 0F;
        float y = pitchHeight*1.5F/9;

        AnimatorSet animation = new AnimatorSet();

        animation.playTogether(ObjectAnimator.ofFloat(pos, "translationX",
                x, x-pitchWidth*2/10), ObjectAnimator.ofFloat(pos, "translationY", y, y-pitchHeight*1.5F/9));

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Static bridges the tab listener in onCreateView calls with the fragment captured as lineup.
    static void changeFormationSelected(LineupFragment3 fragment, int tab) {
        fragment.mode = tab;
    }

    static int getPlayerIndex(LineupFragment3 fragment) {
        return fragment.mode;
    }

    static boolean getIsHome(LineupFragment3 fragment) {
        return fragment.isHome;
    }

    static void runSetClickableButtons(LineupFragment3 fragment, boolean clickable) {
        fragment.setClickableButtons(clickable);
    }

    static boolean isExpanded(LineupFragment3 fragment) {
        return fragment.isExpanded;
    }

    static void setExpanded(LineupFragment3 fragment, boolean expanded) {
        fragment.isExpanded = expanded;
    }

    static void runPositionsToCenter(LineupFragment3 fragment) {
        fragment.positionsToCenter();
    }

    static TextView getTitleText(LineupFragment3 fragment) {
        return fragment.subsCountLabel;
    }

    static int getRowCount(LineupFragment3 fragment) {
        return fragment.homeSubsLeft;
    }

    static int getAltRowCount(LineupFragment3 fragment) {
        return fragment.awaySubsLeft;
    }

    static Formation getLeftGroup(LineupFragment3 fragment) {
        return fragment.homeSquad;
    }

    static Formation getRightGroup(LineupFragment3 fragment) {
        return fragment.awaySquad;
    }

    static void setFormationSettings(LineupFragment3 fragment, Formation formation) {
        fragment.advanceState = formation;
    }

    static Formation getSlotGroup(LineupFragment3 fragment) {
        return fragment.advanceState;
    }

    static void setFormationId(LineupFragment3 fragment, int formationId) {
        fragment.formationId = formationId;
    }

    static int getDragIndex(LineupFragment3 fragment) {
        return fragment.formationId;
    }

    static ArrayList getFormationLabels(LineupFragment3 fragment) {
        return fragment.positionLabels;
    }

    static HashMap getPositionMap(LineupFragment3 fragment) {
        return fragment.homeLineupIds;
    }

    static HashMap getShirtMap(LineupFragment3 fragment) {
        return fragment.awayLineupIds;
    }

    static ArrayList getSlotList(LineupFragment3 fragment) {
        return fragment.homeIdList;
    }

    static ArrayList getMoveList(LineupFragment3 fragment) {
        return fragment.awayIdList;
    }

    static HashMap getBenchMap(LineupFragment3 fragment) {
        return fragment.homeRatings;
    }

    static HashMap getAwayRatingMap(LineupFragment3 fragment) {
        return fragment.awayRatings;
    }

    static HashMap getPositionCards(LineupFragment3 fragment) {
        return fragment.playersBySlot;
    }

    static void setPositionCards(LineupFragment3 fragment, HashMap playersBySlot) {
        fragment.playersBySlot = playersBySlot;
    }

    static void setSubstituteList(LineupFragment3 fragment, ArrayList substitutes) {
        fragment.substitutes = substitutes;
    }

    static HashMap filterPositionMap(LineupFragment3 fragment, HashMap playersBySlot) {
        return fragment.mapSlotsByFormation(playersBySlot);
    }

    static void runGiveIdToPos(LineupFragment3 fragment) {
        fragment.giveIdToPos();
    }

    static void runPaintBadges(LineupFragment3 fragment) {
        fragment.paintBadges();
    }

    static void runSetCardsOnViews(LineupFragment3 fragment) {
        fragment.setCardsOnViews();
    }

    static void runSetVisibleSubs(LineupFragment3 fragment) {
        fragment.setVisibleSubs();
    }

    static void triggerAdvancedPosition(LineupFragment3 fragment) {
        fragment.changeToAdvancedPosition();
    }

    static void recenterPositions(LineupFragment3 fragment) {
        fragment.centerToPositions();
    }
}
