/*
 * Animates player position markers on a tactics pitch by setting their translationX and
 * translationY, with the pitch treated as a grid of tenths of widthField across and ninths of
 * heightField down. Every move builds an AnimatorSet that plays an X and a Y ObjectAnimator
 * together for 180 ms with a linear interpolator. Each animator gets explicit start and end
 * values, so the marker jumps to the start offset instead of continuing from wherever it was. The
 * FromCenter moves start at zero translation, and the moveFromDMC and moveFromAMC moves start at
 * the offsets that moveToDMCFromCenter and moveToAMCFromCenter leave. The attack and defend moves
 * start at the spot that a position code maps to. widthField and heightField are shared by all
 * moves and must hold the field size before any call, because with their initial 0 every offset is
 * 0 and nothing moves.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;

// Tactics screen: animations that slide player position views into attacking, defending
// and formation layouts.
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener,
        View.OnDragListener, OnAdvancedRoleChangeListener {


    /**
     * These are the markers that moveTo3_ATK_positions shifts. Nothing in this code assigns them,
     * so they must be set before that method runs.
     */
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_10;

    /**
     * These are the markers that moveTo3_CB_positions spreads outward; pos_1 goes left and pos_3
     * goes right.
     */
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_1;

    /**
     * Field size in pixels that scales every offset: one column is widthField/10 and one row is
     * heightField/9. The examples below use widthField 1000 and heightField 900, so a column and a
     * row are both 100.
     */
    float widthField = 0, heightField = 0;

    // Spreads the two outer centre backs when playing with three of them
    private void moveTo3_CB_positions() {
        // Start offsets are two columns either side of the centre and three rows down the screen:
        // (-200, 300) for pos_1 and (200, 300) for pos_3 with the example sizes.
        float dx1 = -widthField * 2 / 10, dy1 = heightField * 3 / 9;
        float dx2 = widthField * 2 / 10, dy2 = heightField * 3 / 9;

        AnimatorSet animation = new AnimatorSet();
        // pos_1 slides half a column further out, from X -200 to -250. Its Y is animated from 300
        // to 300, which pins it to the start row.
        animation.playTogether(ObjectAnimator.ofFloat(pos_1, "translationX", dx1, dx1 - (float) (0.5 * widthField / 10)),
                ObjectAnimator.ofFloat(pos_1, "translationY",  dy1, dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();


        // The same set object is given the mirrored move for pos_3: X goes from 200 to 250 while Y
        // stays at 300.
        animation.playTogether(ObjectAnimator.ofFloat(pos_3, "translationX", dx2, dx2 + (float) (0.5 * widthField / 10)),
                ObjectAnimator.ofFloat(pos_3, "translationY",  dy2, dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }





    /**
     * The end is the start plus the step (dx2, dy2), and dy2 exactly cancels dy1. In the example
     * the marker moves from the DMC offset (0, 150) to (-200, 0), two columns left on the centre
     * row.
     */
    private void moveFromDMCto7(CustomPositionView_multiplayer v){



        float dx1 = 0, dy1 = heightField * 1.5f / 9;

        float dx2 = -widthField * 2 / 10, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * dx2 is 0 and dy2 cancels dy1, so the marker returns from (0, 150) to plain zero translation
     * (0, 0).
     */
    private void moveFromDMCto8(CustomPositionView_multiplayer v){
        float dx1 = 0, dy1 = heightField * 1.5f / 9;

        float dx2 = 0, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * The marker starts at the AMC offset (0, -150), half of a three-row step up. It ends at (200,
     * 0), two columns right on the centre row.
     */
    private void moveFromAMCto9(CustomPositionView_multiplayer v){



        float dx1 = 0, dy1 = -heightField * 1.5f / 9;

        float dx2 = widthField * 2 / 10, dy2 = heightField * 1.5f / 9;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * The marker moves from (0, -150) to (-400, -300). That end spot is the same one
     * moveToDefendFromStandartPos uses as the start for code 11.
     */
    private void moveFromAMCto11(CustomPositionView_multiplayer v){
        float dx1 = 0, dy1 = -heightField * 1.5f / 9;

        float dx2 = -widthField * 4 / 10, dy2 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(v, "translationX", dx1, dx1 + dx2),
                ObjectAnimator.ofFloat(v, "translationY",  dy1, dy1 + dy2));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    // Pulls the two wide attackers inwards, depending on whether each side has a lateral
    private void moveTo3_ATK_positions(int lateralL, int lateralR) {
        //8
        float dx, dy;
        // Any nonzero lateralL takes the else branch; only 0 selects the first case. Both branches
        // start pos_8 at four columns left and three rows up, (-400, -300) in the example.
        if (lateralL == 0) {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            // With lateralL 0, pos_8 moves half a column toward the centre, to X -350, and keeps
            // its row.
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX", dx, dx + (float) (0.5 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_8, "translationY",  dy, dy));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            // With a nonzero lateralL, pos_8 moves only a quarter column inward, to -375. It also
            // drops half a row to -250, because positive translationY is down the screen.
            animation.playTogether(ObjectAnimator.ofFloat(pos_8, "translationX", dx, dx + (float) (0.25 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_8, "translationY",  dy, dy + (float) (0.5 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }


        //10
        if (lateralR == 0) {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX", dx, dx - (float) (0.5 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_10, "translationY",  dy, dy));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        } else {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(pos_10, "translationX", dx, dx - (float) (0.25 * widthField / 10)),
                    ObjectAnimator.ofFloat(pos_10, "translationY",  dy, dy + (float) (0.5 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }


    /**
     * The marker goes from zero translation straight down three rows, from (0, 0) to (0, 300).
     */
    private void moveToCenterCBFromCenter(CustomPositionView_multiplayer m){
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    /**
     * This is the mirror of the centre-back move: from (0, 0) three rows up the screen to (0,
     * -300).
     */
    private void moveToCenterPLFromCenter(CustomPositionView_multiplayer form){
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = -3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(form, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(form, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    // Moves the clicked position slightly forward from its standard spot
    private void moveToAttackFromStandartPos(CustomPositionView_multiplayer c, int positionClicked) {
        // The ifs are independent, but their codes are all distinct, so at most one branch runs. A
        // code that is not listed, such as 2, 3 or 4, starts no animation. Each branch puts the
        // marker at its code's spot and lifts it 0.925 of a row, which is 92.5 px in the example.
        float dx, dy;
        // Code 1 starts four columns left and three rows down, (-400, 300), and ends at Y 207.5.
        if (positionClicked == 1) {
            dx = -widthField * 4 / 10;
            dy = heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Code 5 is the mirror of code 1: it starts at (400, 300) and also ends at Y 207.5.
        if (positionClicked == 5) {
            dx = widthField * 4 / 10;
            dy = heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Codes 6 to 10 sit on the centre row, Y 0, and end at Y -92.5. From left to right their X
        // values are -400, -200, 0, 200 and 400.
        if (positionClicked == 6) {
            dx = -widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Code 92 shares code 9's spot of two columns right.
        if (positionClicked == 9 || positionClicked == 92) {
            dx = widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Code 91 shares code 7's spot of two columns left.
        if (positionClicked == 7 || positionClicked == 91) {
            dx = -widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Code 8 is plain zero translation, so only its Y changes, from 0 to -92.5.
        if (positionClicked == 8) {
            dx = 0;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 10) {
            dx = widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy - (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }

    // Moves the clicked position slightly backward from its standard spot
    private void moveToDefendFromStandartPos(CustomPositionView_multiplayer c, int positionClicked) {
        // As in the attack move, at most one branch runs and unlisted codes such as 1 or 5 do
        // nothing. Codes 6 to 10, plus 71 and 72, start on the centre row and drop 0.925 of a row,
        // to Y 92.5. Codes 11 to 15 start three rows up, at -300, and drop only 0.825 of a row,
        // ending at -217.5.
        float dx, dy;
        if (positionClicked == 6) {
            dx = -widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // In this move the aliases are 71 for code 7 and 72 for code 9. These differ from the 91
        // and 92 aliases that moveToAttackFromStandartPos uses.
        if (positionClicked == 7 || positionClicked == 71) {
            dx = -widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 8) {
            dx = 0;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 9 || positionClicked == 72) {
            dx = widthField * 2 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 10) {
            dx = widthField * 4 / 10;
            dy = 0;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.925 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        // Codes 11 to 15 run left to right along the row three rows up, in steps of two columns: X
        // -400, -200, 0, 200 and 400.
        if (positionClicked == 11) {
            dx = -widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 12) {
            dx = -widthField * 2 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 13) {
            dx = 0;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 14) {
            dx = widthField * 2 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
        if (positionClicked == 15) {
            dx = widthField * 4 / 10;
            dy = -heightField * 3 / 9;
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(ObjectAnimator.ofFloat(c, "translationX", dx, dx),
                    ObjectAnimator.ofFloat(c, "translationY",  dy, dy + (float) (0.825 * heightField / 9)));
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();
        }
    }


    /**
     * The marker goes from (0, 0) to four columns left and three rows down, (-400, 300).
     */
    private void moveToLeftBackFromCenter(CustomPositionView_multiplayer db){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 4 / 10, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(db, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(db, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The marker goes from (0, 0) down 1.5 rows to (0, 150), half the centre-back step. The
     * moveFromDMC methods take this end offset as their start value.
     */
    private void moveToDMCFromCenter(CustomPositionView_multiplayer dfm) {
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(dfm, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(dfm, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The marker goes from (0, 0) up 1.5 rows to (0, -150). The moveFromAMC methods take this end
     * offset as their start value.
     */
    private void moveToAMCFromCenter(CustomPositionView_multiplayer amfm) {
        float dx = 0, dy = 0;
        float dx1 = 0, dy1 = -heightField * 1.5f / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(amfm, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(amfm, "translationY", dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The marker goes from (0, 0) four columns left along the same row, to (-400, 0).
     */
    private void moveToLeftMidFromCenter(CustomPositionView_multiplayer r){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 4 / 10, dy1 = 0;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(r, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(r, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

    /**
     * The marker goes from (0, 0) two columns left along the same row, to (-200, 0).
     */
    private void moveToLeftMCFromCenter(CustomPositionView_multiplayer m){
        float dx = 0, dy = 0;
        float dx1 = -widthField * 2 / 10, dy1 = 0;

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx + dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy + dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }


    private void moveToLeftCBFromCenter(CustomPositionView_multiplayer m){

        // move to left CB position
        float dx = 0, dy = 0;
        // The end values are passed as dx1 and dy1 alone, not dx + dx1. This gives the same result
        // because dx and dy are 0: the marker goes from (0, 0) to (-200, 300).
        float dx1 = -widthField * 2 / 10, dy1 = 3 * heightField / 9;


        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(ObjectAnimator.ofFloat(m, "translationX", dx, dx1),
                ObjectAnimator.ofFloat(m, "translationY",  dy, dy1));
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();
    }

}
