/*
 * Implements drag-to-swap for seventeen position views on a formation screen, using Android's
 * drag-and-drop events. A long press marks which view is the source (its flag plus pos_tapped) and
 * starts a plain-text drag. onDrag then runs separately for every view that has this listener.
 * Each view compares its own tag with those flags to decide whether it is the hidden source or a
 * target that animates and records itself in pos_other. On drop the two recorded indices go to
 * makeChangesOnPosition, and the end event clears the source flag and shows the source view again.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ClipData;
import android.content.ClipDescription;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

// Formation screen: handles long-press drags between position views and the drop that swaps positions.
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener, View.OnDragListener, OnAdvancedRoleChangeListener {
    /**
     * The seventeen position views are dereferenced by every drag branch without a null check, so
     * each must be assigned before a drag starts. Each view's tag string "1" to "17" is what ties
     * it to pos_N and pos_N_isdragged.
     */
    private CustomPositionView_multiplayer pos_1, pos_2, pos_3, pos_4, pos_5, pos_6, pos_7, pos_8, pos_9, pos_10, pos_11, pos_12, pos_13, pos_14, pos_15, pos_16, pos_17;
    /**
     * Index from 1 to 17 of the view that was long-pressed; 0 means no press yet. The drop handler
     * reads it as the first argument of a swap.
     */
    private int pos_tapped = 0;
    /**
     * Index of the target view the drag is currently over, or 0 when over none. Entering a target
     * sets it, and both leaving a view and completing a drop reset it to 0. A swap happens only
     * while it is non-zero.
     */
    private int pos_other = 0;

    /**
     * One flag per position marks the current drag source. onLongClick sets it, ACTION_DRAG_ENDED
     * clears it, and every drag branch reads it to tell the source from the targets.
     */
    private boolean pos_1_isdragged = false;
    private boolean pos_2_isdragged = false;
    private boolean pos_3_isdragged = false;
    private boolean pos_4_isdragged = false;
    private boolean pos_5_isdragged = false;
    private boolean pos_6_isdragged = false;
    private boolean pos_7_isdragged = false;
    private boolean pos_8_isdragged = false;
    private boolean pos_9_isdragged = false;
    private boolean pos_10_isdragged = false;
    private boolean pos_11_isdragged = false;
    private boolean pos_12_isdragged = false;
    private boolean pos_13_isdragged = false;
    private boolean pos_14_isdragged = false;
    private boolean pos_15_isdragged = false;
    private boolean pos_16_isdragged = false;
    private boolean pos_17_isdragged = false;

    /**
     * Callback carrying a formation id together with two lists of Integer, named starting and
     * subs.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation(int formationID, ArrayList<Integer> starting, ArrayList<Integer> subs);
    }

    /**
     * Starts a drag from a long-pressed position view. The tag selects which flag to set and fixes
     * pos_tapped. A tag outside "1" to "17" sets neither but still starts the drag, and a null tag
     * throws before any of this. Only one flag is set per press.
     */
    @Override
    public boolean onLongClick(View v) {

        if (v.getTag().equals("1")) {
            pos_1_isdragged = true;
            pos_tapped = 1;
        } else if (v.getTag().equals("2")) {
            pos_2_isdragged = true;
            pos_tapped = 2;
        } else if (v.getTag().equals("3")) {
            pos_3_isdragged = true;
            pos_tapped = 3;
        } else if (v.getTag().equals("4")) {
            pos_4_isdragged = true;
            pos_tapped = 4;
        } else if (v.getTag().equals("5")) {
            pos_5_isdragged = true;
            pos_tapped = 5;
        } else if (v.getTag().equals("6")) {
            pos_6_isdragged = true;
            pos_tapped = 6;
        } else if (v.getTag().equals("7")) {
            pos_7_isdragged = true;
            pos_tapped = 7;
        } else if (v.getTag().equals("8")) {
            pos_8_isdragged = true;
            pos_tapped = 8;
        } else if (v.getTag().equals("9")) {
            pos_9_isdragged = true;
            pos_tapped = 9;
        } else if (v.getTag().equals("10")) {
            pos_10_isdragged = true;
            pos_tapped = 10;
        } else if (v.getTag().equals("11")) {
            pos_11_isdragged = true;
            pos_tapped = 11;
        } else if (v.getTag().equals("11")) {
            pos_11_isdragged = true;
            pos_tapped = 11;
        } else if (v.getTag().equals("12")) {
            pos_12_isdragged = true;
            pos_tapped = 12;
        } else if (v.getTag().equals("13")) {
            pos_13_isdragged = true;
            pos_tapped = 13;
        } else if (v.getTag().equals("14")) {
            pos_14_isdragged = true;
            pos_tapped = 14;
        }else if (v.getTag().equals("15")) {
            pos_15_isdragged = true;
            pos_tapped = 15;
        }else if (v.getTag().equals("16")) {
            pos_16_isdragged = true;
            pos_tapped = 16;
        }else if (v.getTag().equals("17")) {
            pos_17_isdragged = true;
            pos_tapped = 17;
        }


        // The cast requires the tag to be a CharSequence such as a String, or it throws
        // ClassCastException. The same tag text becomes both the clip label and its single item.
        ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());

        // Declaring MIMETYPE_TEXT_PLAIN is what makes the hasMimeType test in ACTION_DRAG_STARTED
        // pass. Without it every view would refuse the drag and no target would ever get a drop.
        ClipData dragData = new ClipData(
                v.getTag().toString(),
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                item);

        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

        v.startDrag(dragData,  // the data to be dragged
                myShadow,  // the drag shadow builder
                v,      // the dragged view as local state
                0          // no flags
        );

        // Returning false reports the long click as not consumed, even though the drag has already
        // been started above.
        return false;
    }

    /**
     * Runs once per event for each view that uses this listener, with v as that view. Every view
     * sees the same shared fields, so the tag-plus-flag tests are what separate the source from
     * the targets. The events arrive in the order STARTED, then ENTERED, LOCATION and EXITED while
     * moving, then DROP on the release view, then ENDED.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        final int action = event.getAction();

        switch (action) {

            // STARTED is delivered to every listening view, not just the one under the finger.
            case DragEvent.ACTION_DRAG_STARTED:

                // Determines if this View can accept the dragged data
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // A view matches only when its own tag equals the index whose flag is set. So
                    // only the source hides, and the other sixteen stay visible as drop targets.
                    // For example, after a long press on "5", only the view tagged "5" becomes
                    // invisible.
                    if (v.getTag().equals("1") && pos_1_isdragged) {
                        pos_1.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("2") && pos_2_isdragged) {
                        pos_2.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("3") && pos_3_isdragged) {
                        pos_3.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("4") && pos_4_isdragged) {
                        pos_4.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("5") && pos_5_isdragged) {
                        pos_5.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("6") && pos_6_isdragged) {
                        pos_6.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("7") && pos_7_isdragged) {
                        pos_7.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("8") && pos_8_isdragged) {
                        pos_8.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("9") && pos_9_isdragged) {
                        pos_9.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("10") && pos_10_isdragged) {
                        pos_10.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("11") && pos_11_isdragged) {
                        pos_11.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("12") && pos_12_isdragged) {
                        pos_12.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("13") && pos_13_isdragged) {
                        pos_13.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("14") && pos_14_isdragged) {
                        pos_14.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("15") && pos_15_isdragged) {
                        pos_15.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("16") && pos_16_isdragged) {
                        pos_16.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }else if (v.getTag().equals("17") && pos_17_isdragged) {
                        pos_17.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    // This call sits outside the tag checks, so it runs for every listening view
                    // that accepts the drag.
                    vibrateIt();
                    // Returning true keeps this view subscribed to the ENTERED, EXITED, DROP and
                    // ENDED events of this drag.
                    return true;
                }
                // Returns false. During the current drag and drop operation, this View will
                // not receive events again until ACTION_DRAG_ENDED is sent.
                return false;

            // Sent when the drag shadow moves over this view's bounds.
            case DragEvent.ACTION_DRAG_ENTERED:

                System.out.println("ACTION_DRAG_ENTERED");

                // The "!isdragged" condition excludes the source, so hovering back over the source
                // neither grows it nor sets pos_other. If the previous EXITED left pos_other at 0,
                // a drop on the source then swaps nothing. These are separate ifs rather than
                // else-ifs, but a view has one tag, so at most one of them applies.
                if (v.getTag().equals("1") && !pos_1_isdragged) {
                    pos_1.scaleAnimationIn();
                    pos_1.invalidate();
                    pos_other = 1;
                }
                if (v.getTag().equals("2") && !pos_2_isdragged) {
                    pos_2.scaleAnimationIn();
                    pos_2.invalidate();
                    pos_other = 2;
                }
                if (v.getTag().equals("3") && !pos_3_isdragged) {
                    pos_3.scaleAnimationIn();
                    pos_3.invalidate();
                    pos_other = 3;
                }
                if (v.getTag().equals("4") && !pos_4_isdragged) {
                    pos_4.scaleAnimationIn();
                    pos_4.invalidate();
                    pos_other = 4;
                }
                if (v.getTag().equals("5") && !pos_5_isdragged) {
                    pos_5.scaleAnimationIn();
                    pos_5.invalidate();
                    pos_other = 5;
                }
                if (v.getTag().equals("6") && !pos_6_isdragged) {
                    pos_6.scaleAnimationIn();
                    pos_6.invalidate();
                    pos_other = 6;
                }
                if (v.getTag().equals("7") && !pos_7_isdragged) {
                    pos_7.scaleAnimationIn();
                    pos_7.invalidate();
                    pos_other = 7;
                }
                if (v.getTag().equals("8") && !pos_8_isdragged) {
                    pos_8.scaleAnimationIn();
                    pos_8.invalidate();
                    pos_other = 8;
                }
                if (v.getTag().equals("9") && !pos_9_isdragged) {
                    pos_9.scaleAnimationIn();
                    pos_9.invalidate();
                    pos_other = 9;
                }
                if (v.getTag().equals("10") && !pos_10_isdragged) {
                    pos_10.scaleAnimationIn();
                    pos_10.invalidate();
                    pos_other = 10;
                }
                if (v.getTag().equals("11") && !pos_11_isdragged) {
                    pos_11.scaleAnimationIn();
                    pos_11.invalidate();
                    pos_other = 11;
                }
                if (v.getTag().equals("12") && !pos_12_isdragged) {
                    pos_12.scaleAnimationIn();
                    pos_12.invalidate();
                    pos_other = 12;
                }
                if (v.getTag().equals("13") && !pos_13_isdragged) {
                    pos_13.scaleAnimationIn();
                    pos_13.invalidate();
                    pos_other = 13;
                }
                if (v.getTag().equals("14") && !pos_14_isdragged) {
                    pos_14.scaleAnimationIn();
                    pos_14.invalidate();
                    pos_other = 14;
                }
                if (v.getTag().equals("15") && !pos_15_isdragged) {
                    pos_15.scaleAnimationIn();
                    pos_15.invalidate();
                    pos_other = 15;
                }
                if (v.getTag().equals("16") && !pos_16_isdragged) {
                    pos_16.scaleAnimationIn();
                    pos_16.invalidate();
                    pos_other = 16;
                }
                if (v.getTag().equals("17") && !pos_17_isdragged) {
                    pos_17.scaleAnimationIn();
                    pos_17.invalidate();
                    pos_other = 17;
                }

                // Returning true accepts the enter, so this view can receive the later DROP.
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:

                System.out.println("ACTION_DRAG_LOCATION");

                // Location updates are only acknowledged. Target choice comes from ENTERED and
                // EXITED, not from coordinates.
                return true;

            case DragEvent.ACTION_DRAG_EXITED:

                System.out.println("ACTION_DRAG_EXITED");
                // Clearing pos_other first means that after leaving a target, a release outside
                // every position finds 0 and makes no swap. Entering the next target sets it
                // again.
                pos_other = 0;
                // Every matching view shrinks here, including the source, which never grew in
                // ENTERED.
                if (v.getTag().equals("1")) {
                    pos_1.scaleAnimationOut();

                } else if (v.getTag().equals("2")) {
                    pos_2.scaleAnimationOut();

                } else if (v.getTag().equals("3")) {
                    pos_3.scaleAnimationOut();

                } else if (v.getTag().equals("4")) {
                    pos_4.scaleAnimationOut();

                } else if (v.getTag().equals("5")) {
                    pos_5.scaleAnimationOut();

                } else if (v.getTag().equals("6")) {
                    pos_6.scaleAnimationOut();

                } else if (v.getTag().equals("7")) {
                    pos_7.scaleAnimationOut();

                } else if (v.getTag().equals("8")) {
                    pos_8.scaleAnimationOut();

                } else if (v.getTag().equals("9")) {
                    pos_9.scaleAnimationOut();

                } else if (v.getTag().equals("10")) {
                    pos_10.scaleAnimationOut();

                } else if (v.getTag().equals("11")) {
                    pos_11.scaleAnimationOut();

                } else if (v.getTag().equals("12")) {
                    pos_12.scaleAnimationOut();

                } else if (v.getTag().equals("13")) {
                    pos_13.scaleAnimationOut();

                } else if (v.getTag().equals("14")) {
                    pos_14.scaleAnimationOut();

                }else if (v.getTag().equals("15")) {
                    pos_15.scaleAnimationOut();

                }else if (v.getTag().equals("16")) {
                    pos_16.scaleAnimationOut();

                }
                else if (v.getTag().equals("17")) {
                    pos_17.scaleAnimationOut();
                }
                return true;

            // DROP goes only to the accepting view under the release point, so the tag identifies
            // the target.
            case DragEvent.ACTION_DROP:

                System.out.println("ACTION_DROP---------");

                // The target shrinks from its hover size and shakes. For a drop back on the
                // source, that same view takes this path as well.
                if (v.getTag().equals("1")) {
                    pos_1.scaleAnimationOut();
                    pos_1.shakeAnimation();
                } else if (v.getTag().equals("2")) {
                    pos_2.scaleAnimationOut();
                    pos_2.shakeAnimation();
                } else if (v.getTag().equals("3")) {
                    pos_3.scaleAnimationOut();
                    pos_3.shakeAnimation();
                } else if (v.getTag().equals("4")) {
                    pos_4.scaleAnimationOut();
                    pos_4.shakeAnimation();
                } else if (v.getTag().equals("5")) {
                    pos_5.scaleAnimationOut();
                    pos_5.shakeAnimation();
                } else if (v.getTag().equals("6")) {
                    pos_6.scaleAnimationOut();
                    pos_6.shakeAnimation();
                } else if (v.getTag().equals("7")) {
                    pos_7.scaleAnimationOut();
                    pos_7.shakeAnimation();
                } else if (v.getTag().equals("8")) {
                    pos_8.scaleAnimationOut();
                    pos_8.shakeAnimation();
                } else if (v.getTag().equals("9")) {
                    pos_9.scaleAnimationOut();
                    pos_9.shakeAnimation();
                } else if (v.getTag().equals("10")) {
                    pos_10.scaleAnimationOut();
                    pos_10.shakeAnimation();
                } else if (v.getTag().equals("11")) {
                    pos_11.scaleAnimationOut();
                    pos_11.shakeAnimation();
                } else if (v.getTag().equals("12")) {
                    pos_12.scaleAnimationOut();
                    pos_12.shakeAnimation();
                } else if (v.getTag().equals("13")) {
                    pos_13.scaleAnimationOut();
                    pos_13.shakeAnimation();
                } else if (v.getTag().equals("14")) {
                    pos_14.scaleAnimationOut();
                    pos_14.shakeAnimation();
                }
                    else if (v.getTag().equals("15")) {
                    pos_15.scaleAnimationOut();
                    pos_15.shakeAnimation();
                }
                else if (v.getTag().equals("16")) {
                pos_16.scaleAnimationOut();
                pos_16.shakeAnimation();
                }
                else if (v.getTag().equals("17")) {
                pos_17.scaleAnimationOut();
                pos_17.shakeAnimation();
                }

                // Shake the position that is being dragged as well
                if (pos_1_isdragged) {
                    // The source flag is still true at this point because it is only cleared in
                    // ACTION_DRAG_ENDED, which comes after DROP. This lets the chain find and
                    // shake the source alongside the target.
                    pos_1.shakeAnimation();
                } else if (pos_2_isdragged) {
                    pos_2.shakeAnimation();
                } else if (pos_3_isdragged) {
                    pos_3.shakeAnimation();
                } else if (pos_4_isdragged) {
                    pos_4.shakeAnimation();
                } else if (pos_5_isdragged) {
                    pos_5.shakeAnimation();
                } else if (pos_6_isdragged) {
                    pos_6.shakeAnimation();
                } else if (pos_7_isdragged) {
                    pos_7.shakeAnimation();
                } else if (pos_8_isdragged) {
                    pos_8.shakeAnimation();
                } else if (pos_9_isdragged) {
                    pos_9.shakeAnimation();
                } else if (pos_10_isdragged) {
                    pos_10.shakeAnimation();
                } else if (pos_11_isdragged) {
                    pos_11.shakeAnimation();
                } else if (pos_12_isdragged) {
                    pos_12.shakeAnimation();
                } else if (pos_13_isdragged) {
                    pos_13.shakeAnimation();
                } else if (pos_14_isdragged) {
                    pos_14.shakeAnimation();
                }else if (pos_15_isdragged) {
                    pos_15.shakeAnimation();
                }
                else if (pos_16_isdragged) {
                    pos_16.shakeAnimation();
                }
                else if (pos_17_isdragged) {
                    pos_17.shakeAnimation();
                }

                // Swap the dragged position with the one it was dropped on
                if (pos_tapped>0 && pos_other>0) {
                    // The swap needs both indices to be set. For a long press on "3" and a drop on
                    // "7", ENTERED set pos_other to 7, so the call receives (3, 7). Dropping on
                    // the source or after leaving a target leaves pos_other at 0, and nothing is
                    // changed.
                    makeChangesOnPosition(pos_tapped, pos_other);
                }
                // Resetting here keeps a later drop that enters no target from reusing this
                // target's index.
                pos_other = 0;


                // The feedback and the list refresh run after every drop, whether or not a swap
                // took place.
                vibrateIt();
                refreshRecyclerView();

                return true;

            // ENDED reaches every view that returned true at STARTED, whether or not a drop
            // happened. Only the source passes its tag-and-flag test.
            case DragEvent.ACTION_DRAG_ENDED:

                // Clearing the flag here is what readies the next drag. A flag left set would hide
                // this view again on the next STARTED and exclude it as a target in ENTERED.
                // Restoring VISIBLE undoes the hiding done at STARTED.
                if (v.getTag().equals("1") && pos_1_isdragged) {
                    pos_1_isdragged = false;
                    pos_1.setVisibility(View.VISIBLE);
                    pos_1.invalidate();

                } else if (v.getTag().equals("2") && pos_2_isdragged) {
                    pos_2_isdragged = false;
                    pos_2.setVisibility(View.VISIBLE);
                    pos_2.invalidate();

                } else if (v.getTag().equals("3") && pos_3_isdragged) {
                    pos_3_isdragged = false;
                    pos_3.setVisibility(View.VISIBLE);
                    pos_3.invalidate();

                } else if (v.getTag().equals("4") && pos_4_isdragged) {
                    pos_4_isdragged = false;
                    pos_4.setVisibility(View.VISIBLE);
                    pos_4.invalidate();

                } else if (v.getTag().equals("5") && pos_5_isdragged) {
                    pos_5_isdragged = false;
                    pos_5.setVisibility(View.VISIBLE);
                    pos_5.invalidate();

                } else if (v.getTag().equals("6") && pos_6_isdragged) {
                    pos_6_isdragged = false;
                    pos_6.setVisibility(View.VISIBLE);
                    pos_6.invalidate();

                } else if (v.getTag().equals("7") && pos_7_isdragged) {
                    pos_7_isdragged = false;
                    pos_7.setVisibility(View.VISIBLE);
                    pos_7.invalidate();

                } else if (v.getTag().equals("8") && pos_8_isdragged) {
                    pos_8_isdragged = false;
                    pos_8.setVisibility(View.VISIBLE);
                    pos_8.invalidate();

                } else if (v.getTag().equals("9") && pos_9_isdragged) {
                    pos_9_isdragged = false;
                    pos_9.setVisibility(View.VISIBLE);
                    pos_9.invalidate();

                } else if (v.getTag().equals("10") && pos_10_isdragged) {
                    pos_10_isdragged = false;
                    pos_10.setVisibility(View.VISIBLE);
                    pos_10.invalidate();

                } else if (v.getTag().equals("11") && pos_11_isdragged) {
                    pos_11_isdragged = false;
                    pos_11.setVisibility(View.VISIBLE);
                    pos_11.invalidate();

                } else if (v.getTag().equals("12") && pos_12_isdragged) {
                    pos_12_isdragged = false;
                    pos_12.setVisibility(View.VISIBLE);
                    pos_12.invalidate();

                } else if (v.getTag().equals("13") && pos_13_isdragged) {
                    pos_13_isdragged = false;
                    pos_13.setVisibility(View.VISIBLE);
                    pos_13.invalidate();

                } else if (v.getTag().equals("14") && pos_14_isdragged) {
                    pos_14_isdragged = false;
                    pos_14.setVisibility(View.VISIBLE);
                    pos_14.invalidate();
                }
                else if (v.getTag().equals("15") && pos_15_isdragged) {
                pos_15_isdragged = false;
                pos_15.setVisibility(View.VISIBLE);
                pos_15.invalidate();
                }
                else if (v.getTag().equals("16") && pos_16_isdragged) {
                    pos_16_isdragged = false;
                    pos_16.setVisibility(View.VISIBLE);
                    pos_16.invalidate();
                }
                else if (v.getTag().equals("17") && pos_17_isdragged) {
                    pos_17_isdragged = false;
                    pos_17.setVisibility(View.VISIBLE);
                    pos_17.invalidate();
                }


                // returns true; the value is ignored.
                return true;

            // An unknown action type was received.
            default:

                // Any action outside the six handled above is logged and then acknowledged by the
                // return below.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");

                break;

        }

        // Reached only through the default branch, which breaks out of the switch. Every handled
        // case returns on its own.
        return true;

    }
}
