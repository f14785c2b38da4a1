/*
 * Shows one team's formation as 17 position views on a pitch, animates the outfield markers
 * between standard, attacking and defending spots, paints every marker with the home or away
 * badge, and sends the chosen side's formation, lineup and ratings to the server over a socket.
 * Each translation is a fraction of widthField (in tenths) and heightField (in ninths), so both
 * must hold the pitch size before any animation runs; while they are 0, every target is 0.
 * returnAdvancedPositionsToCenter reads the per-position flags of formation_chosed to decide which
 * return animation each marker gets.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Selects the colours in paintBadges: 0 uses the home badge and colours, and any other value
     * uses the away ones.
     */
    private int tabChosen;
    /**
     * Decides which side's formation, lineup, ratings and substitution count
     * sendFormationsToServer sends.
     */
    private boolean isHome;
    private String currentRoomId;

    private int badgeType_home;
    private String colorPrimary_home;
    private String colorSecondary_home;

    /**
     * Only pos_1 to pos_10 are animated in this class, but paintBadges styles all seventeen views.
     */
    private CustomPositionView_multiplayer pos_1;
    private CustomPositionView_multiplayer pos_2;
    private CustomPositionView_multiplayer pos_3;
    private CustomPositionView_multiplayer pos_4;
    private CustomPositionView_multiplayer pos_5;
    private CustomPositionView_multiplayer pos_6;
    private CustomPositionView_multiplayer pos_7;
    private CustomPositionView_multiplayer pos_8;
    private CustomPositionView_multiplayer pos_9;
    private CustomPositionView_multiplayer pos_10;
    private CustomPositionView_multiplayer pos_11;
    private CustomPositionView_multiplayer pos_12;
    private CustomPositionView_multiplayer pos_13;
    private CustomPositionView_multiplayer pos_14;
    private CustomPositionView_multiplayer pos_15;
    private CustomPositionView_multiplayer pos_16;
    private CustomPositionView_multiplayer pos_17;

    /**
     * Each id is passed together with its matching view to moveToCenter and the moveToStandart
     * helpers.
     */
    private int pos_1_id;
    private int pos_2_id;
    private int pos_3_id;
    private int pos_4_id;
    private int pos_5_id;
    private int pos_6_id;
    private int pos_7_id;
    private int pos_8_id;
    private int pos_9_id;
    private int pos_10_id;

    /**
     * Its getPos_N values choose the return path: 1 sends a marker back from its attacking spot,
     * -1 from its defending spot, and any other value leaves it unmoved.
     */
    private Formation_multiplayer formation_chosed;

    /**
     * Source of the formation id and formation array sent to the server for each side.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();

    /**
     * Ids 8, 9 and 10 add the back-three centre-back step, and ids 3, 9 and 10 add the forward
     * step, in returnAdvancedPositionsToCenter.
     */
    private int formation_id_chosed;

    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();

    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();

    /**
     * Pitch size used as the unit for every translation: x offsets are tenths of widthField and y
     * offsets are ninths of heightField.
     */
    float widthField = 0;
    float heightField = 0;

    private int badgeType_away;
    private String colorPrimary_away;
    private String colorSecondary_away;

    /**
     * Sent as "nSubs"; it stays 5 unless something changes it.
     */
    private int nSubsHome = 5;
    private int nSubsAway = 5;

    /**
     * Wing 5 starts at (4/10 W, 3/9 H), wing 10 at (4/10 W, 0), and any other value at (0, 0);
     * every case then moves 8/10 W left and 3/9 H up over 180 ms. With W=1000 and H=900, wing 5
     * goes from (400, 300) to (-400, 0).
     */
    private void moveUpLeft_4move(CustomPositionView_multiplayer view_multiplayer, int wing) {
        float x = 0;
        float y = 0;

        if (wing == 5) {
            x = (widthField * 4) / 10;
            y = (heightField * 3) / 9;

        }   else if (wing == 10) {
            x = (widthField * 4) / 10;
        }

        AnimatorSet set4attack = new AnimatorSet();
        set4attack.playTogether(
                ObjectAnimator.ofFloat(view_multiplayer, "translationX", x, x-((widthField*8)/10) ),
                ObjectAnimator.ofFloat(view_multiplayer, "translationY", y, y-((heightField*3)/9) )
        );
        set4attack.setInterpolator(new LinearInterpolator());
        set4attack.setDuration((long) 180);
        set4attack.start();
    }

    /**
     * Wing 11 starts just inside the left forward spot; any other value starts just inside the
     * right one. Both cases then shift 0.25/10 W right and 0.5/9 H up. With W=1000 and H=900, wing
     * 11 goes from (-375, -250) to (-350, -300), and any other wing goes from (325, -250) to (350,
     * -300).
     */
    private void moveWingertoForward(CustomPositionView_multiplayer view_multiplayer, int wing) {
        float x;
        float y;

        if (wing == 11) {
            x = (-1) * ((widthField * 4) / 10);
            y = (-1) * ((heightField * 3) / 9);

            x += (widthField*0.25) / 10;
            y += (heightField*0.5 / 9);
        }   else {
            x = (widthField * 4) / 10;
            y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.75) / 10;
            y += (heightField*0.5 / 9);
        }

        AnimatorSet set4attack = new AnimatorSet();
        set4attack.playTogether(
                ObjectAnimator.ofFloat(view_multiplayer, "translationX", x, x+(float) ((widthField*0.25) / 10) ),
                ObjectAnimator.ofFloat(view_multiplayer, "translationY", y, y-(float) (heightField*0.5 / 9) )
        );
        set4attack.setInterpolator(new LinearInterpolator());
        set4attack.setDuration((long) 180);
        set4attack.start();
    }

    /**
     * Takes no arguments and sets no bundle, so every field starts at its declared default.
     */
    public static Fragment_multiplayer_match_simulation_tactics_2_formation newInstance() {
        Fragment_multiplayer_match_simulation_tactics_2_formation fragment = new Fragment_multiplayer_match_simulation_tactics_2_formation();
        return fragment;
    }

    /**
     * The away values are loaded first and replaced only when tabChosen is 0, so any unexpected
     * tab value shows the away badge.
     */
    private void paintBadges() {
        int badge = badgeType_away;
        String color = colorPrimary_away;
        String color2 = colorSecondary_away;

        if (tabChosen == 0) {
            badge = badgeType_home;
            color = colorPrimary_home;
            color2 = colorSecondary_home;
        }

        pos_1.setBadge(badge, color, color2);
        pos_2.setBadge(badge, color, color2);
        pos_3.setBadge(badge, color, color2);
        pos_4.setBadge(badge, color, color2);
        pos_5.setBadge(badge, color, color2);
        pos_6.setBadge(badge, color, color2);
        pos_7.setBadge(badge, color, color2);
        pos_8.setBadge(badge, color, color2);
        pos_9.setBadge(badge, color, color2);
        pos_10.setBadge(badge, color, color2);
        pos_11.setBadge(badge, color, color2);
        pos_12.setBadge(badge, color, color2);
        pos_13.setBadge(badge, color, color2);
        pos_14.setBadge(badge, color, color2);
        pos_15.setBadge(badge, color, color2);
        pos_16.setBadge(badge, color, color2);
        pos_17.setBadge(badge, color, color2);
    }

    private void positionsToCenter() {
        // Moves positions 1 to 10 back to their standard spots
        moveToCenter(pos_1, pos_1_id);
        moveToCenter(pos_2, pos_2_id);
        moveToCenter(pos_3, pos_3_id);
        moveToCenter(pos_4, pos_4_id);
        moveToCenter(pos_5, pos_5_id);
        moveToCenter(pos_6, pos_6_id);
        moveToCenter(pos_7, pos_7_id);
        moveToCenter(pos_8, pos_8_id);
        moveToCenter(pos_9, pos_9_id);
        moveToCenter(pos_10, pos_10_id);

    }

    /**
     * Both modes end pos_8 at (-4/10 W, -3/9 H) and pos_10 at (4/10 W, -3/9 H); the mode only
     * picks the start point. A mode of 0 starts half a tenth further inside on the same row, and
     * any other mode also starts half a ninth lower.
     */
    private void return3_ATK_positions_to_standart(int pos8Mode, int pos10Mode) {
        // Pos 8
        if (pos8Mode == 0) {
            float x = (-1) * ((widthField * 4) / 10);
            float y = (-1) * ((heightField * 3) / 9);

            x += (widthField*0.5) / 10;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", x, x - (float) ((widthField*0.5) / 10) ),
                    ObjectAnimator.ofFloat(pos_8, "translationY", y, y )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        } else {
            // With W=1000 and H=900, this branch moves pos_8 from (-375, -250) to (-400, -300).
            float x = (-1) * ((widthField * 4) / 10);
            float y = (-1) * ((heightField * 3) / 9);

            x += (widthField*0.25) / 10;
            y += (heightField*0.5 / 9);

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_8, "translationX", x, x - (float) ((widthField*0.25) / 10) ),
                    ObjectAnimator.ofFloat(pos_8, "translationY", y, y - (float) ((heightField*0.5) / 9) )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        }


        // Pos 10
        if (pos10Mode == 0) {
            float x = (4 * widthField) / 10;
            float y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.5) / 10;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", x, x + (float) ((widthField*0.5) / 10) ),
                    ObjectAnimator.ofFloat(pos_10, "translationY", y, y)
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        } else {
            // With W=1000 and H=900, this branch moves pos_10 from (325, -250) to (400, -300).
            float x = (4 * widthField) / 10;
            float y = (-1) * ((heightField * 3) / 9);

            x -= (widthField*0.75) / 10;
            y += (heightField*0.5) / 9;

            AnimatorSet set4defence = new AnimatorSet();
            set4defence.playTogether(
                    ObjectAnimator.ofFloat(pos_10, "translationX", x, x + (float) ((widthField*0.75) / 10) ),
                    ObjectAnimator.ofFloat(pos_10, "translationY", y, y - (float) ((heightField*0.5) / 9) )
            );
            set4defence.setInterpolator(new LinearInterpolator());
            set4defence.setDuration((long) 180);
            set4defence.start();
        }
    }

    /**
     * Only x changes here: pos_1 slides from -2.5/10 W to -2/10 W and pos_3 from 2.5/10 W to 2/10
     * W, both at a height of 3/9 H. With W=1000 that is -250 to -200 for pos_1 and 250 to 200 for
     * pos_3.
     */
    private void return3_CB_positions_to_standart() {
        // Pos 1
        float x = (-1) * ((2 * widthField) / 10);
        float y = (heightField * 3) / 9;

        x -= (widthField*0.5) / 10;

        AnimatorSet set4defence = new AnimatorSet();
        set4defence.playTogether(
                ObjectAnimator.ofFloat(pos_1, "translationX", x, x + (float) ((widthField*0.5) / 10) ),
                ObjectAnimator.ofFloat(pos_1, "translationY", y, y)
        );
        set4defence.setInterpolator(new LinearInterpolator());
        set4defence.setDuration((long) 180);
        set4defence.start();

        // Pos 3
        x = (2 * widthField) / 10;
        y = (heightField * 3) / 9;

        x += (widthField*0.5) / 10;

        set4defence = new AnimatorSet();
        set4defence.playTogether(
                ObjectAnimator.ofFloat(pos_3, "translationX", x, x - (float) ((widthField*0.5) / 10) ),
                ObjectAnimator.ofFloat(pos_3, "translationY", y, y)
        );
        set4defence.setInterpolator(new LinearInterpolator());
        set4defence.setDuration((long) 180);
        set4defence.start();
    }

    /**
     * Positions 2 and 3 are never checked here, and position 1 is handled only from its attacking
     * spot, not from its defending spot.
     */
    private void returnAdvancedPositionsToCenter() {
        // Function return players who were in attacking or defending mode to standart mode
        // Pos 1
        if (formation_chosed.getPos_1() == 1) {
            moveToStandartFromAttackingPos(pos_1, pos_1_id);
        }

        // Pos 4
        if (formation_chosed.getPos_4() == 1) {
            moveToStandartFromAttackingPos(pos_4, pos_4_id);
        }  else if (formation_chosed.getPos_4() == -1) {
            moveToStandartFromDefendingPos(pos_4, pos_4_id);
        }

        // Pos 5
        if (formation_chosed.getPos_5() == 1) {
            moveToStandartFromAttackingPos(pos_5, pos_5_id);
        }  else if (formation_chosed.getPos_5() == -1) {
            moveToStandartFromDefendingPos(pos_5, pos_5_id);
        }

        // Pos 6
        if (formation_chosed.getPos_6() == 1) {
            moveToStandartFromAttackingPos(pos_6, pos_6_id);
        }  else if (formation_chosed.getPos_6() == -1) {
            moveToStandartFromDefendingPos(pos_6, pos_6_id);
        }

        // Pos 7
        if (formation_chosed.getPos_7() == 1) {
            moveToStandartFromAttackingPos(pos_7, pos_7_id);
        }  else if (formation_chosed.getPos_7() == -1) {
            moveToStandartFromDefendingPos(pos_7, pos_7_id);
        }

        // Pos 8
        if (formation_chosed.getPos_8() == 1) {
            moveToStandartFromAttackingPos(pos_8, pos_8_id);
        }  else if (formation_chosed.getPos_8() == -1) {
            moveToStandartFromDefendingPos(pos_8, pos_8_id);
        }

        // Pos 9
        if (formation_chosed.getPos_9() == 1) {
            moveToStandartFromAttackingPos(pos_9, pos_9_id);
        }  else if (formation_chosed.getPos_9() == -1) {
            moveToStandartFromDefendingPos(pos_9, pos_9_id);
        }

        // Pos 10
        if (formation_chosed.getPos_10() == 1) {
            moveToStandartFromAttackingPos(pos_10, pos_10_id);
        }  else if (formation_chosed.getPos_10() == -1) {
            moveToStandartFromDefendingPos(pos_10, pos_10_id);
        }

        // If 3 defenders  -> Return CB's to standard positions
        if (formation_id_chosed == 8 || formation_id_chosed == 9 || formation_id_chosed == 10) {
            return3_CB_positions_to_standart();
        }

        // Formations 3, 9 and 10 -> Return ATK's to standard positions
        if (formation_id_chosed == 3 || formation_id_chosed == 9 || formation_id_chosed == 10) {
            return3_ATK_positions_to_standart(
                    formation_chosed.getPos_8(),
                    formation_chosed.getPos_10() );
        }
    }

    /**
     * Builds a single JSON payload with the keys nSubs, formation_id, gameId, isHome, lineupArray,
     * ratingsArray and formationArray, then emits it as "updateFormation". The two branches put
     * the keys in a different order, which does not matter because JSONObject keys are unordered.
     */
    private void sendFormationsToServer() throws JSONException {

        JSONObject formationData = new JSONObject();

        if (isHome) {
            // The JSONArray(Collection) constructor wraps each Double and Integer element as a
            // JSON number.
            JSONArray ratingsArray = new JSONArray(ratingsArray_home);
            JSONArray lineupArray = new JSONArray(lineupArray_home);
            JSONArray formationArray = new JSONArray(formation_chosed_home.getArrayFormation());

            formationData.put("nSubs", nSubsHome);
            formationData.put("formation_id", formation_chosed_home.getId());
            formationData.put("gameId", currentRoomId);
            formationData.put("isHome", isHome);
            formationData.put("lineupArray", lineupArray);
            formationData.put("ratingsArray", ratingsArray);
            formationData.put("formationArray", formationArray);
        } else  {
            JSONArray ratingsArray = new JSONArray(ratingsArray_away);
            JSONArray lineupArray = new JSONArray(lineupArray_away);
            JSONArray formationArray = new JSONArray(formation_chosed_away.getArrayFormation());
            formationData.put("formation_id", formation_chosed_away.getId());

            formationData.put("nSubs", nSubsAway);
            formationData.put("gameId", currentRoomId);
            formationData.put("isHome", isHome);
            formationData.put("lineupArray", lineupArray);
            formationData.put("ratingsArray", ratingsArray);
            formationData.put("formationArray", formationArray);
        }

        // Emits through the socket held by the SocketManagerAndroid singleton, so that socket must
        // exist before this call; any JSONException from the puts above propagates to the caller.
        SocketManagerAndroid.getInstance().getSocket().emit("updateFormation", formationData);
    }
}
