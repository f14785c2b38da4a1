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

}
