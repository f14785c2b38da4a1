/*
 * A pitch-style Fragment that listens for clicks, long clicks and drags on position views,
 * animates shifted player slots back to their standard spots, and records which positions have
 * been dragged. Every target spot is a translation computed from pitchWidth and pitchHeight, so
 * both must be set before any animation runs or every spot collapses to zero.
 * returnAdvancedPositionsToCenter is the entry point: it reads currentFormation's per-slot shifts
 * and formationId, then calls the left/right slot animators and the three-defender and
 * three-attacker helpers below.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Button;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.view.DragEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * The fragment itself is the click, long-click and drag listener, so views can register this one
 * object for all three.
 */
public class StatsFragments extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Each index travels with one slot view into animateLeftSlots/animateRightSlots: row1Index
     * with slot1View, row2Index with slot4View, and so on up to row8Index with slot10View.
     */
    private int row1Index, row2Index, row3Index, row4Index, row5Index, row6Index, row7Index, row8Index;
    /**
     * Both start at zero; pitchWidth by Java's default, pitchHeight explicitly. The pitch is
     * measured in tenths of its width across and ninths of its height down.
     */
    float pitchWidth, pitchHeight = 0;
    /**
     * There is no slot2View, and slot3View is only moved by the three-defender helper.
     */
    private CustomPositionView slot1View, slot3View, slot4View, slot5View, slot6View,
            slot7View, slot8View, slot9View, slot10View;
    private int formationId;
    /**
     * One flag per position 1 to 17. In this code only markDragged sets them, and nothing here
     * clears them.
     */
    private boolean draggedSlot1 = false, draggedSlot2 = false, draggedSlot3 = false, draggedSlot4 = false, draggedSlot5 = false,
            draggedSlot6 = false, draggedSlot7 = false, draggedSlot8 = false, draggedSlot9 = false, draggedSlot10 = false,
            draggedSlot11 = false, draggedSlot12 = false, draggedSlot13 = false, draggedSlot14 = false, draggedSlot15 = false,
            draggedSlot16 = false, draggedSlot17 = false;
    private TextView attackingMidLabelTwo, errorText;
    protected LinearLayout fieldContainer;
    private Formation currentFormation, awaySquad = new Formation();
    private Context context;
    /**
     * Host listener assigned in onAttach from the attached context; it stays null until attach has
     * run.
     */
    private LineupListener callback;
    private CustomPositionView slot2View, slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;

    // Indices passed to the bench slot views
    private int sub1Index,sub2Index,sub4Index,sub5Index,sub6Index,sub7Index;

    protected LinearLayout lineupRow6Layout, lineupRow7Layout, lineupRow8Layout, bottomLayout;
    private TextView goalkeeperLabel;
    private Button goalkeeperButton, centreBackButton;
    /**
     * Raw list read by setVisibleSubs, which casts each element to Player, so any other element
     * type fails with a ClassCastException during binding.
     */
    private ArrayList substitutes = new ArrayList();
    /**
     * Passed as the index for the third bench slot (slot13View) in every branch of setVisibleSubs.
     */
    private int activeSlotIndex;
    /**
     * Together with reversedOrder this gates dragging: a long click starts a drag only for mode 0
     * with reversedOrder true, or mode 1 with reversedOrder false; any other mode value always
     * blocks it.
     */
    private int mode;
    private boolean reversedOrder;
    private boolean animationsEnabled = true;
    private TextView budgetText;
    /**
     * One-based slot numbers with 0 meaning none; dragSourceIndex is set by onLongClick,
     * dropTargetIndex by entering a slot and reset to 0 on exit and after each drop (the drop
     * target gets no exit), and a drop applies a change only when both are non-zero.
     */
    private int dragSourceIndex = 0, dropTargetIndex = 0;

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

        // A single set holds both defenders. Slot3's animators are added to it before it is
        // started a second time.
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
        animatorSet.playTogether(animatorXRight, animatorYRight);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Needs currentFormation, formationId and every slot view in place. A shift of 0 leaves a slot
     * untouched.
     */
    private void returnAdvancedPositionsToCenter() {
        // A shift of 1 is undone with animateLeftSlots, a shift of -1 with animateRightSlots
        if (currentFormation.getSlot1Shift() == 1) {
            animateLeftSlots(slot1View, row1Index);
        }

        if (currentFormation.getSlot4Shift() == 1) {
            animateLeftSlots(slot4View, row2Index);
        } else if (currentFormation.getSlot4Shift() == -1) {
            animateRightSlots(slot4View, row2Index);
        }

        if (currentFormation.getSlot5Shift() == 1) {
            animateLeftSlots(slot5View, row3Index);
        } else if (currentFormation.getSlot5Shift() == -1) {
            animateRightSlots(slot5View, row3Index);
        }

        if (currentFormation.getSlot6Shift() == 1) {
            animateLeftSlots(slot6View, row4Index);
        } else if (currentFormation.getSlot6Shift() == -1) {
            animateRightSlots(slot6View, row4Index);
        }

        if (currentFormation.getSlot7Shift() == 1) {
            animateLeftSlots(slot7View, row5Index);
        } else if (currentFormation.getSlot7Shift() == -1) {
            animateRightSlots(slot7View, row5Index);
        }

        if (currentFormation.getSlot8Shift() == 1) {
            animateLeftSlots(slot8View, row6Index);
        } else if (currentFormation.getSlot8Shift() == -1) {
            animateRightSlots(slot8View, row6Index);
        }

        if (currentFormation.getSlot9Shift() == 1) {
            animateLeftSlots(slot9View, row7Index);
        } else if (currentFormation.getSlot9Shift() == -1) {
            animateRightSlots(slot9View, row7Index);
        }

        if (currentFormation.getSlot10Shift() == 1) {
            animateLeftSlots(slot10View, row8Index);
        } else if (currentFormation.getSlot10Shift() == -1) {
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
            return3_ATK_positions_to_standart(currentFormation.getSlot8Shift(), currentFormation.getSlot10Shift());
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
            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),(int)sub6Index);
            slot16View.clearRating(getContextNullSafety());
            slot17View.bindPlayer((Player)substitutes.get(6),(int)sub7Index);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),(int)sub6Index);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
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

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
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
            endX = -(float) (pitchWidth*2)/10;
            endY = -(float) (pitchHeight*3)/9;
        }
        else if (index==13){
            endX = 0;
            endY = -(float) (pitchHeight*3)/9;
        }

        // Each end value is start plus a fixed shift (4 width steps right, 3 height steps down),
        // so every index moves the same distance and differs only in where it starts.
        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*4)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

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
            endX = (float) -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==7 || index==71){
            endX = (float) -(pitchWidth*2)/10;
            endY = 0;
        }
        else if (index==11){
            endX = (float) -(pitchWidth*4)/10;
            endY = (float) -(pitchHeight*3)/9;
        }
        else if (index==12){
            endX = (float) -(pitchWidth*2)/10;
            endY = (float) -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*6)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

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
            endX = (float) -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==11){
            endX = (float) -(pitchWidth*4)/10;
            endY = (float) -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*8)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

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
            endX = (float) (-(pitchWidth*4)/10)+(float) ((pitchWidth*0.5)/10);
            endY = (float) -(pitchHeight*3)/9;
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
            endX = (float) (4*pitchWidth)/10-(float) ((pitchWidth*0.5)/10);
            endY = (float) -(pitchHeight*3)/9;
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
                (pitchWidth*4/10) - (float) (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 - (float) (pitchHeight*1.5f)/9);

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
                (float) -(pitchWidth*4)/10 + (float) (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                -(pitchHeight*3)/9, (float) -(pitchHeight*3)/9 + (float) (pitchHeight*1.5f)/9);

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
                (float) -(pitchWidth*2)/10 + (float) (pitchWidth*2)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 + (float) (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }



    //VIEWS HELPER

    public interface LineupListener {
        /**
         * Single callback that hands the host the lineup state at once: a dismissed flag, a player
         * id, a count, and untyped maps and lists whose contents the caller decides.
         */
        void onLineupChanged(boolean dismissed, int flaggedPlayerId, int squadMatchCount, HashMap hashMap, HashMap hashMap2, ArrayList markedSpots, ArrayList markedSpots2, ArrayList markedBench, ArrayList markedBench2, ArrayList markedSub, ArrayList markedSub2,HashMap hashMap3,HashMap hashMap4, ArrayList arrayList4);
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
            throw new RuntimeException(context + " must implement LineupListener");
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
        // Example: mode 1 with reversedOrder true fails both tests, so false is returned and the
        // long click is not consumed.
        if ((mode == 0 && reversedOrder) || (mode == 1 && !reversedOrder)) {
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
}
