/*
 * Holds the strategy tab of the multiplayer match tactics screen, where the user tunes four seek
 * bars, two switches and two spinners. Starting values come from the fragment arguments in
 * onCreate, and slider values are turned from the 30..70 scale into bar positions 0..4. Each
 * finished change updates one field, sends the whole strategy as an "updateStrategy" socket event,
 * then reports it to the host activity through OnChangeStrategyListener. Slider values go out on
 * the 30..70 scale. onAttach must run first so that mListener is set before any UI callback calls
 * it.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_multiplayer_match_simulation_tactics_3_strategy extends Fragment {

    /**
     * Bundle keys read in onCreate; the other strategy keys are literal strings that match the
     * JSON field names built in sendStrategyToServer.
     */
    private static final String ARG_IS_HOME = "isHome";
    private static final String ARG_CURRENT_ROOM_ID = "currentRoomId";

    private boolean isHome;
    /**
     * The four slider fields hold bar positions 0..4, not the values sent out. exploreFlanks and
     * offsideTrap hold 0 or 1, and defensiveStyle and tackling hold spinner indexes 0..2 that are
     * sent without conversion.
     */
    private int passingStyle = 0, playingStyle = 0, defensiveStyle = 0, defensiveLine = 0, shooting = 0, exploreFlanks = 0, offsideTrap = 0, tackling = 0;
    private SwitchCompat switch_exploreFlanks, switch_offsideTrap;
    protected Spinner spinner_defensive, spinner_tackling;

    /**
     * Sent as the "gameId" field of every strategy update.
     */
    private String currentRoomId;

    public Fragment_multiplayer_match_simulation_tactics_3_strategy() {
        // Required empty public constructor
    }

    public static Fragment_multiplayer_match_simulation_tactics_3_strategy newInstance() {
        return new Fragment_multiplayer_match_simulation_tactics_3_strategy();
    }

    /**
     * Receives the full strategy after every change. The four slider arguments arrive already
     * converted to the 30..70 scale.
     */
    public interface OnChangeStrategyListener {
        void OnChangeMade(int passingStyle, int playingStyle, int shooting, int exploreFlanks,
                          int offsideTrap, int defensiveStyle, int tackling, int defensiveLine);
    }
    private OnChangeStrategyListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement the callback, or attaching fails with a
        // RuntimeException.
        if (context instanceof Fragment_multiplayer_match_simulation_tactics_3_strategy.OnChangeStrategyListener) {
            mListener = (Fragment_multiplayer_match_simulation_tactics_3_strategy.OnChangeStrategyListener) context;
            System.out.println("Tactics mListener configured successfully");
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its zero default and isHome stays false. The
        // getBoolean default of true only applies when arguments exist but lack the key.
        if (getArguments() != null) {
            isHome = getArguments().getBoolean(ARG_IS_HOME, true);
            currentRoomId = getArguments().getString(ARG_CURRENT_ROOM_ID);
            // Only the four slider values go through getReverseValue, for example a stored 50
            // becomes position 2. Toggles and spinner indexes are stored as they came.
            passingStyle = getReverseValue(getArguments().getInt("passingStyle", 0));
            playingStyle = getReverseValue(getArguments().getInt("playingStyle", 0));
            shooting = getReverseValue(getArguments().getInt("shooting", 0));
            exploreFlanks = getArguments().getInt("exploreFlanks", 0);
            offsideTrap = getArguments().getInt("offsideTrap", 0);
            defensiveStyle = getArguments().getInt("defensiveStyle", 0);
            tackling = getArguments().getInt("tackling", 0);
            defensiveLine = getReverseValue(getArguments().getInt("defensiveLine", 0));
        }
    }

    // Maps a server value (30..70) back to a seek bar position (0..4)
    private int getReverseValue(int newValue){
        // Only exact matches count, so 45 and 30 both give position 0, as does any value outside
        // the table.
        if(newValue == 40)
            return 1;
        else if(newValue == 50)
            return 2;
        else if(newValue == 60)
            return 3;
        else if(newValue == 70)
            return 4;
        else
            return 0;
    }

    // Maps a seek bar position (0..4) to the server value (30..70)
    private int getValue(int progressValue){
        // Gives 30 + 10 × position for positions 1..4, and 30 for 0 or anything else. For example,
        // position 3 gives 60, and getReverseValue(getValue(p)) returns p for each p in 0..4.
        if(progressValue == 1)
            return 40;
        else if (progressValue == 2)
            return 50;
        else if (progressValue == 3)
            return 60;
        else if (progressValue == 4)
            return 70;
        else
           return 30;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_multiplayer_match_simulation_tactics_3_strategy, container, false);

        // The bars are locals captured by the listeners below, while the switches and spinners are
        // fields.
        SeekBar playingBar = (SeekBar) view.findViewById(R.id.playingBar);
        SeekBar passingBar = (SeekBar) view.findViewById(R.id.passingBar);
        SeekBar defensiveLineBar = (SeekBar) view.findViewById(R.id.defensiveLineBar);
        SeekBar shootingBar = (SeekBar) view.findViewById(R.id.shootingBar);
        switch_exploreFlanks = (SwitchCompat) view.findViewById(R.id.switchExploreFlanks);
        switch_offsideTrap = (SwitchCompat) view.findViewById(R.id.switchOffsideTrap);
        spinner_defensive = (Spinner) view.findViewById(R.id.defensive_spinner);
        spinner_tackling = (Spinner) view.findViewById(R.id.tackling_spinner);

        // defensive spinner
        final List<String> styles = new ArrayList<>();
        // List order fixes the index stored in defensiveStyle: the first entry is 0 and the last
        // is 2.
        styles.add(getResources().getString(R.string.NW_midBlock));
        styles.add(getResources().getString(R.string.MidBlock));
        styles.add(getResources().getString(R.string.PressHigh));

        final List<String> tacklingOptions = new ArrayList<>();
        // List order fixes the tackling index in the same way, 0..2.
        tacklingOptions.add(getResources().getString(R.string.Conservative));
        tacklingOptions.add(getResources().getString(R.string.MidBlock));
        tacklingOptions.add(getResources().getString(R.string.FullForce));

        spinner_defensive.setPadding(10, 0, 10, 0);
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireActivity(), R.layout.mycolor_spinner_item, styles);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_item);

        spinner_defensive.setAdapter(spinnerArrayAdapter);

        spinner_defensive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The spinner position becomes the stored value directly, with no scale
                // conversion.
                defensiveStyle = pos;
                // Sending comes before notifying the host, so a JSONException thrown as unchecked
                // stops the host from being told.
                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Slider positions are converted again on every call, so the host never sees 0..4
                // for those four values.
                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // tackling spinner
        spinner_tackling.setPadding(10, 0, 10, 0);
        final ArrayAdapter<String> tacklingArrayAdapter = new ArrayAdapter<>(requireActivity(),
                R.layout.mycolor_spinner_item, tacklingOptions);
        tacklingArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_item);

        spinner_tackling.setAdapter(tacklingArrayAdapter);

        spinner_tackling.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                tackling = pos;

                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Bars and switches get their saved state before their listeners are attached below, so
        // restoring them neither sends nor notifies. The spinners already have listeners at this
        // point.
        playingBar.setProgress(playingStyle);
        passingBar.setProgress(passingStyle);
        defensiveLineBar.setProgress(defensiveLine);
        shootingBar.setProgress(shooting);
        spinner_defensive.setSelection(defensiveStyle);
        spinner_tackling.setSelection(tackling);
        // Any nonzero stored value shows the switch as on.
        switch_offsideTrap.setChecked(offsideTrap == 0 ? false:true);
        switch_exploreFlanks.setChecked(exploreFlanks == 0 ? false:true);

        // A maximum of 4 gives exactly the five positions that getValue maps.
        playingBar.setMax(4);
        playingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Tracks the latest drag position. It is committed to playingStyle only in
            // onStopTrackingTouch, so one drag sends a single update on release rather than one
            // per step.
            int progress = playingStyle;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
                System.out.println("Tactics Progress: " + progress + "/" + seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("Tactics playingBar onStartTrackingTouch");
                Log.d("Tactics", "playingBar onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the tracked position. If onProgressChanged did not fire during the
                // touch, the value set when the listener was created is used.
                playingStyle = progress;
                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }
        });

        passingBar.setMax(4);
        passingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Same pattern as the playing bar: track while dragging and commit on release.
            int progress = passingStyle;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the passing position, then sends and notifies exactly as the other bars
                // do.
                passingStyle = progress;
                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }
        });

        defensiveLineBar.setMax(4);
        defensiveLineBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts from the restored defensive line position so that a touch without movement
            // re-sends the same value.
            int progress = defensiveLine;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the defensive line position, which is sent on the 30..70 scale.
                defensiveLine = progress;
                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }
        });

        shootingBar.setMax(4);
        shootingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts from the restored shooting position so that a touch without movement re-sends
            // the same value.
            int progress = shooting;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the shooting position, then sends and notifies exactly as the other bars
                // do.
                shooting = progress;
                try {
                    sendStrategyToServer();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                        offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
            }
        });

        // Switch changes take effect at once, unlike the bars, which wait for the touch to end.
        switch_exploreFlanks.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Reads the switch state instead of the isChecked argument; both hold the new state
            // inside this callback.
            if (switch_exploreFlanks.isChecked()) {
                exploreFlanks = 1;
            } else {
                exploreFlanks = 0;
            }

            try {
                sendStrategyToServer();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                    offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
        });

        // Same flow as the flank switch: store 0 or 1, send, then notify the host.
        switch_offsideTrap.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (switch_offsideTrap.isChecked()) {
                offsideTrap = 1;
            } else {
                offsideTrap = 0;
            }
            try {
                sendStrategyToServer();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                    offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
        });

        return view;
    }

    /**
     * Builds the full strategy each time rather than only the changed field, so the receiver
     * always gets a complete set. For example, passing at position 2 and playing at 0 are sent as
     * 50 and 30, and a tackling index of 1 is sent as 1.
     */
    private void sendStrategyToServer() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("gameId", currentRoomId);
        data.put("isHome", isHome);
        data.put("passingStyle", getValue(passingStyle));
        data.put("playingStyle", getValue(playingStyle));
        data.put("shooting", getValue(shooting));
        data.put("exploreFlanks", exploreFlanks);
        data.put("offsideTrap", offsideTrap);
        data.put("defensiveStyle", defensiveStyle);
        data.put("tackling", tackling);
        data.put("defensiveLine", getValue(defensiveLine));

        // The socket comes from the SocketManagerAndroid singleton on every send, so this fragment
        // keeps no connection of its own.
        SocketManagerAndroid.getInstance().getSocket().emit("updateStrategy", data);
    }
}
