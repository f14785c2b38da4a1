/*
 * Animates the player markers of a formation pitch between their standard slots and shifted slots
 * by setting view translations as fractions of the stored pitch size: columns in steps of 2/10 of
 * widthField and rows in steps of 3/9 of heightField. returnAdvancedPositionsToCenter coordinates
 * the work. It reads each position's shift flag from actual_formation, hands that position's view
 * and stored id to a direction-specific helper, and then runs the CB or ATK return for certain
 * formation ids. Each helper builds and starts its own 180 ms linear AnimatorSet, so animations
 * started in one pass run side by side. refreshRecyclerView pushes the shared formation state to
 * the roles list, and vibrateIt gives short haptic feedback.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;
import java.util.HashMap;

// Formation screen: animations that move players between their standard and advanced positions,
// the refresh of the roles list, and a short vibration helper.
public class Multiplayer_LogIn_Tactics_formation_frag extends Fragment implements View.OnLongClickListener,
        View.OnDragListener, OnAdvancedRoleChangeListener {
    /**
     * Horizontal offsets below are multiples of widthField/10, so with the default 0 every
     * computed translation is zero until this is assigned.
     */
    float widthField=0;
    /**
     * Vertical offsets are multiples of heightField/9; since translationY grows downward, the +3/9
     * row is drawn lower on screen than the -3/9 row.
     */
    float heightField=0;
    /**
     * Origin ids for the views below; returnAdvancedPositionsToCenter passes them to the helpers,
     * where they choose the start coordinates of each animation.
     */
    private int pos_1_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;
    /**
     * pos_3 has no matching id field and is moved only by return3_CB_positions_to_standart,
     * together with pos_1.
     */
    private CustomPositionView_multiplayer pos_1, pos_3, pos_4, pos_5,pos_6,pos_7,pos_8,pos_9,pos_10;
    /**
     * Selected formation number; values 3 and 8 to 10 trigger the extra CB and ATK returns, and it
     * is also sent to the adapter on refresh.
     */
    private int formation_id=1;
    // DATA STRUCTURES FOR FORMATIONS, PLAYER_MULTIPLAYER IN EACH ROLE AND THE LINEUP (11)
    private HashMap<Integer, Player_multiplayer> lineup = new HashMap<>();
    /**
     * Its getPos_N values act as shift flags, compared only against 1 and -1.
     */
    private Formation_multiplayer actual_formation=new Formation_multiplayer();
    /**
     * May be null; refreshRecyclerView then skips the update.
     */
    private RecyclerView_advancedRolesAdapter adapter;



    /**
     * Moves a view back from a withdrawn slot by animating translationY only, because each branch
     * gives translationX the same start and end value. Ids 6 to 10 finish on the middle row at 0,
     * and ids 11 to 15 finish on the -3h/9 row. Any other id starts no animation.
     */
    private void moveToStandartFromDefendingPos(CustomPositionView_multiplayer view_multiplayer,int originPos){
        // The ifs are not chained, but each tests a different id, so at most one branch runs per
        // call.
        if (originPos == 6) {
            // For ids 6 to 10 the columns run -4, -2, 0, 2 and 4 tenths of widthField from left to
            // right; ids 11 to 15 repeat the same pattern.
            float originX = 4 * widthField* (-1) / 10;
            // The start lies 0.925/9 of heightField below the row, and the end subtracts exactly
            // that amount; with heightField 900 the view goes from 92.5 to 0.
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            // All helpers share this linear 180 ms timing, so views returned in one pass arrive
            // together.
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }

        if (originPos == 7) {
            float originX = 2 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 8) {
            float originX = 0;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 9) {
            float originX = 2 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 10) {
            float originX = 4 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 11) {
            float originX = 4 * widthField* (-1) / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            // The two sign flips cancel, leaving originY = 0.925h/9 - 3h/9; with heightField 900
            // that is 92.5 - 300 = -207.5, and the animation ends at -300.
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 12) {
            float originX = 2 * widthField* (-1) / 10;
            // Ids 12 to 14 use a 0.825 fraction instead of 0.925, so with heightField 900 they
            // start at 82.5 - 300 = -217.5 but still end at -300.
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 13) {
            float originX = 0;
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 14) {
            float originX = 2 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.825) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.825) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        if (originPos == 15) {
            float originX = 4 * widthField / 10;
            float originY = 0 + (float) ((heightField * 0.925) / 9);
            originY = originY*(-1);
            originY = originY*(-1)+3 * heightField* (-1) / 9;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view_multiplayer, "translationX", originX, originX),
                    ObjectAnimator.ofFloat(view_multiplayer, "translationY", originY, originY - (float) ((heightField * 0.925) / 9))
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }


    /**
     * Moves a view from the slot chosen by originPos_id six tenths of widthField to the left and
     * three ninths of heightField upward. For example, with widthField 1000, heightField 900 and
     * id 4, it goes from (200, 300) to (-400, 0).
     */
    private void moveUpLeft_3move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX,oldY;
        if(originPos_id==4){
            oldX = 2* widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if(originPos_id==11){
            oldX = 4* widthField* (-1) / 10;
            oldY = -3 * heightField / 9;
        }
        else if (originPos_id == 5) {
            oldX = 4 * widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if (originPos_id == 7) {
            oldX = 2 * widthField* (-1) / 10;
            oldY = 0;
        }
        else if (originPos_id == 9 || originPos_id==92) {
            oldX = 2 * widthField / 10;
            oldY = 0;
        }
        else if (originPos_id == 10) {
            oldX = 4 * widthField / 10;
            oldY = 0;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        // The target is relative to the chosen start, so every origin gets the same shift of three
        // 2/10 columns left and one row up.
        final float targetX = oldX - (6* widthField) / 10;
        final float targetY = oldY-(3*heightField)/9;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Follows the pattern of moveUpLeft_3move with an eight-tenths left shift, and only ids 5 and
     * 10 have their own start. With widthField 1000 and heightField 900, id 10 goes from (400, 0)
     * to (-400, -300), and id 5 goes from (400, 300) to (-400, 0).
     */
    private void moveUpLeft_4move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX;
        float oldY;
        if (originPos_id == 5) {
            oldX = 4 * widthField / 10;
            oldY = 3 * heightField / 9;
        }
        else if (originPos_id == 10) {
            oldX = 4 * widthField / 10;
            oldY = 0;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        final float targetX = oldX - (8* widthField) / 10;
        final float targetY = oldY-(3*heightField)/9;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }

    /**
     * Shifts a view four tenths of widthField left and animates Y from 0 to -3h/9. Here oldY, not
     * oldX, carries the starting X: oldX holds 2 or 4 times widthField, and oldY is that value
     * divided by ten.
     */
    private void moveUpLeft_2move(CustomPositionView_multiplayer view, int originPos_id){
        float oldX;
        float oldY;
        if (originPos_id == 9) {
            oldX = 2 * widthField;
            oldY = oldX / 10;
        }
        else if (originPos_id == 10) {
            oldX =4 * widthField;
            oldY = oldX / 10;
        }
        else {
            oldX = 0;
            oldY = 0;
        }
        // With widthField 1000, id 9 animates X from 200 to -200, id 10 from 400 to 0, and any
        // other id from 0 to -400.
        final float targetX =  oldY - (4* widthField) / 10;
        final float targetY = 0- (3.0f*heightField)/9.0f;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        // translationY always starts at 0, whatever the origin id.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", oldY, targetX),
                ObjectAnimator.ofFloat(view, "translationY", 0, targetY)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
    }


    /**
     * Moves a view into a forward slot on the -3h/9 row, starting half a ninth of heightField
     * below that row. Only target_pos 11 selects the left-side start; every other value, including
     * unexpected ones, takes the right-side branch.
     */
    private void moveWingertoForward(CustomPositionView_multiplayer view, int target_pos){
        if(target_pos==11){
            // With widthField 1000 and heightField 900, X goes from -375 to -350 and Y goes from
            // -250 to -300.
            float oldX = 4 * widthField* (-1) / 10 + (float) ((widthField * 0.25) / 10);
            float oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX = oldX + (float) ((widthField * 0.25) / 10);
            final float targetY = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                    ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            // The right-side start is three quarters of a tenth inside the 4/10 column, so with
            // the same sizes X goes from 325 to 350 and Y from -250 to -300.
            float oldX = 4 * widthField / 10 - (float) ((widthField * 0.75) / 10);
            float oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX = oldX + (float) ((widthField * 0.25) / 10);
            final float targetY = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", oldX, targetX),
                    ObjectAnimator.ofFloat(view, "translationY", oldY, targetY)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }
    /**
     * No arguments are passed in, so every field starts at its declared default, including the
     * zero pitch size.
     */
    public static Multiplayer_LogIn_Tactics_formation_frag newInstance() {
        return new Multiplayer_LogIn_Tactics_formation_frag();
    }

    /**
     * Sends the current formation id, formation object and lineup map to the list adapter in a
     * single call. The null check makes calls before the adapter is assigned do nothing.
     */
    private void refreshRecyclerView() {
        if (adapter != null) {
            adapter.updateData(formation_id, actual_formation, lineup);
        }
    }

    /**
     * Slides pos_1 and pos_3 sideways, on the +3h/9 row, from half a tenth further out back to the
     * ±2/10 columns; Y stays unchanged. With widthField 1000, pos_1 goes from -250 to -200 and
     * pos_3 from 250 to 200. The two sets are started back to back and run concurrently.
     */
    private void return3_CB_positions_to_standart(){
        float oldX;
        float oldY;
        //CB1
        oldX = -2 * widthField / 10 - (float) ((widthField * 0.5) / 10);
        oldY = heightField * 3 / 9;
        final float targetX1 = oldX + (float) ((widthField * 0.5) / 10);
        final float targetY1 = oldY;
        //TRANSITION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pos_1, "translationX", oldX, targetX1),
                ObjectAnimator.ofFloat(pos_1, "translationY", oldY, targetY1)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();
        //CB3
        oldX = 2 * widthField / 10 + (float) ((widthField * 0.5) / 10);
        oldY = heightField * 3 / 9;
        final float targetX3 = oldX - (float) ((widthField * 0.5) / 10);
        final float targetY3 = oldY;
        //TRANSITION
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(pos_3, "translationX", oldX, targetX3),
                ObjectAnimator.ofFloat(pos_3, "translationY", oldY, targetY3)
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(180);
        animatorSet.start();

    }
    /**
     * Returns pos_8 and pos_10 to the ±4/10 columns of the -3h/9 row. A flag of 0 gives a
     * sideways-only move from half a tenth inside the column, while any other value also starts
     * half a ninth lower, with an inset that differs per side.
     */
    private void return3_ATK_positions_to_standart(int MC1, int MC2){
        float oldX;
        float oldY;
        // With widthField 1000 and heightField 900, flag 0 moves pos_8 along X from -350 to -400;
        // any other value moves it from (-375, -250) to (-400, -300).
        if(MC1==0){
            //MC1
            oldX = -4 * widthField / 10 + (float) ((widthField * 0.5) / 10);
            oldY = -3 * heightField / 9;
            final float targetX4 = oldX - (float) ((widthField * 0.5) / 10);
            final float targetY4 = oldY;
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", oldX, targetX4),
                    ObjectAnimator.ofFloat(pos_8, "translationY", oldY, targetY4)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            //MC1
            oldX = -4 * widthField / 10 + (float) ((widthField * 0.25) / 10);
            oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX4 = oldX - (float) ((widthField * 0.25) / 10);
            final float targetY4 = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", oldX, targetX4),
                    ObjectAnimator.ofFloat(pos_8, "translationY", oldY, targetY4)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();

        }
        // For pos_10, flag 0 moves X from 350 to 400; any other value moves it from (325, -250) to
        // (400, -300), the same right-side start that moveWingertoForward uses.
        if(MC2==0){
            //MC2
            oldX = 4 * widthField / 10 - (float) ((widthField * 0.5) / 10);
            oldY = -3 * heightField / 9;
            final float targetX5 = oldX + (float) ((widthField * 0.5) / 10);
            final float targetY5 = oldY;
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", oldX, targetX5),
                    ObjectAnimator.ofFloat(pos_10, "translationY", oldY, targetY5)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
        else{
            //MC2
            oldX = 4 * widthField / 10 - (float) ((widthField * 0.75) / 10);
            oldY = -3 * heightField / 9 + (float) ((heightField * 0.5) / 9);
            final float targetX5 = oldX + (float) ((widthField * 0.75) / 10);
            final float targetY5 = oldY - (float) ((heightField * 0.5) / 9);
            //TRANSITION
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", oldX, targetX5),
                    ObjectAnimator.ofFloat(pos_10, "translationY", oldY, targetY5)
            );
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(180);
            animatorSet.start();
        }
    }
    /**
     * For each position, flag 1 sends the view to the attacking return, flag -1 to
     * moveToStandartFromDefendingPos, and any other value leaves it where it is. Each call passes
     * the view's stored id as the origin. pos_1 is tested only for 1, and pos_3 has no
     * per-position step.
     */
    private void returnAdvancedPositionsToCenter() {
        //1
        if(actual_formation.getPos_1() == 1){ //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }
        //4
        if(actual_formation.getPos_4() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_4, pos_4_id);
        }
        else if(actual_formation.getPos_4() == -1){//DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_4, pos_4_id);
        }
        //5
        if(actual_formation.getPos_5() == 1){  //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_5, pos_5_id);
        }
        else if(actual_formation.getPos_5() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_5, pos_5_id);
        }
        //6
        if(actual_formation.getPos_6() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_6, pos_6_id);
        }
        else if(actual_formation.getPos_6() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_6, pos_6_id);
        }
        //7
        if(actual_formation.getPos_7() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_7, pos_7_id);
        }
        else if(actual_formation.getPos_7() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_7, pos_7_id);
        }
        //8
        if(actual_formation.getPos_8() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_8, pos_8_id);
        }
        else if(actual_formation.getPos_8() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_8, pos_8_id);
        }
        //9
        if(actual_formation.getPos_9() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_9, pos_9_id);
        }
        else if(actual_formation.getPos_9() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_9, pos_9_id);
        }
        //10
        if(actual_formation.getPos_10() == 1){   //ATTACKING_TO_STANDARD
            moveToStandartFromAttackingPos(pos_10, pos_10_id);
        }
        else if(actual_formation.getPos_10() == -1){    //DEFENDING_TO_STANDARD
            moveToStandartFromDefendingPos(pos_10, pos_10_id);
        }
        //3 CB positions-------------------------------------------------------------------------------
        if(formation_id==8 || formation_id==9 || formation_id==10){ //RETURN CB TO CENTER
            return3_CB_positions_to_standart();
        }
        if(formation_id==3 || formation_id==9 || formation_id==10){ //RETURN ATK TO CENTER
            // Passes the raw flags of positions 8 and 10, so the zero or nonzero branch there
            // follows the same formation data as the per-position steps above.
            return3_ATK_positions_to_standart(actual_formation.getPos_8(),actual_formation.getPos_10());
        }
    }
    /**
     * Vibrates once for 150 ms at default amplitude, but only when a context is attached and the
     * ringer is set to vibrate. In normal or silent mode, or when either system service is
     * unavailable, it returns without any effect.
     */
    private void vibrateIt() {
        Context context = getContext();
        if (context != null) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    System.out.println("---->VIBRATE!!!");
                    vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }
        }
    }
}
