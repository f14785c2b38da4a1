/*
 * Keeps one side's formation for a multiplayer match screen: a slot-to-player map is flattened
 * into ordered player-id and rating lists for the home or the away team, chosen by isHome. The
 * host activity must implement OnChangeFormationListener, which onAttach checks and stores, so the
 * rebuilt lists can be passed to it. Two helpers give a short vibration in vibrate ringer mode and
 * resolve a Context through several fallbacks.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.content.Context;
import android.media.AudioManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_multiplayer_match_simulation_tactics_2_formation extends Fragment implements View.OnLongClickListener, View.OnClickListener, View.OnDragListener{

    /**
     * Chooses which side's id and rating lists updateLineupArray rewrites; the other side's lists
     * are left untouched.
     */
    private boolean isHome;


    /**
     * Keyed by slot number from 1; updateLineupArray needs keys 1 to 11 to hold players, and any
     * extra keys must run on from 12 without gaps.
     */
    private Map<Integer, Player_multiplayer> lineup = new HashMap<>();

    /**
     * Index 0 holds the goalkeeper id, which survives each rebuild, so the list for the active
     * side must be non-empty before updateLineupArray runs.
     */
    private ArrayList<Integer> lineupArray_home = new ArrayList<Integer>();
    private ArrayList<Integer> lineupArray_away = new ArrayList<Integer>();

    /**
     * One rating per slot 1 to 11, in slot order; substitutes beyond slot 11 get no rating entry.
     */
    private ArrayList<Double> ratingsArray_home = new ArrayList<Double>();
    private ArrayList<Double> ratingsArray_away = new ArrayList<Double>();


    /**
     * Rebuilds the active side's lists from lineup: the id list becomes the kept goalkeeper, then
     * slots 2 to 11, then any slots from 12 up; the rating list becomes slots 1 to 11. For a map
     * of 14 entries, the ids end up 14 long and the ratings 11 long.
     */
    private void updateLineupArray(){
        if(isHome) {
            // keep the goalkeeper, rebuild the rest from the lineup positions
            Integer goleiro = lineupArray_home.get(0);

            lineupArray_home.clear();
            lineupArray_home.add(goleiro);

            lineupArray_home.add(lineup.get(2).getId_jog());
            lineupArray_home.add(lineup.get(3).getId_jog());
            lineupArray_home.add(lineup.get(4).getId_jog());
            lineupArray_home.add(lineup.get(5).getId_jog());
            lineupArray_home.add(lineup.get(6).getId_jog());
            lineupArray_home.add(lineup.get(7).getId_jog());
            lineupArray_home.add(lineup.get(8).getId_jog());
            lineupArray_home.add(lineup.get(9).getId_jog());
            lineupArray_home.add(lineup.get(10).getId_jog());
            lineupArray_home.add(lineup.get(11).getId_jog());

            ratingsArray_home.clear();
            // The first rating comes from slot 1, while the first id is the kept goalkeeper, not
            // slot 1's id.
            ratingsArray_home.add(lineup.get(1).getRating());
            ratingsArray_home.add(lineup.get(2).getRating());
            ratingsArray_home.add(lineup.get(3).getRating());
            ratingsArray_home.add(lineup.get(4).getRating());
            ratingsArray_home.add(lineup.get(5).getRating());
            ratingsArray_home.add(lineup.get(6).getRating());
            ratingsArray_home.add(lineup.get(7).getRating());
            ratingsArray_home.add(lineup.get(8).getRating());
            ratingsArray_home.add(lineup.get(9).getRating());
            ratingsArray_home.add(lineup.get(10).getRating());
            ratingsArray_home.add(lineup.get(11).getRating());

            // Each extra slot is added only when the map size shows it exists; size 13 adds slots
            // 12 and 13 and stops. A gap in the keys would give get() a null here.
            if(lineup.size() > 11) {
                lineupArray_home.add(lineup.get(12).getId_jog());
            }
            if(lineup.size() > 12) {
                lineupArray_home.add(lineup.get(13).getId_jog());
            }
            if(lineup.size() > 13) {
                lineupArray_home.add(lineup.get(14).getId_jog());
            }
            if(lineup.size() > 14) {
                lineupArray_home.add(lineup.get(15).getId_jog());
            }
            if(lineup.size() > 15) {
                lineupArray_home.add(lineup.get(16).getId_jog());
            }
            if(lineup.size() > 16) {
                lineupArray_home.add(lineup.get(17).getId_jog());
            }
            if(lineup.size() > 17) {
                lineupArray_home.add(lineup.get(18).getId_jog());
            }
        }else{
            // keep the goalkeeper, rebuild the rest from the lineup positions
            Integer goleiro = lineupArray_away.get(0);

            // Same steps as the home branch, applied to the away lists.
            lineupArray_away.clear();
            lineupArray_away.add(goleiro);

            lineupArray_away.add(lineup.get(2).getId_jog());
            lineupArray_away.add(lineup.get(3).getId_jog());
            lineupArray_away.add(lineup.get(4).getId_jog());
            lineupArray_away.add(lineup.get(5).getId_jog());
            lineupArray_away.add(lineup.get(6).getId_jog());
            lineupArray_away.add(lineup.get(7).getId_jog());
            lineupArray_away.add(lineup.get(8).getId_jog());
            lineupArray_away.add(lineup.get(9).getId_jog());
            lineupArray_away.add(lineup.get(10).getId_jog());
            lineupArray_away.add(lineup.get(11).getId_jog());

            ratingsArray_away.clear();
            ratingsArray_away.add(lineup.get(1).getRating());
            ratingsArray_away.add(lineup.get(2).getRating());
            ratingsArray_away.add(lineup.get(3).getRating());
            ratingsArray_away.add(lineup.get(4).getRating());
            ratingsArray_away.add(lineup.get(5).getRating());
            ratingsArray_away.add(lineup.get(6).getRating());
            ratingsArray_away.add(lineup.get(7).getRating());
            ratingsArray_away.add(lineup.get(8).getRating());
            ratingsArray_away.add(lineup.get(9).getRating());
            ratingsArray_away.add(lineup.get(10).getRating());
            ratingsArray_away.add(lineup.get(11).getRating());

            if(lineup.size() > 11) {
                lineupArray_away.add(lineup.get(12).getId_jog());
            }
            if(lineup.size() > 12) {
                lineupArray_away.add(lineup.get(13).getId_jog());
            }
            if(lineup.size() > 13) {
                lineupArray_away.add(lineup.get(14).getId_jog());
            }
            if(lineup.size() > 14) {
                lineupArray_away.add(lineup.get(15).getId_jog());
            }
            if(lineup.size() > 15) {
                lineupArray_away.add(lineup.get(16).getId_jog());
            }
            if(lineup.size() > 16) {
                lineupArray_away.add(lineup.get(17).getId_jog());
            }
            if(lineup.size() > 17) {
                lineupArray_away.add(lineup.get(18).getId_jog());
            }
        }
    }



    /**
     * Set in onAttach from the host, so it is non-null whenever the fragment is attached.
     */
    private OnChangeFormationListener mListener;


    /**
     * Vibrates only when the ringer is in vibrate mode, as a single 150 ms pulse at default
     * amplitude; silent or normal modes do nothing.
     */
    private void vibrateIt(){
        Context context = getContext();
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if(vibrator != null){
                        System.out.println("---->VIBRATE!!!");
                        vibrator.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                }
            }
        }
    }


    /**
     * Tries the fragment context, then the activity, then the view's context; requireContext() at
     * the end throws IllegalStateException if the fragment is not attached.
     */
    public Context getContextNullSafety(){
        if (getContext() != null){
            return getContext();
        }
        if (getActivity() != null){
            return getActivity();
        }
        if (getView() != null && getView().getContext() != null){
            return getView().getContext();
        }
        return requireContext();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without this interface throws, so the fragment cannot run without a
        // listener.
        if (context instanceof OnChangeFormationListener) {
            mListener = (OnChangeFormationListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }



    /**
     * The host gets the lineup size, the substitutions left, and the id, substitute and rating
     * lists for both sides in one call.
     */
    public interface OnChangeFormationListener {
        void OnChangeFormation(int lineupSize, int subsAvailable, ArrayList<Integer> lineupArray_home, ArrayList<Integer> lineupArray_away, ArrayList<Integer> subsArray_home, ArrayList<Integer> subsArray_away, ArrayList<Double> ratingsArray_home, ArrayList<Double> ratingsArray_away);
    }

}
