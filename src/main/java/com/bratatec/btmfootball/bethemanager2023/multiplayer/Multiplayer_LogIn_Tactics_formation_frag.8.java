package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;

/**
 * Translations are measured from each view's layout position. The grid has columns 2/10 of the
 * field width apart and rows 3/9 of the field height apart, so x goes from -4/10 to +4/10 and y
 * from -3/9 to +3/9.
 */
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {

     /**
      * These start at 0, so every offset and animation here is 0 px until the field has been
      * measured and these are set. Any move run before that leaves the views in place.
      */
     float widthField=0f,heightField=0f;

    /**
     * Starts from translation (0, 0), so the view has to be at its centre slot first. It moves one
     * column left and one row up: with widthField=1000 and heightField=900, that ends at (-200,
     * -300).
     */
    private void moveToLeftPLFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHorizPL = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (-2*widthField) /10f),
                moveToLeftVertPL = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        // playTogether starts both axes at once. If they ran one after the other, the view would
        // move in an L shape instead.
        move_formation.playTogether(moveToLeftHorizPL, moveToLeftVertPL);
        // A linear interpolator keeps the x and y parts at a constant speed, so the view follows a
        // straight diagonal line.
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Moves two columns left and one row up from the centre, ending at (-400, -300) for a 1000 x
     * 900 field.
     */
    private void moveToLeftWingFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToLeftHorizWing = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f, (-4*widthField) / 10f),
                moveToLeftVertWing = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToLeftHorizWing, moveToLeftVertWing);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Each case gives the slot's current (x, y) translation, so the animation starts where the
     * view already is. An i value that no case covers leaves both at 0, and the view jumps to the
     * centre before it slides. Cases 7 and 71 use the same offset.
     */
    private void moveToLeft_1move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;

        // Current offset of the position slot; the view then slides one column to the left
        switch (i) {
            case 2:
                xAxis = (-2f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 3:
                xAxis = 0;
                yAxis = (3f*heightField/9f);
                break;
            case 4:
                xAxis = (2f*widthField/10f);
                yAxis = (3f*heightField/9f);
                break;
            case 5:
                xAxis=(4f*widthField)/ 10f;
                yAxis=3f*heightField/9f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 71:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 10:
                xAxis=(4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 15:
                xAxis=(4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }
        AnimatorSet move_formation = new AnimatorSet();
        // A one-column step is 2/10 of widthField, so with widthField=1000, case 5 slides from 400
        // px to 200 px. The y start and end are equal, so the view keeps its row but is held at
        // that translation for the whole run.
        ObjectAnimator moveToLeftHoriz_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis-(2f*widthField/10f)),
                moveToLeftVert_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_1move, moveToLeftVert_1move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Only the listed slots can move two columns left. Cases 9 and 72 share one offset. Any other
     * i starts from the centre (0, 0).
     */
    private void moveToLeft_2move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;
        // Current offset of the position slot; the view then slides two columns to the left
        switch (i) {
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 72:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 15:
                xAxis=(4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }
        AnimatorSet move_formation = new AnimatorSet();
        // A two-column step is 4/10 of widthField; with widthField=1000, case 15 goes from 400 px
        // to 0.
        ObjectAnimator moveToLeftHoriz_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis-(4f*widthField/10f)),
                moveToLeftVert_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_2move, moveToLeftVert_2move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Moves two columns right and one row down from the centre, ending at (400, 300) for a 1000 x
     * 900 field.
     */
    private void moveToRighBackFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizCB = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertCB = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizCB, moveToRightVertCB);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Moves one column right and one row down from the centre, ending at (200, 300).
     */
    private void moveToRightCBFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizCB = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertCB = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizCB, moveToRightVertCB);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Stays on the centre row and moves one column right. The y animator holds y at 0 rather than
     * leaving it unset.
     */
    private void moveToRightMCFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizMC = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertMC = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f, 0f);
        move_formation.playTogether(moveToRightHorizMC, moveToRightVertMC);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Stays on the centre row and moves two columns right, ending at (400, 0).
     */
    private void moveToRightMidFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizMid = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertMid = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f, 0f);
        move_formation.playTogether(moveToRightHorizMid, moveToRightVertMid);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Moves one column right and one row up, ending at (200, -300).
     */
    private void moveToRightPLFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizPL = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (2*widthField) / 10f),
                moveToRightVertPL = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizPL, moveToRightVertPL);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }
    /**
     * Moves two columns right and one row up, ending at (400, -300).
     */
    private void moveToRightWingFromCenter(CustomPositionView_multiplayer playerCircleNo) {
        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator moveToRightHorizWing = ObjectAnimator.ofFloat(playerCircleNo, "translationX", 0f,
                (4*widthField) / 10f),
                moveToRightVertWing = ObjectAnimator.ofFloat(playerCircleNo, "translationY", 0f,
                        (-3*heightField) / 9f);
        move_formation.playTogether(moveToRightHorizWing, moveToRightVertWing);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * This mirrors moveToLeft_1move, but the slots in the far-right column (5, 10, 15) have no
     * case. Cases 9 and 92 share one offset.
     */
    private void moveToRight_1move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;

        // Current offset of the position slot; the view then slides one column to the right
        switch (i) {
            case 1:
                xAxis = (-4f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 2:
                xAxis = (-2f*widthField/10f);
                yAxis =(3f*heightField/9f);
                break;
            case 3:
                xAxis = 0;
                yAxis = (3f*heightField/9f);
                break;
            case 4:
                xAxis = (2f*widthField/10f);
                yAxis = (3f*heightField/9f);
                break;
            case 6:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 9:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 92:
                xAxis=(2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 11:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
            case 14:
                xAxis=(2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
        }

        AnimatorSet move_formation = new AnimatorSet();
        ObjectAnimator
                moveToLeftVert_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis),
                moveToLeftHoriz_1move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis+(2f*widthField/10f));
        move_formation.playTogether(moveToLeftHoriz_1move, moveToLeftVert_1move);
        move_formation.setInterpolator(new LinearInterpolator());
        // This runs for 300 ms, while every other move in this class runs for 180 ms. Change both
        // if the moves have to stay in step.
        move_formation.setDuration(300);
        move_formation.start();
    }

    /**
     * Only the slots listed can move two columns right. Cases 7 and 91 share one offset. Any other
     * i starts from the centre.
     */
    private void moveToRight_2move(CustomPositionView_multiplayer playerCircleNo, int i) {
        float xAxis=0f,yAxis=0f;
        // Current offset of the position slot; the view then slides two columns to the right
        switch (i) {
            case 6:
                xAxis=(-4f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 7:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 91:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=0f;
                break;
            case 12:
                xAxis=(-2f*widthField)/ 10f;
                yAxis=(-3f*heightField)/ 9f;
                break;
            case 13:
                xAxis=0f;
                yAxis = -heightField*3f/9f;
                break;
        }

        AnimatorSet move_formation = new AnimatorSet();
        // With widthField=1000, case 6 slides from -400 px to 0.
        ObjectAnimator moveToLeftHoriz_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationX",
                xAxis,   xAxis+(4f*widthField/10f)),
                moveToLeftVert_2move = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis);
        move_formation.playTogether(moveToLeftHoriz_2move, moveToLeftVert_2move);
        move_formation.setInterpolator(new LinearInterpolator());
        move_formation.setDuration(180);
        move_formation.start();
    }

    /**
     * Only i values 1 and 5 to 10 animate. Any other value starts no animator and leaves the view
     * where it is. Slots 1 and 5 sit on the row three ninths below centre; slots 6 to 10 sit on
     * the centre row.
     */
    private void moveToStandartFromAttackingPos(CustomPositionView_multiplayer playerCircleNo, int i){
        float xAxis=0f, yAxis =0f;

        if(i==1){
            xAxis=(-4f*widthField)/ 10f;
            // The start sits 0.925 of a ninth of the field height above the slot's base row, so
            // the view begins raised and drops back to the slot. With heightField=900 the lift is
            // 92.5 px, and the start y is 300 - 92.5 = 207.5 px.
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=(3f*heightField)/ 9f;
            AnimatorSet move_formation = new AnimatorSet();
            // Subtracting the negative lift adds it back, so the view ends at the base row: 207.5
            // + 92.5 = 300 px. Only y changes; x is given the same start and end value.
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==5){
            xAxis=(4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=(3f*heightField)/ 9f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        // From here on yAxis gets no row offset (+0f), because these slots lie on the centre row.
        if(i==6){
            xAxis=(-4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==7){
            xAxis=(-2f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==8){
            xAxis=0f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==9){
            xAxis=(2f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
        if(i==10){
            xAxis=(4f*widthField)/ 10f;
            yAxis=(float) ((-0.925*heightField)/ 9);
            yAxis+=0f;
            AnimatorSet move_formation = new AnimatorSet();
            ObjectAnimator moveToAttackModeHoriz = ObjectAnimator.ofFloat(playerCircleNo, "translationX",  xAxis, xAxis),
                    moveToAttackModeVert = ObjectAnimator.ofFloat(playerCircleNo, "translationY",  yAxis, yAxis-(float) ((-0.925*heightField)/ 9));
            move_formation.playTogether(moveToAttackModeHoriz, moveToAttackModeVert);
            move_formation.setInterpolator(new LinearInterpolator());
            move_formation.setDuration(180);
            move_formation.start();
        }
    }

}
