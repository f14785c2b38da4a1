/*
 * Shows one side's match tactics as four five-step seek bars, two switches and two three-item
 * spinners, and reports every edit to the hosting activity. onCreate reads starting values from
 * the argument Bundle and turns the slider settings from the 40..70 scale into positions 0..4 with
 * getReverseValue. Each change listener stores the new value in the home or away field chosen by
 * the home flag, then sends all sixteen values through OnChangeLineupListener, with sliders
 * converted back by getValue. The host must implement that listener; onAttach checks this and
 * onDetach clears it. Advice based on the opposing side's settings is shown once when the view is
 * built.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds settings for both sides but edits only the one selected by home. The other side's fields
 * are written only in onCreate; they are passed back unchanged and used to choose the advice.
 */
public class TacticsFragment extends Fragment {
    /*****interfaces****/
    public interface OnChangeLineupListener {
        void onLineupChanged(int passingHome, int passingAway, int playingHome, int playingAway, int shootingHome, int shootingAway, int exploreFlanksHome, int exploreFlanksAway, int offsideTrapHome,
                             int offsideTrapAway, int defensiveStyleHome, int defensiveStyleAway, int tacklingHome, int tacklingAway, int defensiveLineHome, int defensiveLineAway);
    }
    private OnChangeLineupListener lineupListener;

    /**
     * Current match minute from the arguments. It is 0 when absent, which keeps the summary on the
     * early-match text.
     */
    private int matchMinutes;
    /**
     * True when the user edits the home side. Without arguments it stays false, so the fragment
     * then edits the away side.
     */
    private boolean home;

    /**
     * Passing, playing, defensive line and shooting fields hold slider positions 0..4 after
     * onCreate, not the 30..70 scale used by the listener and the advice thresholds.
     */
    private int passingStyleHome;
    private int passingStyleAway;
    private int playingStyleHome;
    private int playingStyleAway;
    private int defensiveLineHome;
    private int defensiveLineAway;
    private int shootingHome;
    private int shootingAway;
    /**
     * Switch flags: any nonzero value shows as checked, and a toggle stores 1 or 0.
     */
    private int exploreFlanksHome;
    private int exploreFlanksAway;
    private int offsideTrapHome;
    private int offsideTrapAway;
    /**
     * Spinner indexes are kept exactly as received or selected, with no scale conversion; 0..2
     * match the three entries.
     */
    private int defensiveStyleHome = 0;
    private int defensiveStyleAway = 0;
    private int tacklingHome;
    private int tacklingAway;

    /**
     * The switch fields are read back inside their own change listeners, while the seek bars stay
     * local to onCreateView.
     */
    private SwitchCompat exploreFlanksSwitch;
    private SwitchCompat offsideTrapSwitch;
    protected Spinner tacklingSpinner;
    protected Spinner defensiveStyleSpinner;

    protected TextView summaryView;

    /**
     * Creates the fragment with no arguments. A caller that needs starting values must set a
     * Bundle before onCreate runs; otherwise every setting starts at 0 and home is false.
     */
    public static TacticsFragment newInstance() {
        return new TacticsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host that cannot receive changes, so the failure happens at attach time rather
        // than at the first edit.
        if (context instanceof OnChangeLineupListener) {
            lineupListener = (OnChangeLineupListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnChangeLineupListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, every field keeps its default of 0.
        if (getArguments() != null) {
            matchMinutes = getArguments().getInt("minutes", 0);
            home = getArguments().getBoolean("isHome", true);

            // These four settings arrive on the 40..70 scale and are turned into slider positions.
            // Any other stored value, including 30 and a missing key, becomes position 0. For
            // example, passingStyle_home = 60 gives position 3.
            passingStyleHome = getArguments().getInt("passingStyle_home", 0);
            passingStyleHome = getReverseValue(passingStyleHome);
            passingStyleAway = getArguments().getInt("passingStyle_away", 0);
            passingStyleAway = getReverseValue(passingStyleAway);

            playingStyleHome = getArguments().getInt("playingStyle_home", 0);
            playingStyleHome = getReverseValue(playingStyleHome);
            playingStyleAway = getArguments().getInt("playingStyle_away", 0);
            playingStyleAway = getReverseValue(playingStyleAway);

            shootingHome = getArguments().getInt("shooting_home", 0);
            shootingHome = getReverseValue(shootingHome);
            shootingAway = getArguments().getInt("shooting_away", 0);
            shootingAway = getReverseValue(shootingAway);

            // Flags and spinner indexes are stored as given, with no conversion.
            exploreFlanksHome = getArguments().getInt("exploreFlanks_home", 0);
            exploreFlanksAway = getArguments().getInt("exploreFlanks_away", 0);

            offsideTrapHome = getArguments().getInt("offsideTrap_home", 0);
            offsideTrapAway = getArguments().getInt("offsideTrap_away", 0);

            defensiveStyleHome = getArguments().getInt("defensiveStyle_home", 0);
            defensiveStyleAway = getArguments().getInt("defensiveStyle_away", 0);

            tacklingHome = getArguments().getInt("tackling_home", 0);
            tacklingAway = getArguments().getInt("tackling_away", 0);

            defensiveLineHome = getArguments().getInt("defensiveLine_home", 0);
            defensiveLineHome = getReverseValue(defensiveLineHome);
            defensiveLineAway = getArguments().getInt("defensiveLine_away", 0);
            defensiveLineAway = getReverseValue(defensiveLineAway);
        }
    }

    /**
     * Maps 40, 50, 60 and 70 to 1..4 and everything else to 0. Together with getValue this
     * round-trips the five steps 30..70, but an off-step value such as 45 comes back as 30.
     */
    private int getReverseValue(int raw) {
        if (raw == 40) {
            return 1;
        }
        if (raw == 50) {
            return 2;
        }
        if (raw == 60) {
            return 3;
        }
        if (raw == 70) {
            return 4;
        }
        return 0;
    }

    /**
     * Inverse of getReverseValue for positions 1..4; position 0 and any other number give 30. For
     * example, position 2 gives 50.
     */
    private int getValue(int raw) {
        if (raw == 1) {
            return 40;
        }
        if (raw == 2) {
            return 50;
        }
        if (raw == 3) {
            return 60;
        }
        if (raw == 4) {
            return 70;
        }
        return 30;
    }

    // After minute 5, picks an advice text from the opponent's current tactics
    private String getSummaryText() {
        // Loads every candidate text up front, and the branches below only choose among them. The
        // tree tests playing style, then defensive line, then passing, each split into bands at
        // the thresholds shown.
        String defaultS = getResources().getString(ResourceIds3.adviceEarly),
        suggestS1 = getResources().getString(ResourceIds3.adviceHighStyleHighLineLowPassing),
        suggestS2 = getResources().getString(ResourceIds3.adviceHighStyleHighLine),
        suggestS3 = getResources().getString(ResourceIds3.adviceHighStyleMidLineLowPassing),
        suggestS4 = getResources().getString(ResourceIds3.adviceHighStyleMidLine),
        suggestS5 = getResources().getString(ResourceIds3.adviceHighStyleLowPassing),
        suggestS6 = getResources().getString(ResourceIds3.adviceHighStyle),
        suggestS7 = getResources().getString(ResourceIds3.adviceLowStyleHighLineLowPassing),
        suggestS8 = getResources().getString(ResourceIds3.adviceLowStyleHighLine),
        suggestS9 = getResources().getString(ResourceIds3.adviceLowStyleMidLineLowPassing),
        suggestS10 = getResources().getString(ResourceIds3.adviceLowStyleMidLine),
        suggestS11 = getResources().getString(ResourceIds3.adviceLowStyleLowPassing),
        suggestS12 = getResources().getString(ResourceIds3.adviceLowStyle),
        suggestS13 = getResources().getString(ResourceIds3.adviceHighLineLowPassing),
        suggestS14 = getResources().getString(ResourceIds3.adviceHighLine),
        suggestS15 = getResources().getString(ResourceIds3.adviceMidLineLowPassing),
        suggestS16 = getResources().getString(ResourceIds3.adviceMidLine),
        suggestS17 = getResources().getString(ResourceIds3.adviceLowPassing),
        suggestS18 = getResources().getString(ResourceIds3.adviceBalanced);

        int match_time = matchMinutes;

        // The fields hold slider positions 0..4; the thresholds below use the 30..70 scale.
        int playingStyleHome = getValue(this.playingStyleHome), playingStyleAway = getValue(this.playingStyleAway),
                defensiveLineHome = getValue(this.defensiveLineHome), defensiveLineAway = getValue(this.defensiveLineAway),
                passingStyleHome = getValue(this.passingStyleHome), passingStyleAway = getValue(this.passingStyleAway);

        // Up to and including minute 5 the early text is returned. For example, minute 5 gives
        // defaultS, while minute 6 enters the tree.
        if (match_time > 5) {
            // The advice reads the side the user does not control, so a home user gets it from the
            // away settings.
            if (home) {
                if (playingStyleAway > 70) {
                    if (defensiveLineAway > 70) {
                        if (passingStyleAway < 50) {
                            return suggestS1;
                        } else return suggestS2;
                    } else if (defensiveLineAway > 30) {
                        if (passingStyleAway < 50) {
                            return suggestS3;
                        } else return suggestS4;
                    } else if (passingStyleAway < 50) {
                        return suggestS5;
                    } else return suggestS6;
                } else if (playingStyleAway < 30) {
                    if (defensiveLineAway > 70) {
                        if (passingStyleAway < 50) {
                            return suggestS7;
                        } else return suggestS8;
                    } else if (defensiveLineAway > 30) {
                        if (passingStyleAway < 50) {
                            return suggestS9;
                        } else return suggestS10;
                    } else if (passingStyleAway < 50) {
                        return suggestS11;
                    } else return suggestS12;
                } else {
                    // Worked case: opponent playing position 2 (50), line position 3 (60), passing
                    // position 1 (40). The playing style is neither above 70 nor below 30, the
                    // line is not above 70 but is above 30, and 40 < 50, so suggestS15 is
                    // returned.
                    if (defensiveLineAway > 70) {
                        if (passingStyleAway < 50) {
                            return suggestS13;
                        } else return suggestS14;
                    } else if (defensiveLineAway > 30) {
                        // A line above 30 means positions 1..4; passing below 50 means positions
                        // 0..1 (30 or 40).
                        if (passingStyleAway < 50) {
                            return suggestS15;
                        } else return suggestS16;
                    } else if (passingStyleAway < 50) {
                        return suggestS17;
                    } else return suggestS18;
                }
            } else {
                // For an away user, the same decision tree reads the home side's settings and
                // returns the same set of texts.
                if (playingStyleHome > 70) {
                    if (defensiveLineHome > 70) {
                        if (passingStyleHome < 50) {
                            return suggestS1;
                        } else return suggestS2;
                    } else if (defensiveLineHome > 30) {
                        if (passingStyleHome < 50) {
                            return suggestS3;
                        } else return suggestS4;
                    } else if (passingStyleHome < 50) {
                        return suggestS5;
                    } else return suggestS6;
                } else if (playingStyleHome < 30) {
                    if (defensiveLineHome > 70) {
                        if (passingStyleHome < 50) {
                            return suggestS7;
                        } else return suggestS8;
                    } else if (defensiveLineHome > 30) {
                        if (passingStyleHome < 50) {
                            return suggestS9;
                        } else return suggestS10;
                    } else if (passingStyleHome < 50) {
                        return suggestS11;
                    } else return suggestS12;
                } else {
                    if (defensiveLineHome > 70) {
                        if (passingStyleHome < 50) {
                            return suggestS13;
                        } else return suggestS14;
                    } else if (defensiveLineHome > 30) {
                        if (passingStyleHome < 50) {
                            return suggestS15;
                        } else return suggestS16;
                    } else if (passingStyleHome < 50) {
                        return suggestS17;
                    } else return suggestS18;
                }
            }
        }
        // Reached only for minute 5 or earlier, because every path inside the minute check
        // returns.
        return defaultS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View rootView = inflater.inflate(LayoutIds.fragmentTactics, container, false);

        SeekBar playingStyleBar = (SeekBar) rootView.findViewById(ResourceIds2.playingStyleSeekBar),
                passingStyleBar  = (SeekBar) rootView.findViewById(ResourceIds2.passingStyleSeekBar),
                defensiveLineBar  = (SeekBar) rootView.findViewById(ResourceIds2.defensiveLineSeekBar),
                shootingStyleBar = (SeekBar) rootView.findViewById(ResourceIds2.shootingSeekBar);
        exploreFlanksSwitch = (SwitchCompat) rootView.findViewById(ResourceIds2.exploreFlanksSwitch);
        offsideTrapSwitch = (SwitchCompat) rootView.findViewById(ResourceIds2.offsideTrapSwitch);
        tacklingSpinner = (Spinner) rootView.findViewById(ResourceIds2.tacklingSpinner);
        defensiveStyleSpinner = (Spinner) rootView.findViewById(ResourceIds2.defensiveStyleSpinner);

        summaryView = (TextView) rootView.findViewById(ResourceIds2.tacticsSummaryText);

        // Both spinners get three entries and share the middle label. A stored index selects an
        // entry by position, so only 0..2 are valid selections.
        List<String> itemsStyle = new ArrayList<>();
        String lang1 = getResources().getString(ResourceIds3.defensiveStyleOptionFirst),
            lang2 = getResources().getString(ResourceIds3.tacticsOptionMiddle),
            lang3 = getResources().getString(ResourceIds3.defensiveStyleOptionLast);
        itemsStyle.add(lang1);
        itemsStyle.add(lang2);
        itemsStyle.add(lang3);
        String lang4 = getResources().getString(ResourceIds3.tacklingOptionFirst),
                lang5 = getResources().getString(ResourceIds3.tacklingOptionLast);
        List<String> itemsTackling = new ArrayList<>();
        itemsTackling.add(lang4);
        itemsTackling.add(lang2);
        itemsTackling.add(lang5);

        defensiveStyleSpinner.setPadding(10, 0, 10, 0);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), LayoutIds.spinnerItem, itemsStyle);
        dataAdapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        defensiveStyleSpinner.setAdapter(dataAdapter);
        // Stores the chosen index for the edited side and reports all settings at once. The index
        // is sent raw, not scaled.
        defensiveStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (home) {
                    defensiveStyleHome = position;
                } else {
                    defensiveStyleAway = position;
                }
                // All sixteen values are rebuilt from the fields on each call, so the host always
                // gets a complete set. Slider fields pass through getValue, so for example
                // position 4 is sent as 70.
                lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                        exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        tacklingSpinner.setPadding(10, 0, 10, 0);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(requireActivity(), LayoutIds.spinnerItem, itemsTackling);
        dataAdapter2.setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        tacklingSpinner.setAdapter(dataAdapter2);
        // Same pattern as the defensive style spinner, writing the tackling index instead.
        tacklingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (home) {
                    tacklingHome = position;
                } else {
                    tacklingAway = position;
                }
                lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                        exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Widgets are set from the stored values before the seek bar and switch listeners are
        // attached below, so these initial values send nothing through those listeners.
        if (home) {
            // Progress 0..4 is set while the bar still has its default maximum of 100, so it is
            // not clamped before setMax(4) follows.
            playingStyleBar.setProgress(playingStyleHome);
            passingStyleBar.setProgress(passingStyleHome);
            defensiveLineBar.setProgress(defensiveLineHome);
            shootingStyleBar.setProgress(shootingHome);
            defensiveStyleSpinner.setSelection(defensiveStyleHome);
            tacklingSpinner.setSelection(tacklingHome);
            // Any nonzero stored flag shows as checked.
            offsideTrapSwitch.setChecked(offsideTrapHome != 0);
            exploreFlanksSwitch.setChecked(exploreFlanksHome != 0);
        } else {
            playingStyleBar.setProgress(playingStyleAway);
            passingStyleBar.setProgress(passingStyleAway);
            defensiveLineBar.setProgress(defensiveLineAway);
            shootingStyleBar.setProgress(shootingAway);
            defensiveStyleSpinner.setSelection(defensiveStyleAway);
            tacklingSpinner.setSelection(tacklingAway);
            offsideTrapSwitch.setChecked(offsideTrapAway != 0);
            exploreFlanksSwitch.setChecked(exploreFlanksAway != 0);
        }

        // Computed once per view creation. The listeners below do not refresh it, so the text
        // reflects the settings passed in.
        summaryView.setText(getSummaryText());


        // Five steps, positions 0..4, matching what getValue converts.
        playingStyleBar.setMax(4);
        playingStyleBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // The listener's own copy starts at the current position, so a touch that ends
                    // without movement commits the unchanged value.
                    int progress = playingStyleBar.getProgress();

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                        progress = progresValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    // Commits only when the touch ends, so a drag produces a single report
                    // carrying the final position.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (home) {
                            playingStyleHome = progress;
                        } else {
                            playingStyleAway = progress;
                        }
                        lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                                exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                    }
                });

        // Same commit-on-release pattern, applied to passing style.
        passingStyleBar.setMax(4);
        passingStyleBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int progress = passingStyleBar.getProgress();

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                        progress = progresValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (home) {
                            passingStyleHome = progress;
                        } else {
                            passingStyleAway = progress;
                        }
                        lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                                exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                    }
                });

        // Same commit-on-release pattern, applied to the defensive line.
        defensiveLineBar.setMax(4);
        defensiveLineBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int progress = defensiveLineBar.getProgress();

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                        progress = progresValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (home) {
                            defensiveLineHome = progress;
                        } else {
                            defensiveLineAway = progress;
                        }
                        lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                                exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                    }
                });

        // Same commit-on-release pattern, applied to shooting.
        shootingStyleBar.setMax(4);
        shootingStyleBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    int progress = shootingStyleBar.getProgress();

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                        progress = progresValue;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (home) {
                            shootingHome = progress;
                        } else {
                            shootingAway = progress;
                        }
                        lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                                exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                    }
                });

        // Switch toggles report immediately. The state is read from the switch itself and saved as
        // 1 or 0 for the edited side.
        exploreFlanksSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (home) {
                        if (exploreFlanksSwitch.isChecked()) {
                            exploreFlanksHome = 1;
                        } else {
                            exploreFlanksHome = 0;
                        }
                    } else {
                        if (exploreFlanksSwitch.isChecked()) {
                            exploreFlanksAway = 1;
                        } else {
                            exploreFlanksAway = 0;
                        }
                    }
                    lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                            exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                });

        // Same as the flanks switch, applied to the offside trap flag.
        offsideTrapSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    if (home) {
                        if (offsideTrapSwitch.isChecked()) {
                            offsideTrapHome = 1;
                        } else {
                            offsideTrapHome = 0;
                        }
                    } else {
                        if (offsideTrapSwitch.isChecked()) {
                            offsideTrapAway = 1;
                        } else {
                            offsideTrapAway = 0;
                        }
                    }
                    lineupListener.onLineupChanged(getValue(passingStyleHome), getValue(passingStyleAway), getValue(playingStyleHome), getValue(playingStyleAway), getValue(shootingHome), getValue(shootingAway),
                            exploreFlanksHome, exploreFlanksAway, offsideTrapHome, offsideTrapAway, defensiveStyleHome, defensiveStyleAway, tacklingHome, tacklingAway, getValue(defensiveLineHome), getValue(defensiveLineAway));
                });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity. Every
        // listener above calls through this field.
        lineupListener = null;
    }
}
