/*
 * Animates a player marker (a CustomPositionView_multiplayer) across a tactics pitch by tweening
 * its translationX and translationY offsets from its layout position. All offsets come from the
 * shared widthField and heightField. Columns sit at -4, -2, 0, +2 and +4 tenths of the width, and
 * rows at +3/9, 0 and -3/9 of the height. The pos codes 1-5, 6-10 and 11-15 name the cells of
 * those three rows from left to right. Methods taking pos pick a start offset from it and add a
 * fixed step, while the FromCenter ones start at zero offset. Each method runs both axes together
 * in a linear AnimatorSet that starts at once, and because every animator gets an explicit start
 * value, the marker snaps there first whatever translation it had before.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;

/**
 * The methods here hold only the animation math. They read widthField and heightField, which start
 * at 0, so every offset stays 0 until those fields are assigned the pitch size.
 */
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Base for every horizontal offset; one column step is two tenths of it, so a width of 1000
     * gives steps of 200.
     */
    float widthField = 0;
    /**
     * Base for every vertical offset; one row step is three ninths of it, so 900 gives rows at
     * +300, 0 and -300. A negative translationY moves the marker up the screen.
     */
    float heightField = 0;

    /**
     * Moves the marker two columns left and one row up: x drops by 4/10 of the width, and y goes
     * from 0 to -3/9 of the height, so the move always starts in the middle row.
     */
    private void moveUpLeft_2move(CustomPositionView_multiplayer move, int pos) {
        // Any pos other than 9 or 10 leaves x2 at 0, so the move then starts at the centre column.
        float x2=0;

        // With width 1000, pos 9 runs x from 200 to -200 and pos 10 runs it from 400 to 0.
        if(pos == 9) {x2 = ((widthField*2)/10);}
        if(pos == 10) {x2 = ((widthField*4)/10);}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, 0-(heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        // playTogether runs both axes over the same time so the path is a straight diagonal, and
        // the linear interpolator keeps the speed constant along it.
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        // 180 ms, the duration every move here uses except the one-column step right.
        animSetXY.setDuration(180);
        // start() returns at once while the set runs on, so a caller that starts several moves
        // gets them running side by side.
        animSetXY.start();
    }

    /**
     * Moves the marker three columns left (x minus 6/10 of the width) and one row up (y minus 3/9
     * of the height), starting from the cell that pos selects.
     */
    private void moveUpLeft_3move(CustomPositionView_multiplayer move, int pos) {
        // Unlisted pos values leave both at 0, so the move then starts from the centre cell.
        float x2=0, y2=0;

        // With width 1000 and height 900, pos 4 starts at (200, 300) and ends at (-400, 0), a cell
        // of the middle row.
        if(pos == 4) {x2 = ((widthField*2)/10); y2 = (heightField*3)/9;}
        if(pos == 5) {x2 = ((widthField*4)/10); y2 = (heightField*3)/9;}
        if(pos == 7) {x2 = ((-widthField*2)/10); y2 = (float) (0.0);}
        // Code 92 shares the start cell of 9.
        if(pos == 9 || pos == 92) {x2 = ((widthField*2)/10); y2 = (float) (0.0);}
        if(pos == 10) {x2 = ((widthField*4)/10); y2 = (float) (0.0);}
        if(pos == 11) {x2 = ((-widthField*4)/10); y2 = (-heightField)*3/9;}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*6)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2-(heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Returns a marker to its row from a spot a little below it. y starts 0.925/9 of the height
     * lower (a larger translationY) and rises back to the row value, while x stays on the column.
     * Only pos 6 to 15 are handled, and any other pos starts no animation. Each branch repeats the
     * same pattern with its own column and row.
     */
    private void moveToStandartFromDefendingPos(CustomPositionView_multiplayer move, int pos) {

        // Cells 6 to 10 are the middle row, so y ends at 0.
        if(pos == 6) {

            // The x animator goes from x to x, which pins the column so only the vertical slide is
            // seen.
            float x = (float) ((-widthField*4.0)/10);
            // With height 900 the offset is 0.925*900/9 = 92.5, so y runs from 92.5 to 0.
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 7) {

            float x = (float) ((-widthField*2.0)/10);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 8) {

            float x = (float) (0);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 9) {

            float x = (float) (widthField*2/10);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 10) {

            float x = (float) (widthField*4/10);
            float y = (float) 0 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 11) {

            float x = (float) (-widthField*4/10);
            // Top-row cells start just below -3/9 of the height; with height 900, y runs from -300
            // + 92.5 = -207.5 back to -300.
            float y = (float) (-heightField)*3/9 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 12) {

            float x = (float) (-widthField*2/10);
            // Cells 12, 13 and 14 use a smaller 0.825/9 offset; with height 900 that is 82.5, so y
            // runs from -217.5 to -300.
            float y = (float) (-heightField)*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 13) {

            float x = (float) (0);
            float y = (float) (-heightField)*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 14) {

            float x = (float) (widthField*2/10);
            float y = (float) (-heightField)*3/9 + (float) ((heightField*0.825)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.825)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 15) {

            float x = (float) (widthField*4/10);
            // Cell 15 goes back to the 0.925/9 offset, unlike the three cells before it.
            float y = (float) (-heightField)*3/9 + (float) ((heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

    }

    /**
     * Mirror of the defending return: y starts 0.925/9 of the height above the row and drops back
     * down to it, with x pinned. The handled cells are 1, 5 and 6 to 10; any other pos animates
     * nothing.
     */
    private void moveToStandartFromAttackingPos(CustomPositionView_multiplayer move, int pos) {

        // Cells 1 and 5 are the outer ends of the row at +3/9 of the height, the lowest row on
        // screen.
        if(pos == 1) {

            float x = (float) ((-widthField*4.0)/10);
            // With height 900, y starts at 300 - 92.5 = 207.5; the end value subtracts the
            // negative offset, adding 92.5 back to reach 300.
            float y = (float) (heightField*3.0)/9 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 5) {

            float x = (float) ((widthField*4.0)/10);
            float y = (float) (heightField*3.0)/9 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 6) {

            float x = (float) ((-widthField*4.0)/10);
            // Middle row: with height 900, y runs from -92.5 to 0.
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 7) {

            float x = (float) ((-widthField*2.0)/10);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 8) {

            float x = (float) (0);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 9) {

            float x = (float) (widthField*2/10);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

        if(pos == 10) {

            float x = (float) (widthField*4/10);
            float y = (float) 0 + (float) ((-heightField*0.925)/9.0);

            //set x animate
            ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x, x);
            //set y animate
            ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y, y-(float) ((-heightField*0.925)/9.0));

            //player animation
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.playTogether(animateX, animateY);
            animSetXY.setInterpolator(new LinearInterpolator());
            animSetXY.setDuration(180);
            animSetXY.start();
        }

    }

    /**
     * Slides the marker two columns left along its row: x drops by 4/10 of the width and y is held
     * at the row value.
     */
    private void moveToLeft_2move(CustomPositionView_multiplayer move, int pos) {
        // An unlisted pos leaves both at 0, giving a slide from the centre cell to x = -4/10 of
        // the width.
        float x2=0, y2=0;

        if(pos == 7) {x2 = ((-widthField*2)/10); y2 = (float) (0);}
        // Code 72 takes the start cell of 9.
        if(pos == 9 || pos == 72) {x2 = ((widthField*2)/10); y2 = (float) (0);}
        if(pos == 12) {x2 = ((-widthField*2)/10); y2 = (float) ((-heightField)*3/9);}
        if(pos == 14) {x2 = ((widthField*2)/10); y2 = (float) ((-heightField)*3/9);}
        // With width 1000 and height 900, pos 15 runs x from 400 to 0 at y = -300.
        if(pos == 15) {x2 = ((widthField*4)/10); y2 = (float) ((-heightField)*3/9);}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2-(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        // animateY goes from y2 to y2, which sets translationY to the row for the whole move
        // instead of leaving any earlier vertical offset in place.
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Slides one column right along the row: x gains 2/10 of the width and y is held. Cells 5, 10
     * and 15 in the rightmost column and cell 8 are not listed, so they start from 0, 0.
     */
    private void moveToRight_1move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        // With width 1000 and height 900, pos 1 runs x from -400 to -200 at y = 300.
        if(pos == 1) {x2 = ((-widthField*4)/10); y2 = (float) ((heightField*3)/9);}
        if(pos == 2) {x2 = ((-widthField*2)/10); y2 = (float) ((heightField*3)/9);}
        if(pos == 3) {x2 = (float) (0); y2 = (float) ((heightField*3)/9);}
        if(pos == 4) {x2 = ((widthField*2)/10); y2 = (float) ((heightField*3)/9);}

        if(pos == 6) {x2 = (float) ((-widthField*4)/10); y2 = (float) (0);}
        if(pos == 7) {x2 = (float) ((-widthField*2)/10); y2 = (float) (0);}
        // Code 92 shares the start cell of 9.
        if(pos == 9 || pos == 92) {x2 = (float) ((widthField*2)/10); y2 = (float) (0);}

        if(pos == 11) {x2 = (float) ((-widthField*4)/10); y2 = (float) ((-heightField)*3/9);}
        if(pos == 12) {x2 = (float) ((-widthField*2)/10); y2 = (float) ((-heightField)*3/9);}
        if(pos == 13) {x2 = (float) (0); y2 = (float) ((-heightField)*3/9);}
        if(pos == 14) {x2 = (float) ((widthField*2)/10); y2 = (float) ((-heightField)*3/9);}


        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2+(widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        // 300 ms, longer than the 180 ms the other moves use.
        animSetXY.setDuration(300);
        animSetXY.start();
    }

    /**
     * Slides two columns right along the row: x gains 4/10 of the width and y is held. Only cells
     * 6, 7, 12 and 13 and code 91 are listed, so any other pos starts from 0, 0.
     */
    private void moveToRight_2move(CustomPositionView_multiplayer move, int pos) {
        float x2=0, y2=0;

        // With width 1000, pos 6 runs x from -400 to 0.
        if(pos == 6) {x2 = ((-widthField*4)/10); y2 = (float) (0);}
        if(pos == 7 || pos == 91) {x2 = ((-widthField*2)/10); y2 = (float) (0);}
        if(pos == 12) {x2 = ((-widthField*2)/10); y2 = (float) ((-heightField)*3/9);}
        if(pos == 13) {x2 = (float) (0); y2 = (float) ((-heightField)*3/9);}

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", x2, x2+(widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", y2, y2);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Starts at zero offset, the layout position, and ends on one fixed cell: x = +4/10 of the
     * width and y = -3/9 of the height, the cell that pos 15 names elsewhere.
     */
    private void moveToRightWingFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (-heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Runs from (0, 0) to (+2/10 width, -3/9 height), the cell of pos 14; with a 1000 by 900 pitch
     * that is (200, -300).
     */
    private void moveToRightPLFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (-heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Runs from (0, 0) to (+4/10 width, 0), the cell of pos 10; y stays 0 through the whole move.
     */
    private void moveToRightMidFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (0));

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Runs from (0, 0) to (+2/10 width, 0), the cell of pos 9; with width 1000 it ends at x = 200.
     */
    private void moveToRightMCFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (0));

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

    /**
     * Runs from (0, 0) to (+2/10 width, +3/9 height), the cell of pos 4, so the marker moves down
     * the screen; with a 1000 by 900 pitch that is (200, 300).
     */
    private void moveToRightCBFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*2)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

   /**
    * Runs from (0, 0) to (+4/10 width, +3/9 height), the cell of pos 5; with a 1000 by 900 pitch
    * that is (400, 300).
    */
   private void moveToRighBackFromCenter(CustomPositionView_multiplayer move) {

        //set x animate
        ObjectAnimator animateX = ObjectAnimator.ofFloat(move,"translationX", 0, (widthField*4)/10);
        //set y animate
        ObjectAnimator animateY = ObjectAnimator.ofFloat(move, "translationY", 0, (heightField*3)/9);

        //player animation
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animateX, animateY);
        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.setDuration(180);
        animSetXY.start();
    }

}
