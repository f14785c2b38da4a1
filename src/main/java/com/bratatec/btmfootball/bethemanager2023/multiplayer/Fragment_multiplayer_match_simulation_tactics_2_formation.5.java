/*
 * Lets one side of a multiplayer match step through eleven formations and shows that side's lineup
 * on seventeen position views: ten on the pitch and up to seven on the bench. The next and
 * previous handlers move formation_id_chosed around the range 1 to 11 and pick the matching entry
 * from formations_user. They then update the name label, rebuild the lineup arrays and send the
 * formations to the server. Next they pass both sides' data to the listener and schedule two
 * delayed position updates. giveIdToPos turns formation_id_chosed into a pitch position id for
 * each slot, and fillPositions reads those ids together with the lineup map. isHome decides which
 * side's formation a step replaces.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.json.JSONException;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener {

    /**
     * Receives both sides' formation ids, formation arrays, lineup arrays and ratings after every
     * step, so it must be set before either step handler runs.
     */
    private OnChangeFormationListener mListener;

    /**
     * Slots 1 to 10 are the on-pitch positions and slots 11 to 17 the bench, as fillPositions and
     * giveIdToPos treat them.
     */
    private CustomPositionView_multiplayer pos_1,pos_2,pos_3,pos_4,pos_5,pos_6,pos_7,pos_8,pos_9,pos_10,pos_11,pos_12,pos_13,pos_14,pos_15,pos_16,pos_17;
    /**
     * Pitch position id for the matching slot, set by giveIdToPos; the seven bench ids are always
     * 0.
     */
    private int pos_1_id,pos_2_id,pos_3_id,pos_4_id,pos_5_id,pos_6_id,pos_7_id,pos_8_id,pos_9_id,pos_10_id,pos_11_id,
            pos_12_id,pos_13_id,pos_14_id,pos_15_id,pos_16_id,pos_17_id;

    /**
     * Chooses whether a step replaces formation_chosed_home or formation_chosed_away; the other
     * side's formation is left as it was.
     */
    private boolean isHome;
    private MaterialButton bt_back, bt_next;
    /**
     * Keyed by slot number: keys 2 to 11 feed slots 1 to 10 and keys 12 to 18 feed the bench, so
     * key k goes to slot k-1.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();
    private Formation_multiplayer formation_chosed;
    /**
     * Kept in 1 to 11 by the step handlers; it is 1-based, so list lookups use
     * formation_id_chosed-1.
     */
    private int formation_id_chosed;

    protected TextView formationName_label;

    /**
     * Indexed from 0 by formation_id_chosed-1, so it needs at least eleven entries or a step
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<Formation_multiplayer> formations_user = new ArrayList<>();


    /**
     * Both side formations are sent to the listener on every step, so the side not being edited
     * still needs a non-null value here.
     */
    private Formation_multiplayer formation_chosed_home = new Formation_multiplayer();
    private Formation_multiplayer formation_chosed_away = new Formation_multiplayer();
    private ArrayList<Integer> lineupArray_home = new ArrayList<>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<>();

    private ArrayList<Double> ratingsArray_home = new ArrayList<>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<>();

    /**
     * Runs parallel to formations_user: the label shows
     * formations_name.get(formation_id_chosed-1).
     */
    private final ArrayList<String> formations_name = new ArrayList<>();
    protected SwitchCompat switch_stats;

    private void fillPositions(){
        // Objects.requireNonNull throws a NullPointerException as soon as any of keys 2 to 11 is
        // missing. The ten on-pitch slots are therefore a hard precondition.
        pos_1.addPlayer(Objects.requireNonNull(lineup.get(2)), pos_1_id);
        pos_2.addPlayer(Objects.requireNonNull(lineup.get(3)), pos_2_id);
        pos_3.addPlayer(Objects.requireNonNull(lineup.get(4)), pos_3_id);
        pos_4.addPlayer(Objects.requireNonNull(lineup.get(5)), pos_4_id);
        pos_5.addPlayer(Objects.requireNonNull(lineup.get(6)), pos_5_id);
        pos_6.addPlayer(Objects.requireNonNull(lineup.get(7)), pos_6_id);
        pos_7.addPlayer(Objects.requireNonNull(lineup.get(8)), pos_7_id);
        pos_8.addPlayer(Objects.requireNonNull(lineup.get(9)), pos_8_id);
        pos_9.addPlayer(Objects.requireNonNull(lineup.get(10)), pos_9_id);
        pos_10.addPlayer(Objects.requireNonNull(lineup.get(11)), pos_10_id);
        // The test counts entries, not keys, so requireNonNull still catches a gap. For example,
        // with 14 entries the size tests for slots 11, 12 and 13 pass, and keys 12, 13 and 14 are
        // read; slots 14 to 17 stay empty.
        if(lineup.size() > 11){
            pos_11.addPlayer(Objects.requireNonNull(lineup.get(12)), pos_11_id);
            // Bench slots get the player but not the rating display.
            pos_11.hideRating();
        }
        if(lineup.size() > 12) {
            pos_12.addPlayer(Objects.requireNonNull(lineup.get(13)), pos_12_id);
            pos_12.hideRating();
        }
        if(lineup.size() > 13) {
            pos_13.addPlayer(Objects.requireNonNull(lineup.get(14)), pos_13_id);
            pos_13.hideRating();
        }
        if(lineup.size() > 14) {
            pos_14.addPlayer(Objects.requireNonNull(lineup.get(15)), pos_14_id);
            pos_14.hideRating();
        }
        if(lineup.size() > 15) {
            pos_15.addPlayer(Objects.requireNonNull(lineup.get(16)), pos_15_id);
            pos_15.hideRating();
        }
        if(lineup.size() > 16) {
            pos_16.addPlayer(Objects.requireNonNull(lineup.get(17)), pos_16_id);
            pos_16.hideRating();
        }
        if(lineup.size() > 17) {
            pos_17.addPlayer(Objects.requireNonNull(lineup.get(18)), pos_17_id);
            pos_17.hideRating();
        }

        // Runs as a second pass after every slot has its player. Each slot compares the player's
        // two position ids with its own pitch id; bench slots pass 0.
        pos_1.setStatus(lineup.get(2).getPosicao_id(),lineup.get(2).getPosicao_id_2(), pos_1_id);
        pos_2.setStatus(lineup.get(3).getPosicao_id(),lineup.get(3).getPosicao_id_2(), pos_2_id);
        pos_3.setStatus(lineup.get(4).getPosicao_id(),lineup.get(4).getPosicao_id_2(), pos_3_id);
        pos_4.setStatus(lineup.get(5).getPosicao_id(),lineup.get(5).getPosicao_id_2(), pos_4_id);
        pos_5.setStatus(lineup.get(6).getPosicao_id(),lineup.get(6).getPosicao_id_2(), pos_5_id);
        pos_6.setStatus(lineup.get(7).getPosicao_id(),lineup.get(7).getPosicao_id_2(), pos_6_id);
        pos_7.setStatus(lineup.get(8).getPosicao_id(), lineup.get(8).getPosicao_id_2(), pos_7_id);
        pos_8.setStatus(lineup.get(9).getPosicao_id(),lineup.get(9).getPosicao_id_2(), pos_8_id);
        pos_9.setStatus(lineup.get(10).getPosicao_id(),lineup.get(10).getPosicao_id_2(), pos_9_id);
        pos_10.setStatus(lineup.get(11).getPosicao_id(),lineup.get(11).getPosicao_id_2(), pos_10_id);
        // Uses the same size tests as the first pass, so status is set only on bench slots that
        // were filled.
        if(lineup.size() > 11) pos_11.setStatus(lineup.get(12).getPosicao_id(),lineup.get(12).getPosicao_id_2(), pos_11_id);
        if(lineup.size() > 12) pos_12.setStatus(lineup.get(13).getPosicao_id(),lineup.get(13).getPosicao_id_2(), pos_12_id);
        if(lineup.size() > 13) pos_13.setStatus(lineup.get(14).getPosicao_id(),lineup.get(14).getPosicao_id_2(), pos_13_id);
        if(lineup.size() > 14) pos_14.setStatus(lineup.get(15).getPosicao_id(),lineup.get(15).getPosicao_id_2(), pos_14_id);
        if(lineup.size() > 15) pos_15.setStatus(lineup.get(16).getPosicao_id(),lineup.get(16).getPosicao_id_2(), pos_15_id);
        if(lineup.size() > 16) pos_16.setStatus(lineup.get(17).getPosicao_id(),lineup.get(17).getPosicao_id_2(), pos_16_id);
        if(lineup.size() > 17) pos_17.setStatus(lineup.get(18).getPosicao_id(),lineup.get(18).getPosicao_id_2(), pos_17_id);

    }

    // Maps each of the ten outfield slots to a pitch position id for the chosen formation; bench slots get 0.
    private void giveIdToPos(){

        // Bench ids are reset on every call. The ten pitch ids are assigned only by a matching
        // branch, so a value outside 1 to 11 leaves them as the previous call set them.
        pos_11_id = 0; pos_12_id = 0; pos_13_id = 0; pos_14_id = 0; pos_15_id = 0; pos_16_id = 0; pos_17_id = 0;

        // The branches cover exactly the 1 to 11 range that the step handlers wrap around.
        if(formation_id_chosed == 1){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;
        }else if(formation_id_chosed == 2){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 16;
            pos_7_id = 9;
            pos_8_id = 17;
            pos_9_id = 12;
            pos_10_id = 14;
        }else if(formation_id_chosed == 3){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        }else if(formation_id_chosed == 4){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 6;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;
        }else if(formation_id_chosed == 5){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 6;
            pos_7_id = 7;
            pos_8_id = 9;
            pos_9_id = 10;
            pos_10_id = 13;
        }else if(formation_id_chosed == 6){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 16;
            pos_8_id = 17;
            pos_9_id = 9;
            pos_10_id = 13;
        }else if(formation_id_chosed == 7){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 3;
            pos_4_id = 4;
            pos_5_id = 5;
            pos_6_id = 7;
            pos_7_id = 8;
            pos_8_id = 9;
            pos_9_id = 12;
            pos_10_id = 14;
        }else if(formation_id_chosed == 8){
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 8;
            pos_7_id = 9;
            pos_8_id = 10;
            pos_9_id = 12;
            pos_10_id = 14;
        }else if(formation_id_chosed == 9){
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 6;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 10;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        }else if(formation_id_chosed == 10){
            pos_1_id = 2;
            pos_2_id = 3;
            pos_3_id = 4;
            pos_4_id = 71;
            pos_5_id = 72;
            pos_6_id = 91;
            pos_7_id = 92;
            pos_8_id = 11;
            pos_9_id = 13;
            pos_10_id = 15;
        }else if(formation_id_chosed == 11){
            pos_1_id = 1;
            pos_2_id = 2;
            pos_3_id = 4;
            pos_4_id = 5;
            pos_5_id = 7;
            pos_6_id = 9;
            pos_7_id = 11;
            pos_8_id = 12;
            pos_9_id = 14;
            pos_10_id = 15;
        }
    }

    /**
     * Forwards both indexes to commitChanges unchanged.
     */
    private void applyPositionChange(int i, int i1) {
        commitChanges(i, i1);
    }

    /**
     * Has the parameter shape of a dialog button callback, but ignores the dialog and which button
     * was pressed. It defers the change by 200 ms on the main thread instead of applying it
     * immediately.
     */
    private void onConfirmPositionChange(int i, int i1, DialogInterface dialog, int which) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> applyPositionChange(i, i1), 200);
    }

    /**
     * Runs 250 ms after a forward step: advanced positions are set first, then changePositions is
     * called with TRUE.
     */
    private void setupNextFormationPositions() {
        setAdvancedPositions();
        changePositions(Boolean.TRUE);
    }

    /**
     * The last stage of a forward step, 500 ms in. It is the only place on that path that makes
     * the buttons clickable again.
     */
    private void finishNextFormationTransition() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    private void onNextFormation(View v) {
        // Both buttons stay unclickable until finishNextFormationTransition runs, so a second step
        // cannot start while the first one's delayed callbacks are still pending.
        bt_next.setClickable(false);
        bt_back.setClickable(false);
        returnAdvancedPositionsToCenter();
        formation_id_chosed++;
        // Wraps past the end: at 11 the increment gives 12, which resets to 1, and
        // formations_user.get(0) is read.
        if(formation_id_chosed > 11) formation_id_chosed = 1;

        if(isHome){
            // The chained assignment updates both the formation now being edited and this side's
            // stored formation, which is what the listener receives.
            formation_chosed = formation_chosed_home = formations_user.get(formation_id_chosed-1);
        }else{
            formation_chosed = formation_chosed_away = formations_user.get(formation_id_chosed-1);
        }

        formationName_label.setText(formations_name.get(formation_id_chosed-1));

        // Runs before the send and the listener call, so both see lineup arrays built for the new
        // formation.
        updateLineupArray();

        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so a failed send ends the step here
            // without calling the listener.
            throw new RuntimeException(e);
        }

        // Notificar o listener para atualizar as informações de Home e Away
        mListener.OnChangeFormation(
                formation_chosed_home.getId(),
                formation_chosed_away.getId(),
                formation_chosed_home.getArrayFormation(),
                formation_chosed_away.getArrayFormation(),
                lineupArray_home,
                lineupArray_away,
                ratingsArray_home,
                ratingsArray_away
        );

        //delayed advanced position
        new Handler(Looper.getMainLooper()).postDelayed(this::setupNextFormationPositions, 250);
        //delayed advanced position
        new Handler(Looper.getMainLooper()).postDelayed(this::finishNextFormationTransition, 500);
    }

    /**
     * The reverse order of the forward step: changePositions(FALSE) comes before
     * setAdvancedPositions.
     */
    private void resetPositionsAfterPrevious() {
        changePositions(Boolean.FALSE);
        setAdvancedPositions();
    }

    private void finishPreviousFormationTransition() {
        changeToAdvancedPosition();
        bt_next.setClickable(true);
        bt_back.setClickable(true);
    }

    /**
     * Mirrors onNextFormation: the same button locking, lookups, send and listener call, with the
     * id stepping down and different delayed callbacks.
     */
    private void onPreviousFormation(View v) {
        bt_next.setClickable(false);
        bt_back.setClickable(false);
        returnAdvancedPositionsToCenter();
        formation_id_chosed--;
        // Wraps past the start: at 1 the decrement gives 0, which resets to 11, and
        // formations_user.get(10) is read.
        if(formation_id_chosed < 1) formation_id_chosed = 11;

        if(isHome){
            formation_chosed = formation_chosed_home = formations_user.get(formation_id_chosed-1);
        }else{
            formation_chosed = formation_chosed_away = formations_user.get(formation_id_chosed-1);
        }

        formationName_label.setText(formations_name.get(formation_id_chosed-1));

        updateLineupArray();

        try {
            sendFormationsToServer();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Notificar o listener para atualizar as informações de Home e Away
        mListener.OnChangeFormation(
                formation_chosed_home.getId(),
                formation_chosed_away.getId(),
                formation_chosed_home.getArrayFormation(),
                formation_chosed_away.getArrayFormation(),
                lineupArray_home,
                lineupArray_away,
                ratingsArray_home,
                ratingsArray_away
        );

        //delayed advanced position
        Handler handler = new Handler(Looper.getMainLooper());
        // Both delays are posted on the same main-thread handler, so the 250 ms callback always
        // runs before the 500 ms one.
        handler.postDelayed(this::resetPositionsAfterPrevious, 250);
        //delayed advanced position
        handler.postDelayed(this::finishPreviousFormationTransition, 500);

    }

    /**
     * Has the shape of a switch change callback, but reads switch_stats.isChecked() directly and
     * ignores both parameters.
     */
    private void updateStatsVisibility(CompoundButton buttonView, boolean isChecked) {
        if(switch_stats.isChecked()){
            // All seventeen views are switched together, including bench slots that fillPositions
            // left empty.
            pos_1.showStats();
            pos_2.showStats();
            pos_3.showStats();
            pos_4.showStats();
            pos_5.showStats();
            pos_6.showStats();
            pos_7.showStats();
            pos_8.showStats();
            pos_9.showStats();
            pos_10.showStats();
            pos_11.showStats();
            pos_12.showStats();
            pos_13.showStats();
            pos_14.showStats();
            pos_15.showStats();
            pos_16.showStats();
            pos_17.showStats();
        }else{
            pos_1.hideStats();
            pos_2.hideStats();
            pos_3.hideStats();
            pos_4.hideStats();
            pos_5.hideStats();
            pos_6.hideStats();
            pos_7.hideStats();
            pos_8.hideStats();
            pos_9.hideStats();
            pos_10.hideStats();
            pos_11.hideStats();
            pos_12.hideStats();
            pos_13.hideStats();
            pos_14.hideStats();
            pos_15.hideStats();
            pos_16.hideStats();
            pos_17.hideStats();
        }
    }

}
