/*
 * Animates a player view between slots of a five-column formation grid by tweening its
 * translationX and translationY over 180 ms at constant speed. Every offset is a fraction of
 * widthField and heightField. Columns sit at -4/10, -2/10, 0, 2/10 and 4/10 of the width, and rows
 * at +3/9, +1.5/9, 0, -1.5/9 and -3/9 of the height, measured from the view's laid-out spot. An
 * integer code names the slot the view is taken to occupy: most methods look up that slot's offset
 * and animate away from it, while the FromCenter methods animate from zero to one fixed slot. The
 * two fields are the only shared state, so they must hold the field size before any move runs,
 * since at 0 every offset is 0.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;

/**
 * Animation helpers that move a player view between its standard, centre and
 * defensive or attacking spots on the formation field, scaled by widthField
 * and heightField.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements
        View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Horizontal scale for every X offset; while it keeps its initial 0, every column offset
     * computes to 0 and all moves collapse onto the centre column.
     */
    float widthField = 0;
    /**
     * Vertical scale; the 3/9, 1.5/9, 0.925/9 and 0.825/9 fractions below all multiply it, so
     * while it is 0 no move changes translationY.
     */
    float heightField = 0;


    /**
     * Steps a view a short way up the screen from its slot. X is pinned (its start equals its end)
     * while translationY tweens from the slot's row offset to that offset minus
     * heightField*0.925/9. Only codes 1, 5, 6, 7, 8, 9, 10, 91 and 92 have a branch; any other
     * code starts no animation. Codes 91 and 92 reuse the row-0 start of 7 and 9, not the -1.5/9
     * row that moveToCenter gives them.
     */
    private void moveToAttackFromStandartPos(CustomPositionView_multiplayer view, int code){
        // The ifs are not chained with else, but each tests a distinct code, so at most one branch
        // runs per call.
        if (code == 1){
            // With widthField 1000 and heightField 900, code 1 pins X at -400 and moves Y from 300
            // to 207.5.
            float translateX = -widthField * 4 / 10;
            float translateY = heightField * 3 / 9;
            // Negative because Android's Y axis grows downward, so subtracting moves the view up;
            // the double product is cast back to float for ofFloat.
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            // Both X values are equal, so this animator only snaps translationX to the column and
            // holds it there while Y moves.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            // A linear interpolator keeps the speed constant over the whole step, with no easing
            // at either end.
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 5){
            // Mirror of code 1 on the right-hand column: X is +4/10 of the width, on the same +3/9
            // row.
            float translateX = widthField * 4 / 10;
            float translateY = heightField * 3 / 9;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 6){
            float translateX = -widthField * 4 / 10;
            // Codes 6 to 10 sit on row 0, so Y starts at the laid-out position and only the step
            // itself moves it.
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 7 || code == 91){
            float translateX = -widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 8){
            // Centre slot: with heightField 900, Y goes from 0 to -92.5 and X stays at 0.
            float translateX = 0;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 9 || code == 92){
            float translateX = widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 10){
            // Right outer column on row 0, mirroring code 6.
            float translateX = widthField * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) -(heightField * 0.925 / 9);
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
     * Counterpart of moveToAttackFromStandartPos that steps the view down the screen. For row-0
     * codes 6 to 10, with 71 and 72 treated as 7 and 9, Y goes from 0 to +heightField*0.925/9.
     * Codes 11 to 15 start on the -3/9 row and move down by the smaller heightField*0.825/9. Codes
     * 1 to 5 and any unlisted code start nothing.
     */
    private void moveToDefendFromStandartPos(CustomPositionView_multiplayer view, int code){
        if (code == 6){
            float translateX = -widthField * 4 / 10;
            float translateY = 0;
            // Positive because Y grows downward; with heightField 900 this step is 92.5.
            float newTranslateY = (float) (heightField  * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 7 || code == 71){
            float translateX = -widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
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
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 9 || code == 72){
            float translateX = widthField * 2 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 10){
            float translateX = widthField * 4 / 10;
            float translateY = 0;
            float newTranslateY = (float) (heightField * 0.925 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Codes 11 to 15 form the -3/9 row. For code 11 with widthField 1000 and heightField 900,
        // X is pinned at -400 and Y goes from -300 to -217.5.
        if (code == 11){
            float translateX = -widthField * 4 / 10;
            float translateY = -heightField * 3 / 9;
            // This row uses 0.825/9 rather than the 0.925/9 used for row 0, so its step is
            // shorter: 82.5 against 92.5 at heightField 900.
            float newTranslateY = (float) (heightField  * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 12){
            float translateX = -widthField * 2 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 13){
            float translateX = 0;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 14){
            float translateX = widthField * 2 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", translateX, translateX),
                    ObjectAnimator.ofFloat(view, "translationY", translateY, translateY+newTranslateY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }if (code == 15){
            float translateX = widthField * 4 / 10;
            float translateY = -heightField * 3 / 9;
            float newTranslateY = (float) (heightField * 0.825 / 9);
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
     * Returns a view to its laid-out position: the code picks the slot offset the view is taken to
     * sit at, and both axes tween from that offset to 0. Each branch writes only its own
     * constants, and the codes are distinct, so branches never combine. Code 8 and any unlisted
     * code keep (0, 0), so the view is held at rest for 180 ms. Called with the matching code, it
     * undoes the FromCenter methods below; for example, code 1 reverses moveToLeftBackFromCenter.
     */
    private void moveToCenter(CustomPositionView_multiplayer view, int code){
        // Both default to 0, the centre slot, which is why code 8 needs no branch.
        float translateX = 0;
        float translateY = 0;
        // Codes 1 to 5 lie on the +3/9 row; with widthField 1000 and heightField 900, code 1
        // starts at (-400, 300).
        if (code == 1){
            translateX = -widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 2){
            translateX = -widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 3){
            translateY = heightField * 3 / 9;
        }
        if (code == 4){
            translateX = widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 5){
            translateX = widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        // Codes 6 to 10 lie on row 0, so only X is set.
        if (code == 6){
            translateX = -widthField * 4 / 10;
        }
        if (code == 7){
            translateX = -widthField * 2 / 10;
        }
        if (code == 9){
            translateX = widthField * 2 / 10;
        }
        if (code == 10){
            translateX = widthField * 4 / 10;
        }
        // Codes 11 to 15 lie on the -3/9 row.
        if (code == 11){
            translateX = -widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 12){
            translateX = -widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 13){
            translateY = -heightField * 3 / 9;
        }
        if (code == 14){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 15){
            translateX = widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }
        // Codes 16 and 17 are half rows in the centre column; with heightField 900, code 16 starts
        // at Y 150 and code 17 at -150.
        if (code == 16){
            translateY = heightField * 1.5f / 9;
        }
        if (code == 17){
            translateY = -heightField * 1.5f / 9;
        }
        // Codes 71 and 72 sit on the +1.5/9 half row beside the centre.
        if (code == 71){
            translateX = -widthField * 2 / 10;
            translateY = heightField * 1.5f / 9;
        }
        if (code == 72){
            translateX = widthField * 2 / 10;
            translateY = heightField * 1.5f / 9;
        }
        // Codes 91 and 92 sit on the -1.5/9 half row beside the centre.
        if (code == 91){
            translateX = -widthField * 2 / 10;
            translateY = -heightField * 1.5f / 9;
        }
        if (code == 92){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 1.5f / 9;
        }
        // The start values are the slot offset, so a view that is elsewhere first jumps to that
        // slot and then slides to 0.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", translateX, 0f),
                ObjectAnimator.ofFloat(view, "translationY", translateY, 0f)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        // The set is started but not stored, so nothing here can cancel or chain it.
        animatorSet.start();
    }
    /**
     * Slides a view from (0, 0) down to the centre slot of the +3/9 row, the slot moveToCenter
     * calls code 3. It starts from 0 whatever translation the view already has.
     */
    private void moveToCenterCBFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        float translateY = heightField * 3 / 9;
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
     * Slides from (0, 0) up to the centre of the -3/9 row, the slot of code 13.
     */
    private void moveToCenterPLFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        float translateY = -heightField * 3 / 9;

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
     * Slides from (0, 0) down half a row to the code 16 slot; with heightField 900 it ends at Y
     * 150.
     */
    private void moveToDMCFromCenter(CustomPositionView_multiplayer view){
        float translateX = 0;
        float translateY = heightField * 1.5f / 9;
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
     * Slides left to the outer column on row 0, the code 6 slot; with widthField 1000 it ends at X
     * -400.
     */
    private void moveToLeftMidFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 4 / 10;
        float translateY = 0;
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
     * Slides left to the inner column on row 0, the code 7 slot.
     */
    private void moveToLeftMCFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 2 / 10;
        float translateY = 0;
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
     * Moves diagonally to the left inner column of the -3/9 row, the code 12 slot.
     */
    private void moveToLeftPLFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 2 / 10;
        float translateY = -heightField * 3 / 9;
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
     * Moves diagonally to the left inner column of the +3/9 row, the code 2 slot.
     */
    private void moveToLeftCBFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 2 / 10;
        float translateY = heightField * 3 / 9;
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
     * Moves diagonally to the left outer column of the -3/9 row, the code 11 slot.
     */
    private void moveToLeftWingFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 4 / 10;
        float translateY = -heightField * 3 / 9;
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
     * Moves to the left outer column of the +3/9 row, the code 1 slot; with widthField 1000 and
     * heightField 900 it ends at (-400, 300).
     */
    private void moveToLeftBackFromCenter(CustomPositionView_multiplayer view){
        float translateX = -widthField * 4 / 10;
        float translateY = heightField * 3 / 9;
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
     * Shifts a view one column left, by widthField*2/10, from the slot its code names, keeping Y
     * at that slot's row. Codes 1, 6 and 11 in the leftmost column have no branch, so, like any
     * other unlisted code, they start from (0, 0) and slide to -widthField*2/10. Here code 71 uses
     * code 7's row-0 start, whereas moveToCenter places 71 on the +1.5/9 row.
     */
    private void moveToLeft_1move(CustomPositionView_multiplayer view, int code){
        float translateX = 0;
        float translateY = 0;

        if (code == 2){
            // Writing widthField * -2 / 10 gives the same value as -widthField * 2 / 10 used
            // elsewhere.
            translateX = widthField * -2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 3){
            translateY = heightField * 3 / 9;
        }
        if (code == 4){
            translateX = widthField * 2 / 10;
            translateY = heightField * 3 / 9;
        }
        if (code == 5){
            translateX = widthField * 4 / 10;
            translateY = heightField * 3 / 9;
        }
        // Code 71 takes the same start as 7.
        if (code == 7 || code == 71){
            translateX = widthField * -2 / 10;
        }
        if (code == 9){
            translateX = widthField * 2 / 10;
        }
        if (code == 10){
            translateX = widthField * 4 / 10;
        }
        if (code == 12){
            translateX = widthField * -2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 13){
            translateY = -heightField * 3 / 9;
        }
        if (code == 14){
            translateX = widthField * 2 / 10;
            translateY = -heightField * 3 / 9;
        }
        if (code == 15){
            translateX = widthField * 4 / 10;
            translateY = -heightField * 3 / 9;
        }

        // The end X subtracts one column step. For code 3 with widthField 1000 and heightField
        // 900, X goes from 0 to -200 while Y holds at 300; from code 5 (X 400) it ends at 200, the
        // code 4 column.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", translateX, translateX-widthField * 2 / 10),
                ObjectAnimator.ofFloat(view, "translationY", translateY, translateY)
        );

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }
}
