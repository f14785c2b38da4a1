/*
 * Lets the user rearrange a team by dragging one position view onto another, using Android's
 * drag-and-drop framework. A long click on an editable position records which of up to 17 position
 * views is the source and starts a drag whose local state is that view. Every position view then
 * receives drag events through onDrag. Entering a view records it as the target, leaving it clears
 * the target, and a drop swaps source and target through makeChangesOnPosition before
 * setAdvancedPositions runs. The per-position dragged flags, pos_tapped and pos_other are shared
 * across these callbacks, so the long click must come first, and the drop handler relies on the
 * flags still being set when it runs.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Fragment for arranging a multiplayer team's formation.
// Position views are long-clicked to start a drag and dropped on another position to swap players.
public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

       /**
        * Starts a drag from a position view, but only when the chosen tab matches this side: tab 0
        * with a home team, or tab 1 with an away team; otherwise nothing happens. The view's tag,
        * a string from "1" to "17", picks which dragged flag to set and becomes pos_tapped, the
        * swap source read later by the drop handler. A tag outside that range still starts a drag,
        * but sets no flag and leaves pos_tapped as it was.
        */
       @Override
    public boolean onLongClick(View v) {
        // only the side being edited may drag its positions
        if ((tabChosen == 0 && this.isHome) || (tabChosen == 1 && !this.isHome)){
            // The first matching tag wins, so one flag is set for tags 1 to 17; for example tag
            // "7" sets pos_7_isdragged and pos_tapped = 7.
            if (v.getTag().equals("1")){
                pos_1_isdragged = true;
                pos_tapped = 1;
            }
            else if (v.getTag().equals("2")){
                pos_2_isdragged = true;
                pos_tapped = 2;
            }
            else if (v.getTag().equals("3")){
                pos_3_isdragged = true;
                pos_tapped = 3;
            }
            else if (v.getTag().equals("4")){
                pos_4_isdragged = true;
                pos_tapped = 4;
            }
            else if (v.getTag().equals("5")){
                pos_5_isdragged = true;
                pos_tapped = 5;
            }
            else if (v.getTag().equals("6")){
                pos_6_isdragged = true;
                pos_tapped = 6;
            }
            else if (v.getTag().equals("7")){
                pos_7_isdragged = true;
                pos_tapped = 7;
            }
            else if (v.getTag().equals("8")){
                pos_8_isdragged = true;
                pos_tapped = 8;
            }
            else if (v.getTag().equals("9")){
                pos_9_isdragged = true;
                pos_tapped = 9;
            }
            else if (v.getTag().equals("10")){
                pos_10_isdragged = true;
                pos_tapped = 10;
            }
            else if (v.getTag().equals("11")){
                pos_11_isdragged = true;
                pos_tapped = 11;
            }
            else if (v.getTag().equals("11")){
                pos_11_isdragged = true;
                pos_tapped = 11;
            }
            else if (v.getTag().equals("12")){
                pos_12_isdragged = true;
                pos_tapped = 12;
            }
            else if (v.getTag().equals("13")){
                pos_13_isdragged = true;
                pos_tapped = 13;
            }
            else if (v.getTag().equals("14")){
                pos_14_isdragged = true;
                pos_tapped = 14;
            }
            else if (v.getTag().equals("15")){
                pos_15_isdragged = true;
                pos_tapped = 15;
            }
            else if (v.getTag().equals("16")){
                pos_16_isdragged = true;
                pos_tapped = 16;
            }
            else if (v.getTag().equals("17")){
                pos_17_isdragged = true;
                pos_tapped = 17;
            }

            // The tag text is carried as the single clip item and as the clip label; the cast
            // requires the tag to be a CharSequence such as the String values compared above, or
            // it throws ClassCastException.
            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());

            // Declaring plain text here is what lets onDrag accept the drag in
            // ACTION_DRAG_STARTED, which checks for this MIME type.
            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData dragData = new ClipData(v.getTag().toString(), clipDescription, item);

            // The shadow is drawn from the pressed view itself, so the user sees a copy of that
            // position moving under the finger while the original is hidden.
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

            // Passing v as local state lets drag listeners in the same activity reach the source
            // view; flags 0 requests no cross-window or URI permission behaviour. startDrag is the
            // older name of View.startDragAndDrop.
            v.startDrag(dragData, myShadow, v, 0);
        }
        // False reports the long click as not consumed by this listener, both when a drag was
        // started and when the side check failed.
        return false;
    }





    /**
     * Handles drag events for each position view that has this listener; v is the view receiving
     * the event, not necessarily the one being dragged. The source is identified through the
     * dragged flags set in onLongClick, and the target through pos_other, so swaps depend on event
     * order: ENTERED on the target, then DROP, then ENDED. Returning true from DRAG_STARTED is
     * what keeps a view subscribed to the later events of the same drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Android delivers DROP to the view under the finger before delivering DRAG_ENDED to the
        // subscribed views, so the DROP branch can still read the flags that the ENDED branch
        // clears.
        switch (event.getAction()) {

            // STARTED reaches every registered view at once; each checks whether it is the dragged
            // source and, if so, hides its view so only the shadow appears.
            case DragEvent.ACTION_DRAG_STARTED:
                // Only plain-text clips, as built in onLongClick, are accepted; any other drag
                // gets false, and this view receives no further events for it.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
                    // Both the tag and the matching flag must hold. On a view tagged "3" while
                    // position 8 is dragged, nothing is hidden, but the view still returns true
                    // and stays a possible drop target.
                    if (v.getTag().equals("1") && pos_1_isdragged){
                        pos_1.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("2") && pos_2_isdragged){
                        pos_2.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("3") && pos_3_isdragged){
                        pos_3.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("4") && pos_4_isdragged){
                        pos_4.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("5") && pos_5_isdragged){
                        pos_5.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("6") && pos_6_isdragged){
                        pos_6.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("7") && pos_7_isdragged){
                        pos_7.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("8") && pos_8_isdragged){
                        pos_8.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("9") && pos_9_isdragged){
                        pos_9.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("10") && pos_10_isdragged){
                        pos_10.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("11") && pos_11_isdragged){
                        pos_11.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("12") && pos_12_isdragged){
                        pos_12.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("13") && pos_13_isdragged){
                        pos_13.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("14") && pos_14_isdragged){
                        pos_14.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("15") && pos_15_isdragged){
                        pos_15.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("16") && pos_16_isdragged){
                        pos_16.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    else if (v.getTag().equals("17") && pos_17_isdragged){
                        pos_17.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    // This sits outside the tag chain, so it runs for every view that accepts the
                    // drag, not only the source.
                    vibrateIt();
                    return true;
                }
                return false;

            // ENTERED fires when the drag point moves inside a view's bounds. A view whose flag is
            // set, which is the source itself, is skipped, so hovering back over the source leaves
            // pos_other unchanged.
            case DragEvent.ACTION_DRAG_ENTERED:
                // remember the position hovered over as the swap target
                if (v.getTag().equals("1") && !pos_1_isdragged){
                    pos_1.scaleAnimationIn();
                    pos_1.invalidate();
                    pos_other = 1;
                }
                // These are separate ifs rather than an else-if chain; since a view has one tag,
                // at most one of them matches per event. Example: dragging from 4 over the view
                // tagged "9" scales position 9 up and sets pos_other to 9.
                if (v.getTag().equals("2") && !pos_2_isdragged){
                    pos_2.scaleAnimationIn();
                    pos_2.invalidate();
                    pos_other = 2;
                }
                if (v.getTag().equals("3") && !pos_3_isdragged){
                    pos_3.scaleAnimationIn();
                    pos_3.invalidate();
                    pos_other = 3;
                }
                if (v.getTag().equals("4") && !pos_4_isdragged){
                    pos_4.scaleAnimationIn();
                    pos_4.invalidate();
                    pos_other = 4;
                }
                if (v.getTag().equals("5") && !pos_5_isdragged){
                    pos_5.scaleAnimationIn();
                    pos_5.invalidate();
                    pos_other = 5;
                }
                if (v.getTag().equals("6") && !pos_6_isdragged){
                    pos_6.scaleAnimationIn();
                    pos_6.invalidate();
                    pos_other = 6;
                }
                if (v.getTag().equals("7") && !pos_7_isdragged){
                    pos_7.scaleAnimationIn();
                    pos_7.invalidate();
                    pos_other = 7;
                }
                if (v.getTag().equals("8") && !pos_8_isdragged){
                    pos_8.scaleAnimationIn();
                    pos_8.invalidate();
                    pos_other = 8;
                }
                if (v.getTag().equals("9") && !pos_9_isdragged){
                    pos_9.scaleAnimationIn();
                    pos_9.invalidate();
                    pos_other = 9;
                }
                if (v.getTag().equals("10") && !pos_10_isdragged){
                    pos_10.scaleAnimationIn();
                    pos_10.invalidate();
                    pos_other = 10;
                }
                if (v.getTag().equals("11") && !pos_11_isdragged){
                    pos_11.scaleAnimationIn();
                    pos_11.invalidate();
                    pos_other = 11;
                }
                if (v.getTag().equals("12") && !pos_12_isdragged){
                    pos_12.scaleAnimationIn();
                    pos_12.invalidate();
                    pos_other = 12;
                }
                if (v.getTag().equals("13") && !pos_13_isdragged){
                    pos_13.scaleAnimationIn();
                    pos_13.invalidate();
                    pos_other = 13;
                }
                if (v.getTag().equals("14") && !pos_14_isdragged){
                    pos_14.scaleAnimationIn();
                    pos_14.invalidate();
                    pos_other = 14;
                }
                if (v.getTag().equals("15") && !pos_15_isdragged){
                    pos_15.scaleAnimationIn();
                    pos_15.invalidate();
                    pos_other = 15;
                }
                if (v.getTag().equals("16") && !pos_16_isdragged){
                    pos_16.scaleAnimationIn();
                    pos_16.invalidate();
                    pos_other = 16;
                }
                if (v.getTag().equals("17") && !pos_17_isdragged){
                    pos_17.scaleAnimationIn();
                    pos_17.invalidate();
                    pos_other = 17;
                }
                // True keeps this view receiving location, exit and drop events for the current
                // drag.
                return true;

            // Movement inside a view needs no handling, since the target was already fixed on
            // entry.
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                // Clearing the target first means a drop made after leaving every position finds
                // pos_other at 0 and swaps nothing. The scale-out runs for any tag, including the
                // source, which was never scaled in.
                pos_other=0;
                if (v.getTag().equals("1")){
                    pos_1.scaleAnimationOut();
                }
                else if (v.getTag().equals("2")){
                    pos_2.scaleAnimationOut();
                }
                else if (v.getTag().equals("3")){
                    pos_3.scaleAnimationOut();
                }
                else if (v.getTag().equals("4")){
                    pos_4.scaleAnimationOut();
                }
                else if (v.getTag().equals("5")){
                    pos_5.scaleAnimationOut();
                }
                else if (v.getTag().equals("6")){
                    pos_6.scaleAnimationOut();
                }
                else if (v.getTag().equals("7")){
                    pos_7.scaleAnimationOut();
                }
                else if (v.getTag().equals("8")){
                    pos_8.scaleAnimationOut();
                }
                else if (v.getTag().equals("9")){
                    pos_9.scaleAnimationOut();
                }
                else if (v.getTag().equals("10")){
                    pos_10.scaleAnimationOut();
                }
                else if (v.getTag().equals("11")){
                    pos_11.scaleAnimationOut();
                }
                else if (v.getTag().equals("12")){
                    pos_12.scaleAnimationOut();
                }
                else if (v.getTag().equals("13")){
                    pos_13.scaleAnimationOut();
                }
                else if (v.getTag().equals("14")){
                    pos_14.scaleAnimationOut();
                }
                else if (v.getTag().equals("15")){
                    pos_15.scaleAnimationOut();
                }
                else if (v.getTag().equals("16")){
                    pos_16.scaleAnimationOut();
                }
                else if (v.getTag().equals("17")){
                    pos_17.scaleAnimationOut();
                }
                return true;

            // ENDED reaches every view that accepted the drag, whether or not a drop happened;
            // only the source view clears its flag and becomes visible again, so the next long
            // click starts from a clean state. For tags 11 to 17 the reset also needs the lineup
            // to hold more entries than the position number; for example, position 13 needs at
            // least 14 entries.
            case DragEvent.ACTION_DRAG_ENDED:
                // show the dragged position view again
                if (v.getTag().equals("1") && pos_1_isdragged){
                    pos_1_isdragged = false;
                    pos_1.setVisibility(View.VISIBLE);
                    pos_1.invalidate();
                }
                else if (v.getTag().equals("2") && pos_2_isdragged){
                    pos_2_isdragged = false;
                    pos_2.setVisibility(View.VISIBLE);
                    pos_2.invalidate();
                }
                else if (v.getTag().equals("3") && pos_3_isdragged){
                    pos_3_isdragged = false;
                    pos_3.setVisibility(View.VISIBLE);
                    pos_3.invalidate();
                }
                else if (v.getTag().equals("4") && pos_4_isdragged){
                    pos_4_isdragged = false;
                    pos_4.setVisibility(View.VISIBLE);
                    pos_4.invalidate();
                }
                else if (v.getTag().equals("5") && pos_5_isdragged){
                    pos_5_isdragged = false;
                    pos_5.setVisibility(View.VISIBLE);
                    pos_5.invalidate();
                }
                else if (v.getTag().equals("6") && pos_6_isdragged){
                    pos_6_isdragged = false;
                    pos_6.setVisibility(View.VISIBLE);
                    pos_6.invalidate();
                }
                else if (v.getTag().equals("7") && pos_7_isdragged){
                    pos_7_isdragged = false;
                    pos_7.setVisibility(View.VISIBLE);
                    pos_7.invalidate();
                }
                else if (v.getTag().equals("8") && pos_8_isdragged){
                    pos_8_isdragged = false;
                    pos_8.setVisibility(View.VISIBLE);
                    pos_8.invalidate();
                }
                else if (v.getTag().equals("9") && pos_9_isdragged){
                    pos_9_isdragged = false;
                    pos_9.setVisibility(View.VISIBLE);
                    pos_9.invalidate();
                }
                else if (v.getTag().equals("10") && pos_10_isdragged){
                    pos_10_isdragged = false;
                    pos_10.setVisibility(View.VISIBLE);
                    pos_10.invalidate();
                }
                else if (v.getTag().equals("11") && pos_11_isdragged && this.lineup.size()>11){
                    pos_11_isdragged = false;
                    pos_11.setVisibility(View.VISIBLE);
                    pos_11.invalidate();
                }
                else if (v.getTag().equals("12") && pos_12_isdragged&& this.lineup.size()>12){
                    pos_12_isdragged = false;
                    pos_12.setVisibility(View.VISIBLE);
                    pos_12.invalidate();
                }
                else if (v.getTag().equals("13") && pos_13_isdragged&& this.lineup.size()>13){
                    pos_13_isdragged = false;
                    pos_13.setVisibility(View.VISIBLE);
                    pos_13.invalidate();
                }
                else if (v.getTag().equals("14") && pos_14_isdragged&& this.lineup.size()>14){
                    pos_14_isdragged = false;
                    pos_14.setVisibility(View.VISIBLE);
                    pos_14.invalidate();
                }
                else if (v.getTag().equals("15") && pos_15_isdragged&& this.lineup.size()>15){
                    pos_15_isdragged = false;
                    pos_15.setVisibility(View.VISIBLE);
                    pos_15.invalidate();
                }
                else if (v.getTag().equals("16") && pos_16_isdragged&& this.lineup.size()>16){
                    pos_16_isdragged = false;
                    pos_16.setVisibility(View.VISIBLE);
                    pos_16.invalidate();
                }
                else if (v.getTag().equals("17") && pos_17_isdragged&& this.lineup.size()>17){
                    pos_17_isdragged = false;
                    pos_17.setVisibility(View.VISIBLE);
                    pos_17.invalidate();
                }
                return true;

            // DROP reaches only the view under the finger, which is the target. The target shrinks
            // back from its entry scale and shakes, then the source shakes, and finally the two
            // are swapped. Tags 1 to 10 animate as targets with no further condition.
            case DragEvent.ACTION_DROP:
                // animate target and source, then swap the two positions

                if (v.getTag().equals("1")){
                    pos_1.scaleAnimationOut();
                    pos_1.shakeAnimation();
                }
                else if (v.getTag().equals("2")){
                    pos_2.scaleAnimationOut();
                    pos_2.shakeAnimation();
                }
                else if (v.getTag().equals("3")){
                    pos_3.scaleAnimationOut();
                    pos_3.shakeAnimation();
                }
                else if (v.getTag().equals("4")){
                    pos_4.scaleAnimationOut();
                    pos_4.shakeAnimation();
                }
                else if (v.getTag().equals("5")){
                    pos_5.scaleAnimationOut();
                    pos_5.shakeAnimation();
                }
                else if (v.getTag().equals("6")){
                    pos_6.scaleAnimationOut();
                    pos_6.shakeAnimation();
                }
                else if (v.getTag().equals("7")){
                    pos_7.scaleAnimationOut();
                    pos_7.shakeAnimation();
                }
                else if (v.getTag().equals("8")){
                    pos_8.scaleAnimationOut();
                    pos_8.shakeAnimation();
                }
                else if (v.getTag().equals("9")){
                    pos_9.scaleAnimationOut();
                    pos_9.shakeAnimation();
                }
                else if (v.getTag().equals("10")){
                    pos_10.scaleAnimationOut();
                    pos_10.shakeAnimation();
                }
                // Targets 11 to 17 animate only when the source is also one of 11 to 17 and the
                // lineup is large enough. For example, dropping position 14 onto 12 needs more
                // than 12 entries, while dropping a position from 1 to 10 onto 12 skips this
                // target animation but still reaches the swap below.
                if (pos_11_isdragged || pos_12_isdragged || pos_13_isdragged || pos_14_isdragged || pos_15_isdragged || pos_16_isdragged || pos_17_isdragged){
                    if (v.getTag().equals("11") && this.lineup.size()>11){
                        pos_11.scaleAnimationOut();
                        pos_11.shakeAnimation();
                    }
                    else if (v.getTag().equals("12") && this.lineup.size()>12){
                        pos_12.scaleAnimationOut();
                        pos_12.shakeAnimation();
                    }
                    else if (v.getTag().equals("13") && this.lineup.size()>13){
                        pos_13.scaleAnimationOut();
                        pos_13.shakeAnimation();
                    }
                    else if (v.getTag().equals("14") && this.lineup.size()>14){
                        pos_14.scaleAnimationOut();
                        pos_14.shakeAnimation();
                    }
                    else if (v.getTag().equals("15") && this.lineup.size()>15){
                        pos_15.scaleAnimationOut();
                        pos_15.shakeAnimation();
                    }
                    else if (v.getTag().equals("16") && this.lineup.size()>16){
                        pos_16.scaleAnimationOut();
                        pos_16.shakeAnimation();
                    }
                    else if (v.getTag().equals("17") && this.lineup.size()>17){
                        pos_17.scaleAnimationOut();
                        pos_17.shakeAnimation();
                    }
                }

                // The source among 1 to 10 is found by the first flag that is set; since
                // onLongClick sets one per drag, this shakes the dragged view.
                if (pos_1_isdragged){
                    pos_1.shakeAnimation();
                }
                else if (pos_2_isdragged){
                    pos_2.shakeAnimation();
                }
                else if (pos_3_isdragged){
                    pos_3.shakeAnimation();
                }
                else if (pos_4_isdragged){
                    pos_4.shakeAnimation();
                }
                else if (pos_5_isdragged){
                    pos_5.shakeAnimation();
                }
                else if (pos_6_isdragged){
                    pos_6.shakeAnimation();
                }
                else if (pos_7_isdragged){
                    pos_7.shakeAnimation();
                }
                else if (pos_8_isdragged){
                    pos_8.shakeAnimation();
                }
                else if (pos_9_isdragged){
                    pos_9.shakeAnimation();
                }
                else if (pos_10_isdragged){
                    pos_10.shakeAnimation();
                }

                // A source from 11 to 17 shakes only when dropped on a target from 11 to 17, with
                // the same lineup size guard as above.
                if (v.getTag().equals("11") || v.getTag().equals("12") || v.getTag().equals("13") || v.getTag().equals("14") || v.getTag().equals("15") || v.getTag().equals("16") || v.getTag().equals("17")){
                    if (pos_11_isdragged && this.lineup.size()>11){
                        pos_11.shakeAnimation();
                    }
                    else if (pos_12_isdragged && this.lineup.size()>12){
                        pos_12.shakeAnimation();
                    }
                    else if (pos_13_isdragged && this.lineup.size()>13){
                        pos_13.shakeAnimation();
                    }
                    else if (pos_14_isdragged && this.lineup.size()>14){
                        pos_14.shakeAnimation();
                    }
                    else if (pos_15_isdragged && this.lineup.size()>15){
                        pos_15.shakeAnimation();
                    }
                    else if (pos_16_isdragged && this.lineup.size()>16){
                        pos_16.shakeAnimation();
                    }
                    else if (pos_17_isdragged && this.lineup.size()>17){
                        pos_17.shakeAnimation();
                    }
                }

                // Both values must name positions: pos_tapped from the long click, and pos_other
                // from the last ENTERED not followed by an EXITED. Example: a drag from 2 onto 15
                // calls makeChangesOnPosition(2, 15).
                if (pos_tapped>0 && pos_other>0){
                    makeChangesOnPosition(pos_tapped,pos_other);
                }
                // Vibration and the call to setAdvancedPositions run on every drop, including
                // drops where no swap happened because one of the positions was 0.
                vibrateIt();
                setAdvancedPositions();

                // Returning true reports the drop as handled; the framework passes this on as the
                // result seen in DRAG_ENDED.
                return true;

            // Only reached by action codes not listed above; the event is logged and then still
            // answered with true below.
            default:
                Log.e("DragDrop Example","Unknown action type received by OnDragListener.");
                break;
        }
        return true;
    }

    /**
     * Callback for passing a formation change up to the host; it is cleared in onDetach.
     */
    private Fragment_multiplayer_match_simulation_tactics_2_formation.OnChangeFormationListener mListener;

    /**
     * Receives the selected formation and tactic numbers together with integer lists for player
     * ids, tap positions, roles and a characteristic, plus two lists of doubles named for X and Y
     * locations.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation( int formationSelected, int tacticSelected, ArrayList<Integer> playersId, ArrayList<Integer> tapPositions, ArrayList<Integer> playerRoles, ArrayList<Integer> characteristic1, ArrayList<Double> gkLocationX, ArrayList<Double> gkLocationY);
    }

    /**
     * Players keyed by an integer. The map's size decides whether positions 11 to 17 are treated
     * as filled in the ENDED and DROP branches; a size of 11 disables all of them, since each
     * needs more entries than its own number.
     */
    private Map<Integer,Player_multiplayer> lineup = new HashMap<Integer,Player_multiplayer>();
    /**
     * Views for positions 1 to 17, matched to events by the view tag string of the same number;
     * each supports scale-in, scale-out and shake animations and is hidden while it is the drag
     * source.
     */
    private CustomPositionView_multiplayer pos_1,pos_2,pos_3,pos_4,pos_5,pos_6,pos_7,pos_8,pos_9,pos_10,pos_11,pos_12,pos_13,pos_14,pos_15,pos_16,pos_17;

    /**
     * Index of the tab being shown; together with isHome it decides in onLongClick whether
     * dragging is allowed.
     */
    private int tabChosen;
    private boolean isHome;
    /**
     * One flag per position marking the drag source. onLongClick sets one, DRAG_ENDED clears it,
     * and onDrag uses them to tell the source from targets.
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
     * Source position of the current drag, 1 to 17, set in onLongClick; 0 means no source and
     * blocks the swap.
     */
    private int pos_tapped = 0;
    /**
     * Target position under the drag, set on ENTERED and reset to 0 on EXITED; 0 blocks the swap
     * at drop time.
     */
    private int pos_other = 0;

    /**
     * Only defers to the Fragment implementation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach keeps this fragment from calling into a host it no
        // longer belongs to.
        mListener = null;
    }
}
