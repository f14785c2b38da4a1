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
package com.bratatec.btmfootball.bethemanager2023;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A Fragment registered as its own long-click, click and drag listener. The fields hold the views
 * and the state that setAdvancedPositions renders. That method never writes back to playersBySlot,
 * slotHistory or formationId, so a change to any of them appears on screen only after the method
 * is called again.
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener,
        View.OnClickListener, View.OnDragListener {

    // Rows of the player slots 2, 5, 6, 7, 8, 9, 10 and 11
    protected LinearLayout leftPanel, centerPanel, lineupRow3Layout, fieldContainer, bottomLayout,
                                    lineupRow6Layout, lineupRow7Layout, lineupRow8Layout;

    /**
     * Maps a slot number to the Player placed there. setAdvancedPositions reads keys 2 and 5 to 11
     * and wraps each lookup in Objects.requireNonNull, so a missing key or a null value throws
     * NullPointerException rather than showing an empty slot. An empty slot must be stored as a
     * Player whose getSquadSlot() returns 0; that value makes the label show the noPlayer string.
     */
    private HashMap<Integer, Player> playersBySlot = new HashMap<>();

    /**
     * Holds one Formation per formation, read at index formationId - 1. Formation 1
     * reads index 0 and formation 11 reads index 10, so the list needs eleven entries. A shorter
     * list throws IndexOutOfBoundsException as soon as a higher formation is rendered. Each entry
     * can hold an instruction for every slot, but a formation reads only the slots its branch
     * handles.
     */
    private ArrayList<Formation> slotHistory = new ArrayList<>();

    /**
     * Selects the branch of setAdvancedPositions, and only 1 to 11 are handled. Any other value
     * still updates the eight player names. It leaves every title, instruction label, button and
     * row visibility as the last successful call set it, and it never reads slotHistory.
     */
    private int formationId;

    /**
     * Views of slot 2, going by what setAdvancedPositions writes: goalkeeperLabel gets the
     * player's name, nameLabelTop the role title, and nameLabelLeft the instruction text.
     */
    private TextView goalkeeperLabel, nameLabelTop, nameLabelLeft;
    /**
     * setAdvancedPositions only styles slot 2's controls. The button at the reached end of the
     * range gets alpha 0.35f and is made unclickable, and the other gets alpha 1 and is clickable.
     */
    private Button slot2MinusButton, slot2PlusButton;

    /**
     * Views of slot 5: slot5NameLabel shows the name, infoLabelF the role title and infoLabelG the
     * instruction text.
     */
    private TextView slot5NameLabel, infoLabelF, infoLabelG;
    /**
     * Slot 5 controls. In formations 8 and 9 the slot has three states, so at 0 both of these
     * buttons are left enabled.
     */
    private Button slot5MinusButton, slot5PlusButton;

    /**
     * Views of slot 6: slot6NameLabel shows the name, stat3Label the role title and footerText the
     * instruction text.
     */
    private TextView slot6NameLabel, stat3Label, footerText;
    private Button slot6MinusButton, slot6PlusButton;

    /**
     * Views of slot 7. lineupRow1Layout is a TextView and receives slot 7's role title; row4Label
     * receives its instruction text.
     */
    private TextView slot7NameLabel, lineupRow1Layout, row4Label;
    /**
     * Slot 7 controls. The slot has three states in formations 1, 3, 4, 7, 8, 9 and 11, and two
     * states (0 and 1) in formation 5.
     */
    private Button slot7MinusButton, slot7PlusButton;

    /**
     * Views of slot 8: slot8NameLabel shows the name, roleLabelLeft the role title and
     * roleLabelRight the instruction text.
     */
    private TextView slot8NameLabel, roleLabelLeft, roleLabelRight;
    private Button slot8MinusButton, slot8PlusButton;

    /**
     * Views of slot 9: slot9NameLabel shows the name, slot9RoleLabel the role title and
     * forwardLabel the instruction text.
     */
    private TextView slot9NameLabel, slot9RoleLabel, forwardLabel;
    private Button slot9MinusButton, slot9PlusButton;

    /**
     * Views of slot 10. attackingMidLabel receives the player's name, errorText the role title,
     * and slot10InstructionLabel the instruction text.
     */
    private TextView attackingMidLabel, errorText, slot10InstructionLabel;
    private Button slot10MinusButton, slot10PlusButton;

    /**
     * Views of slot 11: slot11NameLabel shows the name, slot11RoleLabel the role title and
     * slot11InstructionLabel the instruction text.
     */
    private TextView slot11NameLabel, slot11RoleLabel, slot11InstructionLabel;
    private Button slot11MinusButton, slot11PlusButton;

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
            goalkeeperLabel.setText(Objects.requireNonNull(playersBySlot.get(2)).getName().toUpperCase());
        } else {
            // The placeholder string is looked up through the label's own Context on every call,
            // so it follows the current resource configuration.
            goalkeeperLabel.setText(goalkeeperLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        // Slot 5's name is written even in formations that hide its row. The text is therefore
        // already correct when a later formation shows the row again.
        if (Objects.requireNonNull(playersBySlot.get(5)).getSquadSlot() != 0) {
            slot5NameLabel.setText(Objects.requireNonNull(playersBySlot.get(5)).getName().toUpperCase());
        } else {
            slot5NameLabel.setText(slot5NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        // Slot 6 uses the same empty-slot rule. The map lookup runs twice when the slot is filled,
        // once for the test and once for the name, and both lookups go through requireNonNull.
        if (Objects.requireNonNull(playersBySlot.get(6)).getSquadSlot() != 0) {
            slot6NameLabel.setText(Objects.requireNonNull(playersBySlot.get(6)).getName().toUpperCase());
        } else {
            slot6NameLabel.setText(slot6NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(7)).getSquadSlot() != 0) {
            slot7NameLabel.setText(Objects.requireNonNull(playersBySlot.get(7)).getName().toUpperCase());
        } else {
            slot7NameLabel.setText(slot7NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        // Slot 8 follows the same pattern. For example, a Player with getSquadSlot() of 0 in key 8
        // shows the uppercased noPlayer text in slot8NameLabel.
        if (Objects.requireNonNull(playersBySlot.get(8)).getSquadSlot() != 0) {
            slot8NameLabel.setText(Objects.requireNonNull(playersBySlot.get(8)).getName().toUpperCase());
        } else {
            slot8NameLabel.setText(slot8NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(9)).getSquadSlot() != 0) {
            slot9NameLabel.setText(Objects.requireNonNull(playersBySlot.get(9)).getName().toUpperCase());
        } else {
            slot9NameLabel.setText(slot9NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(10)).getSquadSlot() != 0) {
            // Slot 10's name goes to attackingMidLabel, while the branches below put slot 10's
            // role title into errorText.
            attackingMidLabel.setText(Objects.requireNonNull(playersBySlot.get(10)).getName().toUpperCase());
        } else {
            attackingMidLabel.setText(attackingMidLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        if (Objects.requireNonNull(playersBySlot.get(11)).getSquadSlot() != 0) {
            // Slot 11 is the last name written. If key 11 is missing, the NullPointerException
            // comes after the other seven names are already on screen.
            slot11NameLabel.setText(Objects.requireNonNull(playersBySlot.get(11)).getName().toUpperCase());
        } else {
            slot11NameLabel.setText(slot11NameLabel.getContext().getString(ResourceIds3.noPlayer).toUpperCase());
        }

        // === ROLE TITLES, VISIBLE ROWS AND INSTRUCTIONS OF THE FORMATION === //
        // An instruction is -1, 0 or 1; a button that can't move it any further is dimmed and disabled.
        if (formationId == 1) {
            // Formation 1 shows the rows of slots 6 to 11. It does not set leftPanel or
            // centerPanel, so the visibility of the slot 2 and slot 5 rows comes from the layout
            // or from the last branch that set them.
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Most title strings in this branch are looked up through the Context of a
            // neighbouring view, not the view that receives the text. The Context is used only to
            // resolve the resource, so the text still lands on the view whose setText is called.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleHoldingMid).toUpperCase());
            // Slot 7's title goes into lineupRow1Layout. Formation 1 gives slots 7 and 8 the same
            // titleMidfielder string.
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleWideMid).toUpperCase());
            // errorText receives slot 10's role title. Here slots 10 and 11 both get titleForward.
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());

            // Slot 2 has two states, 0 and 1. At 0 the Minus button is dimmed, and at 1 the Plus
            // button is. A stored -1 matches neither test, so the label and both buttons keep what
            // an earlier call gave them.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                // setAlpha(1) passes an int that widens to 1.0f, which is full opacity.
                slot2PlusButton.setAlpha(1);
                // setClickable only controls whether clicks are delivered; the 0.35f alpha is what
                // makes a button look unavailable. View.setOnClickListener makes a view clickable
                // again, so click listeners must be attached before this method runs, or a dimmed
                // button would accept clicks.
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 5 uses the same 0/1 range and strings as slot 2. For example, a stored 1 shows
            // optionAttacking in infoLabelG, with Minus at alpha 1 and Plus dimmed.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            }

            // Slot 6 is two-state here, but with optionStayWide at 0 and optionCutInside at 1. A
            // stored 0 leaves Plus available and Minus dimmed.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            }

            // Slot 7 has three states. At 0 both buttons are enabled, at 1 Plus is dimmed, and at
            // -1 Minus is dimmed. Tracing 1: the label shows optionDriftLeft, Minus is at alpha 1
            // and clickable, and Plus is at 0.35f and not clickable.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 repeats slot 7's three-state scheme and strings, writing to roleLabelRight
            // and the slot 8 buttons.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 in formation 1 is the 0/1 pair optionStayWide and optionCutInside. A stored
            // -1 matches neither branch and leaves forwardLabel unchanged.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
            }

            // Slot 10 uses the range 0 and -1. At 0 the upper end is reached, so Plus is dimmed
            // and Minus stays active. At -1 (optionRunBehind) Minus is dimmed instead. This is the
            // reverse of the 0/1 slots, where 0 dims Minus.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 mirrors slot 10: optionHoldUp at 0 with Plus dimmed, and optionRunBehind at
            // -1 with Minus dimmed.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 2) {

            // Formation 2 handles only slots 2 and 5, giving them the same titles as formation 1.
            // The titles, instructions and buttons of slots 6 to 11 are not touched and keep their
            // earlier values. Their rows are collapsed just below, so the stale text is not shown.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());

            // GONE, unlike INVISIBLE, also removes the rows' space, so the visible rows close up.
            // leftPanel and centerPanel are again not set here.
            lineupRow3Layout.setVisibility(View.GONE);
            fieldContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.GONE);
            lineupRow7Layout.setVisibility(View.GONE);
            lineupRow8Layout.setVisibility(View.GONE);

            // The slot 2 and slot 5 logic is the same as in formation 1, but it reads index 1 of
            // slotHistory, so these values are formation 2's own and do not follow formation 1's.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 5 for formation 2: 0 shows optionBalanced and dims Minus, and 1 shows
            // optionAttacking and dims Plus.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            }

        } else if (formationId == 3) {

            // Formation 3 has the same row layout as formation 1 but different roles. Slot 6 is a
            // midfielder instead of a holding mid, slot 9 gets titleWinger and slot 11 gets
            // titleStriker. Slots 9 and 11 also switch to the 0/-1 range.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleWinger).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleStriker).toUpperCase());

            // As in formation 1, only the rows of slots 6 to 11 are set visible, and the slot 2
            // and 5 rows keep their existing state.
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 3 uses the 0/1 range, read from slotHistory index 2.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 5 for formation 3 uses the same 0/1 balanced and attacking pair as slot 2.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            }

            // Slot 6 is three-state here, unlike its two-state form in formation 1. A stored 1
            // shows optionDriftLeft in formation 3 but optionCutInside in formation 1. Each
            // formation reads its own slotHistory entry, so the two meanings never mix.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme: 0 enables both buttons, 1 dims Plus and
            // -1 dims Minus.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 has the same three states as slot 7, shown through roleLabelRight.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 switches to the 0/-1 range: optionDropDeep at 0 with Plus dimmed, and
            // optionCutInside at -1 with Minus dimmed. A stored 1 matches neither test and leaves
            // the slot 9 controls as they were.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 keeps formation 1's optionHoldUp and optionRunBehind pair on the 0/-1 range.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 uses the same 0/-1 range as slot 9, with optionDropDeep and optionCutInside,
            // rather than slot 10's hold-up and run-behind strings.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 4) {

            // Formation 4 titles: slot 6 is the holding mid, slots 7, 8 and 9 are midfielders,
            // slot 10 is a wide mid and slot 11 is the forward. The titles are set before the
            // visibility calls; the order has no effect because the two groups touch different
            // views.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleHoldingMid).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleWideMid).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());

            // This is the first branch, in code order, to set centerPanel, which makes the slot 5
            // row visible. leftPanel is still left as it was.
            centerPanel.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 4: the 0/1 range with optionBalanced and optionAttacking, read
            // from index 3.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 5 for formation 4 repeats the two-state balanced and attacking scheme.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            }

            // Slot 6 returns to formation 1's two-state optionStayWide and optionCutInside pair.
            // At 1 Plus is dimmed, and a stored -1 changes nothing.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            }

            // Slot 7 keeps its three-state drift scheme in formation 4.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 keeps the same three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 is three-state in this formation, so at 0 both buttons are enabled. In
            // formation 1 it was 0/1, and in formation 3 it was 0/-1.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 moves to the 0/1 range with optionStayWide and optionCutInside. At 0 it is
            // Minus that is dimmed, the reverse of formations 1 to 3, where 0 dimmed Plus.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == 1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
            }

            // Slot 11 stays on the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 5) {

            // Formation 5 sets no title for slot 5, whose row it hides. titleWingBack goes to slot
            // 6 through stat3Label, and titleHoldingMid goes to slot 7.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleHoldingMid).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleWideMid).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());

            // centerPanel is collapsed, so slot 5's row disappears while slots 6 to 11 are shown.
            // leftPanel is not set.
            centerPanel.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 5: the 0/1 balanced and attacking range, read from index 4.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 6 takes over the balanced and attacking pair used by slot 5 in other
            // formations: 0 dims Minus and 1 dims Plus.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            }

            // Slot 7 is two-state here (optionStayWide at 0, optionCutInside at 1), so a stored -1
            // leaves row4Label and the slot 7 buttons unchanged.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            }

            // Slot 8 keeps the three-state drift scheme, with both buttons enabled at 0.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 is three-state with the drift strings, as in formation 4.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 is 0/1 with the stay-wide and cut-inside strings. Tracing a stored 1:
            // optionCutInside is shown, Minus is enabled and Plus is at 0.35f.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == 1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
            }

            // Slot 11 uses the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 6) {

            // Formation 6 handles only slots 2 and 6. Unlike most branches, it resolves each title
            // through the receiving view's own Context.
            nameLabelTop.setText(nameLabelTop.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            stat3Label.setText(stat3Label.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());

            // Only slot 6's row (lineupRow3Layout) is set visible, and the rows of slots 5 and 7
            // to 11 are collapsed. leftPanel is not set, so slot 2's row keeps its earlier
            // visibility.
            centerPanel.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.GONE);
            lineupRow7Layout.setVisibility(View.GONE);
            lineupRow8Layout.setVisibility(View.GONE);

            // Slot 2 for formation 6 uses the 0/1 balanced and attacking pair from index 5.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 6 uses the balanced and attacking pair, as in formation 5. At 1 optionAttacking
            // is shown with Plus dimmed.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            }

        } else if (formationId == 7) {

            // Formation 7 gives no slot 5 title. Slots 7, 8 and 9 are midfielders, and slots 10
            // and 11 are forwards.
            nameLabelTop.setText(nameLabelTop.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            stat3Label.setText(stat3Label.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            lineupRow1Layout.setText(lineupRow1Layout.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelLeft.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(slot9RoleLabel.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            errorText.setText(errorText.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11RoleLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());

            // This is the first branch, in code order, to set leftPanel visible. It collapses
            // centerPanel, so slots 2 and 6 to 11 are shown and slot 5 is not.
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 2 for formation 7: the 0/1 range, read from index 6.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 6 is two-state, balanced and attacking, as in formations 5 and 6.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            }

            // Slot 7 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 is three-state, the same as slot 7.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 is three-state with the drift strings, so from 0 it can move either way.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair, with Plus dimmed at 0.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 is the same 0/-1 pair as slot 10.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 8) {

            // Formation 8 hides slot 2, so nameLabelTop is not set. Slot 5 gets titleHoldingMid,
            // slots 6 to 8 are midfielders, slot 9 is a wide mid, and slots 10 and 11 are
            // forwards.
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleHoldingMid).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleWideMid).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());

            // leftPanel is collapsed and centerPanel shown, so slots 5 to 11 are visible.
            leftPanel.setVisibility(View.GONE);
            centerPanel.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 5 is three-state here, adding optionTuckIn at -1. At 0 both buttons are
            // enabled, 1 (optionCutInside) dims Plus, and -1 dims Minus.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == -1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionTuckIn).toUpperCase());
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
            }

            // Slot 6 is three-state with the drift strings, as in formation 3.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 uses the same three strings as slot 5 in this branch. The strings are looked
            // up through infoLabelG's Context but written to forwardLabel, and because the Context
            // only resolves the resource, the text appears on slot 9.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(infoLabelG.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == 1) {
                forwardLabel.setText(infoLabelG.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(infoLabelG.getContext().getString(ResourceIds3.optionTuckIn).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 is the same 0/-1 pair, read from index 7 like every other slot in this
            // branch.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 9) {

            // Formation 9 titles differ from formation 8 in slots 8 (titleWideMid), 9
            // (titleStriker) and 11 (titleWinger).
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleHoldingMid).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleWideMid).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleStriker).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleWinger).toUpperCase());

            // The visibility is the same as formation 8: slot 2's row is collapsed and slots 5 to
            // 11 are shown.
            leftPanel.setVisibility(View.GONE);
            centerPanel.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 5 has the three-state stay-wide, cut-inside and tuck-in scheme, read from index
            // 8.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == -1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionTuckIn).toUpperCase());
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
            }

            // Slot 6 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
            }

            // Slot 7 is three-state with the drift strings.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 switches to the stay-wide, cut-inside and tuck-in strings. Tracing -1:
            // optionTuckIn is shown, Minus is dimmed and Plus is clickable.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionStayWide).toUpperCase());
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == 1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionTuckIn).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 is the 0/-1 pair optionDropDeep and optionCutInside, with Plus dimmed at 0.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 is the 0/-1 drop-deep and cut-inside pair, the same as slot 9 in this
            // branch.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 10) {

            // Formation 10 sets titles only for slots 9 to 11. The other slots keep their earlier
            // titles, though their rows are collapsed below.
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleStriker).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleWinger).toUpperCase());

            // This is the only branch that collapses both leftPanel and centerPanel. Only the rows
            // of slots 9, 10 and 11 stay visible.
            leftPanel.setVisibility(View.GONE);
            centerPanel.setVisibility(View.GONE);
            lineupRow3Layout.setVisibility(View.GONE);
            fieldContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Slot 9 is the 0/-1 drop-deep and cut-inside pair, read from index 9.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 is the 0/-1 hold-up and run-behind pair.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 is the 0/-1 drop-deep and cut-inside pair, with Minus dimmed at -1.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionDropDeep).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }

        } else if (formationId == 11) {

            // This is the only branch that sets all eight rows visible, so it does not depend on
            // what earlier branches left.
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.VISIBLE);
            lineupRow3Layout.setVisibility(View.VISIBLE);
            fieldContainer.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            lineupRow6Layout.setVisibility(View.VISIBLE);
            lineupRow7Layout.setVisibility(View.VISIBLE);
            lineupRow8Layout.setVisibility(View.VISIBLE);

            // Formation 11 titles: slots 6 and 7 are midfielders, slot 8 is a winger, slots 9 and
            // 10 are forwards, and slot 11 is the striker.
            nameLabelTop.setText(nameLabelLeft.getContext().getString(ResourceIds3.titleFullBack).toUpperCase());
            infoLabelF.setText(infoLabelG.getContext().getString(ResourceIds3.titleWingBack).toUpperCase());
            stat3Label.setText(footerText.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            lineupRow1Layout.setText(row4Label.getContext().getString(ResourceIds3.titleMidfielder).toUpperCase());
            roleLabelLeft.setText(roleLabelRight.getContext().getString(ResourceIds3.titleWinger).toUpperCase());
            slot9RoleLabel.setText(forwardLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            errorText.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.titleForward).toUpperCase());
            slot11RoleLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.titleStriker).toUpperCase());

            // Slot 2 for formation 11 uses the 0/1 balanced and attacking pair from index 10, the
            // last entry the method reads.
            if (slotHistory.get(formationId-1).getSlot2Instruction() == 0) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot2PlusButton.setAlpha(1);
                slot2PlusButton.setClickable(true);
                slot2MinusButton.setAlpha(0.35f);
                slot2MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot2Instruction() == 1) {
                nameLabelLeft.setText(nameLabelLeft.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot2MinusButton.setAlpha(1);
                slot2MinusButton.setClickable(true);
                slot2PlusButton.setAlpha(0.35f);
                slot2PlusButton.setClickable(false);
            }

            // Slot 5 uses the same two-state balanced and attacking pair.
            if (slotHistory.get(formationId-1).getSlot5Instruction() == 0) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot5PlusButton.setAlpha(1);
                slot5PlusButton.setClickable(true);
                slot5MinusButton.setAlpha(0.35f);
                slot5MinusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot5Instruction() == 1) {
                infoLabelG.setText(infoLabelG.getContext().getString(ResourceIds3.optionAttacking).toUpperCase());
                slot5MinusButton.setAlpha(1);
                slot5MinusButton.setClickable(true);
                slot5PlusButton.setAlpha(0.35f);
                slot5PlusButton.setClickable(false);
            }

            // Slot 6 is three-state with the drift strings, so both buttons are enabled at 0.
            if (slotHistory.get(formationId-1).getSlot6Instruction() == 0) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == 1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot6MinusButton.setAlpha(1);
                slot6MinusButton.setClickable(true);
                slot6PlusButton.setAlpha(0.35f);
                slot6PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot6Instruction() == -1) {
                footerText.setText(footerText.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot6MinusButton.setAlpha(0.35f);
                slot6MinusButton.setClickable(false);
                slot6PlusButton.setAlpha(1);
                slot6PlusButton.setClickable(true);
            }

            // Slot 7 keeps the three-state drift scheme.
            if (slotHistory.get(formationId-1).getSlot7Instruction() == 0) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionBalanced).toUpperCase());
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == 1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftLeft).toUpperCase());
                slot7MinusButton.setAlpha(1);
                slot7MinusButton.setClickable(true);
                slot7PlusButton.setAlpha(0.35f);
                slot7PlusButton.setClickable(false);
            } else if (slotHistory.get(formationId-1).getSlot7Instruction() == -1) {
                row4Label.setText(row4Label.getContext().getString(ResourceIds3.optionDriftRight).toUpperCase());
                slot7MinusButton.setAlpha(0.35f);
                slot7MinusButton.setClickable(false);
                slot7PlusButton.setAlpha(1);
                slot7PlusButton.setClickable(true);
            }

            // Slot 8 is two-state on 0/-1 here, with optionPressHigh at 0 and Plus dimmed. A
            // stored 1, which is valid for slot 8 in most other formations, matches neither test
            // and leaves the controls unchanged.
            if (slotHistory.get(formationId-1).getSlot8Instruction() == 0) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionPressHigh).toUpperCase());
                slot8PlusButton.setAlpha(0.35f);
                slot8PlusButton.setClickable(false);
                slot8MinusButton.setAlpha(1);
                slot8MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot8Instruction() == -1) {
                roleLabelRight.setText(roleLabelRight.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot8MinusButton.setAlpha(0.35f);
                slot8MinusButton.setClickable(false);
                slot8PlusButton.setAlpha(1);
                slot8PlusButton.setClickable(true);
            }

            // Slot 9 takes the hold-up and run-behind pair on 0/-1.
            if (slotHistory.get(formationId-1).getSlot9Instruction() == 0) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot9PlusButton.setAlpha(0.35f);
                slot9PlusButton.setClickable(false);
                slot9MinusButton.setAlpha(1);
                slot9MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot9Instruction() == -1) {
                forwardLabel.setText(forwardLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot9MinusButton.setAlpha(0.35f);
                slot9MinusButton.setClickable(false);
                slot9PlusButton.setAlpha(1);
                slot9PlusButton.setClickable(true);
            }

            // Slot 10 also uses the hold-up and run-behind pair, like slot 9 in this branch.
            if (slotHistory.get(formationId-1).getSlot10Instruction() == 0) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionHoldUp).toUpperCase());
                slot10PlusButton.setAlpha(0.35f);
                slot10PlusButton.setClickable(false);
                slot10MinusButton.setAlpha(1);
                slot10MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot10Instruction() == -1) {
                slot10InstructionLabel.setText(slot10InstructionLabel.getContext().getString(ResourceIds3.optionRunBehind).toUpperCase());
                slot10MinusButton.setAlpha(0.35f);
                slot10MinusButton.setClickable(false);
                slot10PlusButton.setAlpha(1);
                slot10PlusButton.setClickable(true);
            }

            // Slot 11 uses the same press-high and cut-inside pair as slot 8: 0 dims Plus and -1
            // dims Minus.
            if (slotHistory.get(formationId-1).getSlot11Instruction() == 0) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionPressHigh).toUpperCase());
                slot11PlusButton.setAlpha(0.35f);
                slot11PlusButton.setClickable(false);
                slot11MinusButton.setAlpha(1);
                slot11MinusButton.setClickable(true);
            } else if (slotHistory.get(formationId-1).getSlot11Instruction() == -1) {
                slot11InstructionLabel.setText(slot11InstructionLabel.getContext().getString(ResourceIds3.optionCutInside).toUpperCase());
                slot11MinusButton.setAlpha(0.35f);
                slot11MinusButton.setClickable(false);
                slot11PlusButton.setAlpha(1);
                slot11PlusButton.setClickable(true);
            }
        }
    }

}
