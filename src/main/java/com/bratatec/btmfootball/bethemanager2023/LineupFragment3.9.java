/*
 * Handles taps on the lineup screen's row buttons. Each of eight formation rows has a lowering and
 * a raising button, and each tap moves that row's offset in advanceState by one. After the step, a
 * switch on formationId picks the row's label text, which of its two buttons stay live, and which
 * animation is run on the row's slot view; often the choice depends on the offset just reached. A
 * live button has alpha 1.0 and is clickable, and a disabled one has alpha 0.35 and is not. Once
 * the tap is handled, advanceState is stored as the home or away squad and the whole lineup state
 * is pushed to callback.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;

// Lineup screen: each formation row has a minus and a plus button that shift the row,
// update its label and animate its slot, then the new setup is reported to the listener.
public class LineupFragment3 extends Fragment  implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Position labels that onClick rewrites, one per row: nameLabelLeft for row 1, row2Label,
     * footerText for row 3, row4Label, roleLabelRight for row 5, hintFourText for row 6, errorText
     * for row 7 and noteText for row 8. Each one always receives an upper-cased string resource.
     */
    private TextView noteText;
    private TextView errorText;
    private TextView hintLabel;
    private TextView hintFourText;
    private TextView attackingMidLabelTwo;
    private TextView nameLabelLeft;
    private TextView row2Label;
    private TextView footerText;
    private TextView row4Label;
    private TextView roleLabelRight;

    /**
     * Lowering and raising buttons in pairs: centreBackButton and goalkeeperButton for row 1,
     * row2Minus/Plus, row3Minus/Plus, centreMidButton and cancelButton for row 4, then row5 to
     * row8 Minus/Plus. Each handler disables the button that reached an end and re-enables its
     * partner, so a row can never step past its last value.
     */
    private Button row5MinusButton, row2PlusButton, row5PlusButton, row6PlusButton, row6MinusButton, row7MinusButton, row7PlusButton,
            centreBackButton, goalkeeperButton, row8MinusButton, row8PlusButton, row2MinusButton, centreMidButton, row3PlusButton, row3MinusButton, cancelButton;
    /**
     * Receives the full lineup state at the end of every onClick. It is dereferenced without a
     * check, so it must be assigned before the first tap.
     */
    private FormationChangeListener callback;

    /**
     * Slot views moved by the animations, one per row: slot1View for row 1, then slot4View to
     * slot10View for rows 2 to 8.
     */
    private CustomPositionView slot1View, slot4View, slot5View, slot6View, slot7View, slot8View, slot9View, slot10View;
    /**
     * Passed straight through to callback; onClick neither reads nor changes them.
     */
    private HashMap homeLineup, awayLineup;
    /**
     * Row positions passed with the matching slot view to every animation call; onClick never
     * changes them.
     */
    private int row1Index, row2Index, row3Index, row4Index, row5Index, row6Index, row7Index, row8Index;
    /**
     * Selects the case in each row's switch. Every row lists only the ids it handles, so the same
     * id can take a different path on different rows.
     */
    private int formationId;
    /**
     * These maps and lists are handed to callback as they are; onClick does not modify them.
     */
    private HashMap currentSlotMap = new HashMap();
    private HashMap altSlotIds = new HashMap();
    private ArrayList homeIdList = new ArrayList();
    private ArrayList awayIdList = new ArrayList();
    private ArrayList homeBenchList = new ArrayList();
    private ArrayList awayBenchList = new ArrayList();
    /**
     * Decides whether advanceState replaces homeSquad or awaySquad after a tap.
     */
    private boolean isHome;
    /**
     * Both squads start as empty Formation objects, so the side that is not being edited still has
     * an object for getSetup and getSlots in the callback.
     */
    private Formation homeSquad = new Formation();
    private Formation awaySquad = new Formation();
    /**
     * Forwarded unchanged as the first callback argument; onClick never assigns it.
     */
    boolean hasChanges = false;
    /**
     * The formation whose row offsets the buttons edit. Every row handler reads and writes it
     * without a null check, so it must be set before any row button is tapped.
     */
    private Formation advanceState;
    /**
     * Forwarded to callback unchanged.
     */
    private ArrayList formationNames;

    protected LinearLayout lineupRow8Layout;


    /**
     * The row checks are separate if statements, not an else-if chain, so every check runs on each
     * tap. The state push at the end runs even for a view that matches none of the buttons.
     */
    @Override
    public void onClick(View v) {

        // Row 1 has no formation switch, so it behaves the same in every formation. Lowering
        // disables this button and re-enables goalkeeperButton, which raises by one. The offset
        // therefore swings between two adjacent values, and each press moves it to the other one.
        if (v==centreBackButton){
        advanceState.setRow1Offset(advanceState.getRow1Offset() - 1);
            nameLabelLeft.setText(getString(R.string.position_standard).toUpperCase());
            goalkeeperButton.setAlpha(1.0f);
            goalkeeperButton.setClickable(true);
            centreBackButton.setAlpha(.35f);
            centreBackButton.setClickable(false);
            animateLeftSlots(slot1View, row1Index);
        }

        // Row 2 lowering. The offset is changed before the switch, so it changes for every
        // formationId, including ids with no case below; those ids update no label, button or
        // slot.
        if(v==row2MinusButton) {
            advanceState.setRow2Offset(advanceState.getRow2Offset()-1);

            switch (formationId) {
                // For these ids, row 2 has a single step below the raised position, so lowering
                // always lands on the standard label. It disables row2MinusButton until
                // row2PlusButton is used again.
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                    if (formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 || formationId == 11) {
                        row2Label.setText(getString(R.string.position_standard).toUpperCase());
                        row2PlusButton.setAlpha(1.0f);
                        row2PlusButton.setClickable(true);
                        row2MinusButton.setAlpha(0.35f);
                        row2MinusButton.setClickable(false);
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
                        row2Label.setText(getString(R.string.position_inner).toUpperCase());
                        row2PlusButton.setAlpha(1.0f);
                        row2PlusButton.setClickable(true);
                        row2MinusButton.setAlpha(1.0f);
                        row2MinusButton.setClickable(true);
                        animateLeftSlots(slot4View, row2Index);
                    } else if (advanceState.getRow2Offset() == -1) {
                        row2Label.setText(getString(R.string.position_inner_low).toUpperCase());
                        row2PlusButton.setAlpha(1.0f);
                        row2PlusButton.setClickable(true);
                        row2MinusButton.setAlpha(.35f);
                        row2MinusButton.setClickable(false);
                        // Reaching the low end uses animateSlotMove, while the step back to the
                        // middle above uses animateLeftSlots.
                        animateSlotMove(slot4View, row2Index);
                    }

                    break;
            }
        }

        // Row 3 lowering: the offset changes first, then the formation decides the label and
        // animation.
        if(v==row3MinusButton) {

            advanceState.setRow3Offset(advanceState.getRow3Offset()-1);

            switch (formationId) {
                // For ids 1 and 4, row 3 is a two-state row whose lower value is labelled inner;
                // it pairs with the outer label that row3PlusButton sets.
                case 1:
                case 4:
                    System.out.println("formation_id_chosed: " + formationId);
                    footerText.setText(getString(R.string.position_inner).toUpperCase());
                    row3MinusButton.setAlpha(0.35f);
                    row3MinusButton.setClickable(false);
                    row3PlusButton.setAlpha(1.0f);
                    row3PlusButton.setClickable(true);
                    animateLeftSlots(slot5View,row3Index);
                    break;
                // For ids 5, 6 and 7, lowering returns row 3 from raised to standard and disables
                // the lowering button.
                case 5:
                case 6:
                case 7:
                    footerText.setText(getString(R.string.position_standard).toUpperCase());
                    row3MinusButton.setAlpha(0.35f);
                    row3MinusButton.setClickable(false);
                    row3PlusButton.setAlpha(1.0f);
                    row3PlusButton.setClickable(true);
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
                        footerText.setText(getString(R.string.position_standard).toUpperCase());
                        row3MinusButton.setAlpha(1.0f);
                        row3MinusButton.setClickable(true);
                        row3PlusButton.setAlpha(1.0f);
                        row3PlusButton.setClickable(true);
                        animateLeftSlots(slot5View,row3Index);
                    } else if (advanceState.getRow3Offset() == -1) {
                        footerText.setText(getString(R.string.position_low).toUpperCase());
                        row3MinusButton.setAlpha(.35f);
                        row3MinusButton.setClickable(false);
                        row3PlusButton.setAlpha(1.0f);
                        row3PlusButton.setClickable(true);
                        animateSlotMove(slot5View,row3Index);
                    }
                    break;
            }


        }

        // Row 4 lowering is done by centreMidButton; its raising partner is cancelButton.
        if(v==centreMidButton) {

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
                    // low, centreMidButton is disabled and animateSlotMove runs.
                    if (advanceState.getRow4Offset() == 0) {
                        row4Label.setText(getString(R.string.position_standard).toUpperCase());
                        centreMidButton.setAlpha(1.0f);
                        centreMidButton.setClickable(true);
                        cancelButton.setAlpha(1.0f);
                        cancelButton.setClickable(true);
                        animateLeftSlots(slot6View,row4Index);
                    } else if (advanceState.getRow4Offset() == -1) {
                        row4Label.setText(getString(R.string.position_low).toUpperCase());
                        centreMidButton.setAlpha(.35f);
                        centreMidButton.setClickable(false);
                        cancelButton.setAlpha(1.0f);
                        cancelButton.setClickable(true);
                        animateSlotMove(slot6View,row4Index);

                    }
                    break;
                // For id 5, row 4 has only two states. Lowering shows inner and disables
                // centreMidButton until cancelButton moves it back to outer.
                case 5:
                    row4Label.setText(getString(R.string.position_inner).toUpperCase());
                    centreMidButton.setAlpha(.35f);
                    centreMidButton.setClickable(false);
                    cancelButton.setAlpha(1.0f);
                    cancelButton.setClickable(true);
                    animateLeftSlots(slot6View,row4Index);
                    break;
            }

        }

        // Row 5 lowering, labelled through roleLabelRight.
        if(v==row5MinusButton) {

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
                        roleLabelRight.setText(getString(R.string.position_standard).toUpperCase());
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        animateLeftSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == -1) {
                        roleLabelRight.setText(getString(R.string.position_low).toUpperCase());
                        row5MinusButton.setAlpha(.35f);
                        row5MinusButton.setClickable(false);
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        animateSlotMove(slot7View,row5Index);
                    }
                    break;
                // Same three-step pattern as above, but for ids 8 and 9 the middle and low labels
                // are inner and inner_low.
                case 8:
                case 9:
                    if (advanceState.getRow5Offset() == 0) {
                        roleLabelRight.setText(getString(R.string.position_inner).toUpperCase());
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        animateLeftSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == -1) {
                        roleLabelRight.setText(getString(R.string.position_inner_low).toUpperCase());
                        row5MinusButton.setAlpha(.35f);
                        row5MinusButton.setClickable(false);
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        animateSlotMove(slot7View,row5Index);
                    }
                break;
                // For id 11, row 5 reaches its low end in one step, labelled outer, so minus is
                // disabled straight away and animateSlotMove runs.
                case 11:
                    roleLabelRight.setText(getString(R.string.position_outer).toUpperCase());
                    row5MinusButton.setAlpha(.35f);
                    row5MinusButton.setClickable(false);
                    row5PlusButton.setAlpha(1.0f);
                    row5PlusButton.setClickable(true);
                    animateSlotMove(slot7View,row5Index);
                    break;
            }

        }


        // Row 6 lowering, shown in hintFourText on slot8View. The widest set of cases is here, and
        // three different animations are used depending on the formation.
        if(v==row6MinusButton) {

        advanceState.setRow6Offset(advanceState.getRow6Offset()-1);

            switch (formationId) {
                // For id 1, row 6 toggles between inner (lower) and outer (raised), with one step
                // each way.
                case 1:
                    hintFourText.setText(getString(R.string.position_inner).toUpperCase());
                    row6MinusButton.setAlpha(.35f);
                    row6MinusButton.setClickable(false);
                    row6PlusButton.setAlpha(1.0f);
                    row6PlusButton.setClickable(true);
                    animateLeftSlots(slot8View, row6Index);
                    break;
                case 4:
                case 5:
                case 7:
                    // Three-position row 6 for ids 4, 5 and 7: 1 to 0 gives standard with both
                    // buttons live, and 0 to -1 gives low with minus disabled.
                    if (advanceState.getRow6Offset() == 0) {
                        hintFourText.setText(getString(R.string.position_standard).toUpperCase());
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        animateLeftSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == -1) {
                        hintFourText.setText(getString(R.string.position_low).toUpperCase());
                        row6MinusButton.setAlpha(.35f);
                        row6MinusButton.setClickable(false);
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        animateSlotMove(slot8View, row6Index);
                    }

                    break;
                case 8:

                    // Id 8 follows the same three-step shape as above with inner and inner_low
                    // labels.
                    if (advanceState.getRow6Offset() == 0) {
                        hintFourText.setText(getString(R.string.position_inner).toUpperCase());
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        animateLeftSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == -1) {
                        hintFourText.setText(getString(R.string.position_inner_low).toUpperCase());
                        row6MinusButton.setAlpha(.35f);
                        row6MinusButton.setClickable(false);
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        animateSlotMove(slot8View, row6Index);
                    }
                    break;
                // For these ids, the lower end of row 6 is labelled outer and animated with
                // animateSlotMoveD. The raising side pairs with this through
                // animateSlotShiftCenter.
                case 3:
                case 10:
                case 9:
                    hintFourText.setText(getString(R.string.position_outer).toUpperCase());
                    row6MinusButton.setAlpha(.35f);
                    row6MinusButton.setClickable(false);
                    row6PlusButton.setAlpha(1.0f);
                    row6PlusButton.setClickable(true);
                    animateSlotMoveD(slot8View, row6Index);
                    break;
                case 11:
                    // The string is fetched through the TextView's own context instead of the
                    // fragment's getString; the same resource id is used either way.
                    hintFourText.setText(hintFourText.getContext().getString(R.string.position_wide_low).toUpperCase());
                    row6MinusButton.setAlpha(.35f);
                    row6MinusButton.setClickable(false);
                    row6PlusButton.setAlpha(1.0f);
                    row6PlusButton.setClickable(true);
                    animateSlotMove(slot8View, row6Index);

                    break;
            }



        }

        // Row 7 lowering, labelled in errorText and animated on slot9View. Every case here is a
        // single step, so minus is always disabled after one press.
        if(v==row7MinusButton) {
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
                    errorText.setText(getString(R.string.position_wide_low).toUpperCase());
                    row7MinusButton.setAlpha(.35f);
                    row7MinusButton.setClickable(false);
                    row7PlusButton.setAlpha(1.0f);
                    row7PlusButton.setClickable(true);
                    animateSlotMove(slot9View, row7Index);
                    break;
                case 5:
                case 4:
                    // For ids 4 and 5, row 7 toggles between inner (lower) and outer (raised), and
                    // lowering uses animateLeftSlots.
                    errorText.setText(getString(R.string.position_inner).toUpperCase());
                    row7MinusButton.setAlpha(.35f);
                    row7MinusButton.setClickable(false);
                    row7PlusButton.setAlpha(1.0f);
                    row7PlusButton.setClickable(true);
                    animateLeftSlots(slot9View, row7Index);
                    break;


            }

        }

        // Row 8 lowering, labelled in noteText and animated on slot10View. Like row 7, each case
        // is one step, after which minus is disabled.
        if(v==row8MinusButton) {
        advanceState.setRow8Offset(advanceState.getRow8Offset()-1);

            switch (formationId) {
                case 1:
                case 4:
                case 5:
                case 7:
                case 8:
                    noteText.setText(getString(R.string.position_wide_low).toUpperCase());
                    row8MinusButton.setAlpha(.35f);
                    row8MinusButton.setClickable(false);
                    row8PlusButton.setAlpha(1.0f);
                    row8PlusButton.setClickable(true);
                    animateSlotMove(slot10View, row8Index);
                    break;
                case 3:
                case 9:
                case 10:
                    // The outer low end for these ids uses animateSlotMoveD, matching row 6's
                    // handling of the same ids.
                    noteText.setText(getString(R.string.position_outer).toUpperCase());
                    row8MinusButton.setAlpha(.35f);
                    row8MinusButton.setClickable(false);
                    row8PlusButton.setAlpha(1.0f);
                    row8PlusButton.setClickable(true);
                    animateSlotMoveD(slot10View, row8Index);
                    break;
                case 11:
                    // Id 11 shares the outer label with the previous case but animates with
                    // animateSlotMove.
                    noteText.setText(getString(R.string.position_outer).toUpperCase());
                    row8MinusButton.setAlpha(.35f);
                    row8MinusButton.setClickable(false);
                    row8PlusButton.setAlpha(1.0f);
                    row8PlusButton.setClickable(true);
                    animateSlotMove(slot10View, row8Index);
                    break;

            }

        }

        // Row 1 raising, the partner of centreBackButton: it shows the raised label, disables
        // itself, re-enables lowering and runs animateByTactic on slot1View.
        if(v==goalkeeperButton) {
            advanceState.setRow1Offset(advanceState.getRow1Offset() + 1);
            nameLabelLeft.setText(getString(R.string.position_raised).toUpperCase());
            centreBackButton.setAlpha(1.0f);
            centreBackButton.setClickable(true);
            goalkeeperButton.setAlpha(.35f);
            goalkeeperButton.setClickable(false);
            animateByTactic(slot1View,row1Index);

        }

        // Row 2 raising; as with lowering, the offset changes even for ids with no case.
        if(v==row2PlusButton) {
            advanceState.setRow2Offset(advanceState.getRow2Offset()+1);
            switch (formationId) {
                // Single-step raise to the raised label for these ids. It disables row2PlusButton
                // until row2MinusButton brings the row back to standard.
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                    row2Label.setText(getString(R.string.position_raised).toUpperCase());
                    row2PlusButton.setAlpha(.35f);
                    row2PlusButton.setClickable(false);
                    row2MinusButton.setAlpha(1.0f);
                    row2MinusButton.setClickable(true);
                    animateByTactic(slot4View,row2Index);
                    break;
                case 8:
                case 9:
                    // Ids 8 and 9: at -1, a tap gives 0, so the label reads inner, both buttons
                    // are live and animateRightSlots runs. At 0, a tap gives 1, so the label reads
                    // outer, plus is disabled and animateByTactic runs.
                    if (advanceState.getRow2Offset() == 0) {
                        row2Label.setText(getString(R.string.position_inner).toUpperCase());
                        row2PlusButton.setAlpha(1.0f);
                        row2PlusButton.setClickable(true);
                        row2MinusButton.setAlpha(1.0f);
                        row2MinusButton.setClickable(true);
                        animateRightSlots(slot4View,row2Index);
                    } else if (advanceState.getRow2Offset() == 1) {
                        row2Label.setText(getString(R.string.position_outer).toUpperCase());
                        row2PlusButton.setAlpha(.35f);
                        row2PlusButton.setClickable(false);
                        row2MinusButton.setAlpha(1.0f);
                        row2MinusButton.setClickable(true);
                        animateByTactic(slot4View,row2Index);
                    }
                    break;

            }

        }

        // Row 3 raising; which label marks the top end depends on the formation.
        if(v==row3PlusButton) {

            advanceState.setRow3Offset(advanceState.getRow3Offset()+1);
            switch (formationId) {
                // For ids 5, 6 and 7, a single step from standard to raised, undone by
                // row3MinusButton.
                case 5:
                case 7:
                case 6:
                    footerText.setText(getString(R.string.position_raised).toUpperCase());
                    row3PlusButton.setAlpha(.35f);
                    row3PlusButton.setClickable(false);
                    row3MinusButton.setAlpha(1.0f);
                    row3MinusButton.setClickable(true);
                    animateByTactic(slot5View,row3Index);
                    break;
                // For ids 1 and 4, the raised state of the two-state row is labelled outer,
                // pairing with the inner label on lowering.
                case 1:
                case 4:
                    footerText.setText(getString(R.string.position_outer).toUpperCase());
                    row3PlusButton.setAlpha(.35f);
                    row3PlusButton.setClickable(false);
                    row3MinusButton.setAlpha(1.0f);
                    row3MinusButton.setClickable(true);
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
                        footerText.setText(getString(R.string.position_standard).toUpperCase());
                        row3PlusButton.setAlpha(1.0f);
                        row3PlusButton.setClickable(true);
                        row3MinusButton.setAlpha(1.0f);
                        row3MinusButton.setClickable(true);
                        animateRightSlots(slot5View,row3Index);
                    } else if (advanceState.getRow3Offset() == 1) {
                        footerText.setText(getString(R.string.position_high).toUpperCase());
                        row3PlusButton.setAlpha(.35f);
                        row3PlusButton.setClickable(false);
                        row3MinusButton.setAlpha(1.0f);
                        row3MinusButton.setClickable(true);
                        animateByTactic(slot5View,row3Index);
                    }
                    break;

            }

        }

        // cancelButton raises row 4, mirroring centreMidButton.
        if(v==cancelButton) {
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
                    // cancelButton is disabled and animateByTactic runs.
                    if (advanceState.getRow4Offset() == 0) {
                        row4Label.setText(getString(R.string.position_standard).toUpperCase());
                        cancelButton.setAlpha(1.0f);
                        cancelButton.setClickable(true);
                        centreMidButton.setAlpha(1.0f);
                        centreMidButton.setClickable(true);
                        animateRightSlots(slot6View,row4Index);
                    } else if (advanceState.getRow4Offset() == 1) {
                        row4Label.setText(getString(R.string.position_high).toUpperCase());
                        cancelButton.setAlpha(.35f);
                        cancelButton.setClickable(false);
                        centreMidButton.setAlpha(1.0f);
                        centreMidButton.setClickable(true);
                        animateByTactic(slot6View,row4Index);
                    }
                    break;

                // For id 5, the two-state row 4 moves from inner to outer and disables
                // cancelButton.
                case 5:
                    row4Label.setText(getString(R.string.position_outer).toUpperCase());
                    cancelButton.setAlpha(.35f);
                    cancelButton.setClickable(false);
                    centreMidButton.setAlpha(1.0f);
                    centreMidButton.setClickable(true);
                    animateByTactic(slot6View,row4Index);
                    break;

            }
        }

        // Row 5 raising, mirroring the lowering block with the right-side and tactic animations.
        if(v==row5PlusButton) {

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
                        roleLabelRight.setText(getString(R.string.position_standard).toUpperCase());
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        animateRightSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == 1) {
                        roleLabelRight.setText(getString(R.string.position_high).toUpperCase());
                        row5PlusButton.setAlpha(.35f);
                        row5PlusButton.setClickable(false);
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        animateByTactic(slot7View,row5Index);
                    }
                    break;

                // For id 9, the middle and top labels are inner and outer instead of standard and
                // high.
                case 9:
                    if (advanceState.getRow5Offset() == 0) {
                        roleLabelRight.setText(getString(R.string.position_inner).toUpperCase());
                        row5PlusButton.setAlpha(1.0f);
                        row5PlusButton.setClickable(true);
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        animateRightSlots(slot7View,row5Index);
                    } else if (advanceState.getRow5Offset() == 1) {
                        roleLabelRight.setText(getString(R.string.position_outer).toUpperCase());
                        row5PlusButton.setAlpha(.35f);
                        row5PlusButton.setClickable(false);
                        row5MinusButton.setAlpha(1.0f);
                        row5MinusButton.setClickable(true);
                        animateByTactic(slot7View,row5Index);
                    }
                    break;

                // For id 10, row 5 reaches its top in a single step labelled outer_high and uses
                // animateRightSlots rather than animateByTactic.
                case 10:
                    roleLabelRight.setText(getString(R.string.position_outer_high).toUpperCase());
                    row5PlusButton.setAlpha(.35f);
                    row5PlusButton.setClickable(false);
                    row5MinusButton.setAlpha(1.0f);
                    row5MinusButton.setClickable(true);
                    animateRightSlots(slot7View,row5Index);
                    break;

            }
        }


        // Row 6 raising; each case mirrors the matching lowering case above.
        if(v==row6PlusButton) {
        advanceState.setRow6Offset(advanceState.getRow6Offset()+1);

            switch (formationId) {
                case 1:
                    // For id 1, the second state of the inner/outer toggle, with animateByTactic.
                    hintFourText.setText(getString(R.string.position_outer).toUpperCase());
                    row6PlusButton.setAlpha(.35f);
                    row6PlusButton.setClickable(false);
                    row6MinusButton.setAlpha(1.0f);
                    row6MinusButton.setClickable(true);
                    animateByTactic(slot8View, row6Index);
                    break;
                case 4:
                case 5:
                case 7:
                    // Three positions: -1 to 0 gives standard with animateRightSlots, and 0 to 1
                    // gives high with plus disabled and animateByTactic.
                    if (advanceState.getRow6Offset() == 0) {
                        hintFourText.setText(getString(R.string.position_standard).toUpperCase());
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        animateRightSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == 1) {
                        hintFourText.setText(getString(R.string.position_high).toUpperCase());
                        row6PlusButton.setAlpha(.35f);
                        row6PlusButton.setClickable(false);
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        animateByTactic(slot8View, row6Index);
                    }
                    break;
                case 8:

                    // For id 8, the middle is labelled inner and the top outer.
                    if (advanceState.getRow6Offset() == 0) {
                        hintFourText.setText(getString(R.string.position_inner).toUpperCase());
                        row6PlusButton.setAlpha(1.0f);
                        row6PlusButton.setClickable(true);
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        animateRightSlots(slot8View, row6Index);
                    } else if (advanceState.getRow6Offset() == 1) {
                        hintFourText.setText(getString(R.string.position_outer).toUpperCase());
                        row6PlusButton.setAlpha(.35f);
                        row6PlusButton.setClickable(false);
                        row6MinusButton.setAlpha(1.0f);
                        row6MinusButton.setClickable(true);
                        animateByTactic(slot8View, row6Index);
                    }
                    break;
                case 3:
                case 10:
                case 9:
                    // These ids raise row 6 from its outer low end to outer_wide in one step,
                    // using animateSlotShiftCenter.
                    hintFourText.setText(getString(R.string.position_outer_wide).toUpperCase());
                    row6PlusButton.setAlpha(.35f);
                    row6PlusButton.setClickable(false);
                    row6MinusButton.setAlpha(1.0f);
                    row6MinusButton.setClickable(true);
                    animateSlotShiftCenter(slot8View, row6Index);
                    break;
                case 11:
                    // For id 11, the top end is wide_high, read through the TextView's context
                    // like the matching lowering label.
                    hintFourText.setText(hintFourText.getContext().getString(R.string.position_wide_high).toUpperCase());
                    row6PlusButton.setAlpha(.35f);
                    row6PlusButton.setClickable(false);
                    row6MinusButton.setAlpha(1.0f);
                    row6MinusButton.setClickable(true);
                    animateRightSlots(slot8View, row6Index);
                    break;


            }

        }

        // Row 7 raising; like lowering, every case disables plus after a single press.
        if(v==row7PlusButton) {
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
                    // row7MinusButton.
                    errorText.setText(getString(R.string.position_wide_high).toUpperCase());
                    row7PlusButton.setAlpha(.35f);
                    row7PlusButton.setClickable(false);
                    row7MinusButton.setAlpha(1.0f);
                    row7MinusButton.setClickable(true);
                    animateRightSlots(slot9View, row7Index);
                    break;

                case 5:
                case 4:
                    // For ids 4 and 5, the outer state of the inner/outer toggle, animated with
                    // animateByTactic.
                    errorText.setText(getString(R.string.position_outer).toUpperCase());
                    row7PlusButton.setAlpha(.35f);
                    row7PlusButton.setClickable(false);
                    row7MinusButton.setAlpha(1.0f);
                    row7MinusButton.setClickable(true);
                    animateByTactic(slot9View, row7Index);
                    break;

            }

        }

        // Row 8 raising, the mirror of row8MinusButton on noteText and slot10View.
        if(v==row8PlusButton) {

            advanceState.setRow8Offset(advanceState.getRow8Offset()+1);
            switch (formationId) {
                case 1:
                case 4:
                case 5:
                case 7:
                case 8:
                    // The wide_high top end pairs with the wide_low bottom for the same ids, using
                    // animateRightSlots.
                    noteText.setText(getString(R.string.position_wide_high).toUpperCase());
                    row8PlusButton.setAlpha(.35f);
                    row8PlusButton.setClickable(false);
                    row8MinusButton.setAlpha(1.0f);
                    row8MinusButton.setClickable(true);
                    animateRightSlots(slot10View, row8Index);
                    break;
                case 3:
                case 9:
                case 10:
                    // For these ids, the top end outer_wide uses animateSlotShiftCenter, as row 6
                    // does for ids 3, 9 and 10.
                    noteText.setText(noteText.getContext().getString(R.string.position_outer_wide).toUpperCase());
                    row8PlusButton.setAlpha(.35f);
                    row8PlusButton.setClickable(false);
                    row8MinusButton.setAlpha(1.0f);
                    row8MinusButton.setClickable(true);
                    animateSlotShiftCenter(slot10View, row8Index);
                    break;
                case 11:
                    // For id 11, the top end is outer_high with animateRightSlots.
                    noteText.setText(getString(R.string.position_outer_high).toUpperCase());
                    row8PlusButton.setAlpha(.35f);
                    row8PlusButton.setClickable(false);
                    row8MinusButton.setAlpha(1.0f);
                    row8MinusButton.setClickable(true);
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
        callback.onLineupChanged(hasChanges,homeSquad.getSetup(),awaySquad.getSetup(),currentSlotMap,altSlotIds,homeIdList,awayIdList,homeSquad.getSlots(), awaySquad.getSlots(), homeBenchList, awayBenchList, homeLineup, awayLineup, formationNames);


    }
}
