/*
 * Shows a lineup editor on a pitch: 17 slot views hold players, and a move from one slot index to
 * another goes through makeChangesOnPosition. That method checks locks, confirms or rejects a move
 * that crosses between indices below 11 and indices 11 and up, and commits any other move
 * directly. Formations cycle through ids 1 to 11, with wrap-around. Each step loads the Formation
 * saved for the new id from slotHistory, rebuilds the maps, reports everything through the
 * FormationChangeListener, and then finishes after delays of 250 and 500 ms. Slot animations are
 * sized as fractions of pitchWidth and pitchHeight, and the badges and colours are read from
 * GameDatabase.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the long-click, click and drag listener for its own views, so the moves that feed
 * makeChangesOnPosition start from these callbacks.
 */
public class LineupFragment3 extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener{
    protected LinearLayout centerPanel, leftPanel, lineupRow3Layout;
    protected RelativeLayout pitchLayout;
    /**
     * Seventeen slot views. makeChangesOnPosition counts indices below 11 as one group and 11 and
     * up as the other.
     */
    private CustomPositionView slot1View, slot2View, slot3View, slot4View, slot5View, slot6View, slot7View, slot8View, slot9View, slot10View, slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;
    private TextView errorText, benchLabel;
    protected TextView headerLabel;
    /**
     * formationId runs from 1 to 11 and indexes positionLabels and slotHistory as formationId-1.
     * The row and slot indices are the targets positionsToCenter passes to animateToRole.
     */
    private int formationId, selectedPlayerId, selectedTeamId, selectedIndex, slot3Id, row1Index, row2Index, row3Index, row4Index, row5Index, row6Index, row7Index, row8Index;
    private Formation homeSquad = new Formation();
    private Formation awaySquad = new Formation();
    private int activeSlotIndex;
    /**
     * Holds the same Formation object as homeSquad or awaySquad, whichever side isHomeSelected
     * picks at the last formation change.
     */
    private Formation advanceState;
    /**
     * A value of 0 sends collectPlayerIds output to homeIdList, and any other value sends it to
     * awayIdList.
     */
    private int mode;
    private boolean animationsEnabled = true, isHomeSelected;
    boolean hasChanges = false;
    private ArrayList formationNames;
    /**
     * Both stay 0 until they are assigned, and every animation offset is a multiple of them, so
     * before that all translations come out as 0.
     */
    float pitchWidth = 0;
    float pitchHeight = 0;
    /**
     * Must hold at least 11 entries, because the formation steppers read index formationId-1 for
     * ids up to 11.
     */
    private final ArrayList positionLabels = new ArrayList();
    private ArrayList substitutes = new ArrayList();
    private HashMap homeLineup, awayLineup, currentSlotMap = new HashMap(), altSlotIds = new HashMap();
    private ArrayList homeIdList = new ArrayList(), awayIdList = new ArrayList(), homeBenchList = new ArrayList(), awayBenchList = new ArrayList();
    private FormationChangeListener callback;
    private boolean draggedSlot10 = false;
    /**
     * One saved Formation per formation id, read at formationId-1. Ids 1 to 11 need at least 11
     * entries or get() throws.
     */
    private ArrayList slotHistory = new ArrayList();

    // A move between the starting eleven and the bench is a substitution and needs confirmation.
    private void makeChangesOnPosition(int originIndex, int destinationIndex){
        boolean isSlotLocked = false;
        // True only when exactly one index is below 11 and the other is 11 or higher. For example,
        // origin 3 and destination 14 count as a substitution, while 3 to 7 does not. Lock state
        // is read only in this case, and only indices 1 to 10 have a lock to read, so index 0 and
        // bench indices never set the flag.
        if ((destinationIndex < 11 && originIndex >= 11) || (destinationIndex >= 11 && originIndex < 11)){
            if(originIndex == 1){
                isSlotLocked =  slot1View.isLocked();
            }
            else if(originIndex == 2){
                isSlotLocked =  slot2View.isLocked();
            }
            else if(originIndex == 3){
                isSlotLocked =  slot3View.isLocked();
            }
            else if(originIndex == 4){
                isSlotLocked =  slot4View.isLocked();
            }
            else if(originIndex == 5){
                 isSlotLocked =  slot5View.isLocked();
            }
            else if(originIndex == 6){
                isSlotLocked =  slot6View.isLocked();
            }
            else if(originIndex == 7){
                isSlotLocked =  slot7View.isLocked();
            }
            else if(originIndex == 8){
                isSlotLocked =  slot8View.isLocked();
            }
            else if(originIndex == 9){
                isSlotLocked =  slot9View.isLocked();
            }
            else if(originIndex == 10){
                isSlotLocked =  slot10View.isLocked();
            }

            if(destinationIndex == 1){
                isSlotLocked =  slot1View.isLocked();
            }
            else if(destinationIndex == 2){
                isSlotLocked =  slot2View.isLocked();
            }
            else if(destinationIndex == 3){
                isSlotLocked =  slot3View.isLocked();
            }
            else if(destinationIndex == 4){
                isSlotLocked =  slot4View.isLocked();
            }
            else if(destinationIndex == 5){
                isSlotLocked =  slot5View.isLocked();
            }
            else if(destinationIndex == 6){
                isSlotLocked =  slot6View.isLocked();
            }
            else if(destinationIndex == 7){
                isSlotLocked =  slot7View.isLocked();
            }
            else if(destinationIndex == 8){
                isSlotLocked =  slot8View.isLocked();
            }
            else if(destinationIndex == 9){
                isSlotLocked =  slot9View.isLocked();
            }
            else if(destinationIndex == 10){
                isSlotLocked = slot10View.isLocked();
            }
        }

        if (!isSlotLocked){
            // The crossing test is repeated here, because a non-crossing move skips both dialogs
            // and goes straight to commitChanges.
            if ((destinationIndex < 11 && originIndex >= 11) || (destinationIndex >= 11 && originIndex < 11)){
                // checkIfsubValid decides between the confirmation dialog and the
                // invalid-substitution warning. Neither branch changes the lineup on its own.
                if(checkIfsubValid()){
                    String titleOfDialog = getResources().getString(ResourceIds3.substitutionTitle);
                    String cancelText = getResources().getString(ResourceIds3.cancelLabel);
                    String confirmText = getResources().getString(ResourceIds3.confirmLabel);
                    String textMessage = getResources().getString(ResourceIds3.substitutionMessage);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContextNullSafety());

                    builder.setTitle(titleOfDialog);
                    builder.setMessage(textMessage);

                    // Cancelling only dismisses the dialog, so the lineup stays as it was.
                    builder.setNegativeButton(cancelText, (dialog, which) -> {
                        dialog.cancel();
                    });

                    // The substitution is applied only from this positive button, with the
                    // original indices captured by the lambda.
                    builder.setPositiveButton(confirmText, (dialog, which) -> {
                        confirmSubstitution(originIndex, destinationIndex, dialog, which);
                    });

                    // With cancelable false, the back button and touches outside the dialog cannot
                    // dismiss it, so the user must press one of its buttons.
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
                else{
                    String titleOfDialog = getResources().getString(ResourceIds3.warningTitle);
                    String textMessage = getResources().getString(ResourceIds3.invalidSubstitutionMessage);
                    String cancelText = getResources().getString(ResourceIds3.closeLabel);

                    AlertDialog.Builder exceedAlertBuilder = new AlertDialog.Builder(getContextNullSafety());

                    exceedAlertBuilder.setTitle(titleOfDialog);
                    exceedAlertBuilder.setMessage(textMessage);

                    exceedAlertBuilder.setNegativeButton(cancelText, (dialog, which) -> {
                        dialog.cancel();
                    });

                    exceedAlertBuilder.setCancelable(false);

                    AlertDialog alertDialog2 = exceedAlertBuilder.create();
                    alertDialog2.show();
                }
            }
            else{
                // A move within the same group, such as slot 2 to slot 5, is committed at once
                // with no dialog.
                commitChanges(originIndex, destinationIndex);
            }
        }
        else{
            // Reached when a checked slot is locked. Nothing moves, and the user only sees a
            // warning with a close button.
            String titleOfDialog = getResources().getString(ResourceIds3.warningTitle);
            String textMessage = getResources().getString(ResourceIds3.lockedPositionMessage);
            String cancelText = getResources().getString(ResourceIds3.closeLabel);

            AlertDialog.Builder exceedAlertBuilder = new AlertDialog.Builder(getContextNullSafety());

            exceedAlertBuilder.setTitle(titleOfDialog);
            exceedAlertBuilder.setMessage(textMessage);

            exceedAlertBuilder.setNegativeButton(cancelText, (dialog, which) -> {
                dialog.cancel();
            });

            exceedAlertBuilder.setCancelable(false);

            AlertDialog alertDialog2 = exceedAlertBuilder.create();
            alertDialog2.show();
        }
    }

    /**
     * Both wide slots start above the centre, at four tenths of the width to each side and three
     * ninths of the height. A parameter of 0 slides its slot inward by 0.5/10 of the width. Any
     * other value slides it inward by 0.25/10 and down by 0.5/9 of the height. With a 1000 x 900
     * pitch, slot8 goes from (-400, -300) to (-350, -300) for 0, and otherwise to (-375, -250).
     */
    private void moveTo3_ATK_positions(int leftWingDefender, int rightWingDefender){
        if (leftWingDefender == 0){
            float newX3 = -pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;

            AnimatorSet animatorSet = new AnimatorSet();
            // Both property animators are given an explicit start value, so the view first snaps
            // to the start offset and then moves linearly over 180 ms.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot8View, "translationX", newX3, (float)(pitchWidth*0.5/10.0) + newX3),
                    ObjectAnimator.ofFloat(slot8View, "translationY", newY3, newY3)

            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            float newX3 = -pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot8View, "translationX", newX3, (float)(pitchWidth*0.25/10.0) + newX3),
                    ObjectAnimator.ofFloat(slot8View, "translationY", newY3, (float)(pitchHeight*0.5/9.0) + newY3)

            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        // Mirror of the slot8 case: slot10 starts at +4/10 of the width and subtracts its inward
        // offset instead of adding it.
        if (rightWingDefender == 0){
            float newX3 = pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot10View, "translationX", newX3, newX3 - (float)(pitchWidth*0.5/10.0)),
                    ObjectAnimator.ofFloat(slot10View, "translationY", newY3, newY3)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            float newX3 = pitchWidth*4/10;
            float newY3 = -pitchHeight*3/9;

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slot10View, "translationX", newX3, newX3 - (float)(pitchWidth*0.25/10.0)),
                    ObjectAnimator.ofFloat(slot10View, "translationY", newY3, (float)(pitchHeight*0.5/9.0) + newY3)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }

    /**
     * slot1 starts left of centre and below it, at -2/10 of the width and +3/9 of the height, and
     * slides outward by 0.5/10 of the width. With a 1000-wide pitch it goes from -200 to -250.
     */
    private void moveTo3_CB_positions(){
        float newX = -pitchWidth*2/10;
        float newY = pitchHeight*3/9;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(slot1View, "translationX", newX, newX - (float)(pitchWidth*0.5/10.0)),
            ObjectAnimator.ofFloat(slot1View, "translationY", newY, newY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

        // slot3 uses the mirrored values: on a 1000-wide pitch it starts at +200 and its end value
        // is +250.
        newX = 2*pitchWidth/10;
        newY = pitchHeight*3/9;

        animatorSet.playTogether(
            ObjectAnimator.ofFloat(slot3View, "translationX", newX, (float)(pitchWidth*0.5/10.0) + newX),
            ObjectAnimator.ofFloat(slot3View, "translationY", newY, newY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    // Maps the position keys of the current formation to the slots 1 to 11.
    private HashMap mapSlotsByFormation(HashMap formationMap){
        // Each branch picks 11 of the incoming keys for slots 1 to 11. For formation 1, for
        // example, slot 8 takes key 9 and slot 10 takes key 12. A key missing from formationMap
        // puts a null value into that slot.
        HashMap slotMap = new HashMap();
        if (formationId == 1){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(6));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(10));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 2){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(16));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(17));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 3){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(8));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else if (formationId == 4){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(6));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(8));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(10));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 5){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(6));
            slotMap.put(8, formationMap.get(7));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(10));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 6){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(16));
            slotMap.put(9, formationMap.get(17));
            slotMap.put(10, formationMap.get(9));
            slotMap.put(11, formationMap.get(13));
        }
        else if (formationId == 7){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(3));
            slotMap.put(5, formationMap.get(4));
            slotMap.put(6, formationMap.get(5));
            slotMap.put(7, formationMap.get(7));
            slotMap.put(8, formationMap.get(8));
            slotMap.put(9, formationMap.get(9));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 8){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(6));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(8));
            slotMap.put(8, formationMap.get(9));
            slotMap.put(9, formationMap.get(10));
            slotMap.put(10, formationMap.get(12));
            slotMap.put(11, formationMap.get(14));
        }
        else if (formationId == 9){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(6));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(9));
            slotMap.put(8, formationMap.get(10));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else if (formationId == 10){
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(2));
            slotMap.put(3, formationMap.get(3));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(71));
            slotMap.put(6, formationMap.get(72));
            slotMap.put(7, formationMap.get(91));
            slotMap.put(8, formationMap.get(92));
            slotMap.put(9, formationMap.get(11));
            slotMap.put(10, formationMap.get(13));
            slotMap.put(11, formationMap.get(15));
        }
        else{
            slotMap.put(1, formationMap.get(0));
            slotMap.put(2, formationMap.get(1));
            slotMap.put(3, formationMap.get(2));
            slotMap.put(4, formationMap.get(4));
            slotMap.put(5, formationMap.get(5));
            slotMap.put(6, formationMap.get(7));
            slotMap.put(7, formationMap.get(9));
            slotMap.put(8, formationMap.get(11));
            slotMap.put(9, formationMap.get(12));
            slotMap.put(10, formationMap.get(14));
            slotMap.put(11, formationMap.get(15));
        }

        return slotMap;
    }

    private void collectPlayerIds(){
        // The target list is cleared first, so repeated calls rebuild it instead of adding
        // duplicates. Entries follow the order of substitutes, with each element cast to Player.
        if (mode == 0){
            homeIdList.clear();
            for(int i = 0; i < substitutes.size(); i++){
                homeIdList.add(((Player)substitutes.get(i)).getSquadSlot());
            }
        }
        else{
            awayIdList.clear();
            for(int i = 0; i < substitutes.size(); i++){
                awayIdList.add(((Player)substitutes.get(i)).getSquadSlot());
            }
        }
    }

    /**
     * Runs 500 ms after a forward step. It re-enables both buttons only after
     * changeToAdvancedPosition has been called.
     */
    private void finishNextStep(Button next, Button prev){
        changeToAdvancedPosition();
        next.setClickable(true);
        prev.setClickable(true);
    }

    private void goToNextFormation(Button next, Button prev, View fragment){
        // Both buttons stay unclickable until finishNextStep runs, which stops a second tap from
        // starting another step while the delayed callbacks are still pending.
        next.setClickable(false);
        prev.setClickable(false);

        returnAdvancedPositionsToCenter();
        // Wraps from 11 back to 1. For example, 11 becomes 12, is reset to 1, and the lookup below
        // then reads slotHistory index 0.
        formationId++;
        if (formationId > 11)
            formationId = 1;

        // Only the side being edited takes the Formation stored for the new id, and advanceState
        // is pointed at that same object.
        if (isHomeSelected){
            homeSquad = (Formation)slotHistory.get(formationId-1);
            advanceState = homeSquad;
        }
        else{
            awaySquad = (Formation)slotHistory.get(formationId-1);
            advanceState = awaySquad;
        }

        headerLabel.setText(((CharSequence)positionLabels.get(formationId-1)));
        // buildFormationMaps runs before the callback, so the listener receives the maps and lists
        // as they stand after that call.
        buildFormationMaps();
        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), currentSlotMap, altSlotIds, homeIdList, awayIdList, homeSquad.getStyle(), awaySquad.getStyle(), homeBenchList, awayBenchList, homeLineup, awayLineup, formationNames);

        // Both delays count from this moment, so onNextFormationShown runs at 250 ms and the
        // buttons come back at 500 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        Handler handler2 = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            onNextFormationShown();
        }, 250);
        handler2.postDelayed(() -> {
            finishNextStep(next, prev);
        }, 500);
    }

    private void paintBadges(){
        if (mode == 0){
            // The database is closed before any view is touched. Every one of the 17 slots then
            // gets the same name, badge and colour values.
            GameDatabase db = new GameDatabase(getContextNullSafety());
            String teamAbbreviation = db.getTeamName(selectedTeamId);
            int teamIcon = db.getTeamBadge(selectedPlayerId);
            String primaryColor = db.getTeamPrimaryColor(selectedPlayerId);
            String secondaryColor = db.getTeamSecondaryColor(selectedPlayerId);
            db.close();

            slot1View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot2View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot3View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot4View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot5View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot6View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot7View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot8View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot9View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot10View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot11View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot12View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot13View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot14View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot15View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot16View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot17View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
        }
        else{
            // In this branch, all four lookups use selectedTeamId.
            GameDatabase db = new GameDatabase(getContextNullSafety());
            int teamIcon = db.getTeamBadge(selectedTeamId);
            String teamAbbreviation = db.getTeamName(selectedTeamId);
            String primaryColor = db.getTeamPrimaryColor(selectedTeamId);
            String secondaryColor = db.getTeamSecondaryColor(selectedTeamId);
            db.close();

            slot1View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot2View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot3View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot4View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot5View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot6View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot7View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot8View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot9View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot10View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot11View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot12View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot13View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot14View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot15View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot16View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
            slot17View.applyTeamColors(teamAbbreviation, teamIcon, primaryColor, secondaryColor);
        }
    }

    /**
     * Sends slots 1 to 10 to the targets stored in the row and slot fields through animateToRole.
     * slot11 through slot17 are not moved here.
     */
    private void positionsToCenter(){
        animateToRole(slot1View, row1Index);
        animateToRole(slot2View, selectedIndex);
        animateToRole(slot3View, slot3Id);
        animateToRole(slot4View, row2Index);
        animateToRole(slot5View, row3Index);
        animateToRole(slot6View, row4Index);
        animateToRole(slot7View, row5Index);
        animateToRole(slot8View, row6Index);
        animateToRole(slot9View, row7Index);
        animateToRole(slot10View, row8Index);
    }

    /**
     * Runs 500 ms after a backward step. It makes the same calls as finishNextStep, re-enabling
     * both buttons after changeToAdvancedPosition.
     */
    private void finishPreviousStep(Button next, Button prev){
        changeToAdvancedPosition();
        next.setClickable(true);
        prev.setClickable(true);
    }

    private void goToPreviousFormation(Button next, Button prev, View fragment){
        next.setClickable(false);
        prev.setClickable(false);

        returnAdvancedPositionsToCenter();
        // Wraps from 1 to 11: 1 becomes 0, is reset to 11, and the lookup below then reads
        // slotHistory index 10.
        formationId--;
        if (formationId < 1)
            formationId = 11;

        if (isHomeSelected){
            homeSquad = (Formation)slotHistory.get(formationId-1);
            advanceState = homeSquad;
        }
        else{
            awaySquad = (Formation)slotHistory.get(formationId-1);
            advanceState = awaySquad;
        }

        headerLabel.setText(((CharSequence)positionLabels.get(formationId-1)));
        buildFormationMaps();

        callback.onLineupChanged(hasChanges, homeSquad.getFormation(), awaySquad.getFormation(), currentSlotMap, altSlotIds, homeIdList, awayIdList, homeSquad.getStyle(), awaySquad.getStyle(), homeBenchList, awayBenchList, homeLineup, awayLineup, formationNames);

        // A single main-looper handler posts both callbacks, at 250 ms and at 500 ms. The buttons
        // disabled above stay unclickable until the second one runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            onPreviousFormationShown();
        }, 250);
        handler.postDelayed(() -> {
            finishPreviousStep(next, prev);
        }, 500);
    }

}
