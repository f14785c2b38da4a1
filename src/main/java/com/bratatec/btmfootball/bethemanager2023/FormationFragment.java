/*
 * Shows the ten outfield markers of one side of a match on a pitch and animates them into that
 * side's formation, with a home tab and an away tab. centerToPositions moves each marker from its
 * layout spot (translation 0) to a base spot chosen by formationType. About 300 ms later,
 * changeToAdvancedPosition shifts chosen markers forward or back according to the Formation in
 * advancedState. giveIdToPos gives each marker a position index that keys playerMap and picks the
 * branch in the shift animators. When the tab changes, returnAdvancedPositionsToCenter undoes
 * those shifts with the old state before the new side's data is loaded.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Objects;

public class FormationFragment extends Fragment {
    /**
     * Position index for each marker, set by giveIdToPos from formationType. Each index is used
     * twice: as the key into playerMap and as the branch selector in the advance, retreat and
     * return animators. formationType is the value read from the shown side's Formation. It picks
     * the branch in centerToPositions, giveIdToPos and changeToAdvancedPosition. A value outside 1
     * to 11 matches none of those branches, so the markers and indices stay as they were.
     */
    private int slotIndex1, slotIndex2, slotIndex3, slotIndex4, slotIndex5, slotIndex6, slotIndex7, slotIndex8, slotIndex9, slotIndex10, formationType;

    /**
     * Per-marker advance flags for the side on screen. The code tests each getSlotNAdvance against
     * 1 (move forward) and -1 (move back). Any other value leaves the marker in its base spot.
     * onCreateView and the tab listener replace this default instance with the side's own
     * Formation.
     */
    private Formation advancedState = new Formation();

    /**
     * The ten marker views, bound in onCreateView. Every animator moves them through the
     * translationX and translationY properties, so each position is an offset from where the
     * layout put the view.
     */
    private CustomPositionView pitchSlot1, pitchSlot2, pitchSlot3, pitchSlot4, pitchSlot5, pitchSlot6, pitchSlot7, pitchSlot8, pitchSlot9, pitchSlot10;
    protected RelativeLayout pitchLayout;
    /**
     * Measured size of pitchLayout in pixels. Both stay 0 until the first layout pass with a
     * nonzero size. Any animation built before then computes every offset as 0.
     */
    float pitchWidth = 0, pitchHeight = 0;
    /**
     * Match data, taken from the host activity: PreMatch's match engine or PreMatchCup's cup
     * state. It supplies team ids, names, formations and lineups.
     */
    private MatchEngine teamData;
    /**
     * Raw map from position index (an autoboxed int) to Player. Lookups use the slotIndex fields,
     * so the map's keys must include every index giveIdToPos assigns for the current formation.
     */
    private HashMap playerMap = new HashMap();

    /* select the player map for formation */
    private void selectPlayerMap(boolean away) {
        // A true argument selects the first team lineup and false the second. The callers pass
        // true for the home side and false for the away side.
        if (away) {
            playerMap = teamData.getFirstTeamLineup();
        } else {
            playerMap = teamData.getSecondTeamLineup();
        }
    }

    /**
     * Moves a marker from its layout spot straight up by 1.5 height units (pitchHeight/9), keeping
     * x at 0. With pitchHeight 900 it ends at y = -150. centerToPositions uses it for the
     * position-17 marker of formation types 2 and 6.
     */
    private void animateSlotUpShort(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        // X runs from 0 to 0, so the set pins the horizontal translation while only y moves. Every
        // placement helper below pairs its two axes the same way.
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 0);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -1.5f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        // All animations in this class use this 180 ms linear timing. The 300 ms delay before
        // changeToAdvancedPosition in the tab listener depends on that length.
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /* translate a slot for wide advanced position*/
    private void animateAdvancedSlot(final CustomPositionView slot, int slotIndex) {
        // Index 1 is the left wide defender spot, at x -4 width units and y +3 height units. The
        // animation keeps x fixed and lifts y by about 1.03 height units. Each branch restates its
        // base spot as the start value instead of reading the current translation, so the marker
        // jumps there first if it is elsewhere.
        if (slotIndex == 1) {
            final float translateY = 3f * pitchHeight/9;
            // The forward step is -(pitchHeight * 0.925) / 9. With pitchHeight 900 this is -92.5
            // px, so a marker at y 300 ends at 207.5. The same step is used in every branch of
            // this method.
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            // Start and end are the same, so the marker holds its column while the y animator
            // runs.
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 5 mirrors index 1 on the right: x +4 width units, base y +3 height units, same
        // forward step.
        if (slotIndex == 5) {
            final float translateY = 3f * pitchHeight/9;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 6 is the left wide midfield spot: x -4 width units on the middle row (y 0). It
        // moves to y -92.5 px when pitchHeight is 900.
        if (slotIndex == 6) {
            final float translateY = 0;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 7 and index 91 share the left-narrow midfield column, x -2 width units.
        // giveIdToPos assigns 91 only in formation type 10.
        if (slotIndex == 7 || slotIndex == 91) {
            final float translateY = 0;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY+translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 8 is the centre midfield spot, x 0 on the middle row.
        if (slotIndex == 8) {
            final float translateY = 0;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY+translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 9 and index 92 share the right-narrow midfield column, x +2 width units. Index 92
        // comes from formation type 10 only.
        if (slotIndex == 9 || slotIndex == 92) {
            final float translateY = 0;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY+translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 10 is the right wide midfield spot, x +4 width units. Any index not named in this
        // method (2, 3, 4, 11 to 17, 71, 72) starts no animation.
        if (slotIndex == 10) {
            final float translateY = 0;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY+translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * Moves a marker straight down by 3 height units, to x 0, y +300 for pitchHeight 900. This is
     * the centre-back spot used for position index 3 in formation types 5 to 10.
     */
    private void animateSlotDownShort(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 0);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Moves a marker straight up by 3 height units to the centre of the top row, x 0, y -300 for
     * pitchHeight 900. centerToPositions uses it for the marker that takes position 13.
     */
    private void animateSlotUpLong(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 0);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Moves a marker down by 1.5 height units (y +150 for pitchHeight 900), halfway between the
     * middle and bottom rows. It is used for the position-16 marker of formation types 2 and 6.
     */
    private void animateSlotDownLong(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 0);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 1.5f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /*move the slots from the centre to the guard positions of the formation*/
    private void centerToPositions() {
        // Sends each marker from its layout spot (translation 0) to the base spot of its position
        // index. The spots sit on a grid: x at -4, -2, 0, +2 or +4 tenths of the width, and y at
        // +3 (bottom row), 0 or -3 ninths of the height. Every helper starts at 0, so a marker
        // that was left translated snaps back to its layout spot first. The helper used for each
        // marker must match its index from giveIdToPos, or later shift animators start from a spot
        // the marker is not in.
        if (formationType == 1) {
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotRightWideDown(pitchSlot4);
            moveSlotLeftWideLevel(pitchSlot5);
            moveSlotLeftNarrowLevel(pitchSlot6);
            moveSlotRightNarrowLevel(pitchSlot7);
            moveSlotRightWideLevel(pitchSlot8);
            moveSlotLeftNarrowUp(pitchSlot9);
            moveSlotRightNarrowUp(pitchSlot10);
        } else if (formationType == 2) {
            // Type 2 places markers 6 and 8 between rows, at y +1.5 and -1.5 height units. Their
            // indices 16 and 17 have no branch in the shift animators, and this type's shift code
            // never moves them.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotRightWideDown(pitchSlot4);
            moveSlotLeftNarrowLevel(pitchSlot5);
            animateSlotDownLong(pitchSlot6);
            moveSlotRightNarrowLevel(pitchSlot7);
            animateSlotUpShort(pitchSlot8);
            moveSlotLeftNarrowUp(pitchSlot9);
            moveSlotRightNarrowUp(pitchSlot10);
        } else if (formationType == 3) {
            // Type 3 has no call for marker 6, so it stays at its layout spot. Its index 8 is the
            // centre midfield spot, x 0, y 0. Markers 8 and 10 go to the wide top corners, and
            // moveTo3_ATK_positions later pulls them inward.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotRightWideDown(pitchSlot4);
            moveSlotLeftNarrowLevel(pitchSlot5);
            moveSlotRightNarrowLevel(pitchSlot7);
            moveSlotLeftWideUp(pitchSlot8);
            animateSlotUpLong(pitchSlot9);
            moveSlotRightWideUp(pitchSlot10);
        } else if (formationType == 4) {
            // Type 4 leaves marker 7 (index 8) at its layout spot, the centre of the middle row,
            // and sends marker 10 to the top centre.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotRightWideDown(pitchSlot4);
            moveSlotLeftWideLevel(pitchSlot5);
            moveSlotLeftNarrowLevel(pitchSlot6);
            moveSlotRightNarrowLevel(pitchSlot8);
            moveSlotRightWideLevel(pitchSlot9);
            animateSlotUpLong(pitchSlot10);
        } else if (formationType == 5) {
            // Types 5 to 7 use five markers on the bottom row: wide, narrow, centre (marker 3 via
            // animateSlotDownShort), narrow, wide.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            animateSlotDownShort(pitchSlot3);
            moveSlotRightNarrowDown(pitchSlot4);
            moveSlotRightWideDown(pitchSlot5);
            moveSlotLeftWideLevel(pitchSlot6);
            moveSlotLeftNarrowLevel(pitchSlot7);
            moveSlotRightNarrowLevel(pitchSlot8);
            moveSlotRightWideLevel(pitchSlot9);
            animateSlotUpLong(pitchSlot10);
        } else if (formationType == 6) {
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            animateSlotDownShort(pitchSlot3);
            moveSlotRightNarrowDown(pitchSlot4);
            moveSlotRightWideDown(pitchSlot5);
            moveSlotLeftNarrowLevel(pitchSlot6);
            animateSlotDownLong(pitchSlot7);
            animateSlotUpShort(pitchSlot8);
            moveSlotRightNarrowLevel(pitchSlot9);
            animateSlotUpLong(pitchSlot10);
        } else if (formationType == 7) {
            // Type 7 leaves marker 7 (index 8) at the centre of the middle row and puts two
            // forwards at the narrow top spots.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            animateSlotDownShort(pitchSlot3);
            moveSlotRightNarrowDown(pitchSlot4);
            moveSlotRightWideDown(pitchSlot5);
            moveSlotLeftNarrowLevel(pitchSlot6);
            moveSlotRightNarrowLevel(pitchSlot8);
            moveSlotLeftNarrowUp(pitchSlot9);
            moveSlotRightNarrowUp(pitchSlot10);
        } else if (formationType == 8) {
            // Types 8 to 10 start with three centre backs: markers 1 to 3 at x -2, 0, +2 on the
            // bottom row. changeToAdvancedPosition then spreads the outer two with
            // moveTo3_CB_positions.
            moveSlotLeftNarrowDown(pitchSlot1);
            animateSlotDownShort(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotLeftWideLevel(pitchSlot4);
            moveSlotLeftNarrowLevel(pitchSlot5);
            moveSlotRightNarrowLevel(pitchSlot7);
            moveSlotRightWideLevel(pitchSlot8);
            moveSlotLeftNarrowUp(pitchSlot9);
            moveSlotRightNarrowUp(pitchSlot10);
        } else if (formationType == 9) {
            moveSlotLeftNarrowDown(pitchSlot1);
            animateSlotDownShort(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotLeftWideLevel(pitchSlot4);
            moveSlotLeftNarrowLevel(pitchSlot5);
            moveSlotRightNarrowLevel(pitchSlot6);
            moveSlotRightWideLevel(pitchSlot7);
            moveSlotLeftWideUp(pitchSlot8);
            animateSlotUpLong(pitchSlot9);
            moveSlotRightWideUp(pitchSlot10);
        } else if (formationType == 10) {
            // In type 10, markers 4 and 6 both move to left-narrow middle, and markers 5 and 7
            // both move to right-narrow middle. They are told apart later, when indices 71/72
            // retreat and 91/92 advance from those spots.
            moveSlotLeftNarrowDown(pitchSlot1);
            animateSlotDownShort(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotLeftNarrowLevel(pitchSlot4);
            moveSlotRightNarrowLevel(pitchSlot5);
            moveSlotLeftNarrowLevel(pitchSlot6);
            moveSlotRightNarrowLevel(pitchSlot7);
            moveSlotLeftWideUp(pitchSlot8);
            animateSlotUpLong(pitchSlot9);
            moveSlotRightWideUp(pitchSlot10);
        } else if (formationType == 11) {
            // Type 11 lines up four defenders, two central midfielders and four forwards across
            // the top row.
            moveSlotLeftWideDown(pitchSlot1);
            moveSlotLeftNarrowDown(pitchSlot2);
            moveSlotRightNarrowDown(pitchSlot3);
            moveSlotRightWideDown(pitchSlot4);
            moveSlotLeftNarrowLevel(pitchSlot5);
            moveSlotRightNarrowLevel(pitchSlot6);
            moveSlotLeftWideUp(pitchSlot7);
            moveSlotLeftNarrowUp(pitchSlot8);
            moveSlotRightNarrowUp(pitchSlot9);
            moveSlotRightWideUp(pitchSlot10);
        }
    }

    /*change to advanced position from the guard position of the formation*/
    private void changeToAdvancedPosition() {

        if (formationType == 1) {
            // Type 1 passes literal indices. They equal the values giveIdToPos assigns for this
            // type (slot4 → 5, slot5 → 6 and so on), so changing that table also means changing
            // these calls.
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, 1);
            }
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, 5);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, 6);
            } else if (advancedState.getSlot5Advance() == -1) {
                animateRetreatSlot(pitchSlot5, 6);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, 7);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, 7);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, 9);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, 9);
            }
            if (advancedState.getSlot8Advance() == 1) {
                animateAdvancedSlot(pitchSlot8, 10);
            } else if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, 10);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, 12);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, 14);
            }
        }
        // Type 2 only allows the two wide defenders to push up and the two forwards to drop.
        // Markers 5 to 8 keep their base spots whatever their flags say.
        if (formationType == 2) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        if (formationType == 3) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            } else if (advancedState.getSlot5Advance() == -1) {
                animateRetreatSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        if (formationType == 4) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == 1) {
                animateAdvancedSlot(pitchSlot8, slotIndex8);
            } else if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == 1) {
                animateAdvancedSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        if (formationType == 5) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == 1) {
                animateAdvancedSlot(pitchSlot8, slotIndex8);
            } else if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == 1) {
                animateAdvancedSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        // Type 6 reacts only to the two wide defenders' flags. All other markers keep their base
        // spots.
        if (formationType == 6) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            }
        }
        if (formationType == 7) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == 1) {
                animateAdvancedSlot(pitchSlot8, slotIndex8);
            } else if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == 1) {
                animateAdvancedSlot(pitchSlot9, slotIndex9);
            } else if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        if (formationType == 8) {
            // Widening the three centre backs comes before the per-marker shifts. It uses the
            // fixed start values of the 3-CB layout, so it moves markers 1 and 3 no matter what
            // flags they have.
            moveTo3_CB_positions();
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            } else if (advancedState.getSlot4Advance() == -1) {
                animateRetreatSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            } else if (advancedState.getSlot5Advance() == -1) {
                animateRetreatSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == 1) {
                animateAdvancedSlot(pitchSlot8, slotIndex8);
            } else if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        if (formationType == 9) {
            moveTo3_CB_positions();
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            } else if (advancedState.getSlot4Advance() == -1) {
                animateRetreatSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            } else if (advancedState.getSlot5Advance() == -1) {
                animateRetreatSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == 1) {
                animateAdvancedSlot(pitchSlot7, slotIndex7);
            } else if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        // Type 10 ignores the flags for markers 4 to 7. Markers 4 and 5 (indices 71, 72) always
        // drop 92.5 px below the middle row, and markers 6 and 7 (91, 92) always rise 92.5 px
        // above it (pitchHeight 900). Only marker 9's drop depends on its flag.
        if (formationType == 10) {
            moveTo3_CB_positions();
            // Only a retreat branch handles 71 and only an advance branch handles 91. Swapping
            // these calls would make both methods do nothing for those markers.
            animateRetreatSlot(pitchSlot4, slotIndex4);
            animateRetreatSlot(pitchSlot5, slotIndex5);
            animateAdvancedSlot(pitchSlot6, slotIndex6);
            animateAdvancedSlot(pitchSlot7, slotIndex7);
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
        }
        if (formationType == 11) {
            if (advancedState.getSlot1Advance() == 1) {
                animateAdvancedSlot(pitchSlot1, slotIndex1);
            }
            if (advancedState.getSlot4Advance() == 1) {
                animateAdvancedSlot(pitchSlot4, slotIndex4);
            }
            if (advancedState.getSlot5Advance() == 1) {
                animateAdvancedSlot(pitchSlot5, slotIndex5);
            } else if (advancedState.getSlot5Advance() == -1) {
                animateRetreatSlot(pitchSlot5, slotIndex5);
            }
            if (advancedState.getSlot6Advance() == 1) {
                animateAdvancedSlot(pitchSlot6, slotIndex6);
            } else if (advancedState.getSlot6Advance() == -1) {
                animateRetreatSlot(pitchSlot6, slotIndex6);
            }
            if (advancedState.getSlot7Advance() == -1) {
                animateRetreatSlot(pitchSlot7, slotIndex7);
            }
            if (advancedState.getSlot8Advance() == -1) {
                animateRetreatSlot(pitchSlot8, slotIndex8);
            }
            if (advancedState.getSlot9Advance() == -1) {
                animateRetreatSlot(pitchSlot9, slotIndex9);
            }
            if (advancedState.getSlot10Advance() == -1) {
                animateRetreatSlot(pitchSlot10, slotIndex10);
            }
        }
        // For the three types that put markers 8 and 10 in the wide top corners, this pulls them
        // inward. It runs after the per-type block, passing their flags so each picks its guard or
        // advanced variant.
        if (formationType == 3 || formationType == 9 || formationType == 10) {
            moveTo3_ATK_positions(advancedState.getSlot8Advance(), advancedState.getSlot10Advance());

        }

    }

    /**
     * Placement helper: from translation (0, 0) to 4 width units left and 3 height units down. For
     * a 1000 × 900 pitch that is (-400, 300). The helpers below differ only in these two targets:
     * Left/Right set the sign of x, Wide/Narrow give 4 or 2 units, and Down/Level/Up give y +3, 0
     * or -3 units.
     */
    private void moveSlotLeftWideDown(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void moveSlotLeftNarrowDown(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (-2, 0) in grid units: left-narrow on the middle row.
     */
    private void moveSlotLeftNarrowLevel(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 0);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (-4, 0): left-wide on the middle row.
     */
    private void moveSlotLeftWideLevel(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 0);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (-2, -3): left-narrow on the top row. A negative translationY moves the view up the
     * screen.
     */
    private void moveSlotLeftNarrowUp(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -3f*pitchHeight/9);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (-4, -3): the top-left corner spot, later adjusted by moveTo3_ATK_positions in types
     * 3, 9 and 10.
     */
    private void moveSlotLeftWideUp(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, -4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -3f*pitchHeight/9);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+4, +3): right-wide on the bottom row, position index 5 in most formations.
     */
    private void moveSlotRightWideDown(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+2, +3): right-narrow on the bottom row.
     */
    private void moveSlotRightNarrowDown(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+2, 0): right-narrow on the middle row.
     */
    private void moveSlotRightNarrowLevel(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 0);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+4, 0): right-wide on the middle row.
     */
    private void moveSlotRightWideLevel(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, 0);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+2, -3): right-narrow on the top row.
     */
    private void moveSlotRightNarrowUp(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 2f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Target (+4, -3): the top-right corner spot.
     */
    private void moveSlotRightWideUp(final CustomPositionView slot) {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", 0f, 4f*pitchWidth/10);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", 0f, -3f*pitchHeight/9);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void giveIdToPos() {
        // Assigns each marker its position index for the current formationType. By the shift
        // animators, 1 and 5 are the wide bottom spots; 6 to 10 run left to right along the middle
        // row; 11 to 15 along the top row. 16, 17, 71, 72, 91 and 92 are special cases. The same
        // numbers are the playerMap keys, so every index here must be a key of the lineup, or the
        // requireNonNull binds in onCreateView throw.
        if (formationType == 1) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 4;
            slotIndex4 = 5;
            slotIndex5 = 6;
            slotIndex6 = 7;
            slotIndex7 = 9;
            slotIndex8 = 10;
            slotIndex9 = 12;
            slotIndex10 = 14;
        } else if (formationType == 2) {
            // Type 2 gives markers 6 and 8 indices 16 and 17, matching their between-row spots
            // from centerToPositions.
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 4;
            slotIndex4 = 5;
            slotIndex5 = 7;
            slotIndex6 = 16;
            slotIndex7 = 9;
            slotIndex8 = 17;
            slotIndex9 = 12;
            slotIndex10 = 14;
        } else if (formationType == 3) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 4;
            slotIndex4 = 5;
            slotIndex5 = 7;
            slotIndex6 = 8;
            slotIndex7 = 9;
            slotIndex8 = 11;
            slotIndex9 = 13;
            slotIndex10 = 15;
        } else if (formationType == 4) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 4;
            slotIndex4 = 5;
            slotIndex5 = 6;
            slotIndex6 = 7;
            slotIndex7 = 8;
            slotIndex8 = 9;
            slotIndex9 = 10;
            slotIndex10 = 13;
        } else if (formationType == 5) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 3;
            slotIndex4 = 4;
            slotIndex5 = 5;
            slotIndex6 = 6;
            slotIndex7 = 7;
            slotIndex8 = 9;
            slotIndex9 = 10;
            slotIndex10 = 13;
        } else if (formationType == 6) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 3;
            slotIndex4 = 4;
            slotIndex5 = 5;
            slotIndex6 = 7;
            slotIndex7 = 16;
            slotIndex8 = 17;
            slotIndex9 = 9;
            slotIndex10 = 13;
        } else if (formationType == 7) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 3;
            slotIndex4 = 4;
            slotIndex5 = 5;
            slotIndex6 = 7;
            slotIndex7 = 8;
            slotIndex8 = 9;
            slotIndex9 = 12;
            slotIndex10 = 14;
        } else if (formationType == 8) {
            // In types 8 to 10 the three centre backs take indices 2, 3 and 4 instead of 1, 2 and
            // 4, so index 1 is not used.
            slotIndex1 = 2;
            slotIndex2 = 3;
            slotIndex3 = 4;
            slotIndex4 = 6;
            slotIndex5 = 7;
            slotIndex6 = 8;
            slotIndex7 = 9;
            slotIndex8 = 10;
            slotIndex9 = 12;
            slotIndex10 = 14;
        } else if (formationType == 9) {
            slotIndex1 = 2;
            slotIndex2 = 3;
            slotIndex3 = 4;
            slotIndex4 = 6;
            slotIndex5 = 7;
            slotIndex6 = 9;
            slotIndex7 = 10;
            slotIndex8 = 11;
            slotIndex9 = 13;
            slotIndex10 = 15;
        } else if (formationType == 10) {
            // Type 10 uses 71/72 for the two markers that always drop and 91/92 for the two that
            // always rise. Each pair shares a column with another marker at index 7 or 9.
            slotIndex1 = 2;
            slotIndex2 = 3;
            slotIndex3 = 4;
            slotIndex4 = 71;
            slotIndex5 = 72;
            slotIndex6 = 91;
            slotIndex7 = 92;
            slotIndex8 = 11;
            slotIndex9 = 13;
            slotIndex10 = 15;
        } else if (formationType == 11) {
            slotIndex1 = 1;
            slotIndex2 = 2;
            slotIndex3 = 4;
            slotIndex4 = 5;
            slotIndex5 = 7;
            slotIndex6 = 9;
            slotIndex7 = 11;
            slotIndex8 = 12;
            slotIndex9 = 14;
            slotIndex10 = 15;
        }
    }

    /**
     * Pulls the top-corner markers 8 and 10 toward the middle in formation types 3, 9 and 10. no1
     * carries marker 8's flag and no16 marker 10's flag. Only 0 selects the guard branch, so 1 and
     * -1 both take the advanced branch. Both branches start from the corner spot (∓400, -300 on a
     * 1000 × 900 pitch).
     */
    private void moveTo3_ATK_positions(int no1, int no16) {
        // Guard: shift marker 8 inward by half a width unit, from x -400 to -350, with y held at
        // -300.
        if (no1 == 0) { //guard
            final float translateY = -3f * pitchHeight / 9;

            final float translateX = -4f * pitchWidth / 10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot8, "translationX", translateX, (float) (0.5 * pitchWidth / 10) + translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot8, "translationY", translateY, translateY);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        } else { //advanced
            // Advanced: a smaller inward shift (0.25 units, to x -375) plus a drop of 0.5 height
            // units (y -300 to -250). With the flag at 1 or -1, the marker sits lower and less
            // inward than in guard.
            final float translateY = -3f * pitchHeight / 9;
            final float translateYadv = (float) (0.5 * pitchHeight / 9);

            final float translateX = -4f * pitchWidth / 10;

            final float translateXleft = (float) (0.25 * pitchWidth / 10);

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot8, "translationX", translateX, translateX + translateXleft);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot8, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Same rules for marker 10 on the right: guard goes from +400 to +350, advanced to +375
        // and y -250.
        if (no16 == 0) { //guard
            final float translateY = -3f * pitchHeight / 9;

            final float translateX = 4f * pitchWidth / 10;

            final float translateXleft = (float) (0.5 * pitchWidth / 10);

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot10, "translationX", translateX, translateX - translateXleft);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot10, "translationY", translateY, translateY);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        } else { //advanced
            final float translateY = -3f * pitchHeight / 9;
            final float translateYadv = (float) (0.5 * pitchHeight / 9);

            final float translateX = 4f * pitchWidth / 10;

            final float translateXleft = (float) (0.25 * pitchWidth / 10);

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot10, "translationX", translateX, translateX - translateXleft);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot10, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }


    /**
     * Spreads the outer centre backs of a three-back line by half a width unit. Marker 1 goes from
     * x -200 to -250 and marker 3 from +200 to +250 (1000 px wide), both staying at y +300. The
     * start values equal the LeftNarrowDown and RightNarrowDown spots, so markers jump there
     * first.
     */
    private void moveTo3_CB_positions() {
        final float translateXleft = -2f * pitchWidth / 10;
        final float translateXleft2 = (float) (0.5 * pitchWidth / 10);
        final float translateY = 3f * pitchHeight / 9;

        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot1, "translationX", translateXleft, translateXleft - translateXleft2);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot1, "translationY", translateY, translateY);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

        final float translateXright = +2f * pitchWidth / 10;
        final float translateXright2 = (float) (0.5 * pitchWidth / 10);
        final float translateY2 = 3f * pitchHeight / 9;
        animatorSet = new AnimatorSet();
        // The second set is built inline but uses the same duration and linear timing, so both
        // centre backs move together.
        animatorSet.playTogether(ObjectAnimator.ofFloat(pitchSlot3, "translationX", translateXright, translateXright + translateXright2), ObjectAnimator.ofFloat(pitchSlot3, "translationY", translateY2, translateY2));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /*translate a slot to its retreated position*/
    private void animateRetreatSlot(final CustomPositionView slot, int slotIndex) {
        // Drops a marker below its base spot, keeping x fixed. Middle-row spots (6, 7, 71, 8, 9,
        // 72, 10) fall by pitchHeight × 0.925 / 9, which is 92.5 px at pitchHeight 900. Top-row
        // spots (11 to 15) fall by pitchHeight × 0.825 / 9, which is 82.5 px. Bottom-row indices
        // and 16, 17, 91, 92 match no branch, so nothing moves.
        if (slotIndex == 6) {
            final float translateY = 0;
            // Positive translationY moves down. Index 6 therefore ends at (-400, 92.5) for a 1000
            // × 900 pitch.
            final float translateYadv = (float) (pitchHeight * 0.925 / 9);

            final float translateX = -4f * pitchWidth / 10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 71 drops from the left-narrow middle spot like index 7. Formation type 10 uses it
        // to put one of the two markers sharing that spot below the other.
        if (slotIndex == 7 || slotIndex == 71) {
            final float translateY = 0;
            final float translateYadv = (float) (pitchHeight * 0.925 / 9);

            final float translateX = -2f * pitchWidth / 10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (slotIndex == 8) {
            final float translateY = 0;
            final float translateYadv = (float) (pitchHeight * 0.925 / 9);

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Index 72 is the right-narrow counterpart of 71 and drops from x +200.
        if (slotIndex == 9 || slotIndex == 72) {
            final float translateY = 0;
            final float translateYadv = (float) (pitchHeight * 0.925 / 9);

            final float translateX = 2f * pitchWidth / 10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (slotIndex == 10) {
            final float translateY = 0;
            final float translateYadv = (float) (pitchHeight * 0.925 / 9);

            final float translateX = 4f * pitchWidth / 10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        // Top-row branches start from y -300 and end at -300 + 82.5 = -217.5 for pitchHeight 900,
        // at their own column.
        if (slotIndex == 11) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (pitchHeight * 0.825 /9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 12) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (pitchHeight * 0.825 /9);

            final float translateX = -2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 13) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (pitchHeight * 0.825 /9);

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 14) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (pitchHeight * 0.825 /9);

            final float translateX = 2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 15) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (pitchHeight * 0.825 /9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY, translateY + translateYadv);

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }


    /*translate a slot to center position*/
    private void animateRetreatSlotToCenter(final CustomPositionView slot, int slotIndex) {
        // Reverses animateAdvancedSlot for indices 1 and 5 to 10. It starts at the advanced spot,
        // base y - 92.5 px (pitchHeight 900). The end value, base + step - step, is the base spot
        // again, not the layout centre. Other indices, including 91 and 92, match no branch and
        // keep their translation.
        if (slotIndex == 1) {
            final float translateY = 3f * pitchHeight/9;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            // For index 1 the y animator runs from 300 - 92.5 = 207.5 back to 300 on a 900 px
            // pitch.
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 5) {
            final float translateY = 3f * pitchHeight/9;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);

            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 6) {
            final float translateY = 0f;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 7) {
            final float translateY = 0f;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 8) {
            final float translateY = 0f;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 9) {
            final float translateY = 0f;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 10) {
            final float translateY = 0f;
            final float translateYadv = (float) (-(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (-(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /*translate a slot to center position*/
    private void returnSlotFromRetreat(final CustomPositionView slot, int slotIndex) {
        // Reverses a retreat. Each branch starts at the base y plus a drop and ends at the base y.
        // For middle-row indices 6 to 10 the drop is 92.5 px at pitchHeight 900. Indices 71 and 72
        // have no branch here, so those markers keep their dropped spot.
        if (slotIndex == 6) {
            final float translateY = 0f;
            final float translateYadv = (float) (+(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            // The end value adds and subtracts the same term, so it equals translateY, the middle
            // row. The marker thus returns to its base spot.
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 7) {
            final float translateY = 0f;
            final float translateYadv = (float) (+(pitchHeight * 9.25/10) * 1/9);

            final float translateX = -2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 8) {
            final float translateY = 0f;
            final float translateYadv = (float) (+(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 9) {
            final float translateY = 0f;
            final float translateYadv = (float) (+(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 10) {
            final float translateY = 0f;
            final float translateYadv = (float) (+(pitchHeight * 9.25/10) * 1/9);

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 9.25/10) * 1/9));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }



        // Top-row branches: indices 12 to 14 start 82.5 px below the top row and 11 and 15 start
        // 92.5 px below (pitchHeight 900). All end at y -300.
        if (slotIndex == 11) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (+(pitchHeight * 0.925/9));

            final float translateX = -4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 0.925/9)));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 12) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (+(pitchHeight * 0.825/9));

            final float translateX = -2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 0.825/9)));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 13) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (+(pitchHeight * 0.825/9));

            final float translateX = 0f;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 0.825/9)));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 14) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (+(pitchHeight * 0.825/9));

            final float translateX = 2f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 0.825/9)));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (slotIndex == 15) {
            final float translateY = -3f * pitchHeight/9;
            final float translateYadv = (float) (+(pitchHeight * 0.925/9));

            final float translateX = 4f * pitchWidth/10;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(slot, "translationX", translateX, translateX);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(slot, "translationY", translateY + translateYadv, translateY + translateYadv - (float) (+(pitchHeight * 0.925/9)));

            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * Returns a fragment with no arguments. onCreateView reads "team_id" and "type" from
     * getArguments, so the caller must set a Bundle on it before it is shown.
     */
    public static FormationFragment newInstance() {
        return new FormationFragment();
    }

    /*return 3-ATK positions to standard positions*/
    private void return3_ATK_positions_to_standart(int no1, int no16) {
        // Reverses moveTo3_ATK_positions for marker 8 and marker 10 with the same flags, so 0
        // again selects guard and any other value selects advanced. Guard starts at x -350 and
        // ends at the corner, -400. Advanced starts at (-375, -250) and ends at (-400, -300) on a
        // 1000 × 900 pitch.
        if (no1 == 0) { //guard
            final float translateXleft = -4f * pitchWidth / 10;
            final float translateXleft2 = (float) (0.5 * pitchWidth / 10);
            final float translateY = -3f * pitchHeight / 9;

            AnimatorSet animatorSet = new AnimatorSet();
            // start + 0.5 - 0.5 simplifies to translateXleft, so the marker ends exactly on the
            // LeftWideUp spot.
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot8, "translationX", translateXleft + translateXleft2, translateXleft + translateXleft2 - translateXleft2);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot8, "translationY", translateY, translateY);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        } else { //advanced
            final float translateXleft = -4f * pitchWidth / 10;
            final float translateXleft2 = (float) (0.25 * pitchWidth / 10);
            final float translateY = -3f * pitchHeight / 9;

            final float translateYadv = (float) (0.5 * pitchHeight / 9);

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot8, "translationX", translateXleft + translateXleft2, translateXleft + translateXleft2 - translateXleft2);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot8, "translationY", translateY + translateYadv, translateY + translateYadv - translateYadv);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Marker 10 guard: from +350 back out to +400 at y -300. The advanced branch below runs
        // from (+375, -250) to (+400, -300).
        if (no16 == 0) { //guard
            final float translateXright = 4f * pitchWidth / 10;
            final float translateXright2 = (float) (0.5 * pitchWidth / 10);
            final float translateY = -3f * pitchHeight / 9;

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot10, "translationX", translateXright - translateXright2, translateXright - translateXright2 + translateXright2);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot10, "translationY", translateY, translateY);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        } else { //advanced
            final float translateXright = 4f * pitchWidth / 10;
            final float translateXright2 = (float) (0.25 * pitchWidth / 10);
            final float translateY = -3f * pitchHeight / 9;

            final float translateYadv = (float) (0.5 * pitchHeight / 9);

            AnimatorSet animatorSet = new AnimatorSet();
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot10, "translationX", translateXright - translateXright2, translateXright - translateXright2 + translateXright2);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot10, "translationY", translateY + translateYadv, translateY + translateYadv - translateYadv);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /*return 3-CB positions to standard positions*/
    private void return3_CB_positions_to_standart() {
        // Reverses moveTo3_CB_positions: marker 1 from x -250 back to -200 and marker 3 from +250
        // back to +200, with y held at +300 (1000 × 900 pitch).
        final float translateXleft = -2f * pitchWidth / 10;
        final float translateXleft2 = (float) (0.5 * pitchWidth / 10);
        final float translateY = 3f * pitchHeight / 9;

        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(pitchSlot1, "translationX", translateXleft - translateXleft2, translateXleft - translateXleft2 + translateXleft2);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(pitchSlot1, "translationY", translateY, translateY);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

        final float translateXright = 2f * pitchWidth / 10;
        final float translateXright2 = (float) (0.5 * pitchWidth / 10);
        final float translateY2 = 3f * pitchHeight / 9;
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(pitchSlot3, "translationX", translateXright + translateXright2, translateXright + translateXright2 - translateXright2), ObjectAnimator.ofFloat(pitchSlot3, "translationY", translateY2, translateY2));
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    private void returnAdvancedPositionsToCenter() {
        // Undoes every flag-driven shift of markers 1 and 4 to 10 and the 3-back and 3-forward
        // spreads. It reads advancedState, formationType and the slotIndex fields as they stand,
        // so it must run before the tab listener loads the other side. Markers 2 and 3 and flag
        // values other than 1 and -1 are left alone. Index 1 only advances, so its -1 flag has no
        // reverse branch.
        if (advancedState.getSlot1Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot1, slotIndex1);
        }
        if (advancedState.getSlot4Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot4, slotIndex4);
        } else if (advancedState.getSlot4Advance() == -1) {
            returnSlotFromRetreat(pitchSlot4, slotIndex4);
        }
        if (advancedState.getSlot5Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot5, slotIndex5);
        } else if (advancedState.getSlot5Advance() == -1) {
            returnSlotFromRetreat(pitchSlot5, slotIndex5);
        }
        if (advancedState.getSlot6Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot6, slotIndex6);
        } else if (advancedState.getSlot6Advance() == -1) {
            returnSlotFromRetreat(pitchSlot6, slotIndex6);
        }
        if (advancedState.getSlot7Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot7, slotIndex7);
        } else if (advancedState.getSlot7Advance() == -1) {
            returnSlotFromRetreat(pitchSlot7, slotIndex7);
        }
        if (advancedState.getSlot8Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot8, slotIndex8);
        } else if (advancedState.getSlot8Advance() == -1) {
            returnSlotFromRetreat(pitchSlot8, slotIndex8);
        }
        if (advancedState.getSlot9Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot9, slotIndex9);
        } else if (advancedState.getSlot9Advance() == -1) {
            returnSlotFromRetreat(pitchSlot9, slotIndex9);
        }
        if (advancedState.getSlot10Advance() == 1) {
            animateRetreatSlotToCenter(pitchSlot10, slotIndex10);
        } else if (advancedState.getSlot10Advance() == -1) {
            returnSlotFromRetreat(pitchSlot10, slotIndex10);
        }

        // These three types are the ones where changeToAdvancedPosition spread the three centre
        // backs.
        if (formationType == 8 || formationType == 9 || formationType == 10) {
            return3_CB_positions_to_standart();
        }

        // The same three types as the moveTo3_ATK_positions call in changeToAdvancedPosition.
        // Passing the current flags picks the matching guard or advanced reversal.
        if (formationType == 3 || formationType == 9 || formationType == 10) {
            return3_ATK_positions_to_standart(advancedState.getSlot8Advance(), advancedState.getSlot10Advance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and shows the side given by "team_id". If team_id equals the away team
        // id it shows the away side, otherwise the home side. It fills both tabs, binds the ten
        // markers and styles them with the side's colours. It binds their players and schedules
        // the first placement and shift animations. The cast of getActivity() to PreMatch or
        // PreMatchCup ties this fragment to those two hosts.
        int teamId, type;

        // getArguments must carry the arguments; they are read without a null check. team_id is
        // compared with the second team's id to choose which tab opens.
        teamId = getArguments().getInt("team_id", 0);
        type = getArguments().getInt("type", 0);

        // "type" 0 takes the match engine from a PreMatch host; any other value takes the cup
        // state from a PreMatchCup host.
        if (type == 0) {
            teamData = ((PreMatch) getActivity()).getMatchEngine();
        } else {
            teamData = ((PreMatchCup) getActivity()).getCupState();
        }

        boolean away;

        // An unknown team id counts as home, not away.
        if (teamData.getAwayTeamId() == teamId) {
            away = true;
        } else {
            away = false;
        }

        View rootView = inflater.inflate(LayoutIds.fragment_formation, container, false);
        TabLayout tabLayout = rootView.findViewById(ResourceIds2.formation_tabs);

        // Tab 0 always holds the home team and tab 1 the away team. The listener's getPosition
        // checks rely on this order.
        TabLayout.Tab tabOne = tabLayout.newTab().setText(teamData.getHomeTeamName());
        tabLayout.addTab(tabOne);
        TabLayout.Tab tabTwo = tabLayout.newTab().setText(teamData.getAwayTeamName());
        tabLayout.addTab(tabTwo);
        // This selection runs before the listener is attached at the end of setup. So it does not
        // run the listener's reload; the code after it does the first load instead.
        if (away) {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        } else {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }

        // The casts require each of these ids to be a CustomPositionView in the inflated layout.
        pitchSlot1 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_1);
        pitchSlot2 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_2);
        pitchSlot3 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_3);
        pitchSlot4 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_4);
        pitchSlot5 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_5);
        pitchSlot6 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_6);
        pitchSlot7 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_7);
        pitchSlot8 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_8);
        pitchSlot9 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_9);
        pitchSlot10 = (CustomPositionView) rootView.findViewById(ResourceIds2.position_slot_10);
        pitchLayout = (RelativeLayout) rootView.findViewById(ResourceIds2.pitch_layout);

        // Each marker gets its base style before team colours and player data are applied below.
        pitchSlot1.applyDefaultStyle();
        pitchSlot2.applyDefaultStyle();
        pitchSlot3.applyDefaultStyle();
        pitchSlot4.applyDefaultStyle();
        pitchSlot5.applyDefaultStyle();
        pitchSlot6.applyDefaultStyle();
        pitchSlot7.applyDefaultStyle();
        pitchSlot8.applyDefaultStyle();
        pitchSlot9.applyDefaultStyle();
        pitchSlot10.applyDefaultStyle();

        // The away side reads the second team lineup (false) and the home side the first (true).
        // giveIdToPos must run before the bindPlayer calls below, which look up players by the
        // indices it sets.
        if (away) {
            formationType = teamData.getAwayFormation().getFormation();
            advancedState = teamData.getAwayFormation();
            selectPlayerMap(false);
            giveIdToPos();
        } else {
            formationType = teamData.getHomeFormation().getFormation();
            advancedState = teamData.getHomeFormation();
            selectPlayerMap(true);
            giveIdToPos();
        }

        // Placement waits for the first layout pass with a nonzero size. Before it, pitchWidth and
        // pitchHeight are 0 and every target offset would be 0.
        pitchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Some layout passes report a zero size. Waiting for both sides to be positive
                // keeps the listener registered until the pitch has real dimensions.
                if (pitchLayout.getHeight() > 0 && pitchLayout.getWidth() > 0) {
                    pitchWidth = pitchLayout.getWidth();
                    pitchHeight = pitchLayout.getHeight();
                    // The listener removes itself once it has measured, so later layout passes do
                    // not rerun centerToPositions and snap shifted markers back.
                    pitchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    centerToPositions();
                }
            }
        });

        // Handles a switch between home and away. It first undoes the old side's shifts, then
        // loads the new side's formation, indices, lineup, colours and players. It places the
        // markers and posts the new shifts 300 ms later. Unselect and reselect do nothing, so
        // tapping the current tab keeps the current view.
        final TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This runs while formationType, advancedState and the slotIndex fields still
                // describe the side being left, which is what the reverse animators need.
                returnAdvancedPositionsToCenter();
                /*whenever a tab is selected, set formation data of slot according to the formation data
                which are returned from teamdata*/
                if (tab.getPosition() == 0) {
                    // giveIdToPos runs before centerToPositions and before the binds, since both
                    // use the new indices.
                    formationType = teamData.getHomeFormation().getFormation();
                    advancedState = teamData.getHomeFormation();
                    giveIdToPos();
                    selectPlayerMap(true);

                    centerToPositions();

                    // Each switch opens a GameDatabase, reads the team's badge, colours and short
                    // name, and closes it before the markers are styled.
                    GameDatabase teamDb = new GameDatabase(getActivity());
                    int badgeId = teamDb.getTeamBadge(teamData.getHomeTeamId());
                    String teamColor = teamDb.getTeamPrimaryColor(teamData.getHomeTeamId());
                    String secondColor = teamDb.getTeamSecondaryColor(teamData.getHomeTeamId());
                    String path = teamDb.getTeamShortName(teamData.getHomeTeamId());
                    teamDb.close();
                    pitchSlot1.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot2.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot3.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot4.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot5.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot6.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot7.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot8.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot9.applyTeamColors(path, badgeId, teamColor, secondColor);
                    pitchSlot10.applyTeamColors(path, badgeId, teamColor, secondColor);

                    // bindPlayerNamed gets the raw lookup result, which is null if the index is
                    // missing from the lineup.
                    pitchSlot1.bindPlayerNamed((Player) playerMap.get(slotIndex1), slotIndex1);
                    pitchSlot2.bindPlayerNamed((Player) playerMap.get(slotIndex2), slotIndex2);
                    pitchSlot3.bindPlayerNamed((Player) playerMap.get(slotIndex3), slotIndex3);
                    pitchSlot4.bindPlayerNamed((Player) playerMap.get(slotIndex4), slotIndex4);
                    pitchSlot5.bindPlayerNamed((Player) playerMap.get(slotIndex5), slotIndex5);
                    pitchSlot6.bindPlayerNamed((Player) playerMap.get(slotIndex6), slotIndex6);
                    pitchSlot7.bindPlayerNamed((Player) playerMap.get(slotIndex7), slotIndex7);
                    pitchSlot8.bindPlayerNamed((Player) playerMap.get(slotIndex8), slotIndex8);
                    pitchSlot9.bindPlayerNamed((Player) playerMap.get(slotIndex9), slotIndex9);
                    pitchSlot10.bindPlayerNamed((Player) playerMap.get(slotIndex10), slotIndex10);

                    // requireNonNull throws NullPointerException if any index from giveIdToPos is
                    // not a key in the selected lineup.
                    pitchSlot1.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex1)), slotIndex1);
                    pitchSlot2.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex2)), slotIndex2);
                    pitchSlot3.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex3)), slotIndex3);
                    pitchSlot4.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex4)), slotIndex4);
                    pitchSlot5.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex5)), slotIndex5);
                    pitchSlot6.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex6)), slotIndex6);
                    pitchSlot7.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex7)), slotIndex7);
                    pitchSlot8.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex8)), slotIndex8);
                    pitchSlot9.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex9)), slotIndex9);
                    pitchSlot10.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex10)), slotIndex10);

                    // centerToPositions just started 180 ms animations. Posting the shift 300 ms
                    // later lets them finish, and the main looper runs the callback on the UI
                    // thread. refreshFirstTab only calls changeToAdvancedPosition, which reads
                    // whatever formation state is current when it fires.
                    new Handler(Looper.getMainLooper()).postDelayed(this::refreshFirstTab, 300L);
                } else {
                    // The away branch matches the home branch, with the away formation, the second
                    // team lineup and the away team's id used for the database lookups.
                    formationType = teamData.getAwayFormation().getFormation();
                    advancedState = teamData.getAwayFormation();

                    giveIdToPos();
                    selectPlayerMap(false);
                    centerToPositions();

                    GameDatabase teamDb = new GameDatabase(getActivity());
                    int badgeId = teamDb.getTeamBadge(teamData.getAwayTeamId());
                    String teamShort = teamDb.getTeamShortName(teamData.getAwayTeamId());
                    String teamColor = teamDb.getTeamPrimaryColor(teamData.getAwayTeamId());
                    String secondColor = teamDb.getTeamSecondaryColor(teamData.getAwayTeamId());
                    teamDb.close();
                    pitchSlot1.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot2.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot3.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot4.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot5.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot6.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot7.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot8.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot9.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
                    pitchSlot10.applyTeamColors(teamShort, badgeId, teamColor, secondColor);

                    pitchSlot1.bindPlayerNamed((Player) playerMap.get(slotIndex1), slotIndex1);
                    pitchSlot2.bindPlayerNamed((Player) playerMap.get(slotIndex2), slotIndex2);
                    pitchSlot3.bindPlayerNamed((Player) playerMap.get(slotIndex3), slotIndex3);
                    pitchSlot4.bindPlayerNamed((Player) playerMap.get(slotIndex4), slotIndex4);
                    pitchSlot5.bindPlayerNamed((Player) playerMap.get(slotIndex5), slotIndex5);
                    pitchSlot6.bindPlayerNamed((Player) playerMap.get(slotIndex6), slotIndex6);
                    pitchSlot7.bindPlayerNamed((Player) playerMap.get(slotIndex7), slotIndex7);
                    pitchSlot8.bindPlayerNamed((Player) playerMap.get(slotIndex8), slotIndex8);
                    pitchSlot9.bindPlayerNamed((Player) playerMap.get(slotIndex9), slotIndex9);
                    pitchSlot10.bindPlayerNamed((Player) playerMap.get(slotIndex10), slotIndex10);

                    pitchSlot1.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex1)), slotIndex1);
                    pitchSlot2.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex2)), slotIndex2);
                    pitchSlot3.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex3)), slotIndex3);
                    pitchSlot4.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex4)), slotIndex4);
                    pitchSlot5.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex5)), slotIndex5);
                    pitchSlot6.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex6)), slotIndex6);
                    pitchSlot7.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex7)), slotIndex7);
                    pitchSlot8.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex8)), slotIndex8);
                    pitchSlot9.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex9)), slotIndex9);
                    pitchSlot10.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex10)), slotIndex10);
                    new Handler(Looper.getMainLooper())
                            .postDelayed(this::refreshSecondTab, 300L);

                }
            }

            // Deselecting a tab does nothing; the reset is done in onTabSelected of the next tab.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Both refresh helpers only call changeToAdvancedPosition. They differ only in name
            // and are used as postDelayed targets from the two branches.
            private void refreshSecondTab() {
                changeToAdvancedPosition();
            }

            private void refreshFirstTab() {
                changeToAdvancedPosition();
            }
        };

        // The listener is attached only after the initial tab selection, so the first load is done
        // by the code below.
        tabLayout.addOnTabSelectedListener(listener);

        // Initial colouring of the markers for the side chosen above, using the same database
        // lookups as the tab listener.
        if (away) {
            GameDatabase teamDb = new GameDatabase(getActivity());
            int badgeId = teamDb.getTeamBadge(teamData.getAwayTeamId());
            String teamColor = teamDb.getTeamPrimaryColor(teamData.getAwayTeamId());
            String secondColor = teamDb.getTeamSecondaryColor(teamData.getAwayTeamId());
            String path = teamDb.getTeamShortName(teamData.getAwayTeamId());
            teamDb.close();
            pitchSlot1.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot2.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot3.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot4.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot5.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot6.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot7.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot8.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot9.applyTeamColors(path, badgeId, teamColor, secondColor);
            pitchSlot10.applyTeamColors(path, badgeId, teamColor, secondColor);
        } else {
            GameDatabase teamDb = new GameDatabase(getActivity());
            int badgeId = teamDb.getTeamBadge(teamData.getHomeTeamId());
            String teamShort = teamDb.getTeamShortName(teamData.getHomeTeamId());
            String teamColor = teamDb.getTeamPrimaryColor(teamData.getHomeTeamId());
            String secondColor = teamDb.getTeamSecondaryColor(teamData.getHomeTeamId());
            teamDb.close();
            pitchSlot1.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot2.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot3.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot4.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot5.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot6.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot7.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot8.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot9.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
            pitchSlot10.applyTeamColors(teamShort, badgeId, teamColor, secondColor);
        }

        //send names and numbers to custom shape view
        pitchSlot1.bindPlayerNamed((Player) playerMap.get(slotIndex1), slotIndex1);
        pitchSlot2.bindPlayerNamed((Player) playerMap.get(slotIndex2), slotIndex2);
        pitchSlot3.bindPlayerNamed((Player) playerMap.get(slotIndex3), slotIndex3);
        pitchSlot4.bindPlayerNamed((Player) playerMap.get(slotIndex4), slotIndex4);
        pitchSlot5.bindPlayerNamed((Player) playerMap.get(slotIndex5), slotIndex5);
        pitchSlot6.bindPlayerNamed((Player) playerMap.get(slotIndex6), slotIndex6);
        pitchSlot7.bindPlayerNamed((Player) playerMap.get(slotIndex7), slotIndex7);
        pitchSlot8.bindPlayerNamed((Player) playerMap.get(slotIndex8), slotIndex8);
        pitchSlot9.bindPlayerNamed((Player) playerMap.get(slotIndex9), slotIndex9);
        pitchSlot10.bindPlayerNamed((Player) playerMap.get(slotIndex10), slotIndex10);

        //send players and slot ids to custom shape view
        pitchSlot1.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex1)), slotIndex1);
        pitchSlot2.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex2)), slotIndex2);
        pitchSlot3.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex3)), slotIndex3);
        pitchSlot4.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex4)), slotIndex4);
        pitchSlot5.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex5)), slotIndex5);
        pitchSlot6.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex6)), slotIndex6);
        pitchSlot7.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex7)), slotIndex7);
        pitchSlot8.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex8)), slotIndex8);
        pitchSlot9.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex9)), slotIndex9);
        pitchSlot10.bindPlayer((Player) Objects.requireNonNull(playerMap.get(slotIndex10)), slotIndex10);

        // The first shift is posted 300 ms after view creation, while placement waits for the
        // first sized layout. Each shift animator restates its own start value, so it does not
        // depend on where the placement animation left the marker. The offsets use the pitch size
        // measured by the time it runs.
        new Handler(Looper.getMainLooper()).postDelayed(this::changeToAdvancedPosition, 300L);

        return rootView;
    }
}
