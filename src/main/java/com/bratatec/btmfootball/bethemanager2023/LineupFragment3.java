/*
 * Animates the ten position views on a lineup pitch into the shape of a chosen formation, and
 * moves single views between cells of a fixed grid. Every move pairs a translationX and a
 * translationY ObjectAnimator in an AnimatorSet played together with a linear interpolator, so a
 * view travels in a straight line. All offsets are fractions of pitchWidth and pitchHeight, so
 * those two fields must hold the pitch size before any animation starts. centerToPositions reads
 * formationId and hands each slot view to a slide helper that moves it outward from the centre.
 * The animateSlot helpers instead start a view at a numbered grid cell and move it by one fixed
 * step.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Translations place a view on a grid of five columns and three rows around its laid-out spot.
 * Columns sit at -4, -2, 0, +2 and +4 tenths of pitchWidth. Rows sit at +3/9 of pitchHeight
 * (lower, since positive translationY moves down on Android), 0 and -3/9 (upper). The animateSlot
 * helpers number these cells 1 to 15, row by row from the lower row and left to right, so index 4
 * is (+2/10, +3/9) and index 13 is (0, -3/9).
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener,
        View.OnDragListener {

    /**
     * Chooses the branch in centerToPositions; only values 1 to 11 are handled, and any other
     * value leaves every slot view where it is.
     */
    private int formationId;
    private int columnCount;
    private int rowCount;
    /**
     * Width and height of the pitch used to scale every translation; with width 1000 a narrow
     * column step is 200 and a wide one 400. Both start at 0, and while they are 0 every target
     * collapses to translation (0, 0), so no view moves.
     */
    float pitchWidth = 0;
    /**
     * Vertical counterpart of pitchWidth: rows sit 3/9 of it above and below the middle, so a
     * height of 900 gives row offsets of -300, 0 and +300.
     */
    float pitchHeight = 0;
    private HashMap playersBySlot = new HashMap();
    private ArrayList substitutes = new ArrayList();
    private boolean dragEnabled;
    private int dragIndex;
    private int dropIndex;
    private int mode;
    private FormationChangeListener callback;
    private int selectedPlayerId;
    private int selectedTeamId;
    private Formation awaySquad = new Formation();
    private Formation advanceState;
    private boolean animationsEnabled = true;
    private int row8Index;

    protected LinearLayout benchLayout;
    protected TextView headerLabel;
    private TextView errorText;
    private Button swapButton;
    private Button messageButton;
    private Button resetButton;
    private Button cancelButton;
    private Button homeButton;
    private Button centreMidButton;
    private Button saveButton;
    private Button autoButton;
    private Button confirmButton;
    private TextView hintTwoText;
    private TextView hintFourText;
    private TextView hintText;
    private TextView hintThreeText;

    protected CardView pitchCard;

    private TextView lineupRowLabel;
    /**
     * The ten views that centerToPositions spreads across the pitch. Their numbers 1 to 10 are
     * slot numbers, not the 1 to 15 grid cell indexes used by the animateSlot helpers; which cell
     * a slot lands in depends on the formation.
     */
    private CustomPositionView slot1View;
    private CustomPositionView slot2View;
    private CustomPositionView slot3View;
    private CustomPositionView slot4View;
    private CustomPositionView slot5View;
    private CustomPositionView slot6View;
    private CustomPositionView slot7View;
    private CustomPositionView slot8View;
    private CustomPositionView slot9View;
    private CustomPositionView slot10View;
    private TextView roleLabelRight;
    private TextView forwardLabel;
    private TextView roleLabelLeft;
    private TextView row4Label;
    private TextView stat3Label;
    private TextView footerText;
    private TextView benchLabel;

    // Moves each position view from the pitch centre to its place in the selected formation.
    private void centerToPositions() {

        // Four views across the lower row at the wide and narrow columns, four across the middle
        // row the same way, and two in the upper row at the narrow columns. The centre column
        // stays empty in every row.
        if (formationId==1) {

            // The lower row order is fixed from left to right: wide, narrow, narrow, wide, giving
            // x of -4, -2, +2 and +4 tenths of pitchWidth.
            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            // Same left-to-right pattern as the lower row, but with translationY 0, so these four
            // stay level with the pitch middle.
            slideViewLeftWide(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot7View);
            slideViewRightWide(slot8View);

            // Only the two narrow upper cells are used, at (-2/10, -3/9) and (+2/10, -3/9).
            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // Same lower and upper rows as formation 1, but only slots 5 and 7 take the narrow middle
        // cells; slots 6 and 8 go to animateReturnToBench and animateShiftUp instead of a slide
        // helper.
        if (formationId==2) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftNarrow(slot5View);
            animateReturnToBench(slot6View);
            slideViewRightNarrow(slot7View);
            animateShiftUp(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // The lower row and the narrow middle cells match formation 2, and the upper row uses both
        // wide cells for slots 8 and 10. slot9View goes to animateSpreadUp, and slot6View gets no
        // call in this branch, so it keeps whatever translation it already has.
        if (formationId==3) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot7View);
            slideViewLeftUpWide(slot8View);
            animateSpreadUp(slot9View);

            slideViewRightUpWide(slot10View);


        }

        // Lower and middle rows use four views each, but the middle row is built from slots 5, 6,
        // 8 and 9. slot7View gets no call here, and slot10View goes alone to animateSpreadUp.
        if (formationId==4) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);

            slideViewLeftWide(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot8View);
            slideViewRightWide(slot9View);

            animateSpreadUp(slot10View);

        }

        // From this formation on the lower row holds five views: slots 1, 2, 4 and 5 on the wide
        // and narrow columns, with slot3View handed to animateSpreadDown between them.
        if (formationId==5) {

            // The lower row is split around slot 3, so the right-hand views are slots 4 and 5 here
            // rather than 3 and 4 as in formations 1 to 4.
            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            // A full four-view middle row built from slots 6 to 9, with slot10View handed alone to
            // animateSpreadUp.
            slideViewLeftWide(slot6View);
            slideViewLeftNarrow(slot7View);
            slideViewRightNarrow(slot8View);
            slideViewRightWide(slot9View);

            animateSpreadUp(slot10View);

        }

        // Five-view lower row as in formation 5. In the middle only slots 6 and 9 take the narrow
        // cells, while slot7View and slot8View go to animateReturnToBench and animateShiftUp.
        if (formationId==6) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            slideViewLeftNarrow(slot6View);

            animateReturnToBench(slot7View);

            animateShiftUp(slot8View);

            slideViewRightNarrow(slot9View);



            animateSpreadUp(slot10View);

        }

        // Five-view lower row, narrow middle cells for slots 6 and 8, and both narrow upper cells
        // for slots 9 and 10. slot7View gets no call in this branch.
        if (formationId==7) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);

            animateSpreadDown(slot3View);

            slideViewRightDownNarrow(slot4View);
            slideViewRightDownWide(slot5View);

            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);

        }

        // The lower row holds three views: the narrow cells for slots 1 and 3, with slot2View
        // handed to animateSpreadDown between them. The middle row uses all four wide and narrow
        // cells from slots 4, 5, 7 and 8, and slot6View gets no call here.
        if (formationId==8) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftWide(slot4View);
            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot7View);
            slideViewRightWide(slot8View);

            slideViewLeftUpNarrow(slot9View);
            slideViewRightUpNarrow(slot10View);


        }

        // Three-view lower row as in formation 8, a full middle row from slots 4 to 7, and an
        // upper row of two wide cells with slot9View handed to animateSpreadUp between them.
        if (formationId==9) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftWide(slot4View);
            slideViewLeftNarrow(slot5View);
            slideViewRightNarrow(slot6View);
            slideViewRightWide(slot7View);


            slideViewLeftUpWide(slot8View);

            animateSpreadUp(slot9View);
            slideViewRightUpWide(slot10View);


        }

        // Same lower and upper rows as formation 9; the middle row calls only the narrow helpers,
        // slots 4 and 6 to the left and slots 5 and 7 to the right.
        if (formationId==10) {

            slideViewLeftDownNarrow(slot1View);

            animateSpreadDown(slot2View);

            slideViewRightDownNarrow(slot3View);


            slideViewLeftNarrow(slot4View);
            slideViewRightNarrow(slot5View);
            slideViewLeftNarrow(slot6View);
            slideViewRightNarrow(slot7View);

            slideViewLeftUpWide(slot8View);

            animateSpreadUp(slot9View);
            slideViewRightUpWide(slot10View);


        }

        // Four-view lower row, only the narrow middle cells for slots 5 and 6, and all four upper
        // cells for slots 7 to 10. Every slot view gets a slide call in this branch.
        if (formationId==11) {

            slideViewLeftDownWide(slot1View);
            slideViewLeftDownNarrow(slot2View);
            slideViewRightDownNarrow(slot3View);
            slideViewRightDownWide(slot4View);
            slideViewLeftNarrow(slot5View);


            slideViewRightNarrow(slot6View);
            slideViewLeftUpWide(slot7View);
            slideViewLeftUpNarrow(slot8View);
            slideViewRightUpNarrow(slot9View);
            slideViewRightUpWide(slot10View);

        }

    }

    /**
     * Ends at the lower row's left narrow cell. The start values are explicit zeros, so the view
     * first snaps to translation (0, 0) before moving. Any offset it held from an earlier
     * formation is therefore discarded rather than animated from.
     */
    private void slideViewLeftDownNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        // With pitchWidth 1000 and pitchHeight 900 this gives (-200, 300). The float fields keep
        // the division exact, so nothing is truncated to whole pixels.
        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = pitchHeight * 3 / 9;

        // ObjectAnimator reaches the property by name, so these strings must match the View
        // setters setTranslationX and setTranslationY exactly.
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        // Playing both axes together with the same linear timing keeps the X and Y progress equal
        // at every frame, so the path is a straight diagonal.
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        // 180 ms, the same duration used by every slide helper, so all views of a formation arrive
        // together. No reference is kept, so the animation cannot be cancelled from here.
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the lower row's left wide cell: with width 1000 and height 900 that is (-400, 300).
     */
    private void slideViewLeftDownWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's right narrow cell, with negative Y because the upper row lies above
     * the middle: (200, -300) for a 1000 by 900 pitch.
     */
    private void slideViewRightUpNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Mirror of slideViewLeftDownNarrow: it ends at (+2/10 width, +3/9 height), (200, 300) for a
     * 1000 by 900 pitch.
     */
    private void slideViewRightDownNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's left narrow cell, (-200, -300) for a 1000 by 900 pitch.
     */
    private void slideViewLeftUpNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's right wide cell, (400, 0) for width 1000.
     */
    private void slideViewRightWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        // The Y animator runs from 0 to 0 but still writes translationY on every frame. A view
        // left in another row therefore snaps back to the middle row rather than keeping its
        // height.
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's right narrow cell, (200, 0) for width 1000; like the other
     * middle-row helpers, it forces translationY to 0.
     */
    private void slideViewRightNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 2 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's left wide cell, (-400, 0) for width 1000.
     */
    private void slideViewLeftWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the middle row's left narrow cell, (-200, 0) for width 1000.
     */
    private void slideViewLeftNarrow(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 2 / 10;
        endPositionY = 0;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the lower row's right wide cell, (400, 300) for a 1000 by 900 pitch.
     */
    private void slideViewRightDownWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's left wide cell, (-400, -300) for a 1000 by 900 pitch.
     */
    private void slideViewLeftUpWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = -pitchWidth * 4 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    /**
     * Ends at the upper row's right wide cell, (400, -300) for a 1000 by 900 pitch.
     */
    private void slideViewRightUpWide(CustomPositionView view) {

        float startPositionX = 0;
        float startPositionY = 0;

        float endPositionX;
        float endPositionY;

        endPositionX = pitchWidth * 4 / 10;
        endPositionY = -pitchHeight * 3 / 9;

        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, endPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, endPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one narrow step to the left.
    private void animateSlotShift(CustomPositionView view, int index) {

        // The index picks the start cell from the 15-cell grid. An index matching no branch leaves
        // the start at (0, 0), so the view jumps to the centre and ends one narrow step left of
        // it.
        float startPositionX = 0;
        float startPositionY = 0;

        // Lower-row cells: each has Y at +3/9 of the height and differs only in its column. Cell
        // 1, the leftmost, has no branch here.
        if (index==2) {
            startPositionX = pitchWidth * -2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==3) {
            startPositionX = 0;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==4) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==5) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        // 71 is accepted as an alias with exactly the same start as cell 7.
        if (index==7 || index==71) {
            startPositionX = pitchWidth * -2 / 10;
            startPositionY = 0;
        }

        if (index==9) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==10) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = 0;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==13) {
            startPositionX = 0;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==15) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is always the start minus 2/10 of the width. For example, index 4 with width
        // 1000 and height 900 starts at (200, 300) and ends at (0, 300).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, startPositionX - pitchWidth * 2 / 10);
        // Y is pinned at its start value for the whole run, so the move is purely horizontal and
        // any earlier vertical offset is overwritten.
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one wide step to the left.
    private void animateSlotOffset(CustomPositionView view, int index) {

        // Only cells 7, 9, 12, 14 and 15 (plus the alias 72) have a start; any other index starts
        // at the centre and ends 4/10 of the width left of it.
        float startPositionX = 0;
        float startPositionY = 0;

        if (index==7) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        // 72 is treated like cell 9: it starts at the middle row's right narrow column.
        if (index==9 || index==72) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }


        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==15) {
            startPositionX = pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is the start minus 4/10 of the width, a two-column move. For index 15 with width
        // 1000 and height 900, the view goes from (400, -300) to (0, -300); for index 9 it goes
        // from (200, 0) to (-200, 0).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, startPositionX - pitchWidth * 4 / 10);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(180);
        animation.start();

    }

    // Moves the view from its slot one narrow step to the right.
    private void animateSlotVertical(CustomPositionView view, int index) {

        // Start cells are listed for indexes 1 to 4, 6, 7, 9, 11 to 14 and the alias 92. An
        // unlisted index, such as any in the right-hand column, starts at the centre and ends 2/10
        // of the width right of it.
        float startPositionX = 0;
        float startPositionY = 0;

        if (index==1) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==2) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==3) {
            startPositionX = 0;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==4) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = pitchHeight * 3 / 9;
        }

        if (index==6) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = 0;
        }

        if (index==7) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        // 92 is accepted alongside 9 and shares its start at the middle row's right narrow column.
        if (index==9 || index==92) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = 0;
        }

        if (index==11) {
            startPositionX = -pitchWidth * 4 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==12) {
            startPositionX = -pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==13) {
            startPositionX = 0;
            startPositionY = -pitchHeight * 3 / 9;
        }

        if (index==14) {
            startPositionX = pitchWidth * 2 / 10;
            startPositionY = -pitchHeight * 3 / 9;
        }

        // The end is the start plus 2/10 of the width. For example, index 11 with width 1000 and
        // height 900 moves from (-400, -300) to (-200, -300).
        ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                "translationX", startPositionX, pitchWidth * 2 / 10 + startPositionX);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                "translationY", startPositionY, startPositionY);

        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(animationX, animationY);
        animation.setInterpolator(new LinearInterpolator());
        // At 300 ms this is the only helper here that runs longer than 180 ms, so a move started
        // together with a slide finishes after it.
        animation.setDuration(300);
        animation.start();

    }

    // Nudges the view slightly downwards within its slot.
    private void animateSlotMove(CustomPositionView view, int index) {

        // Unlike the other animateSlot helpers, this one has no fallback: an index with no branch,
        // including every lower-row cell 1 to 5, starts no animation at all.
        float endTranslationX;
        float endTranslationY;

        // Middle-row cells start at Y 0 and drop by 0.925/9 of the pitch height. With height 900
        // that is 92.5, so the view ends at Y 92.5 while X stays fixed at the cell's column.
        if (index == 6) {
            endTranslationX = -pitchWidth * 4 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            // The + 0 leaves the start unchanged. The cast is needed because 0.925 is a double
            // literal, which would otherwise make the whole expression double.
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // 71 shares cell 7's column and the same downward shift.
        if (index == 7 || index == 71) {
            endTranslationX = -pitchWidth * 2 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        if (index == 8) {
            endTranslationX = 0;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX,  endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // 72 shares cell 9's column and the same downward shift.
        if (index == 9 || index == 72) {
            endTranslationX = pitchWidth * 2 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        if (index == 10) {
            endTranslationX = pitchWidth * 4 / 10;
            endTranslationY = 0;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY + 0, endTranslationY + (float) (pitchHeight * 0.925 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Upper-row cells use a smaller drop of 0.825/9 of the height. With height 900, cell 11
        // goes from (-400, -300) to (-400, -217.5).
        if (index == 11) {
            endTranslationX = -pitchWidth * 4 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Same upper-row drop as cell 11, at the left narrow column: from (-200, -300) to (-200,
        // -217.5) on a 1000 by 900 pitch.
        if (index == 12) {
            endTranslationX = -pitchWidth * 2 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // The upper row's centre column: X stays 0 while Y goes from -3/9 to -3/9 + 0.825/9 of the
        // height.
        if (index == 13) {
            endTranslationX = 0;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Right narrow column of the upper row: (200, -300) to (200, -217.5) on a 1000 by 900
        // pitch.
        if (index == 14) {
            endTranslationX = pitchWidth * 2 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

        // Right wide column of the upper row: (400, -300) to (400, -217.5) on a 1000 by 900 pitch.
        // This is the last cell handled, so index 15 is the highest index that animates here.
        if (index == 15) {
            endTranslationX = pitchWidth * 4 / 10;
            endTranslationY = -pitchHeight * 3 / 9;
            AnimatorSet animation = new AnimatorSet();

            ObjectAnimator animationX = ObjectAnimator.ofFloat(view,
                    "translationX", endTranslationX, endTranslationX);
            ObjectAnimator animationY = ObjectAnimator.ofFloat(view,
                    "translationY", endTranslationY, endTranslationY + (float) (pitchHeight * 0.825 / 9));

            animation.playTogether(animationX, animationY);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(180);
            animation.start();

        }

    }

}
