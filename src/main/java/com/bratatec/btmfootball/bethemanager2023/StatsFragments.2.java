/*
 * Drives a lineup screen fragment built from seventeen CustomPositionView slots whose click
 * listeners are switched on or off together. Slots 11 to 17 act as a bench that setVisibleSubs
 * shows and binds from the substitutes list according to its size. A set of short linear
 * animations shifts slot views by fractions of pitchWidth and pitchHeight, so both must hold real
 * sizes before any animation runs. onAttach stores the host context and listener;
 * getContextNullSafety then supplies a context for rating resets, and vibrateIt gives haptic
 * feedback only in vibrate ringer mode.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;

public class StatsFragments extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {
    private Context context;
    /**
     * Host listener assigned in onAttach from the attached context; it stays null until attach has
     * run.
     */
    private LineupListener callback;

    // Slot Views
    private CustomPositionView slot1View, slot2View, slot3View, slot4View, slot5View, slot6View, slot7View, slot8View, slot9View, slot10View, slot11View, slot12View, slot13View, slot14View, slot15View, slot16View, slot17View;

    // Indices passed to the bench slot views
    private int sub1Index,sub2Index,sub4Index,sub5Index,sub6Index,sub7Index;
    /**
     * Created eagerly with the fragment, so it is never null.
     */
    private Formation awaySquad = new Formation();

    protected LinearLayout lineupRow6Layout, lineupRow7Layout, lineupRow8Layout, bottomLayout;
    /**
     * Scale for every animation below: moves are whole steps of pitchWidth/10 horizontally and
     * pitchHeight/9 vertically, so while both remain 0 every translation is 0 and the animations
     * move nothing.
     */
    float pitchWidth=0, pitchHeight=0;

    private TextView goalkeeperLabel, errorText;
    private Button goalkeeperButton, centreBackButton;
    /**
     * Raw list read by setVisibleSubs, which casts each element to Player, so any other element
     * type fails with a ClassCastException during binding.
     */
    private ArrayList substitutes = new ArrayList();
    /**
     * Passed as the index for the third bench slot (slot13View) in every branch of setVisibleSubs.
     */
    private int activeSlotIndex;


    // Set clickable slot buttons
    private void setClickableButtons(boolean converted) {
        // true makes the fragment the click handler for all seventeen slots; false clears every
        // handler. Both branches touch every slot field, so all must be assigned before this is
        // called or it throws a NullPointerException.
        if (converted) {
            slot1View.setOnClickListener(this);
            slot2View.setOnClickListener(this);
            slot3View.setOnClickListener(this);
            slot4View.setOnClickListener(this);
            slot5View.setOnClickListener(this);
            slot6View.setOnClickListener(this);
            slot7View.setOnClickListener(this);
            slot8View.setOnClickListener(this);
            slot9View.setOnClickListener(this);
            slot10View.setOnClickListener(this);
            slot11View.setOnClickListener(this);
            slot12View.setOnClickListener(this);
            slot13View.setOnClickListener(this);
            slot14View.setOnClickListener(this);
            slot15View.setOnClickListener(this);
            slot16View.setOnClickListener(this);
            slot17View.setOnClickListener(this);
        } else {
            slot1View.setOnClickListener(null);
            slot2View.setOnClickListener(null);
            slot3View.setOnClickListener(null);
            slot4View.setOnClickListener(null);
            slot5View.setOnClickListener(null);
            slot6View.setOnClickListener(null);
            slot7View.setOnClickListener(null);
            slot8View.setOnClickListener(null);
            slot9View.setOnClickListener(null);
            slot10View.setOnClickListener(null);
            slot11View.setOnClickListener(null);
            slot12View.setOnClickListener(null);
            slot13View.setOnClickListener(null);
            slot14View.setOnClickListener(null);
            slot15View.setOnClickListener(null);
            slot16View.setOnClickListener(null);
            slot17View.setOnClickListener(null);
        }
    }

    // Set visible substitutes slots
    private void setVisibleSubs(){
        // Chooses how many of the seven bench slots to show from the list size; sizes 1 to 7 show
        // that many slots from slot11View onward and hide the rest. Any other size, 0 or 8 and
        // above, falls to the final branch, which hides all seven and binds nothing.
        if (substitutes.size()==7){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.VISIBLE);
            slot17View.setVisibility(View.VISIBLE);

            // Each shown slot is bound to the player at the same list position and then has its
            // rating cleared, so bench slots never keep a rating from an earlier binding.
            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),(int)sub6Index);
            slot16View.clearRating(getContextNullSafety());
            slot17View.bindPlayer((Player)substitutes.get(6),(int)sub7Index);
            slot17View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==6){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.VISIBLE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
            slot15View.clearRating(getContextNullSafety());
            slot16View.bindPlayer((Player)substitutes.get(5),(int)sub6Index);
            slot16View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==5){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.VISIBLE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());
            slot15View.bindPlayer((Player)substitutes.get(4),(int)sub5Index);
            slot15View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==4){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.VISIBLE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());
            slot14View.bindPlayer((Player)substitutes.get(3),(int)sub4Index);
            slot14View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==3){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.VISIBLE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());
            slot13View.bindPlayer((Player)substitutes.get(2),(int)activeSlotIndex);
            slot13View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==2){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.VISIBLE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
            slot12View.bindPlayer((Player)substitutes.get(1),(int)sub2Index);
            slot12View.clearRating(getContextNullSafety());

        }
        else if (substitutes.size()==1){
            slot11View.setVisibility(View.VISIBLE);
            slot12View.setVisibility(View.GONE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);

            slot11View.bindPlayer((Player)substitutes.get(0),(int)sub1Index);
            slot11View.clearRating(getContextNullSafety());
        }
        else {
            // Hidden slots keep their earlier binding; only their visibility changes.
            slot11View.setVisibility(View.GONE);
            slot12View.setVisibility(View.GONE);
            slot13View.setVisibility(View.GONE);
            slot14View.setVisibility(View.GONE);
            slot15View.setVisibility(View.GONE);
            slot16View.setVisibility(View.GONE);
            slot17View.setVisibility(View.GONE);
        }
    }


    // Animations

    private void animateSlotMoveA(CustomPositionView view, int index){

        // Start offsets default to 0, so any index other than 12 or 13 animates from the view's
        // own layout position.
        float endX=0;
        float endY=0;

        // Example with pitchWidth 1000 and pitchHeight 900: index 12 runs X from -200 to 200 and Y
        // from -300 to 0; index 13 runs X from 0 to 400 and Y from -300 to 0.
        if (index==12){
            endX = -(float) (pitchWidth*2)/10;
            endY = -(float) (pitchHeight*3)/9;
        }
        else if (index==13){
            endX = 0;
            endY = -(float) (pitchHeight*3)/9;
        }

        // Each end value is start plus a fixed shift (4 width steps right, 3 height steps down),
        // so every index moves the same distance and differs only in where it starts.
        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*4)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        // Started and not tracked or cancelled, so a second call on the same view during the 180
        // ms replaces the running translation from its own start values.
        moveToNine.start();
    }

    private void animateSlotMoveB(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Same pattern as animateSlotMoveA with a longer shift of 6 width steps. With width 1000
        // and height 900: index 6 runs X -400 to 200 with Y 0 to 0+300; indices 7 and 71 run X
        // -200 to 400; index 11 runs X -400 to 200 and Y -300 to 0; other indices start at 0,0.
        if (index==6){
            endX = (float) -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==7 || index==71){
            endX = (float) -(pitchWidth*2)/10;
            endY = 0;
        }
        else if (index==11){
            endX = (float) -(pitchWidth*4)/10;
            endY = (float) -(pitchHeight*3)/9;
        }
        else if (index==12){
            endX = (float) -(pitchWidth*2)/10;
            endY = (float) -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*6)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        moveToNine.start();
    }

    private void animateSlotMoveC(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Shift of 8 width steps. With width 1000 and height 900: index 6 runs X -400 to 400 and Y
        // 0 to 300; index 11 runs X -400 to 400 and Y -300 to 0; other indices run from 0,0 to
        // 800,300.
        if (index==6){
            endX = (float) -(pitchWidth*4)/10;
            endY = 0;
        }
        else if (index==11){
            endX = (float) -(pitchWidth*4)/10;
            endY = (float) -(pitchHeight*3)/9;
        }

        ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                endX, (float) (endX + ((pitchWidth*8)/10)));
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                endY, (float) (endY + ((pitchHeight*3)/9)));

        AnimatorSet moveToNine = new AnimatorSet();
        moveToNine.playTogether(moveDownX, moveDownY);
        moveToNine.setInterpolator(new LinearInterpolator());
        moveToNine.setDuration(180);

        moveToNine.start();
    }

    private void vibrateIt(){
        // Reads getContext directly instead of getContextNullSafety, so nothing happens once the
        // fragment is detached.
        Context context = getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Vibrates only when the ringer is set to vibrate; normal and silent modes give no
                // feedback.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    // Phone is on vibrate mode
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        // Single 150 ms pulse at the device's default strength.
                        vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
            }
        }
    }

    private void animateSlotMoveD(CustomPositionView view, int index){

        float endX=0;
        float endY=0;

        // Index 11 is a small nudge on the left side, every other index its mirror on the right.
        // With width 1000 and height 900, index 11 runs X from -350 to -375 and Y from -300 to
        // -250; any other index runs X from 350 to 375 with the same Y.
        if (index==11){
            endX = (float) (-(pitchWidth*4)/10)+(float) ((pitchWidth*0.5)/10);
            endY = (float) -(pitchHeight*3)/9;
            AnimatorSet anSet = new AnimatorSet();
            ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                    endX, endX-(float) ((pitchWidth*0.25)/10));
            ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                    endY, endY+(float) ((pitchHeight*0.5)/9));
            anSet.playTogether(moveDownX, moveDownY);
            anSet.setInterpolator(new LinearInterpolator());
            anSet.setDuration(180);
            anSet.start();
        }
        else {
            endX = (float) (4*pitchWidth)/10-(float) ((pitchWidth*0.5)/10);
            endY = (float) -(pitchHeight*3)/9;
            AnimatorSet anSet = new AnimatorSet();
            ObjectAnimator moveDownX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                    endX, endX+(float) ((pitchWidth*0.25)/10));
            ObjectAnimator moveDownY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                    endY, endY+(float) ((pitchHeight*0.5)/9));

            anSet.playTogether(moveDownX, moveDownY);
            anSet.setInterpolator(new LinearInterpolator());
            anSet.setDuration(180);
            anSet.start();
        }

    }


    private void animateSlotPullRight(CustomPositionView view) {
        // With width 1000 and height 900: X runs from 400 to 0 and Y from 0 to -150, so the view
        // ends at its layout X, raised by half of a 3-step height move.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                pitchWidth*4/10,
                (pitchWidth*4/10) - (float) (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 - (float) (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }

    private void animateSlotPullLeft(CustomPositionView view) {
        // Mirror of the right pull from higher up: X runs -400 to 0 and Y -300 to -150 with width
        // 1000 and height 900, ending at layout X, half a 3-step move above its layout Y.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -(pitchWidth*4)/10,
                (float) -(pitchWidth*4)/10 + (float) (pitchWidth*4)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                -(pitchHeight*3)/9, (float) -(pitchHeight*3)/9 + (float) (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }

    private void animateSlotPullCenter(CustomPositionView view) {
        // X runs from -200 to 0 and Y from 0 to 150 with width 1000 and height 900, so the view
        // drops half a 3-step move below its layout position.
        ObjectAnimator pullX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -(pitchWidth*2)/10,
                (float) -(pitchWidth*2)/10 + (float) (pitchWidth*2)/10);

        ObjectAnimator pullY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, 0 + (float) (pitchHeight*1.5f)/9);

        AnimatorSet anSet = new AnimatorSet();
        anSet.playTogether(pullX, pullY);
        anSet.setInterpolator(new LinearInterpolator());
        anSet.setDuration(180);
        anSet.start();
    }



    //VIEWS HELPER

    public interface LineupListener {
        /**
         * Single callback that hands the host the lineup state at once: a dismissed flag, a player
         * id, a count, and untyped maps and lists whose contents the caller decides.
         */
        void onLineupChanged(boolean dismissed, int flaggedPlayerId, int squadMatchCount, HashMap hashMap, HashMap hashMap2, ArrayList markedSpots, ArrayList markedSpots2, ArrayList markedBench, ArrayList markedBench2, ArrayList markedSub, ArrayList markedSub2,HashMap hashMap3,HashMap hashMap4, ArrayList arrayList4);
    }

    /**
     * Tries sources in order: the fragment's context, its activity, the context stored by
     * onAttach, then the root view's context. requireContext is reached only when all of these are
     * null, and it throws IllegalStateException when the fragment is not attached. The stored
     * field can still return a context after detach.
     */
    public Context getContextNullSafety() {
        if (getContext() != null)
            return getContext();

        if (getActivity() != null)
            return getActivity();

        if (context != null)
            return context;

        if (getView() != null && getView().getContext() != null)
            return getView().getContext();

        return requireContext();
    }

    @Override
    public void onAttach(Context context) {
        // super runs first as the Fragment lifecycle requires; the context is then kept so
        // getContextNullSafety has a fallback.
        super.onAttach(context);
        this.context = context;
        // The host is accepted only if it passes this instanceof check and is then cast to
        // LineupListener; a host that fails the check makes attach throw a RuntimeException, so
        // the fragment can never run without a callback.
        if (context instanceof EventsFragments.OnChangeLineupListener) {
            this.callback = (LineupListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

}
