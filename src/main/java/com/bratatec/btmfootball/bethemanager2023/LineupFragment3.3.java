/*
 * Shows a match lineup as position views that the user rearranges by long-press drag, and moves
 * those views on the pitch according to per-slot tactical roles. dragDropSetup attaches this
 * fragment as the long-click and drag listener. commitChanges takes a source index and a target
 * index. Indices below 11 address playersBySlot under key index+1, and indices of 11 and up
 * address substitutes at offset index-11. It rebinds both views, updates the shared maps and
 * lists, stores each substitution through the database helpers, rebuilds derived state and reports
 * everything to callback. changeToAdvancedPosition reads formationId and the roles in advanceState
 * to choose which views to animate.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

// Fragment that lays out the lineup pitch and handles drag-and-drop of players between slots.
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {
    /**
     * Position index handed to slot1View when binding or animating. row2Index to row8Index play
     * the same part for slot4View to slot10View in commitChanges and changeToAdvancedPosition.
     */
    private int row1Index;
    /**
     * slot2Index, slot3Index and slot11Index to slot17Index are the indices bound with the views
     * of the same number. slot13View is the exception and uses activeSlotIndex.
     */
    private int slot2Index;
    private int slot3Index;
    private int row2Index;
    private int row3Index;
    private int row4Index;
    private int row5Index;
    private int row6Index;
    private int row7Index;
    private int row8Index;
    private int slot11Index;
    private int slot12Index;

    /**
     * Bound with slot13View in commitChanges, where a slot13Index would otherwise go.
     */
    private int activeSlotIndex;

    private int slot14Index;
    private int slot15Index;
    private int slot16Index;
    private int slot17Index;

    /**
     * Selects which block of changeToAdvancedPosition runs. A value outside 1 to 11 animates
     * nothing.
     */
    private int formationId;

    // ids of the players that came on as substitutes
    private ArrayList formationNames;
    /**
     * Starting players keyed from 1: pitch index i lives under key i+1, so index 0 reads key 1 and
     * index 10 reads key 11.
     */
    private HashMap playersBySlot = new HashMap<>();
    /**
     * Bench players in display order. Bench index 11 reads element 0 and index 17 reads element 6,
     * and a substitution removes one element, which shifts the later ones down.
     */
    private ArrayList substitutes = new ArrayList<>();

    private HashMap currentSlotMap = new HashMap<>();
    private HashMap altSlotIds = new HashMap<>();

    /**
     * Both lists are sent with the callback after collectPlayerIds has run in commitChanges.
     */
    private ArrayList homeIdList = new ArrayList<>();
    private ArrayList awayIdList = new ArrayList<>();

    /**
     * In the bench-to-pitch branch this list receives the entering player's name and awayBenchList
     * receives the leaving player's name. The pitch-to-bench branch adds them the other way round.
     */
    private ArrayList homeBenchList = new ArrayList<>();

    private ArrayList awayBenchList = new ArrayList<>();
    /**
     * Chooses which counter checkIfsubValid reads: dragIndex when true, columnCount when false.
     */
    private boolean isHomeSide;
    private HashMap homeLineup;
    private HashMap awayLineup;
    /**
     * Remaining-substitution counter that is decremented when mode is 0. It is shown in
     * subsLeftLabel and saved together with columnCount.
     */
    private int dragIndex;
    /**
     * Counter decremented instead of dragIndex when mode is not 0.
     */
    private int columnCount;
    private TextView attackingMidLabel;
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
    private CustomPositionView slot11View;
    private CustomPositionView slot12View;
    private CustomPositionView slot13View;
    private CustomPositionView slot14View;
    private CustomPositionView slot15View;
    private CustomPositionView slot16View;
    private CustomPositionView slot17View;

    /**
     * A value of 0 charges a substitution to dragIndex, and any other value charges it to
     * columnCount.
     */
    private int mode;
    /**
     * Set true only by the two substitution branches of commitChanges and never reset in this
     * code, so once true it stays true in every later callback.
     */
    boolean hasChanges = false;
    private Button cancelButton;
    private Button selectStyleButton;
    private TextView subsLeftLabel;

    /**
     * Pitch size used for animation offsets. While both stay 0, every offset in
     * animatePositionShift is 0 and the views do not move.
     */
    float pitchWidth = 0;

    float pitchHeight = 0;

    /**
     * Receives the whole lineup state at the end of every commitChanges, so it must be set before
     * any drop is committed.
     */
    private FormationChangeListener callback;

    /**
     * Per-slot roles read by changeToAdvancedPosition. It has no initializer, so it must be
     * assigned before that method runs.
     */
    private Formation advanceState;
    /**
     * The formations and roles of awaySquad and homeSquad go out with the callback after each
     * commit.
     */
    private Formation awaySquad = new Formation();

    private Formation homeSquad = new Formation();

    /**
     * Stored with both remaining-substitution counters by MatchSubsDbHelper after each
     * substitution.
     */
    private String formationName = "";
    private String seasonId = "";

    /**
     * Field copies of the drag endpoints. commitChanges takes parameters of the same names and
     * clears these fields to 0 when it finishes.
     */
    private int dragSourceIndex = 0, dropTargetIndex = 0;
	
	
    /**
     * For the current formationId, each listed slot whose role is 1 is animated by animateByTactic
     * and each whose role is -1 by animateSlotMove, both with that slot's position index. Any
     * other role leaves the view where it is. Many blocks check only one role value for a slot;
     * formation 2, for example, checks role 1 for slots 1 and 4 and role -1 for slots 9 and 10.
     */
    private void changeToAdvancedPosition() {
       
        // Formation 1 passes literal indices instead of the row fields, so slot5View goes to 6 and
        // slot10View goes to 14.
        if (formationId == 1) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, 1);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, 5);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, 6);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, 6);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, 7);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, 7);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, 9);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, 9);

            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, 10);
            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, 10);
            }
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, 12);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, 14);
        }
        if (formationId ==2) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 3) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);

            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 4) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);

            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);

            }

            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);

        }
        if (formationId ==5) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) animateByTactic(slot6View, row4Index);
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Formation 6 moves only slots 1 and 5, and only when their role is 1.
        if (formationId ==6) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
        }
        if (formationId == 7) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot5Role() == 1) animateByTactic(slot5View, row3Index);
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1) {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);
            }
            if (advanceState.getSlot8Role() == 1) {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == 1)
                animateByTactic(slot9View, row7Index);
            else if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Formations 8, 9 and 10 first call moveTo3_CB_positions. Formations 8 and 9 then handle
        // slot 4 for both role values instead of role 1 alone.
        if (formationId == 8) {
            moveTo3_CB_positions();
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            else if (advanceState.getSlot4Role() == -1) animateSlotMove(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1)
            {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1)
            {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == 1)
            {
                animateByTactic(slot8View, row6Index);

            } else if (advanceState.getSlot8Role() == -1) {
                animateSlotMove(slot8View, row6Index);

            }
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 9) {
            moveTo3_CB_positions();
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            else if (advanceState.getSlot4Role() == -1) animateSlotMove(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1)
            {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == 1)
            {
                animateByTactic(slot7View, row5Index);

            } else if (advanceState.getSlot7Role() == -1) {
                animateSlotMove(slot7View, row5Index);

            }
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        if (formationId == 10) {
            moveTo3_CB_positions();
            // Formation 10 moves slots 4 to 7 whatever their roles, and checks a role only for
            // slot 9.
            animateSlotMove(slot4View, row2Index);
            animateSlotMove(slot5View, row3Index);
            animateByTactic(slot6View, row4Index);
            animateByTactic(slot7View, row5Index);
            if (advanceState.getSlot9Role() == -1)
                animateSlotMove(slot9View, row7Index);
        }
        if (formationId == 11) {
            if (advanceState.getSlot1Role() == 1) animateByTactic(slot1View, row1Index);
            if (advanceState.getSlot4Role() == 1) animateByTactic(slot4View, row2Index);
            if (advanceState.getSlot5Role() == 1) {
                animateByTactic(slot5View, row3Index);
            } else if (advanceState.getSlot5Role() == -1) {
                animateSlotMove(slot5View, row3Index);
            }
            if (advanceState.getSlot6Role() == 1) {
                animateByTactic(slot6View, row4Index);
            } else if (advanceState.getSlot6Role() == -1) {
                animateSlotMove(slot6View, row4Index);
            }
            if (advanceState.getSlot7Role() == -1) animateSlotMove(slot7View, row5Index);
            if (advanceState.getSlot8Role() == -1)
                animateSlotMove(slot8View, row6Index);
            if (advanceState.getSlot9Role() == -1) animateSlotMove(slot9View, row7Index);
            if (advanceState.getSlot10Role() == -1)
                animateSlotMove(slot10View, row8Index);
        }
        // Runs after the formation blocks, so for formations 3, 9 and 10 moveTo3_ATK_positions
        // receives the slot 8 and slot 10 roles once the per-slot animations have been started.
        if (formationId == 3 || formationId == 9 || formationId == 10)
            moveTo3_ATK_positions(advanceState.getSlot8Role(), advanceState.getSlot10Role());
    }

    /**
     *
     * @return whether the current side still has substitutions left
     */
    private boolean checkIfsubValid() {
        // On the home side the result is false once dragIndex drops below 1. On the away side it
        // is true while columnCount is at least 1. So an away side with columnCount 0 gets false,
        // and a home side with dragIndex 2 gets true whatever columnCount holds.
        if (isHomeSide && dragIndex < 1) return false;
        return isHomeSide || !(columnCount < 1);
    }

    /**
     * Fetches both players first, then rebinds the target view with the dragged player and the
     * source view with the displaced one, then updates the data according to which side of 11 each
     * index falls. When both indices are bench indices, no map or list changes, but the views are
     * still rebound and the callback still fires.
     */
    private void commitChanges(int dragSourceIndex, int dropTargetIndex) {

        Player playerDuringDrag;
        Player playerDuringDrop;

        // Source index 3 reads playersBySlot key 4, and source index 13 reads substitutes element
        // 2.
        if ((dragSourceIndex < 11)
        ) {
            playerDuringDrag = (Player) playersBySlot.get(dragSourceIndex + 1);
        } else {
            playerDuringDrag = (Player) substitutes.get((dragSourceIndex - 11));
        }

        if ((dropTargetIndex < 11)

        ) {
            playerDuringDrop = (Player) playersBySlot.get(dropTargetIndex + 1);
        } else {
            playerDuringDrop = (Player) substitutes.get((dropTargetIndex - 11));
        }


        // Views slot1View to slot17View match indices 1 to 17. Index 0 matches no branch, so no
        // view is rebound for it.
        if (dropTargetIndex == 1) {
            slot1View.bindPlayerNamed(playerDuringDrag, row1Index);
        } else if (dropTargetIndex == 2) {
            slot2View.bindPlayerNamed(playerDuringDrag, slot2Index);
        } else if (dropTargetIndex == 3) {
            slot3View.bindPlayerNamed(playerDuringDrag, slot3Index);
        } else if (dropTargetIndex == 4) {
            slot4View.bindPlayerNamed(playerDuringDrag, row2Index);
        } else if (dropTargetIndex == 5) {
            slot5View.bindPlayerNamed(playerDuringDrag, row3Index);
        } else if (dropTargetIndex == 6) {
            slot6View.bindPlayerNamed(playerDuringDrag, row4Index);
        } else if (dropTargetIndex == 7) {
            slot7View.bindPlayerNamed(playerDuringDrag, row5Index);
        } else if (dropTargetIndex == 8) {
            slot8View.bindPlayerNamed(playerDuringDrag, row6Index);
        } else if (dropTargetIndex == 9) {
            slot9View.bindPlayerNamed(playerDuringDrag, row7Index);
        } else if (dropTargetIndex == 10) {
            slot10View.bindPlayerNamed(playerDuringDrag, row8Index);
        } else if (dropTargetIndex == 11) {
            slot11View.bindPlayerNamed(playerDuringDrag, slot11Index);
        } else if (dropTargetIndex == 12) {
            slot12View.bindPlayerNamed(playerDuringDrag, slot12Index);
        } else if (dropTargetIndex == 13) {
            slot13View.bindPlayerNamed(playerDuringDrag, activeSlotIndex);
        } else if (dropTargetIndex == 14) {
            slot14View.bindPlayerNamed(playerDuringDrag, slot14Index);
        } else if (dropTargetIndex == 15) {
            slot15View.bindPlayerNamed(playerDuringDrag, slot15Index);
        } else if (dropTargetIndex == 16) {
            slot16View.bindPlayerNamed(playerDuringDrag, slot16Index);
        } else if (dropTargetIndex == 17) {
            slot17View.bindPlayerNamed(playerDuringDrag, slot17Index);
        }


        // Same index-to-view mapping for the source, binding the player that stood at the target
        // so the two views show the exchange.
        if (dragSourceIndex == 1) {
            slot1View.bindPlayerNamed(playerDuringDrop, row1Index);
        } else if (dragSourceIndex == 2) {
            slot2View.bindPlayerNamed(playerDuringDrop, slot2Index);
        } else if (dragSourceIndex == 3) {
            slot3View.bindPlayerNamed(playerDuringDrop, slot3Index);
        } else if (dragSourceIndex == 4) {
            slot4View.bindPlayerNamed(playerDuringDrop, row2Index);
        } else if (dragSourceIndex == 5) {
            slot5View.bindPlayerNamed(playerDuringDrop, row3Index);
        } else if (dragSourceIndex == 6) {
            slot6View.bindPlayerNamed(playerDuringDrop, row4Index);
        } else if (dragSourceIndex == 7) {
            slot7View.bindPlayerNamed(playerDuringDrop, row5Index);
        } else if (dragSourceIndex == 8) {
            slot8View.bindPlayerNamed(playerDuringDrop, row6Index);
        } else if (dragSourceIndex == 9) {
            slot9View.bindPlayerNamed(playerDuringDrop, row7Index);
        } else if (dragSourceIndex == 10) {
            slot10View.bindPlayerNamed(playerDuringDrop, row8Index);
        } else if (dragSourceIndex == 11) {
            slot11View.bindPlayerNamed(playerDuringDrop, slot11Index);
        } else if (dragSourceIndex == 12) {
            slot12View.bindPlayerNamed(playerDuringDrop, slot12Index);
        } else if (dragSourceIndex == 13) {
            slot13View.bindPlayerNamed(playerDuringDrop, activeSlotIndex);
        } else if (dragSourceIndex == 14) {
            slot14View.bindPlayerNamed(playerDuringDrop, slot14Index);
        } else if (dragSourceIndex == 15) {
            slot15View.bindPlayerNamed(playerDuringDrop, slot15Index);
        } else if (dragSourceIndex == 16) {
            slot16View.bindPlayerNamed(playerDuringDrop, slot16Index);
        } else if (this.dragSourceIndex == 17) {
            slot17View.bindPlayerNamed(playerDuringDrop, slot17Index);
        }

        // When both indices are on the pitch, the two map entries simply exchange players. No
        // substitution is counted and hasChanges is left untouched.
        if ((dropTargetIndex < 11)
                && (dragSourceIndex < 11)
        ) {
            // swap two players on the pitch
            playersBySlot.put(dragSourceIndex + 1, playerDuringDrop);
            playersBySlot.put(dropTargetIndex + 1, playerDuringDrag);

        } else if (dropTargetIndex < 11)
        {
            // a bench player is dropped onto a pitch slot
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            homeBenchList.add(playerDuringDrag.getName());
            awayBenchList.add(playerDuringDrop.getName());

            // The entering bench player takes the target key and is removed from substitutes at
            // its bench offset. The player leaving the pitch is not added back to substitutes, so
            // the bench list shrinks by one.
            playersBySlot.put(dropTargetIndex + 1, playerDuringDrag);

            substitutes.remove((dragSourceIndex - 11));
            // The entering player's squad slot is recorded in formationNames, which goes out with
            // the callback.
            formationNames.add(playerDuringDrag.getSquadSlot());

            hasChanges = true;

            // Fee for the player leaving the pitch: round(marketValue * injury / 100), computed in
            // double before the int cast. For example, 2000 and 5 give 100.
            int salaryFee = (int) Math.round(((double) playerDuringDrop.getMarketValue() * playerDuringDrop.getInjury()) / 100);

                // Writes the leaving player's rating, fitness, harmony (fatigue plus 0.5),
                // appearance count and morale, plus the fee under his shirt number, then closes
                // the helper.
                GameDatabaseHelper db = new GameDatabaseHelper(getContextNullSafety());
                db.addPlayerRating(playerDuringDrop.getSquadSlot(), playerDuringDrop.getConfidence());
                db.updatePlayerFitness(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFitness());
                db.updateSquadHarmony(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFatigue()+0.5); //update harmony
                db.incrementAppearances(playerDuringDrop.getSquadSlot());
                db.updatePlayerMoral(playerDuringDrop.getSquadSlot(), playerDuringDrop.getForm()); //update happiness
                db.addTeamSalaries(salaryFee, playerDuringDrop.getShirtNumber());
                db.close();

            // Charges the substitution to the counter that mode selects and shows the new count; a
            // dragIndex of 3 becomes 2.
            if (mode == 0) {
                dragIndex--;
                subsLeftLabel.setText(formatter.format(dragIndex));
            } else {
                columnCount--;
                subsLeftLabel.setText(formatter.format(columnCount));

            }

            // Clears any stored substitution record before saving the formation, season and both
            // counters, so the store holds only the latest counts.
            MatchSubsDbHelper s = new MatchSubsDbHelper(getContextNullSafety());
            s.clearSubstitutions();
            s.saveSubstitutions(formationName, seasonId, dragIndex, columnCount);
            s.close();

        } else if (dragSourceIndex < 11) {
            // a pitch player is dropped onto a bench slot
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(0);
            formatter.setMinimumFractionDigits(0);
            // Pitch player dragged onto a bench slot. The bench player at the target offset is
            // removed from substitutes and his squad slot is recorded, and the two names go to the
            // bench lists in the opposite order to the branch above.
            awayBenchList.add(playerDuringDrag.getName());
            homeBenchList.add(playerDuringDrop.getName());
            playersBySlot.put(dragSourceIndex + 1, playerDuringDrag);

            substitutes.remove((dropTargetIndex - 11));
            formationNames.add(playerDuringDrop.getSquadSlot());

            //make this value true only if a substitute is made.
            hasChanges = true;

            // The fee and the database writes here use playerDuringDrop, which in this branch is
            // the bench player taken from the target slot.
            int salaryFee = (int) Math.round(((double) playerDuringDrop.getMarketValue() * playerDuringDrop.getInjury()) / 100);
            GameDatabaseHelper db = new GameDatabaseHelper(getContextNullSafety());
            db.addPlayerRating(playerDuringDrop.getSquadSlot(), playerDuringDrop.getConfidence());
            db.updatePlayerFitness(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFitness());
            db.updateSquadHarmony(playerDuringDrop.getSquadSlot(), playerDuringDrop.getFatigue()+0.5); //update harmony
            db.incrementAppearances(playerDuringDrop.getSquadSlot());
            db.updatePlayerMoral(playerDuringDrop.getSquadSlot(), playerDuringDrop.getForm()); //update happiness
            db.addTeamSalaries(salaryFee, playerDuringDrop.getShirtNumber());

            System.out.println("bonus_app_fee: " + salaryFee);
            db.close();


            // Same counter choice as the bench-to-pitch branch: mode 0 charges dragIndex, and any
            // other mode charges columnCount.
            if (mode == 0) {
                dragIndex--;
                subsLeftLabel.setText(formatter.format(dragIndex));
            } else {
                columnCount--;
                subsLeftLabel.setText(formatter.format(columnCount));

            }

            // As in the other substitution branch, the stored record is replaced with the current
            // counters.
            MatchSubsDbHelper s = new MatchSubsDbHelper(getContextNullSafety());
            s.clearSubstitutions();
            s.saveSubstitutions(formationName, seasonId, dragIndex, columnCount);
            s.close();
        }

        // These rebuilds run only after the maps and lists have been updated, so the derived state
        // and the callback reflect the new lineup.
        buildFormationMaps();
       collectPlayerIds();
       setVisibleSubs();
       setCardsOnViews();
       setAdvancedPositions();


        // Clears the field copies so the next drag starts from 0.
        this.dropTargetIndex = 0;
        this.dragSourceIndex = 0;
        // Passes the full state to the listener, including hasChanges, which stays true after any
        // substitution.
        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), currentSlotMap, altSlotIds, homeIdList, awayIdList, homeSquad.getRoles(), awaySquad.getRoles(), homeBenchList,
                awayBenchList, homeLineup, awayLineup,formationNames);


    }

    /**
     * Static entry point that lets code holding a fragment reference run its private
     * dragDropSetup.
     */
    static void callDragDropSetup(LineupFragment3 fragment) {
        fragment.dragDropSetup();
    }

    /**
     * Chooses a starting offset from slotIndex, then animates translationX pitchWidth*0.4 to the
     * right over 180 ms with a linear interpolator. With pitchWidth 1000, index 6 runs from -400
     * to 0, index 7 or 91 from -200 to 200, and any unlisted index from 0 to 400. Indices 12 and
     * 13 also set translationY to -pitchHeight/3, which is -300 for a height of 900.
     */
    private void animatePositionShift(CustomPositionView targetView, int slotIndex) {
        float deltaX = 0f;
        float deltaY = 0f;

        if (slotIndex == 6) {
            deltaX = -pitchWidth * 4f / 10f;
        } else if (slotIndex == 7 || slotIndex == 91) {
            deltaX = -pitchWidth * 2f / 10f;
        } else if (slotIndex == 12) {
            deltaX = -pitchWidth * 2f / 10f;
            deltaY = -pitchHeight * 3f / 9f;
        } else if (slotIndex == 13) {
            deltaY = -pitchHeight * 3f / 9f;
        }

        AnimatorSet animatorSet = new AnimatorSet();


        ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, "translationX",
                deltaX, deltaX + pitchWidth * 4f / 10f);
        // The vertical animator starts and ends at the same value, so it only fixes the vertical
        // offset for the run.
        ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, "translationY",
                deltaY, deltaY);

        animatorSet.playTogether(animX, animY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Resets every view before attaching listeners. Pitch views 1 to 10 always get this fragment
     * as long-click and drag listener. Each bench view k from 11 to 17 is handled only if
     * substitutes has an element at k-11: a positionGroup above 0 attaches both listeners, and any
     * other value clears both with null.
     */
    private void dragDropSetup() {

        slot1View.reset();
        slot2View.reset();
        slot3View.reset();
        slot4View.reset();
        slot5View.reset();
        slot6View.reset();
        slot7View.reset();
        slot8View.reset();
        slot9View.reset();
        slot10View.reset();
        slot11View.reset();
        slot12View.reset();
        slot13View.reset();
        slot14View.reset();
        slot15View.reset();
        slot16View.reset();
        slot17View.reset();

        slot1View.setOnLongClickListener(this);
        slot1View.setOnDragListener(this);
        slot2View.setOnLongClickListener(this);
        slot2View.setOnDragListener(this);
        slot3View.setOnLongClickListener(this);
        slot3View.setOnDragListener(this);
        slot4View.setOnLongClickListener(this);
        slot4View.setOnDragListener(this);
        slot5View.setOnLongClickListener(this);
        slot5View.setOnDragListener(this);
        slot6View.setOnLongClickListener(this);
        slot6View.setOnDragListener(this);

        slot7View.setOnLongClickListener(this);
        slot7View.setOnDragListener(this);
        slot8View.setOnLongClickListener(this);
        slot8View.setOnDragListener(this);
        slot9View.setOnLongClickListener(this);
        slot9View.setOnDragListener(this);
        slot10View.setOnLongClickListener(this);
        slot10View.setOnDragListener(this);
        // bench slots are draggable only for players with a position group
        if (!substitutes.isEmpty()) {if ( ((Player) substitutes.get(0)).getPositionGroup() > 0) {
            slot11View.setOnLongClickListener(this);
            slot11View.setOnDragListener(this);
        } else {
            slot11View.setOnLongClickListener(null);
            slot11View.setOnDragListener(null);
        }}
        if (substitutes.size() > 1) {if ( ((Player) substitutes.get(1)).getPositionGroup() > 0) {
            slot12View.setOnLongClickListener(this);
            slot12View.setOnDragListener(this);
        } else {
            slot12View.setOnLongClickListener(null);
            slot12View.setOnDragListener(null);
        }}
        if (substitutes.size() > 2) {if ( ((Player) substitutes.get(2)).getPositionGroup() > 0) {
            slot13View.setOnLongClickListener(this);
            slot13View.setOnDragListener(this);
        } else {
            slot13View.setOnLongClickListener(null);
            slot13View.setOnDragListener(null);
        }}

        if (substitutes.size() > 3) {if ( ((Player) substitutes.get(3)).getPositionGroup() > 0) {
            slot14View.setOnLongClickListener(this);
            slot14View.setOnDragListener(this);
        } else {
            slot14View.setOnLongClickListener(null);
            slot14View.setOnDragListener(null);
        }}
        if (substitutes.size() > 4) {if ( ((Player) substitutes.get(4)).getPositionGroup() > 0) {
            slot15View.setOnLongClickListener(this);
            slot15View.setOnDragListener(this);
        } else {
            slot15View.setOnLongClickListener(null);
            slot15View.setOnDragListener(null);
        }}

        if (substitutes.size() > 5) {if ( ((Player) substitutes.get(5)).getPositionGroup() > 0) {
            slot16View.setOnLongClickListener(this);
            slot16View.setOnDragListener(this);
        } else {
            slot16View.setOnLongClickListener(null);
            slot16View.setOnDragListener(null);
        }}
        if (substitutes.size() > 6) {if ( ((Player) substitutes.get(6)).getPositionGroup() > 0) {
            slot17View.setOnLongClickListener(this);
            slot17View.setOnDragListener(this);
        } else {
            slot17View.setOnLongClickListener(null);
            slot17View.setOnDragListener(null);
        }}
    }

    /**
     * Static entry point that runs the fragment's enableORdisableAdvancedRoles.
     */
    static void callEnableOrDisableAdvancedRoles(LineupFragment3 fragment) {
        fragment.enableORdisableAdvancedRoles();
    }
}
