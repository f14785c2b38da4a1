/*
 * Shows and edits the multiplayer team strategy with four sliders, two spinners and two switches;
 * each change is written through SQLHandler_tactics_multiplayer and then pushed to the host
 * activity through OnChangeStrategyListener. onAttach must run first to capture the host as the
 * listener, onCreate optionally loads starting values from the arguments bundle, and onCreateView
 * builds the widgets, seeds them from the fields and wires the handlers. The four slider settings
 * are kept in the fields as positions 0 to 4 and are converted by getValue to 30, 40, 50, 60 or 70
 * whenever they are stored or reported, while getReverseValue turns stored values back into
 * positions. Every handler updates the shared fields before reporting, so each notification
 * carries the full current set of eight values, not just the one that changed.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.StringIds;
import com.bratatec.btmfootball.bethemanager2023.ViewIds;

import java.util.ArrayList;

public class Multiplayer_LogIn_Tactics_strategy_frag extends Fragment {

    /**
     * Slider position from 0 to 4, not the stored value; getValue maps it to 30..70 before it
     * reaches the database or the listener. The same holds for playingStyle and defensiveLine.
     */
    private int passingStyle=0;
    private int playingStyle=0;
    /**
     * Spinner index from 0 to 2, stored and reported without conversion.
     */
    private int defensiveStyle=0;
    private int defensiveLine=0;

    /**
     * Slider position from 0 to 4, converted like passingStyle.
     */
    private int shooting=0;
    /**
     * Switch state kept as 0 or 1, as is offsideTrap; tackling below is a spinner index from 0 to
     * 2.
     */
    private int exploreFlanks=0;
    private int offsideTrap=0;
    private int tackling=0;


    /**
     * Host activity captured in onAttach; every handler in onCreateView calls it without a null
     * check, so the fragment must be attached before any widget event fires.
     */
    private OnChangeStrategyListener mListener;

    /**
     * Kept as a field because the check listener reads its state back through this reference.
     */
    private SwitchCompat switch_exploreFlanks;

    private SwitchCompat switch_offsideTrap;

    protected Spinner spinner_defensive;
    protected Spinner spinner_tackling;

    /**
     * Receives all eight settings on every change, in a fixed positional order: passing, playing,
     * shooting, explore flanks, offside trap, defensive style, tackling, defensive line. Callers
     * must keep that order because the parameters are all plain ints.
     */
    public interface OnChangeStrategyListener{

        void OnChangeMade (int passing, int interactive, int htl, int exploreFlanks, int offsideTrap, int defensiveStyle, int tackling, int pressure);
    }

    public Multiplayer_LogIn_Tactics_strategy_frag() {
        // Required empty public constructor
    }

    /**
     * No arguments bundle is attached here, so unless a caller sets one afterwards, onCreate skips
     * its loading block and every setting starts at 0.
     */
    public static Multiplayer_LogIn_Tactics_strategy_frag newInstance() {
        Multiplayer_LogIn_Tactics_strategy_frag fragment = new Multiplayer_LogIn_Tactics_strategy_frag();

        return fragment;
    }

    // Static accessors used by the listeners in onCreateView
    static int getTackling(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        // Each accessor below only reads or writes one field of the given fragment, and none of
        // them converts or range-checks the value.
        return fragment.tackling;
    }

    static void setDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag fragment, int defensiveLine) {
        fragment.defensiveLine = defensiveLine;
    }

    static void setDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment, int defensiveStyle) {
        fragment.defensiveStyle = defensiveStyle;
    }

    static void setPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment, int passingStyle) {
        fragment.passingStyle = passingStyle;
    }

    static void setPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment, int playingStyle) {
        fragment.playingStyle = playingStyle;
    }

    static void setShooting(Multiplayer_LogIn_Tactics_strategy_frag fragment, int shooting) {
        fragment.shooting = shooting;
    }

    static void setTackling(Multiplayer_LogIn_Tactics_strategy_frag fragment, int tackling) {
        fragment.tackling = tackling;
    }

    /**
     * Converts a slider position to its stored value through getValue, e.g. position 2 gives 50.
     */
    static int getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag fragment, int value) {
        return fragment.getValue(value);
    }

    static int getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.defensiveLine;
    }

    static int getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.defensiveStyle;
    }

    static int getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.exploreFlanks;
    }

    static OnChangeStrategyListener getListener(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.mListener;
    }

    static int getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.offsideTrap;
    }

    static int getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.passingStyle;
    }

    static int getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.playingStyle;
    }

    static int getShooting(Multiplayer_LogIn_Tactics_strategy_frag fragment) {
        return fragment.shooting;
    }

    @Override
    public void onAttach(Context context) {
        // Throws at attach time rather than letting handlers fail later if the host cannot receive
        // changes.
        super.onAttach(context);
        if (context instanceof OnChangeStrategyListener) {
            mListener = (OnChangeStrategyListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle the fields keep their initial 0, which shows every slider at its lowest
        // position, both switches off and both spinners on their first item.
        if (getArguments() != null) {

            // The bundle holds stored values such as 60, which getReverseValue turns back into
            // slider position 3; a missing key defaults to 0 and also comes back as position 0.
            passingStyle = getReverseValue(getArguments().getInt("passingStyle",0));
            playingStyle = getReverseValue(getArguments().getInt("playingStyle",0));
            shooting = getReverseValue(getArguments().getInt("shooting",0));
            // The switch and spinner settings are stored as the widgets use them, so they are
            // copied without conversion.
            exploreFlanks = getArguments().getInt("exploreFlanks",0);
            offsideTrap = getArguments().getInt("offsideTrap",0);
            defensiveStyle = getArguments().getInt("defensiveStyle",0);
            tackling = getArguments().getInt("tackling",0);
            defensiveLine = getReverseValue(getArguments().getInt("defensiveLine",0));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_multiplayer_tactics_strategy, container, false);

        // The four sliders are locals captured by their own listeners; only the switches and
        // spinners are kept in fields.
        final SeekBar playing_style_seekbar = view.findViewById(ViewIds.seekbar_playing_style);
        final SeekBar passing_style_seekbar = view.findViewById(ViewIds.seekbar_passing_style);
        final SeekBar defensive_line_seekbar = view.findViewById(ViewIds.seekbar_defensive_line);
        final SeekBar shoot_on_sight_seekbar = view.findViewById(ViewIds.seekbar_shooting);

        switch_exploreFlanks = view.findViewById(ViewIds.switch_explore_flanks);
        switch_offsideTrap = view.findViewById(ViewIds.switch_offside_trap);

        spinner_defensive = view.findViewById(ViewIds.spinner_defensive);
        spinner_tackling = view.findViewById(ViewIds.spinner_tackling);

        // List order fixes the meaning of the spinner index saved as defensiveStyle: 0 is strong,
        // 1 medium, 2 soft.
        ArrayList<String> itemsTactics_defense = new ArrayList<>();
        String string_defensive_strong = getResources().getString(StringIds.defensive_strong);
        String string_defensive_medium = getResources().getString(StringIds.defensive_medium);
        String string_defensive_soft = getResources().getString(StringIds.defensive_soft);

        itemsTactics_defense.add(string_defensive_strong);
        itemsTactics_defense.add(string_defensive_medium);
        itemsTactics_defense.add(string_defensive_soft);


        // Tackling index 0 is aggressive, 1 reuses the medium defensive label, 2 is none.
        ArrayList<String> itemsTactics_defense_tack = new ArrayList<>();

        String string_tackling_aggr = getResources().getString(StringIds.tackling_aggressive);
        String string_tackling_no= getResources().getString(StringIds.tackling_none);

        itemsTactics_defense_tack.add(string_tackling_aggr);
        itemsTactics_defense_tack.add(string_defensive_medium);
        itemsTactics_defense_tack.add(string_tackling_no);

        spinner_defensive.setPadding(10,0,10,0);
        // requireActivity throws if the fragment is not attached to an activity, which holds while
        // views are being created.
        ArrayAdapter<String> adapterItemsTactics_defense = new ArrayAdapter<String>(requireActivity(), LayoutIds.spinner_item, itemsTactics_defense);
        adapterItemsTactics_defense.setDropDownViewResource(
                LayoutIds.spinner_dropdown_item);
        spinner_defensive
                .setAdapter(adapterItemsTactics_defense);
        spinner_defensive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // A new database handler is opened for each event and closed right after the
                // single write.
                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                mySQLHandlertactics.setDefensiveStyle(position);
                mySQLHandlertactics.close();
                // The field is updated before the notification so the listener receives the new
                // index in the defensive style position.
                setDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this, position);

                // Slider settings go through getValue so the listener sees 30..70, while switches
                // and spinners are passed through raw; the same argument list is repeated in every
                // handler.
                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                        );


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Built the same way as the defensive adapter, with the three tackling labels.
        final ArrayAdapter<String> adapterItemsTactics_defense_tack = new ArrayAdapter<String>(requireActivity(), LayoutIds.spinner_item, itemsTactics_defense_tack);
        adapterItemsTactics_defense_tack.setDropDownViewResource(
                LayoutIds.spinner_dropdown_item);
        spinner_tackling.setPadding(10,0,10,0);
        spinner_tackling
                .setAdapter(adapterItemsTactics_defense_tack);
        spinner_tackling.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                // The spinner index 0..2 is saved directly, with no mapping.
                mySQLHandlertactics.setTackling(position);
                mySQLHandlertactics.close();
                // Field first, then notification, so getTackling below returns the new index.
                setTackling(Multiplayer_LogIn_Tactics_strategy_frag.this, position);

                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                );

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Seeding happens before setMax(4) while the default maximum is larger, so positions 0 to
        // 4 are not clamped here.
        playing_style_seekbar.setProgress(playingStyle);
        passing_style_seekbar.setProgress(passingStyle);
        defensive_line_seekbar.setProgress(defensiveLine);
        shoot_on_sight_seekbar.setProgress(shooting);
        // The spinner selection listeners are already attached at this point, so a selection
        // callback caused by seeding writes the same value back and notifies the host.
        spinner_defensive.setSelection(defensiveStyle);
        spinner_tackling.setSelection(tackling);
        // The switches are set before their check listeners are attached, so seeding them triggers
        // no database write or notification.
        switch_offsideTrap.setChecked(offsideTrap == 0 ? false : true);
        switch_exploreFlanks.setChecked(exploreFlanks == 0 ? false : true);


        // Limits the slider to positions 0..4, the five values that getValue maps.
        playing_style_seekbar.setMax (4);
        playing_style_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Starts from the seeded position so that a touch released without movement still
            // saves the current value instead of 0.
            int progress = getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Only records the latest position; nothing is persisted until the drag ends.
                progress = progresValue;
                // Prints the position and maximum to standard output, e.g. "Progress: 3/4".
                System.out.println("Progress: "+ progress +"/"+seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Persistence and notification happen once per drag, when the finger lifts.
                System.out.println("Progress: "+ progress +"/"+seekBar.getMax());
                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                // The field keeps the raw position while the database receives the mapped value,
                // e.g. position 3 stores 60.
                setPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this, progress);
                mySQLHandlertactics.setPlayingStyle(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, progress));
                mySQLHandlertactics.close();

                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                );
            }
        });

        // Same five-position range and save-on-release pattern as the playing style slider.
        passing_style_seekbar.setMax (4);
        passing_style_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeded from the current passing position for the same reason as the playing style
            // slider.
            int progress = getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                // Position 1, for example, is stored as 40 and reported as 40 in the first
                // argument.
                setPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this,progress);
                mySQLHandlertactics.setPassingStyle(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this,progress));
                mySQLHandlertactics.close();

                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                );
            }
        });

        // Same five-position range for the defensive line.
        defensive_line_seekbar.setMax (4);
        defensive_line_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeded from the current defensive line position.
            int progress = getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this);

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                setDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this,progress);
                // The defensive line is persisted through setPressure and reported as the last
                // listener argument, mapped through getValue like the other sliders.
                mySQLHandlertactics.setPressure(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this,progress));
                mySQLHandlertactics.close();

                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                );
            }
        });

        // Same five-position range for shooting.
        shoot_on_sight_seekbar.setMax (4);
        shoot_on_sight_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeded from the current shooting position.
            int progress = getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this);
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SQLHandler_tactics_multiplayer mySQLHandlertactics =
                        new SQLHandler_tactics_multiplayer(getActivity());
                setShooting(Multiplayer_LogIn_Tactics_strategy_frag.this,progress);
                // Position 0 is stored as 30, since getValue maps every value other than 1 to 4 to
                // 30.
                mySQLHandlertactics.setShooting(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, progress));
                mySQLHandlertactics.close();

                mListener.OnChangeMade(getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPassingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),

                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getPlayingStyle(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getShooting(Multiplayer_LogIn_Tactics_strategy_frag.this)),
                        getExploreFlanks(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getOffsideTrap(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getDefensiveStyle(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getTackling(Multiplayer_LogIn_Tactics_strategy_frag.this),
                        getStrategyValue(Multiplayer_LogIn_Tactics_strategy_frag.this, getDefensiveLine(Multiplayer_LogIn_Tactics_strategy_frag.this))
                );
            }
        });

        // Reads the switch itself rather than the isChecked argument; both give the new state
        // inside this callback.
        switch_exploreFlanks.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switch_exploreFlanks.isChecked()) {
                exploreFlanks = 1;
            } else {
                exploreFlanks = 0;
            }
            SQLHandler_tactics_multiplayer mySQLHandlertactics =
                    new SQLHandler_tactics_multiplayer(getActivity());

            // Stored as 0 or 1, matching how onCreate reads it back without conversion.
            mySQLHandlertactics.setExploreFlanks(exploreFlanks);
            mySQLHandlertactics.close();

            // Uses the fields directly instead of the static accessors, with the same argument
            // order and getValue mapping as the other handlers.
            mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                    offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
        });

        switch_offsideTrap.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switch_offsideTrap.isChecked()) {
                offsideTrap = 1;
            } else {
                offsideTrap = 0;
            }
            SQLHandler_tactics_multiplayer mySQLHandlertactics =
                    new SQLHandler_tactics_multiplayer(getActivity());

            // Stored as 0 or 1, the same encoding as exploreFlanks.
            mySQLHandlertactics.setOffsideTrap(offsideTrap);
            mySQLHandlertactics.close();

            // Reports the full set again, with the new offside trap value in the fifth position.
            mListener.OnChangeMade(getValue(passingStyle), getValue(playingStyle), getValue(shooting), exploreFlanks,
                    offsideTrap, defensiveStyle, tackling, getValue(defensiveLine));
        });

        return view;
    }

    /**
     * Inverse of getValue for the four non-default values: 40 gives 1, 50 gives 2, 60 gives 3, 70
     * gives 4. Everything else, including 30 and any unexpected number, falls to position 0, so
     * getReverseValue(getValue(p)) returns p for each p from 0 to 4.
     */
    private int getReverseValue (int value) {
        if (value == 40) {
            return 1;
        }
        if (value == 50) {
            return 2;
        }
        if (value == 60) {
            return 3;
        }
        if (value == 70) {
            return 4;
        }
        return 0;
    }

    /**
     * Maps a slider position to its stored value in steps of ten: 1 gives 40, 2 gives 50, 3 gives
     * 60, 4 gives 70. Position 0 and any other input give 30, so an out-of-range position cannot
     * produce a value outside 30..70.
     */
    private int getValue (int value) {
        if (value == 1) {
            return 40;
        }
        if (value == 2) {
            return 50;
        }
        if (value == 3) {
            return 60;
        }
        if (value == 4) {
            return 70;
        }
        else return 30;
    }
}
