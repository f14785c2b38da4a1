/*
 * Repositions the ten starting lineup cards for a formation and then refreshes every card,
 * including up to seven substitutes. Each starting card has its own int position code field.
 * changePositions picks a transition table from formationId and the startedSecond flag. For each
 * card whose code equals that table's starting value, it starts an animation on the card's view
 * and then stores the new code. Only after all transitions does it pass the updated codes, with
 * each player's position group and variant from playersBySlot or substitutes, to setCardBackground
 * and then bindPlayer on the card views.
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
 * Implements the long-click, click and drag listener interfaces, so the fragment instance itself
 * can be installed as the handler on its views.
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    protected LinearLayout lineupRow6Layout, lineupRow7Layout;

    protected LinearLayout bottomLayout;

    private TextView goalkeeperLabel;

    private TextView defenderLabel;
    /**
     * slot3View pairs with slot3Id and playersBySlot key 4. In changePositions slot3Id only ever
     * moves between 3 and 4.
     */
    private CustomPositionView slot3View;
    private int slot3Id;

    private TextView attackingMidLabel;

    /**
     * slot5View through slot10View pair in order with row3Index through row8Index, and with
     * playersBySlot keys 6 through 11.
     */
    private CustomPositionView slot5View, slot6View, slot7View, slot8View, slot9View, slot10View;

    private TextView infoLabel;

    private TextView secondInfoLabel;

    /**
     * slot11View through slot17View show substitutes.get(0) through get(6) with sub1Index through
     * sub7Index. A card is touched only when the list is long enough, so with three substitutes
     * slot14View to slot17View keep whatever they showed before.
     */
    private CustomPositionView slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;

    private Button centreBackButton, goalkeeperButton;

    private TextView roleLabelLeft, roleLabelRight, nameLabelLeft, nameLabelTop;

    private Button secondActionButton, thirdActionButton;

    private Button firstActionButton, cancelButton, confirmButton;

    /**
     * slot1View, slot2View and slot4View pair with row1Index, selectedIndex and slot4Index, and
     * with playersBySlot keys 2, 3 and 5.
     */
    private CustomPositionView slot1View, slot2View, slot4View;

    private TextView budgetText;

    /**
     * Raw map from Integer key to Player for the starting cards. changePositions reads keys 2
     * through 11, and each key is one more than the number in the matching slotNView name, so key
     * 7 feeds slot6View. Keys must be Integer values, because get(2) autoboxes to Integer and
     * would not match a Long key.
     */
    private HashMap playersBySlot = new HashMap();
    /**
     * Raw list of Player substitutes in display order. changePositions reads at most its first
     * seven entries and never modifies the list.
     */
    private ArrayList substitutes = new ArrayList();

    /**
     * formationId selects the transition table used by changePositions. The other nine fields are
     * current card codes: row1Index for slot1View, selectedIndex for slot2View, slot4Index for
     * slot4View, and row3Index through row8Index for slot5View through slot10View. slot3Id covers
     * slot3View separately.
     */
    private int formationId, row1Index, selectedIndex, slot4Index, row3Index, row4Index, row5Index, row6Index, row7Index, row8Index;

    /**
     * Codes for the seven substitute cards. changePositions passes them through unchanged and
     * never reassigns them.
     */
    private int sub1Index, sub2Index, sub3Index, sub4Index, sub5Index, sub6Index, sub7Index;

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
                    animateShiftDownLeft(slot6View);
                    row4Index = 16;
                }
                if (row6Index == 10) {
                    animateShiftUpLeftSmall(slot8View);
                    row6Index = 17;
                }
            } else if (formationId == 3) {
                if (row4Index == 16) {
                    animateReturnHome(slot6View);
                    row4Index = 8;
                }
                if (row6Index == 17) {
                    animateShiftUp(slot8View);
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
                    animateShiftDownLeft(slot7View);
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
                    animateShiftDown(slot8View);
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
        slot1View.setCardBackground(((Player) playersBySlot.get(2)).getPositionGroup(), ((Player) playersBySlot.get(2)).getPositionVariant(), row1Index);
        // Each background call reads its player from the map before any null check. A missing key
        // among 2 to 11 therefore throws NullPointerException in this pass, at the method call on
        // the cast result.
        slot2View.setCardBackground(((Player) playersBySlot.get(3)).getPositionGroup(), ((Player) playersBySlot.get(3)).getPositionVariant(), selectedIndex);
        slot3View.setCardBackground(((Player) playersBySlot.get(4)).getPositionGroup(), ((Player) playersBySlot.get(4)).getPositionVariant(), slot3Id);
        slot4View.setCardBackground(((Player) playersBySlot.get(5)).getPositionGroup(), ((Player) playersBySlot.get(5)).getPositionVariant(), slot4Index);
        slot5View.setCardBackground(((Player) playersBySlot.get(6)).getPositionGroup(), ((Player) playersBySlot.get(6)).getPositionVariant(), row3Index);
        slot6View.setCardBackground(((Player) playersBySlot.get(7)).getPositionGroup(), ((Player) playersBySlot.get(7)).getPositionVariant(), row4Index);
        slot7View.setCardBackground(((Player) playersBySlot.get(8)).getPositionGroup(), ((Player) playersBySlot.get(8)).getPositionVariant(), row5Index);
        slot8View.setCardBackground(((Player) playersBySlot.get(9)).getPositionGroup(), ((Player) playersBySlot.get(9)).getPositionVariant(), row6Index);
        slot9View.setCardBackground(((Player) playersBySlot.get(10)).getPositionGroup(), ((Player) playersBySlot.get(10)).getPositionVariant(), row7Index);
        slot10View.setCardBackground(((Player) playersBySlot.get(11)).getPositionGroup(), ((Player) playersBySlot.get(11)).getPositionVariant(), row8Index);
        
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
            slot13View.setCardBackground(((Player) substitutes.get(2)).getPositionGroup(), ((Player) substitutes.get(2)).getPositionVariant(), sub3Index);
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
        slot1View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(2)), row1Index);
        slot2View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(3)), selectedIndex);
        slot3View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(4)), slot3Id);
        slot4View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(5)), slot4Index);
        slot5View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(6)), row3Index);
        slot6View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(7)), row4Index);
        slot7View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(8)), row5Index);
        slot8View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(9)), row6Index);
        slot9View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(10)), row7Index);
        slot10View.bindPlayer((Player) Objects.requireNonNull(playersBySlot.get(11)), row8Index);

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
            slot13View.bindPlayer((Player) Objects.requireNonNull(substitutes.get(2)), sub3Index);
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

}
