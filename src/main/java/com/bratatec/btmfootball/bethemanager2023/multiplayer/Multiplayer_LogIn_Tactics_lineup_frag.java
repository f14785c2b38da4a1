/*
 * Shows and edits an 18-slot lineup for a multiplayer match: slot 1 is the keeper, slots 2 to 11
 * are the other starters and slots 12 to 18 are the bench. Each slot holds a player id in
 * lineup_hash, mirrored in lineupArray. onCreateView reads the arguments and binds the views, then
 * initializeData loads the players on a background executor, splits them into keepers and field
 * players, and hands off to the main thread. There the refresh chain runs in a fixed order:
 * defineActivePositions sets the pos_N flags that defineStartersViews, addStartersInfo and
 * addSupsInfo read, and checkLineup animates six attribute rings. The change button round-trips
 * the ids through another activity, while reset zeroes every slot and lets fillLineup pick players
 * by position ratings; both paths rerun the refresh chain and pass lineupArray to the host through
 * OnChangeLineupListener.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.AppClass;
import com.bratatec.btmfootball.bethemanager2023.ColorIds;
import com.bratatec.btmfootball.bethemanager2023.DrawableIds;
import com.bratatec.btmfootball.bethemanager2023.FontIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class Multiplayer_LogIn_Tactics_lineup_frag extends Fragment {
    /**
     * Built in onCreateView from formation_id and the formationArray argument. fillLineup reads
     * its getPos_N values to decide, for each position, which rating the remaining field players
     * are sorted by.
     */
    private Formation_multiplayer actual_formation;
    /**
     * Read from the arguments and only forwarded, unchanged, as an extra to the change-lineup
     * activity.
     */
    private String currentRoomId = "";
    /**
     * Six rings paired one-to-one with the six labels below; checkLineup zeroes both and then
     * steps them up together.
     */
    private CircularProgressIndicator defRING,atkRING,passRING,sklRING,phyRING,paceRING;
    private TextView def_label,pass_label,atk_label,skl_label,phy_label,pace_label;
    /**
     * Markers for starter slots 2 to 11 and bench slots 12 to 18. Only defineStarterBalls changes
     * them, choosing each starter's drawable by formation_id.
     */
    private View ball_2, ball_3, ball_4, ball_5, ball_6, ball_7, ball_8, ball_9, ball_10, ball_11;
    private View ball_12, ball_13, ball_14, ball_15, ball_16, ball_17, ball_18;
    /**
     * Which tactical positions the formation uses, set by setPositionsActive from formation_id and
     * read only by fillLineup. dm1, dm2, am1 and am2 map to the lineuptemp keys 71, 72, 91 and 92.
     * These are separate from the pos_N flags, which track filled slots.
     */
    private Boolean pos_1_active = false, pos_2_active = false, pos_3_active = false,
                                pos_4_active = false, pos_5_active = false,pos_6_active = false,
                                pos_7_active = false,pos_8_active = false, pos_9_active = false,
                                pos_10_active = false,pos_11_active = false, pos_12_active = false,
                                pos_13_active = false,pos_14_active = false, pos_15_active = false,
                                pos_16_active = false,pos_17_active = false, pos_dm1_active = false,
                                pos_dm2_active = false ,pos_am1_active = false, pos_am2_active = false;
    /**
     * Read from the arguments. It selects the active positions, the ball drawables and, in
     * fillLineup, which Formation_multiplayer value and rating each position uses. With no
     * arguments it stays 0, which falls into the else branches of setPositionsActive and
     * defineStarterBalls.
     */
    private int formation_id;
    /**
     * Maps slot number 1 to 18 to a player id from getId_jog, with 0 meaning the slot is empty;
     * every display method reads from it. It is written from lineupArray by index, so lineupArray
     * position i becomes slot i + 1.
     */
    private final HashMap<Integer,Integer> lineup_hash = new HashMap<>();
    /**
     * Ordered player ids exchanged with the arguments, the change-lineup activity and
     * OnChangeLineupListener. The activity result replaces it outright, and fillLineup clears and
     * rebuilds it.
     */
    private ArrayList<Integer> lineupArray = new ArrayList<>();
    /**
     * Players whose getPosicao_id is 0, split out in initializeData. addStartersInfo matches only
     * these against slot 1, and fillLineup picks the keeper from them.
     */
    private final ArrayList<Player_multiplayer>goalkeepers = new ArrayList<>();
    /**
     * Every other loaded player. This list feeds starter slots 2 to 11, the attribute totals in
     * checkLineup and the field picks in fillLineup.
     */
    private final ArrayList<Player_multiplayer>fieldplayers = new ArrayList<>();
    /**
     * The full list returned by the database query, keepers included; bench slots are matched and
     * picked from it.
     */
    private ArrayList<Player_multiplayer>allplayers = new ArrayList<>();
    /**
     * Name labels for slots 1 to 18. addStartersInfo resets each one to the empty-position text
     * before writing the matched ones.
     */
    private TextView lineup_name_1,lineup_name_2,lineup_name_3,lineup_name_4,lineup_name_5,lineup_name_6,lineup_name_7,
            lineup_name_8,lineup_name_9,lineup_name_10,lineup_name_11,lineup_name_12,lineup_name_13,lineup_name_14,lineup_name_15,
            lineup_name_16,lineup_name_17,lineup_name_18;
    /**
     * Star labels for the same 18 slots, hidden by defineStartersViews when the slot is not
     * filled.
     */
    private TextView lineup_stars_1,lineup_stars_2,lineup_stars_3,lineup_stars_4,lineup_stars_5,lineup_stars_6,lineup_stars_7,
            lineup_stars_8,lineup_stars_9,lineup_stars_10,lineup_stars_11,lineup_stars_12,lineup_stars_13,lineup_stars_14,lineup_stars_15,
            lineup_stars_16,lineup_stars_17,lineup_stars_18;
    /**
     * Drives the ring animation. Each checkLineup call removes its queued ticks and replaces it,
     * and onDestroy clears it.
     */
    private Handler handler;
    /**
     * Animation targets: per-attribute totals over the starters, divided by 10 and rounded in
     * checkLineup.
     */
    private int percent_def=0,percent_pass=0,percent_atk=0,percent_skl=0,percent_phy=0,percent_pace=0;
    /**
     * Values currently shown by each ring and label, raised by one per tick until they reach the
     * matching percent_ target.
     */
    private int progress_current_def=0,progress_current_pass=0,progress_current_atk=0,progress_current_skl=0,progress_current_phy=0,progress_current_pace=0;
    /**
     * Largest of the six targets; the animation's stop check compares every counter against it.
     */
    private int max_progress=0;
    /**
     * Which slots hold a player, recomputed from lineup_hash by defineActivePositions. Slot 1
     * needs a positive id; slots 2 to 18 also accept ids below -950.
     */
    private Boolean pos_1=false,pos_2=false,pos_3=false,pos_4=false,pos_5=false,pos_6=false,pos_7=false,pos_8=false
            ,pos_9=false,pos_10=false,pos_11=false,pos_12=false,pos_13=false,pos_14=false,pos_15=false,pos_16=false
            ,pos_17=false,pos_18=false;
    /**
     * The host is told true just before the change-lineup activity is launched.
     */
    public interface OnActivityChangeListener {
        void setIsChangingActivities(boolean isChanging);
    }
    /**
     * Receives the whole lineupArray after each change made here, whether from the activity result
     * or from reset.
     */
    public interface OnChangeLineupListener {
        void OnChangeLineup(ArrayList<Integer> lineupArray);
    }
    private OnChangeLineupListener mListener;
    private OnActivityChangeListener changingCallback;
    /**
     * Registered as a field initializer, which meets the androidx rule that activity-result
     * launchers be registered before the fragment is created. The callback reruns the refresh
     * chain against the returned ids.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled or failed result leaves lineup_hash, lineupArray and the views
                // untouched.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The returned list replaces the field, and the loop copies it into slots
                        // 1 to n. Slots past its length keep their previous ids.
                        lineupArray = data.getIntegerArrayListExtra("lineupArray");
                        for (int i = 0; i < lineupArray.size(); i++) {
                            lineup_hash.put(i + 1, lineupArray.get(i));
                        }
                        // The flags must be recomputed first, because the three display calls
                        // after this one read pos_N to decide what to show.
                        defineActivePositions();
                        defineStartersViews();
                        addStartersInfo();
                        addSupsInfo();
                        checkLineup();
                        // The host is passed the list object this fragment keeps, not a copy.
                        mListener.OnChangeLineup(lineupArray);

                    }
                }
            }
    );

    /**
     * Writes the keeper and starter names and stars into slots 1 to 11. It first resets all 18
     * names to the empty-position text. It then scans goalkeepers for slot 1 and fieldplayers for
     * slots 2 to 11, filling a slot only when its pos_N flag is set and a player's id equals the
     * slot's id. Slots 12 to 18 are left for addSupsInfo, which must run afterwards or their names
     * stay at the reset text.
     */
    private void addStartersInfo() {
        Context mContext = getActivity();
        if (mContext != null) {

            Typeface font_forces = ResourcesCompat.getFont(mContext, FontIds.font_forces);

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            nf.setMinimumFractionDigits(0);

            // Resetting every name first means a slot whose flag is off, or whose id matches no
            // player, shows the empty-position text rather than a stale name. Text color is not
            // reset here; defineStartersViews sets black for unfilled slots.
            lineup_name_1.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_2.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_3.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_4.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_5.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_6.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_7.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_8.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_9.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_10.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_11.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_12.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_13.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_14.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_15.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_16.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_17.setText(mContext.getResources().getString(ResourceIds3.empty_position));
            lineup_name_18.setText(mContext.getResources().getString(ResourceIds3.empty_position));

            // Only slot 1 is compared with keepers, so a keeper id placed in slots 2 to 11 leaves
            // that slot showing the empty text.
            for (int i = 0; i < goalkeepers.size(); i++) {
                if (pos_1) {
                    if (goalkeepers.get(i).getId_jog() == lineup_hash.get(1)) {
                        lineup_name_1.setText(goalkeepers.get(i).getName());
                        lineup_name_1.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_1.setTypeface(font_forces);
                        lineup_stars_1.setText(goalkeepers.get(i).getStarsStringNotFull(mContext));
                    }
                }
            }

            // Each field player is compared with all ten starter slots. A matching id writes the
            // name in the accent color plus the star string for that slot.
            for (int i = 0; i < fieldplayers.size(); i++) {
                if (pos_2) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(2)) {
                        lineup_name_2.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_2.setText(fieldplayers.get(i).getName());
                        lineup_stars_2.setTypeface(font_forces);
                        lineup_stars_2.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_3) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(3)) {
                        lineup_name_3.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_3.setText(fieldplayers.get(i).getName());
                        lineup_stars_3.setTypeface(font_forces);
                        lineup_stars_3.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_4) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(4)) {
                        lineup_name_4.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_4.setText(fieldplayers.get(i).getName());
                        lineup_stars_4.setTypeface(font_forces);
                        lineup_stars_4.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_5) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(5)) {
                        lineup_name_5.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_5.setText(fieldplayers.get(i).getName());
                        lineup_stars_5.setTypeface(font_forces);
                        lineup_stars_5.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_6) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(6)) {
                        lineup_name_6.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_6.setText(fieldplayers.get(i).getName());
                        lineup_stars_6.setTypeface(font_forces);
                        lineup_stars_6.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_7) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(7)) {
                        lineup_name_7.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_7.setText(fieldplayers.get(i).getName());
                        lineup_stars_7.setTypeface(font_forces);
                        lineup_stars_7.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_8) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(8)) {
                        lineup_name_8.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_8.setText(fieldplayers.get(i).getName());
                        lineup_stars_8.setTypeface(font_forces);
                        lineup_stars_8.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_9) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(9)) {
                        lineup_name_9.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_9.setText(fieldplayers.get(i).getName());
                        lineup_stars_9.setTypeface(font_forces);
                        lineup_stars_9.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_10) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(10)) {
                        lineup_name_10.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_10.setText(fieldplayers.get(i).getName());
                        lineup_stars_10.setTypeface(font_forces);
                        lineup_stars_10.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_11) {
                    if (fieldplayers.get(i).getId_jog() == lineup_hash.get(11)) {
                        lineup_name_11.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_name_11.setText(fieldplayers.get(i).getName());
                        lineup_stars_11.setTypeface(font_forces);
                        lineup_stars_11.setText(fieldplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
            }
        }
    }
    /**
     * Fills bench slots 12 to 18 with the same pattern as addStartersInfo, matching against
     * allplayers so a keeper can appear on the bench. It does not reset the names itself; it
     * relies on addStartersInfo having done so just before.
     */
    private void addSupsInfo() {
        FragmentActivity mContext = getActivity();
        if (mContext != null) {
            Typeface font_forces = ResourcesCompat.getFont(mContext, FontIds.font_forces);

            // For each loaded player, every flagged bench slot is checked. If two loaded players
            // share an id, the later one in list order is the one left showing.
            for (int i = 0; i < allplayers.size(); i++) {
                if (pos_12) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(12)) {
                        lineup_name_12.setText(allplayers.get(i).getName());
                        lineup_name_12.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_12.setTypeface(font_forces);
                        lineup_stars_12.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_13) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(13)) {
                        lineup_name_13.setText(allplayers.get(i).getName());
                        lineup_name_13.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_13.setTypeface(font_forces);
                        lineup_stars_13.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_14) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(14)) {
                        lineup_name_14.setText(allplayers.get(i).getName());
                        lineup_name_14.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_14.setTypeface(font_forces);
                        lineup_stars_14.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_15) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(15)) {
                        lineup_name_15.setText(allplayers.get(i).getName());
                        lineup_name_15.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_15.setTypeface(font_forces);
                        lineup_stars_15.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_16) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(16)) {
                        lineup_name_16.setText(allplayers.get(i).getName());
                        lineup_name_16.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_16.setTypeface(font_forces);
                        lineup_stars_16.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_17) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(17)) {
                        lineup_name_17.setText(allplayers.get(i).getName());
                        lineup_name_17.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_17.setTypeface(font_forces);
                        lineup_stars_17.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
                if (pos_18) {
                    if (allplayers.get(i).getId_jog() == lineup_hash.get(18)) {
                        lineup_name_18.setText(allplayers.get(i).getName());
                        lineup_name_18.setTextColor(ContextCompat.getColor(mContext, ColorIds.colorAccent300_500));
                        lineup_stars_18.setTypeface(font_forces);
                        lineup_stars_18.setText(allplayers.get(i).getStarsStringNotFull(mContext));
                    }
                }
            }
        }
    }
    /**
     * Totals six attributes over the starting eleven and animates the rings and labels from 0 up
     * to a tenth of those totals. Every counter and target is reset first, so each call restarts
     * the animation from zero instead of continuing from the previous values.
     */
    private void checkLineup() {
        percent_def = 0;
        percent_pass = 0;
        percent_atk = 0;
        percent_skl = 0;
        percent_phy = 0;
        percent_pace = 0;
        progress_current_def=0;
        progress_current_pass=0;
        progress_current_atk=0;
        progress_current_skl=0;
        progress_current_phy=0;
        progress_current_pace=0;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        // Each field player whose id sits in any of slots 1 to 11 adds its six attributes. Keepers
        // never contribute, because only fieldplayers is scanned, and a player whose id appears in
        // two slots is added twice.
        for (int i = 0; i < fieldplayers.size(); i++) {
            for (int j = 1; j <= 11; j++) {
                if (fieldplayers.get(i).getId_jog() == lineup_hash.get(j)) {
                    percent_def += fieldplayers.get(i).getDefence();
                    percent_pass += fieldplayers.get(i).getPassing();
                    percent_atk += fieldplayers.get(i).getAttacking();
                    percent_skl += fieldplayers.get(i).getSkill();
                    percent_phy += fieldplayers.get(i).getPhysical();
                    percent_pace += fieldplayers.get(i).getPace();
                }
            }
        }

        // The counters were just zeroed, so the labels show 0 until the first tick.
        def_label.setText(nf.format(progress_current_def));
        pass_label.setText(nf.format(progress_current_pass));
        atk_label.setText(nf.format(progress_current_atk));
        skl_label.setText(nf.format(progress_current_skl));
        phy_label.setText(nf.format(progress_current_phy));
        pace_label.setText(nf.format(progress_current_pace));

        // Totals become targets by dividing by 10 and rounding half up. A defence sum of 745 gives
        // 74.5 and then 75, while 744 gives 74.
        percent_def = (int) Math.round((double) percent_def / 10);
        percent_pass = (int) Math.round((double) percent_pass / 10);
        percent_atk = (int) Math.round((double) percent_atk / 10);
        percent_skl = (int) Math.round((double) percent_skl / 10);
        percent_phy = (int) Math.round((double) percent_phy / 10);
        percent_pace = (int) Math.round((double) percent_pace / 10);
        // The rings restart from 0, without animation, before the ticks raise them.
        defRING.setProgress(0);
        passRING.setProgress(0);
        atkRING.setProgress(0);
        sklRING.setProgress(0);
        phyRING.setProgress(0);
        paceRING.setProgress(0);

        // max_progress is the largest of the six targets. With targets 75, 68, 60, 71, 66 and 70
        // it is 75.
        max_progress = Math.max(percent_def, percent_pass);
        max_progress = Math.max(max_progress, percent_atk);
        max_progress = Math.max(max_progress, percent_skl);
        max_progress = Math.max(max_progress, percent_phy);
        max_progress = Math.max(max_progress, percent_pace);


        // Each tick raises each counter by 1 until it reaches its target, then reposts itself
        // after 10 ms. A call to this method removes the ticks still queued from an earlier call,
        // creates a new Handler, and onDestroy removes its callbacks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // new Handler() binds to the calling thread's looper. Every caller here runs on the main
        // thread, so the ticks update views there. The first tick runs on the next pass of the
        // message loop.
        handler.postDelayed(new Runnable() {
            public void run() {
                // The early return needs every counter at or above max_progress. With all six
                // targets at 70, for example, it fires on the tick after the seventieth increment,
                // about 700 ms after the start.
                if (progress_current_def >= max_progress && progress_current_pass >= max_progress &&
                        progress_current_skl >= max_progress && progress_current_pace >= max_progress&&
                        progress_current_atk >= max_progress && progress_current_phy >= max_progress) {
                    handler.removeCallbacks(this);
                    return;
                }
                // A counter already at its target is skipped, so rings with smaller targets stop
                // rising while the others continue. setProgressCompat with true animates each
                // single step.
                if (progress_current_def < percent_def) {
                    progress_current_def += 1;
                    def_label.setText(nf.format(progress_current_def));
                    defRING.setProgressCompat(progress_current_def, true);
                }
                if (progress_current_pass < percent_pass) {
                    progress_current_pass += 1;
                    pass_label.setText(nf.format(progress_current_pass));
                    passRING.setProgressCompat(progress_current_pass, true);
                }
                if (progress_current_atk < percent_atk) {
                    progress_current_atk += 1;
                    atk_label.setText(nf.format(progress_current_atk));
                    atkRING.setProgressCompat(progress_current_atk, true);
                }
                if (progress_current_skl < percent_skl) {
                    progress_current_skl += 1;
                    skl_label.setText(nf.format(progress_current_skl));
                    sklRING.setProgressCompat(progress_current_skl, true);
                }
                if (progress_current_pace < percent_pace) {
                    progress_current_pace += 1;
                    pace_label.setText(nf.format(progress_current_pace));
                    paceRING.setProgressCompat(progress_current_pace, true);
                }
                if (progress_current_phy < percent_phy) {
                    progress_current_phy += 1;
                    phy_label.setText(nf.format(progress_current_phy));
                    phyRING.setProgressCompat(progress_current_phy, true);
                }
                // Reposting 10 ms later keeps one tick of this call queued at a time.
                handler.postDelayed(this, 10);
            }
        }, 0);
    }
    /**
     * Recomputes the 18 pos_N flags from lineup_hash. All flags go false first, so a slot that is
     * missing from the map or holds 0 counts as empty.
     */
    private void defineActivePositions(){
        pos_1 = false;
        pos_2 = false;
        pos_3 = false;
        pos_4 = false;
        pos_5 = false;
        pos_6 = false;
        pos_7 = false;
        pos_8 = false;
        pos_9 = false;
        pos_10 = false;
        pos_11 = false;
        pos_12 = false;
        pos_13 = false;
        pos_14 = false;
        pos_15 = false;
        pos_16 = false;
        pos_17 = false;
        pos_18 = false;

        // Each entry can set only the flag for its own key; keys outside 1 to 18 are ignored.
        for (Map.Entry<Integer,Integer> entry: lineup_hash.entrySet()) {
            // The keeper slot counts only a positive id.
            if (entry.getKey() == 1){
                if (entry.getValue() > 0){
                    pos_1 = true;
                }
            }
            if (entry.getKey()==2){
                // Starter and bench slots count a positive id or one below -950. So 12 and -960
                // make the slot active, while 0 and -5 do not.
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_2 = true;
                }
            }
            if (entry.getKey()==3){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_3 = true;
                }
            }
            if (entry.getKey()==4){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_4 = true;
                }
            }
            if (entry.getKey()==5){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_5 = true;
                }
            }
            if (entry.getKey()==6){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_6 = true;
                }
            }
            if (entry.getKey()==7){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_7 = true;
                }
            }
            if (entry.getKey()==8){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_8 = true;
                }
            }
            if (entry.getKey()==9){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_9 = true;
                }
            }
            if (entry.getKey()==10){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_10 = true;
                }
            }
            if (entry.getKey()==11){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_11 = true;
                }
            }
            if (entry.getKey()==12){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_12 = true;
                }
            }
            if (entry.getKey()==13){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_13 = true;
                }
            }
            if (entry.getKey()==14){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_14 = true;
                }
            }
            if (entry.getKey()==15){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_15 = true;
                }
            }
            if (entry.getKey()==16){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_16 = true;
                }
            }
            if (entry.getKey()==17){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_17 = true;
                }
            }
            if (entry.getKey()==18){
                if (entry.getValue() > 0 || entry.getValue() < -950){
                    pos_18 = true;
                }
            }
        }
    }
    /**
     * Colors starter markers 2 to 11 with three drawables in runs whose lengths depend on
     * formation_id, and gives all seven bench markers one shared drawable. It does nothing when
     * the fragment has no activity to load drawables from.
     */
    private void defineStarterBalls() {
        FragmentActivity mContext = getActivity();
        if (mContext != null) {
            // Run lengths per branch, as brown, light brown and light blue: ids 1 and 2 give 4, 4,
            // 2; id 3 gives 4, 3, 3; id 4 gives 4, 5, 1; ids 5 and 6 give 5, 4, 1; id 7 gives 5,
            // 3, 2; id 8 gives 3, 5, 2; ids 9 and 10 give 3, 4, 3; any other id gives 4, 2, 4. For
            // ids 1 to 11 these equal the sizes of the three position groups setPositionsActive
            // turns on, so the two tables agree.
            if (formation_id == 1 || formation_id == 2){
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }else if (formation_id == 3) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }else if (formation_id == 4) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }else if (formation_id == 5 || formation_id == 6) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }else if (formation_id == 7) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }else if (formation_id == 8) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            } else if (formation_id == 9 || formation_id == 10) {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            } else {
                ball_2.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_3.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_4.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_5.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_brown_big));
                ball_6.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_7.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightbrown_big));
                ball_8.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_9.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_10.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
                ball_11.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_lightblue_big));
            }
            // Bench markers do not depend on the formation.
            ball_12.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_13.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_14.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_15.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_16.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_17.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
            ball_18.setBackground(ContextCompat.getDrawable(mContext, DrawableIds.ball_sky_big));
        }
    }
    /**
     * Shows the star label of each filled slot; for each unfilled slot it hides the label and
     * turns the name black. INVISIBLE keeps the label's space, so the layout does not shift as
     * slots fill or empty. The accent color for filled names comes from the info methods that run
     * next.
     */
    private void defineStartersViews() {
        FragmentActivity mContext = getActivity();
        if (mContext != null) {

            // A filled slot's name color is not set here, so if no player matches its id the name
            // keeps whatever color it had.
            if (pos_1) {
                lineup_stars_1.setVisibility(View.VISIBLE);
            } else {
                lineup_name_1.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_1.setVisibility(View.INVISIBLE);
            }
            if (pos_2) {
                lineup_stars_2.setVisibility(View.VISIBLE);
            } else {
                lineup_name_2.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_2.setVisibility(View.INVISIBLE);
            }
            if (pos_3) {
                lineup_stars_3.setVisibility(View.VISIBLE);
            } else {
                lineup_name_3.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_3.setVisibility(View.INVISIBLE);
            }
            if (pos_4) {
                lineup_stars_4.setVisibility(View.VISIBLE);
            } else {
                lineup_name_4.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_4.setVisibility(View.INVISIBLE);
            }
            if (pos_5) {
                lineup_stars_5.setVisibility(View.VISIBLE);
            } else {
                lineup_name_5.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_5.setVisibility(View.INVISIBLE);
            }
            if (pos_6) {
                lineup_stars_6.setVisibility(View.VISIBLE);
            } else {
                lineup_name_6.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_6.setVisibility(View.INVISIBLE);
            }
            if (pos_7) {
                lineup_stars_7.setVisibility(View.VISIBLE);
            } else {
                lineup_name_7.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_7.setVisibility(View.INVISIBLE);
            }
            if (pos_8) {
                lineup_stars_8.setVisibility(View.VISIBLE);
            } else {
                lineup_name_8.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_8.setVisibility(View.INVISIBLE);
            }
            if (pos_9) {
                lineup_stars_9.setVisibility(View.VISIBLE);
            } else {
                lineup_name_9.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_9.setVisibility(View.INVISIBLE);
            }
            if (pos_10) {
                lineup_stars_10.setVisibility(View.VISIBLE);
            } else {
                lineup_name_10.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_10.setVisibility(View.INVISIBLE);
            }
            if (pos_11) {
                lineup_stars_11.setVisibility(View.VISIBLE);
            } else {
                lineup_name_11.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_11.setVisibility(View.INVISIBLE);
            }
            if (pos_12) {
                lineup_stars_12.setVisibility(View.VISIBLE);
            } else {
                lineup_name_12.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_12.setVisibility(View.INVISIBLE);

            }
            if (pos_13) {
                lineup_stars_13.setVisibility(View.VISIBLE);
            } else {
                lineup_name_13.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_13.setVisibility(View.INVISIBLE);

            }
            if (pos_14) {
                lineup_stars_14.setVisibility(View.VISIBLE);
            } else {
                lineup_name_14.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_14.setVisibility(View.INVISIBLE);

            }
            if (pos_15) {
                lineup_stars_15.setVisibility(View.VISIBLE);
            } else {
                lineup_name_15.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_15.setVisibility(View.INVISIBLE);

            }
            if (pos_16) {
                lineup_stars_16.setVisibility(View.VISIBLE);
            } else {
                lineup_name_16.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_16.setVisibility(View.INVISIBLE);

            }
            if (pos_17) {
                lineup_stars_17.setVisibility(View.VISIBLE);
            } else {
                lineup_name_17.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_17.setVisibility(View.INVISIBLE);

            }
            if (pos_18) {
                lineup_stars_18.setVisibility(View.VISIBLE);
            } else {
                lineup_name_18.setTextColor(ContextCompat.getColor(mContext, ColorIds.black));
                lineup_stars_18.setVisibility(View.INVISIBLE);

            }
        }
    }
    /**
     * Completes the lineup after reset, when every slot is 0. Each active position's current id is
     * read into lineuptemp, and the best keeper fills slot 1. Each empty active position then
     * takes the top remaining field player by a rating chosen from its role and the formation's
     * settings, in a fixed pick order. The picks fill empty slots 2 to 11 in order, bench slots
     * that repeat a starter are cleared, and empty bench slots take the best remaining players by
     * overall rating.
     */
    private void fillLineup(){
        final HashMap<Integer,Integer> lineuptemp = new HashMap<>();

//      Fill first GK

        lineuptemp.put(0, lineup_hash.get(1));
        // Active positions read consecutive slots: curpos counts the positions taken so far, so
        // the n-th active position in the order 1 to 17, dm1, dm2, am1, am2 reads slot n + 1. With
        // formation 1, positions 1, 2, 4, 5, 6, 7, 9, 10, 12 and 14 read slots 2 to 11.
        int curpos = 1;
        if (pos_1_active) {
            lineuptemp.put(1, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_2_active) {
            lineuptemp.put(2, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_3_active) {
            lineuptemp.put(3, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_4_active) {
            lineuptemp.put(4, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_5_active) {
            lineuptemp.put(5, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_6_active) {
            lineuptemp.put(6, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_7_active) {
            lineuptemp.put(7, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_8_active) {
            lineuptemp.put(8, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_9_active) {
            lineuptemp.put(9, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_10_active) {
            lineuptemp.put(10, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_11_active) {
            lineuptemp.put(11, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_12_active) {
            lineuptemp.put(12, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_13_active) {
            lineuptemp.put(13, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_14_active) {
            lineuptemp.put(14, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_15_active) {
            lineuptemp.put(15, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_16_active) {
            lineuptemp.put(16, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        // Position 17 leaves curpos unchanged. setPositionsActive never sets it together with a dm
        // or am flag, so no later key reads the same slot.
        if (pos_17_active) {
            lineuptemp.put(17, lineup_hash.get(curpos+1));
        }
        // The four extra positions use keys 71, 72, 91 and 92, so they cannot clash with positions
        // 1 to 17.
        if (pos_dm1_active){
            lineuptemp.put(71, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_dm2_active){
            lineuptemp.put(72, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_am1_active){
            lineuptemp.put(91, lineup_hash.get(curpos+1));
            curpos = curpos + 1;
        }
        if (pos_am2_active){
            lineuptemp.put(92, lineup_hash.get(curpos+1));
        }
//      Sort players positions
        Comparator<Player_multiplayer> overall_gk_real = (p1, p2) -> Double.compare(p2.getOverall_gk_real(), p1.getOverall_gk_real());
        // Every comparator orders by a rating from high to low, since it compares p2 with p1.
        // After a sort, index 0 is the best candidate for that rating.
        Comparator<Player_multiplayer> overall_cb_real = (p1, p2) -> Double.compare(p2.getOverall_cb_real(), p1.getOverall_cb_real());
        Comparator<Player_multiplayer> overall_fb_real = (p1, p2) -> Double.compare(p2.getOverall_fb_real(), p1.getOverall_fb_real());
        Comparator<Player_multiplayer> overall_cm_attack_real = (p1, p2) -> Double.compare(p2.getOverall_cm_attack_real(), p1.getOverall_cm_attack_real());
        Comparator<Player_multiplayer> overall_cm_center_real = (p1, p2) -> Double.compare(p2.getOverall_cm_center_real(), p1.getOverall_cm_center_real());
        Comparator<Player_multiplayer> overall_cm_defend_real = (p1, p2) -> Double.compare(p2.getOverall_cm_defend_real(), p1.getOverall_cm_defend_real());
        Comparator<Player_multiplayer> overall_wm_attack_real = (p1, p2) -> Double.compare(p2.getOverall_wm_attack_real(), p1.getOverall_wm_attack_real());
        Comparator<Player_multiplayer> overall_wm_center_real = (p1, p2) -> Double.compare(p2.getOverall_wm_center_real(), p1.getOverall_wm_center_real());
        Comparator<Player_multiplayer> overall_wm_defend_real = (p1, p2) -> Double.compare(p2.getOverall_wm_defend_real(), p1.getOverall_wm_defend_real());
        Comparator<Player_multiplayer> overall_st_real = (p1, p2) -> Double.compare(p2.getOverall_st_real(), p1.getOverall_st_real());
        Comparator<Player_multiplayer> overall_wg_real = (p1, p2) -> Double.compare(p2.getOverall_wg_real(), p1.getOverall_wg_real());
        Comparator<Player_multiplayer> overall_real = (p1, p2) -> Double.compare(p2.getOverall_real(), p1.getOverall_real());
        Comparator<Player_multiplayer> overall_f9_real = (p1, p2) -> Double.compare(p2.getOverall_f9_real(), p1.getOverall_f9_real());
        ArrayList<Player_multiplayer> fieldplayers2 = new ArrayList<>();
        ArrayList<Player_multiplayer> lineuptemp2 = new ArrayList<>();
        // Cleared here and refilled only with ids added below: the keeper, then starters in pick
        // order, then the bench in slot order. With every slot at 0 on reset, this equals slots 1
        // to 18 in order.
        lineupArray.clear();
//      Leave out field players already in the starting eleven
        goalkeepers.sort(overall_gk_real);
        // fieldplayers2 starts as a copy of every field player and loses each one whose id is in a
        // slot below 12. What remains is the pool of field players not yet starting.
        fieldplayers2.addAll(fieldplayers);
        for (int i=0; i<fieldplayers.size();i++){
            boolean captain_incl = false;
            for (Map.Entry<Integer,Integer> entry: lineup_hash.entrySet()) {
                if (entry.getKey() < 12 && entry.getValue() == fieldplayers.get(i).getId_jog()) {
                    captain_incl = true;
                }
            }
            // Only the first pool entry with a matching id is removed, hence the break.
            if (captain_incl){
                for (int j=0; j<fieldplayers2.size();j++){
                    if (fieldplayers2.get(j).getId_jog() == fieldplayers.get(i).getId_jog()){
                        fieldplayers2.remove(j);
                        break;
                    }
                }
            }
        }

        // The keeper slot is filled only when it is missing or 0. The best keeper by
        // getOverall_gk_real takes it, is written into slot 1 and heads lineupArray.
        if (lineuptemp.get(0) == null || lineuptemp.get(0) == 0) {
            // When fewer than two keepers are loaded, both pool sizes are attached as Crashlytics
            // custom keys, so they appear on any crash report that follows.
            if (goalkeepers.size()<2){
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("goalkeepers.size", goalkeepers.size());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("fieldplayers2.size", fieldplayers2.size());
            }
            // Needs at least one keeper; with an empty list, get(0) throws
            // IndexOutOfBoundsException.
            lineupArray.add(goalkeepers.get(0).getId_jog());
            lineup_hash.put(1, goalkeepers.get(0).getId_jog());
        }
        // Every position block below follows one pattern. If the position is active and still 0,
        // the remaining pool is sorted by that position's rating, the top player is appended to
        // lineuptemp2 and lineupArray, and that player is removed from the pool so no one is
        // picked twice. Each pick needs a non-empty pool.
        if (pos_1_active) {
            if (lineuptemp.get(1) == 0) {
                fieldplayers2.sort(overall_fb_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        // Picks run in the order 1, 3, 2, 4, 5, 16, dm1, dm2, am1, am2, 6, 7, 8, 9, 10, 17, 11,
        // 12, 13, 14, 15. This is not the order in which positions read their slots, and
        // lineuptemp2 keeps the pick order.
        if (pos_3_active) {
            if (lineuptemp.get(3) == 0) {
                fieldplayers2.sort(overall_cb_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_2_active) {
            if (lineuptemp.get(2) == 0) {
                fieldplayers2.sort(overall_cb_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_4_active) {
            if (lineuptemp.get(4) == 0) {
                fieldplayers2.sort(overall_cb_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_5_active) {
            if (lineuptemp.get(5) == 0) {
                fieldplayers2.sort(overall_fb_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        // Positions 16, dm1 and dm2 take the best getOverall_cm_defend_real. am1, am2 and 17 later
        // take the best getOverall_cm_attack_real.
        if (pos_16_active) {
            if (lineuptemp.get(16) == 0) {
                fieldplayers2.sort(overall_cm_defend_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_dm1_active) {
            if (lineuptemp.get(71) == 0) {
                fieldplayers2.sort(overall_cm_defend_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_dm2_active) {
            if (lineuptemp.get(72) == 0) {
                fieldplayers2.sort(overall_cm_defend_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_am1_active) {
            if (lineuptemp.get(91) == 0) {
                fieldplayers2.sort(overall_cm_attack_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        if (pos_am2_active) {
            if (lineuptemp.get(92) == 0) {
                fieldplayers2.sort(overall_cm_attack_real);
                lineuptemp2.add(fieldplayers2.get(0));
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                fieldplayers2.remove(0);
            }
        }
        // The wm rating for position 6 depends on formation_id and on one Formation_multiplayer
        // value: 0 picks the center variant, -1 the defend variant, and anything else the attack
        // variant. Formations 1 and 4 read getPos_5, formation 5 reads getPos_6, and formations 8
        // and 9 read getPos_4.
        if (pos_6_active) {
            if (lineuptemp.get(6) == 0) {
                if (formation_id == 1 || formation_id == 4) {
                    if (actual_formation.getPos_5() == 0) {
                        fieldplayers2.sort(overall_wm_center_real);
                    } else if (actual_formation.getPos_5() == -1) {
                        fieldplayers2.sort(overall_wm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_wm_attack_real);
                    }
                } else if (formation_id == 5) {
                        if (actual_formation.getPos_6() == 0) {
                            fieldplayers2.sort(overall_wm_center_real);
                        } else if (actual_formation.getPos_6() == -1) {
                            fieldplayers2.sort(overall_wm_defend_real);
                        } else {
                            fieldplayers2.sort(overall_wm_attack_real);
                        }
                    } else if ((formation_id == 9) || formation_id == 8) {
                        if (actual_formation.getPos_4() == 0) {
                            fieldplayers2.sort(overall_wm_center_real);
                        } else if (actual_formation.getPos_4() == -1) {
                            fieldplayers2.sort(overall_wm_defend_real);
                        } else {
                            fieldplayers2.sort(overall_wm_attack_real);
                        }
                    }
                // For a formation not named in any branch the pool is not re-sorted, so the pick
                // is the top of whatever order the previous sort left.
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 7 uses the cm ratings with the same 0, -1, other mapping as position 6.
        // Formations 1, 4, 6 and 7 read getPos_6; 2, 3, 8, 9 and 11 read getPos_5; 5 reads
        // getPos_7.
        if (pos_7_active) {
            if (lineuptemp.get(7) == 0) {
                if (formation_id == 1 ||
                        formation_id == 6 || formation_id == 4 ||
                        formation_id == 7) {
                    if (actual_formation.getPos_6() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_6() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                } else if (formation_id == 2 || formation_id == 3 ||
                    formation_id == 8 ||
                        formation_id == 9 || formation_id == 11) {
                    if (actual_formation.getPos_5() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_5() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                } else if (formation_id == 5) {
                        if (actual_formation.getPos_7() == 0) {
                            fieldplayers2.sort(overall_cm_center_real);
                        } else if (actual_formation.getPos_7() == -1) {
                            fieldplayers2.sort(overall_cm_defend_real);
                        } else {
                            fieldplayers2.sort(overall_cm_attack_real);
                        }
                }

                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 8 maps the value differently: 0 is center, 1 is attack, and anything else, -1
        // included, is defend. Formations 3 and 8 read getPos_6, and formations 4 and 7 read
        // getPos_7.
        if (pos_8_active) {
            if (lineuptemp.get(8) == 0) {
                if (formation_id == 3 ||  formation_id == 8) {
                    if (actual_formation.getPos_6() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_6() == 1) {
                        fieldplayers2.sort(overall_cm_attack_real);
                    } else {
                        fieldplayers2.sort(overall_cm_defend_real);
                    }
                }
                else if (formation_id == 7||formation_id == 4) {
                    if (actual_formation.getPos_7() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_7() == 1) {
                        fieldplayers2.sort(overall_cm_attack_real);
                    } else {
                        fieldplayers2.sort(overall_cm_defend_real);
                    }
                }

                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 9 uses the cm ratings with the 0, -1, other mapping. Formations 1, 2, 3 and 8
        // read getPos_7; 4, 5 and 7 read getPos_8; 6 reads getPos_9; 9 and 11 read getPos_6.
        if (pos_9_active) {
            if (lineuptemp.get(9) == 0) {
                if (formation_id == 1 ||
                        formation_id == 2 ||
                        formation_id == 3 || formation_id == 8) {
                    if (actual_formation.getPos_7() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_7() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                } else if (formation_id == 4 || formation_id == 5 ||
                        formation_id == 7) {
                    if (actual_formation.getPos_8() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_8() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                } else if (formation_id == 6) {
                    if (actual_formation.getPos_9() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_9() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                } else if (formation_id == 9 || formation_id == 11) {
                    if (actual_formation.getPos_6() == 0) {
                        fieldplayers2.sort(overall_cm_center_real);
                    } else if (actual_formation.getPos_6() == -1) {
                        fieldplayers2.sort(overall_cm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_cm_attack_real);
                    }
                }
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 10 uses the wm ratings with the 0, -1, other mapping. Formations 1 and 8 read
        // getPos_8, formations 4 and 5 read getPos_9, and formation 9 reads getPos_7.
        if (pos_10_active) {
            if (lineuptemp.get(10) == 0) {
                if (formation_id == 1) {
                    if (actual_formation.getPos_8() == 0) {
                        fieldplayers2.sort(overall_wm_center_real);
                    } else if (actual_formation.getPos_8() == -1) {
                        fieldplayers2.sort(overall_wm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_wm_attack_real);
                    }
                } else if (formation_id == 5 || formation_id == 4) {
                    if (actual_formation.getPos_9() == 0) {
                        fieldplayers2.sort(overall_wm_center_real);
                    } else if (actual_formation.getPos_9() == -1) {
                        fieldplayers2.sort(overall_wm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_wm_attack_real);
                    }
                }else if (formation_id == 8) {
                    if (actual_formation.getPos_8() == 0) {
                        fieldplayers2.sort(overall_wm_center_real);
                    } else if (actual_formation.getPos_8() == -1) {
                        fieldplayers2.sort(overall_wm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_wm_attack_real);
                    }
                }else if (formation_id == 9) {
                    if (actual_formation.getPos_7() == 0) {
                        fieldplayers2.sort(overall_wm_center_real);
                    } else if (actual_formation.getPos_7() == -1) {
                        fieldplayers2.sort(overall_wm_defend_real);
                    } else {
                        fieldplayers2.sort(overall_wm_attack_real);
                    }
                }
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 17 always takes the best getOverall_cm_attack_real, whatever the formation
        // settings.
        if (pos_17_active) {
            if (lineuptemp.get(17) == 0) {
                fieldplayers2.sort(overall_cm_attack_real);
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Positions 11 and 15 both take the best getOverall_wg_real, with no setting involved.
        if (pos_11_active) {
            if (lineuptemp.get(11) == 0) {
                fieldplayers2.sort(overall_wg_real);
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 12 takes the best getOverall_st_real when the value read is 0, and the best
        // getOverall_f9_real for any other value. Formations 1, 2, 7 and 8 read getPos_9;
        // formations 9 and 11 read getPos_8.
        if (pos_12_active) {
            if (lineuptemp.get(12) == 0) {
                if (formation_id == 1 ||
                        formation_id == 2 ||
                        formation_id == 7 || formation_id == 8){
                    if (actual_formation.getPos_9() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    } else {
                        fieldplayers2.sort(overall_f9_real);
                    }
                }else if (formation_id == 9 || formation_id == 11){
                    if (actual_formation.getPos_8() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    } else {
                        fieldplayers2.sort(overall_f9_real);
                    }
                }
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }

        // Position 13 sorts by getOverall_st_real on 0 and by getOverall_f9_real on -1; any other
        // value leaves the pool order unchanged. Formations 3, 8, 9 and 10 read getPos_9, and
        // formations 4, 5 and 6 read getPos_10.
        if (pos_13_active) {
            if (lineuptemp.get(13) == 0) {
                if (formation_id == 3||
                        formation_id == 8 ||
                        formation_id == 9 || formation_id == 10) {
                    if (actual_formation.getPos_9() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    }else if (actual_formation.getPos_9() == -1) {
                        fieldplayers2.sort(overall_f9_real);
                    }
                } else if (formation_id == 4 ||
                        formation_id == 6 || formation_id == 5) {
                    if (actual_formation.getPos_10() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    } else if (actual_formation.getPos_10() == -1) {
                        fieldplayers2.sort(overall_f9_real);
                    }
                }
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Position 14 follows position 12's mapping. Formations 1, 2, 7 and 8 read getPos_10, and
        // formation 11 reads getPos_9.
        if (pos_14_active) {
            if (lineuptemp.get(14) == 0) {
                if (formation_id == 1 ||
                        formation_id == 2 ||
                        formation_id == 7 || formation_id == 8) {
                    if (actual_formation.getPos_10() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    } else {
                        fieldplayers2.sort(overall_f9_real);
                    }
                }else if (formation_id == 11) {
                    if (actual_formation.getPos_9() == 0) {
                        fieldplayers2.sort(overall_st_real);
                    } else {
                        fieldplayers2.sort(overall_f9_real);
                    }
                }
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        if (pos_15_active) {
            if (lineuptemp.get(15) == 0) {
                fieldplayers2.sort(overall_wg_real);
                lineupArray.add(fieldplayers2.get(0).getId_jog());
                lineuptemp2.add(fieldplayers2.get(0));
                fieldplayers2.remove(0);
            }
        }
        // Empty starter slots are filled in ascending order, each taking the front of lineuptemp2,
        // so the n-th empty slot gets the n-th pick. For formation 1 the pick order and the slot
        // order agree: position 1 lands in slot 2 and position 14 in slot 11. setPositionsActive
        // turns on exactly ten field positions for every formation_id from 1 to 11, so on reset
        // the picks cover slots 2 to 11 exactly.
        if (lineup_hash.get(2)==0) {
            lineup_hash.put(2, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(3)==0) {
            lineup_hash.put(3, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(4)==0) {
            lineup_hash.put(4, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(5)==0) {
            lineup_hash.put(5, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(6)==0) {
            lineup_hash.put(6, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(7)==0) {
                lineup_hash.put(7, lineuptemp2.get(0).getId_jog());
                lineuptemp2.remove(0);
        }
        if (lineup_hash.get(8)==0) {
            lineup_hash.put(8, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(9)==0) {
            lineup_hash.put(9, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(10)==0) {
            lineup_hash.put(10, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        if (lineup_hash.get(11)==0) {
            lineup_hash.put(11, lineuptemp2.get(0).getId_jog());
            lineuptemp2.remove(0);
        }
        // Clear substitute slots that repeat a starter
        HashMap<Integer,Integer> lineupTemp = new HashMap<>(lineup_hash);
        // Reads the snapshot and writes the live map. The starter side includes slot 1, so a bench
        // copy of the keeper is cleared too. On reset every bench slot is still 0 here, so nothing
        // changes.
        for (Map.Entry<Integer,Integer> entry: lineupTemp.entrySet()) {
            if (entry.getKey() >= 12 && entry.getValue() != 0){
                for (Map.Entry<Integer,Integer> entry2: lineupTemp.entrySet()) {
                    if (entry2.getKey() < 12 && entry.getValue() != 0){
                        if (entry.getValue().equals(entry2.getValue())){
                            lineup_hash.put(entry.getKey(), 0);
                        }
                    }
                }
            }
        }
        // allplayers2 is the bench pool: every loaded player, keepers included, minus anyone whose
        // id is now in any slot, starter or bench.
        ArrayList<Player_multiplayer> allplayers2 = new ArrayList<>();
        allplayers2.addAll(allplayers);
        for (int i=0; i<allplayers.size();i++){
            boolean captain_incl = false;
            for (Map.Entry<Integer,Integer> entry: lineup_hash.entrySet()) {
                if (entry.getValue() == allplayers.get(i).getId_jog()) {
                    captain_incl = true;
                }
            }
            if (captain_incl){
                for (int j=0; j<allplayers2.size();j++){
                    if (allplayers2.get(j).getId_jog() == allplayers.get(i).getId_jog()){
                        allplayers2.remove(j);
                        break;
                    }
                }
            }
        }
        // Bench candidates are ranked by getOverall_real, high to low, regardless of position.
        allplayers2.sort(overall_real);
        // Slots 12 to 17 each take the next best candidate when empty, so the pool must hold
        // enough players; each chosen id is also appended to lineupArray.
        if (lineup_hash.get(12) == 0){

            lineup_hash.put(12, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }
        if (lineup_hash.get(13) == 0){

            lineup_hash.put(13, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }
        if (lineup_hash.get(14) == 0){

            lineup_hash.put(14, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }
        if (lineup_hash.get(15) == 0){

            lineup_hash.put(15, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }
        if (lineup_hash.get(16) == 0){

            lineup_hash.put(16, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }
        if (lineup_hash.get(17) == 0){

            lineup_hash.put(17, allplayers2.get(0).getId_jog());
            lineupArray.add(allplayers2.get(0).getId_jog());
            allplayers2.remove(0);
        }

        // Slot 18 is filled only if a candidate remains. A small squad leaves it at 0 and
        // lineupArray one entry shorter.
        if (!allplayers2.isEmpty()) {
            if (lineup_hash.get(18) == 0) {

                lineup_hash.put(18, allplayers2.get(0).getId_jog());
                lineupArray.add(allplayers2.get(0).getId_jog());
                allplayers2.remove(0);
            }
        }
        // The host is notified here; the reset handler redraws afterwards.
        mListener.OnChangeLineup(lineupArray);
    }

    /**
     * Loads the squad off the main thread, then refreshes the views on it. The background task
     * sets the position flags, copies lineupArray into slots 1 to n, queries the players, and
     * splits and sorts them. A second thread waits on the latch and posts the refresh chain to the
     * main thread, where checkLineup waits for the next layout pass.
     */
    private void initializeData() {
        CountDownLatch latch = new CountDownLatch(1);
        AppClass.getBackgroundExecutor().submit(() -> {
            try {
                Context mContext = getActivity();
                // The pos_N_active flags depend only on formation_id, which onCreateView has
                // already set.
                setPositionsActive();
                // lineupArray index i becomes slot i + 1; slots past the end of the list get no
                // entry here.
                for (int i = 0; i < lineupArray.size(); i++) {
                    lineup_hash.put(i + 1, lineupArray.get(i));
                }
                SQLHandler_Database_multiplayer db_e = new SQLHandler_Database_multiplayer(mContext);
                // The query is given the lineup ids. Its result replaces allplayers outright,
                // whereas goalkeepers and fieldplayers below are appended to.
                allplayers = db_e.getPlayers(lineupArray);
                db_e.close();



                // A getPosicao_id of 0 marks a keeper; every other value is a field player.
                for (int i = 0; i < allplayers.size(); i++) {
                    if (allplayers.get(i).getPosicao_id() == 0) {
                        goalkeepers.add(allplayers.get(i));
                    } else {
                        fieldplayers.add(allplayers.get(i));
                    }
                }
                // First, sort by position
                Comparator<Player_multiplayer> posicaoComparator = (p1, p2) -> p1.getPosicao_id() - p2.getPosicao_id();

                // Then, sort by secondary position (posicao_id_2)
                Comparator<Player_multiplayer> posicao2Comparator = (p1, p2) -> {
                    int pos1 = p1.getPosicao_id();
                    int pos2 = p2.getPosicao_id();
                    int posSec1 = p1.getPosicao_id_2();
                    int posSec2 = p2.getPosicao_id_2();
                    if (pos1 == pos2) {
                        return posSec1 - posSec2;
                    } else {
                        return pos1 - pos2;
                    }
                };

                // After both sorts, each list is ordered ascending by getPosicao_id, then by
                // getPosicao_id_2 among equal primaries. ArrayList.sort is stable, so full ties
                // keep the order the query returned.
                fieldplayers.sort(posicaoComparator);
                fieldplayers.sort(posicao2Comparator);
                allplayers.sort(posicaoComparator);
                allplayers.sort(posicao2Comparator);
                // Keepers all share getPosicao_id 0, so their order comes from getPosicao_id_2.
                // fillLineup later re-sorts them by getOverall_gk_real.
                goalkeepers.sort(posicao2Comparator);

            }finally{
                // Counting down in finally releases the waiting thread even if the query or the
                // sorting throws.
                latch.countDown();
            }

        });


        // A plain thread does the waiting, so neither the executor nor the main thread blocks. The
        // latch also makes the lists written by the background task visible to this thread.
        new Thread(() -> {
            try {
                latch.await();
                // Once data is ready, update UI (on the main thread)
                FragmentActivity activity = getActivity();
                // If the fragment has lost its activity by then, nothing is redrawn.
                if (activity == null) {
                    return;
                }
                // The order matters: flags are set before the views that read them, and
                // addSupsInfo runs after addStartersInfo, which resets every name.
                activity.runOnUiThread(() -> {
                    defineStarterBalls();
                    defineActivePositions();
                    defineStartersViews();
                    addStartersInfo();
                    addSupsInfo();

                    View rootView = getView();
                    if (rootView != null) {
                        // The listener removes itself on its first callback. The ring animation
                        // therefore starts once, after the next layout pass, and later layouts do
                        // not restart it.
                        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                checkLineup();
                            }
                        });
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown unchecked on this thread.
                throw new RuntimeException(e);
            }
        }).start();
    }
    /**
     * No arguments are attached here, so onCreateView's argument block runs only if a caller sets
     * them afterwards.
     */
    public static Multiplayer_LogIn_Tactics_lineup_frag newInstance() {
        return new Multiplayer_LogIn_Tactics_lineup_frag();
    }
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Multiplayer_LogIn_Tactics_lineup_frag() {
    }
    /**
     * The host activity must implement both callback interfaces, or attaching fails at once. A
     * missing OnChangeLineupListener raises a RuntimeException, and a missing
     * OnActivityChangeListener raises a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnChangeLineupListener) {
            mListener = (OnChangeLineupListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnChangeLineupListener");
        }
        try {
            changingCallback = (OnActivityChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnActivityChangeListener");
        }
    }
    /**
     * Reads the arguments, inflates the layout, binds every view field, starts initializeData and
     * wires the change and reset buttons. The player lists are not ready when it returns; the
     * views fill in once the background load finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context mContext = getActivity();
        // Without arguments, lineupArray stays the empty list from its initializer, formation_id
        // stays 0 and actual_formation stays null.
        if (getArguments() != null) {
            currentRoomId = getArguments().getString("currentRoomId");
            lineupArray = getArguments().getIntegerArrayList("lineupArray");
            formation_id = getArguments().getInt("formation_id");
            ArrayList<Integer> formationArray = getArguments().getIntegerArrayList("formationArray");
            actual_formation = new Formation_multiplayer(formation_id, formationArray);
        }
        View thisview = inflater.inflate(LayoutIds.multiplayer_login_tactics_lineup_frag, container, false);
        Typeface font_forces = ResourcesCompat.getFont(mContext, FontIds.font_forces);
        ball_2 = thisview.findViewById(ResourceIds2.ball_2);
        ball_3 = thisview.findViewById(ResourceIds2.ball_3);
        ball_4 = thisview.findViewById(ResourceIds2.ball_4);
        ball_5 = thisview.findViewById(ResourceIds2.ball_5);
        ball_6 = thisview.findViewById(ResourceIds2.ball_6);
        ball_7 = thisview.findViewById(ResourceIds2.ball_7);
        ball_8 = thisview.findViewById(ResourceIds2.ball_8);
        ball_9 = thisview.findViewById(ResourceIds2.ball_9);
        ball_10 = thisview.findViewById(ResourceIds2.ball_10);
        ball_11 = thisview.findViewById(ResourceIds2.ball_11);
        ball_12 = thisview.findViewById(ResourceIds2.ball_12);
        ball_13 = thisview.findViewById(ResourceIds2.ball_13);
        ball_14 = thisview.findViewById(ResourceIds2.ball_14);
        ball_15 = thisview.findViewById(ResourceIds2.ball_15);
        ball_16 = thisview.findViewById(ResourceIds2.ball_16);
        ball_17 = thisview.findViewById(ResourceIds2.ball_17);
        ball_18 = thisview.findViewById(ResourceIds2.ball_18);
        lineup_name_1 = thisview.findViewById(ResourceIds2.lineup_name_1);
        lineup_name_2 = thisview.findViewById(ResourceIds2.lineup_name_2);
        lineup_name_3 = thisview.findViewById(ResourceIds2.lineup_name_3);
        lineup_name_4 = thisview.findViewById(ResourceIds2.lineup_name_4);
        lineup_name_5 = thisview.findViewById(ResourceIds2.lineup_name_5);
        lineup_name_6 = thisview.findViewById(ResourceIds2.lineup_name_6);
        lineup_name_7 = thisview.findViewById(ResourceIds2.lineup_name_7);
        lineup_name_8 = thisview.findViewById(ResourceIds2.lineup_name_8);
        lineup_name_9 = thisview.findViewById(ResourceIds2.lineup_name_9);
        lineup_name_10 = thisview.findViewById(ResourceIds2.lineup_name_10);
        lineup_name_11 = thisview.findViewById(ResourceIds2.lineup_name_11);
        lineup_name_12 = thisview.findViewById(ResourceIds2.lineup_name_12);
        lineup_name_13 = thisview.findViewById(ResourceIds2.lineup_name_13);
        lineup_name_14 = thisview.findViewById(ResourceIds2.lineup_name_14);
        lineup_name_15 = thisview.findViewById(ResourceIds2.lineup_name_15);
        lineup_name_16 = thisview.findViewById(ResourceIds2.lineup_name_16);
        lineup_name_17 = thisview.findViewById(ResourceIds2.lineup_name_17);
        lineup_name_18 = thisview.findViewById(ResourceIds2.lineup_name_18);
        lineup_stars_1 = thisview.findViewById(ResourceIds2.lineup_stars_1);
        lineup_stars_2 = thisview.findViewById(ResourceIds2.lineup_stars_2);
        lineup_stars_3 = thisview.findViewById(ResourceIds2.lineup_stars_3);
        lineup_stars_4 = thisview.findViewById(ResourceIds2.lineup_stars_4);
        lineup_stars_5 = thisview.findViewById(ResourceIds2.lineup_stars_5);
        lineup_stars_6 = thisview.findViewById(ResourceIds2.lineup_stars_6);
        lineup_stars_7 = thisview.findViewById(ResourceIds2.lineup_stars_7);
        lineup_stars_8 = thisview.findViewById(ResourceIds2.lineup_stars_8);
        lineup_stars_9 = thisview.findViewById(ResourceIds2.lineup_stars_9);
        lineup_stars_10 = thisview.findViewById(ResourceIds2.lineup_stars_10);
        lineup_stars_11 = thisview.findViewById(ResourceIds2.lineup_stars_11);
        lineup_stars_12 = thisview.findViewById(ResourceIds2.lineup_stars_12);
        lineup_stars_13 = thisview.findViewById(ResourceIds2.lineup_stars_13);
        lineup_stars_14 = thisview.findViewById(ResourceIds2.lineup_stars_14);
        lineup_stars_15 = thisview.findViewById(ResourceIds2.lineup_stars_15);
        lineup_stars_16 = thisview.findViewById(ResourceIds2.lineup_stars_16);
        lineup_stars_17 = thisview.findViewById(ResourceIds2.lineup_stars_17);
        lineup_stars_18 = thisview.findViewById(ResourceIds2.lineup_stars_18);
        defRING = thisview.findViewById(ResourceIds2.defRing);
        passRING = thisview.findViewById(ResourceIds2.passRing);
        atkRING = thisview.findViewById(ResourceIds2.atkRing);
        sklRING = thisview.findViewById(ResourceIds2.sklRing);
        phyRING = thisview.findViewById(ResourceIds2.phyRing);
        paceRING = thisview.findViewById(ResourceIds2.paceRing);
        def_label = thisview.findViewById(ResourceIds2.def_label);
        pass_label = thisview.findViewById(ResourceIds2.pass_label);
        atk_label = thisview.findViewById(ResourceIds2.atk_label);
        skl_label = thisview.findViewById(ResourceIds2.skl_label);
        phy_label = thisview.findViewById(ResourceIds2.phy_label);
        pace_label = thisview.findViewById(ResourceIds2.pace_label);
        // Called only after every view field is bound, because the refresh it schedules writes to
        // them.
        initializeData();
        Button change = thisview.findViewById(ResourceIds2.change);
        change.setTypeface(font_forces);
        // The label joins two string resources with nothing between them.
        change.setText(getResources().getString(ResourceIds3.change) + mContext.getString(ResourceIds3.players));
        Button reset = thisview.findViewById(ResourceIds2.reset);
        // The change screen gets the formation, the current ids and the room id, and its result
        // comes back through activityLauncher.
        change.setOnClickListener(view -> {
            changingCallback.setIsChangingActivities(true);
            Intent intent = new Intent(getActivity(), Multiplayer_LogIn_Tactics_lineup_changelineup.class);
            intent.putExtra("formation_id", formation_id);
            intent.putIntegerArrayListExtra("lineupArray", lineupArray);
            intent.putExtra("currentRoomId",currentRoomId);
            activityLauncher.launch(intent);
        });
        // Every slot is set to 0 and lineupArray to eighteen zeros, so fillLineup sees an empty
        // lineup and picks every player. The refresh chain then redraws from the filled
        // lineup_hash.
        reset.setOnClickListener(view -> {
            lineupArray.clear();
            for (int i = 1; i <= 18; i++) {
                lineup_hash.put(i, 0);
                lineupArray.add(0);
            }
            // fillLineup clears and rebuilds lineupArray and notifies the host itself; the calls
            // after it only redraw.
            fillLineup();
            defineActivePositions();
            defineStartersViews();
            addStartersInfo();
            addSupsInfo();
            checkLineup();
        });
        return thisview;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued ticks so they stop updating the rings and labels once the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the listener set in onAttach.
        mListener = null;
    }
    /**
     * Sets the pos_N_active flags from formation_id in three independent steps: positions 1 to 5,
     * the middle positions, then positions 11 to 15. For each formation_id from 1 to 11 exactly
     * ten positions end up active, matching slots 2 to 11. Any other id leaves four: positions 2,
     * 3, 4 and 13.
     */
    public void setPositionsActive() {
        // pos_2_active and pos_4_active are not cleared here, because every branch of the first
        // step sets them true.
        pos_1_active = false;
        pos_3_active = false;
        pos_5_active = false;
        pos_6_active = false;
        pos_7_active = false;
        pos_8_active = false;
        pos_9_active = false;
        pos_10_active = false;
        pos_11_active = false;
        pos_12_active = false;
        pos_13_active = false;
        pos_14_active = false;
        pos_15_active = false;
        pos_16_active = false;
        pos_17_active = false;
        pos_am1_active = false;
        pos_am2_active = false;
        pos_dm1_active = false;
        pos_dm2_active = false;
        // Formations 1, 2, 3, 4 and 11 use positions 1, 2, 4 and 5; formations 5, 6 and 7 add
        // position 3; any other id uses 2, 3 and 4.
        if (  formation_id == 1 || formation_id == 2 ||
                formation_id == 3 || formation_id == 4 ||
                formation_id == 11){
            pos_2_active = true;
            pos_4_active = true;
            pos_5_active = true;
            pos_1_active = true;
        }
        else if ( formation_id == 5 || formation_id == 6 ||
                  formation_id == 7 ){
            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;
            pos_1_active = true;
            pos_5_active = true;
        }
        else {
            pos_2_active = true;
            pos_3_active = true;
            pos_4_active = true;
        }
        // Middle step: 11 uses 7 and 9; 10 uses the four dm and am flags; 1, 5 and 9 use 6, 7, 9
        // and 10; 2 and 6 use 7, 9, 16 and 17; 3 and 7 use 7, 8 and 9; 4 and 8 use 6 to 10. Any
        // other id adds none.
        if (formation_id == 11) {
            pos_9_active = true;
            pos_7_active = true;
        }
        else if (formation_id == 10) {
            pos_dm1_active = true;
            pos_dm2_active = true;
            pos_am1_active = true;
            pos_am2_active = true;
        }
        else if (formation_id == 1 || formation_id == 5 || formation_id == 9){

            pos_7_active = true;
            pos_9_active = true;
            pos_6_active = true;
            pos_10_active = true;
        }
        else if (formation_id == 2|| formation_id == 6){

            pos_7_active = true;
            pos_9_active = true;
            pos_16_active = true;
            pos_17_active = true;
        }
        else if (formation_id == 3 || formation_id == 7){

            pos_9_active = true;
            pos_8_active = true;
            pos_7_active = true;
        }
        else if (formation_id == 8 || formation_id == 4){

            pos_6_active = true;
            pos_10_active = true;
            pos_7_active = true;
            pos_8_active = true;
            pos_9_active = true;
        }
        // Last step: 11 uses 11, 12, 14 and 15; 1, 2, 7 and 8 use 12 and 14; 3, 9 and 10 use 11,
        // 13 and 15; any other id uses 13 alone.
        if (formation_id == 11) {
            pos_11_active = true;
            pos_12_active = true;
            pos_14_active = true;
            pos_15_active = true;
        }
        else if (formation_id == 1 || formation_id == 2 || formation_id == 7 || formation_id == 8){

            pos_12_active = true;
            pos_14_active = true;
        }
        else if (formation_id == 3 || formation_id == 9 || formation_id == 10){

            pos_15_active = true;
            pos_13_active = true;
            pos_11_active = true;
        }
        else{

            pos_13_active = true;
        }
    }

}
