/*
 * A fragment that lets the user rearrange seventeen lineup slots by long-press drag and drop. A
 * long click, allowed only for certain pairs of mode and reversedOrder, records the source slot
 * number in dragSourceIndex, calls markDragged and starts a platform drag whose plain-text clip
 * carries that number. Every slot view gets the drag events through onDrag, tells itself apart by
 * its String tag "1" to "17", and reads the shared draggedSlotN flags and indices to decide
 * whether it hides, scales, shakes or restores. A drop with both indices set passes them to
 * makeChangesOnPosition, then setAdvancedPositions runs.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves as the long-click, click and drag listener for all seventeen slot views, so
 * every handler has to branch on the view's tag rather than on the view object.
 */
public class StatsFragments extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    private Context context;
    private LineupListener callback;
    /**
     * Together with reversedOrder this gates dragging: a long click starts a drag only for mode 0
     * with reversedOrder true, or mode 1 with reversedOrder false; any other mode value always
     * blocks it.
     */
    private int mode;
    private boolean reversedOrder;
    private boolean animationsEnabled = true;
    /**
     * Slot views numbered to match the tags "1" to "17"; slots 1 to 10 react to drops without
     * conditions, while slots 11 to 17 are also gated by the size of substitutes.
     */
    private CustomPositionView slot1View, slot2View, slot3View, slot4View, slot5View, slot6View, slot7View, slot8View,
            slot9View, slot10View, slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;
    /**
     * Only its size is read here: a bench slot 11 to 17 takes part in a drop only when the list is
     * long enough for that slot, e.g. with 3 substitutes slot 13 needs size > 3 and is skipped.
     */
    private ArrayList substitutes = new ArrayList<>();
    private TextView budgetText;
    /**
     * A flag marks its slot as the source of the current drag; onDrag hides that slot on start,
     * keeps it from becoming its own drop target, and clears the flag in ACTION_DRAG_ENDED for
     * that slot's view.
     */
    private boolean draggedSlot1 = false, draggedSlot2 = false, draggedSlot3 = false, draggedSlot4 = false, draggedSlot5 = false, draggedSlot6 = false,
            draggedSlot7 = false, draggedSlot8 = false, draggedSlot9 = false, draggedSlot10 = false, draggedSlot11 = false,
            draggedSlot12 = false, draggedSlot13 = false, draggedSlot14 = false, draggedSlot15 = false, draggedSlot16 = false, draggedSlot17 = false;
    /**
     * One-based slot numbers with 0 meaning none; dragSourceIndex is set by onLongClick,
     * dropTargetIndex by entering a slot and reset to 0 on exit and after each drop (the drop
     * target gets no exit), and a drop applies a change only when both are non-zero.
     */
    private int dragSourceIndex = 0, dropTargetIndex = 0;
    protected LinearLayout fieldContainer;

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach callback is null, so any code that calls it later has to check for null
        // first.
        callback = null; // avoid leaking the host
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Each registered slot view receives the events of a drag, so every branch compares v's
        // tag with a slot number before touching that slot.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags carrying plain text, as built by onLongClick, are accepted; returning
                // false here means this view gets no further events for this drag.
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Only the source slot hides, so the shadow looks lifted off the field:
                    // long-pressing tag "4" set draggedSlot4, so only slot4View turns invisible
                    // and other views fall through.
                    if (v.getTag().equals("1") && draggedSlot1) {
                        slot1View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("2") && draggedSlot2) {
                        slot2View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("3") && draggedSlot3) {
                        slot3View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("4") && draggedSlot4) {
                        slot4View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("5") && draggedSlot5) {
                        slot5View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("6") && draggedSlot6) {
                        slot6View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("7") && draggedSlot7) {
                        slot7View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("8") && draggedSlot8) {
                        slot8View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("9") && draggedSlot9) {
                        slot9View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("10") && draggedSlot10) {
                        slot10View.setVisibility(View.INVISIBLE);

                        v.invalidate();
                    } else if (v.getTag().equals("11") && draggedSlot11) {
                        slot11View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("12") && draggedSlot12) {
                        slot12View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("13") && draggedSlot13) {
                        slot13View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("14") && draggedSlot14) {
                        slot14View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("15") && draggedSlot15) {
                        slot15View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("16") && draggedSlot16) {
                        slot16View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    } else if (v.getTag().equals("17") && draggedSlot17) {
                        slot17View.setVisibility(View.INVISIBLE);
                        v.invalidate();
                    }
                    // This sits outside the tag chain, so every slot view that accepts the start
                    // calls vibrateIt, not only the source.
                    vibrateIt();
                    return true;
                }
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                // The !draggedSlotN test keeps the source from becoming its own target, so
                // hovering it leaves dropTargetIndex as it was; since a tag matches only one slot,
                // at most one of these separate ifs runs.
                if (v.getTag().equals("1") && !draggedSlot1) {
                    slot1View.scaleIn();

                    slot1View.invalidate();
                    dropTargetIndex = 1;
                }

                if (v.getTag().equals("2") && !draggedSlot2) {
                    slot2View.scaleIn();

                    slot2View.invalidate();
                    dropTargetIndex = 2;
                }

                if (v.getTag().equals("3") && !draggedSlot3) {
                    slot3View.scaleIn();

                    slot3View.invalidate();
                    dropTargetIndex = 3;
                }

                if (v.getTag().equals("4") && !draggedSlot4) {
                    slot4View.scaleIn();

                    slot4View.invalidate();
                    dropTargetIndex = 4;
                }

                if (v.getTag().equals("5") && !draggedSlot5) {
                    slot5View.scaleIn();

                    slot5View.invalidate();
                    dropTargetIndex = 5;
                }

                if (v.getTag().equals("6") && !draggedSlot6) {
                    slot6View.scaleIn();

                    slot6View.invalidate();
                    dropTargetIndex = 6;
                }
                if (v.getTag().equals("7") && !draggedSlot7) {
                    slot7View.scaleIn();

                    slot7View.invalidate();
                    dropTargetIndex = 7;
                }
                if (v.getTag().equals("8") && !draggedSlot8) {
                    slot8View.scaleIn();

                    slot8View.invalidate();
                    dropTargetIndex = 8;
                }
                if (v.getTag().equals("9") && !draggedSlot9) {
                    slot9View.scaleIn();

                    slot9View.invalidate();
                    dropTargetIndex = 9;
                }
                if (v.getTag().equals("10") && !draggedSlot10) {
                    slot10View.scaleIn();

                    slot10View.invalidate();
                    dropTargetIndex = 10;
                }
                if (v.getTag().equals("11") && !draggedSlot11) {
                    slot11View.scaleIn();

                    slot11View.invalidate();
                    dropTargetIndex = 11;
                }
                if (v.getTag().equals("12") && !draggedSlot12) {
                    slot12View.scaleIn();

                    slot12View.invalidate();
                    dropTargetIndex = 12;
                }
                if (v.getTag().equals("13") && !draggedSlot13) {
                    slot13View.scaleIn();

                    slot13View.invalidate();
                    dropTargetIndex = 13;
                }
                if (v.getTag().equals("14") && !draggedSlot14) {
                    slot14View.scaleIn();

                    slot14View.invalidate();
                    dropTargetIndex = 14;
                }
                if (v.getTag().equals("15") && !draggedSlot15) {
                    slot15View.scaleIn();

                    slot15View.invalidate();
                    dropTargetIndex = 15;
                }
                if (v.getTag().equals("16") && !draggedSlot16) {
                    slot16View.scaleIn();

                    slot16View.invalidate();
                    dropTargetIndex = 16;
                }
                if (v.getTag().equals("17") && !draggedSlot17) {
                    slot17View.scaleIn();

                    slot17View.invalidate();
                    dropTargetIndex = 17;
                }
                return true;
            // Returning true keeps this view receiving events; location is not used.
            case DragEvent.ACTION_DRAG_LOCATION:

                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                // Cleared before scaling back so a release right after leaving a slot finds 0 and
                // applies no change at the check below.
                dropTargetIndex = 0;
                if (v.getTag().equals("1")) {
                    slot1View.scaleOut();

                } else if (v.getTag().equals("2")) {
                    slot2View.scaleOut();
                } else if (v.getTag().equals("3")) {
                    slot3View.scaleOut();
                } else if (v.getTag().equals("4")) {
                    slot4View.scaleOut();
                } else if (v.getTag().equals("5")) {
                    slot5View.scaleOut();
                } else if (v.getTag().equals("6")) {
                    slot6View.scaleOut();
                } else if (v.getTag().equals("7")) {
                    slot7View.scaleOut();
                } else if (v.getTag().equals("8")) {
                    slot8View.scaleOut();
                } else if (v.getTag().equals("9")) {
                    slot9View.scaleOut();
                } else if (v.getTag().equals("10")) {
                    slot10View.scaleOut();
                } else if (v.getTag().equals("11")) {
                    slot11View.scaleOut();
                } else if (v.getTag().equals("12")) {
                    slot12View.scaleOut();
                } else if (v.getTag().equals("13")) {
                    slot13View.scaleOut();
                } else if (v.getTag().equals("14")) {
                    slot14View.scaleOut();
                } else if (v.getTag().equals("15")) {
                    slot15View.scaleOut();
                } else if (v.getTag().equals("16")) {
                    slot16View.scaleOut();
                } else if (v.getTag().equals("17")) {
                    slot17View.scaleOut();
                }
                return true;
            case DragEvent.ACTION_DROP:
                // reset and shake the drop target
                if (v.getTag().equals("1")) {
                    slot1View.scaleOut();
                    slot1View.shakeViews();
                } else if (v.getTag().equals("2")) {
                    slot2View.scaleOut();
                    slot2View.shakeViews();
                } else if (v.getTag().equals("3")) {
                    slot3View.scaleOut();
                    slot3View.shakeViews();
                } else if (v.getTag().equals("4")) {
                    slot4View.scaleOut();
                    slot4View.shakeViews();
                } else if (v.getTag().equals("5")) {
                    slot5View.scaleOut();
                    slot5View.shakeViews();
                } else if (v.getTag().equals("6")) {
                    slot6View.scaleOut();
                    slot6View.shakeViews();
                } else if (v.getTag().equals("7")) {
                    slot7View.scaleOut();
                    slot7View.shakeViews();
                } else if (v.getTag().equals("8")) {
                    slot8View.scaleOut();
                    slot8View.shakeViews();
                } else if (v.getTag().equals("9")) {
                    slot9View.scaleOut();
                    slot9View.shakeViews();
                } else if (v.getTag().equals("10")) {
                    slot10View.scaleOut();
                    slot10View.shakeViews();
                }
                // Bench targets react only when the drag began on a bench slot and the bench is
                // long enough: tag "11" to "17" needs size > slot minus 10, e.g. tag "12" with 2
                // substitutes fails 2 > 2.
                if (draggedSlot11 || draggedSlot12 || draggedSlot13 || draggedSlot14 || draggedSlot15 || draggedSlot16 || draggedSlot17) {
                    if (v.getTag().equals("11") && substitutes.size() > 1) {
                        slot11View.scaleOut();
                        slot11View.shakeViews();
                    } else if (v.getTag().equals("12") && substitutes.size() > 2) {
                        slot12View.scaleOut();
                        slot12View.shakeViews();
                    } else if (v.getTag().equals("13") && substitutes.size() > 3) {
                        slot13View.scaleOut();
                        slot13View.shakeViews();
                    } else if (v.getTag().equals("14") && substitutes.size() > 4) {
                        slot14View.scaleOut();
                        slot14View.shakeViews();
                    } else if (v.getTag().equals("15") && substitutes.size() > 5) {
                        slot15View.scaleOut();
                        slot15View.shakeViews();
                    } else if (v.getTag().equals("16") && substitutes.size() > 6) {
                        slot16View.scaleOut();
                        slot16View.shakeViews();
                    } else if (v.getTag().equals("17") && substitutes.size() > 7) {
                        slot17View.scaleOut();
                        slot17View.shakeViews();
                    }
                }
                // shake the dragged source
                if (draggedSlot1) {
                    slot1View.shakeViews();
                } else if (draggedSlot2) {
                    slot2View.shakeViews();
                } else if (draggedSlot3) {
                    slot3View.shakeViews();
                } else if (draggedSlot4) {
                    slot4View.shakeViews();
                } else if (draggedSlot5) {
                    slot5View.shakeViews();
                } else if (draggedSlot6) {
                    slot6View.shakeViews();
                } else if (draggedSlot7) {
                    slot7View.shakeViews();
                } else if (draggedSlot8) {
                    slot8View.shakeViews();
                } else if (draggedSlot9) {
                    slot9View.shakeViews();
                } else if (draggedSlot10) {
                    slot10View.shakeViews();
                }
                // When the drop lands on a bench slot, the bench source shakes under the same size
                // rule as the targets above, checked in slot order so only the first match shakes.
                if (v.getTag().equals("11") || v.getTag().equals("12") || v.getTag().equals("13") || v.getTag().equals("14") || v.getTag().equals("15") || v.getTag().equals("16") || v.getTag().equals("17")) {
                    if (draggedSlot11 && substitutes.size() > 1) {
                        slot11View.shakeViews();
                    } else if (draggedSlot12 && substitutes.size() > 2) {
                        slot12View.shakeViews();
                    } else if (draggedSlot13 && substitutes.size() > 3) {
                        slot13View.shakeViews();
                    } else if (draggedSlot14 && substitutes.size() > 4) {
                        slot14View.shakeViews();
                    } else if (draggedSlot15 && substitutes.size() > 5) {
                        slot15View.shakeViews();
                    } else if (draggedSlot16 && substitutes.size() > 6) {
                        slot16View.shakeViews();
                    } else if (substitutes.size() > 7) {
                        slot17View.shakeViews();
                    }
                }
                // Example: dragging slot 3 onto slot 7 calls makeChangesOnPosition(3, 7); leaving
                // 7 and releasing on slot 3 itself finds dropTargetIndex 0, so nothing is changed.
                if (dragSourceIndex > 0 && dropTargetIndex > 0) {
                    makeChangesOnPosition(dragSourceIndex, dropTargetIndex);
                }
                dropTargetIndex = 0;
                vibrateIt();
                // This runs on every drop, whether or not a position change was applied.
                setAdvancedPositions();
                return true;
            // ACTION_DRAG_ENDED reaches each view that accepted the start; only the source slot's
            // view restores visibility and clears its flag, so the next long click starts with no
            // source flags left from this slot.
            case DragEvent.ACTION_DRAG_ENDED:
                if (v.getTag().equals("1") && draggedSlot1) {
                    draggedSlot1 = false;
                    slot1View.setVisibility(View.VISIBLE);
                    slot1View.invalidate();
                } else if (v.getTag().equals("2") && draggedSlot2) {
                    draggedSlot2 = false;
                    slot2View.setVisibility(View.VISIBLE);

                    slot2View.invalidate();
                } else if (v.getTag().equals("3") && draggedSlot3) {
                    draggedSlot3 = false;
                    slot3View.setVisibility(View.VISIBLE);

                    slot3View.invalidate();
                } else if (v.getTag().equals("4") && draggedSlot4) {
                    draggedSlot4 = false;
                    slot4View.setVisibility(View.VISIBLE);

                    slot4View.invalidate();
                } else if (v.getTag().equals("5") && draggedSlot5) {
                    draggedSlot5 = false;
                    slot5View.setVisibility(View.VISIBLE);

                    slot5View.invalidate();
                } else if (v.getTag().equals("6") && draggedSlot6) {
                    draggedSlot6 = false;
                    slot6View.setVisibility(View.VISIBLE);

                    slot6View.invalidate();
                } else if (v.getTag().equals("7") && draggedSlot7) {
                    draggedSlot7 = false;
                    slot7View.setVisibility(View.VISIBLE);

                    slot7View.invalidate();
                } else if (v.getTag().equals("8") && draggedSlot8) {
                    draggedSlot8 = false;
                    slot8View.setVisibility(View.VISIBLE);

                    slot8View.invalidate();
                } else if (v.getTag().equals("9") && draggedSlot9) {
                    draggedSlot9 = false;
                    slot9View.setVisibility(View.VISIBLE);

                    slot9View.invalidate();
                } else if (v.getTag().equals("10") && draggedSlot10) {
                    draggedSlot10 = false;
                    slot10View.setVisibility(View.VISIBLE);

                    slot10View.invalidate();
                } else if (v.getTag().equals("11") && draggedSlot11 && !substitutes.isEmpty()) {
                    draggedSlot11 = false;
                    slot11View.setVisibility(View.VISIBLE);

                    slot11View.invalidate();
                } else if (v.getTag().equals("12") && draggedSlot12 && substitutes.size() > 1) {
                    draggedSlot12 = false;
                    slot12View.setVisibility(View.VISIBLE);

                    slot12View.invalidate();
                } else if (v.getTag().equals("13") && draggedSlot13 && substitutes.size() > 2) {
                    draggedSlot13 = false;
                    slot13View.setVisibility(View.VISIBLE);

                    slot13View.invalidate();
                } else if (v.getTag().equals("14") && draggedSlot14 && substitutes.size() > 3) {
                    draggedSlot14 = false;
                    slot14View.setVisibility(View.VISIBLE);

                    slot14View.invalidate();
                } else if (v.getTag().equals("15") && draggedSlot15 && substitutes.size() > 4) {
                    draggedSlot15 = false;
                    slot15View.setVisibility(View.VISIBLE);

                    slot15View.invalidate();
                } else if (v.getTag().equals("16") && draggedSlot16 && substitutes.size() > 5) {
                    draggedSlot16 = false;
                    slot16View.setVisibility(View.VISIBLE);

                    slot16View.invalidate();
                } else if (v.getTag().equals("17") && draggedSlot17 && substitutes.size() > 6) {
                    draggedSlot17 = false;
                    slot17View.setVisibility(View.VISIBLE);

                    slot17View.invalidate();
                }
                return true;
            default:
                // Unrecognised actions are only logged and then fall through to return true.
                Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                break;
        }

        return true;
    }

    @Override
    public boolean onLongClick(View view) {
        // Example: mode 1 with reversedOrder true fails both tests, so false is returned and the
        // long click is not consumed.
        if ((mode == 0 && reversedOrder) || (mode == 1 && !reversedOrder)) {
            // The tag must be a numeric string; a tag that is not one makes Integer.parseInt throw
            // NumberFormatException before any drag state is set.
            int youTag = Integer.parseInt(String.valueOf(view.getTag()));
            dragSourceIndex = youTag;
            markDragged(youTag);
            // The clip text repeats the slot number, but onDrag checks only its MIME type and
            // takes the source from dragSourceIndex instead.
            ClipData dragData = ClipData.newPlainText("pos", String.valueOf(youTag));
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The view itself is passed as local state, and flags 0 keeps the drag inside this
            // app's window.
            ViewCompat.startDragAndDrop(view, dragData, shadowBuilder, view, 0);
            vibrateIt();
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host to receive the full lineup state in one call; the fragment holds it
     * in callback, which onDetach sets to null.
     */
    public interface LineupListener {
        void onLineupChanged(boolean deleteQnP, int errors, int mostUsedPlayer,
                             HashMap mostUsedSmartPlayers, HashMap quotesAndPositions, ArrayList m_team1PositionsRef,
                             ArrayList quotesRef, ArrayList injuredPlayers, ArrayList suspendedPlayers, ArrayList team1Ref,
                             ArrayList playersNormal, HashMap playerMap,
                             HashMap ratingMap, ArrayList rtIsMain);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getContextNullSafety is called only while context is still null, so a context already
        // set is kept across repeated view creation.
        if (context == null) {
            getContextNullSafety();
        }
    }


}
