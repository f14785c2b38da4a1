/*
 * Positions and labels the player slots of a lineup pitch screen. Two animation helpers slide a
 * slot's view onto its spot, with offsets taken as fractions of pitchWidth and pitchHeight. Those
 * fields must hold the measured pitch size before either helper is called; while they are 0, every
 * slot animates to offset 0 with no visible movement. enableORdisableAdvancedRoles compares
 * advancedEnabled with mode. It either writes the players stored in playersBySlot into the text
 * labels and greys out every role button, or hands control to setAdvancedPositions.
 * callFillPositions lets static code trigger fillPositions on a given instance.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.HashMap;
import java.util.Objects;

/**
 * Implements the click, long-click and drag listener interfaces, so one instance can be passed as
 * the listener for all three kinds of view event.
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {
    private CustomPositionView slot9View;
    private Formation awaySquad = new Formation();
    /**
     * Read together with mode to pick the display; on its own it does not decide which branch
     * runs.
     */
    private boolean advancedEnabled;
    private Button confirmButton, cancelButtonTwo, homeButton, actionButtonOne, actionButtonTwo, actionButtonThree, actionButtonFour, centreBackButton,
            awayButton, goalkeeperButton, cancelButton, actionButtonFive, centreMidButton, actionButtonSix, actionButtonSeven, actionButtonEight;
    private TextView budgetText, attackingMidLabel, attackingMidLabelTwo, hintTwoText, forwardLabel, hintText, benchLabel, defenderLabel,
            goalkeeperLabel, errorText;
    /**
     * Pitch size used for every translation in the animation helpers, which are pixel values. Each
     * offset is a fraction of these two numbers.
     */
    float pitchWidth = 0, pitchHeight = 0;
    /**
     * Compared with advancedEnabled in enableORdisableAdvancedRoles. Only the values 0 and 1 can
     * select the plain-name branch; any other value always goes to setAdvancedPositions.
     */
    private int mode;
    /**
     * Raw map from slot number to LineupPlayer. Lookups pass int literals that box to Integer, so
     * entries must be stored under Integer keys. Slots 2 and 5 to 11 must be present before
     * enableORdisableAdvancedRoles runs.
     */
    private HashMap playersBySlot = new HashMap();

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
     * advancedEnabled is true with mode 1, or false with mode 0. Every other combination hands
     * over to setAdvancedPositions.
     */
    private void enableORdisableAdvancedRoles() {
        if ((advancedEnabled && mode == 1) || (!advancedEnabled && mode == 0)) {
            // Show plain player names (or the placeholder) and dim the role buttons
            LineupPlayer player2 = (LineupPlayer) playersBySlot.get(2);
            // Throws NullPointerException as soon as a slot has no entry, before the labels for
            // later slots are written, so a partial map leaves the earlier labels already updated.
            Objects.requireNonNull(player2);
            // A player with id 0 marks an empty slot and shows the R.string.sh text instead of a
            // name. Both the name and that text are upper-cased using the default locale.
            if (player2.getId() != 0) goalkeeperLabel.setText(player2.getName().toUpperCase()); else goalkeeperLabel.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player5 = (LineupPlayer) playersBySlot.get(5);
            Objects.requireNonNull(player5);
            if (player5.getId() != 0) defenderLabel.setText(player5.getName().toUpperCase()); else defenderLabel.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player6 = (LineupPlayer) playersBySlot.get(6);
            Objects.requireNonNull(player6);
            if (player6.getId() != 0) benchLabel.setText(player6.getName().toUpperCase()); else benchLabel.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player7 = (LineupPlayer) playersBySlot.get(7);
            Objects.requireNonNull(player7);
            if (player7.getId() != 0) hintText.setText(player7.getName().toUpperCase()); else hintText.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player8 = (LineupPlayer) playersBySlot.get(8);
            Objects.requireNonNull(player8);
            if (player8.getId() != 0) forwardLabel.setText(player8.getName().toUpperCase()); else forwardLabel.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player9 = (LineupPlayer) playersBySlot.get(9);
            Objects.requireNonNull(player9);
            if (player9.getId() != 0) hintTwoText.setText(player9.getName().toUpperCase()); else hintTwoText.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player10 = (LineupPlayer) playersBySlot.get(10);
            Objects.requireNonNull(player10);
            if (player10.getId() != 0) attackingMidLabel.setText(player10.getName().toUpperCase()); else attackingMidLabel.setText(getString(R.string.sh).toUpperCase());
            LineupPlayer player11 = (LineupPlayer) playersBySlot.get(11);
            Objects.requireNonNull(player11);
            if (player11.getId() != 0) budgetText.setText(player11.getName().toUpperCase()); else budgetText.setText(getString(R.string.sh).toUpperCase());


            // Alpha .35 plus setClickable(false) greys out and disables each role button. Every
            // button field is covered, so none stays active in the plain display.
            goalkeeperButton.setAlpha(.35f);
            goalkeeperButton.setClickable(false);

            actionButtonEight.setAlpha(.35f);
            actionButtonEight.setClickable(false);

            cancelButtonTwo.setAlpha(.35f);
            cancelButtonTwo.setClickable(false);

            awayButton.setAlpha(.35f);
            awayButton.setClickable(false);

            cancelButton.setAlpha(.35f);
            cancelButton.setClickable(false);

            actionButtonFour.setAlpha(.35f);
            actionButtonFour.setClickable(false);

            actionButtonTwo.setAlpha(.35f);
            actionButtonTwo.setClickable(false);

            actionButtonFive.setAlpha(.35f);
            actionButtonFive.setClickable(false);

            actionButtonEight.setAlpha(.35f);
            actionButtonEight.setClickable(false);

            centreBackButton.setAlpha(.35f);
            centreBackButton.setClickable(false);

            confirmButton.setAlpha(.35f);
            confirmButton.setClickable(false);

            homeButton.setAlpha(.35f);
            homeButton.setClickable(false);

            centreMidButton.setAlpha(.35f);
            centreMidButton.setClickable(false);

            actionButtonThree.setAlpha(.35f);
            actionButtonThree.setClickable(false);

            actionButtonOne.setAlpha(.35f);
            actionButtonOne.setClickable(false);

            actionButtonSix.setAlpha(.35f);
            actionButtonSix.setClickable(false);

            actionButtonSeven.setAlpha(.35f);
            actionButtonSeven.setClickable(false);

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
}
